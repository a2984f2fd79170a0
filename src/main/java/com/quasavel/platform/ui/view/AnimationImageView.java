/*
 * Spins an ImageView: start attaches an endless, linear rotation around the view's centre at one
 * full turn per second, and stop clears it.
 */
package com.quasavel.platform.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * Image that turns around its centre between start() and stop().
 */
public class AnimationImageView extends ImageView {

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // An animation that is already attached is left alone, so repeated start calls do not
        // restart the spin.
        if (getAnimation() == null) {
            RotateAnimation rotate = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(1000);
            // The rotation repeats until stop clears it.
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setInterpolator(new LinearInterpolator());
            startAnimation(rotate);
        }
    }

    public void stop() {
        clearAnimation();
    }
}
