/*
 * Watches the search field and, when an edit begins at the start of the text, returns the screen
 * to its pre-search look: a translucent dark background with the result list and the add layout
 * both hidden.
 */
package com.lorvano.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher
    implements TextWatcher
{
    final CurrentPlatformActvity outer;

    SearchTextWatcher(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // i is where the changed range starts, so this fires for edits at position 0, such as
        // clearing the field or typing the first character.
        if(i < 1)
        {
            outer.findResultBg.setBackgroundColor(Color.parseColor("#e0000000"));
            outer.searchListView.setVisibility(View.GONE);
            outer.addLayout.setVisibility(View.GONE);
        }
    }
}
