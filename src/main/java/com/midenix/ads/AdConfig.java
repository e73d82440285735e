/*
 * Only one placement is defined; any value added later gets the default layout unless
 * AdLayoutUtils names it.
 */
package com.midenix.ads;

/**
 * Where a native ad is placed; AdLayoutUtils picks the layout for it.
 */
public enum AdConfig {
    LOCATION_DIALOG
}
