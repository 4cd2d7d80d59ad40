/*
 * Draws an inline drawable in text while taking the line metrics from the text paint, then shifts
 * the image vertically when it is drawn. getSize and draw both go through getCachedDrawable, which
 * holds the drawable only weakly and asks ImageSpan.getDrawable again once that drawable has been
 * collected.
 */
package com.solnezo.gomaudio.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
    private WeakReference<Drawable> mDrawableRef;

    public CenteredImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // The metrics object is null when only the width is wanted. When it is given, it receives
        // the paint's own metrics so the drawable does not change the line height.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fontMetricsInt.ascent = fmPaint.ascent;
            fontMetricsInt.descent = fmPaint.descent;

            fontMetricsInt.top = fmPaint.top;
            fontMetricsInt.bottom = fmPaint.bottom;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        // The save and restore pair keeps the translation from carrying over into later drawing on
        // the same canvas.
        canvas.save();

        // The starting offset puts the bottom of the drawable's bounds on the line bottom, and the
        // next step adds half of the intrinsic height plus ascent minus descent. For example,
        // bottom 100, bounds bottom 40, height 40, ascent -30 and descent 8 give 60 + 1 = 61.
        int transY = bottom - b.getBounds().bottom;
        int drawableHeight = b.getIntrinsicHeight();
        int fontAscent = paint.getFontMetricsInt().ascent;
        int fontDescent = paint.getFontMetricsInt().descent;
        transY = transY + (drawableHeight - fontDescent + fontAscent) / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();

    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
