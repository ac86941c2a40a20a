/*
 * Opens the detail screen for a tapped loan row, picking the activity from the row's type and
 * passing its id, the plan title text and own_type.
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

class ItemClickListener implements AdapterView.OnItemClickListener {
    final PlanHomeFragment owner;

    ItemClickListener(PlanHomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are skipped and position 2 maps to loanList index 0, so tapping
        // position 5 opens loanList.get(3).
        if (position > 1) {
            TextView ownName = (TextView)owner.activity.findViewById(R.id.plan_titleText);
            String type = owner.loanList.get(position - 2).get("type");
            // Types other than "1" and "2" open nothing; a missing type was already stored as "1"
            // when the list was parsed.
            if("1".equals(type)) {
                NavigationUtil.startActivityWithTypes(owner.activity, InvestDetailActivity.class, owner.loanList.get(position - 2).get("id"), ownName.getText().toString(), "4", type, owner.loanList.get(position - 2).get("own_type"));
            }else if("2".equals(type)){

                NavigationUtil.startActivityWithTypes(owner.activity, InvestDetailHuoqiActivity.class, owner.loanList.get(position - 2).get("id"), ownName.getText().toString(), "4",type,owner.loanList.get(position-2).get("own_type"));

            }
        }
    }
}
