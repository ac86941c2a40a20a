/*
 * Action-sheet choice for principal and interest repaid at maturity. It stores status code "3",
 * sets and recolors the type label, and shows the month icon, the only one of the four repayment
 * choices that does. The deadline layout shows whatever repay_day is.
 */
package com.lorvano.activity;

import android.view.View;

import com.brisalia.lorvano.R;
import com.lorvano.views.ActionSheetDialog;

class MaturityRepaySelectListener implements ActionSheetDialog.OnItemClickListener{

    final DepositsHistoryActivity activity;

    MaturityRepaySelectListener(DepositsHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        activity.status = "3";
        //到期还本息
        activity.repayTypeView.setText("到期还本息");
        activity.repayTypeView.setTextColor(activity.getResources().getColor(R.color.b7));
        activity.dayIcon.setVisibility(View.GONE);
        activity.monthIcon.setVisibility(View.VISIBLE);
        activity.monthUnselectedIcon.setVisibility(View.GONE);
        activity.endLayout.setVisibility(View.GONE);
        activity.deadlineLayout.setVisibility(View.VISIBLE);
    }
}
