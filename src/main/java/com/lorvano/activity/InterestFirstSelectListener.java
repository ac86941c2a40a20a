/*
 * Action-sheet choice that sets the deposit form's repayment type to interest first and principal
 * later. It stores status code "2", sets and recolors the type label, hides the day and month
 * icons and shows the unselected month icon.
 */
package com.lorvano.activity;

import android.view.View;

import com.brisalia.lorvano.R;
import com.lorvano.views.ActionSheetDialog;

class InterestFirstSelectListener implements ActionSheetDialog.OnItemClickListener{
    final DepositsHistoryActivity activity;

    InterestFirstSelectListener(DepositsHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        activity.status = "2";
        //先息后本
        activity.repayTypeView.setText("先息后本");
        activity.repayTypeView.setTextColor(activity.getResources().getColor(R.color.b7));
        activity.dayIcon.setVisibility(View.GONE);
        activity.monthIcon.setVisibility(View.GONE);
        activity.monthUnselectedIcon.setVisibility(View.VISIBLE);
        // A repay_day other than "0" shows the end layout in place of the deadline layout; with
        // "0" the deadline layout shows. repay_day must be non-null here.
        if (!activity.repay_day.equals("0")) {
            activity.endLayout.setVisibility(View.VISIBLE);
            activity.deadlineLayout.setVisibility(View.GONE);
        }
        else {
            activity.endLayout.setVisibility(View.GONE);
            activity.deadlineLayout.setVisibility(View.VISIBLE);
        }
    }
}
