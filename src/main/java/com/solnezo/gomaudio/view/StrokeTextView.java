/*
 * Draws text with an optional outline. When the outline is enabled, onDraw paints the text once in
 * stroke style with the outline colour and width. It then restores fill style and the original
 * colours and paints the text again on top. The settings come from OutlineTextView attributes or
 * from setStroke.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solnezo.gomaudio.R;

/**
 * A TextView, which displays an outline beside the actual text
 */
public class StrokeTextView extends TextView {

    private boolean hasStroke = false;
    private float mStrokeWidth = 0.0f;
    private int mStrokeColor;

    /**
     * This constructor reads no attributes, so the outline stays off until setStroke is called.
     */
    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Defaults when an attribute is absent: no outline, width 0, colour white.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OutlineTextView);
        hasStroke = typedArray.getBoolean(R.styleable.OutlineTextView_hasStroke, false);
        mStrokeWidth = typedArray.getFloat(R.styleable.OutlineTextView_strokeWidth, 0.0f);
        mStrokeColor = typedArray.getColor(R.styleable.OutlineTextView_strokeColor, Color.WHITE);
    }

    public void setStroke(boolean hasStroke, int strokeWidth, int strokeColor) {
        this.hasStroke = hasStroke;
        this.mStrokeWidth = strokeWidth;
        this.mStrokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasStroke) {
            // Saved before setTextColor overwrites them, so the second pass draws in the view's
            // own colours.
            ColorStateList states = getTextColors();

            getPaint().setStyle(Paint.Style.STROKE);
            getPaint().setStrokeWidth(mStrokeWidth);
            setTextColor(mStrokeColor);
            super.onDraw(canvas);

            getPaint().setStyle(Paint.Style.FILL);
            setTextColor(states);
        }
        super.onDraw(canvas);
    }
}
