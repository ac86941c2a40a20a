/*
 * Action-sheet choice for equal installments of principal and interest. It stores status code "1",
 * sets and recolors the type label, hides the day and month icons, shows the unselected month
 * icon, and always shows the deadline layout rather than the end layout.
 */
package com.lorvano.activity;

import android.view.View;

import com.brisalia.lorvano.R;
import com.lorvano.views.ActionSheetDialog;

class PrincipalInterestSelectListener implements ActionSheetDialog.OnItemClickListener{

    final DepositsHistoryActivity activity;

    PrincipalInterestSelectListener(DepositsHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        activity.status = "1";
        //等额本息
        activity.repayTypeView.setText("等额本息");
        activity.repayTypeView.setTextColor(activity.getResources().getColor(R.color.b7));
        activity.dayIcon.setVisibility(View.GONE);
        activity.monthIcon.setVisibility(View.GONE);
        activity.monthUnselectedIcon.setVisibility(View.VISIBLE);
        activity.endLayout.setVisibility(View.GONE);
        activity.deadlineLayout.setVisibility(View.VISIBLE);
    }
}
