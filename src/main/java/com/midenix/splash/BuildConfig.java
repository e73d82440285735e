package com.midenix.splash;

/**
 * Fixed build constants. DEBUG is false while LOG_ENABLED is true, so logging does not follow
 * DEBUG.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midenix.splash";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.midenix.splash";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean LOG_ENABLED = true;
}
