/*
 * Opens an action sheet for one list row when the row's button is clicked. Each of the three sheet
 * items gets a listener that holds this object and reads adapter and loanId back from it to submit
 * a status change.
 */
package com.lorvano.planhome;

import android.view.View;

import com.lorvano.views.ActionSheetDialog;

/**
 * Click item action in data item
 */
class LoanActionListener
    implements View.OnClickListener {
    final PendingLoanFragment2.LoanAdapter adapter;
    final String loanId;
    LoanActionListener(PendingLoanFragment2.LoanAdapter adapter, String loanId) {
        this.adapter = adapter;
        this.loanId = loanId;
    }

    @Override
    public void onClick(final View v) {
        // A new dialog is built on every click, using the context the fragment captured in
        // onAttach.
        new ActionSheetDialog(adapter.fragment.context).build().setTitle("处理该笔还款状态").setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addItem("已收", ActionSheetDialog.SheetItemColor.Blue, new SettledListener(this))
                .addItem("逾期", ActionSheetDialog.SheetItemColor.Blue, new OverdueListener(this))
                .addItem("坏账", ActionSheetDialog.SheetItemColor.Red, new BadDebtListener(this))
                .show();
    }
}
