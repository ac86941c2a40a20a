/*
 * Item-click handler for the sorted platform list of FindPlatformActvity. The fields of the tapped
 * row's sort model are copied into a new FindPlatformData, which is saved to history. Then either
 * the record-type dialog is shown or DepositsHistoryActivity opens directly, the same flow
 * PlatformItemClickListener2 follows for history entries.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;
import com.lorvano.util.NavigationUtil;

class SortedPlatformItemClickListener implements AdapterView.OnItemClickListener{
    final FindPlatformActvity owner;

    SortedPlatformItemClickListener(FindPlatformActvity owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The first two rows are skipped, so taps there do nothing, and row i maps to sortModels
        // index i - 2; for example, row 5 reads model 3.
        if (i >= 2) {
            FindPlatformData data = new FindPlatformData();
            data.setId(owner.sortModels.get(i - 2).getId());
            data.setName(owner.sortModels.get(i - 2).getName());
            data.setRepay_day(owner.sortModels.get(i - 2).getRepay_day());
            data.setLogo(owner.sortModels.get(i - 2).getIcon());
            // The copied isIsExistAlive flag decides below whether the dialog is shown or the
            // deposits screen opens at once.
            data.setIsExistAlive(owner.sortModels.get(i - 2).isIsExistAlive());
            owner.saveHistory(data);
            if (data.isIsExistAlive()) {
                try {
                    SweetAlertDialog dialog = new SweetAlertDialog(owner.activity)
                            .setTitleText("请选择记账类型")
                            .setCancelText("活期")
                            .setConfirmText("定期")
                            .setCancelBackground(true)
                            .showCancelButton(true)
                            .setCancelClickListener(new SortedCurrentAccountCancelListener(this,data))
                            .setConfirmClickListener(new SortedFixedTermConfirmListener(this,data));
                    dialog.show();

                }catch(Exception e){
                    // A failure to build or show the dialog is only logged, leaving the user on
                    // this screen with the entry already saved to history.
                    e.printStackTrace();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("repay_day", data.getRepay_day());
                bundle.putString("id", data.getId());
                bundle.putString("name", data.getName());
                NavigationUtil.startActivityWithBundle(owner.activity, DepositsHistoryActivity.class, bundle);
            }
        }

    }
}
