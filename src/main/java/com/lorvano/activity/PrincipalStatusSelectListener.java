/*
 * Action-sheet choice for equal principal repayment that stores status code "4". Its view changes
 * match PrincipalInterestSelectListener exactly: day and month icons hidden, unselected month icon
 * shown, deadline layout shown and end layout hidden. Only the label text and the status differ
 * between the two.
 */
package com.lorvano.activity;

import android.view.View;

import com.brisalia.lorvano.R;
import com.lorvano.views.ActionSheetDialog;

class PrincipalStatusSelectListener implements ActionSheetDialog.OnItemClickListener {
    final DepositsHistoryActivity activity;

    PrincipalStatusSelectListener(DepositsHistoryActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        activity.status = "4";
        //等额本金
        activity.repayTypeView.setText("等额本金");
        activity.repayTypeView.setTextColor(activity.getResources().getColor(R.color.b7));
        activity.dayIcon.setVisibility(View.GONE);
        activity.monthIcon.setVisibility(View.GONE);
        activity.monthUnselectedIcon.setVisibility(View.VISIBLE);
        activity.endLayout.setVisibility(View.GONE);
        activity.deadlineLayout.setVisibility(View.VISIBLE);
    }
}
