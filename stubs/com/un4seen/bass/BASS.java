/*
 * Keeps every channel, sync and effect in static maps behind the class lock and answers only from
 * them, so several arguments that BASS uses are ignored here. The last error code is one static
 * value shared by all threads, whereas BASS keeps one for each thread, so a code read on one
 * thread can come from another thread's call.
 */
package com.un4seen.bass;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.Mp3File;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BASS audio library's Java wrapper (com.un4seen.bass.BASS, native libbass),
 * which is not served by any public registry and needs a native audio output. Only the members
 * the app calls (plus the two read-backs of what it sets). It makes no sound: BASS_Init always
 * succeeds; a local MP3 file opens as a channel whose length mp3agic reads (a missing or
 * unreadable file fails with BASS_ERROR_FILEOPEN, one that is no MP3 with BASS_ERROR_FILEFORM);
 * the position, in bytes of 44.1 kHz 16-bit stereo, moves with the clock
 * (SystemClock.uptimeMillis) while the channel plays, faster or slower by its tempo; pause, play
 * and setting the position are honoured; SYNC_SETPOS syncs fire when the position is set and
 * SYNC_END syncs, posted on the main looper at the time the end is reached, stop the channel
 * (a looping one starts again).
 * Attributes and effect parameters are kept per channel. Volume slides finish at once. An
 * internet stream is fetched into a file first, with a URL's user info sent as Basic
 * authorization, and opened as one; all of it counts as buffered. A live one (no length) is
 * fetched a part at a time: its connection stays open, and when playback reaches the end of what
 * was fetched the next part is read into the file and the channel grows by it; it ends (SYNC_END)
 * only when the server ends the stream, and freeing it closes the connection. A stream is asked
 * for Shoutcast metadata (Icy-MetaData: 1); where the server sends it (icy-metaint), its blocks
 * are taken out of the audio as it is fetched, and the last one's text, one char per byte, is the
 * channel's BASS_TAG_META (none for a file, or before a block has come).
 */
public class BASS {
    public static final int BASS_OK = 0;
    /** How much of a stream without a length (a live broadcast) is fetched at a time: about 4 s at 128 kbit/s. */
    private static final long LIVE_STREAM_BYTES = 64 * 1024;
    public static final int BASS_ERROR_FILEOPEN = 2;
    public static final int BASS_ERROR_HANDLE = 5;
    public static final int BASS_ERROR_POSITION = 7;
    public static final int BASS_ERROR_INIT = 8;
    public static final int BASS_ERROR_ALREADY = 14;
    public static final int BASS_ERROR_ILLPARAM = 20;
    public static final int BASS_ERROR_DEVICE = 23;
    public static final int BASS_ERROR_NOPLAY = 24;
    public static final int BASS_ERROR_NOTAVAIL = 37;
    public static final int BASS_ERROR_DECODE = 38;
    public static final int BASS_ERROR_FILEFORM = 41;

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
    public static final int BASS_ACTIVE_PAUSED = 3;
    public static final int BASS_FILEPOS_END = 2;
    public static final int BASS_FILEPOS_BUFFER = 5;
    public static final int BASS_ATTRIB_VOL = 2;
    public static final int BASS_ATTRIB_PAN = 3;
    public static final int BASS_TAG_META = 5;
    public static final int BASS_FX_DX8_PARAMEQ = 7;
    public static final int BASS_FX_DX8_REVERB = 8;

    /** 44.1 kHz, 2 channels, 2 bytes a sample. */
    private static final int BYTES_PER_SECOND = 44100 * 4;

    public interface DOWNLOADPROC {
        void DOWNLOADPROC(ByteBuffer buffer, int length, Object user);
    }

    public interface SYNCPROC {
        void SYNCPROC(int handle, int channel, int data, Object user);
    }

    public static class FloatValue {
        public float value;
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

    /** One opened stream: a file's decoding stream, or a tempo stream over one (BASS_FX). */
    static final class Channel {
        final int handle;
        final File file;
        long length;
        int flags;
        /** Fetched from the internet (BASS_StreamCreateURL): all of it is in the download buffer. */
        boolean fetched;
        /** The open connection of a live stream, read on at the end of what was fetched; null for none. */
        java.net.HttpURLConnection live;
        /** The fetched stream's audio, its Shoutcast metadata taken out; null for a file. */
        IcyStream audio;
        /** The decoding stream a tempo stream plays, freed with it; 0 for none. */
        int source;
        boolean playing;
        boolean paused;
        /** The position when the clock was last read, and that clock time. */
        long position;
        long positionTime;
        final Map<Integer, Float> attributes = new HashMap<>();
        final Map<Integer, Object[]> effects = new HashMap<>(); // fx handle -> {type, parameters}
        final List<Object[]> syncs = new ArrayList<>(); // {sync handle, type, proc, user}
        /** Posts the check of the end on the main looper. */
        final Handler clock = new Handler(Looper.getMainLooper());
        Runnable endCheck;

        Channel(int handle, File file, long length, int flags) {
            this.handle = handle;
            this.file = file;
            this.length = length;
            this.flags = flags;
            attributes.put(BASS_ATTRIB_VOL, 1f);
            attributes.put(BASS_ATTRIB_PAN, 0f);
        }

        /** Bytes the position moves in one millisecond of the clock. */
        double bytesPerMillisecond() {
            Float tempo = attributes.get(BASS_FX.BASS_ATTRIB_TEMPO);
            return BYTES_PER_SECOND / 1000.0 * (1 + (tempo != null ? tempo : 0f) / 100);
        }

        long currentPosition() {
            if (!playing) {
                return position;
            }
            long elapsed = SystemClock.uptimeMillis() - positionTime;
            return Math.min(length, position + (long) (elapsed * bytesPerMillisecond()) / 4 * 4);
        }
    }

    /** A stream's audio with the Shoutcast metadata blocks (after every metaint bytes) taken out. */
    static final class IcyStream extends java.io.FilterInputStream {
        final int metaint;
        int untilMeta;
        /** The last block's text, one char per byte; null before one came. */
        String meta;

        IcyStream(java.io.InputStream in, int metaint) {
            super(in);
            this.metaint = untilMeta = metaint;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (metaint > 0 && untilMeta == 0) {
                // A length byte N, then N * 16 bytes of text padded with zeros.
                byte[] block = in.readNBytes(Math.max(0, in.read()) * 16);
                if (block.length > 0) {
                    meta = new String(block, java.nio.charset.StandardCharsets.ISO_8859_1).split("\0")[0];
                }
                untilMeta = metaint;
            }
            int read = in.read(buffer, offset, metaint > 0 ? Math.min(length, untilMeta) : length);
            untilMeta -= Math.max(0, read);
            return read;
        }
    }

    private static final Map<Integer, Channel> sChannels = new HashMap<>();
    private static int sNextHandle = 1;
    private static boolean sInitialised;
    private static float sVolume = 1f;
    private static volatile int sErrorCode = BASS_OK;

    static boolean fail(int errorCode) {
        sErrorCode = errorCode;
        return false;
    }

    static boolean ok() {
        sErrorCode = BASS_OK;
        return true;
    }

    /** The open channel of the handle, or null with BASS_ERROR_HANDLE. */
    static Channel channel(int handle) {
        Channel channel = sChannels.get(handle);
        if (channel == null) {
            fail(BASS_ERROR_HANDLE);
        }
        return channel;
    }

    static synchronized int addChannel(File file, long length, int flags, int source) {
        Channel channel = new Channel(sNextHandle++, file, length, flags);
        channel.source = source;
        sChannels.put(channel.handle, channel);
        ok();
        return channel.handle;
    }

    public static synchronized boolean BASS_Init(int device, int freq, int flags) {
        if (sInitialised) {
            return fail(BASS_ERROR_ALREADY);
        }
        sInitialised = true;
        return ok();
    }

    public static synchronized boolean BASS_Free() {
        if (!sInitialised) {
            return fail(BASS_ERROR_INIT);
        }
        for (Integer handle : new ArrayList<>(sChannels.keySet())) {
            BASS_StreamFree(handle);
        }
        sInitialised = false;
        return ok();
    }

    public static int BASS_ErrorGetCode() {
        return sErrorCode;
    }

    public static synchronized boolean BASS_SetVolume(float volume) {
        if (!sInitialised) {
            return fail(BASS_ERROR_INIT);
        }
        if (volume < 0 || volume > 1) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        sVolume = volume;
        return ok();
    }

    public static boolean BASS_PluginFree(int handle) {
        // No plugins are loaded; 0 frees them all.
        return handle == 0 ? ok() : fail(BASS_ERROR_HANDLE);
    }

    /**
     * Fetches the stream into a file and opens that: the whole file when the server gives its
     * length, else (a live stream) its first LIVE_STREAM_BYTES, with the connection kept open for
     * the parts after it. A failed request fails with BASS_ERROR_FILEOPEN.
     */
    public static int BASS_StreamCreateURL(String url, int offset, int flags, DOWNLOADPROC proc, Object user) {
        synchronized (BASS.class) {
            if (!sInitialised) {
                fail(BASS_ERROR_INIT);
                return 0;
            }
        }
        File file;
        java.net.HttpURLConnection live = null;
        IcyStream audio;
        try {
            // The offset, proc and user arguments are ignored in this stub, so no DOWNLOADPROC is
            // ever called; BASS passes the downloaded data to a DOWNLOADPROC that is given.
            java.net.URL address = new java.net.URL(url);
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) address.openConnection();
            if (address.getUserInfo() != null) {
                // The URL's user and password go as Basic authorization, as the engine sends them.
                connection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
                        java.net.URLDecoder.decode(address.getUserInfo(), "UTF-8").getBytes("UTF-8")));
            }
            connection.setRequestProperty("Icy-MetaData", "1");
            long length = connection.getContentLengthLong();
            live = length >= 0 ? null : connection;
            file = File.createTempFile("bass-stream", ".mp3");
            file.deleteOnExit();
            try {
                String metaint = connection.getHeaderField("icy-metaint");
                audio = new IcyStream(connection.getInputStream(), metaint != null ? Integer.parseInt(metaint) : 0);
                fetch(audio, file, length >= 0 ? length : LIVE_STREAM_BYTES);
            } finally {
                if (live == null) {
                    connection.disconnect();
                }
            }
        } catch (IOException | ClassCastException e) {
            disconnect(live);
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        }
        int handle = BASS_StreamCreateFile(file.getAbsolutePath(), 0, 0, flags);
        synchronized (BASS.class) {
            if (handle != 0) {
                sChannels.get(handle).fetched = true;
                sChannels.get(handle).live = live;
                sChannels.get(handle).audio = audio;
            } else {
                disconnect(live);
            }
        }
        return handle;
    }

    /** Appends up to limit bytes of the stream to the file; the count appended (0 at its end). */
    private static long fetch(java.io.InputStream in, File file, long limit) throws IOException {
        try (java.io.OutputStream out = new java.io.FileOutputStream(file, true)) {
            byte[] buffer = new byte[8192];
            long total = 0;
            for (int read; total < limit && (read = in.read(buffer, 0, (int) Math.min(buffer.length, limit - total))) > 0; total += read) {
                out.write(buffer, 0, read);
            }
            return total;
        }
    }

    private static void disconnect(java.net.HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * At the end of what was fetched of a live stream (the channel's own or its source's), reads
     * the next part from the open connection into the file and grows the channel by what it holds,
     * as mp3agic measures it. False, with the connection closed, once the server has ended the
     * stream; false for a channel that is no live stream.
     */
    private static boolean pullLive(Channel channel) {
        Channel owner = channel.source != 0 ? sChannels.get(channel.source) : channel;
        if (owner == null || owner.live == null) {
            return false;
        }
        try {
            if (fetch(owner.audio, owner.file, LIVE_STREAM_BYTES) > 0) {
                owner.length = channel.length = bytes(new Mp3File(owner.file.getAbsolutePath()).getLengthInMilliseconds());
                return true;
            }
        } catch (IOException | InvalidDataException | UnsupportedTagException e) {
            // The server ended the stream.
        }
        disconnect(owner.live);
        owner.live = null;
        return false;
    }

    /** Whole samples of the milliseconds, rounded up so that the length in milliseconds comes back whole. */
    private static long bytes(long milliseconds) {
        return (milliseconds * BYTES_PER_SECOND + 3999) / 4000 * 4;
    }

    /**
     * The offset and length arguments are ignored in this stub, which always opens the whole file;
     * BASS opens only the part of the file that they mark out.
     */
    public static int BASS_StreamCreateFile(String file, long offset, long length, int flags) {
        synchronized (BASS.class) {
            if (!sInitialised) {
                fail(BASS_ERROR_INIT);
                return 0;
            }
        }
        File source = new File(file);
        if (!source.isFile() || !source.canRead()) {
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        }
        long milliseconds;
        try {
            milliseconds = new Mp3File(source.getAbsolutePath()).getLengthInMilliseconds();
        } catch (IOException e) {
            fail(BASS_ERROR_FILEOPEN);
            return 0;
        } catch (InvalidDataException | UnsupportedTagException e) {
            fail(BASS_ERROR_FILEFORM);
            return 0;
        }
        return addChannel(source, bytes(milliseconds), flags, 0);
    }

    public static synchronized boolean BASS_StreamFree(int handle) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        cancelEndCheck(channel);
        sChannels.remove(handle);
        Channel source = sChannels.remove(channel.source);
        disconnect(channel.live);
        if (source != null) {
            disconnect(source.live);
        }
        return ok();
    }

    public static synchronized boolean BASS_MusicFree(int handle) {
        // Only streams are opened here, never MOD music.
        return fail(BASS_ERROR_HANDLE);
    }

    public static synchronized long BASS_StreamGetFilePosition(int handle, int mode) {
        Channel channel = channel(handle);
        if (channel == null) {
            return -1;
        }
        // Modes other than END and BUFFER, BASS_FILEPOS_CURRENT among them, fail with
        // BASS_ERROR_NOTAVAIL here, while BASS answers them for a file stream.
        if (mode == BASS_FILEPOS_END) {
            ok();
            return channel.file.length();
        }
        if (mode == BASS_FILEPOS_BUFFER && channel.fetched) {
            // The stream was fetched whole (a live one so far): all of it is buffered.
            ok();
            return channel.file.length();
        }
        // A local file has no download buffer.
        fail(BASS_ERROR_NOTAVAIL);
        return -1;
    }

    public static synchronized long BASS_ChannelGetLength(int handle, int mode) {
        Channel channel = channel(handle);
        if (channel == null) {
            return -1;
        }
        ok();
        // The mode is ignored here and the length is always in bytes, while BASS answers in the
        // unit that the mode asks for; the same holds for getting and setting the position.
        return channel.length;
    }

    public static synchronized long BASS_ChannelGetPosition(int handle, int mode) {
        Channel channel = channel(handle);
        if (channel == null) {
            return -1;
        }
        ok();
        return channel.currentPosition();
    }

    public static boolean BASS_ChannelSetPosition(int handle, long pos, int mode) {
        List<Object[]> syncs;
        synchronized (BASS.class) {
            Channel channel = channel(handle);
            if (channel == null) {
                return false;
            }
            if (pos < 0 || pos > channel.length) {
                return fail(BASS_ERROR_POSITION);
            }
            channel.position = pos / 4 * 4;
            channel.positionTime = SystemClock.uptimeMillis();
            scheduleEndCheck(channel);
            syncs = syncsOf(channel, BASS_SYNC_SETPOS);
            ok();
        }
        // The SETPOS syncs run on the caller's thread before this returns, while BASS calls a sync
        // without BASS_SYNC_MIXTIME on a thread of its own.
        fire(handle, syncs, 0);
        return true;
    }

    public static synchronized double BASS_ChannelBytes2Seconds(int handle, long pos) {
        if (channel(handle) == null) {
            return -1;
        }
        ok();
        return (double) pos / BYTES_PER_SECOND;
    }

    public static synchronized long BASS_ChannelSeconds2Bytes(int handle, double pos) {
        if (channel(handle) == null) {
            return -1;
        }
        ok();
        return (long) (pos * BYTES_PER_SECOND) / 4 * 4;
    }

    public static synchronized int BASS_ChannelIsActive(int handle) {
        Channel channel = channel(handle);
        if (channel == null) {
            return BASS_ACTIVE_STOPPED;
        }
        ok();
        // Only playing, paused and stopped are ever given here; BASS also reports
        // BASS_ACTIVE_STALLED for a stream that is waiting for data.
        if (channel.playing && channel.currentPosition() < channel.length) {
            return BASS_ACTIVE_PLAYING;
        }
        return channel.paused ? BASS_ACTIVE_PAUSED : BASS_ACTIVE_STOPPED;
    }

    public static synchronized boolean BASS_ChannelPlay(int handle, boolean restart) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        if ((channel.flags & BASS_STREAM_DECODE) != 0) {
            return fail(BASS_ERROR_DECODE);
        }
        long position = channel.currentPosition();
        if (restart || position >= channel.length) {
            position = 0;
        }
        channel.position = position;
        channel.positionTime = SystemClock.uptimeMillis();
        channel.playing = true;
        channel.paused = false;
        scheduleEndCheck(channel);
        return ok();
    }

    public static synchronized boolean BASS_ChannelPause(int handle) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        // A paused channel and a decoding channel also fail with BASS_ERROR_NOPLAY here, whereas
        // BASS gives BASS_ERROR_ALREADY and BASS_ERROR_DECODE for them.
        if (!channel.playing) {
            return fail(BASS_ERROR_NOPLAY);
        }
        channel.position = channel.currentPosition();
        channel.playing = false;
        channel.paused = true;
        cancelEndCheck(channel);
        return ok();
    }

    public static synchronized int BASS_ChannelFlags(int handle, int flags, int mask) {
        Channel channel = channel(handle);
        if (channel == null) {
            return -1;
        }
        channel.flags = (channel.flags & ~mask) | (flags & mask);
        ok();
        return channel.flags;
    }

    public static synchronized boolean BASS_ChannelSetAttribute(int handle, int attrib, float value) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        if ((attrib == BASS_FX.BASS_ATTRIB_TEMPO || attrib == BASS_FX.BASS_ATTRIB_TEMPO_PITCH)
                && channel.source == 0) {
            // Tempo and pitch belong to BASS_FX's tempo streams.
            return fail(BASS_ERROR_HANDLE);
        }
        // The position so far was made at the old tempo.
        channel.position = channel.currentPosition();
        channel.positionTime = SystemClock.uptimeMillis();
        channel.attributes.put(attrib, value);
        scheduleEndCheck(channel);
        return ok();
    }

    public static synchronized boolean BASS_ChannelGetAttribute(int handle, int attrib, FloatValue value) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        Float kept = channel.attributes.get(attrib);
        // Only volume, pan and attributes set earlier are held, so any other attribute, such as
        // BASS_ATTRIB_FREQ, fails here, whereas BASS gives the channel's current value.
        if (kept == null) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        value.value = kept;
        return ok();
    }

    /** The slide finishes at once: no sound is made, so there is nothing to fade. */
    public static synchronized boolean BASS_ChannelSlideAttribute(int handle, int attrib, float value, int time) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        channel.attributes.put(attrib, value);
        return ok();
    }

    public static synchronized boolean BASS_ChannelIsSliding(int handle, int attrib) {
        if (channel(handle) == null) {
            return false;
        }
        ok();
        return false;
    }

    public static synchronized Object BASS_ChannelGetTags(int handle, int tags) {
        Channel channel = channel(handle);
        if (channel == null) {
            return null;
        }
        if (tags != BASS_TAG_META || channel.audio == null || channel.audio.meta == null) {
            // A local file, or a stream whose server has sent no Shoutcast metadata.
            fail(BASS_ERROR_NOTAVAIL);
            return null;
        }
        ok();
        return channel.audio.meta;
    }

    public static synchronized int BASS_ChannelSetSync(int handle, int type, long param, SYNCPROC proc, Object user) {
        Channel channel = channel(handle);
        if (channel == null) {
            return 0;
        }
        int sync = sNextHandle++;
        // The param is ignored and the type is matched whole, so a type with a flag such as
        // BASS_SYNC_MIXTIME added never fires here; BASS reads the flags apart from the type and
        // uses param for position syncs.
        channel.syncs.add(new Object[] {sync, type, proc, user});
        ok();
        return sync;
    }

    public static synchronized int BASS_ChannelSetFX(int handle, int type, int priority) {
        Channel channel = channel(handle);
        if (channel == null) {
            return 0;
        }
        // The priority is ignored here, while BASS orders a channel's effects by it.
        int fx = sNextHandle++;
        channel.effects.put(fx, new Object[] {type, null});
        ok();
        return fx;
    }

    public static synchronized boolean BASS_ChannelRemoveFX(int handle, int fx) {
        Channel channel = channel(handle);
        if (channel == null) {
            return false;
        }
        return channel.effects.remove(fx) != null ? ok() : fail(BASS_ERROR_HANDLE);
    }

    /** Keeps a copy of the parameters, as the effect does. */
    public static synchronized boolean BASS_FXSetParameters(int handle, Object params) {
        Object[] effect = effect(handle);
        if (effect == null) {
            return false;
        }
        if (params == null) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        try {
            Object copy = params.getClass().getDeclaredConstructor().newInstance();
            copyFields(params, copy);
            effect[1] = copy;
        } catch (ReflectiveOperationException e) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        return ok();
    }

    public static synchronized boolean BASS_FXGetParameters(int handle, Object params) {
        Object[] effect = effect(handle);
        if (effect == null) {
            return false;
        }
        if (effect[1] == null || params == null || params.getClass() != effect[1].getClass()) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        try {
            copyFields(effect[1], params);
        } catch (IllegalAccessException e) {
            return fail(BASS_ERROR_ILLPARAM);
        }
        return ok();
    }

    private static Object[] effect(int fx) {
        for (Channel channel : sChannels.values()) {
            Object[] effect = channel.effects.get(fx);
            if (effect != null) {
                return effect;
            }
        }
        fail(BASS_ERROR_HANDLE);
        return null;
    }

    private static void copyFields(Object from, Object to) throws IllegalAccessException {
        for (Field field : from.getClass().getFields()) {
            field.set(to, field.get(from));
        }
    }

    private static List<Object[]> syncsOf(Channel channel, int type) {
        List<Object[]> syncs = new ArrayList<>();
        for (Object[] sync : channel.syncs) {
            if ((Integer) sync[1] == type) {
                syncs.add(sync);
            }
        }
        return syncs;
    }

    private static void fire(int channel, List<Object[]> syncs, int data) {
        for (Object[] sync : syncs) {
            ((SYNCPROC) sync[2]).SYNCPROC((Integer) sync[0], channel, data, sync[3]);
        }
    }

    private static void cancelEndCheck(Channel channel) {
        if (channel.endCheck != null) {
            channel.clock.removeCallbacks(channel.endCheck);
            channel.endCheck = null;
        }
    }

    /** Posts, on the main looper, the check of the end at the clock time the position reaches it. */
    private static void scheduleEndCheck(final Channel channel) {
        cancelEndCheck(channel);
        if (!channel.playing) {
            return;
        }
        long remaining = (long) Math.ceil((channel.length - channel.currentPosition()) / channel.bytesPerMillisecond());
        channel.endCheck = new Runnable() {
            @Override
            public void run() {
                List<Object[]> syncs;
                synchronized (BASS.class) {
                    if (channel.endCheck != this) {
                        return;
                    }
                    channel.endCheck = null;
                    if (channel.currentPosition() < channel.length || pullLive(channel)) {
                        scheduleEndCheck(channel);
                        return;
                    }
                    syncs = syncsOf(channel, BASS_SYNC_END);
                    if ((channel.flags & BASS_SAMPLE_LOOP) != 0) {
                        // A looping channel starts again from the start.
                        channel.position = 0;
                        channel.positionTime = SystemClock.uptimeMillis();
                        scheduleEndCheck(channel);
                    } else {
                        channel.position = channel.length;
                        channel.playing = false;
                    }
                }
                fire(channel.handle, syncs, 0);
            }
        };
        channel.clock.postAtTime(channel.endCheck, SystemClock.uptimeMillis() + remaining);
    }
}
