/*
 * Process-wide handler for uncaught exceptions. init records a context and installs the single
 * instance as the default handler. After that, any uncaught throwable is logged and a fixed
 * message is toasted from a helper thread. After a two-second pause, the activity stack's exit is
 * called. Helper methods can collect package and device details, format a stack trace and write
 * both to a time-named log file under external storage.
 */
package com.lorvano.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.lorvano.util.ActivityStack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "debugActivity";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static CrashHandler instance = new CrashHandler();
    private static final String SDCARD_PATH;
    private Context mContext;

    static {
        // Read once at class load, so a later change of the storage directory is not seen.
        SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * init must have run first, since this method reads mContext to get the application context.
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.i(TAG, ex.toString());
        showToast(this.mContext.getApplicationContext(),
                "\u5f88\u62b1\u6b49\uff0c\u7a0b\u5e8f\u906d\u9047\u5f02\u5e38\uff0c\u5373\u5c06\u9000\u51fa\uff01");
        try {
            // Blocks the crashing thread for two seconds so the toast thread can show the message
            // before exit runs.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ActivityStack.getInstance().exit();
    }

    public void init(Context context) {
        this.mContext = context;
        // Replaces any default handler installed earlier; the previous one is neither kept nor
        // called.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void showToast(Context context, String msg) {
        // Returns at once; the message appears from the new thread while uncaughtException sleeps.
        new Thread(new ToastRunnable(this, context, msg)).start();
    }

    private HashMap<String, String> collectDeviceInfo(Context context) {
        HashMap<String, String> infos = new HashMap<>();
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        infos.put("versionName", pi.versionName);
        // Numbers become strings by concatenation with an empty string.
        infos.put("versionCode", "" + pi.versionCode);
        infos.put("MODEL", "" + Build.MODEL);
        infos.put("SDK_INT", "" + Build.VERSION.SDK_INT);
        infos.put("PRODUCT", "" + Build.PRODUCT);
        return infos;
    }

    private String getStackTraceString(Throwable ex) {
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Closing the PrintWriter flushes everything into the StringWriter before it is read.
        printWriter.close();
        String result = writer.toString();
        // Logs the whole trace at error level as a side effect of building the string.
        Log.e(TAG, result);
        return result;
    }

    private String saveCrashInfoToFile(Context context, Throwable ex) {
        StringBuffer sb = new StringBuffer();
        Map<String, String> infos = collectDeviceInfo(context);
        // Each entry becomes one "key = value" line; HashMap iteration order is unspecified, so
        // the lines may come in any order.
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            sb.append(((String) entry.getKey()) + " = " + ((String) entry.getValue()) + "\n");
        }
        sb.append(getStackTraceString(ex));
        String path = null;
        // Writes only when external storage reports the "mounted" state; otherwise nothing is
        // written and null is returned.
        if (Environment.getExternalStorageState().equals("mounted")) {
            File dir = new File(SDCARD_PATH + File.separator + "crash" + File.separator);
            if (!dir.exists()) {
                // mkdir creates only the last directory, and its result is not checked.
                dir.mkdir();
            }
            try {
                // The file name is the current time in yyyy-MM-dd-HH-mm-ss form plus ".log"; the
                // path is set before opening, so it is returned even if opening or writing fails.
                path = dir.toString() + File.separator + formatTime(System.currentTimeMillis()) + ".log";
                FileOutputStream fos = new FileOutputStream(path);
                try {
                    // getBytes encodes with the platform default charset.
                    fos.write(sb.toString().getBytes());
                    fos.flush();
                } finally {
                    // The stream is closed whether or not the write succeeds.
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    // Also switches the process default time zone to Asia/Shanghai
    private String formatTime(long mss) {
        System.setProperty("user.timezone", "Asia/Shanghai");
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        // The formatter is created after the default zone changes, so the time is rendered in that
        // zone.
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(mss));
    }
}
