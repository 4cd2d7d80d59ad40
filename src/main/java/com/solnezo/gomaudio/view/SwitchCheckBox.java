/*
 * Restyles a CheckBox as a switch: every constructor replaces the background with a switch
 * drawable and hides the standard check mark.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.solnezo.gomaudio.R;

public class SwitchCheckBox extends CheckBox {

    public SwitchCheckBox(Context context) {
        super(context);
        setGomTheme();
    }

    public SwitchCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGomTheme();
    }

    public SwitchCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGomTheme();
    }

    private void setGomTheme() {
        setBackgroundResource(R.drawable.g20_btn_switch);
        // A transparent button drawable leaves the background as the only visible image.
        setButtonDrawable(android.R.color.transparent);
    }
}
