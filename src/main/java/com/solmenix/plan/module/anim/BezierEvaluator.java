/*
 * Cubic Bézier evaluator for property animation of PointF values: the animator supplies the
 * fraction t and the start and end points, and the two control points fixed in the constructor
 * shape the curve.
 */
package com.solmenix.plan.module.anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {
    private PointF controlPoint1;
    private PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // The weights (1-t)^3, 3(1-t)^2 t, 3(1-t) t^2 and t^3 sum to 1. t=0 returns start and t=1
        // returns end; t=0.5 gives weights 0.125, 0.375, 0.375, 0.125.
        float oneMinusT = 1 - t;
        // A fresh PointF on each call, so earlier results are not overwritten.
        PointF pointF = new PointF();
        pointF.x = oneMinusT * oneMinusT * oneMinusT * (startValue.x) + 3 * oneMinusT * oneMinusT * t * (controlPoint1.x)
                + 3 * oneMinusT * t * t * (controlPoint2.x) + t * t * t * (endValue.x);
        pointF.y = oneMinusT * oneMinusT * oneMinusT * (startValue.y) + 3 * oneMinusT * oneMinusT * t * (controlPoint1.y)
                + 3 * oneMinusT * t * t * (controlPoint2.y) + t * t * t * (endValue.y);
        return pointF;
    }
}
