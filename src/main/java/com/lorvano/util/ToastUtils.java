/*
 * Shows short messages in two ways. The static helpers build a platform Toast, keep the latest one
 * in currentToast and show it. An instance instead takes a Toast's default view, adds that view
 * straight to the WindowManager, and has its own Timer remove it after 3500 ms when longDuration
 * is set, or 2000 ms otherwise. isShowing, windowManager and toastView are package-private so that
 * HideToastTask can remove the view and reset the flag.
 */
package com.lorvano.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brisalia.lorvano.R;

import java.util.Timer;

/**
 * 通过 WindowManager 直接显示 Toast 视图，显示时长由计时器控制
 */
public class ToastUtils {

    public static final boolean ENABLE_LONG_DURATION = true;

    public static final boolean DISABLE_FLAG = false;

    private static Toast currentToast = null;

    private boolean longDuration;

    /**
     * Guards show(), so the same view is never added twice while it is on screen; HideToastTask
     * resets it.
     */
    boolean isShowing;

    WindowManager windowManager;

    View toastView;

    private WindowManager.LayoutParams layoutParams;

    private Timer hideTimer;

    public static void showToast(Context context, CharSequence text) {
        currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    private ToastUtils(Context context, String message, boolean longDuration) {
        this.longDuration = longDuration;
        this.isShowing = false;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The Toast is created only to borrow its default view; the Toast itself is never shown.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toastView = toast.getView();
        hideTimer = new Timer();
        initLayoutParams();
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = R.style.ToastAnimation;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // The window neither takes focus nor receives touches, so input reaches whatever lies
        // below it, and it keeps the screen on while it is visible.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // A vertical offset of 250 pixels, combined with horizontal centering.
        layoutParams.y = 250;
    }

    public void show() {
        if (!isShowing) {
            isShowing = true;
            windowManager.addView(toastView, layoutParams);
            // Each instance owns one Timer, and each show() schedules one removal task on that
            // Timer's background thread.
            hideTimer.schedule(new HideToastTask(this), longDuration ? 3500 : 2000);
        }
    }

    public static void showToastWithIcon(Context context,int resId, CharSequence text, int duration) {
        currentToast = Toast.makeText(context, text, duration);
        currentToast.setGravity(Gravity.CENTER, 0, 0);
        View view = currentToast.getView();
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(resId);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.addView(imageView);
        // The icon and the toast's own view sit side by side in a LinearLayout, which is
        // horizontal by default, and that layout replaces the toast's content.
        linearLayout.addView(view);
        currentToast.setView(linearLayout);
        currentToast.show();
    }
}
