package com.cn.zendalio.cyberway11.classes.genneral.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * The path of the "fly into the cart" marker: a quadratic Bezier curve from the start point to the
 * end point, bent towards the given control point.
 */
public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

    private final PointF control;

    public BezierTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float t, PointF start, PointF end) {
        float u = 1 - t;
        float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
        float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
        return new PointF(x, y);
    }
}
