// Stand-in for the rewards feed SDK's call-to-action view (com.zenvitec.buzzad.benefit
// .presentation.media, not served): a plain text button that NativeAdViewBinder fills with the
// ad's call to action.
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DefaultCtaView extends TextView {
    public DefaultCtaView(Context context) {
        super(context);
    }

    public DefaultCtaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
