/*
 * Returns the 2x2 square layout when no height is reported (heightDp 0); any other height goes to
 * the 2x1 parent's height- and settings-based choice.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;

import com.solnezo.gomaudio.R;

public class AudioWidget20ProviderSquare2x2 extends AudioWidget20ProviderSquare2x1 {

    @Override
    protected int getLayoutId(Context context, int widthDp, int heightDp, int widgetId) {
        if (heightDp == 0) {
            return R.layout.g20_widget_controller_2x2_square;
        } else {
            return super.getLayoutId(context, widthDp, heightDp, widgetId);
        }
    }
}
