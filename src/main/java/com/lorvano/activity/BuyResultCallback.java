/*
 * Reports the outcome of a request made from CurrentHistoryActivity, as a callback of the b_2 base
 * class: az receives the response text and i receives a failure. Both first hide the activity's
 * loading view and re-enable its finish button, so the screen is usable again however the request
 * ends.
 */
package com.lorvano.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvano.util.ValidationUtils;

import org.apache.commons.lang3.StringUtils;

class BuyResultCallback extends com.cjj.a.b_2
{
    /**
     * Activity whose loading view, finish button, alive_id, action and alert helper both callbacks
     * use.
     */
    final CurrentHistoryActivity activity;

    BuyResultCallback(CurrentHistoryActivity currenthistoryactivity)
    {
        activity = currenthistoryactivity;
    }

    @Override
    public void az(String s)
    {
        super.az(s);
        activity.loadingView.setVisibility(View.GONE);
        activity.finishButton.setEnabled(true);
        // A blank reply shows nothing; only the loading view and the button are reset.
        if(StringUtils.isNotBlank(s))
        {
            try
            {
                JSONObject jsonobject = JSON.parseObject(s);
                // A code of "200" means success, and the alert then depends on alive_id and
                // action: alive_id 0 gives one message whatever action is, otherwise action "1",
                // "2" or "" each picks its own text, and any other action shows no alert. A reply
                // without a code field throws here and ends in the catch below.
                if(jsonobject.getString("code").equals("200"))
                {
                    if(activity.alive_id == 0)
                        activity.showAlert(activity.activity, "\u4E70\u5165\u6210\u529F");
                    else
                    if(activity.action.equals("1"))
                        activity.showAlert(activity.activity, "\u8FFD\u52A0\u6210\u529F");
                    else
                    if(activity.action.equals("2"))
                        activity.showAlert(activity.activity, "\u8D4E\u56DE\u6210\u529F");
                    else
                    if(activity.action.equals(""))
                        activity.showAlert(activity.activity, "\u4E70\u5165\u6210\u529F");
                } else
                {
                    ValidationUtils.showAlert(activity.activity, jsonobject.getString("message"));
                }
            }
            catch(Exception exception)
            {
                // Parse errors and missing fields are only logged, so the user sees no alert for
                // them.
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void i(Exception exception)
    {
        // On failure the same controls are reset as in az, then a short toast is shown instead of
        // an alert.
        super.i(exception);
        activity.loadingView.setVisibility(View.GONE);
        activity.finishButton.setEnabled(true);
        Toast.makeText(activity.getApplicationContext(), "\u5F53\u524D\u7F51\u7EDC\u5F02\u5E38\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5", Toast.LENGTH_SHORT).show();
    }
}
