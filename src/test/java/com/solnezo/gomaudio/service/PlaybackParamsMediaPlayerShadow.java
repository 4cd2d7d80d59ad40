/*
 * Replaces Robolectric's MediaPlayer playback-parameter methods in tests that list this shadow in
 * their Config, so each player keeps the parameters last set on it.
 */
package com.solnezo.gomaudio.service;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's MediaPlayer keeps no playback parameters (getPlaybackParams gives null, which no
 * device does). This one keeps them: speed and pitch 1 until set, and a non-zero speed set on a
 * paused player starts it, as on a device.
 */
@Implements(MediaPlayer.class)
public class PlaybackParamsMediaPlayerShadow extends ShadowMediaPlayer {
    /**
     * One value per shadowed player, set to speed and pitch 1 so that getPlaybackParams never
     * returns null before the first set call.
     */
    private PlaybackParams mPlaybackParams = new PlaybackParams().setSpeed(1.0f).setPitch(1.0f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return mPlaybackParams;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        mPlaybackParams = params;
        // Only a paused player is started; a speed of 0, or a player in any other state, just has
        // the parameters stored.
        if (params.getSpeed() > 0 && getState() == State.PAUSED) {
            start();
        }
    }
}
