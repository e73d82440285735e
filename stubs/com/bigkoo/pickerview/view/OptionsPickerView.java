// Stand-in for the Android-PickerView library (not served): a dialog that lists the options and
// reports the one picked, members called only.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int selected;
    private List<T> options;
    private OnDismissListener dismissListener;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int selected) {
        this.context = context;
        this.listener = listener;
        this.selected = selected;
    }

    public void setPicker(List<T> optionsItems) {
        options = optionsItems;
    }

    public void show() {
        CharSequence[] items = new CharSequence[options.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = String.valueOf(options.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, selected, (d, which) -> {
                    // Answers on the tap with 0, 0 and a null view; the library waits for confirm,
                    // passing the other wheels and the clicked button.
                    listener.onOptionsSelect(which, 0, 0, null);
                    d.dismiss();
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(this);
            }
        });
        dialog.show();
    }

    public OptionsPickerView<T> setOnDismissListener(OnDismissListener onDismissListener) {
        dismissListener = onDismissListener;
        return this;
    }
}
