/*
 * Feeds a list widget from a list of string maps, one row per map, with each row inflated from one
 * layout and filled from fixed keys. Rows are recycled through a holder stored as the view tag,
 * but every call looks the text views up again and rewrites all of them. updateListView swaps in a
 * whole new list and asks the widget to redraw.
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

public class payAmountAdapter extends BaseAdapter {
    private List<Map<String, String>> list = null;
    private Context mContext;

    public payAmountAdapter(Context mContext, List<Map<String, String>> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public void updateListView(List<Map<String, String>> list) {
        this.list = list;
        // Without this notify call the widget would keep the old row count and rows bound to the
        // previous list.
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null list and an empty list both give zero rows, the same cases in which getView
        // returns null.
        if (this.list == null || this.list.size() == 0) {
            return 0;
        }
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Map<String, String> hm;
        View view;
        if (this.list == null || this.list.size() == 0) {
            return null;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_combinaction, null);
            // The holder is tagged only on newly inflated views; recycled views get it back from
            // their tag.
            convertView.setTag(holder);
            hm = (Map) this.list.get(position);
            view = convertView;
        } else {
            holder = (ViewHolder) convertView.getTag();
            hm = (Map) this.list.get(position);
            view = convertView;
        }
        try {
            holder.title = (TextView) view.findViewById(R.id.dc_total_unit);
            holder.amountView = (TextView) view.findViewById(R.id.item_zq_num);
            holder.rateView = (TextView) view.findViewById(R.id.item_zq_lilv);
            holder.statusView = (TextView) view.findViewById(R.id.item_zq_state);
            holder.nameView = (TextView) view.findViewById(R.id.item_zq_name);
            holder.interestView = (TextView) view.findViewById(R.id.item_zq_lixi);
            String str = (String) hm.get("title_name");
            // Names longer than 15 characters are cut to their first 15 plus "...", so a
            // 20-character name is shown as 18 characters.
            if (str != null && str.length() > 15) {
                str = str.substring(0, 15) + "...";
            }
            // The "title" value fills the total-unit view, while the shortened "title_name" value
            // goes to the name view.
            holder.title.setText((CharSequence) hm.get("title"));
            holder.amountView.setText((CharSequence) hm.get("amount"));
            // Adds a percent sign to the raw rate text, so "8.5" is shown as "8.5%".
            holder.rateView.setText(((String) hm.get("rate")) + "%");
            holder.statusView.setText((CharSequence) hm.get("status"));
            holder.nameView.setText(str);
            holder.interestView.setText((CharSequence) hm.get("wait_principal"));
            holder.statusTitleView = (TextView) view.findViewById(R.id.textView1);
            holder.statusTitleView.setText((CharSequence) hm.get("status_title"));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return view;
    }

    private static class ViewHolder {
        private TextView amountView;
        private TextView rateView;
        private TextView statusView;
        private TextView nameView;
        private TextView interestView;
        private TextView statusTitleView;
        private TextView title;
    }
}
