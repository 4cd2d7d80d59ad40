/*
 * Holds a list of named equalizer presets plus one unnamed temporary preset, each keeping its band
 * values as a short array. The inner Preset can also turn its values into platform Equalizer
 * settings.
 */
package com.solnezo.gomaudio.settings.effect;

import android.media.audiofx.Equalizer;

import java.util.ArrayList;

public class CustomPreset {

    private ArrayList<Preset> mPresetArrayList = new ArrayList<Preset>();

    private Preset mTempPreset = null;

    /**
     * Stores the array itself rather than a copy, so later writes to it show up in the preset.
     */
    public void addPreset(String presetName, short[] presetValues) {
        if (mPresetArrayList != null) {
            mPresetArrayList.add(new Preset(presetName, presetValues));
        }
    }

    /**
     * Removing a preset shifts every later one down by one index; an index outside the list throws
     * from ArrayList.
     */
    public void removePreset(int index) {
        if (mPresetArrayList != null) {
            mPresetArrayList.remove(index);
        }
    }

    public Preset get(int index) {
        if (mPresetArrayList != null) {
            return mPresetArrayList.get(index);
        }
        return null;
    }

    public int size() {
        return (mPresetArrayList != null) ? mPresetArrayList.size() : 0;
    }

    /**
     * Replaces the single temporary preset, which has no name.
     */
    public void setTempPreset(short[] presetValues) {
        mTempPreset = new Preset(presetValues);
    }

    public Preset getTempPreset() {
        return mTempPreset;
    }

    public class Preset {
        public String mPresetName;
        public short[] mPresetValues;

        public Preset(String presetName, short[] presetValues) {
            mPresetName = presetName;
            mPresetValues = presetValues;
        }

        public Preset(short[] presetValues) {
            mPresetName = null;
            mPresetValues = presetValues;
        }

        /**
         * Builds settings with curPreset -1 and one band per value, so three values give numBands
         * 3; returns null for a null or empty array.
         */
        public Equalizer.Settings getSystemEQType() {

            if (mPresetValues != null && mPresetValues.length > 0) {
                Equalizer.Settings settings = new Equalizer.Settings();
                settings.curPreset = -1;
                settings.numBands = (short)mPresetValues.length;
                settings.bandLevels = mPresetValues;
                return settings;
            }

            return null;
        }

        public short[] getBASS_EQType() {
            return mPresetValues;
        }

        public short[] getBASS_FreeverbType() {
            return mPresetValues;
        }
    }
}
