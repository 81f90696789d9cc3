package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/* Stand-in for the Flyco animation base: the animators a subclass builds for a view, played together. */
public abstract class BaseAnimatorSet {

    protected abstract Animator[] animators(View view);

    /** Plays the animation on view, then runs end (may be null). */
    public void playOn(View view, final Runnable end) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators(view));
        set.setDuration(400);
        if (end != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        set.start();
    }
}
