// Stand-in for the rewards feed SDK's media view (com.zenvitec.buzzad.benefit.presentation.media,
// not served): the rewards SDK's server-side feed banner only shows the creative's image in it, so
// it is a plain image view.
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MediaView extends ImageView {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
