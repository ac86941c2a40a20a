/*
 * Static helpers that pick a View call by API level. On API 16 and later, postOnAnimation and a
 * forward to the nested b_2 class. Below that, they fall back to postDelayed and
 * setBackgroundDrawable. D sets a layer type only from API 11 and does nothing on older devices.
 */
package com.handmark.pulltorefresh.librarys.b;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

public class j {
    public static void postOnAnimation(View view, Runnable runnable) {
        if (Build.VERSION.SDK_INT >= 16) {
            b_2.postOnAnimation(view, runnable);
        } else {
            // The 16 ms delay roughly matches one frame at 60 frames per second.
            view.postDelayed(runnable, 16);
        }
    }

    public static void a(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            b_2.a(view, drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    public static void D(View view, int i) {
        if (Build.VERSION.SDK_INT >= 11) {
            a_2.D(view, i);
        }
    }

    @TargetApi(11)
    static class a_2 {
        public static void D(View view, int i) {
            // The null second argument means no Paint is supplied for the layer.
            view.setLayerType(i, null);
        }
    }

    @TargetApi(16)
    static class b_2 {
        public static void postOnAnimation(View view, Runnable runnable) {
            view.postOnAnimation(runnable);
        }

        public static void a(View view, Drawable drawable) {
            view.setBackground(drawable);
        }
    }
}
