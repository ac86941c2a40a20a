/*
 * Shows rows of string maps in the invite detail item layout, filling its four fields from the
 * keys idx, date, amount and action. A null or empty list gives no rows. updateListView replaces
 * the list and redraws. Each inflated row keeps its four child views in a holder tag for reuse,
 * and no colors are changed here.
 */
package com.lorvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalia.lorvano.R;

import java.util.List;
import java.util.Map;

public class InviteDetailHuoqiAdapter extends BaseAdapter {

    private List<Map<String,String>> list = null;

    private Context mContext;
    
    private String satuts;

    public InviteDetailHuoqiAdapter(Context mContext, List<Map<String,String>> list,String s) {
        this.mContext = mContext;
        this.list = list;
        this.satuts = s;

    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<Map<String,String>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if(list == null || list.size() == 0){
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

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
    	InviteDetailHuoqiViewHolder inviteDetailViewHolder = null;
        // No data means no view; getCount returns zero in the same case.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (view == null) {
                inviteDetailViewHolder = new InviteDetailHuoqiViewHolder();
                // Shares the invite detail row layout, so the four TextViews are found by that
                // layout's ids.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_detail, null);
                inviteDetailViewHolder.periodView = (TextView) view.findViewById(R.id.invite_item_qs);
                inviteDetailViewHolder.amountView = (TextView) view.findViewById(R.id.invite_item_bj);
                inviteDetailViewHolder.gainsView = (TextView) view.findViewById(R.id.invite_item_lx);
                inviteDetailViewHolder.dateView = (TextView) view.findViewById(R.id.invite_item_rq);
                view.setTag(inviteDetailViewHolder);
            } else {
                inviteDetailViewHolder = (InviteDetailHuoqiViewHolder) view.getTag();
            }

            Map<String,String> mContent = list.get(position);
            try {
            	// Holder names follow the shared layout rather than this data: the period view
            	// gets idx, the amount view gets date, the gains view gets amount and the date
            	// view gets action.
            	inviteDetailViewHolder.periodView.setText(""+mContent.get("idx"));
            	inviteDetailViewHolder.amountView.setText(""+mContent.get("date"));
            	// Set without the "" prefix, so a missing amount leaves the field empty rather
            	// than showing null.
            	inviteDetailViewHolder.gainsView.setText(mContent.get("amount"));
            	inviteDetailViewHolder.dateView.setText(""+mContent.get("action"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    private static class InviteDetailHuoqiViewHolder {
        /**
         * 期数
         */
        private TextView periodView;
        /**
         * 本金
         */
        private TextView amountView;
        /**
         * 赚得利息
         */
        private TextView gainsView;
        /**
         * 返款日期
         */
        private TextView dateView;
    }

}
