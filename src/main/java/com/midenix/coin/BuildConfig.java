package com.midenix.coin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  /**
   * These are compile-time constants. Code that reads them gets the values inlined and must be
   * rebuilt when they change.
   */
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midenix.coin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean ENABLE_LOG = true;
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.midenix.coin";
}
