/*
 * Adds nothing to FrameLayout: the three constructors pass their arguments straight through, and
 * the two-argument one is the one layout inflation calls when the view is declared in XML.
 */
package com.solnezo.gomaudio.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner area (id ad_banner) in the activity layouts; GAD puts the ad network's banner into it
 * or hides it.
 */
public class GAdView extends FrameLayout {
    public GAdView(Context context) {
        super(context);
    }

    public GAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
