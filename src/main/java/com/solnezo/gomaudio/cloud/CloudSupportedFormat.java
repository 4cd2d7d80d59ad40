/*
 * Decides whether a file name ends in one of the audio extensions that the cloud features accept,
 * using a fixed set of extension strings.
 */
package com.solnezo.gomaudio.cloud;

public class CloudSupportedFormat {
    public static final String FLAC = "flac";
    public static final String OGG = "ogg";
    public static final String ALAC_M4A = "m4a";
    public static final String MIDI = "midi";
    public static final String MID = "mid";
    public static final String APE = "ape";
    public static final String MP3 = "mp3";
    public static final String WAV = "wav";

    /**
     * Lowercases the name and keeps the text after the last dot, so "Track.FLAC" becomes "flac"
     * and passes. A name with no dot gives lastIndexOf -1 and then index 0, so the whole name is
     * tested, and "mp3" alone passes. A null name throws NullPointerException.
     */
    public static boolean isAvailableAudioExtension(String fileName) {
        fileName = fileName.toLowerCase();
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        // Matching uses equality, so only an extension identical to one of these strings
        // passes.
        if(extension.equals(FLAC) || extension.equals(OGG) || extension.equals(ALAC_M4A) || extension.equals(MIDI) || extension.equals(MID) || extension.equals(APE) || extension.equals(MP3) || extension.equals(WAV)) {
            return true;
        }

        return false;
    }
}
