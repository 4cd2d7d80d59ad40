// Stand-in for the rewards feed SDK's video error kinds (com.zenvitec.buzzad.benefit.presentation
// .video, not served), passed to VideoEventListener.onVideoError.
package com.zenvitec.buzzad.benefit.presentation.video;

public enum VideoErrorStatus {
    NETWORK_ERROR,
    PLAYBACK_ERROR
}
