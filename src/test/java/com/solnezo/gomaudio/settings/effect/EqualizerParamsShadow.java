/*
 * Answers Equalizer parameter queries in Robolectric with fixed values of the size each query
 * expects. getDefaultParameter reads the query id from the key's first int and, for per-band and
 * per-preset queries, the index from its second int. It builds the reply with shorts or ints in
 * native byte order, or as a zero-terminated name, and hands any other id to the base shadow.
 */
package com.solnezo.gomaudio.settings.effect;

import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Robolectric's Equalizer answers only the band and preset counts and writes 4 bytes for every
 * other query, which breaks the 2-byte ones (band level, level range). This one answers as a
 * device's 5-band equaliser with 3 presets; values the app sets are kept by the base shadow and
 * read back first.
 */
@Implements(Equalizer.class)
public class EqualizerParamsShadow extends ShadowEqualizer {
    /**
     * Parameter id 9 is answered with seven shorts: the second is the band count and the rest are
     * zero.
     */
    private static final int PARAM_PROPERTIES = 9;
    private static final short BANDS = 5;
    /**
     * These are in millihertz, as the Equalizer API reports them, and are indexed by band 0 to 4.
     */
    private static final int[] CENTER_FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
    private static final String[] PRESETS = {"Normal", "Classical", "Dance"};

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        // duplicate lets the order be set to native without changing the caller's buffer, and the
        // absolute getInt calls leave positions alone. A key shorter than 8 bytes carries no
        // index, so it is read as band 0.
        ByteBuffer param = key.duplicate().order(ByteOrder.nativeOrder());
        int band = param.capacity() >= 8 ? param.getInt(4) : 0;
        switch (param.getInt(0)) {
            case Equalizer.PARAM_NUM_BANDS:
                return Optional.of(shorts(BANDS));
            case Equalizer.PARAM_LEVEL_RANGE:
                return Optional.of(shorts((short) -1500, (short) 1500));
            case Equalizer.PARAM_BAND_LEVEL:
            case Equalizer.PARAM_CURRENT_PRESET:
                return Optional.of(shorts((short) 0));
            case Equalizer.PARAM_CENTER_FREQ:
                // A band outside 0 to 4 throws ArrayIndexOutOfBoundsException here and in the
                // range case below.
                return Optional.of(ints(CENTER_FREQUENCIES[band]));
            case Equalizer.PARAM_BAND_FREQ_RANGE:
                // The range runs from half to double the centre, so band 1 gives 115000 to 460000.
                return Optional.of(ints(CENTER_FREQUENCIES[band] / 2, CENTER_FREQUENCIES[band] * 2));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return Optional.of(shorts((short) PRESETS.length));
            case Equalizer.PARAM_GET_PRESET_NAME:
                // The copy is one byte longer and zero-filled, so "Dance" becomes 6 bytes ending
                // in 0.
                byte[] name = PRESETS[band].getBytes(StandardCharsets.ISO_8859_1);
                return Optional.of(ByteBuffer.wrap(java.util.Arrays.copyOf(name, name.length + 1)));
            case PARAM_PROPERTIES:
                return Optional.of(shorts((short) 0, BANDS, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0));
            default:
                return super.getDefaultParameter(key);
        }
    }

    private static ByteBuffer shorts(short... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 2).order(ByteOrder.nativeOrder());
        for (short value : values) {
            buffer.putShort(value);
        }
        // rewind sets the position back to 0 so the reader gets the values from the start. For
        // example, shorts(-1500, 1500) is 4 bytes.
        buffer.rewind();
        return buffer;
    }

    private static ByteBuffer ints(int... values) {
        ByteBuffer buffer = ByteBuffer.allocate(values.length * 4).order(ByteOrder.nativeOrder());
        for (int value : values) {
            buffer.putInt(value);
        }
        buffer.rewind();
        return buffer;
    }
}
