package com.midenix.step;

/**
 * Fixed build constants. VERSION_CODE is -1 and VERSION_NAME is empty, so neither identifies a
 * release.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.midenix.step";
  @Deprecated
  public static final String LEGACY_APPLICATION_ID = "com.midenix.step";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final boolean LOG_ENABLED = true;
}
