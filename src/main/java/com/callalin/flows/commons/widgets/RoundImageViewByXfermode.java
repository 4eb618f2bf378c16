/*
 * Draws the image normally into an offscreen layer, then paints a circular mask over it with
 * DST_IN, so only pixels under the circle survive, and composites the result back. The mask bitmap
 * is cached in a field and rebuilt only when the view size changes.
 */
package com.callalin.flows.commons.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：先画图片，再用圆形遮罩按 DST_IN 混合，只留下圆里的部分
 */
public class RoundImageViewByXfermode extends ImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap mMaskBitmap;

    public RoundImageViewByXfermode(Context context) {
        this(context, null);
    }

    public RoundImageViewByXfermode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With no drawable or a zero size, the view falls back to plain drawing;
        // Bitmap.createBitmap rejects a zero width or height.
        if (getDrawable() == null || width == 0 || height == 0) {
            super.onDraw(canvas);
            return;
        }
        // The layer keeps the blending local: without it, DST_IN would also cut away whatever the
        // parent drew behind this view.
        int layer = canvas.saveLayer(new RectF(0, 0, width, height), null);
        super.onDraw(canvas);
        if (mMaskBitmap == null || mMaskBitmap.getWidth() != width || mMaskBitmap.getHeight() != height) {
            mMaskBitmap = createMask(width, height);
        }
        mPaint.setXfermode(mXfermode);
        canvas.drawBitmap(mMaskBitmap, 0, 0, mPaint);
        mPaint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    private static Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The circle is centred and sized by the shorter side: a 200x100 view gets radius 50 at
        // (100, 50), which leaves the side strips transparent.
        new Canvas(mask).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return mask;
    }
}
