/*
 * Opens the default BASS output at 44.1 kHz with no flags and turns BASS's boolean result into an
 * error code the caller can compare.
 */
package com.solnezo.gomaudio.bass;

import android.content.Context;

import com.un4seen.bass.BASS;

/**
 * Start-up of the BASS library shared by every BassPlayer.
 */
public class BassUtils {
    private static final int OUTPUT_DEVICE_DEFAULT = -1;
    private static final int OUTPUT_FREQUENCY = 44100;

    /**
     * Opens the default output device. Returns 0 on success, BASS_ERROR_ALREADY (14) when the
     * library is already initialised, else the BASS error code. A missing native library throws
     * UnsatisfiedLinkError, which the caller handles.
     */
    public static int initBassLibrary(Context context) {
        if (BASS.BASS_Init(OUTPUT_DEVICE_DEFAULT, OUTPUT_FREQUENCY, 0)) {
            return 0;
        }
        // Read right after the failed call, before any other BASS call can replace the stored
        // error code.
        return BASS.BASS_ErrorGetCode();
    }
}
