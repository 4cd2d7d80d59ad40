package com.solnezo.gomaudio.service;

/**
 * Receives notifications about gain and loss of audio focus.
 */
public interface MusicFocusable {
    /**
     * Signals that audio focus was gained.
     */
    public void onGainedAudioFocus();

    /**
     * Signals that audio focus was lost.
     */
    public void onLostAudioFocus(boolean canDuck);
}
