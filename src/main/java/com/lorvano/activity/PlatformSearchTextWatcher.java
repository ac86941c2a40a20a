/*
 * Watches the search field of FindPlatformActvity and reruns searchPlatforms with the field's full
 * text after every change.
 */
package com.lorvano.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PlatformSearchTextWatcher implements TextWatcher{
    final FindPlatformActvity owner;

    PlatformSearchTextWatcher(FindPlatformActvity owner){
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // When an edit starts at position 0, such as typing the first character or clearing the
        // field, the result background gets a fixed color and both the search list and add layout
        // are hidden. searchPlatforms still runs afterwards from afterTextChanged.
        if (start < 1) {
            owner.resultBackground.setBackgroundColor(Color.parseColor("#e0000000"));
            owner.searchListView.setVisibility(View.GONE);
            owner.addLayout.setVisibility(View.GONE);
            return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        owner.searchPlatforms(owner.searchEdit.getText().toString());
    }
}
