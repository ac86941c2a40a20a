/*
 * Item-click handler for the history list of FindPlatformActvity. The tapped entry is saved to
 * history first. When the platform reports isIsExistAlive, a dialog asks for the record type: its
 * cancel button goes to CurrentAccountCancelListener and its confirm button to
 * FixedTermConfirmListener. Otherwise DepositsHistoryActivity opens directly with the same bundle
 * keys the confirm listener uses.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.FindPlatformData;
import com.lorvano.util.NavigationUtil;

class PlatformItemClickListener2 implements AdapterView.OnItemClickListener {
    final FindPlatformActvity owner;

    PlatformItemClickListener2(FindPlatformActvity owner){
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i is used as an index into visibleHistory with no offset, unlike the sorted
        // list's click handler.
        final FindPlatformData data = owner.visibleHistory.get(i);
        owner.saveHistory(data);
        if(data.isIsExistAlive()){
            try {
                SweetAlertDialog dialog = new SweetAlertDialog(owner.activity)
                        .setTitleText("请选择记账类型")
                        .setCancelText("活期")
                        .setConfirmText("定期")
                        .setCancelBackground(true)
                        .showCancelButton(true)
                        .setCancelClickListener(new CurrentAccountCancelListener(this,data))
                        .setConfirmClickListener(new FixedTermConfirmListener(this,data));
                dialog.show();

            }catch(Exception e){
                // A failure to build or show the dialog is only logged, and no navigation happens
                // then.
                e.printStackTrace();
            }
        }else{
            Bundle bundle = new Bundle();
            bundle.putString("repay_day", data.getRepay_day());
            bundle.putString("id", data.getId());
            bundle.putString("name", data.getName());
            NavigationUtil.startActivityWithBundle(owner.activity, DepositsHistoryActivity.class, bundle);
        }
    }
}
