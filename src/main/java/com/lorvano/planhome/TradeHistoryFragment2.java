/*
 * Shows paged trading records, requested with type 5, in a pull-to-refresh list open at both ends,
 * with fragment_tradehistory_listview as its layout. RefreshTask resets page to 1 and replaces
 * rateData; LoadMoreTask advances page and appends, rolling page back when a request fails.
 * TradeAdapter reads the rateData field on every call, so either change shows after
 * notifyDataSetChanged. The first load is started once from onCreateView or setUserVisibleHint
 * under isInit; later loads come from pull gestures through RefreshListener. Both tasks write page
 * on their background threads.
 */
package com.lorvano.planhome;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.librarys.PullToRefreshBase;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.brisalia.lorvano.R;
import com.lorvano.bean.RateAddRateData;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.ActivityStack;
import com.lorvano.util.DateUtil;
import com.lorvano.util.HttpClient2;
import com.lorvano.util.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class TradeHistoryFragment2 extends Fragment {

    /**
     * The host activity, stored in onAttach. onAttach runs before onCreateView, so this is set
     * before rows are inflated or tasks show toasts.
     */
    private Context hostContext;
    private View view,headerView;
    private PullToRefreshListView listView;
    private View loadingView;
    /**
     * Backing list for TradeAdapter, which calls size() on it directly, so it must never be null
     * while the list can draw.
     */
    public List<RateAddRateData> rateData;
    /**
     * Last page number requested. Example: after a refresh it is 1, a load-more raises it to 2,
     * and a failed load-more puts it back to 1.
     */
    private int page;
    /**
     * Cleared by the first load, started from setUserVisibleHint or onCreateView, so the automatic
     * load runs once. Later loads come through RefreshListener.
     */
    public boolean isInit = true;
    private TradeAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tradehistory_listview, null);
		headerView=inflater.inflate(R.layout.lv_history_header, null);

        // Created before initViews binds the adapter, so getCount has a list to read from the
        // start.
        rateData=new ArrayList<RateAddRateData>();
        

        initViews();
        // Covers the case where the visible hint arrived before the view existed and
        // setUserVisibleHint skipped the load.
        if (getUserVisibleHint() && isInit) {
            isInit = false;
            new RefreshTask().execute();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the fragment is added with its view. A visible hint that
        // arrives earlier is handled in onCreateView.
        if (isVisible()) {
            if (isVisibleToUser && isInit) {
                // isInit is cleared before the task starts, so a second visible hint cannot start
                // another automatic load.
                isInit = false;
                new RefreshTask().execute();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initViews() {
        loadingView = view.findViewById(R.id.pb_trade_loading);
        loadingView.setVisibility(View.GONE);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_tradehistory);
        // Enables both pull directions, so RefreshListener can receive both of its callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        String date = DateUtil.getChineseDateTime();
        // 下拉刷新文本（下拉刷新头部）
        listView.e(true, false).setLastUpdatedLabel("下拉刷新");
        listView.e(true, false).setLastUpdatedLabel(date);
        listView.e(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        listView.e(true, false).setRefreshingLabel(date);// 刷新时

        // 加载更多文本（上拉加载更多的尾部）
        listView.e(false, true).setLastUpdatedLabel("加载更多");
        listView.e(false, true).setPullLabel(""); // 刚下拉时，显示的提示
        listView.e(false, true).setRefreshingLabel("正在加载..."); // 刷新时
        listView.e(false, true).setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示

        // 获取可刷新视图
        ListView view = listView.getRefreshableView();
        // 设置刷新监听
        listView.setOnRefreshListener(new RefreshListener(this));
        
        
       
        
        // Added before setAdapter, since older ListView versions reject header views added after
        // an adapter is set.
        view.addHeaderView(headerView);
        
        // Clearing the divider and setting its height to 0 removes the lines between rows; the
        // alternating backgrounds in getView separate them instead.
        view.setDivider(null);
        view.setDividerHeight(0);
        
        adapter = new TradeAdapter();

        view.setAdapter(adapter);
        
        

    }
    
    /**
     * getItem returns the position itself, not the record; getView reads records straight from
     * rateData.
     */
    private class TradeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rateData.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row already carries its ViewHolder as a tag, so the four findViewById
            // lookups run only when a row is first inflated.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = View
                        .inflate(hostContext, R.layout.fragment_tradehistory_rate_item, null);
                holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_trade_time);
                holder.amountView = (TextView) convertView.findViewById(R.id.tv_trade_yueAccount_num);
                holder.typeView = (TextView) convertView.findViewById(R.id.tv_trade_yueAccount);
                holder.endTimeView = (TextView) convertView.findViewById(R.id.tv_trade_date);
                
               
                convertView.setTag(holder);
            }
           
            RateAddRateData item = rateData.get(position);
          
            
            // Each row is first reset to colour f2 because a recycled view may still carry the
            // drawable from an even row. Example: position 3 shows f2, position 4 shows
            // fragment_block_bg.
            convertView.setBackgroundColor(getResources().getColor(R.color.f2));
            if (position % 2 == 0) {
            	convertView.setBackgroundResource(R.drawable.fragment_block_bg);
            }

            
            holder.startTimeView.setText(item.getStart_time());
            holder.typeView.setText(item.getType());
            // The amount text is the action string followed directly by the rights string, with no
            // separator.
            holder.amountView.setText(item.getAction()+item.getRights());
            holder.endTimeView.setText(item.getEnd_time());
           
            
            return convertView;
        }
        
       
    }
    
    /**
     * Static, so it holds no reference to the fragment; it only caches the row's four TextViews.
     */
    private static class ViewHolder {
        TextView startTimeView;
        TextView amountView,typeView;
        TextView endTimeView;
   
       
    }

    /**
     * 处理刷新
     */
    class RefreshTask extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            // The task is not cancelled here, so doInBackground still sends the request.
            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
            	Toast.makeText(hostContext.getApplicationContext(),
              		 		  "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Always restarts from page 1. The page number is sent under AppGlobals.pageParam,
            // with type 5.
            page = 1;

			HttpClient2 client=new HttpClient2();
			Map<String,String> fields=new HashMap<String,String>();
			fields.put(AppGlobals.pageParam, page +"");
			fields.put(AppGlobals.typeParam, "5");
			
			// The session token travels as a request header, not as a form field.
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			
			return client.request("https://www.lendingapp.example/Generalsituationnewmobile/trading_records",
							fields,header);

        }

        @Override
        protected void onPostExecute(String result) {
            loadingView.setVisibility(View.GONE);
            // The spinner and the pull indicator are both ended before the result is examined, so
            // neither stays on in any branch.
            listView.onRefreshComplete();

            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    if ("0".equals(obj.getString("state"))) {
                        obj = JSON.parseObject(obj.getString("data"));
                        String tmp = obj.getString("records");
                        // Replaces the list object rather than clearing it; TradeAdapter reads the
                        // field on each call, so it follows the new list.
                        rateData = JSON.parseArray(tmp,
                        		RateAddRateData.class);
                        // getCount calls rateData.size(), so a null parse result is swapped for an
                        // empty list.
                        if (rateData == null) {
                            rateData = new ArrayList<RateAddRateData>();
                        }

                        if (rateData.size() == 0) {
                            // Notifying on an empty result removes the rows of the previous load
                            // before the no-records toast.
                            adapter.notifyDataSetChanged();
                            Toast.makeText(hostContext.getApplicationContext(),
                                    "您还没有定存加息记录", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                        
                            	adapter.notifyDataSetChanged();
                                
                            
                        }
                    } else if(obj.getString("state").equals("81")||obj.getString("state").equals("83")){
                		ActivityStack.getInstance().showReloginDialog(hostContext, obj.getString("msg"));
                	}else {
                        Toast.makeText(hostContext.getApplicationContext(),
                                obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(hostContext.getApplicationContext(),
                            "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(hostContext.getApplicationContext(),
                		  "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 加载更多
     */
    class LoadMoreTask extends AsyncTask<Void, Void, String> {
        /**
         * The page number this task asked for, kept so onPostExecute can roll page back to one
         * below it.
         */
        private int tempPage;

        @Override
        protected void onPreExecute() {

            if (!NetworkUtil.isNetworkAvailable(hostContext)) {
            	Toast.makeText(hostContext.getApplicationContext(),
            			  "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            	 loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on the worker thread. Example: page 1 becomes 2 and page 2 is requested.
            page++;
            tempPage = page;
            
            HttpClient2 client=new HttpClient2();
			Map<String,String> fields=new HashMap<String,String>();
			fields.put(AppGlobals.pageParam, page +"");
			fields.put(AppGlobals.typeParam, "5");
			
			Map<String, String> header = new HashMap<String, String>();
			header.put("token", AppGlobals.token);
			
			return client.request("https://www.lendingapp.example/Generalsituationnewmobile/trading_records",
							fields,header);

        }

        @Override
        protected void onPostExecute(String result) {
            loadingView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (StringUtils.isNotBlank(result)) {
                try {
                    JSONObject obj = JSON.parseObject(result);
                    if ("0".equals(obj.getString("state"))) {
                        obj = JSON.parseObject(obj.getString("data"));
                        String tmp = obj.getString("records");
                        List<RateAddRateData> temp = JSON.parseArray(tmp,
                        		RateAddRateData.class);

                        // If records cannot be parsed into a list, size() throws and the catch
                        // below rolls page back.
                        if (temp.size() == 0) {
                            Toast.makeText(hostContext.getApplicationContext(),
                                    "没有更多定存加息记录加载", Toast.LENGTH_SHORT).show();
                        } else {
                            // Rows are appended after the existing records and the list redraws.
                            rateData.addAll(temp);
                            		adapter.notifyDataSetChanged();
                            
                          
                        }
                    } else {
                        // Any non-zero state, including 81 and 83, rolls page back so the next
                        // load-more asks for the same page again. Example: tempPage 3 sets page to
                        // 2, and the next LoadMoreTask requests 3.
                        page = tempPage - 1;
                        Toast.makeText(hostContext.getApplicationContext(),
                                obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse failures roll page back the same way but show no toast; only the stack
                    // trace is printed.
                    page = tempPage - 1;
                    e.printStackTrace();
                }
            } else {

                // A blank response also rolls page back and shows the network toast.
                page = tempPage - 1;
                Toast.makeText(hostContext.getApplicationContext(),
                		  "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
   }




}
