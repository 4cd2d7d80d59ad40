package com.un4seen.bass;

/**
 * Stand-in for the BASS_FX add-on's Java wrapper (com.un4seen.bass.BASS_FX, native libbass_fx),
 * not served by any public registry. Only the members the app calls. It works on BASS channels,
 * and the BASS stand-in never opens one, so its channel calls fail with BASS_ERROR_HANDLE;
 * BASS_BFX_dB2Linear is plain arithmetic.
 */
public class BASS_FX {
    public static final int BASS_FX_FREESOURCE = 0x10000;
    public static final int BASS_ATTRIB_TEMPO = 0x10000;
    public static final int BASS_ATTRIB_TEMPO_PITCH = 0x10001;
    public static final int BASS_FX_BFX_VOLUME = 0x10003;
    public static final int BASS_FX_BFX_PEAKEQ = 0x10004;
    public static final int BASS_FX_BFX_FREEVERB = 0x10016;
    public static final int BASS_BFX_CHANALL = -1;

    public static class BASS_BFX_PEAKEQ {
        public int lBand;
        public float fBandwidth;
        public float fQ;
        public float fCenter;
        public float fGain;
        public int lChannel;
    }

    public static class BASS_BFX_VOLUME {
        public int lChannel;
        public float fVolume;
    }

    public static class BASS_BFX_FREEVERB {
        public float fDryMix;
        public float fWetMix;
        public float fRoomSize;
        public float fDamp;
        public float fWidth;
        public int lChannel;
    }

    public static int BASS_FX_TempoCreate(int channel, int flags) {
        BASS.fail(BASS.BASS_ERROR_HANDLE);
        return 0;
    }

    public static boolean BASS_FX_BPM_Free(int handle) {
        return BASS.fail(BASS.BASS_ERROR_HANDLE);
    }

    public static double BASS_BFX_dB2Linear(double dB) {
        return Math.pow(10, dB / 20);
    }
}
