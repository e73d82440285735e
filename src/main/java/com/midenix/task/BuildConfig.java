package com.midenix.task;

/**
 * Build-time constants for this module. DEBUG is false, matching the release BUILD_TYPE, while
 * LOG_ENABLED stays true.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midenix.task";
  /** @deprecated */
  @Deprecated
  public static final String LIBRARY_APPLICATION_ID = "com.midenix.task";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean LOG_ENABLED = true;
}
