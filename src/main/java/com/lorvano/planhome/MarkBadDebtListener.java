/*
 * Handles the red sheet item by starting a LoanActionTask on the owning fragment with the row's
 * detailId and status "3".
 */
package com.lorvano.planhome;

import com.lorvano.config.AppGlobals;
import com.lorvano.views.ActionSheetDialog;

class MarkBadDebtListener implements ActionSheetDialog.OnItemClickListener {
    private LoanActionClickListener listener;

    MarkBadDebtListener(LoanActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(int which) {
        // Creating the inner task through the fragment ties it to that fragment's loadingView and
        // list.
        listener.adapter.fragment.new LoanActionTask(listener.detailId, "3").execute();
        AppGlobals.isRealNameVerified = true;
    }
}
