/*
 * Handles the second step of the password flow: the new password is entered twice, checked
 * locally, and then sent by SubmitPasswordTask. The extras from SetLoginPwdFirstActivity decide
 * which request is sent. If "enableFlag" is present, a reset request goes out with passwd,
 * passwdconfirm and the validation code and no headers. If it is absent, a change request goes out
 * using AppGlobals parameter names, the phone number and a token header. On success a dialog opens
 * whose confirm button uses FinishAllActivitiesListener, and states 81 and 83 open the relogin
 * dialog.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SetLoginPwdSecondActivity extends BaseSwipeActivity implements View.OnClickListener{
    /** 进度条 */
    private View loadingView;

    /**
     * Despite its name, this field holds the first entry of the new password.
     */
    private EditText phoneEdit;
    private EditText confirmEdit;
    private String pwd;
    private String passwdconfirm;
    private Activity activity;
    private String key;
    private SharedPreferences preferences;
    private TextView t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setloginpwdsecond);
        preferences = getSharedPreferences("lorvano",MODE_PRIVATE);
        AppGlobals.setLoginPwdSecondActivity = this;
        Bundle b = getIntent().getExtras();
        // key is non-null only when the first screen forwarded a key, which marks the reset path;
        // it is also what switches the title.
        key = b.getString("enableFlag");
        activity = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        if (AppGlobals.setLoginPwdSecondActivity == this) {
            AppGlobals.setLoginPwdSecondActivity = null;
        }
        super.onDestroy();
    }

    private void initView(){
        loadingView = findViewById(R.id.ll_set_loginpwd_two_loading);
        loadingView.setVisibility(View.GONE);
        t = (TextView) findViewById(R.id.set_title);
        findViewById(R.id.rl_set_loginpwd_submit).setOnClickListener(this);
        findViewById(R.id.iv_setpwd_login_second_back).setOnClickListener(this);
        phoneEdit = (EditText) findViewById(R.id.et_set_loginpwd_phone);
        confirmEdit = (EditText) findViewById(R.id.et_set_loginpwd_two_confirm);
        if(key != null){
            t.setText("找回密码");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_set_loginpwd_submit:
                pwd = phoneEdit.getText().toString().trim();
                passwdconfirm=confirmEdit.getText().toString().trim();
                // Both entries must pass isValidPassword, checked first then confirm, before they
                // are compared; the mismatch alert appears only when both are valid.
                if(!ValidationUtils.isValidPassword(pwd)){
                    ValidationUtils.showAlert(SetLoginPwdSecondActivity.this, "密码只能由6-18位字母、数字组成");
                }else if(!ValidationUtils.isValidPassword(passwdconfirm)){
                    ValidationUtils.showAlert(SetLoginPwdSecondActivity.this, "密码只能由6-18位字母、数字组成");
                }else if(!pwd.equals(passwdconfirm)){
                    ValidationUtils.showAlert(SetLoginPwdSecondActivity.this, "两次输入的密码不一致");
                }else {
                    SubmitPasswordTask submitPasswordTask = new SubmitPasswordTask();
                    submitPasswordTask.execute();
                }
                break;
            case R.id.iv_setpwd_login_second_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This static helper is used only for the success message; its confirm button carries
     * FinishAllActivitiesListener, and any exception from building the dialog is printed and
     * swallowed.
     */
    public static void showAlert(Context context, String msg) {
        try{
            new SweetAlertDialog(context)
                    .setTitleText("提示")
                    .setContentText(msg)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new FinishAllActivitiesListener(context)).show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private class SubmitPasswordTask extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                //当前网络异常
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else{
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // The task reads the fields again instead of using the values checked in onClick, so
            // text changed after the tap is what gets sent.
            String pwd = phoneEdit.getText().toString().trim();
            String passwdconfirm=confirmEdit.getText().toString().trim();
            Bundle b = getIntent().getExtras();
            HttpClient2 httpRequest = new HttpClient2();
            String url = "https://www.lending-app.example/Generalsituationnewmobile/modify_login_pwd";
            Map<String,String> postParamMap = new HashMap<String,String>();
            Map<String,String> headerParamMap = new HashMap<String,String>();
            // The endpoint is chosen by the presence of "enableFlag" in the extras, the same test
            // that set key in onCreate.
            if(b.getString("enableFlag")!= null){
                url = "https://www.lending-app.example/Usernewmobile/forget_pwd";
                postParamMap.put("passwd",pwd);
                postParamMap.put("passwdconfirm",passwdconfirm);
                postParamMap.put("code", b.getString("validation_code"));
            }else{
                // For a change, the parameter names come from AppGlobals and the stored token is
                // sent as a header. The phone number from the first screen is included here but
                // not on the reset path.
                postParamMap.put(AppGlobals.pwdParam, pwd);
                postParamMap.put(AppGlobals.pwdConfirmParam, passwdconfirm);
                postParamMap.put(AppGlobals.validationCodeParam,b.getString("validation_code"));
                postParamMap.put(AppGlobals.phoneNumParam,b.getString("phone_num"));
                headerParamMap.put("token", AppGlobals.token);
            }
            // On the reset path headerParamMap stays empty, so the request carries no token.
            return httpRequest.postWithHeaders(url, postParamMap, headerParamMap);
        }

        @Override
        protected void onPostExecute(String s) {
            loadingView.setVisibility(View.GONE);
            if(StringUtils.isNotBlank(s)){
                try {
                    JSONObject jobject = JSON.parseObject(s);
                    // As on the first screen, a missing "state" throws and ends in the network
                    // toast through the catch below.
                    if(jobject.getString("state").equals("0")){
                        showAlert(activity,"新密码修改成功");
                    }else if(jobject.getString("state").equals("81") || jobject.getString("state").equals("83")){
                        ActivityStack.getInstance().showReloginDialog(activity,jobject.getString("msg"));
                    }else {
                        ValidationUtils.showAlert(activity,jobject.getString("msg"));
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"当前网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getApplicationContext(),"当前网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_discover_out, R.anim.slide_right_out);
    }
}
