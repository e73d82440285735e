/*
 * Gives a pager one Fragment per position from a list the caller owns. The list is held, not
 * copied, so its size at each getCount call sets the page count, and a position outside it makes
 * ArrayList.get throw.
 */
package com.midenix.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 首页 ViewPager 的适配器，每个 tab 一个 Fragment
 */
public class VpAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;

    public VpAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
