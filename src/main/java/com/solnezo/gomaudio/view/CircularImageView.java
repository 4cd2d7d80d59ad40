/*
 * Image view that paints a filled circle behind its content and, when enabled, a dim circle over
 * it, both centred and with a radius of half the smaller measured side. Bitmaps set through
 * setImageBitmap, setImageResource or setImageDrawable are rewrapped in a CircularDrawable, and
 * onDraw lets the base class draw the image only when the current drawable is of that type. Every
 * constructor creates the border paint, while the dim paint exists only after setBackgroundDim has
 * been called.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.solnezo.gomaudio.R;

public class CircularImageView extends ImageView {
    private Paint mPaintBorder;
    private Paint mPaintDimd;
    private boolean isBackgroundDimd;
    private boolean isTransparentBackground;

    public void setTransparentBackground(boolean isTransparentBackground) {
        this.isTransparentBackground = isTransparentBackground;
        invalidate();
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCircularImageView();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCircularImageView();
    }

    public CircularImageView(Context context) {
        super(context);
        initCircularImageView();
    }

    private void setCircularDrawable(Bitmap bm) {
        setImageDrawable(new CircularDrawable(bm));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        setCircularDrawable(bm);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        Drawable drawable = getDrawable();
        // Resource images that are not bitmap drawables are left unwrapped, and onDraw then skips
        // them unless they are already a CircularDrawable.
        if (drawable instanceof BitmapDrawable) {
            setCircularDrawable(((BitmapDrawable) drawable).getBitmap());
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable instanceof BitmapDrawable) {
            setCircularDrawable(((BitmapDrawable) drawable).getBitmap());
        }
    }

    public void setBorderWidth(int borderWidth) {
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        if (mPaintBorder != null) {
            mPaintBorder.setColor(borderColor);
        }
        invalidate();
    }

    public void setBackgroundDim(boolean isForeground, int foregroundColor) {
        // onDraw checks this flag. The paint is created once, on the first call, and its color is
        // replaced on every call.
        isBackgroundDimd = isForeground;
        if (mPaintDimd == null) {
            mPaintDimd = new Paint();
            mPaintDimd.setAntiAlias(true);
        }
        mPaintDimd.setColor(foregroundColor);
        invalidate();
    }

    private void initCircularImageView() {
        mPaintBorder = new Paint();
        mPaintBorder.setAntiAlias(true);
        mPaintBorder.setColor(getContext().getResources().getColor(R.color.white_20_51ffffff));

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing order is the background circle, then the image, then the dim circle on top.
        if (!isTransparentBackground) {
            drawBackground(canvas);
        }
        if (getDrawable() instanceof CircularDrawable) {
            super.onDraw(canvas);
        }
        if (isBackgroundDimd) {
            drawBackgroundDimd(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        int viewWidth = getMeasuredWidth() / 2;
        int viewHeight = getMeasuredHeight() / 2;
        // Example: a 200x120 view gives centre (100, 60) and radius 60, so the circle touches the
        // top and bottom edges.
        int radius = Math.min(viewWidth, viewHeight);
        canvas.drawCircle(viewWidth, viewHeight, radius, mPaintBorder);
    }

    private void drawBackgroundDimd(Canvas canvas) {
        int viewWidth = getMeasuredWidth() / 2;
        int viewHeight = getMeasuredHeight() / 2;

        int radius = Math.min(viewWidth, viewHeight);
        canvas.drawCircle(viewWidth, viewHeight, radius, mPaintDimd);
    }
}
