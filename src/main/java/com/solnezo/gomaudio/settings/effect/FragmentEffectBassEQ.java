/*
 * Edits the ten-band BASS equalizer. Each band is a seek bar from 0 to 200 with 100 as its
 * midpoint, labelled (progress - 100) / 10, so progress 125 reads 2.5. Built-in presets store
 * offsets shifted by 100 onto the bar, while custom and temporary presets store bar positions
 * directly. setCurrentPresetInfo loads the stored selection from preferences into the views and
 * records it in the mBefore fields. Releasing a bar applies a temporary curve, and the reset
 * button restores whatever those fields recorded.
 */
package com.solnezo.gomaudio.settings.effect;

import android.content.Context;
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
import com.solnezo.gomaudio.dialog.FragmentDialogPresetEQ;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetSave;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import java.util.Locale;

public class FragmentEffectBassEQ extends Fragment implements View.OnClickListener {

    private static final String TAG = FragmentEffectBassEQ.class.getSimpleName();

    private BassEffect mBassEffect;

    private String mPresetDefaultTitle;

    private Button mBtnPresetSelect;

    private ImageButton mBtnPresetSave;
    private ImageButton mBtnPresetReset;

    /**
     * Arrays of ten, one per band, filled in band order by initializedViews.
     */
    private TextView[] mTxtBandInfo;
    private TextView[] mTxtBandValue;
    private SeekBar[]  mSkbBand;

    /**
     * Selection captured at the last setCurrentPresetInfo or save. A preset index of -1 means
     * custom: the custom index, or the temporary preset when that index is negative. resetPreset
     * returns to it.
     */
    private int  mBeforePresetIndex;
    private int  mBeforeCustomPresetIndex;
    private CustomPreset.Preset mBeforePreset;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBassEffect = BassEffect.getInstance();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_effect_bass_eq, null);
        initializedViews(view);

        setCurrentPresetInfo();

        return view;
    }

    private void initializedViews(View view) {

        mPresetDefaultTitle = String.format("%s %s", getString(R.string.effect_equalizer), getString(R.string.effect_preset_select));

        mBtnPresetSelect = view.findViewById(R.id.btn_fragment_effect_bass_eq_preset);
        mBtnPresetSave   = view.findViewById(R.id.btn_fragment_effect_bass_eq_save);
        mBtnPresetReset  = view.findViewById(R.id.btn_fragment_effect_bass_eq_init);

        mBtnPresetSelect.setOnClickListener(this);
        mBtnPresetSave.setOnClickListener(this);
        mBtnPresetReset.setOnClickListener(this);

        mTxtBandInfo  = new TextView[10];
        mTxtBandValue = new TextView[10];
        mSkbBand      = new SeekBar[10];

        for (int idx = 0; idx < mTxtBandInfo.length; idx++) {

            // Band views come from included layouts with ids layout_band1 to layout_band10, looked
            // up by name in the app package, so the layout must keep those ids.
            String layoutId = "layout_band" + (idx + 1);
            int resId = getResources().getIdentifier(layoutId, "id", "com.solnezo.gomaudio");

            View includeLayout = view.findViewById(resId);
            mTxtBandInfo[idx]  = includeLayout.findViewById(R.id.txt_include_eq_band_info);
            mTxtBandValue[idx] = includeLayout.findViewById(R.id.txt_include_eq_band_value);
            mSkbBand[idx]      = includeLayout.findViewById(R.id.seek_include_eq_band);

            int bandFreq = (int)BassEffect.EQ_BAND_FREQUENCIES[idx];

            // Frequencies of 1000 and above show in kilohertz with one decimal (2000 shows "2.0
            // KHz"); lower ones show as whole hz.
            if (bandFreq >= 1000) {
                mTxtBandInfo[idx].setText(String.format(Locale.US, "%.1f KHz", bandFreq / 1000f));
            } else {
                mTxtBandInfo[idx].setText(String.format(Locale.US, "%d hz", bandFreq));
            }

            // The 0 to 200 range gives labels from -10.0 to 10.0.
            mSkbBand[idx].setMax(200);
            mSkbBand[idx].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // During a drag, only the labels and title change; the curve is applied once,
                    // in onStopTrackingTouch.
                    if (fromUser) {
                        changeBandValues(false);
                    }
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override public void onStopTrackingTouch(SeekBar seekBar) {
                    changeBandValues(true);
                }
            });
        }
    }

    private void setCurrentPresetInfo() {

        Context context = getActivity();

        int presetIndex = GomAudioPreferences.getEffectBASS_EQPresetIndex(context);

        mBeforePresetIndex = presetIndex;

        // -1 selects a custom or temporary curve; any other value picks a built-in preset.
        if (presetIndex == -1) {

            mBtnPresetSelect.setText(mPresetDefaultTitle);

            int customPresetIndex = GomAudioPreferences.getEffectBASS_EQCustomPresetIndex(context);
            mBeforeCustomPresetIndex = customPresetIndex;

            CustomPreset customEQ = mBassEffect.getCustomEQ(context);
            if (customEQ != null) {

                CustomPreset.Preset preset = null;
                String presetName = null;

                // The stored custom index is used only when the list is non-empty. Otherwise the
                // temporary preset is shown under the default title and kept in mBeforePreset for
                // resetPreset.
                if (customPresetIndex >= 0 && customEQ.size() > 0) {
                    preset = customEQ.get(customPresetIndex);
                    presetName = preset.mPresetName;

                } else {
                    preset = customEQ.getTempPreset();
                    presetName = mPresetDefaultTitle;
                    mBeforePreset = preset;
                }

                // A null preset, a custom index past the end of the list, or more than ten values
                // throws here, and the built-in default is loaded instead.
                try {
                    mBtnPresetSelect.setText(presetName);

                    short bandCount = (short)preset.mPresetValues.length;

                    for (short idx = 0; idx < bandCount; idx++) {
                        short bandValue = preset.mPresetValues[idx];
                        mTxtBandValue[idx].setText(String.format(Locale.US, "%.1f", (bandValue - 100) / 10F));
                        mSkbBand[idx].setProgress(bandValue);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    setDefaultPreset();
                }
            }

        } else {

            // Indexes past the end of EQ_PRESET_NAMES continue into EQ_PRESET_CAR_NAMES: with N
            // regular names, index N takes the first car name, and EQ_PRESET_VALUES uses the same
            // combined index.
            String presetName = (presetIndex >= BassEffect.EQ_PRESET_NAMES.length)
                  ? getString(BassEffect.EQ_PRESET_CAR_NAMES[presetIndex - BassEffect.EQ_PRESET_NAMES.length])
                  : getString(BassEffect.EQ_PRESET_NAMES[presetIndex]);

            mBtnPresetSelect.setText(presetName);

            short bandCount = 10;

            for (short idx = 0; idx < bandCount; idx++) {
                // Built-in values are offsets, so -30 shows -3.0 and sets progress 70.
                int bandValue = BassEffect.EQ_PRESET_VALUES[presetIndex][idx];
                mTxtBandValue[idx].setText(String.format(Locale.US, "%.1f", bandValue / 10F));
                mSkbBand[idx].setProgress(bandValue + 100);
            }
        }
    }

    /**
     * Resets the engine to its default EQ, then shows built-in preset 0 in the views.
     */
    private void setDefaultPreset() {

        Context context = getActivity();

        mBassEffect.setDefaultEQ(context);

        int presetIndex = 0;

        String presetName = getString(BassEffect.EQ_PRESET_NAMES[presetIndex]);

        short bandCount = 10;

        for (short idx = 0; idx < bandCount; idx++) {
            int bandValue = BassEffect.EQ_PRESET_VALUES[presetIndex][idx];
            mTxtBandValue[idx].setText(String.format(Locale.US, "%.1f", bandValue / 10F));
            mSkbBand[idx].setProgress(bandValue + 100);
        }

        mBtnPresetSelect.setText(presetName);
    }

    /**
     * Reads all ten bars and refreshes their labels. The title reverts to the default because the
     * curve no longer matches a named preset. With apply true, the bar positions (not offsets) go
     * to setTempEQ.
     */
    private void changeBandValues(boolean apply) {
        short[] bandValues = new short[10];

        for (short idx = 0; idx < bandValues.length; idx++) {
            bandValues[idx] = (short)mSkbBand[idx].getProgress();
            mTxtBandValue[idx].setText(String.format(Locale.US, "%.1f", (bandValues[idx] - 100) / 10F));
        }

        mBtnPresetSelect.setText(mPresetDefaultTitle);

        if (apply) {
            mBassEffect.setTempEQ(getActivity(), bandValues);
        }
    }

    private void showPresetDialog() {
        ActivityEffect activity = (ActivityEffect)getActivity();
        // After a pick, setCurrentPresetInfo rereads preferences so the views and the mBefore
        // fields follow the new selection.
        activity.popupEQPresetDialog(1, new FragmentDialogPresetEQ.FragmentDialogPresetEQListener() {
            @Override public void onConfirm(int effectType, int presetIndex) {
                mBassEffect.changeEQPreset(getActivity(), effectType, (short)presetIndex);
                setCurrentPresetInfo();
            }
        });
    }

    /**
     * Saves raw bar positions from 0 to 200, the form in which custom presets are read back.
     */
    private void showPresetSaveDialog() {
        int bandCount = mSkbBand.length;
        short[] bandValues = new short[bandCount];

        for (int idx = 0; idx < bandCount; idx++) {
            bandValues[idx] = (short) mSkbBand[idx].getProgress();
        }

        ((ActivityEffect)getActivity()).popupPresetSaveDialog(1, 0, bandValues, new FragmentDialogPresetSave.FragmentDialogPresetSaveListener() {
            @Override public void onSaved(int presetIndex, String presetTitle) {

                mBtnPresetSelect.setText(presetTitle);

                // The saved custom preset becomes the reset target.
                mBeforePresetIndex       = -1;
                mBeforeCustomPresetIndex = presetIndex;
            }
        });
    }

    private void resetPreset() {

        // Custom branch: reselects the recorded custom index or reapplies the recorded temporary
        // curve, then reloads the views.
        if (mBeforePresetIndex == -1) {
            
            // 커스텀
            if (mBeforeCustomPresetIndex >= 0) {
                mBassEffect.changeEQPreset(getActivity(), -1, (short)mBeforeCustomPresetIndex);
                
            } else if (mBeforePreset != null) {
                mBassEffect.setTempEQ(getActivity(), mBeforePreset.getBASS_EQType());
            }

            setCurrentPresetInfo();
            
        } else {

            Context context = getActivity();

            int currentIndex = GomAudioPreferences.getEffectBASS_EQPresetIndex(context);
            // Does nothing when the recorded built-in preset is still the current one in
            // preferences.
            if (currentIndex != mBeforePresetIndex) {

                mBassEffect.changeEQPreset(context, 0, (short)mBeforePresetIndex);

                setCurrentPresetInfo();
            }
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_effect_bass_eq_preset : showPresetDialog(); break;
            case R.id.btn_fragment_effect_bass_eq_save : showPresetSaveDialog(); break;
            case R.id.btn_fragment_effect_bass_eq_init :resetPreset(); break;
        }
    }
}
