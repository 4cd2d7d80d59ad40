// Stand-in for the rewards feed SDK's media view (com.zenvitec.buzzad.benefit.presentation.media,
// not served): the rewards SDK's server-side feed banner only shows the creative's image in it, so
// it is a plain image view. It plays no video, so the video listener it keeps is never called and
// auto-play is only remembered.
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;

public class MediaView extends ImageView {
    private VideoEventListener videoEventListener;
    private boolean autoPlayEnabled = true;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }
}
