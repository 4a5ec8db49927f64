package com.quaveza.gcenter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  @Deprecated
  public static final String APPLICATION_ID = "com.quaveza.gcenter";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.quaveza.gcenter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 40000000;
  public static final String VERSION_NAME = "4.0.0.000";
  // Field from product flavor: online
  public static final String MARKET = "qtt";
}
