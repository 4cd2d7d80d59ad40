// Stand-in for the rewards feed SDK's native ad container (com.zenvitec.buzzad.benefit
// .presentation.nativead, not served): the root of an ad layout that NativeAdViewBinder fills.
package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
