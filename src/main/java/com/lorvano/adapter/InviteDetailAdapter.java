/*
 * Shows rows of string maps, each filling a phase, an amount, gains and a back date from fixed
 * keys. Next to each row's views, the holder stores the text colors the freshly inflated layout
 * gave them. Each bind restores those colors before deciding whether to dim the row. The satuts
 * string from the constructor is fixed for the adapter's life; when it equals "2", rows whose
 * status is not "1" are drawn in one fixed color. A null or empty list yields no rows, and
 * updateListView swaps the list and redraws.
 */
package com.lorvano.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalia.lorvano.R;

import java.util.List;
import java.util.Map;

public class InviteDetailAdapter extends BaseAdapter {

    private List<Map<String,String>> list = null;

    private Context mContext;
    
    /**
     * Compared with "2" on every bind, inside the try; if it is null, the resulting exception is
     * caught, and the row keeps the colors restored just before.
     */
    private String satuts;

    public InviteDetailAdapter(Context mContext, List<Map<String,String>> list,String s) {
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
        InviteDetailViewHolder inviteDetailViewHolder = null;
        // Returns no view for a null or empty list; getCount returns zero then, so the list view
        // should not ask.
        if (list == null || list.size() == 0) {
            return null;
        } else {
            if (view == null) {
                inviteDetailViewHolder = new InviteDetailViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_invite_detail, null);
                inviteDetailViewHolder.periodView = (TextView) view.findViewById(R.id.invite_item_qs);
                inviteDetailViewHolder.amountView = (TextView) view.findViewById(R.id.invite_item_bj);
                inviteDetailViewHolder.gainsView = (TextView) view.findViewById(R.id.invite_item_lx);
                inviteDetailViewHolder.dateView = (TextView) view.findViewById(R.id.invite_item_rq);
                // Captured once, straight after inflation, before any bind can recolor the fields.
                inviteDetailViewHolder.periodColors = inviteDetailViewHolder.periodView.getTextColors();
                inviteDetailViewHolder.amountColors = inviteDetailViewHolder.amountView.getTextColors();
                inviteDetailViewHolder.gainsColors = inviteDetailViewHolder.gainsView.getTextColors();
                inviteDetailViewHolder.dateColors = inviteDetailViewHolder.dateView.getTextColors();
                view.setTag(inviteDetailViewHolder);
            } else {
                inviteDetailViewHolder = (InviteDetailViewHolder) view.getTag();
            }

            Map<String,String> mContent = list.get(position);
            try {
                // Prefixing "" turns a missing key into the text null; gains is set without it, so
                // a missing Gains value leaves that field empty.
                inviteDetailViewHolder.periodView.setText(""+mContent.get("Phase"));
                inviteDetailViewHolder.amountView.setText(""+mContent.get("Amount"));
                inviteDetailViewHolder.gainsView.setText(mContent.get("Gains"));
                inviteDetailViewHolder.dateView.setText(""+mContent.get("BackDate"));
                // Resetting to the captured colors first matters because a recycled row may still
                // be dimmed from an earlier item.
                inviteDetailViewHolder.periodView.setTextColor(inviteDetailViewHolder.periodColors);
                inviteDetailViewHolder.amountView.setTextColor(inviteDetailViewHolder.amountColors);
                inviteDetailViewHolder.gainsView.setTextColor(inviteDetailViewHolder.gainsColors);
                inviteDetailViewHolder.dateView.setTextColor(inviteDetailViewHolder.dateColors);
                // Example: satuts "2" with status "0" dims all four fields, while satuts "2" with
                // status "1", or satuts "1", keeps the layout colors; a missing status throws, is
                // caught below, and leaves the restored colors.
                if(satuts.equals("2")&&!mContent.get("status").equals("1")){
                    inviteDetailViewHolder.periodView.setTextColor(Color.parseColor("#dddddd"));
                    inviteDetailViewHolder.amountView.setTextColor(Color.parseColor("#dddddd"));
                    inviteDetailViewHolder.gainsView.setTextColor(Color.parseColor("#dddddd"));
                    inviteDetailViewHolder.dateView.setTextColor(Color.parseColor("#dddddd"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }

    private static class InviteDetailViewHolder {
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
        /**
         * The four fields' original ColorStateLists, used to undo dimming on reuse.
         */
        private ColorStateList periodColors;
        private ColorStateList amountColors;
        private ColorStateList gainsColors;
        private ColorStateList dateColors;
    }

}
