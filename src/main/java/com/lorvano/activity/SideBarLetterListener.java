/*
 * Scrolls the sorted platform list to the first entry under the side-bar letter the user touched.
 */
package com.lorvano.activity;

import com.lorvano.views.SideBar;

class SideBarLetterListener implements SideBar.LetterChangeListener{
    final FindPlatformActvity owner;

    SideBarLetterListener(FindPlatformActvity owner){
        this.owner = owner;
    }

    @Override
    public void onLetterChanged(String firstCharacter) {
        int pos = owner.sortAdapter.getPositionForSection(firstCharacter.charAt(0));
        // -1 means the adapter has no entry for that letter, so the list stays where it is;
        // adapter position 0 selects list row 2.
        if (pos != -1){
            owner.refreshListView.getRefreshableView().setSelection(pos+2); //pos+2是因为ListView只有两个分别的View
        }
    }
}
