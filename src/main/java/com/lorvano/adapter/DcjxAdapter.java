/*
 * Fills list rows from DcjxData records, each showing an annual rate, a plus-signed amount, a
 * start date, an end date and a label picked by the record's action. getCount and getView both
 * treat a null or empty list as having no rows. updateListView replaces the list and triggers a
 * redraw. Child views are found once per inflated row and kept in a DcjxViewHolder tag, and
 * timestamps are parsed as long values before DateUtil.formatDate formats them.
 */
package com.lorvano.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.bean.DcjxData;
import com.lorvano.util.DateUtil;

import java.util.List;

public class DcjxAdapter extends BaseAdapter {

    private List<DcjxData> list = null;

    private Context mContext;

    public DcjxAdapter(Context mContext, List<DcjxData> list) {
        this.mContext = mContext;
        this.list = list;

    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<DcjxData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Needed because both the constructor and updateListView accept a null list.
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
        DcjxViewHolder viewHolder = null;
        // With no data, no row is built and null is returned; getCount reports zero in the same
        // case, so the list view does not normally ask.
        if(list != null && list.size() != 0){
            if (view == null) {
                viewHolder = new DcjxViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_dcjx, null);
                viewHolder.yearRateView = (TextView) view.findViewById(R.id.dc_year_str);
                viewHolder.yearNumView = (TextView) view.findViewById(R.id.dc_year_num);
                viewHolder.inputTimeView = (TextView) view.findViewById(R.id.dc_input_time);
                viewHolder.endTimeView = (TextView) view.findViewById(R.id.dc_end_time);
                viewHolder.inputStrView = (TextView) view.findViewById(R.id.dc_input_str);
                viewHolder.endStrView = (TextView) view.findViewById(R.id.dc_end_str);
                viewHolder.inputTitleView = (TextView) view.findViewById(R.id.dc_input_title);
    
                view.setTag(viewHolder);
            } else {
            	viewHolder = (DcjxViewHolder) view.getTag();
            }
    
            DcjxData mContent = list.get(position);
    
            // Only position 0 changes the input title's visibility.
            if(position == 0){
            	viewHolder.inputTitleView.setVisibility(View.VISIBLE);
            }
            // A failure on any of the three lines, such as a non-numeric start time making
            // Long.parseLong throw, is printed and blanks the start-time field, while fields
            // already set keep their text.
            try {
								// Example: a rate of "5.2" gives "年化5.2%" and an amount of "100"
								// gives "+100"; string concatenation prints a null value as the
								// text null instead of throwing.
								viewHolder.yearRateView.setText("年化"+mContent.getYearFit()+"%");
								viewHolder.yearNumView.setText("+"+mContent.getInputNum());
								viewHolder.inputTimeView.setText(DateUtil.formatDate(Long.parseLong(mContent.getStartTime())));
					
            } catch (Exception e) {
                e.printStackTrace();
                viewHolder.inputTimeView.setText("");
            }
    
            // Action "1" selects the 转入 label and any other value selects 转出; a null action throws
            // here because this check is outside any try.
            if(mContent.getAction().equals("1")){
								viewHolder.inputStrView.setText("转入");
            }else{
								viewHolder.inputStrView.setText("转出");
            }
    
						viewHolder.endStrView.setText("到期");
						// A non-numeric end time is printed and leaves the end-time field empty.
						try {
							viewHolder.endTimeView.setText(DateUtil.formatDate(Long.parseLong(mContent.getEndTime())));
						} catch (Exception e) {
							e.printStackTrace();
							viewHolder.endTimeView.setText("");
						}
        }else{
            view = null;
        }
        return view;
    }

    /**
     * Holds the row's child views so that binding a recycled row skips findViewById.
     */
    private static class DcjxViewHolder{
        /**
         * 年化
         */
        private TextView yearRateView;
        /**
         * 投资金额
         */
        private TextView yearNumView;
        /**
         * 投资时间
         */
        private TextView inputTimeView;
        /**
         * 到期时间
         */
        private TextView endTimeView;
        /**
         * 需要改变的字样信息
         */
        private TextView inputStrView,endStrView;

        private TextView inputTitleView;
    }

}
