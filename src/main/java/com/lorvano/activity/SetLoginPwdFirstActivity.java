/*
 * Handles the first step of setting or resetting the login password: it confirms the phone number
 * with an SMS code and then opens SetLoginPwdSecondActivity. When AppGlobals.mobile is set, that
 * number is used and shown masked. Otherwise the number is typed into phoneEdit, which is editable
 * only when the "key" extra matches Md5Utils.encode("forget"). Tapping get-code disables the
 * button, starts LoginPwdCountdownRunnable on a new thread and runs SendCodeTask. Tapping next
 * runs VerifyCodeTask, which on success forwards the phone, the server's code and the key, then
 * finishes. Both tasks branch the same way on the response "state".
 */
package com.lorvano.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SetLoginPwdFirstActivity extends BaseSwipeActivity implements View.OnClickListener{
    /** 进度条 */
    private View loadingView;

    TextView getCodeButton;
    EditText codeEdit;
    RelativeLayout nextLayout ;
    private Activity activity;
    int count=60;
    private String phoneNum = "";
    private EditText phoneEdit;
    private TextView title;
    private String key;
    /**
     * Each instance builds its own handler around this activity, so the countdown helpers act on
     * this screen's views.
     */
    Handler handler = new LoginPwdCountdownHandler(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setloginpwdfirst);
        // The static slot is cleared in onDestroy only if it still points at this instance, so a
        // newer instance that replaced it stays registered.
        AppGlobals.setLoginPwdFirstActivity = this;
        activity = this;
        key = getIntent().getStringExtra("key");
        initView();
    }

    @Override
    protected void onDestroy() {
        if (AppGlobals.setLoginPwdFirstActivity == this) {
            AppGlobals.setLoginPwdFirstActivity = null;
        }
        super.onDestroy();
    }

    private void initView(){
        loadingView = findViewById(R.id.ll_set_loginpwd_one_loading);
        loadingView.setVisibility(View.GONE);
        phoneEdit = (EditText)findViewById(R.id.et_set_loginpwd_phone);
        // Only the exact Md5Utils.encode("forget") value unlocks the phone field; a null or any
        // other key leaves it read-only.
        phoneEdit.setEnabled(Md5Utils.encode("forget").equals(key));
        codeEdit = (EditText)findViewById(R.id.ed_set_loginpwd_one_code);
        getCodeButton = (TextView) findViewById(R.id.tv_get_code_setloginpwd);
        getCodeButton.setOnClickListener(this);
        nextLayout = (RelativeLayout)findViewById(R.id.rl_set_loginpwd_next);
        nextLayout.setOnClickListener(this);
        title = (TextView) findViewById(R.id.set_login_title);
        findViewById(R.id.iv_setpwd_login_first_back).setOnClickListener(this);
        codeEdit.addTextChangedListener(new LoginPwdLengthWatcher(this));
        String mobile = AppGlobals.mobile;
        // A stored number is masked for display only; onClick still sends the raw
        // AppGlobals.mobile. For example, "13812345678" becomes "138" + "****" + "5678".
        if(StringUtils.isNotBlank(mobile)){
            mobile = mobile.substring(0,3)+"****"+mobile.substring(7);
            phoneEdit.setText(mobile);
        }else if (key!=null){
            title.setText("找回密码");
            phoneEdit.addTextChangedListener(new LoginPwdPhoneWatcher(this));
            getCodeButton.setBackgroundResource(R.drawable.fragment_mine_continue_buy_default_bg);
        }

    }

    @Override
    public void onClick(View v) {
        // phoneNum is recomputed on every click, so a stored number always wins over the field,
        // which may hold only the masked text.
        if(StringUtils.isNotBlank(AppGlobals.mobile)){
            phoneNum = AppGlobals.mobile;
        } else {
            phoneNum = phoneEdit.getText().toString().trim();
        }
        switch (v.getId()){
            case R.id.rl_set_loginpwd_next:
                String verifyCode = codeEdit.getText().toString().trim();
                if(!ValidationUtils.isValidPhone(phoneNum)){
                    ValidationUtils.showAlert(SetLoginPwdFirstActivity.this, "请输入格式正确的手机号");
                }else if(StringUtils.isBlank(verifyCode)){
                    ValidationUtils.showAlert(activity,"验证码不能为空哦");
                }else {
                    VerifyCodeTask verifyCodeTask = new VerifyCodeTask();
                    verifyCodeTask.execute();
                }
                break;
            case R.id.tv_get_code_setloginpwd:
                if(!ValidationUtils.isValidPhone(phoneNum)){
                    ValidationUtils.showAlert(SetLoginPwdFirstActivity.this, "请输入格式正确的手机号");
                }else {
                    // The button is disabled before the request is sent, so repeated taps during
                    // the countdown cannot trigger more code requests.
                    getCodeButton.setEnabled(false);
                    getCodeButton.setBackgroundColor(Color.parseColor("#cccccc"));
                    new Thread(new LoginPwdCountdownRunnable(this)).start();
                    SendCodeTask sendCodeTask = new SendCodeTask();
                    sendCodeTask.execute();
                }
                break;
            case R.id.iv_setpwd_login_first_back:
                finish();
                break;
            default:
                break;
        }
    }

    private class SendCodeTask extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            // This check only sets the toast and spinner; doInBackground still runs, and its
            // result goes to onPostExecute.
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
            HttpClient2 httpRequest = new HttpClient2();
            Map<String,String> headerParams = new HashMap<String,String>();
            // Integer division turns milliseconds into whole seconds, e.g. 1234567 ms gives time
            // 1234, sent as the "time" header.
            Long time = new Date().getTime()/1000;
            // The token is Md5Utils.encode applied twice to the phone number followed by the
            // seconds value, e.g. "13812345678" with 1234 hashes "138123456781234".
            headerParams.put("token", Md5Utils.encode(Md5Utils.encode(phoneNum+time)));
            headerParams.put("time", time+"");
            Map<String,String> postParamMap = new HashMap<String,String>();
            postParamMap.put("mobile_num", phoneNum);
            postParamMap.put("terminal_type", AppGlobals.terminalType);
            return httpRequest.requestWithHeaders("https://www.lending-app.example/Usernewmobile/send_moible_validation_code", postParamMap, headerParams);
        }

        @Override
        protected void onPostExecute(String s) {
            loadingView.setVisibility(View.GONE);
            // An empty or blank body is treated like a network failure and gets the same toast.
            if(StringUtils.isNotBlank(s)){
                try {
                    JSONObject jobj = JSON.parseObject(s);
                    // "0" means sent, "81" or "83" opens the relogin dialog, and anything else
                    // shows the server msg. A body with no "state" throws a NullPointerException
                    // here, which the catch turns into the network toast.
                    if(jobj.getString("state").equals("0")){
                        Toast.makeText(getApplicationContext(),"验证码已发送，请注意查收",Toast.LENGTH_SHORT).show();
                    }else if(jobj.getString("state").equals("81") || jobj.getString("state").equals("83")){
                        ActivityStack.getInstance().showReloginDialog(activity,jobj.getString("msg"));
                    }else {
                        ValidationUtils.showAlert(activity,jobj.getString("msg"));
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

    private class VerifyCodeTask extends AsyncTask<Void,Void,String> {
        /**
         * This field is initialised when the task is built in onClick on the UI thread, so it
         * holds the code as typed at the moment of the tap.
         */
        String verifyCode = codeEdit.getText().toString().trim();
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
            HttpClient2 httpRequest = new HttpClient2();
            Map<String,String> postParamMap = new HashMap<String,String>();
            postParamMap.put("code", verifyCode);
            postParamMap.put("phoneNum", phoneNum);
            return httpRequest.post("https://www.lending-app.example/Usernewmobile/validation_code",postParamMap);
        }

        @Override
        protected void onPostExecute(String s) {
            loadingView.setVisibility(View.GONE);
            if(StringUtils.isNotBlank(s)){
                try {
                    JSONObject jobj = JSON.parseObject(s);
                    if(jobj.getString("state").equals("0")){
                        // "data" arrives as a nested JSON string, so it is parsed a second time to
                        // read "code".
                        JSONObject jobj2 = JSON.parseObject(jobj.getString("data"));
                        Bundle b = new Bundle();
                        b.putString("phone_num",phoneNum);
                        // The code forwarded to the next screen is the one the server returns in
                        // data, not the text the user typed.
                        b.putString("validation_code", jobj2.getString("code"));
                        // enableFlag is added only when a key exists; SetLoginPwdSecondActivity
                        // uses its presence to choose the reset request over the change request.
                        if(key!=null)
                            b.putString("enableFlag",key);
                        NavigationUtil.startActivityWithBundle(activity, SetLoginPwdSecondActivity.class, b);
                        // Finishing here means going back from the second screen does not return
                        // to this one.
                        finish();
                    } else if(jobj.getString("state").equals("81") || jobj.getString("state").equals("83")){
                        ActivityStack.getInstance().showReloginDialog(activity,jobj.getString("msg"));
                    } else {
                        ValidationUtils.showAlert(activity,jobj.getString("msg"));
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
