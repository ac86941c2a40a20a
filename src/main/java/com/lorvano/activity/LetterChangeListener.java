package com.lorvano.activity;

import com.lorvano.views.SideBar;

/**
 * Jumps the platform list to the first entry for the touched letter.
 */
class LetterChangeListener
    implements SideBar.OnTouchingLetterChangedListener
{
    final CurrentPlatformActvity outer;

    LetterChangeListener(CurrentPlatformActvity currentplatformactvty)
    {
        outer = currentplatformactvty;
    }

    @Override
    public void onTouchingLetterChanged(String s)
    {
        // s must be non-empty because charAt(0) throws otherwise. A result of -1 means there is no
        // position and nothing scrolls.
        int i = outer.sortAdapter.getPositionForSection(s.charAt(0));
        // The list position is the model index + 2, matching the i - 2 in
        // PlatformItemClickListener.
        if(i != -1)
            outer.platformListView.setSelection(i + 2);
    }
}
