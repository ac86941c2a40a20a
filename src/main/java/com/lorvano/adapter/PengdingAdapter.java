/*
 * Adapts a list of string maps to rows inflated from the pending list layout, each row holding a
 * total unit, a number and a rate TextView. These views are cached in a holder tag for recycled
 * rows. On each bind getView reads the row's map and gives the rate view a click listener. A null
 * or empty list gives no rows, and updateListView swaps the list and redraws.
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

public class PengdingAdapter extends BaseAdapter {

    private List<Map<String,String>> list = null;

    private Context mContext;

    public PengdingAdapter(Context mContext, List<Map<String,String>> list) {
        this.mContext = mContext;
        this.list = list;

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
        // Needed because the constructor and updateListView both accept a null list.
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
        PengdingViewHolder inviteDetailViewHolder = null;
        // For a null or empty list no row is built and null is returned.
        if(list != null && list.size() != 0){
            if (view == null) {
                inviteDetailViewHolder = new PengdingViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_pengding_listview, null);
    
                inviteDetailViewHolder.totalUnitView = (TextView) view.findViewById(R.id.dc_total_unit);
                inviteDetailViewHolder.zqNumView = (TextView) view.findViewById(R.id.item_zq_num);
                inviteDetailViewHolder.zqRateView = (TextView) view.findViewById(R.id.item_zq_lilv);
    
                view.setTag(inviteDetailViewHolder);
            } else {
            	inviteDetailViewHolder = (PengdingViewHolder) view.getTag();
            }
    
            Map<String,String> mContent = list.get(position);
    
            try {
                // A new listener object is set on every bind, replacing any from the row's earlier
                // use; setting one also makes the rate view clickable.
                inviteDetailViewHolder.zqRateView.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            view = null;
        }
        return view;
    }

    /**
     * Caches the three child views so recycled rows avoid findViewById.
     */
    private static class PengdingViewHolder {

        private TextView totalUnitView;

        private TextView zqNumView;
        
        private TextView zqRateView;

    }

}
