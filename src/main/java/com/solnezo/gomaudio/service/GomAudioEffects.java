/*
 * Keeps one process-wide Equalizer, BassBoost and Virtualizer attached to a single audio session
 * and applies user settings from GomAudioPreferences to them. initEffect releases any old effects
 * and creates all three, and isAvailable reports true only when all three exist. applyEffects then
 * pushes the shared enabled flag, the EQ preset or custom band levels, and the two strengths, and
 * finally asks the service to refresh playback params. Custom EQ presets are kept as Gson JSON in
 * preferences. setDefaultEQ, setTempEQ and the preset path of changePreset use mEqualizer without
 * a null check, so they need a successful initEffect first.
 */
package com.solnezo.gomaudio.service;

import android.content.Context;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.effect.CustomPreset;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.Gson;

public class GomAudioEffects {
    private static final String TAG = "GomAudioEffects";

    public final static int STRENGTH_DEFAULT = 0;
    /**
     * Marks "custom" both in the stored preset index and in Equalizer.Settings.curPreset; real
     * system presets are 0 and above.
     */
    public static final short PRESET_CUSTOM = -1;

    /**
     * Static fields, so every caller in the process shares the same three effects and the same
     * session.
     */
    static Equalizer mEqualizer;
    static BassBoost mBassBoost;
    static Virtualizer mVirtualizer;

    private GomAudioEffects() {
    }

    public static Equalizer getEqualizer() {
        return mEqualizer;
    }

    public static BassBoost getBassBoost() {
        return mBassBoost;
    }

    public static Virtualizer getVirtualizer() {
        return mVirtualizer;
    }

    /**
     * Tests only that the audiofx classes can be loaded by name; it does not create an effect or
     * check the device.
     */
    public static boolean isSupported() {
        try {
            Class.forName("android.media.audiofx.Equalizer");
            Class.forName("android.media.audiofx.BassBoost");
            Class.forName("android.media.audiofx.Virtualizer");
            return true;
        } catch (ClassNotFoundException e) {
            LogManager.e(TAG, "GomAudioEffects - audiofx is not supported");
            return false;
        }
    }

    public static boolean isAvailable() {
        return !(mEqualizer == null || mBassBoost == null || mVirtualizer == null);
    }

    /**
     * Old effects are released first, so at most one set is ever attached. A session id of 0 or
     * below leaves all three fields null.
     */
    public static void initEffect(Context context, int audioSessionId) {
        LogManager.d(TAG, "GomAudioEffects - initEffect(): " + audioSessionId);
        releaseEffects();
        if (audioSessionId <= 0) {
            return;
        }

        try {
            // Priority 0 for all three. If any constructor throws, the ones already built are
            // released, so the fields end up all set or all null.
            mEqualizer = new Equalizer(0, audioSessionId);
            mBassBoost = new BassBoost(0, audioSessionId);
            mVirtualizer = new Virtualizer(0, audioSessionId);
        } catch (Exception e) {
            e.printStackTrace();

            releaseEffects();
        }
    }

    /**
     * Does nothing unless all three effects exist. The one enabled preference drives the
     * Equalizer, BassBoost and Virtualizer together.
     */
    public static void applyEffects(Context context) {
        LogManager.d(TAG, "applyEffects");

        if (!isAvailable()) {
            return;
        }

        // Equalizer
        boolean isEnabled = GomAudioPreferences.getEffectEnabled(context);
        // setEnabled is called only when the state differs, which avoids redundant calls to the
        // effect engine.
        if (isEnabled != mEqualizer.getEnabled()) {
            LogManager.v(TAG, "applyEffects EQ Enabled:" + isEnabled);
            mEqualizer.setEnabled(isEnabled);
        }

        int presetIndex = GomAudioPreferences.getEffectEQPresetIndex(context);
        // Custom mode resolves in this order: a saved preset at customIndex when it is 0 or above,
        // else the temporary preset, else the default EQ. Any exception along the way also falls
        // back to setDefaultEQ.
        if (presetIndex == PRESET_CUSTOM) {
            try {
                CustomPreset eqCustomPreset = getCustomEQ(context);
                int customIndex = GomAudioPreferences.getEffectEQCustomPresetIndex(context);

                if (eqCustomPreset != null) {
                    if (customIndex >= 0) {
                        Equalizer.Settings settings = eqCustomPreset.get(customIndex).getSystemEQType();
                        mEqualizer.setProperties(settings);
                    } else {
                        CustomPreset.Preset tempPreset = eqCustomPreset.getTempPreset();
                        if (tempPreset != null) {
                            mEqualizer.setProperties(tempPreset.getSystemEQType());
                        } else {
                            setDefaultEQ(context);
                        }
                    }
                } else {
                    setDefaultEQ(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
                setDefaultEQ(context);
            }
        } else {
            // A stored index below -1, such as -3, becomes system preset 0 before usePreset. No
            // upper bound is checked here.
            if(presetIndex < PRESET_CUSTOM) {
                presetIndex = 0;
                GomAudioPreferences.setEffectEQCustomPresetIndex(context, presetIndex);
            }
            mEqualizer.usePreset((short)presetIndex);
        }
        LogManager.d(TAG, "Equalizer getProperties: " + mEqualizer.getProperties().toString());


        // Bass Boost
        if (isEnabled != mBassBoost.getEnabled()) {
            LogManager.v(TAG, "applyEffects BASS Boost Enabled:" + isEnabled);
            mBassBoost.setEnabled(isEnabled);
        }

        // The preference value is cast to short. A negative value, for example -1, skips
        // setStrength and keeps the current strength.
        short strength = (short) GomAudioPreferences.getEffectReverbBassBoost(context);
        if (strength >= 0) {
            mBassBoost.setStrength(strength);
        }
        LogManager.d(TAG, "BassBoost getProperties: " + mBassBoost.getProperties().toString());


        // Virtualizer
        if (isEnabled != mVirtualizer.getEnabled()) {
            LogManager.v(TAG, "applyEffects Virtualizer Enabled:" + isEnabled);
            mVirtualizer.setEnabled(isEnabled);
        }

        strength = (short) GomAudioPreferences.getEffectReverbVirtualizer(context);
        if (strength >= 0) {
            mVirtualizer.setStrength(strength);
        }
        LogManager.d(TAG, "Virtualizer getProperties: " + mVirtualizer.getProperties().toString());

        // Runs last, after all three effects are configured.
        changePlaybackParams();
    }

    /**
     * Restores a consistent default state: system preset 0 on the equalizer, stored custom JSON
     * removed, custom index -1 and preset index 0. The next applyEffects then takes the non-custom
     * branch with preset 0.
     */
    public static void setDefaultEQ(Context context) {
        mEqualizer.usePreset((short) 0);
        GomAudioPreferences.setEffectEQCustomPreset(context, null);
        GomAudioPreferences.setEffectEQCustomPresetIndex(context, -1);
        GomAudioPreferences.setEffectEQPresetIndex(context, 0);
    }

    /**
     * Applies raw band levels at once, with numBands taken from level.length. It then records them
     * as the temporary custom preset with custom index -1, so a later applyEffects takes the
     * tempPreset branch and restores these same levels.
     */
    public static void setTempEQ(Context context, short[] level) {
        Equalizer.Settings settings = new Equalizer.Settings();
        settings.curPreset = PRESET_CUSTOM;
        settings.numBands = (short)level.length;
        settings.bandLevels = level;
        mEqualizer.setProperties(settings);

        GomAudioPreferences.setEffectEQPresetIndex(context, PRESET_CUSTOM);
        LogManager.i(TAG, "changeBandValue:" + settings.toString());

        CustomPreset eqCustomPreset = getCustomEQ(context);
        // getCustomEQ returns a fresh CustomPreset when nothing is stored, so this check only
        // matters for a deserialised value.
        if(eqCustomPreset != null) {
            eqCustomPreset.setTempPreset(level);

            String json = new Gson().toJson(eqCustomPreset);
            GomAudioPreferences.setEffectEQCustomPreset(context, json);
            GomAudioPreferences.setEffectEQCustomPresetIndex(context, PRESET_CUSTOM);
        }
    }

    /**
     * presetIndex only chooses the mode. In custom mode, index is a position within the saved
     * custom presets; otherwise it is the system preset number, which is stored as the preset
     * index and applied.
     */
    public static void changePreset(Context context, int presetIndex, short index) {
        if(presetIndex == PRESET_CUSTOM) {
            CustomPreset eqCustomPreset = getCustomEQ(context);

            if (eqCustomPreset != null) {
                try {
                    // The preferences are written before the lookup, so if get(index) throws, the
                    // new indices are saved but the equalizer keeps its old settings.
                    GomAudioPreferences.setEffectEQPresetIndex(context, presetIndex);
                    GomAudioPreferences.setEffectEQCustomPresetIndex(context, index);

                    Equalizer.Settings settings = eqCustomPreset.get(index).getSystemEQType();
                    mEqualizer.setProperties(settings);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            GomAudioPreferences.setEffectEQPresetIndex(context, index);
            mEqualizer.usePreset(index);
        }
    }

    /**
     * Returns an empty CustomPreset when the preference is empty; otherwise it returns the Gson
     * result, so a malformed string throws from fromJson.
     */
    public static CustomPreset getCustomEQ(Context context) {
        String json;
        CustomPreset customPreset = new CustomPreset();

        json = GomAudioPreferences.getEffectEQCustomPreset(context);
        LogManager.i(TAG, "getCustomEQ:" + json);

        if (!TextUtils.isEmpty(json)) {
            customPreset = new Gson().fromJson(json, CustomPreset.class);
        }

        return customPreset;
    }


    /**
     * Does nothing when no BassBoost exists. The strength is set only if the engine supports it
     * and the rounded current value differs; for example, with 500 current and 500 requested, no
     * call is made.
     */
    public static void setBassBoost(Context context, boolean enabled, short strength) {
        if (mBassBoost != null) {
            LogManager.i(TAG, "setBassBoost:" + strength);
            boolean currentEnabled = mBassBoost.getEnabled();
            boolean strengthSupported = mBassBoost.getStrengthSupported();

            if (enabled != currentEnabled) {
                mBassBoost.setEnabled(enabled);
            }

            if (strengthSupported) {
                if (mBassBoost.getRoundedStrength() != strength) {
                    mBassBoost.setStrength(strength);
                }
            }
        }
    }

    /**
     * Same rules as setBassBoost, applied to the Virtualizer.
     */
    public static void setVirtualizer(Context context, boolean enabled, short strength) {
        if (mVirtualizer != null) {
            LogManager.i(TAG, "setVirtualizer:" + strength);
            boolean currentEnabled = mVirtualizer.getEnabled();
            boolean strengthSupported = mVirtualizer.getStrengthSupported();

            if (enabled != currentEnabled) {
                mVirtualizer.setEnabled(enabled);
            }

            if (strengthSupported) {
                if (mVirtualizer.getRoundedStrength() != strength) {
                    mVirtualizer.setStrength(strength);
                }
            }
        }
    }

    /**
     * Hands off to the service interface when one is registered; otherwise the call is a no-op.
     */
    public static void changePlaybackParams() {
        AudioServiceInterface service = GomAudioApplication.getInstance().getServiceInterface();
        if (service != null) {
            service.changePlaybackParams();
        }
    }

    /**
     * Each effect is disabled, released and nulled. A second call finds null fields and does
     * nothing, and isAvailable then returns false.
     */
    public static void releaseEffects() {
        if (mEqualizer != null) {
            mEqualizer.setEnabled(false);
            mEqualizer.release();
            mEqualizer = null;
        }

        if (mBassBoost != null) {
            mBassBoost.setEnabled(false);
            mBassBoost.release();
            mBassBoost = null;
        }

        if (mVirtualizer != null) {
            mVirtualizer.setEnabled(false);
            mVirtualizer.release();
            mVirtualizer = null;
        }
    }
}
