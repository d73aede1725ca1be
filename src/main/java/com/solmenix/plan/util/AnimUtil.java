/*
 * Pops a view in by scaling it from zero to full size on both axes together over 600 ms, reporting
 * to the given listener.
 */
package com.solmenix.plan.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 动画工具
 */
public class AnimUtil {

    /**
     * 从无放大到原大小
     */
    public static void scaleAnim(View view, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f));
        set.setDuration(600);
        set.addListener(listener);
        set.start();
    }
}
