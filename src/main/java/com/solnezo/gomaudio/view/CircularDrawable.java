/*
 * Paints a bitmap as a filled circle through a BitmapShader, whose matrix is recomputed whenever
 * the bounds change. onBoundsChange scales the bitmap to cover the bounds and centres it. draw
 * then fills a circle of half the shorter side with that shader, so the overflowing parts of the
 * bitmap are cut off. Without a bitmap nothing is drawn and no intrinsic size is reported.
 */
package com.solnezo.gomaudio.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a bitmap cropped to the largest circle that fits its bounds (centre crop).
 */
public class CircularDrawable extends Drawable {

    private final Bitmap mBitmap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mShaderMatrix = new Matrix();

    public CircularDrawable(Bitmap bitmap) {
        mBitmap = bitmap;
        if (bitmap != null) {
            mPaint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // A missing or empty bitmap leaves the matrix unchanged and avoids a division by zero.
        if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
            return;
        }
        // The larger ratio makes the bitmap cover both sides. For example, a 200x100 bitmap in
        // 100x100 bounds at 0,0 gets scale max(0.5, 1.0) = 1, dx = (100 - 200) / 2 = -50 and dy =
        // 0, so its middle 100 px square shows.
        float scale = Math.max(bounds.width() / (float) mBitmap.getWidth(), bounds.height() / (float) mBitmap.getHeight());
        // Bounds left and top are added because the shader is positioned in canvas coordinates,
        // not relative to the bounds.
        float dx = bounds.left + (bounds.width() - mBitmap.getWidth() * scale) / 2f;
        float dy = bounds.top + (bounds.height() - mBitmap.getHeight() * scale) / 2f;
        mShaderMatrix.setScale(scale, scale);
        mShaderMatrix.postTranslate(dx, dy);
        if (mPaint.getShader() != null) {
            mPaint.getShader().setLocalMatrix(mShaderMatrix);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 tells callers the drawable has no intrinsic size when there is no bitmap.
        return mBitmap != null ? mBitmap.getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return mBitmap != null ? mBitmap.getHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because the area outside the circle is never painted.
        return PixelFormat.TRANSLUCENT;
    }
}
