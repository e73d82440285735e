/*
 * Exposes five drawable ids from this module's R class as public constants, one for each task
 * kind: step, WeChat, calendar, gift and video.
 */
package com.midenix.task.data.source;

import com.midenix.task.R;

/**
 * Icons of the daily tasks, as drawable resource ids that the task row loads with Glide.
 */
public class TaskIcons {
    public static final int ICON_STEP = R.drawable.task_icon_step;
    public static final int ICON_WECHAT = R.drawable.task_icon_wechat;
    public static final int ICON_CALENDAR = R.drawable.task_icon_calendar;
    public static final int ICON_GIFT = R.drawable.task_icon_gift;
    public static final int ICON_VIDEO = R.drawable.task_icon_video;
}
