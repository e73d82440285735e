/*
 * Service contract resolved by the task route; callers receive the page only as a plain Fragment.
 */
package com.midenix.comm.provider;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Hands out the task tab's page, found by route /lib_task/TaskFragment.
 */
public interface ITaskProvider extends IProvider {
    Fragment getTaskFragment();
}
