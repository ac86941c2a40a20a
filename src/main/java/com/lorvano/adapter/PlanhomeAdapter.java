/*
 * Shows a mixed list of string-map rows that all inflate one layout containing two blocks. The
 * map's type key chooses the block: type "1" shows the dingqi block and type "2" shows the huoqi
 * block, each hiding the other. Each TextView gets a label key joined to its value key.
 * getItemViewType groups rows for recycling by own_type and, when the isDS flag from the
 * four-argument constructor is set, also by type, so a recycled view only returns to rows of its
 * group. A null or empty list yields no rows.
 */
package com.lorvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brisalia.lorvano.R;

import java.util.List;
import java.util.Map;

public class PlanhomeAdapter extends BaseAdapter {

    private List<Map<String, String>> list = null;

    private Context mContext;
    private int tindex;
    /**
     * Stays false when the three-argument constructor is used.
     */
    private boolean isDS;
    public PlanhomeAdapter(Context mContext, List<Map<String, String>> list, int tindex) {
        this.mContext = mContext;
        this.list = list;
        this.tindex = tindex;

    }

    public PlanhomeAdapter(Context mContext, List<Map<String, String>> list, int tindex, boolean isds) {
    	// Delegates so the context and list setup stay in one place, then sets the flag.
    	this(mContext,list,tindex);
    	this.isDS = isds;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<Map<String, String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null || list.size() == 0) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * One holder covers both blocks because every row inflates the same layout containing both.
     */
    private static class PlanhomeViewHolder {
        // dingqi
        private TextView title;
        private TextView paywayView;
        private TextView amountNameView;
        private TextView startDateView;
        private LinearLayout dingqiLayout;

        // huoqi
        private LinearLayout huoqiLayout;
        private TextView huoqiTitleView;
        private TextView interestTypeView;
        private TextView investView;
        private TextView rateView;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        PlanhomeViewHolder planhomeViewHolder = null;
        // No data means no view; getCount returns zero in the same case.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            // The try spans inflation and binding; a failure is printed and the view is returned
            // as far as it got.
            try {
                if (view == null) {
                    planhomeViewHolder = new PlanhomeViewHolder();
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_home_action, null);
                    planhomeViewHolder.dingqiLayout = (LinearLayout) view.findViewById(R.id.rl_dingqi_item);
                    // 定期
                    planhomeViewHolder.title = (TextView) view.findViewById(R.id.plan_total_name);
                    planhomeViewHolder.amountNameView = (TextView) view.findViewById(R.id.plan_AmountName);
                    planhomeViewHolder.paywayView = (TextView) view.findViewById(R.id.plan_PaywayName);
                    planhomeViewHolder.startDateView = (TextView) view.findViewById(R.id.plan_StartDateName);
                    // 活期
                    planhomeViewHolder.huoqiLayout = (LinearLayout) view.findViewById(R.id.rl_huoqi_item);
                    planhomeViewHolder.huoqiTitleView = (TextView) view.findViewById(R.id.tv_huoqi_title);
                    planhomeViewHolder.interestTypeView = (TextView) view.findViewById(R.id.tv_jixifangshi_name);
                    planhomeViewHolder.investView = (TextView) view.findViewById(R.id.tv_touzizijin_name);
                    planhomeViewHolder.rateView = (TextView) view.findViewById(R.id.tv_nianhuashouyi_name);
                    view.setTag(planhomeViewHolder);
                } else {
                    planhomeViewHolder = (PlanhomeViewHolder) view.getTag();
                }


                // type 1 定期 2 活期
                Map<String, String> mContent = list.get(position);

                String type = mContent.get("type");
                // Only types "1" and "2" set visibility and text; any other or missing type leaves
                // the row's views as they were.
                if ("1".equals(type)) {
                    planhomeViewHolder.dingqiLayout.setVisibility(View.VISIBLE);
                    planhomeViewHolder.huoqiLayout.setVisibility(View.GONE);
                    planhomeViewHolder.title.setText(mContent.get("title"));
                    // Label and value are joined with no separator: PeroidName "Term:" and
                    // PeroidValue "12" give "Term:12", and a missing key shows as null.
                    planhomeViewHolder.paywayView.setText(mContent.get("PeroidName") + mContent.get("PeroidValue"));
                    planhomeViewHolder.amountNameView.setText(mContent.get("AmountName") + mContent.get("AmountValue"));
                    planhomeViewHolder.startDateView.setText(mContent.get("StartDateName") + mContent.get("StartDateValue"));
                    
                } else if ("2".equals(type)) {
                    planhomeViewHolder.huoqiLayout.setVisibility(View.VISIBLE);
                    planhomeViewHolder.dingqiLayout.setVisibility(View.GONE);
                    planhomeViewHolder.huoqiTitleView.setText(mContent.get("title"));
                    planhomeViewHolder.interestTypeView.setText(mContent.get("InterestTypeName") + mContent.get("InterestTypeValue"));
                    planhomeViewHolder.investView.setText(mContent.get("AmountName") + mContent.get("AmountValue"));
                    planhomeViewHolder.rateView.setText(mContent.get("RateName") + mContent.get("RateValue"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Declares four recycle groups; getItemViewType returns only values below this count, as
        // the list view requires.
        return 4; 
    }

    /**
     * type =1 定期 2 活期
     */
    @Override
    public int getItemViewType(int position) {
    	// Both keys may be missing; a missing value never equals "1", so it takes the non-"1"
    	// branch.
    	String type = list.get(position).get("type");
        String own_type = list.get(position).get("own_type");
    	// With isDS, own_type "1" always gives 0; otherwise type "1" gives 1 and any other type
    	// gives 3, so type "2" with own_type "0" gives 3. Without isDS only own_type counts: "1"
    	// gives 0, anything else gives 1.
    	if(isDS){
    		if("1".equals(type)){
    			if("1".equals(own_type)){
    				return 0;
    			}else{
    				return 1;
    			}
    		}else{
    			if("1".equals(own_type)){
    				return 0;
    			}else{
    				return 3;
    			}
    		}
    	}else{
	    	if("1".equals(own_type)){
				return 0;
	    	}else{
				return 1;
	    	}
    	}
    }

}
