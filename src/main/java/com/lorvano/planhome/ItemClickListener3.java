/*
 * Opens the detail screen for a tapped loan row. It maps the list position to an index in loanList
 * and reads the row's type. Type "1" opens InvestDetailActivity and type "2" opens
 * InvestDetailHuoqiActivity. Both get the row id, the activity's plan title text, "2", the type
 * and own_type. Any other type ignores the tap.
 */
package com.lorvano.planhome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.activity.InvestDetailActivity;
import com.lorvano.activity.InvestDetailHuoqiActivity;
import com.lorvano.util.NavigationUtil;

import java.util.Map;

class ItemClickListener3 implements AdapterView.OnItemClickListener {
    final PlanHomeFragment3 fragment;

    ItemClickListener3(PlanHomeFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the first two rows are header rows
        if (position > 1) {
            TextView titleView = (TextView) fragment.activity.findViewById(R.id.plan_titleText);
            // Position 2 maps to loanList index 0, position 5 to index 3; rows loaded without a
            // type were stored as "1".
            String type = fragment.loanList.get(position - 2).get("type");
            if ("1".equals(type)) {
                NavigationUtil.startActivityWithTypes(fragment.activity, InvestDetailActivity.class, fragment.loanList.get(position - 2).get("id"), titleView.getText().toString(), "2", type, fragment.loanList.get(position - 2).get("own_type"));
            } else if ("2".equals(type)) {//活期
                NavigationUtil.startActivityWithTypes(fragment.activity, InvestDetailHuoqiActivity.class, fragment.loanList.get(position - 2).get("id"), titleView.getText().toString(), "2", type, fragment.loanList.get(position - 2).get("own_type"));
            }
        }
    }
}
