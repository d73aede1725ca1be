/*
 * Relative layout that spawns floating hearts. addHeart adds an ImageView at the bottom center,
 * runs an enter animation followed by a float along a cubic Bezier path to a random point on the
 * top edge, then removes the view. The heart size comes from the drawable in init and the layout
 * size from the latest onMeasure, and both feed the start, end and control-point math. A heart
 * added before the first measure works with a layout size of 0.
 */
package com.solmenix.plan.module.anim.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solmenix.plan.R;
import com.solmenix.plan.module.anim.BezierEvaluator;

import java.util.Random;

/**
 * 直播点赞效果的布局：每次addHeart()从底部中间放出一颗心，沿随机的贝塞尔曲线飘到顶部后消失
 */
public class PeriscopeLayout extends RelativeLayout {

    //进场动画时长
    private static final int ENTER_DURATION = 500;
    //飘动动画时长
    private static final int FLOAT_DURATION = 3000;

    /**
     * One Random per layout drives the end x, both control points and the choice of interpolator.
     */
    private final Random random = new Random();
    //飘动时随机选用的插值器
    private final Interpolator[] interpolators = {
            new LinearInterpolator(),
            new AccelerateInterpolator(),
            new DecelerateInterpolator(),
            new AccelerateDecelerateInterpolator()
    };
    //心的宽高
    private int heartWidth;
    private int heartHeight;
    //本布局的宽高
    private int layoutWidth;
    private int layoutHeight;

    public PeriscopeLayout(Context context) {
        super(context);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PeriscopeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /** 取心的尺寸 */
    private void init() {
        Drawable heart = ContextCompat.getDrawable(getContext(), R.drawable.ico_periscope_heart);
        heartWidth = heart.getIntrinsicWidth();
        heartHeight = heart.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the path math and refreshed on every measure pass.
        layoutWidth = getMeasuredWidth();
        layoutHeight = getMeasuredHeight();
    }

    /** 添加一颗心并让它飘起来 */
    public void addHeart() {
        ImageView heartView = new ImageView(getContext());
        heartView.setImageResource(R.drawable.ico_periscope_heart);
        // Sized to the drawable's intrinsic size and anchored by layout rules; the float animator
        // later moves it through setX and setY.
        LayoutParams lp = new LayoutParams(heartWidth, heartHeight);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(heartView, lp);

        AnimatorSet animator = new AnimatorSet();
        // playSequentially runs the 500 ms enter before the 3000 ms float, so each heart lives
        // about 3.5 s.
        animator.playSequentially(getEnterAnimator(heartView), getBezierAnimator(heartView));
        // Each heart gets its own listener, so the view that finished is the one removed.
        animator.addListener(new AnimEndListener(heartView));
        animator.start();
    }

    /** 进场：由小变大、由淡变浓 */
    private Animator getEnterAnimator(View target) {
        AnimatorSet enter = new AnimatorSet();
        enter.playTogether(
                ObjectAnimator.ofFloat(target, View.ALPHA, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_X, 0.2f, 1f),
                ObjectAnimator.ofFloat(target, View.SCALE_Y, 0.2f, 1f));
        enter.setDuration(ENTER_DURATION);
        enter.setInterpolator(new LinearInterpolator());
        return enter;
    }

    /** 飘动：从底部中间沿三阶贝塞尔曲线飘到顶部的随机位置，同时渐隐 */
    private Animator getBezierAnimator(final View target) {
        // The first control point comes from the lower half and the second from the upper half,
        // matching a path that starts at the bottom and ends at the top.
        BezierEvaluator evaluator = new BezierEvaluator(getControlPoint(false), getControlPoint(true));
        // The start is the heart's top-left corner when it is centered on the bottom edge.
        // Example: a 400×800 layout with a 40×40 heart starts at (180, 760).
        PointF start = new PointF((layoutWidth - heartWidth) / 2f, layoutHeight - heartHeight);
        // Math.max(1, ...) keeps nextInt's bound positive when the layout is no wider than the
        // heart; with 400 and 40 the end x falls in 0..359.
        PointF end = new PointF(random.nextInt(Math.max(1, layoutWidth - heartWidth)), 0);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                target.setX(pointF.x);
                target.setY(pointF.y);
                // Alpha falls from 1 to 0 with the animated fraction, taking over from the 1
                // reached at the end of the enter phase.
                target.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.setDuration(FLOAT_DURATION);
        // One of the four interpolators is picked at random, so hearts vary in pace along their
        // paths.
        animator.setInterpolator(interpolators[random.nextInt(interpolators.length)]);
        return animator;
    }

    /** 随机控制点：upper为true时在上半部，否则在下半部 */
    private PointF getControlPoint(boolean upper) {
        // Splits the vertical travel into two halves. With 800 and 40, half is 380, so an upper
        // point gets y in 0..379 and a lower point gets y in 380..759.
        int half = Math.max(1, (layoutHeight - heartHeight) / 2);
        PointF pointF = new PointF();
        pointF.x = random.nextInt(Math.max(1, layoutWidth - heartWidth));
        pointF.y = random.nextInt(half) + (upper ? 0 : half);
        return pointF;
    }

    /** 动画结束后移除这颗心 */
    private class AnimEndListener extends AnimatorListenerAdapter {

        private final View target;

        AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Removing the finished view stops hearts from piling up in the layout.
            removeView(target);
        }
    }
}
