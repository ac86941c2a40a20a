/*
 * Opens CurrentHistoryActivity for a tapped entry of the activity's shownHistory and passes its
 * last rate, company id, id and name in a Bundle.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvano.util.NavigationUtil;

class HistoryItemClickListener
    implements AdapterView.OnItemClickListener
{
    final CurrentPlatformActvity outer;

    HistoryItemClickListener(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The click position is used directly as the index into shownHistory, so the list must
        // show those items in the same order with no leading rows. An out-of-range position
        // throws, is only logged, and nothing opens.
        try
        {
            Bundle bundle = new Bundle();
            bundle.putString("last_rate", outer.shownHistory.get(i).getLast_rate());
            bundle.putString("company_id", outer.shownHistory.get(i).getCompany_id());
            bundle.putString("id", outer.shownHistory.get(i).getId());
            bundle.putString("name", outer.shownHistory.get(i).getName());
            NavigationUtil.startActivityWithBundle(outer.activity, CurrentHistoryActivity.class, bundle);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
