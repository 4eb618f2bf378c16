/*
 * Draws a 270-degree usage gauge: a grey track, a colored arc proportional to value over max, and
 * the value in GB with a caption in the middle. update animates the drawn value with a
 * ValueAnimator, storing each frame in mValue and invalidating. onDraw recomputes the geometry
 * from the current size on every frame.
 */
package com.callalin.flows.commons.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.DecimalFormat;

/**
 * 首页的已用流量圆弧：弧长按 value/max 画，中间显示已用的GB数
 */
public class ArcUseFlow extends View {

    /**
     * Angles run clockwise from 3 o'clock, so the arc starts at the lower left (135) and ends at
     * the lower right (405), leaving its gap at the bottom.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final int BG_COLOR = 0xFFE0E0E0;
    private static final int NORMAL_COLOR = 0xFF1E88E5;
    private static final int WARN_COLOR = 0xFFE53935;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final DecimalFormat mFormat = new DecimalFormat("######0.00");
    private int mMax = 100;
    private float mValue = 0;
    private boolean mWarn = false;
    private ValueAnimator mAnimator;

    public ArcUseFlow(Context context) {
        this(context, null);
    }

    public ArcUseFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    /**
     * 用 millis 毫秒把圆弧从当前值动到 value，warn 为 true 时用警示色
     */
    public void update(float value, int millis, boolean warn) {
        mWarn = warn;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the currently drawn value, so a call during a running animation continues
        // smoothly; the warn color applies at once.
        mAnimator = ValueAnimator.ofFloat(mValue, value);
        mAnimator.setDuration(millis);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mValue = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float stroke = 10 * density;
        // Subtracting the stroke width keeps the stroke, which is centered on the arc's path,
        // inside the view, with half a stroke on each side.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);

        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setColor(BG_COLOR);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mArcPaint);
        // Clamped to the range 0 to 1, so a value above max draws a full arc and a max of 0 or
        // less draws none. For example, value 25 of 100 sweeps 67.5 degrees.
        float ratio = mMax > 0 ? Math.max(0, Math.min(1, mValue / mMax)) : 0;
        if (ratio > 0) {
            mArcPaint.setColor(mWarn ? WARN_COLOR : NORMAL_COLOR);
            canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * ratio, false, mArcPaint);
        }

        mTextPaint.setColor(mWarn ? WARN_COLOR : 0xFF333333);
        mTextPaint.setTextSize(size / 6);
        // Always shows two decimals, for example 1.5 becomes "1.50GB", and shows the raw value
        // even when it exceeds max.
        canvas.drawText(mFormat.format(mValue) + "GB", cx, cy, mTextPaint);
        mTextPaint.setColor(0xFF888888);
        mTextPaint.setTextSize(size / 12);
        canvas.drawText("已用流量", cx, cy + size / 6, mTextPaint);
    }
}
