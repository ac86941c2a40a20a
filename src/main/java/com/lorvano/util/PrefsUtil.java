/*
 * Stores and reads values in the app's default SharedPreferences: plain strings by key, a login
 * flag under KEY_LOGIN, and a gesture key. Every write uses commit, which writes to disk
 * synchronously and blocks the caller until it is done.
 */
package com.lorvano.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * 用来记录一些配置文件
 */
public class PrefsUtil {
    /**
     * Not final, so reassigning it changes the key used by both saveBoolean and isLoggedIn.
     */
    public static String KEY_LOGIN = "login_key";

    /* 存入/读取/获取String */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getString2(Context context, String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key was never saved or has been removed.
        return sp.getString(key, null);
    }

    /* 存入/读取/获取Boolean */
    public static void saveBoolean(Context context, boolean isLogin) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_LOGIN, isLogin);
        editor.commit();
    }

    /**
     * 判断用户是否已经登入
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(KEY_LOGIN, false);
    }

    public static boolean hasGestureKey(Context context) {
        // A missing entry (null) and an empty string both count as no gesture key.
        return !TextUtils.isEmpty(PrefsUtil.getString2(context, "gesture_key"));
    }

    public static void clearGestureKey(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Deletes the entry, so getString2 returns null and hasGestureKey returns false
        // afterwards.
        sp.edit().remove("gesture_key").commit();
    }
}
