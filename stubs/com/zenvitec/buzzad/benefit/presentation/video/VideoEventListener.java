// Stand-in for the rewards feed SDK's video listener (com.zenvitec.buzzad.benefit.presentation
// .video, not served): the events a MediaView reports for a video creative.
package com.zenvitec.buzzad.benefit.presentation.video;

public interface VideoEventListener {
    void onVideoStarted();

    void onResume();

    void onPause();

    void onReplay();

    void onLanding();

    void onVideoError(VideoErrorStatus videoErrorStatus, String errorMessage);

    void onVideoEnded();
}
