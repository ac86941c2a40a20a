/*
 * Opens an action sheet for one pending loan row. Its two items pass this listener to
 * MarkReceivedListener or MarkBadDebtListener, which read detailId and adapter to post the chosen
 * status for that row.
 */
package com.lorvano.planhome;

import android.view.View;

import com.lorvano.views.ActionSheetDialog;

/**
 * 弹出还款状态处理菜单
 */
class LoanActionClickListener implements View.OnClickListener {
    /**
     * Loan id of the row bound by PendingLoanAdapter.getView, sent as detailID by the resulting
     * LoanActionTask.
     */
    final String detailId;

    final PendingLoanFragment.PendingLoanAdapter adapter;

    LoanActionClickListener(PendingLoanFragment.PendingLoanAdapter adapter, final String detailId) {
        this.adapter = adapter;
        this.detailId = detailId;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the fragment's stored context, reached through the adapter's
        // fragment field.
        new ActionSheetDialog(adapter.fragment.context)
                .build()
                .setTitle("处理该笔还款状态")
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addItem("已收", ActionSheetDialog.SheetItemColor.Blue,
                        new MarkReceivedListener(this))
                .addItem("坏账", ActionSheetDialog.SheetItemColor.Red,
                        new MarkBadDebtListener(this)).show();

    }

}
