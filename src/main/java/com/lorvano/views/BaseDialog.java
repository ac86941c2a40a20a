/*
 * Base for dialogs that handle their own view clicks. It applies a default theme and lets the
 * volume keys control the music stream while the dialog has focus.
 */
package com.lorvano.views;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brisalia.lorvano.R;

public abstract class BaseDialog extends Dialog implements View.OnClickListener
{
    public BaseDialog(Context context)
    {
        this(context, R.style.dialog);
    }

    public BaseDialog(Context context, int theme)
    {
        super(context, theme);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the keyboard hidden when the window opens, and resizes the window when the
        // keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public abstract void onClick(View v);
}
