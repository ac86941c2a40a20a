/*
 * Opens the detail screen for a tapped row, then saves that row's item id and name both in
 * AppGlobals and in the fragment's preferences, under keys hashed by Md5Utils.
 */
package com.lorvano.planhome;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.lorvano.activity.CombinationInfoActivity;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;
import com.lorvano.util.NavigationUtil;

class LedingsaveItemClickListener implements AdapterView.OnItemClickListener {
	final LedingRepaidFragment fragment;

	LedingsaveItemClickListener(LedingRepaidFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions below 2 are skipped, and any higher position maps to items at position - 2;
		// for example, position 3 reads items.get(1). This lines up with the header rows ahead of
		// the data.
		if (position >= 2) {
			
			NavigationUtil.startActivityWithKey(fragment.activity,
					CombinationInfoActivity.class, fragment.items.get(position-2)
							.getItem_id());
			AppGlobals.itemId = fragment.items.get(position-2).getItem_id();
			AppGlobals.itemName = fragment.items.get(position-2).getName();
			SharedPreferences.Editor spEditor = fragment.prefs.edit();
			spEditor.putString(Md5Utils.encode("item_idString"), AppGlobals.itemId);
			spEditor.commit(); 
			
			SharedPreferences.Editor spEditor2 = fragment.prefs.edit();
			spEditor2.putString(Md5Utils.encode("Account_name"), AppGlobals.itemName);
			spEditor2.commit(); 
		}

	}
}
