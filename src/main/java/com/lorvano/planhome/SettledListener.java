/*
 * When the settled sheet item is tapped, queues a LoanActionTask for the parent row's loan id with
 * status "2". On success, that task reloads the fragment's first page.
 */
package com.lorvano.planhome;

import com.lorvano.config.AppGlobals;
import com.lorvano.views.ActionSheetDialog;

class SettledListener
    implements ActionSheetDialog.OnItemClickListener {
    @Override
    public void onClick(int which) {
        final LoanActionListener parentAction = this.parentAction;
        parentAction.adapter.fragment.new LoanActionTask(parentAction.loanId, "2").execute();
        AppGlobals.isRealNameVerified = true;
    }

    SettledListener(LoanActionListener parentAction) {
        this.parentAction = parentAction;
    }

    final LoanActionListener parentAction;
}
