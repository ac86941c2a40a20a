/*
 * Groups permission name constants; its only entry is the JPush message permission.
 */
package com.brisalia.lorvano;

/**
 * 描述：APP使用到的用户权限
 */
public final class AppPermissions {

    public static final class JPushPermissions {
        public static final String JPUSH_MESSAGE = "com.brisalia.lorvano.permission.JPUSH_MESSAGE";
    }
}
