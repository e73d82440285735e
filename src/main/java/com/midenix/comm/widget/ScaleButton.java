/*
 * Pulses the text view's scale from 1 to 1.1 and back with one repeating animator, built on the
 * first startScale and reused after that. A nonzero status passed to setIsDone stops new pulses
 * from starting, while stopScale, or detaching from the window, cancels the pulse and restores
 * normal size.
 */
package com.midenix.comm.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A button that can pulse to draw the eye, unless its task is done (status other than 0).
 */
public class ScaleButton extends AppCompatTextView {

    private boolean done;
    private ObjectAnimator pulse;

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsDone(int status) {
        // Only zero counts as not done, and marking it done does not stop a pulse that is already
        // running; stopScale has to be called for that.
        done = status != 0;
    }

    public void startScale() {
        if (done) {
            return;
        }
        if (pulse == null) {
            pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
            pulse.setDuration(1000);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
        }
        // This isStarted check means repeated calls leave a running cycle alone instead of
        // restarting it partway through.
        if (!pulse.isStarted()) {
            pulse.start();
        }
    }

    public void stopScale() {
        if (pulse != null) {
            pulse.cancel();
        }
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopScale();
        super.onDetachedFromWindow();
    }
}
