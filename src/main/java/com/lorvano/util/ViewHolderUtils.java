/*
 * Caches child view lookups in a SparseArray stored as the parent's tag, so repeated lookups of
 * the same id skip findViewById.
 */
package com.lorvano.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {

    public static <T extends View> T findViewCached(View parent, int viewId) {
        // The parent's tag must be unset or already this array; any other tag object makes this
        // cast throw ClassCastException.
        SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            parent.setTag(viewHolder);
        }
        View childView = viewHolder.get(viewId);
        // A null result is stored but treated as a miss, so an id that is not found is looked up
        // again on every call.
        if (childView == null) {
            childView = parent.findViewById(viewId);
            viewHolder.put(viewId, childView);
        }
        // The cast is unchecked, so requesting the wrong view type fails with ClassCastException
        // in the caller, not here.
        return (T) childView;
    }

}
