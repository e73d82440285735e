package com.briveto.comm;

/**
 * These compile-time constants are inlined into callers, so changes need every user recompiled.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.briveto.comm";
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.briveto.comm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean FLAG_ENABLED = true;
}
