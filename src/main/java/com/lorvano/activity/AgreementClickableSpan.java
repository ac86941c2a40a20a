/*
 * Makes the service-agreement text clickable. It is drawn without an underline, and a tap opens
 * the agreement page in HomeRegularWebActivity from the registration activity.
 */
package com.lorvano.activity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorvano.util.NavigationUtil;

/** 用户注册 RegisteActivity *点击服务协议文字时打开协议页面 */

class AgreementClickableSpan extends  ClickableSpan {

    final RegisteActivity activity;

    AgreementClickableSpan(RegisteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Calling super first keeps the link colour that ClickableSpan applies, so only the
        // underline is removed.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {       //用户注册界面点击协议进入内容
        NavigationUtil.startWebActivity(activity.activity,HomeRegularWebActivity.class,"https://www.platform.example/user/agreement?terminal=mobile", "示例平台服务协议");
    }
}
