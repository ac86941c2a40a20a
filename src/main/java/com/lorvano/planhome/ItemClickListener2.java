/*
 * Opens the detail screen for a tapped loan row, choosing the activity from the row's type and
 * passing its id, the current plan title and own_type.
 */
package com.lorvano.planhome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.activity.InvestDetailActivity;
import com.lorvano.activity.InvestDetailHuoqiActivity;
import com.lorvano.util.NavigationUtil;

class ItemClickListener2 implements AdapterView.OnItemClickListener {
    final PlanHomeFragment2 fragment;

    ItemClickListener2(PlanHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg, int position,
                            long arg3) {
        // Positions 0 and 1 are header rows, matching the row 2 used by setScrollOffset, so a tap
        // on position 2 reads dataList index 0 and header taps do nothing.
        if (position > 1) {
            TextView plantext = (TextView) fragment.activity
                    .findViewById(R.id.plan_titleText);
            // type：1-定期 2-活期
            String type = fragment.dataList.get(position - 2).get("type");
            // Rows with a type other than "1" or "2" open nothing; the list tasks store "1"
            // whenever the server omits type.
            if ("1".equals(type)) {

                NavigationUtil.startActivityWithTypes(
                        fragment.activity,
                        InvestDetailActivity.class, fragment.dataList.get(position - 2)
                                .get("id"), plantext.getText().toString(), "3",
                        type, fragment.dataList.get(position - 2).get("own_type"));
            } else if ("2".equals(type)) {
                NavigationUtil.startActivityWithTypes(
                        fragment.activity,
                        InvestDetailHuoqiActivity.class, fragment.dataList.get(position - 2)
                                .get("id"), plantext.getText().toString(), "3",
                        type, fragment.dataList.get(position - 2).get("own_type"));
            }
        }
    }
}
