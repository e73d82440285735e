/*
 * Binds one daily-task row in TaskAdapter: it sets the title, description and reward text, loads
 * the icon with Glide, and styles the receive button from the task status. A click on that button
 * is passed, with the row position, to the OnReceiveClickListener set through
 * setOnReceiveClickListener. TaskAdapter chains that setter when it registers this delegate.
 */
package com.midenix.task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.midenix.comm.net.d.DailyTask;
import com.midenix.comm.widget.ScaleButton;
import com.midenix.task.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class TaskItemDelegate implements ItemViewDelegate<DailyTask> {

    private OnReceiveClickListener listener;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.task_item_layout;
    }

    /**
     * Claims only rows whose item type is TYPE_ITEM, so headers and footers are not bound here.
     */
    @Override
    public boolean isForViewType(DailyTask dailyTask, int position) {
        return dailyTask.getItemType() == TaskAdapter.TYPE_ITEM;
    }

    @Override
    public void convert(ViewHolder holder, DailyTask dailyTask, final int position) {
        Context context = holder.getConvertView().getContext();
        // The loading view is hidden on every bind because holders are reused; only status 3 shows
        // it again below.
        holder.setText(R.id.item_title, dailyTask.getTitle())
                .setText(R.id.item_des, dailyTask.getDes())
                .setText(R.id.item_tips, context.getResources().getString(R.string.task_item_gold_num, dailyTask.getAwardGold()))
                .setVisible(R.id.item_loading_view,false)
        ;

        ImageView imageView = holder.getView(R.id.item_icon);
        // The placeholder stays shown until the bitmap for getIconId() is loaded.
        Glide.with(holder.itemView.getContext())
                .asBitmap()
                .placeholder(R.drawable.task_item_newcomer_exclusive_icon)
                .load(dailyTask.getIconId())
                .into(imageView);
        // These stay 0, 0 and empty for status 3 or any unlisted status, and are still applied to
        // the button below.
        int btnBgResId = 0;
        int btnColor = 0;
        String btnTxt = "";
        // 0: 去完成, 1: 可领取, 2: 已领取, 3: 加载中
        final int status = dailyTask.getStatus();
        if (status == 0) {
            btnBgResId = R.drawable.task_item_btn_default_shape;
            btnTxt = context.getResources().getString(R.string.task_item_go_to_finish_btn_txt);
            btnColor = context.getResources().getColor(R.color.task_item_btn_go_to_finish_color);
        } else if (status == 1) {
            btnBgResId = R.drawable.task_item_btn_shape;
            btnTxt = context.getResources().getString(R.string.task_item_receive_btn_txt);
            btnColor = context.getResources().getColor(R.color.task_item_receive_btn_txt_color);
        } else if (status == 2) {
            btnBgResId = R.drawable.task_item_btn_completed_shape;
            btnTxt = context.getResources().getString(R.string.task_item_has_receive_btn_txt);
            btnColor = context.getResources().getColor(R.color.task_item_has_receive_btn_txt_color);
        }else if (status == 3){
            holder.setVisible(R.id.item_loading_view,true);
        }
        holder.setBackgroundRes(R.id.item_receive_btn, btnBgResId);
        holder.setText(R.id.item_receive_btn, btnTxt);
        holder.setTextColor(R.id.item_receive_btn, btnColor);
        ScaleButton scaleButton = holder.getView(R.id.item_receive_btn);
        // Only a status 0 button is set scaling. Every other status stops it, so a reused view
        // does not keep a scale started for an earlier row.
        scaleButton.setIsDone(status);
        if (status == 0) {
            scaleButton.startScale();
        } else {
            scaleButton.stopScale();
        }

        // Clears a pressed state that a reused view may still carry for a claimed row.
        if (status == 2) {
            holder.getConvertView().setPressed(false);
        }
        // status and position are captured at bind time. A claimed row (status 2) ignores clicks,
        // and any other status calls the listener, which must be set beforehand because it is not
        // null-checked.
        holder.setOnClickListener(R.id.item_receive_btn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 2) {
                    return;
                }
                listener.onReceiveClick(position);
            }
        });
    }

    public TaskItemDelegate setOnReceiveClickListener(OnReceiveClickListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnReceiveClickListener {
        void onReceiveClick(int position);
    }
}
