/*
 * Confirm handler for a password prompt in MoreActivity. It trims the entered text; if the result
 * is empty it shows an alert and leaves the dialog open. Otherwise it starts a ChangePasswordTask
 * for the stored action with that password and closes the dialog.
 */
package com.lorvano.activity;

import android.widget.EditText;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.util.ValidationUtils;

/**
 * 密码提交确认
 * MoreActivity
 */

class PasswordConfirmListener implements SweetAlertDialog.OnSweetClickListener  {

        final MoreActivity activity;
        final EditText passwordInput;
        final String action;

        PasswordConfirmListener(MoreActivity activity, EditText passwordInput, String action) {
            this.activity = activity;
            this.passwordInput = passwordInput;
            this.action = action;
        }

    @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            String pass = passwordInput.getText().toString().trim();
            if ("".equals(pass)){
                ValidationUtils.showAlert(activity.activity,"请输入密码");
            }else {
                // ChangePasswordTask is an inner class, so it is created through the activity
                // instance.
                activity.new ChangePasswordTask(action).execute(pass);
                sweetAlertDialog.dismiss();
            }
        }
    }
