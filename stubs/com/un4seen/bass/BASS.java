package com.un4seen.bass;

import java.nio.ByteBuffer;

/**
 * Stand-in for the BASS audio library's Java wrapper (com.un4seen.bass.BASS, native libbass),
 * which is not served by any public registry and needs a native audio output. Only the members
 * the app calls are here. There is no output device behind it: BASS_Init fails with
 * BASS_ERROR_DEVICE, so the app falls back to android.media.MediaPlayer as its own code does
 * when the engine can't start; every channel call then fails as BASS does before BASS_Init.
 */
public class BASS {
    public static final int BASS_OK = 0;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_ALREADY = 14;
    public static final int BASS_ERROR_DEVICE = 23;

    public static final int BASS_STREAM_BLOCK = 0x100000;
    public static final int BASS_STREAM_DECODE = 0x200000;
    public static final int BASS_STREAM_STATUS = 0x800000;
    public static final int BASS_POS_BYTE = 0;
    public static final int BASS_SAMPLE_LOOP = 4;
    public static final int BASS_SYNC_END = 2;
    public static final int BASS_SYNC_STALL = 6;
    public static final int BASS_SYNC_SETPOS = 11;
    public static final int BASS_ACTIVE_STOPPED = 0;
    public static final int BASS_ACTIVE_PLAYING = 1;
    public static final int BASS_FILEPOS_END = 2;
    public static final int BASS_FILEPOS_BUFFER = 5;
    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_ATTRIB_PAN = 3;
    public static final int BASS_TAG_META = 5;
    public static final int BASS_FX_DX8_PARAMEQ = 7;
    public static final int BASS_FX_DX8_REVERB = 8;

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public static class BASS_DX8_PARAMEQ {
        public float fCenter;
        public float fBandwidth;
        public float fGain;
    }

    public static class BASS_DX8_REVERB {
        public float fInGain;
        public float fReverbMix;
        public float fReverbTime;
        public float fHighFreqRTRatio;
    }

    private static int sErrorCode = BASS_OK;

    static boolean fail(int errorCode) {
        sErrorCode = errorCode;
        return false;
    }

    public static boolean BASS_Init(int device, int freq, int flags) {
        return fail(BASS_ERROR_DEVICE);
    }

    public static boolean BASS_Free() {
        return fail(BASS_ERROR_INIT);
    }

    public static int BASS_ErrorGetCode() {
        return sErrorCode;
    }

    public static boolean BASS_SetVolume(float volume) {
        return fail(BASS_ERROR_INIT);
    }

    public static boolean BASS_PluginFree(int handle) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        fail(BASS_ERROR_INIT);
        return 0;
    }

    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        fail(BASS_ERROR_INIT);
        return 0;
    }

    public static boolean BASS_StreamFree(int handle) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static boolean BASS_MusicFree(int handle) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static long BASS_StreamGetFilePosition(int handle, int mode) {
        fail(BASS_ERROR_HANDLE);
        return -1;
    }

    public static long BASS_ChannelGetLength(int handle, int mode) {
        fail(BASS_ERROR_HANDLE);
        return -1;
    }

    public static long BASS_ChannelGetPosition(int handle, int mode) {
        fail(BASS_ERROR_HANDLE);
        return -1;
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static double BASS_ChannelBytes2Seconds(int handle, long pos) {
        fail(BASS_ERROR_HANDLE);
        return -1;
    }

    public static long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        fail(BASS_ERROR_HANDLE);
        return -1;
    }

    public static int BASS_ChannelIsActive(int handle) {
        fail(BASS_ERROR_HANDLE);
        return BASS_ACTIVE_STOPPED;
    }

    public static boolean BASS_ChannelPlay(int handle, boolean restart) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static boolean BASS_ChannelPause(int handle) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static int BASS_ChannelFlags(int handle, int flags, int mask) {
        fail(BASS_ERROR_HANDLE);
        return -1;
    }

    public static boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static boolean BASS_ChannelSlideAttribute(int handle, int attrib, float value, int time) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static boolean BASS_ChannelIsSliding(int handle, int attrib) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static Object BASS_ChannelGetTags(int handle, int tags) {
        fail(BASS_ERROR_HANDLE);
        return null;
    }

    public static int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        fail(BASS_ERROR_HANDLE);
        return 0;
    }

    public static int BASS_ChannelSetFX(int handle, int type, int priority) {
        fail(BASS_ERROR_HANDLE);
        return 0;
    }

    public static boolean BASS_ChannelRemoveFX(int handle, int fx) {
        return fail(BASS_ERROR_HANDLE);
    }

    public static boolean BASS_FXSetParameters(int handle, Object params) {
        return fail(BASS_ERROR_HANDLE);
    }
}
