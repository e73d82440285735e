/*
 * Supplies TaskAdapter's header row: it claims rows whose item type is TYPE_HEADER and inflates
 * the fixed header layout.
 */
package com.midenix.task.adapter;

import com.midenix.comm.net.d.DailyTask;
import com.midenix.task.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class HeaderItemDelegate implements ItemViewDelegate<DailyTask> {
    @Override
    public int getItemViewLayoutId() {
        return R.layout.task_item_header_layout;
    }

    @Override
    public boolean isForViewType(DailyTask dailyTask, int position) {
        return dailyTask.getItemType() == TaskAdapter.TYPE_HEADER;
    }

    /**
     * Binds nothing, so the header shows only what its layout defines.
     */
    @Override
    public void convert(ViewHolder holder, DailyTask dailyTask, int position) {
    }
}
