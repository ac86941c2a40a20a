/*
 * Confirms a dialog shown from PlatformHomeActivity.AddPayTask and opens CurrentHistoryActivity
 * for a CurrentPlatformData entry. With exactly one entry in list it goes there at once. Otherwise
 * it shows an action sheet with one item per entry, and a SheetItemClickListener opens the chosen
 * one. Both paths fill the same six bundle keys.
 */
package com.lorvano.activity;

import android.os.Bundle;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.views.ActionSheetDialog;

import java.util.List;

import com.lorvano.util.NavigationUtil;

/**
 * PlatformHomeActivity.AddPayTask 提示框确认
 * 单项时直接跳转 CurrentHistoryActivity，多项时弹出选择列表
 */

class CurrentHistoryClickListener implements SweetAlertDialog.OnSweetClickListener {

    final PlatformHomeActivity.AddPayTask holder;
    /**
     * This is a raw List: each element is cast to CurrentPlatformData, so an element of any other
     * type throws ClassCastException.
     */
    final List list;

    CurrentHistoryClickListener(PlatformHomeActivity.AddPayTask holder, List list) {
        this.holder = holder;
        this.list = list;
    }

    @Override
    public void onClick(SweetAlertDialog sDialog) {
        sDialog.dismiss();

        Bundle bundle;
        // An empty list also takes the else branch and shows an action sheet with no items.
        if (list.size() == 1) {
            bundle = new Bundle();
            bundle.putString("id", ((CurrentPlatformData) list.get(0)).getId());
            bundle.putString("company_id", holder.platformActivity.id);
            bundle.putString("company_name", holder.platformActivity.companyName);
            bundle.putString("name", ((CurrentPlatformData) list.get(0)).getName());
            bundle.putString("last_rate", ((CurrentPlatformData) list.get(0)).getLast_rate());
            bundle.putInt("alive_id",  ((CurrentPlatformData) list.get(0)).getAlive_id());
            NavigationUtil.startActivityWithBundle(holder.platformActivity.activity, CurrentHistoryActivity.class, bundle);
        } else {
            ActionSheetDialog dialog = new ActionSheetDialog(holder.platformActivity.activity);
            dialog.build().setCancelable(true).setCanceledOnTouchOutside(true);
            for(int i=0;i<list.size();i++){
                // Each item gets its own SheetItemClickListener holding that entry, so the tapped
                // item decides the target.
                final CurrentPlatformData data = (CurrentPlatformData)list.get(i);
                dialog.addItem(((CurrentPlatformData) list.get(i)).getName(), ActionSheetDialog.SheetItemColor.Blue,
                        new SheetItemClickListener(this, data));
            }
            dialog.show();
        }
    }

}
