package com.flyco.animation.ZoomExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/* Stand-in for the Flyco zoom-out exit: fades out while shrinking to 0.3. */
public class ZoomOutExit extends BaseAnimatorSet {

    @Override
    protected Animator[] animators(View view) {
        return new Animator[]{
                ObjectAnimator.ofFloat(view, "alpha", 1, 0),
                ObjectAnimator.ofFloat(view, "scaleX", 1, 0.3f),
                ObjectAnimator.ofFloat(view, "scaleY", 1, 0.3f)};
    }
}
