/*
 * Handles the confirm button of a SweetAlertDialog for one account row. It reads that row's id
 * from the activity's platforms list, starts the activity's inner DeleteAccountTask with the
 * dialog and position, and then dismisses the dialog.
 */
package com.lorvano.activity;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class AccountDeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
// ------------------------------ FIELDS ------------------------------

    final WdAccountActivity accountActivity;

    /**
     * Index into accountActivity.platforms, fixed when the listener is built for the row.
     */
    final int position;

// --------------------------- CONSTRUCTORS ---------------------------

    AccountDeleteConfirmListener(WdAccountActivity accountActivity, int position) {
        this.accountActivity = accountActivity;
        this.position = position;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface SweetAlertDialog.OnSweetClickListener ---------------------

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        String id = null;

        // Any exception from the lookup or from starting the task is only printed, so the dismiss
        // below still runs either way.
        try {

            id = accountActivity.platforms.get(position).getId();
            accountActivity.new DeleteAccountTask(sweetAlertDialog, position).execute(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sweetAlertDialog.dismiss();

    }
}
