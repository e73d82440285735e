// Stand-in for the Android-PickerView library (not served): the picker-closed callback.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
