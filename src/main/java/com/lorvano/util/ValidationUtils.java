/*
 * Checks user input with simple rules and shows an alert dialog. Every check throws
 * NullPointerException on null input.
 */
package com.lorvano.util;

import android.content.Context;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidationUtils
{

    // ========== 邮箱验证 ==========
    public static boolean isValidEmail(String email)
    {
        String regex = "^[a-z0-9A-Z](?:[-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    // ========== 手机号验证 ==========
    public static boolean isValidPhone(String phone)
    {
        // Only the length is checked, so any 11-character string, digits or not, passes.
        return phone.length() >= 11;
    }

    // ========== 密码验证 ==========
    public static Boolean isValidPassword(String password)
    {
        // Only ASCII letters and digits are allowed, with a length of 6 to 18 inclusive; "abc12"
        // fails because it has 5 characters.
        String regex = "^[a-zA-Z0-9]{6,18}$";// 只能是数字字母组合，6-18位
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    // ========== 昵称验证 ==========
    public static Boolean isValidNickname(String name)
    {
        // Counts UTF-16 units, so a character outside the BMP counts as two.
        return (name.length() >= 2 && name.length() <= 16);
    }

    // ========== 身份证验证 ==========
    public static Boolean isValidIdCard(String idCard)
    {
        return idCard.length() == 18;
    }

    // ========== 弹窗提示 ==========
    public static void showAlert(Context context, String msg)
    {
        try
        {
            // Any exception from building or showing the dialog is caught and only printed, so a
            // caller gets no signal that nothing appeared.
            new SweetAlertDialog(context)
                    .setTitleText("提示")
                    .setContentText(msg)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new DismissSweetListener())
                    .show();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
