/*
 * ARouter service registered at the me route. Each getMeFragment call builds a new MeFragment, and
 * init does no setup.
 */
package com.midenix.comm.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.step.fragment.MeFragment;

@Route(path = "/lib_me/MeFragment")
public class MeProvider implements IMeProvider {

    @Override
    public Fragment getMeFragment() {
        return MeFragment.newInstance();
    }

    @Override
    public void init(Context context) {
    }
}
