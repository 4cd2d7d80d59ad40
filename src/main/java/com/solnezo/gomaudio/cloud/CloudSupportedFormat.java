package com.solnezo.gomaudio.cloud;

/**
 * Extension names that decide whether a file name counts as playable audio in the cloud views.
 */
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
     * fileName must not be null. With no dot, the whole lower-cased name is tested as the
     * extension.
     */
    public static boolean isAvailableAudioExtension(String fileName) {
        fileName = fileName.toLowerCase();
        String extension = fileName.substring(fileName.lastIndexOf(".") + 1);
        // Matching uses contains, not equality, so any extension containing one of these strings
        // passes.
        if(extension.contains(FLAC) || extension.contains(OGG) || extension.contains(ALAC_M4A) || extension.contains(MIDI) || extension.contains(MID) || extension.contains(APE) || extension.contains(MP3) || extension.contains(WAV)) {
            return true;
        }

        return false;
    }
}
