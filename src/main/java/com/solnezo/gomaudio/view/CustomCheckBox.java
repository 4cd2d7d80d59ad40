/*
 * Check box whose look is chosen by a style attribute string. The first value of the GomCheckBox
 * styleable selects one of four background drawables, and the button drawable is made transparent
 * so that the background alone shows the checked state. Nothing is applied in the layout editor.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.solnezo.gomaudio.R;

/**
 * 색상에 맞는 CHECK BOX를 설정한다.
 *
 */
public class CustomCheckBox extends CheckBox {
    private static final String WHITE_CHECK_BOX = "white";
    private static final String DIMMED_CHECK_BOX = "dimmed";
    private static final String DIALOG_CHECK_BOX = "dialog";
    private static final String DEFAULT_CHECK_BOX = "default";

    public CustomCheckBox(Context context) {
        this(context, null);
    }

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCheckBoxType(context, attrs);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCheckBoxType(context, attrs);
    }

    private void setCheckBoxType(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // The one-argument constructor passes a null attribute set, so only the theme's defaults
        // can apply.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GomCheckBox);
        parseAttributes(a);
    }

    private void parseAttributes(TypedArray a) {
        // A missing attribute keeps "default". A null, empty or unrecognised string also falls
        // through to the default background.
        String type = DEFAULT_CHECK_BOX;
        if (a.hasValue(0)) {
            type = a.getString(0);
        }

        if (!TextUtils.isEmpty(type) && type.equals(DIMMED_CHECK_BOX)) {
            setBackgroundResource(R.drawable.g20_check_box_dimmed);
            setButtonDrawable(android.R.color.transparent);
        } else if (!TextUtils.isEmpty(type) && type.equals(WHITE_CHECK_BOX)) {
            setBackgroundResource(R.drawable.g20_check_box_white);
            setButtonDrawable(android.R.color.transparent);
        } else if (!TextUtils.isEmpty(type) && type.equals(DIALOG_CHECK_BOX)) {
            setBackgroundResource(R.drawable.g20_check_box_dialog);
            setButtonDrawable(android.R.color.transparent);
        } else {
            setBackgroundResource(R.drawable.g20_check_box_default);
            setButtonDrawable(android.R.color.transparent);
        }
    }
}
