/*
 * Shows the detail of one loan, identified by the id extra: a header of labelled figures above a
 * list of per-phase rows, plus repay and edit buttons. initViews binds the header views, sets the
 * initial button visibility from own_type and satuts, and starts DetailLoadTask. That task posts
 * loanId and type with signed headers and hands the JSON reply to showDetail on the UI thread.
 * showDetail fills the header, rebuilds detailItems for the adapter, and stores AmountValue and
 * detailBundle, which the repay and edit clicks later pass to PrepaymentActivity and
 * DepositsHistoryActivity.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.lorvano.adapter.InviteDetailAdapter;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;
import com.lorvano.util.NetworkUtil;
import com.lorvano.util.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class InvestDetailActivity extends BaseSwipeActivity implements View.OnClickListener {
    /**
     * 数据源
     */

    private List<Map<String, String>> detailItems = new ArrayList<Map<String, String>>();

    View headerView;
    private ListView listView;
    private TextView moneyView;
    private TextView timeView;
    private TextView rateView;
    private TextView wayView;
    private TextView num1View;
    private TextView num2View;
    private TextView mon1View;
    private TextView mon2View;
    private TextView mon3View;
    View loadingView;

    private String own_type;

    InviteDetailAdapter adapter;

    private TextView headerTitleView;
    private TextView titleView;
    private TextView text1View;
    private TextView text2View;
    private TextView text3View;
    private TextView text4View;
    private TextView text5View;
    private TextView text6View;
    private TextView text7View;
    private TextView text8View;
    private TextView text9View;

    TextView repayButton;
    private Activity activity;
    /**
     * Set only from a successful response and passed to the repay screen as its second argument,
     * so a tap before loading passes null.
     */
    private String AmountValue;
    /**
     * Built in showDetail from the first LoanBase entry and handed to the edit screen; stays null
     * until a code 200 reply is parsed.
     */
    Bundle detailBundle;

    private String loanId;
    private String type;
    /**
     * satuts comes straight from the intent and decides the initial button visibility; name is the
     * screen title and is also copied into detailBundle.
     */
    String satuts ,name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investdetail_layout);
        // Inflated without a parent so it can be attached to the ListView as a header in
        // initViews.
        headerView = getLayoutInflater().inflate(R.layout.head_invest, null);
        loanId = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        satuts = getIntent().getStringExtra("satuts");
        type = getIntent().getStringExtra("type");
        own_type = getIntent().getStringExtra("own_type");
        activity = this;
        initViews();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {

        listView = (ListView) findViewById(R.id.invast_listview);
        headerTitleView = (TextView) headerView.findViewById(R.id.invast_title);
        num1View = (TextView) headerView.findViewById(R.id.invast_num1);
        num2View = (TextView) headerView.findViewById(R.id.invast_num2);
        rateView = (TextView) headerView.findViewById(R.id.invast_rate);
        timeView = (TextView) headerView.findViewById(R.id.invast_time);
        wayView = (TextView) headerView.findViewById(R.id.invast_way);
        moneyView = (TextView) headerView.findViewById(R.id.invast_money);
        mon1View = (TextView) headerView.findViewById(R.id.invast_mon1);
        mon2View = (TextView) headerView.findViewById(R.id.invast_mon2);
        mon3View = (TextView) headerView.findViewById(R.id.invast_mon3);

         titleView=(TextView)findViewById(R.id.invest_title);
         titleView.setText(name);

        text1View = (TextView) headerView.findViewById(R.id.invast_text_1);
        text2View = (TextView) headerView.findViewById(R.id.invast_text_2);
        text3View = (TextView) headerView.findViewById(R.id.invast_text_3);
        text4View = (TextView) headerView.findViewById(R.id.invast_text_4);
        text5View = (TextView) headerView.findViewById(R.id.invast_text_5);
        text6View = (TextView) headerView.findViewById(R.id.invast_text_6);
        text7View = (TextView) headerView.findViewById(R.id.invast_text_7);
        text8View = (TextView) headerView.findViewById(R.id.invast_text_8);
        text9View = (TextView) headerView.findViewById(R.id.invast_text_9);
        loadingView = (View) findViewById(R.id.invast_loading);

        findViewById(R.id.invest_back).setOnClickListener(this);
        findViewById(R.id.invest_edit).setOnClickListener(this);
        repayButton = (TextView) findViewById(R.id.invest_repay);
        repayButton.setOnClickListener(this);

        // The header is attached before any adapter exists; on older platform versions ListView
        // accepts headers only before setAdapter, which showDetail calls later.
        listView.addHeaderView(headerView);

        // Runs asynchronously, so the visibility set below is in place first and may then be
        // replaced by showDetail once the reply arrives.
        new DetailLoadTask().execute();

        // own_type 1 hides both actions whatever satuts holds; otherwise they show only when
        // satuts is 1. satuts must not be null when own_type is not 1, because equals is called on
        // it.
        if ("1".equals(own_type)) {
            repayButton.setVisibility(View.GONE);
            findViewById(R.id.invest_edit).setVisibility(View.GONE);
        } else {
            if(!satuts.equals("1")){
                repayButton.setVisibility(View.GONE);
                findViewById(R.id.invest_edit).setVisibility(View.GONE);
            }else{
                repayButton.setVisibility(View.VISIBLE);
                findViewById(R.id.invest_edit).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.invest_back:
                finish();
                break;
            case R.id.invest_repay:
                try {
                    // Passes loanId and AmountValue through NavigationUtil; any exception from
                    // starting the screen is printed, and the tap has no other effect.
                    NavigationUtil.startActivityWithIdAndName(activity, PrepaymentActivity.class, loanId, AmountValue);
                } catch (Exception e1) {

                    e1.printStackTrace();
                }
                break;
            case R.id.invest_edit:
                try {
                    // Before a successful load detailBundle is null, and the tap is ignored.
                    if (detailBundle != null)
                        NavigationUtil.startActivityWithBundle(activity, DepositsHistoryActivity.class, detailBundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads the detail once per initViews call. The callbacks run in AsyncTask order: pre-execute
     * and post-execute on the UI thread, and the fetch in between on a worker thread.
     */
    private class DetailLoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // Only the loading indicator and a toast depend on this check. doInBackground still
            // runs, and a blank reply then shows the same toast in showDetail.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread; the returned body, possibly blank, goes to onPostExecute on
            // the UI thread.
            return fetchDetail(params);
        }

        @Override
        protected void onPostExecute(String result) {
            showDetail(result);
        }

        protected void showDetail(String result) {
            // The indicator is hidden first so it disappears on every outcome, including parse
            // failures.
            loadingView.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject jobject = JSON.parseObject(result);
                    // Any exception in this block falls to the catch and shows the generic network
                    // toast; examples are a missing code, a non-JSON body, a missing Status or an
                    // empty LoanBase array.
                    if (jobject.getString("code").equals("200")) {
                        listView.setVisibility(View.VISIBLE);

                        // The data field is read as text and parsed again to get the object
                        // holding the detail fields.
                        jobject = JSON.parseObject(jobject.getString("data"));

                        final String repay_day = jobject.getString("repay_day");
                        String LoanBase = jobject.getString("LoanBase");
                        String Title = jobject.getString("Title");


                        final String id = jobject.getString("id");
                        final String Status = jobject.getString("Status");
                        String AmountName = jobject.getString("AmountName");
                        AmountValue = jobject.getString("AmountValue");
                        String ReceivedName = jobject.getString("ReceivedName");
                        String ReceivedValue = jobject.getString("ReceivedValue");
                        String RateName = jobject.getString("RateName");
                        String RateValue = jobject.getString("RateValue");
                        String PayWayName = jobject.getString("PayWayName");
                        String PayWayValue = jobject.getString("PayWayValue");
                        String BeginDateName = jobject.getString("BeginDateName");
                        String BeginDateValue = jobject.getString("BeginDateValue");
                        String PeriodName = jobject.getString("PeriodName");
                        String PeriodValue = jobject.getString("PeriodValue");
                        String RewardName = jobject.getString("RewardName");
                        String RewardValue = jobject.getString("RewardValue");
                        String RateFeeName = jobject.getString("RateFeeName");
                        String RateFeeValue = jobject.getString("RateFeeValue");
                        String GainsName = jobject.getString("GainsName");
                        String GainsValue = jobject.getString("GainsValue");


                        // The server Status overrides the visibility chosen in initViews from the
                        // intent, including for own_type 1; for example, Status 2 hides both
                        // buttons.
                        if(Status.equals("1")){
                            findViewById(R.id.invest_repay).setVisibility(View.VISIBLE);
                            findViewById(R.id.invest_edit).setVisibility(View.VISIBLE);
                        }else {
                            findViewById(R.id.invest_repay).setVisibility(View.GONE);
                            findViewById(R.id.invest_edit).setVisibility(View.GONE);
                        }



                        // A new adapter is created on each load around the shared detailItems
                        // list, which still holds any earlier rows until the loop below clears and
                        // refills it.
                        adapter = new InviteDetailAdapter(activity, detailItems, Status);
                        listView.setAdapter(adapter);

                        headerTitleView.setText(Title);

                        // Labels come from the server fields ending in Name and the figures beside
                        // them from the matching fields ending in Value, so the screen text
                        // follows the reply.
                        text1View.setText(AmountName);
                        text2View.setText(PeriodName);
                        text3View.setText(RateName);
                        text4View.setText(BeginDateName);
                        text5View.setText(PayWayName);
                        text6View.setText(RewardName);
                        text7View.setText(ReceivedName);
                        text8View.setText(RateFeeName);
                        text9View.setText(GainsName);

                        num1View.setText(AmountValue);

                        // Colour the number in front of the period unit
                        SpannableStringBuilder builder = new SpannableStringBuilder(PeriodValue);

                        // The span runs from 0 to where the first marker starts. For a value made
                        // of the digits 12 followed by the first marker, indexOf returns 2, so
                        // characters 0 and 1 take colour c2. The first marker is tested before the
                        // second, and a value with neither marker stays plain.
                        if(PeriodValue.indexOf("个月")!=-1){
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c2)), 0, PeriodValue.indexOf("个月"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }else if(PeriodValue.indexOf("天")!=-1){
                            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c2)), 0, PeriodValue.indexOf("天"), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }

                        num2View.setText(builder);

                        rateView.setText(RateValue);
                        timeView.setText(BeginDateValue);
                        wayView.setText(PayWayValue);
                        moneyView.setText(RewardValue);
                        mon1View.setText(ReceivedValue);
                        mon2View.setText(RateFeeValue);
                        mon3View.setText(GainsValue);




                        JSONArray jarray = JSON.parseArray(LoanBase);
                        detailBundle = new Bundle();

                        // Only the first LoanBase entry feeds detailBundle; any further entries
                        // are ignored.
                        JSONObject itemObject = jarray.getJSONObject(0);
                        String rate=    itemObject.getString("rate");
                        String begin_date=    itemObject.getString("begin_date");
                        String pay_way=    itemObject.getString("pay_way");
                        String period=    itemObject.getString("period");
                        String period_type=    itemObject.getString("period_type");
                        String amount=    itemObject.getString("amount");
                        String reward=    itemObject.getString("reward");
                        String reward_type=    itemObject.getString("reward_type");
                        String status=    itemObject.getString("status");
                        String rate_fee = itemObject.getString("rate_fee");

                        detailBundle.putString("amount", amount);
                        detailBundle.putString("rate", rate);
                        detailBundle.putString("begin_date", begin_date);
                        detailBundle.putString("pay_way", pay_way);
                        detailBundle.putString("period", period);
                        detailBundle.putString("period_type", period_type);
                        detailBundle.putString("reward", reward);
                        detailBundle.putString("reward_type", reward_type);
                        detailBundle.putString("rate_fee", rate_fee);
                        detailBundle.putString("status", status);
                        detailBundle.putString("company_id", itemObject.getString("id"));
                        detailBundle.putString("id", itemObject.getString("company_id"));
                        detailBundle.putString("update", "1");
                        // repay_day, name and Title come from outside LoanBase: the first two from
                        // the top-level data object and the intent, and Title from the data
                        // object.
                        detailBundle.putString("repay_day", repay_day);
                        detailBundle.putString("name", name);
                        detailBundle.putString("Title", Title);


                        // Clearing first keeps rows from an earlier load from piling up, since the
                        // list object is reused.
                        detailItems.clear();
                        JSONArray subListArray = JSON.parseArray(jobject.getString("subList"));
                        Map<String, String> item;
                        // Each subList entry becomes one row, and a missing key is stored as null
                        // in the map; an empty subList leaves the list empty.
                        for (int i = 0; i < subListArray.size(); i++) {
                            JSONObject obj = subListArray.getJSONObject(i);
                            item = new HashMap<String, String>();
                            String Phase = obj.getString("Phase");
                            String Amount = obj.getString("Amount");
                            String Gains = obj.getString("Gains");
                            String BackDate = obj.getString("BackDate");

                            item.put("Phase", Phase);
                            item.put("Amount", Amount);
                            item.put("Gains", Gains);
                            item.put("BackDate", BackDate);

                            detailItems.add(item);
                        }

                        // Hands the refilled list to the adapter after all rows have been added.
                        adapter.updateListView(detailItems);

                    } else if (jobject.getString("code").equals("81")
                            || jobject.getString("code").equals("83")) {

                        // Codes 81 and 83 open the relogin dialog with the server message instead
                        // of a plain alert; every other non-200 code shows the message through
                        // ValidationUtils.showAlert.
                        ActivityStack.getInstance().showReloginDialog(activity,
                            jobject.getString("msg"));

                    } else {

                        ValidationUtils.showAlert(activity, jobject.getString("msg"));
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }

        protected String fetchDetail(Void... nothing) {
            HttpClient2 client = new HttpClient2();
            HashMap<String, String> params = new HashMap<String, String>();
            // Concatenating with an empty string turns a null loanId into the text null rather
            // than leaving the value null.
            params.put("loanID", loanId + "");
            params.put("type", type);

            HashMap<String, String> headerParams = new HashMap<String, String>();
            headerParams.put("tokenlogin", AppGlobals.token);
            // The Token header is Md5Utils.encode applied twice to loanId followed by type. For
            // loanId 12 and type 2 the input is the string 122, so the header is
            // encode(encode("122")).
            headerParams.put("Token", Md5Utils.encode(Md5Utils.encode(loanId + type)));
            // terminalType=3 is fixed in the query string, while loanID and type go in params; the
            // returned text becomes the task result that showDetail parses.
            return client.request("https://api.lending-platform.example/invests/companyLoanDetail?terminalType=3",
                    params, headerParams);
        }
    }
}
