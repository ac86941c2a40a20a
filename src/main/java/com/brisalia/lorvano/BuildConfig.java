package com.brisalia.lorvano;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brisalia.lorvano";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "_360";
    public static final int VERSION_CODE = 19;
    public static final String VERSION_NAME = "2.4.7";
    public static final boolean LOG_ENABLED = false;
}
