/*
 * Service contract that the router resolves by the home route; callers receive the page only as a
 * plain Fragment.
 */
package com.midenix.comm.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Hands out the home tab's page, found by route /lib_home/HomeFragment.
 */
public interface IHomeProvider extends IProvider {
    Fragment getHomeFragment();
}
