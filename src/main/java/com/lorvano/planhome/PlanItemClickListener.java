/*
 * Opens a detail screen for the tapped plan item. The item's "type" picks the activity. Its id,
 * its own_type and the current title text are passed along.
 */
package com.lorvano.planhome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.activity.InvestDetailActivity;
import com.lorvano.activity.InvestDetailHuoqiActivity;
import com.lorvano.util.NavigationUtil;

class PlanItemClickListener implements AdapterView.OnItemClickListener {
	final PlanFragment planFragment;

	PlanItemClickListener(PlanFragment planFragment) {
		this.planFragment = planFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// positions 0 and 1 are header rows, items start at 2
		if (position > 1) {
			// The title is read from the hosting activity's view tree and forwarded unchanged with
			// the item's id.
			TextView titleText = (TextView) planFragment.activity
					.findViewById(R.id.plan_titleText);
			String invest_type = planFragment.items.get(position - 2).get("type");
			// Type "1" opens InvestDetailActivity and "2" opens InvestDetailHuoqiActivity. Any
			// other value, including null, opens nothing.
			if ("1".equals(invest_type)) {
				NavigationUtil.startActivityWithTypes(planFragment.activity,
						InvestDetailActivity.class, planFragment.items.get(
								position - 2).get("id"), titleText.getText()
								.toString(), "1", invest_type,
						planFragment.items.get(position - 2).get("own_type"));
			} else if ("2".equals(invest_type)) {
				NavigationUtil.startActivityWithTypes(planFragment.activity,
						InvestDetailHuoqiActivity.class, planFragment.items
								.get(position - 2).get("id"), titleText.getText()
								.toString(), "1", invest_type,
						planFragment.items.get(position - 2).get("own_type"));
			}
		}
	}
}
