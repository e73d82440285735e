/*
 * ARouter service registered at the task route. Each getTaskFragment call builds a new
 * TaskFragment, and init does no setup.
 */
package com.midenix.comm.provider;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midenix.task.TaskFragment;

@Route(path = "/lib_task/TaskFragment")
public class TaskProvider implements ITaskProvider {

    @Override
    public Fragment getTaskFragment() {
        return TaskFragment.newInstance();
    }

    @Override
    public void init(Context context) {
    }
}
