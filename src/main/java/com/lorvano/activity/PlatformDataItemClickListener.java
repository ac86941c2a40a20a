/*
 * Opens CurrentHistoryActivity for a tapped search result and passes that entry's last rate,
 * company id, id and name in a Bundle.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.util.NavigationUtil;

class PlatformDataItemClickListener
    implements AdapterView.OnItemClickListener
{
    final CurrentPlatformActvity outer;

    PlatformDataItemClickListener(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The position indexes searchResults directly, so the adapter must show those results in
        // the same order; unlike the history listener, this method does not catch a bad position.
        Bundle bundle = new Bundle();
        bundle.putString("last_rate", ((CurrentPlatformData)outer.searchResults.get(i)).getLast_rate());
        bundle.putString("company_id", ((CurrentPlatformData)outer.searchResults.get(i)).getCompany_id());
        bundle.putString("id", ((CurrentPlatformData)outer.searchResults.get(i)).getId());
        bundle.putString("name", ((CurrentPlatformData)outer.searchResults.get(i)).getName());
        NavigationUtil.startActivityWithBundle(outer.activity, CurrentHistoryActivity.class, bundle);
    }
}
