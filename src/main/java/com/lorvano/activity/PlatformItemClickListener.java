package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.lorvano.bean.CurrentPlatformData;
import com.lorvano.bean.SortModel;
import com.lorvano.util.NavigationUtil;

/**
 * Opens the history screen for a sorted platform and records it as a history item.
 */
class PlatformItemClickListener
    implements AdapterView.OnItemClickListener
{
    final CurrentPlatformActvity outer;

    PlatformItemClickListener(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        try
        {
            Bundle bundle = new Bundle();
            // Positions 0 and 1 (the pull-to-refresh header and the history) are not models, so the
            // index is i - 2. A click on them hits a negative index, which is caught, and nothing opens.
            // A model holds the product's rate as its repay_day; the company comes from the stored product.
            String companyId = null;
            for(CurrentPlatformData stored : outer.database.findAll(CurrentPlatformData.class))
                if(stored.getId().equals(((SortModel)outer.sortModels.get(i - 2)).getId()))
                    companyId = stored.getCompany_id();
            bundle.putString("last_rate", ((SortModel)outer.sortModels.get(i - 2)).getRepay_day());
            bundle.putString("company_id", companyId);
            bundle.putString("id", ((SortModel)outer.sortModels.get(i - 2)).getId());
            bundle.putString("name", ((SortModel)outer.sortModels.get(i - 2)).getName());
            NavigationUtil.startActivityWithBundle(outer.activity, CurrentHistoryActivity.class, bundle);
            CurrentPlatformData currentplatformdata = new CurrentPlatformData();
            currentplatformdata.setId(((SortModel)outer.sortModels.get(i - 2)).getId());
            currentplatformdata.setName(((SortModel)outer.sortModels.get(i - 2)).getName());
            currentplatformdata.setCompany_id(companyId);
            currentplatformdata.setLast_rate(((SortModel)outer.sortModels.get(i - 2)).getRepay_day());
            currentplatformdata.setLogo(((SortModel)outer.sortModels.get(i - 2)).getIcon());
            // The item is saved after navigation has started. An exception while saving is still
            // caught.
            outer.saveToHistory(currentplatformdata);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
