/*
 * Reports whether a call comes within 500 ms of the last accepted one; only accepted calls move
 * the timestamp, and the lock is the class itself.
 */
package com.lorvano.util;

public class ClickDebounce
{
    private static long lastClickTime;

    public static synchronized boolean isFastClick()
    {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500)
        {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
