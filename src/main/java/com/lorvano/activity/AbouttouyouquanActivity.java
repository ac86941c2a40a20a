/*
 * Shows the about screen. It puts the installed version name, prefixed with V, in a label and
 * routes taps on four rows and the back icon through one onClick switch. The rows open an about
 * web page, a share dialog built from the three string fields, a feedback screen, or a
 * confirmation dialog whose buttons are wired to dismiss and call listeners.
 */
package com.lorvano.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.lorvano.util.NavigationUtil;

public class AbouttouyouquanActivity extends BaseSwipeActivity implements View.OnClickListener {
    private RelativeLayout aboutUsItem, shareItem, feedbackItem, callPhoneItem;
    /**
     * Title, download link and body text handed to showShareDialog when the share row is tapped.
     */
    String title = "金盈家";
    String downloadUrl = "https://www.lender.example/Notifybackmobile/terminalDownload";
    String content = "40倍银行活期利率，一元起投，灵活赎回，网贷行业的“余额宝”强势来袭。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_touyouquan);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        aboutUsItem = (RelativeLayout) findViewById(R.id.about_us);
        shareItem = (RelativeLayout) findViewById(R.id.about_share);
        feedbackItem = (RelativeLayout) findViewById(R.id.about_feedback);
        callPhoneItem = (RelativeLayout) findViewById(R.id.about_call_phone);

        aboutUsItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        callPhoneItem.setOnClickListener(this);
        findViewById(R.id.iv_web_back).setOnClickListener(this);


        TextView textView = (TextView) findViewById(R.id.app_version);
        // Despite its name this holds the version name, so a version name such as 2.4.7 is shown
        // as V2.4.7, and an empty result shows just V.
        String versionCode = getVersionName(this);
        textView.setText("V" + versionCode);
    }

    /**
     * 获得当前包版本名
     */
    public static String getVersionName(Context context) {
        // Starts empty so that a failed lookup, which is only logged, returns an empty string
        // rather than null.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A missing or empty versionName from the package info is normalised to an empty
            // string.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_web_back:
                finish();
                break;
            case R.id.about_us:
                NavigationUtil.startWebActivity(this, HomeRegularWebActivity.class, "https://www.lender.example/index/about", "关于金盈家");
                break;
            case R.id.about_share:
                showShareDialog(title, downloadUrl, content);
                break;

            case R.id.about_feedback:
                NavigationUtil.startActivity(this, CustomActivity.class);
                break;
            case R.id.about_call_phone:
                try {
                    // Any exception while building or showing the dialog is caught and ignored,
                    // leaving the screen as it was.
                    new SweetAlertDialog(this)
                            .setTitleText("提示")
                            .setContentText("确定拨打客服电话:" + "400-555-0100")
                            .setCancelText("取消")
                            .setConfirmText("确定")
                            .showCancelButton(true)
                            .setCancelClickListener(new AboutDismissListener(this))
                            .setConfirmClickListener(new CallClickListener(this))
                            .show();
                } catch (Exception e) {

                }
                break;
        }
    }
}
