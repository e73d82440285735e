package com.midenix.comm.prefs;

/**
 * The app's preference store.
 */
public interface Prefs {
}
