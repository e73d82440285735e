/*
 * ARouter service registered at the home route. Each getHomeFragment call builds a new
 * HomeFragment, and init does no setup.
 */
package com.midenix.comm.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.home.fragment.HomeFragment;

@Route(path = "/lib_home/HomeFragment")
public class HomeProvider implements IHomeProvider {

    @Override
    public Fragment getHomeFragment() {
        return HomeFragment.newInstance();
    }

    @Override
    public void init(Context context) {
    }
}
