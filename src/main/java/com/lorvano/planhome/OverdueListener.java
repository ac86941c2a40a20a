/*
 * When the overdue sheet item is tapped, queues a LoanActionTask for the parent row's loan id with
 * status "4". On success, that task reloads the fragment's first page.
 */
package com.lorvano.planhome;

import com.lorvano.config.AppGlobals;
import com.lorvano.views.ActionSheetDialog;

class OverdueListener
    implements ActionSheetDialog.OnItemClickListener {
    @Override
    public void onClick(int which) {
        final LoanActionListener parentAction = this.parentAction;
        parentAction.adapter.fragment.new LoanActionTask(parentAction.loanId, "4").execute();
        AppGlobals.isRealNameVerified = true;
    }

    OverdueListener(LoanActionListener parentAction) {
        this.parentAction = parentAction;
    }

    final LoanActionListener parentAction;
}
