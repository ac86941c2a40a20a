/*
 * Starts other activities from a given activity, optionally packing values into the intent under
 * fixed extra keys. Each helper then replaces the system transition with the app's own animation
 * pair. overridePendingTransition is called right after each start call because Android applies it
 * to the transition just started. The request codes let the caller's onActivityResult tell results
 * apart.
 */
package com.lorvano.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brisalia.lorvano.R;

// 一些Activitiy跳转
public class NavigationUtil {
    /**
     * The web helper and startActivityForResult pass these two codes, so the calling activity's
     * onActivityResult compares requestCode against them.
     */
    public static final int REQUEST_CODE_WEB = 1;
    public static final int REQUEST_CODE_RESULT = 2;
    public static final int REQUEST_CODE_PICK = 1001;
    public static final int REQUEST_CODE_EDIT = 1004;

    public static void startActivity(Activity a, Class<?> act) {
        a.startActivity(new Intent(a, act));
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }
    /**直接传递 int id值*/
    public static void startActivityWithId(Activity a, Class<?> act,int id) {
        Intent itn = new Intent(a, act);
        // Here "id" holds an int, while the other helpers store "id" as a String, so the receiver
        // must read it with the getter that matches the helper used (getIntExtra or
        // getStringExtra).
        itn.putExtra("id", id);
        a.startActivity(itn);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }
    /**直接传递 String key值*/
    public static void startActivityWithKey(Activity a, Class<?> act, String key) {
        Intent itn = new Intent(a, act);
        itn.putExtra("key", key);
        a.startActivity(itn);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

    /**直接传递 String id 和 name*/
    public static void startActivityWithIdAndName(Activity a, Class<?> act, String id, String nanme) {
        Intent itn = new Intent(a, act);
        itn.putExtra("id", id);
        itn.putExtra("name", nanme);
        a.startActivity(itn);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

    /**直接传递 String id、name 和 status*/
    public static void startActivityWithStatus(Activity a, Class<?> act, String id, String nanme, String status) {
        Intent itn = new Intent(a, act);
        itn.putExtra("id", id);
        itn.putExtra("name", nanme);
        // status goes under the key "satuts", so the started activity must read exactly that key
        // to get it.
        itn.putExtra("satuts", status);
        a.startActivity(itn);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

    //传递 id、name、status、type 和 own_type
    public static void startActivityWithTypes(Activity a, Class<?> act, String id, String nanme, String status,String type,String own_type) {
        Intent itn = new Intent(a, act);
        itn.putExtra("id", id);
        itn.putExtra("name", nanme);
        itn.putExtra("satuts", status);
        itn.putExtra("type", type);
        // Every value here is a String extra; a null argument is stored as a null extra rather
        // than being left out.
        itn.putExtra("own_type", own_type);

        a.startActivity(itn);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

    public static void startActivityWithBundle(Activity a, Class<?> act, Bundle bundle) {
        Intent intent = new Intent(a, act);
        // Adds every entry of the bundle to the intent's extras, for callers that need keys or
        // types the fixed helpers don't offer.
        intent.putExtras(bundle);
        a.startActivity(intent);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }

    public static void startWebActivity(Activity a, Class<?> act, String path,String webtitle) {
        Intent itn = new Intent(a, act);
        itn.putExtra("path", path);
        itn.putExtra("webtitle",webtitle);
        // The web screen is started for a result with REQUEST_CODE_WEB and uses the action-sheet
        // animation pair instead of the push pair used by the other helpers.
        a.startActivityForResult(itn, REQUEST_CODE_WEB);
        a.overridePendingTransition(R.anim.actionsheet_dialog_in, R.anim.actionsheet_dialog_out);
    }

    public static void startActivityForResult(Activity a, Class<?> act) {
        // Carries no extras; the result arrives in onActivityResult with REQUEST_CODE_RESULT.
        a.startActivityForResult(new Intent(a, act), REQUEST_CODE_RESULT);
        a.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
    }
}
