/*
 * Global layout listener that, once the root view has been measured, stores the header scroll
 * bounds on CombinationInfoActivity.
 */
package com.lorvano.activity;

import android.view.View;
import android.view.ViewTreeObserver;

import com.brisalia.lorvano.R;
import com.lorvano.util.DensityUtil;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final CombinationInfoActivity activity;
    final View rootView;

    HeaderLayoutListener(CombinationInfoActivity combinationinfoactivity, View view)
    {
        activity = combinationinfoactivity;
        rootView = view;
    }

    @Override
    public void onGlobalLayout()
    {
        // Removed first so the bounds are computed only on the first layout pass.
        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // minOffset is how far the view may move up while 45dp stay visible; a 600px view with
        // 45dp equal to 90px gives -510.
        activity.minOffset = -rootView.getHeight() + DensityUtil.dp2px(activity.activity, 45F);
        activity.listOffset = activity.getResources().getDimensionPixelSize(R.dimen.max_header_height);
    }
}
