package com.midenix.task.adapter;

import android.content.Context;

import com.midenix.comm.net.d.DailyTask;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

/**
 * Rows are dispatched on DailyTask.getItemType(): 0 goes to the header delegate, 1 to the task row
 * delegate.
 */
public class TaskAdapter extends MultiItemTypeAdapter<DailyTask> {

    public static final int TYPE_HEADER = 0; // ItemHeader
    public static final int TYPE_ITEM = 1;// Item
    public static final int TYPE_FOOTER = 2;// ItemFooter

    public TaskAdapter(Context context, List<DailyTask> datas, TaskItemDelegate.OnReceiveClickListener listener) {
        super(context, datas);
        addItemViewDelegate(new HeaderItemDelegate());
        addItemViewDelegate(new TaskItemDelegate().setOnReceiveClickListener(listener));
    }
}
