/*
 * Picasso transformation: transform draws the source into a smaller ARGB_8888 bitmap, blurs it
 * with RSBlur, falls back to SuperFastBlur on any Throwable, and recycles each bitmap it does not
 * return. key names the radius and sampling, so cached results of different settings stay apart.
 */
package com.solnezo.gomaudio.displayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that scales the image down by the sampling factor and blurs it
 * (RenderScript, or SuperFastBlur where that fails).
 */
public class BlurTransformation implements Transformation {

    private static final int DEFAULT_RADIUS = 25;
    private static final int DEFAULT_SAMPLING = 2;

    private final Context mContext;
    private final int mRadius;
    private final int mSampling;

    public BlurTransformation(Context context) {
        this(context, DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mRadius = radius;
        // Sampling below 1 becomes 1, so the divisions in transform never divide by zero.
        mSampling = Math.max(1, sampling);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 1000x600 source with sampling 2 gives 500x300; a side that would drop to 0 is
        // kept at 1.
        int width = Math.max(1, source.getWidth() / mSampling);
        int height = Math.max(1, source.getHeight() / mSampling);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The scale lets the source be drawn at full size and still fill the small bitmap;
        // FILTER_BITMAP_FLAG smooths the shrink.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        Bitmap blurred;
        try {
            blurred = RSBlur.blur(mContext, bitmap, mRadius);
        } catch (Throwable e) {
            blurred = SuperFastBlur.blur(bitmap, mRadius);
        }
        // RSBlur returns the bitmap it was given, so that one is recycled only when the fallback
        // returned a new bitmap; the source is recycled because Picasso expects that whenever a
        // different bitmap is returned.
        if (blurred != bitmap) {
            bitmap.recycle();
        }
        source.recycle();
        return blurred;
    }

    @Override
    public String key() {
        return "BlurTransformation(radius=" + mRadius + ", sampling=" + mSampling + ")";
    }
}
