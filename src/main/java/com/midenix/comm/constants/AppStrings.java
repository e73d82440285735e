/*
 * Holds the application's display name as a shared string constant.
 */
package com.midenix.comm.constants;

public interface AppStrings {
    String APP_NAME = "赚赚";
}
