/*
 * Shows a clear icon in the end compound-drawable slot only while the field has text, and treats
 * an ACTION_UP inside that icon's area as a request to empty the field. init picks the icon, sizes
 * it and installs a TextWatcher that re-checks the icon on every change. That includes the change
 * made by the clear tap itself, which hides the icon again. The start, top and bottom drawables
 * are kept each time.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * Edit text with a clear button at its end, shown while it holds text; a tap on it empties the
 * field.
 */
public class ClearDrawableEditText extends AppCompatEditText {

    private Drawable mClearDrawable;

    public ClearDrawableEditText(Context context) {
        super(context);
        init();
    }

    public ClearDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // An end drawable set in the layout XML wins; otherwise the system clear icon is used.
        mClearDrawable = drawables[2] != null ? drawables[2]
                : ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            // setCompoundDrawablesRelative uses the drawable's own bounds, so they are set here: a
            // text size of 40 px gives a 60 px square icon.
            int size = (int) getTextSize() * 3 / 2;
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearDrawable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs once so that text set in XML shows the icon from the start.
        updateClearDrawable();
    }

    private void updateClearDrawable() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean show = getText() != null && getText().length() > 0;
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        if (end != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area runs inward from the view's end edge by the icon width, its padding and
            // the end padding. For example, with width 500, icon 60, padding 8 and end padding 16,
            // the hit area is x from 416 in left-to-right layout, or up to 84 in right-to-left.
            int width = end.getBounds().width() + getCompoundDrawablePadding() + getPaddingEnd();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            boolean onClear = rtl ? event.getX() <= width : event.getX() >= getWidth() - width;
            if (onClear) {
                // Clearing the text fires the TextWatcher, which removes the icon; returning true
                // keeps the event from EditText's own handling.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
