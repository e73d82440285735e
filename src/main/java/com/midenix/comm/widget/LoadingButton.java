/*
 * Centered text button with a loading state. startLoading saves the current text, shows the
 * loading string and disables the view; stopLoading restores the saved text and enables it again.
 */
package com.midenix.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.briveto.comm.R;

/**
 * A button that, while loading, shows a loading word instead of its own text and takes no clicks.
 */
public class LoadingButton extends AppCompatTextView {

    private CharSequence idleText;

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.drawable.widget_loading_button);
    }

    public void setBtnOnClickListener(OnClickListener listener) {
        setOnClickListener(v -> {
            // setEnabled(false) already stops taps, but performClick still calls the listener, so
            // this check drops those clicks while loading.
            if (isEnabled()) {
                listener.onClick(v);
            }
        });
    }

    public void startLoading() {
        // The enabled check makes a second startLoading do nothing, so idleText is not overwritten
        // with the loading text.
        if (isEnabled()) {
            idleText = getText();
            setText(R.string.widget_loading);
            setEnabled(false);
        }
    }

    public void stopLoading() {
        // Acts only while the view is disabled; if it was disabled before any startLoading,
        // idleText is still null.
        if (!isEnabled()) {
            setText(idleText);
            setEnabled(true);
        }
    }
}
