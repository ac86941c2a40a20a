/*
 * Shows the login screen, checks that the phone number and password are filled in, and posts them
 * to the login endpoint on a background task. On success, the reply's token, user id, phone number
 * and a fourteen-entry name list are copied into AppGlobals and two preference files. Earlier
 * login state is then cleared, and the app moves to the main screen. A reply with state 25 asks
 * for an image captcha: a dialog loads the picture with CaptchaLoadTask and resubmits LoginTask
 * with the typed code. The static fields are shared between the activity and its tasks, so
 * onCreate must run before any task starts.
 */
package com.lorvano.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.PrefsUtil;
import com.lorvano.util.ValidationUtils;
import com.lorvano.service.MainService;
import com.lorvano.views.StatusBarTintManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements OnClickListener {
    private EditText usernameInput;
    private EditText passwordInput;
    /**
     * Tapping either clear icon empties its matching input field in onClick.
     */
    private ImageView usernameClear;
    private ImageView passwordClear;
    /**
     * Preference file named by Md5Utils.encode("login"). It holds the login flag and the last
     * logged-in mobile, which initViews reads back to prefill the username. Being static, it is
     * shared by every instance of the activity.
     */
    private static SharedPreferences loginPrefs;
    /**
     * Progress overlay. LoginTask shows it in onPreExecute only when the network is available, and
     * hides it again in onPostExecute.
     */
    private static View loadingView;

    /**
     * Captcha state shared by all login attempts. It is 0 at start, set to 3 after a state-25
     * reply, and reset to 2 after any other reply. LoginTask adds vcode only while the counter is
     * above 2 and a code was passed to execute. For example, after a state-25 reply (3), the
     * dialog's execute(code) sends vcode, while the login button's argumentless execute() does
     * not.
     */
    static int captchaAttempts = 0;
    /**
     * Same object as this, used as the Context inside the task and the callbacks, where this
     * refers to the inner class.
     */
    private Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login_layout);
        // Both preference files must be opened before initViews, which reads loginPrefs, and
        // before any LoginTask, which writes to both.
        appPrefs = getSharedPreferences("lorvano", Activity.MODE_PRIVATE);
        loginPrefs = getSharedPreferences(Md5Utils.encode("login"), Activity.MODE_PRIVATE);
        // Publishes this instance through AppGlobals.loginActivity.
        AppGlobals.loginActivity = LoginActivity.this;
        currentActivity = this;
        initViews();
        // Status bar tinting is wrapped in try, so any failure is only printed and the screen
        // still opens.
        try {
            // Translucent status is requested only on API 19 and up, matching the TargetApi
            // annotation on setTranslucentStatus.
            if (Build.VERSION.SDK_INT >= 19) {
                setTranslucentStatus(true);
            }
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(getResources().getColor(R.color.titlebg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // android 4.4之后才支持
        Window win = LoginActivity.this.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // When on is true, the translucent-status bit is set with OR. When false, only that bit is
        // cleared by ANDing with its complement, leaving the other window flags unchanged. The
        // changed attributes take effect only once written back with setAttributes.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    private void initViews() {
        loadingView = findViewById(R.id.ll_login_loading);
        // The loading overlay starts hidden until a login request begins.
        loadingView.setVisibility(View.GONE);
        usernameInput = (EditText) findViewById(R.id.et_login_username);
        passwordInput = (EditText) findViewById(R.id.et_login_pwd);
        findViewById(R.id.rl_regist).setOnClickListener(this);
        findViewById(R.id.rl_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);

        usernameClear = (ImageView) findViewById(R.id.iv_login_username_delete);
        usernameClear.setVisibility(View.GONE);
        usernameClear.setOnClickListener(this);
        passwordClear = (ImageView) findViewById(R.id.iv_login_pwd_delete);
        passwordClear.setVisibility(View.GONE);
        passwordClear.setOnClickListener(this);

        // Prefills the username with the mobile saved by the last successful login, or leaves it
        // empty when nothing has been saved yet.
        String userName = loginPrefs.getString("mobile", "");
        usernameInput.setText(userName);
        usernameClear = (ImageView) findViewById(R.id.iv_login_username_delete);
        usernameClear.setVisibility(View.GONE);
        usernameClear.setOnClickListener(this);
        passwordClear = (ImageView) findViewById(R.id.iv_login_pwd_delete);
        passwordClear.setVisibility(View.GONE);
        passwordClear.setOnClickListener(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // "".endsWith(x) is true only when x is empty, so the push alias is set only when
        // AppGlobals.mobile holds a value, such as after a login earlier in this process.
        if (!"".endsWith(AppGlobals.mobile)) {
            // Registers the mobile as the JPush alias with no tags; the callback ignores the
            // result.
            JPushInterface.setAliasAndTags(currentActivity, AppGlobals.mobile,
                    null, new TagAliasCallback() {
                        // 别名设置结果不做处理
                        @Override
                        public void gotResult(int code, String alias,
                                Set<String> arg2) {

                        }
                    });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_regist:
                NavigationUtil.startActivity(this, RegisteActivity.class);
                break;
            case R.id.iv_login_username_delete:
                usernameInput.getEditableText().clear();
                break;
            case R.id.iv_login_pwd_delete:
                passwordInput.getEditableText().clear();
                break;
            // Copies both fields into the static userName and password that LoginTask later sends.
            // Blank or whitespace-only input only shows a toast, and no request is made.
            case R.id.rl_login:
                // 登录
                userName = usernameInput.getText().toString();

                password = passwordInput.getText().toString();
                if (StringUtils.isBlank(userName)) {
                    Toast.makeText(getApplicationContext(), "手机号不能为空",
                            Toast.LENGTH_LONG).show();
                } else if (StringUtils.isBlank(password)) {
                    Toast.makeText(getApplicationContext(), "密码不能为空",
                            Toast.LENGTH_LONG).show();
                } else {
                    // Started with no arguments, so no vcode is sent even when captchaAttempts is
                    // already 3.
                    new LoginTask().execute();
                }
                break;
            case R.id.tv_forget_pwd:
                // Opens the set-password screen, passing Md5Utils.encode("forget") as the key.
                NavigationUtil.startActivityWithKey(this,
                        SetLoginPwdFirstActivity.class,
                        Md5Utils.encode("forget"));
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Every finish, including the one after a successful login, plays the fade and slide-right
        // exit animation. The transition is set right after super.finish so it applies to this
        // exit.
        super.finish();
        overridePendingTransition(R.anim.alpha_discover_out, R.anim.slide_right_out);
    }

    /**
     * Posts the credentials and returns the raw response text. The first execute argument, if
     * present, is the captcha code.
     */
    public class LoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            // Only toggles the overlay and toasts: when offline the overlay stays hidden with a
            // message; otherwise it is shown.
            if (!NetworkUtil.isNetworkAvailable(currentActivity)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
                        Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }


        @Override
        protected String doInBackground(String... strings) {
            HttpClient2 client = new HttpClient2();
            // The form fields uname and passwd come from the static fields filled in onClick.
            String url = "https://www.p2p-portal.example/Usernewmobile/userlogin";
            Map<String, String> params = new HashMap<>();
            params.put("uname", userName);
            params.put("passwd", password);

            // 需要验证码时才附带 vcode
            if (captchaAttempts > 2 && strings != null && strings.length > 0) {
                params.put("vcode", strings[0]);
            }
            // The response body, which may be blank on failure, is handed to onPostExecute.
            return client.post(url, params);
        }

        @Override
        protected void onPostExecute(String result) {
            // The overlay is hidden first, so it disappears on every outcome, including parse
            // errors caught below.
            loadingView.setVisibility(View.GONE);
            try {
                // A blank or null result is treated as a network failure, and nothing is parsed.
                if (!StringUtils.isNotBlank(result)) {

                    Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject json = JSON.parseObject(result);
                // State "0" means success. A missing state throws, which the catch below only
                // prints, with no message shown.
                if (json.getString("state").equals("0")) {
                    // The previous session data, the saved gesture key and MainService are cleared
                    // before the new session values are written.
                    ActivityStack.getInstance().clearLoginData(currentActivity);
                    PrefsUtil.saveString(getApplicationContext(), "gesture_key", null);
                    Intent intent = new Intent(currentActivity, MainService.class);
                    currentActivity.stopService(intent);
                    JSONObject data = JSON.parseObject(json.getString("data"));
                    String jmessgaeTag = data.getString("mobile");
                    AppGlobals.token = data.getString("token");
                    AppGlobals.userId = data.getString("user_id");
                    AppGlobals.mobile = jmessgaeTag;// 绑定的手机号码
                    AppGlobals.isVerifyMobile = data.getString("is_verify_mobile");
                    // names must hold at least 14 strings. Indexes 0 to 13 each fill one
                    // AppGlobals parameter, in order, from validation code through status. A
                    // shorter list throws inside the catch after the earlier globals are already
                    // set.
                    List jsonArray = JSON.parseArray(data.getString("names"));
                    AppGlobals.validationCodeParam = (String) jsonArray.get(0);
                    AppGlobals.phoneNumParam = (String) jsonArray.get(1);
                    AppGlobals.idCardNumberParam = (String) jsonArray.get(2);
                    AppGlobals.idCardNameParam = (String) jsonArray.get(3);
                    AppGlobals.platNameParam = (String) jsonArray.get(4);
                    AppGlobals.pageParam = (String) jsonArray.get(5);
                    AppGlobals.typeParam = (String) jsonArray.get(6);
                    AppGlobals.pwdParam = (String) jsonArray.get(7);
                    AppGlobals.pwdConfirmParam = (String) jsonArray.get(8);
                    AppGlobals.idParam = (String) jsonArray.get(9);
                    AppGlobals.realNameParam = (String) jsonArray.get(10);
                    AppGlobals.ldcIdParam = (String) jsonArray.get(11);
                    AppGlobals.itemIdParam = (String) jsonArray.get(12);
                    AppGlobals.statusParam = (String) jsonArray.get(13);
                    // Each put is committed synchronously on the main thread. The login flag and
                    // mobile go to loginPrefs; every other value goes to appPrefs under a key
                    // passed through Md5Utils.encode.
                    loginPrefs.edit().putString("login", "login").commit();
                    loginPrefs.edit().putString("mobile", jmessgaeTag).commit();
                    // 存入SP文件
                    appPrefs
                            .edit()
                            .putString(
                                    Md5Utils.encode("username"),
                                    userName).commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("token"),
                                    AppGlobals.token)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("validation_code"),
                                    AppGlobals.validationCodeParam).commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("phone_num"),
                                    AppGlobals.phoneNumParam).commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("id_card_number"),
                                    AppGlobals.idCardNumberParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("id_card_name"),
                                    AppGlobals.idCardNameParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("user_id"),
                                    AppGlobals.userId).commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("plat_name"),
                                    AppGlobals.platNameParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("page"),
                                    AppGlobals.pageParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("type"),
                                    AppGlobals.typeParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("pwd"),
                                    AppGlobals.pwdParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("pwd_confirm"),
                                    AppGlobals.pwdConfirmParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("id"),
                                    AppGlobals.idParam).commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("real_name"),
                                    AppGlobals.realNameParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("ldcId"),
                                    AppGlobals.ldcIdParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("mobile"),
                                    AppGlobals.mobile)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("item_id"),
                                    AppGlobals.itemIdParam)
                            .commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("status"),
                                    AppGlobals.statusParam).commit();
                    appPrefs.edit()
                            .putString(
                                    Md5Utils.encode("isVerifyMobile"),
                                    AppGlobals.isVerifyMobile)
                            .commit();
                    // Stores the login time, in yyyy-MM-dd HH:mm:ss local time, under the plain
                    // key Htime, unlike the encoded keys above.
                    SimpleDateFormat formatter = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String Htime = formatter.format(curDate);
                    appPrefs.edit().putString("Htime", Htime).commit();

                    // Resets the captcha counter so the next attempt starts without vcode. It then
                    // closes the stacked screens, opens MainActivity, and finishes this screen
                    // last.
                    captchaAttempts = 2;
                    ActivityStack.getInstance().exit();
                    NavigationUtil.startActivity(currentActivity, MainActivity.class);
                    currentActivity.finish();
                } else if ("25".equals(json.getString("state"))) {// 需要输入验证码
                    // The first state-25 reply, with the counter not yet 3, shows a generic
                    // prompt. A repeat, such as after a wrong code, shows the server's msg
                    // instead.
                    if (captchaAttempts != 3) {
                        Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    // Set to 3 so the dialog's resubmission includes vcode.
                    captchaAttempts = 3;
                    showCaptchaDialog(currentActivity);
                } else {
                    // Any other state is treated as an error: the counter returns to 2, and the
                    // server's msg is shown in an alert.
                    captchaAttempts = 2;
                    ValidationUtils.showAlert(currentActivity,
                            json.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the captcha dialog from the login_code layout. The context must be an Activity,
     * because its layout inflater is used.
     */
    public void showCaptchaDialog(Context context) {
        try {
            View captcha = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.login_code, null);
            final EditText edt = (EditText) captcha
                    .findViewById(R.id.code_edt);
            final ImageView imgv = (ImageView) captcha
                    .findViewById(R.id.code_img);
            // Loads the first image at once. The _t timestamp makes each URL distinct, so every
            // request fetches a fresh image.
            CaptchaLoadTask task = new CaptchaLoadTask(imgv);
            String url = "https://www.p2p-portal.example/vcode/create/?type=login&_t=" + System.currentTimeMillis();
            task.execute(url);
            // Each tap starts a new CaptchaLoadTask for the same image view.
            imgv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 点击图片刷新验证码
                    CaptchaLoadTask task = new CaptchaLoadTask(imgv);
                    String url = "https://www.p2p-portal.example/vcode/create/?type=login&_t=" + System.currentTimeMillis();
                    task.execute(url);
                }
            });
            new SweetAlertDialog(context)
                    .setTitleText("请输入验证码").setCancelText("取消")
                    .setConfirmText("确定").showCancelButton(true)
                    .setView(captcha)
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Resubmits the login with the typed code as the task argument; an
                            // empty code is still sent as vcode, because the counter is 3.
                            String code = edt.getText().toString();
                            LoginTask task = new LoginTask();
                            task.execute(code);
                        }
                    })
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        // Cancel does nothing further, and the counter stays at 3.
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {

                        }
                    }).show();
        } catch (Exception e) {
            // Any failure while building the dialog is only printed, and no dialog appears.
            e.printStackTrace();
        }

    }

    /**
     * Downloads a captcha image off the main thread and places it in the ImageView given to the
     * constructor.
     */
    public static class CaptchaLoadTask extends AsyncTask<String, Integer, Bitmap> {
        ImageView captchaView;

        public CaptchaLoadTask(ImageView captchaView) {
            this.captchaView = captchaView;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return loadCaptcha(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            setCaptchaBitmap(result);
        }

        protected Bitmap loadCaptcha(String... params) {
            HttpClient2 client = new HttpClient2();
            // Only params[0] is used as the URL, and the bitmap from downloadBitmap goes straight
            // to onPostExecute.
            String url = params[0];
            Bitmap bitmap =
                    client.downloadBitmap(url);
            return bitmap;
        }

        protected void setCaptchaBitmap(Bitmap bitmap) {
            // Runs on the main thread through onPostExecute. Whatever bitmap arrives, including
            // null, replaces the current image.
            captchaView.setImageBitmap(bitmap);
        }
    }

    /**
     * Credentials filled in onClick and sent by LoginTask. Being static, they are shared by every
     * instance and keep their values until the next login tap.
     */
    private static String userName;
    private static String password;
    /**
     * Opened in onCreate as the "lorvano" file; LoginTask writes the session values here on
     * success.
     */
    private static SharedPreferences appPrefs;
}
