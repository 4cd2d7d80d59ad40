package com.un4seen.bass;

/**
 * Stand-in for the BASS_FX add-on's Java wrapper (com.un4seen.bass.BASS_FX, native libbass_fx),
 * not served by any public registry. Only the members the app calls. BASS_FX_TempoCreate opens a
 * tempo stream over a decoding channel of the BASS stand-in: it plays the source's file, its
 * position moves at the speed its BASS_ATTRIB_TEMPO gives, and it keeps its pitch and effects
 * as BASS channels do; with BASS_FX_FREESOURCE (always so here) freeing it frees the source.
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
        public int lMode;
        public int lChannel;
    }

    /** A playable tempo stream over the decoding channel, or 0 (BASS_ERROR_DECODE if it isn't one). */
    public static int BASS_FX_TempoCreate(int channel, int flags) {
        synchronized (BASS.class) {
            BASS.Channel source = BASS.channel(channel);
            if (source == null) {
                return 0;
            }
            if ((source.flags & BASS.BASS_STREAM_DECODE) == 0) {
                BASS.fail(BASS.BASS_ERROR_DECODE);
                return 0;
            }
            int handle = BASS.addChannel(source.file, source.length, flags & ~BASS_FX_FREESOURCE, channel);
            BASS.channel(handle).attributes.put(BASS_ATTRIB_TEMPO, 0f);
            BASS.channel(handle).attributes.put(BASS_ATTRIB_TEMPO_PITCH, 0f);
            return handle;
        }
    }

    /** Frees a BPM detection; none is ever started here. */
    public static boolean BASS_FX_BPM_Free(int handle) {
        // Returns false with BASS_ERROR_HANDLE for every handle, since the argument is never
        // looked at, unlike the add-on, which frees a running BPM detection's resources and
        // returns true for a handle it knows.
        return BASS.fail(BASS.BASS_ERROR_HANDLE);
    }

    public static double BASS_BFX_dB2Linear(double dB) {
        return Math.pow(10, dB / 20);
    }
}
