/*
 * Shows one long toast from a background thread by giving that thread its own message loop.
 */
package com.lorvano.app;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    final CrashHandler handler;
    final Context context;
    final String message;

    ToastRunnable(CrashHandler crashHandler, Context context, String str) {
        this.handler = crashHandler;
        this.context = context;
        this.message = str;
    }

    public void run() {
        // Toast needs a Looper on the calling thread; without prepare, creating it here fails.
        Looper.prepare();
        Toast.makeText(this.context, this.message, Toast.LENGTH_LONG).show();
        // loop blocks to dispatch the toast's messages; nothing here quits it, so the thread keeps
        // running.
        Looper.loop();
    }
}
