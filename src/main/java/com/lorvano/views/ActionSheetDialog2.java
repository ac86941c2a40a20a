/*
 * Shows a bottom sheet of text rows over a dimmed full-screen layer and reports which row was
 * tapped. populateItems fills the bottom-aligned column with rows tagged by index, plus a cancel
 * row. Every tap, whether on a row or on the dim area, goes through onClick to
 * dismissWithItemClick. That method slides the column down and posts an ItemClickTask, which
 * closes the dialog and calls the listener. The dismissing flag and the root's clickability stay
 * changed until the posted task runs, so repeated taps or back presses start only one slide-out.
 */
package com.lorvano.views;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvano.util.ScreenUtil;


public class ActionSheetDialog2 extends BaseDialog{
    public LinearLayout contentLayout;
    private RelativeLayout.LayoutParams contentParams;
    RelativeLayout rootLayout;
    private OnItemClickListener itemListener;
    String[] items;
    boolean dismissing;

    private TextView cancelView;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public ActionSheetDialog2(Activity context) {
        super(context);
        rootLayout = new RelativeLayout(context);
        // The dialog itself handles taps on the dim area. The root has no tag, so such a tap
        // closes the sheet without calling the listener.
        rootLayout.setOnClickListener(this);
        rootLayout.setBackgroundColor(0x66000000);
        contentLayout = new LinearLayout(context);
        // Clickable, so taps on the column's gaps are consumed there instead of reaching the root
        // and closing the sheet.
        contentLayout.setClickable(true);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentParams = new RelativeLayout.LayoutParams(-1, -2);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(contentLayout, contentParams);
        this.setContentView(rootLayout);
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        dismissing = true;
        rootLayout.setClickable(false);
        // The task runs after 250 ms, the same length as the slide below. It then clears the flag,
        // makes the root clickable again and calls superDismiss if the dialog is still showing.
        new Handler().postDelayed(new DismissTask(this), 250);
        // Moves the column down by 110% of its own height, fully past its bottom edge.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.1f);
        anim.setDuration(250);
        contentLayout.startAnimation(anim);
    }

    void slideIn() {

        TranslateAnimation anim = new TranslateAnimation(0, 0, 500, 0);
        anim.setDuration(300);
        contentLayout.startAnimation(anim);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It starts a slide-out unless one is already running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!dismissing)
                dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void setItemsResId(int resId) {
        setItemsResource(resId, -1);
    }

    public void setItemsResource(int resId, int selected) {
        String[] item = getContext().getResources().getStringArray(resId);
        populateItems(item, selected);
    }

    public ColorStateList buildTextColors(int color, int pressColor) {
        return buildColorStateList(color, pressColor, false);
    }

    /**
     * When resource is true, both arguments are colour resource IDs and are resolved first. The
     * first matching state set wins, so pressed or focused views use pressColor and other enabled
     * views use color.
     */
    public ColorStateList buildColorStateList(int color, int pressColor, boolean resource) {
        if (resource) {
            color = getContext().getResources().getColor(color);
            pressColor = getContext().getResources().getColor(pressColor);
        }
        ColorStateList colors = new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{android.R.attr.state_focused}, new int[]{android.R.attr.state_enabled}}, new int[]{pressColor, pressColor, color});
        return colors;
    }

    /**
     * Appends to contentLayout without removing earlier views. The order is: a coloured strip,
     * then each label row with a separator before every row but the first, then a cancel row set
     * apart by a top margin.
     */
    public void populateItems(String[] items, int selected) {
        this.items = items;
        int sheetWidth = ScreenUtil.getScreenWidth(this.getContext());
        int textSize = ScreenUtil.scaleToScreen(this.getContext(), 67);
        int count = items.length;
        int textHeight = ScreenUtil.scaleToScreen(this.getContext(), 145);
        // Separator thickness is scaled from a 720 px width: 1080 * 2 / 720 = 3 px on a 1080 px
        // screen. Integer division gives 0 below 360 px.
        int lineHeight = sheetWidth * 2 / 720;
        //这是加的空白间隔
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(sheetWidth, ScreenUtil.scaleToScreen(getContext(), 8));
        TextView space = new TextView(this.getContext());
        space.setBackgroundColor(0xff157EFB);
        contentLayout.addView(space, spaceParams);
        for (int i = 0; i < count; i++) {
            if (i != 0) {
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(sheetWidth, lineHeight);
                TextView line = new TextView(this.getContext());
                line.setBackgroundColor(0xffB2B2B2);
                contentLayout.addView(line, lineParams);
            }
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(sheetWidth, textHeight);
            TextView textView = new TextView(this.getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setBackgroundColor(0xffffffff);
            if (selected == i)
                textView.setTextColor(buildTextColors(0xffFB5859, 0xff157EFB));
            else
                textView.setTextColor(buildTextColors(0xff157EFB, 0xffFB5859));
            textView.setGravity(Gravity.CENTER);
            textView.setText(items[i]);
            // The tag is the index that ItemClickTask later passes to the listener.
            textView.setTag(i);
            textView.setOnClickListener(this);
            contentLayout.addView(textView, textParams);
        }
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(sheetWidth, textHeight);
        lineParams.topMargin = ScreenUtil.scaleToScreen(this.getContext(), 15);
        cancelView = new TextView(this.getContext());
        cancelView.setText("取消");
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelView.setTextColor(buildTextColors(0xff157EFB, 0xffFB5859));
        cancelView.setBackgroundColor(0xffffffff);
        cancelView.setGravity(Gravity.CENTER);
        // Tagged with count, one past the last row index, so the which < items.length test keeps
        // cancel from reaching the listener.
        cancelView.setTag(count);
        cancelView.setOnClickListener(this);
        contentLayout.addView(cancelView, lineParams);
    }

    public void dismissWithItemClick(View clickView) {
        if (!dismissing) {
            dismissing = true;
            rootLayout.setClickable(false);
            // Fires at 220 ms, just before the 250 ms slide ends.
            new Handler().postDelayed(new ItemClickTask(clickView), 220);
            TranslateAnimation anim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1.1f);
            anim.setDuration(250);
            contentLayout.startAnimation(anim);
        }
    }

    public void setItems(String[] items) {
        populateItems(items, -1);
    }

    @Override
    public void onClick(View paramView) {
        dismissWithItemClick(paramView);
    }

    /**
     * Closes the dialog through Dialog's own dismiss, skipping the animated override.
     */
    void superDismiss() {
        super.dismiss();
    }


    public interface OnItemClickListener {
        public void onItemClick(View clickView, int index);
    }



    /**
     * Restores the flag and root clickability, closes the dialog, then reports the tapped view's
     * tag as the index. Untagged views, such as the dim root, and the cancel row are not reported.
     */
    public class ItemClickTask implements Runnable {
        View clickedView;

        public ItemClickTask(View clickedView) {
            this.clickedView = clickedView;
        }

        @Override
        public void run() {
            rootLayout.setClickable(true);
            dismissing = false;
            superDismiss();
            if (clickedView.getTag() != null) {
                int which = (Integer) clickedView.getTag();
                if (itemListener != null && which < items.length)
                    itemListener.onItemClick(clickedView, which);
            }
        }
    }


}
