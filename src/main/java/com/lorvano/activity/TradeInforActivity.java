/*
 * Shows the details of one trade record. The id and type from the launching intent are sent with
 * the login token to a trade-details endpoint, and the JSON reply fills a set of labels. onCreate
 * binds the views in initViews before it starts TradeDetailTask, since both task callbacks touch
 * those views. The task checks connectivity and shows a spinner on the UI thread, runs the request
 * on a background thread, then hides the spinner and renders or reports the result back on the UI
 * thread.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TradeInforActivity extends BaseSwipeActivity implements View.OnClickListener {

    private TextView resultText, tradeNameText, orderIdText, amountText, feeText, actualAmountText, buyerText;
    private TextView productText, dateText, bankText, styleText;
    private View loadingView;
    /**
     * These hold the extras "id" and "name" from the launching intent; each is null when its extra
     * is absent.
     */
    private String id, type;
    /**
     * Kept as the context for the connectivity check inside the task.
     */
    private Activity activity;
    private ImageView statusIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tradeinfor);
        activity = this;
        Intent intent = this.getIntent();
        id = intent.getStringExtra("id");
        type = intent.getStringExtra("name");
        this.initViews();
        (new TradeDetailTask()).execute();
    }

    private void initViews() {
        statusIcon = (ImageView) this.findViewById(R.id.iv_trade_icon);
        resultText = (TextView) this.findViewById(R.id.tv_trade_result);
        styleText = (TextView) this.findViewById(R.id.tv_tradeinfor_style);
        tradeNameText = (TextView) this.findViewById(R.id.tv_tradeinfor2_style);
        orderIdText = (TextView) this.findViewById(R.id.tv_tradeinfor_swiftnumber);
        amountText = (TextView) this.findViewById(R.id.tv_tradeinfor_money);
        feeText = (TextView) this.findViewById(R.id.tv_tradeinfor_procedure);
        actualAmountText = (TextView) this.findViewById(R.id.tv_tradeinfor_actual);
        buyerText = (TextView) this.findViewById(R.id.tv_tradeinfor_buyer);
        productText = (TextView) this.findViewById(R.id.tv_tradeinfor_product);
        dateText = (TextView) this.findViewById(R.id.tv_tradeinfor_date);
        bankText = (TextView) this.findViewById(R.id.tv_tradeinfor_blank_idnum);
        loadingView = this.findViewById(R.id.pb_tradeinfor_loading);
        this.findViewById(R.id.ll_tradeinfor_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }

    /**
     * AsyncTask calls onPreExecute, then doInBackground off the UI thread, then onPostExecute with
     * that return value on the UI thread.
     */
    private class TradeDetailTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            return fetchDetail(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showDetail(result);
        }

        @Override
        protected void onPreExecute() {
            // With no network it shows a warning and keeps the spinner hidden, but the request in
            // doInBackground still runs.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Puts id and type under the parameter keys from AppGlobals and sends the token as a
         * header. It returns whatever HttpClient2.request yields as the raw reply text.
         */
        protected String fetchDetail(Void... params) {
            String link = "https://www.finance.example/Generalsituationnewmobile/detail_trading_records";
            HttpClient2 httpClient2 = new HttpClient2();
            Map<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put(AppGlobals.idParam, id);
            paramsMap.put(AppGlobals.typeParam, type);
            Map<String, String> headersMap = new HashMap<String, String>();
            headersMap.put("token", AppGlobals.token);
            return httpClient2.request(link, paramsMap, headersMap);
        }

        protected void showDetail(String result) {
            // The spinner is hidden first so it disappears on every path, including the early
            // returns below.
            loadingView.setVisibility(View.GONE);
            // A null or blank reply gets the same network-error toast as a failed connection.
            if (StringUtils.isBlank(result)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jsonObject = JSON.parseObject(result);
                // Only a state of "0" counts as success; any other state shows the server's msg
                // text instead.
                if (!jsonObject.getString("state").equals("0")) {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // data is read back as text and then parsed again into its own object.
                JSONObject data = JSON.parseObject(jsonObject.getString("data"));
                styleText.setText(data.getString("type_desc"));
                tradeNameText.setText(data.getString("trade_name"));
                productText.setText(data.getString("trade_product_desc"));
                // Statuses 0 and 1 also set an icon and a colour. Statuses 2 to 6 change only the
                // text, keeping the layout's icon and colour, and any other number leaves the
                // label as it was.
                switch (Integer.parseInt(data.getString("status"))) {
                case 0:
                    resultText.setText("交易取消");
                    statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.cancel));
                    resultText.setTextColor(Color.parseColor("#ef4f4f"));
                    break;
                case 1:
                    resultText.setText("交易成功");
                    statusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.success));
                    resultText.setTextColor(Color.parseColor("#31bd80"));
                    break;
                case 2:
                    resultText.setText("交易进行中");
                    break;
                case 3:
                    resultText.setText("第三方转账中");
                    break;
                case 4:
                    resultText.setText("拒绝");
                    break;
                case 5:
                    resultText.setText("退款中");
                    break;
                case 6:
                    resultText.setText("已退款");
                    break;
                }

                orderIdText.setText(data.getString("order_id"));
                // Amounts are shown exactly as sent, with a currency suffix and no number
                // formatting.
                actualAmountText.setText(data.getString("trade_amount") + "元");
                feeText.setText(data.getString("fee") + "元");
                amountText.setText(data.getString("amount") + "元");
                dateText.setText(data.getString("trade_time"));
                // Mask every character of the buyer's name except the last one
                String name = data.getString("real_name");
                String nameStart = "";
                // For "abcd", tempLength is 3, so name becomes "d" and nameStart "***", giving
                // "***d".
                int tempLength = name.length() - 1;
                name = name.substring(tempLength);
                for (int i = 0; i < tempLength; i++) nameStart += "*";
                buyerText.setText(nameStart + name);
                // bank_name picks the branch. A string shows the masked card, and a nested object,
                // which fastjson parses as a Map, shows "--". Anything else, such as null, leaves
                // the label unchanged.
                Object obj = data.get("bank_name");
                if (obj instanceof String) {
                    // Show only the first four and the last five characters of the card number
                    String id = data.getString("card_number");
                    // For 1234567890123456 this gives "1234*********23456"; there are always nine
                    // stars, whatever the card length.
                    String start = id.substring(0, 4);
                    id = start + "*********" + id.substring(id.length() - 5);
                    bankText.setText("(" + data.getString("bank_name") + ") " + id);
                } else if (obj instanceof Map<?, ?>) {
                    bankText.setText("--");
                }

            } catch (Exception e) {
                // Any exception while parsing or filling fields, such as a missing key or a
                // non-numeric status, ends here with the generic network toast. Labels already
                // filled keep their values.
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
