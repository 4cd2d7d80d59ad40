/*
 * Lets the user name the current EQ or Freeverb settings and save them as a custom preset.
 * onCreate reads the caller's arguments "type", "effect" and "band_values". The effect value
 * (EFFECT_EQ or EFFECT_FREEVERB) chooses the title and the save routine. Each save routine loads
 * the stored CustomPreset JSON, appends the name with the band values, writes the JSON back and
 * records the new entry as the selected custom index. The listener then receives that index and
 * the name.
 */
package com.solnezo.gomaudio.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.effect.CustomPreset;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.gson.Gson;

import java.util.Locale;

public class FragmentDialogPresetSave extends DialogFragment implements View.OnClickListener {
    private static final String TAG = FragmentDialogPresetSave.class.getSimpleName();

    public static final int EFFECT_EQ           = 0;
    public static final int EFFECT_FREEVERB     = 1;

    private FragmentDialogPresetSaveListener     mListener;

    private TextView    mTxtTitle;
    private EditText    mEdtText;
    private Button      mBtnCancel;
    private Button      mBtnSave;

    private int         mEffectType;
    /**
     * Chooses the preference set written. In saveEQ, 1 uses the BASS EQ keys and 2 the other EQ
     * keys; saveReverb handles only 1. Any other value saves nothing and leaves position at 0.
     */
    private int         mType;
    private short[]     mBandValues;

    public interface FragmentDialogPresetSaveListener {
        void onSaved(int position, String text);
    }

    public static FragmentDialogPresetSave newInstance(FragmentDialogPresetSaveListener listener) {
        FragmentDialogPresetSave fragment = new FragmentDialogPresetSave();
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);

        // Arguments must have been set before the dialog is created, since getArguments() is
        // dereferenced. Missing keys give -1, or null band values.
        mType = getArguments().getInt("type", -1);
        mEffectType = getArguments().getInt("effect", -1);
        mBandValues = getArguments().getShortArray("band_values");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g20_dialog_preset_save, null);
        initializedViews(view);
        return view;
    }

    private void initializedViews(View view) {
        mTxtTitle = view.findViewById(R.id.txt_g20_dailog_preset_save_title);
        mEdtText = view.findViewById(R.id.edt_g20_dailog_preset_save_name);
        mBtnCancel = view.findViewById(R.id.btn_g20_dialog_preset_save_cancel);
        mBtnSave = view.findViewById(R.id.btn_g20_dialog_preset_save_save);

        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        mEdtText.setPadding(DisplayUtil.getDimensionToPixel(getActivity(), 11.0F), 0, DisplayUtil.getDimensionToPixel(getActivity(), 11.0F),0);

        if (mEffectType == EFFECT_EQ) {
            mTxtTitle.setText(R.string.effect_equalizer_my_save);

        } else if (mEffectType == EFFECT_FREEVERB) {
            mTxtTitle.setText(R.string.effect_reverb_my_save);

        } else {
            mTxtTitle.setText("");
        }

        // Band values are only logged here; they are stored when the preset is saved.
        if (mBandValues != null) {
            for (int i = 0; i < mBandValues.length; i++) {
                LogManager.i(TAG, String.format(Locale.US, "Band[%d]:%d", i, mBandValues[i]));
            }
        }
    }

    private void save() {
        // 이름 입력이 없을경우 Valid Animation 노출
        if (TextUtils.isEmpty(mEdtText.getText().toString())) {
            Animation animShake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            mEdtText.startAnimation(animShake);
            Utils.toastMessage(getActivity(), R.string.common_text_input_name);
            return;
        }

        // For an unknown effect type nothing is stored, yet the listener still gets position 0 and
        // the dialog closes.
        int position = 0;

        if (mEffectType == EFFECT_EQ) {
            position = saveEQ();

        } else if (mEffectType == EFFECT_FREEVERB) {
            position = saveReverb();
        }

        if (mListener != null) {
            mListener.onSaved(position, mEdtText.getText().toString());
        }
        dismissAllowingStateLoss();
    }

    private int saveEQ() {
        CustomPreset preset;
        String customPreset;
        Gson gson = new Gson();

        int position = 0;
        switch (mType) {
            case 1: {
                customPreset = GomAudioPreferences.getEffectBASS_EQCustomPreset(getActivity());
                // Missing or empty JSON starts a fresh CustomPreset; otherwise Gson rebuilds the
                // stored one. size() - 1 is the appended entry's index, e.g. three saved presets
                // give the new one index 3.
                preset = TextUtils.isEmpty(customPreset) ? new CustomPreset() : gson.fromJson(customPreset, CustomPreset.class);
                preset.addPreset(mEdtText.getText().toString(), mBandValues);
                position = preset.size() - 1;

                customPreset = gson.toJson(preset);
                LogManager.i(TAG, "preset:" + customPreset);
                GomAudioPreferences.setEffectBASS_EQCustomPreset(getActivity(), customPreset);
                // Marks the newly saved preset as the selected custom EQ preset.
                GomAudioPreferences.setEffectBASS_EQCustomPresetIndex(getActivity(), position);
                break;
            }
            case 2: {
                customPreset = GomAudioPreferences.getEffectEQCustomPreset(getActivity());
                preset = TextUtils.isEmpty(customPreset) ? new CustomPreset() : gson.fromJson(customPreset, CustomPreset.class);
                preset.addPreset(mEdtText.getText().toString(), mBandValues);
                position = preset.size() - 1;

                customPreset = gson.toJson(preset);
                LogManager.i(TAG, "preset:" + customPreset);
                GomAudioPreferences.setEffectEQCustomPreset(getActivity(), customPreset);
                GomAudioPreferences.setEffectEQCustomPresetIndex(getActivity(), position);
                break;
            }
            default: {
                break;
            }
        }

        return position;
    }

    private int saveReverb() {
        int position = 0;

        switch (mType) {
            case 1: {
                // Same read-append-write sequence for the Freeverb store. Only the custom index is
                // set here; the built-in Freeverb index is not touched.
                String customPreset = GomAudioPreferences.getEffectBASS_ReverbFreeverbCustomPreset(getActivity());
                Gson gson = new Gson();
                CustomPreset preset = TextUtils.isEmpty(customPreset) ? new CustomPreset() : gson.fromJson(customPreset, CustomPreset.class);
                preset.addPreset(mEdtText.getText().toString(), mBandValues);
                position = preset.size() - 1;

                customPreset = gson.toJson(preset);
                LogManager.i(TAG, "preset:" + customPreset);
                GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPreset(getActivity(), customPreset);
                GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPresetIndex(getActivity(), position);
                break;
            }
            default: {
                break;
            }
        }

        return position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_g20_dialog_preset_save_cancel:
                // close
                dismissAllowingStateLoss();
                break;

            case R.id.btn_g20_dialog_preset_save_save:
                save();
                break;
        }
    }

}
