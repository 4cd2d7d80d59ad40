/*
 * Shows the start compound drawable only while the field holds no text. The drawable present at
 * construction is kept aside, and after every text change it is put back or taken away, with the
 * other three drawables left as they are.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text whose start drawable works as a hint image: it shows only while the field is empty.
 */
public class HintImageEditText extends AppCompatEditText {

    /**
     * Captured once in init; every later update uses this drawable, so a different start drawable
     * set from outside is replaced by it at the next text change.
     */
    private Drawable mHintImage;

    public HintImageEditText(Context context) {
        super(context);
        init();
    }

    public HintImageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HintImageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 0 of the relative array is the start slot; if it is null the field never shows an
        // image.
        mHintImage = getCompoundDrawablesRelative()[0];
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, including text set from code, so clearing the field
                // restores the image.
                updateHintImage();
            }
        });
        // Applies the rule once at construction, so a field created with text starts without the
        // image.
        updateHintImage();
    }

    private void updateHintImage() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        boolean empty = getText() == null || getText().length() == 0;
        setCompoundDrawablesRelative(empty ? mHintImage : null, drawables[1], drawables[2], drawables[3]);
    }
}
