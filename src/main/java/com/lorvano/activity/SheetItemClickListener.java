/*
 * Action-sheet item handler that CurrentHistoryClickListener creates for one CurrentPlatformData
 * entry. On tap it opens CurrentHistoryActivity with the entry's id, name, last_rate and alive_id,
 * plus the platform's company id and name. These are the same keys the single-entry path fills.
 */
package com.lorvano.activity;

import android.os.Bundle;

import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.views.ActionSheetDialog;

import com.lorvano.util.NavigationUtil;

/**
 * PlatformHomeActivity
 * CurrentHistoryClickListener
 */

class SheetItemClickListener implements ActionSheetDialog.OnItemClickListener {
    final CurrentHistoryClickListener parent;
    final CurrentPlatformData data;

    SheetItemClickListener(CurrentHistoryClickListener parent, CurrentPlatformData data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onClick(int i) {
        // The target comes from data, which is fixed when the listener is built, not from the
        // tapped index i.
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getId());
        bundle.putString("company_id", parent.holder.platformActivity.id);
        bundle.putString("company_name", parent.holder.platformActivity.companyName);
        bundle.putString("name", data.getName());
        bundle.putString("last_rate", data.getLast_rate());
        bundle.putInt("alive_id", data.getAlive_id());
        NavigationUtil.startActivityWithBundle(parent.holder.platformActivity.activity, CurrentHistoryActivity.class, bundle);
    }
}
