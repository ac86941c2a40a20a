/*
 * Confirm action of the password dialog on the checkout lock screen: an entry that is empty after
 * trimming keeps the dialog open and shows an alert; otherwise the dialog closes and the trimmed
 * text goes to a new VerifyTask of the activity.
 */
package com.lorvano.activity;

import android.widget.EditText;

import com.lorvano.util.ValidationUtils;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

class PasswordConfirmClickListener implements SweetAlertDialog.OnSweetClickListener
{
    final CheckoutGestureLockActivity activity;
    final EditText passwordInput;

    PasswordConfirmClickListener(CheckoutGestureLockActivity checkoutgesturelockactivity, EditText edittext)
    {
        activity = checkoutgesturelockactivity;
        passwordInput = edittext;
    }

    @Override
    public void onClick(SweetAlertDialog sweetalertdialog)
    {
        String s = passwordInput.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above.
        if("".equals(s))
        {
            ValidationUtils.showAlert(activity.activity, "\u8BF7\u8F93\u5165\u5BC6\u7801");
        } else
        {
            sweetalertdialog.dismiss();
            activity.new VerifyTask().execute(new String[] {
                s
            });
        }
    }
}
