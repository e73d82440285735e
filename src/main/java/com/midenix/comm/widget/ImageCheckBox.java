/*
 * Image view that acts as a check box. A click flips checked through setCheck, which also swaps
 * the drawable, so the state and the picture always change together.
 */
package com.midenix.comm.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.briveto.comm.R;

/**
 * A check box drawn as an image; a tap toggles it.
 */
public class ImageCheckBox extends AppCompatImageView {

    private boolean checked;

    public ImageCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts unchecked and shows the off image, which replaces any src set in the layout.
        setCheck(false);
        // Setting another OnClickListener on this view replaces this one, and the box then stops
        // toggling on tap.
        setOnClickListener(v -> setCheck(!checked));
    }

    public void setCheck(boolean check) {
        checked = check;
        setImageResource(check ? R.drawable.widget_check_on : R.drawable.widget_check_off);
    }

    public boolean isChecked() {
        return checked;
    }
}
