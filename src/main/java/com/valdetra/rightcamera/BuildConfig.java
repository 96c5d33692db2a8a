package com.valdetra.rightcamera;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.valdetra.rightcamera";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 2126011414;
    public static final String VERSION_NAME = "1.0";
}
