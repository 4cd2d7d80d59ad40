/*
 * Lets the user adjust a shared BassEffect: four rotary knobs (bass boost, virtualizer, balance,
 * preamp), step buttons for tempo and pitch, and five reverb seek bars with preset select, save
 * and reset. Each control converts its UI position to an integer or float value, sends it to the
 * BassEffect singleton and stores it in GomAudioPreferences. Those same preferences are read back
 * to rebuild every view on creation and on each orientation change. setCurrentPresetInfo records
 * which reverb preset was showing, and the reset button restores that snapshot.
 */
package com.solnezo.gomaudio.settings.effect;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.bass.BassEffect;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetFreeverb;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetSave;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.RotaryKnobView2;
import com.solnezo.gomaudio.view.SeekBandView;

import java.util.Locale;

/**
 * One instance owns one inflated layout at a time; every view field is reassigned by
 * initializedViews, so those fields are only valid after onCreateView or onConfigurationChanged
 * has run.
 */
public class FragmentEffectBassReverb extends Fragment implements View.OnClickListener {
    private static final String TAG = FragmentEffectBassReverb.class.getSimpleName();
    /**
     * Taken in onCreate, before any view or listener exists, because every knob, button and seek
     * bar handler calls it.
     */
    private BassEffect mBassEffect;

    private RotaryKnobView2 mRotaryBassBoost;
    private RotaryKnobView2 mRotaryVirtualizer;
    private RotaryKnobView2 mRotaryBalance;
    private RotaryKnobView2 mRotaryPreamp;

    private TextView mTxtTempo;
    private ImageButton mBtnTempoMinus;
    private ImageButton mBtnTempoPlus;

    private TextView mTxtPitch;
    private ImageButton mBtnPitchFlat;
    private ImageButton mBtnPitchSharp;

    private Button mBtnPresetSelect;
    private ImageButton mBtnPresetSave;
    private ImageButton mBtnPresetReset;

    private String mPresetDefaultTitle;
    
    /**
     * These five parallel arrays are indexed by band 0..4 in the order dry mix, wet mix, room
     * size, damp, width.
     */
    private TextView[] mTxtBandInfo;
    private TextView[] mTxtBandValue;
    private SeekBar[] mSkbBand;
    private SeekBandView[] mSkbBandView;
    /**
     * Per band, the display values at which a drag vibrates; the same array is handed to the
     * matching SeekBandView to draw its marks.
     */
    private float[][] mBandVibratorValue;

    private ImageButton mBtnBassBoostReset;
	private ImageButton mBtnVirtualizerReset;
	private ImageButton mBtnBalanceReset;
	private ImageButton mBtnPreampReset;
    private ImageButton mBtnTempoReset;
    private ImageButton mBtnPitchReset;

    /**
     * The last progress sent to the engine for each knob; -1 differs from any progress computed
     * from a non-negative angle, so the first callback always forwards its value.
     */
    private int mBeforeGain=-1;
    private int mBeforeMix=-1;
    private int mBeforeBalance=-1;
    private int mBeforePreamp=-1;

    /**
     * The reverb selection captured by setCurrentPresetInfo or the save dialog; resetReverbValues
     * returns to it. -1 in mBeforePresetIndex means a custom or temporary preset rather than a
     * built-in index.
     */
    private int mBeforePresetIndex;
    private int mBeforeCustomPresetIndex;
    /**
     * Only assigned when the temporary preset is shown, so the reset can re-apply those exact band
     * values.
     */
    private CustomPreset.Preset mBeforePreset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBassEffect = BassEffect.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        // The layout is chosen from the current orientation here; onConfigurationChanged makes the
        // same choice from the new configuration.
        if (Utils.isLandscape(getActivity())) {
            // Inflated without a parent, so the returned view becomes the fragment's root and
            // onConfigurationChanged can later swap its children.
            view = inflater.inflate(R.layout.fragment_effect_bass_reverb_landscape, null);
        } else {
            view = inflater.inflate(R.layout.fragment_effect_bass_reverb, null);
        }

        initializedViews(view);

        return view;
    }

    /**
     * Finds and wires every control in the given layout, then loads all values from preferences.
     * It can run many times on fresh layouts, so it must not depend on the old field values.
     */
    private void initializedViews(View view) {
    	// Shown on the preset button whenever the bands hold unsaved temporary values.
    	mPresetDefaultTitle = String.format("%s %s", getString(R.string.effect_reverb), getString(R.string.effect_preset_select));

        mRotaryBassBoost = view.findViewById(R.id.rotary_fragment_effect_bass_reverb_bassboost);
        mRotaryVirtualizer = view.findViewById(R.id.rotary_fragment_effect_bass_reverb_virtualizer);
        mRotaryBalance = view.findViewById(R.id.rotary_fragment_effect_bass_reverb_balance);
        mRotaryPreamp = view.findViewById(R.id.rotary_fragment_effect_bass_reverb_preamp);
        // All knobs span 0..270 degrees; each listener scales that range to its own step count.
        mRotaryBassBoost.setMaximum((float)270.0);
        mRotaryVirtualizer.setMaximum((float)270.0);
        mRotaryBalance.setMaximum((float)270.0);
        mRotaryPreamp.setMaximum((float)270.0);

		mRotaryBassBoost.setRotaryKnobListener(new RotaryKnobView2.RotaryKnobListener() {
			
			@Override
			public void onKnobChanged(boolean changeUser, float angle) {
				// Bass boost has 16 steps, 0..15: 270 degrees gives 15, 135 degrees gives 7.5
				// truncated to 7.
				int progress = (int) (angle * 15 / 270);

				// The engine is called only when the integer step changes, so small rotations
				// inside one step send nothing.
				if (mBeforeGain != progress) {
                    mBeforeGain = progress;
                    LogManager.i(TAG, "onKnobChanged boost:" + progress);
                    mBassEffect.changeBassBoost(progress);
				}

				// Only user rotations are stored, so angle changes made by the code itself do not
				// rewrite preferences.
				if (changeUser) {
					GomAudioPreferences.setEffectBASS_ReverbBassBoost(getActivity(), progress);
				}
			}
        });

        mRotaryVirtualizer.setRotaryKnobListener(new RotaryKnobView2.RotaryKnobListener() {

            @Override
            public void onKnobChanged(boolean changeUser, float angle) {
                // Virtualizer spans 0..20, so each step is 13.5 degrees.
                int progress = (int) (angle * 20 / 270);

                if (mBeforeMix != progress) {
                    mBeforeMix = progress;
                    LogManager.i(TAG, "onKnobChanged virtualizer:" + progress);
                    mBassEffect.changeVirtualizer(progress);
                }
                if (changeUser) {
                    GomAudioPreferences.setEffectBASS_ReverbVirtualizer(getActivity(), progress);
                }
            }
        });

        mRotaryBalance.setRotaryKnobListener(new RotaryKnobView2.RotaryKnobListener() {

            @Override
            public void onKnobChanged(boolean changeUser, float angle) {
                // Balance spans 0..20, with 10 at 135 degrees, which resetBalanceValues uses as
                // centre.
                int progress = (int) (angle *  20 / 270);

                if (mBeforeBalance != progress) {
                    mBeforeBalance = progress;
                    LogManager.i(TAG, "onKnobChanged balance:" + progress);
                    mBassEffect.changeBalance(progress);
                }
                if (changeUser) {
                    GomAudioPreferences.setEffectBASS_ReverbBalance(getActivity(), progress);
                }
            }
        });

        mRotaryPreamp.setRotaryKnobListener(new RotaryKnobView2.RotaryKnobListener() {

            @Override
            public void onKnobChanged(boolean changeUser, float angle) {
                // Preamp spans 0..10, 27 degrees per step.
                int progress = (int) (angle *  10 / 270);

                if (mBeforePreamp != progress) {
                    mBeforePreamp = progress;
                    LogManager.i(TAG, "onKnobChanged preamp:" + progress);
                    mBassEffect.changePreamp(progress);
                }
                if (changeUser) {
                    GomAudioPreferences.setEffectBASS_ReverbPreamp(getActivity(), progress);
                }
            }
        });

        // Runs after all four listeners are attached, so the restored angles reach code that
        // already knows how to scale them.
        initRotaryEffect();

        mTxtTempo = view.findViewById(R.id.txt_fragment_effect_bass_reverb_tempo);
        mBtnTempoMinus = view.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_minus);
        mBtnTempoPlus = view.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_plus);

        mTxtPitch = view.findViewById(R.id.txt_fragment_effect_bass_reverb_pitch);
        mBtnPitchFlat = view.findViewById(R.id.btn_fragment_effect_bass_reverb_pitch_flat);
        mBtnPitchSharp = view.findViewById(R.id.btn_fragment_effect_bass_reverb_pitch_sharp);

        mBtnTempoMinus.setOnClickListener(this);
        mBtnTempoPlus.setOnClickListener(this);
        mBtnPitchFlat.setOnClickListener(this);
        mBtnPitchSharp.setOnClickListener(this);

        initTempoPitch();

        mBtnPresetSelect = view.findViewById(R.id.btn_fragment_effect_bass_reverb_preset);
        mBtnPresetSave = view.findViewById(R.id.btn_fragment_effect_bass_reverb_save);
        mBtnPresetReset = view.findViewById(R.id.btn_fragment_effect_bass_reverb_init);

        mBtnPresetSelect.setOnClickListener(this);
        mBtnPresetSave.setOnClickListener(this);
        mBtnPresetReset.setOnClickListener(this);

        mBtnBassBoostReset = view.findViewById(R.id.btn_fragment_effect_bass_reverb_bassboost_init);
		mBtnVirtualizerReset = view.findViewById(R.id.btn_fragment_effect_bass_reverb_virtualizer_init);
		mBtnBalanceReset = view.findViewById(R.id.btn_fragment_effect_bass_reverb_balance_init);
		mBtnPreampReset = view.findViewById(R.id.btn_fragment_effect_bass_reverb_preamp_init);
		mBtnTempoReset = view.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_init);
        mBtnPitchReset = view.findViewById(R.id.btn_fragment_effect_bass_reverb_pitch_init);

		mBtnBassBoostReset.setOnClickListener(this);
		mBtnVirtualizerReset.setOnClickListener(this);
		mBtnBalanceReset.setOnClickListener(this);
		mBtnPreampReset.setOnClickListener(this);
        mBtnTempoReset.setOnClickListener(this);
        mBtnPitchReset.setOnClickListener(this);

        // Must match the five layout_bandN containers in both layouts and the five values used by
        // changeBandValues and the preset tables.
        int bandContainCount = 5;

        mTxtBandInfo = new TextView[bandContainCount];
        mTxtBandValue = new TextView[bandContainCount];
        mSkbBand = new SeekBar[bandContainCount];
        mSkbBandView = new SeekBandView[bandContainCount];
        mBandVibratorValue = new float[bandContainCount][];

        for (int i = 0; i < bandContainCount; i++) {
            final String containBandID = "layout_band" + (i + 1);
            // band container view
            View bandConatainView = view.findViewById(getResources().getIdentifier(containBandID, "id", "com.solnezo.gomaudio"));
            mTxtBandInfo[i] = bandConatainView.findViewById(R.id.txt_include_eq_band_info);
            mTxtBandValue[i] = bandConatainView.findViewById(R.id.txt_include_eq_band_value);
            mSkbBand[i] = bandConatainView.findViewById(R.id.seek_include_eq_band);

            // The band index travels with the SeekBar so one shared listener shape can find its
            // vibration marks.
            mSkbBand[i].setTag(i);
            mSkbBand[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Only the end of a drag applies the temporary reverb to the engine;
                    // intermediate moves only refresh labels.
                    changeBandValues(true);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        int band = (Integer) seekBar.getTag();
                        // band value 값의 정위치시에만 진동 발생.
                        for (int j = 0 ; j < mBandVibratorValue[band].length ; j ++) {
                            // The progress is scaled to the display value and compared exactly
                            // with each mark; for example progress 5 on a 0..10 bar matches the
                            // 0.5 mark and vibrates for 50 ms.
                            if (mBandVibratorValue[band][j] == progress * 0.1f) {
                                Utils.vibrate(getActivity(), 50L);
                                break;
                            }
                        }
                        // Passing false updates labels and marks the preset as temporary without
                        // touching the engine mid-drag.
                        changeBandValues(false);
                    }
                }
            });

            // band info text view width of change.
            ViewGroup.LayoutParams ly = mTxtBandInfo[i].getLayoutParams();
            // Widens the band label to 80 dp-converted pixels so the longer reverb parameter names
            // fit.
            ly.width = DisplayUtil.getDimensionToPixel(getActivity(), 80.0f);
            mTxtBandInfo[i].setLayoutParams(ly);

            mSkbBandView[i] = bandConatainView.findViewById(R.id.sbv_include_eq_band);
        }

        mTxtBandInfo[0].setText(R.string.effect_reverb_drymix);
        // Progress 0..10 is shown as 0.0..1.0; wet mix below uses 0..30, shown as 0.0..3.0.
        mSkbBand[0].setMax(10);
        mBandVibratorValue[0] = new float[]{ 0.0f, 0.5f, 1.0f };
        mSkbBandView[0].setBandVales(mBandVibratorValue[0]);

        mTxtBandInfo[1].setText(R.string.effect_reverb_wetmix);
        mSkbBand[1].setMax(30);
        mBandVibratorValue[1] = new float[]{ 0.0f, 1.0f, 2.0f, 3.0f };
        mSkbBandView[1].setBandVales(mBandVibratorValue[1]);

        mTxtBandInfo[2].setText(R.string.effect_reverb_roomsize);
        mSkbBand[2].setMax(10);
        mBandVibratorValue[2] = new float[]{ 0.0f, 0.5f, 1.0f };
        mSkbBandView[2].setBandVales(mBandVibratorValue[2]);

        mTxtBandInfo[3].setText(R.string.effect_reverb_damp);
        mSkbBand[3].setMax(10);
        mBandVibratorValue[3] = new float[]{ 0.0f, 0.5f, 1.0f };
        mSkbBandView[3].setBandVales(mBandVibratorValue[3]);

        mTxtBandInfo[4].setText(R.string.effect_reverb_width);
        mSkbBand[4].setMax(10);
        mBandVibratorValue[4] = new float[]{ 0.0f, 0.5f, 1.0f };
        mSkbBandView[4].setBandVales(mBandVibratorValue[4]);

        // band setting value initialized.
        setCurrentPresetInfo();
    }

    /**
     * Converts each stored step back to degrees, the inverse of the listener scaling: a stored
     * bass boost of 5 gives 5 * 270 / 15 = 90 degrees.
     */
    private void initRotaryEffect() {
        mRotaryBassBoost.setAngle(GomAudioPreferences.getEffectBASS_ReverbBassBoost(getActivity()) * 270.0f / 15.0f);
        mRotaryVirtualizer.setAngle(GomAudioPreferences.getEffectBASS_ReverbVirtualizer(getActivity()) * 270.0f / 20.0f);
        mRotaryBalance.setAngle(GomAudioPreferences.getEffectBASS_ReverbBalance(getActivity()) * 270.0f / 20.0f);
        mRotaryPreamp.setAngle(GomAudioPreferences.getEffectBASS_ReverbPreamp(getActivity()) * 270.0f / 10.0f);
        mRotaryBalance.setTextVisible(true);
    }

    /**
     * Tempo is stored as a percent offset from normal speed and shown as a multiplier: 20 shows
     * X1.2 and -50 shows X0.5.
     */
    private void initTempoPitch() {
        int progress = GomAudioPreferences.getEffectBASS_ReverbTempo(getActivity());
        mTxtTempo.setText(String.format(Locale.US, "X%.1f", (progress + 100) * 0.01f));

        float pitch = GomAudioPreferences.getEffectBASS_ReverbPitch(getActivity());
        mTxtPitch.setText(String.format(Locale.US, "%.1f", pitch));
    }

    /**
     * Steps tempo by 10 percent from the stored value rather than from the text, then clamps it to
     * -50..100; from 100, a plus press computes 110 and stays at 100.
     */
    private void changeTempo(boolean plus) {
        int beforeTempo = GomAudioPreferences.getEffectBASS_ReverbTempo(getActivity());

        if (plus) {
            beforeTempo += 10;
        } else {
            beforeTempo -= 10;
        }

        // The clamp runs before the engine and preferences are updated, so neither ever receives a
        // value outside the range.
        if (beforeTempo >= 100) {
            beforeTempo = 100;
        } else if (beforeTempo <= -50) {
            beforeTempo = -50;
        }

        LogManager.i(TAG, "tempo:" + beforeTempo);

        mTxtTempo.setText(String.format(Locale.US, "X%.1f", (beforeTempo + 100) * 0.01f));
        mBassEffect.changeTempo(beforeTempo);
        GomAudioPreferences.setEffectBASS_ReverbTempo(getActivity(), beforeTempo);
    }

    /**
     * Steps pitch by 0.5 from the stored value and clamps it to -12..12; pressing flat at -12
     * computes -12.5 and stores -12.
     */
    private void changePitch(boolean plus) {
        float beforePitch = GomAudioPreferences.getEffectBASS_ReverbPitch(getActivity());

        if (plus) {
            beforePitch += 0.5f;
        } else {
            beforePitch -= 0.5f;
        }

        if (beforePitch >= 12) {
            beforePitch = 12;
        } else if (beforePitch <= -12) {
            beforePitch = -12;
        }

        LogManager.i(TAG, "pitch:" + beforePitch);

        mTxtPitch.setText(String.format(Locale.US, "%.1f", beforePitch));
        mBassEffect.changePitch(beforePitch);
        GomAudioPreferences.setEffectBASS_ReverbPitch(getActivity(), beforePitch);
    }

    /**
     * Restores the preset button and band bars from preferences and snapshots the selection for
     * resetReverbValues. A stored built-in index of -1 switches to the custom or temporary branch.
     */
    private void setCurrentPresetInfo() {
        String presetName;
        int currentIndex = GomAudioPreferences.getEffectBASS_ReverbFreeverbPresetIndex(getActivity());
        mBeforePresetIndex = currentIndex;

        CustomPreset.Preset selectPreset = null;
        if (currentIndex == -1) {
            mBtnPresetSelect.setText(mPresetDefaultTitle);
            currentIndex = GomAudioPreferences.getEffectBASS_ReverbFreeverbCustomPresetIndex(getActivity());
            mBeforeCustomPresetIndex = currentIndex;

            // When no custom preset container is returned, the bars keep whatever progress they
            // already had and only the title is set.
            CustomPreset customPreset = mBassEffect.getCustomFreeverb(getActivity());
            if (customPreset != null) {
                // With a negative custom index, or no saved custom presets, the temporary preset
                // (the last hand-tuned values) is shown.
                if (currentIndex < 0 || customPreset.size() <= 0) {
                    // temp preset
                    selectPreset = customPreset.getTempPreset();
                    presetName = mPresetDefaultTitle;

                    mBeforePreset = selectPreset;
                } else {
                    // custom preset
                    selectPreset = customPreset.get(currentIndex);
                    presetName = selectPreset.mPresetName;
                }

                try {
                    mBtnPresetSelect.setText(presetName);
                    // The loop length comes from the stored preset, so the catch below also
                    // handles data that does not fit the five bars.
                    final short bandCount = (short) selectPreset.mPresetValues.length;
                    for (short i = 0 ; i < bandCount ; i ++) {
                        short value = selectPreset.mPresetValues[i];

                        mTxtBandValue[i].setText(String.format(Locale.US, "%.1f", value * 0.1f));
                        mSkbBand[i].setProgress(value);
                    }
                } catch (Exception e) {
                // invalid preset data: fall back to the default preset
                e.printStackTrace();
                // Any exception while loading the preset replaces it with built-in preset 0 in the
                // engine as well as on screen.
                setDefaultPreset();
                }
            }
        } else {
            // A non-negative index selects a row of the built-in tables, and both tables are read
            // with the same index.
            presetName = getString(BassEffect.FREEVERB_PRESET_NAMES[currentIndex]);
            mBtnPresetSelect.setText(presetName);

            for (short i = 0 ; i < 5 ; i ++) {
                int value = BassEffect.FREEVERB_PRESET_VALUES[currentIndex][i];

                mTxtBandValue[i].setText(String.format(Locale.US, "%.1f", value * 0.1f));
                mSkbBand[i].setProgress(value);
            }
        }
    }

    /**
     * Resets the engine's reverb, then mirrors built-in preset 0 on the bars and button, keeping
     * engine and UI in agreement.
     */
    private void setDefaultPreset() {
        mBassEffect.setDefaultFreeverb(getActivity());

        short presetIndex = 0;
        String presetName = getString(BassEffect.FREEVERB_PRESET_NAMES[presetIndex]);

        for (short i = 0 ; i < 5 ; i ++) {
            int value = BassEffect.FREEVERB_PRESET_VALUES[presetIndex][i];

            mTxtBandValue[i].setText(String.format(Locale.US, "%.1f", value * 0.1f));
            mSkbBand[i].setProgress(value);
        }
        mBtnPresetSelect.setText(presetName);
    }

    // tmp freeverb 설정.
    private void changeBandValues(boolean apply) {
        short[] bandValues = new short[5];

        for (short i = 0 ; i < 5 ; i ++) {
            bandValues[i] = (short) mSkbBand[i].getProgress();

            mTxtBandValue[i].setText(String.format(Locale.US, "%.1f", bandValues[i] * 0.1f));
        }

        // Any manual band change turns the selection into the temporary preset, so the button
        // falls back to the generic title.
        mBtnPresetSelect.setText(mPresetDefaultTitle);

        if (apply) {
            mBassEffect.setTempFreeverb(getActivity(), bandValues);
        }
    }

    /**
     * The activity hosting this fragment must be an ActivityEffect, because it shows the dialog;
     * the cast fails otherwise.
     */
    private void showPresetDialog() {
        ActivityEffect activityEffect = (ActivityEffect) getActivity();

        activityEffect.popupFreeverbPresetDialog(new FragmentDialogPresetFreeverb.FragmentDialogPresetFreeverbListener() {

            @Override
            public void onConfirm(int type, int presetIndex) {
                mBassEffect.changeFreeverbPreset(getActivity(), type, (short) presetIndex);

                // Re-reads preferences after the engine applies the chosen preset, which also
                // moves the reset snapshot to the new choice.
                setCurrentPresetInfo();
            }
        });
    }

    private void showPresetSaveDialog() {
        // Saves the bar positions as they stand, which may differ from the engine's state while a
        // drag is in progress.
        final int bandCount = mSkbBand.length;
        short[] bandValues = new short[bandCount];
        for (short i = 0 ; i < bandCount ; i ++) {
            bandValues[i] = (short) mSkbBand[i].getProgress();
        }
        ActivityEffect activityEffect = (ActivityEffect) getActivity();
        activityEffect.popupPresetSaveDialog(
                1,
                1,
                bandValues,
                new FragmentDialogPresetSave.FragmentDialogPresetSaveListener() {

                    @Override
                    public void onSaved(int savedIndex, String savedName) {
                        mBtnPresetSelect.setText(savedName);
                        // Points the reset snapshot at the newly saved custom preset, so a later
                        // reset restores it instead of the previous selection.
                        mBeforePresetIndex = -1;
                        mBeforeCustomPresetIndex = savedIndex;
                    }
                }
        );
    }

    /**
     * Returns the reverb to the snapshot taken by setCurrentPresetInfo or the save dialog: a
     * custom preset by index, the remembered temporary values, or a built-in preset.
     */
    private void resetReverbValues() {
        if (mBeforePresetIndex == -1) {
            if (mBeforeCustomPresetIndex >= 0) {
                mBassEffect.changeFreeverbPreset(getActivity(), -1, (short)mBeforeCustomPresetIndex);
            } else {
                if (mBeforePreset != null) {
                    mBassEffect.setTempFreeverb(getActivity(), mBeforePreset.getBASS_FreeverbType());
                }
            }
            setCurrentPresetInfo();
        } else {
            if (GomAudioPreferences.getEffectBASS_ReverbFreeverbPresetIndex(getActivity()) != mBeforePresetIndex) {
                // A built-in preset is re-applied only when the stored index has changed, so a
                // reset with nothing to undo does no work.
                mBassEffect.changeFreeverbPreset(getActivity(), 0, (short) mBeforePresetIndex);
                setCurrentPresetInfo();
            }
        }
    }
    
    private void resetBassBoostValues() {
        // Setting mBeforeGain to -1 after the angle makes the next knob callback resend its value
        // even if it equals the last one sent.
        mRotaryBassBoost.setAngle((float) 0);
        mBeforeGain = -1;
        mBassEffect.changeBassBoost(0);
        GomAudioPreferences.setEffectBASS_ReverbBassBoost(getActivity(), 0);
    }
    
    private void resetVirtualizerValues() {
        mRotaryVirtualizer.setAngle((float) 0);
        mBeforeMix = -1;
        mBassEffect.changeVirtualizer(0);
        GomAudioPreferences.setEffectBASS_ReverbVirtualizer(getActivity(), 0);
    }
    
    private void resetBalanceValues() {
        // 135 degrees maps to 135 * 20 / 270 = 10, the same centre value sent to the engine and
        // stored below.
        mRotaryBalance.setAngle((float)135.0);
        mBeforeBalance = -1;
        mBassEffect.changeBalance(10);
        GomAudioPreferences.setEffectBASS_ReverbBalance(getActivity(), 10);
    }
    
    private void resetPreampValues() {
        mRotaryPreamp.setAngle((float) 0);
        mBeforePreamp = -1;
        mBassEffect.changePreamp(0);
        GomAudioPreferences.setEffectBASS_ReverbPreamp(getActivity(), 0);
    }

    private void resetTempoValues() {
        // An offset of 0 is normal speed, written directly as X1.0 rather than computed.
        mTxtTempo.setText(String.format(Locale.US, "X%.1f", 1.0f));
        mBassEffect.changeTempo(0);
        GomAudioPreferences.setEffectBASS_ReverbTempo(getActivity(), 0);
    }

    private void resetPitchValues() {
        mTxtPitch.setText("0.0");
        mBassEffect.changePitch(0.0f);
        GomAudioPreferences.setEffectBASS_ReverbPitch(getActivity(), 0.0f);
    }

    @Override
    public void onClick(View v) {
        // Switches on view ids, which is why every clickable control registers this fragment as
        // its listener.
        switch (v.getId()) {
            case R.id.btn_fragment_effect_bass_reverb_bassboost_init:
                resetBassBoostValues();
                break;
            case R.id.btn_fragment_effect_bass_reverb_virtualizer_init:
                resetVirtualizerValues();
                break;
            case R.id.btn_fragment_effect_bass_reverb_balance_init:
                resetBalanceValues();
                break;
            case R.id.btn_fragment_effect_bass_reverb_preamp_init:
                resetPreampValues();
                break;
            case R.id.btn_fragment_effect_bass_reverb_init:
                resetReverbValues();
                break;
            case R.id.btn_fragment_effect_bass_reverb_preset:
				showPresetDialog();
                break;
            case R.id.btn_fragment_effect_bass_reverb_save:
                showPresetSaveDialog();
                break;
            case R.id.btn_fragment_effect_bass_reverb_tempo_minus:
                changeTempo(false);
                break;
            case R.id.btn_fragment_effect_bass_reverb_tempo_plus:
                changeTempo(true);
                break;
            case R.id.btn_fragment_effect_bass_reverb_tempo_init:
                resetTempoValues();
                break;
            case R.id.btn_fragment_effect_bass_reverb_pitch_flat:
                changePitch(false);
                break;
            case R.id.btn_fragment_effect_bass_reverb_pitch_sharp:
                changePitch(true);
                break;
            case R.id.btn_fragment_effect_bass_reverb_pitch_init:
                resetPitchValues();
                break;
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
    	LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	View insideView = null;
    	
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        	LogManager.i(TAG,"onConfigurationChanged ORIENTATION_PORTRAIT");
        	insideView = inflater.inflate(R.layout.fragment_effect_bass_reverb, null);
        } else {
        	LogManager.d(TAG,"onConfigurationChanged ORIENTATION_LANDSCAPE");
        	insideView = inflater.inflate(R.layout.fragment_effect_bass_reverb_landscape, null);
        }

        // Fails if the fragment has no view yet, since getView returns null before onCreateView.
        ViewGroup parentView = (ViewGroup) getView();
        parentView.removeAllViews();
        // Wiring happens before the layout is attached, and every value is reloaded from
        // preferences, so unsaved bar positions from mid-drag are not carried over.
        initializedViews(insideView);
        parentView.addView(insideView);
    }
    
}
