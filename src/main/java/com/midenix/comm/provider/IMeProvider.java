/*
 * Service contract resolved by the me route; callers receive the page only as a plain Fragment.
 */
package com.midenix.comm.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Hands out the me tab's page, found by route /lib_me/MeFragment.
 */
public interface IMeProvider extends IProvider {
    Fragment getMeFragment();
}
