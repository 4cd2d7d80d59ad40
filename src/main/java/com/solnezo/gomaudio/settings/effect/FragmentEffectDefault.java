/*
 * Builds and drives an audio effect settings screen: bass boost and virtualizer knobs, one
 * vertical seek bar per equalizer band, preset select/save/reset buttons, and tempo and pitch
 * steppers. onCreateView inflates a portrait or landscape layout, and only when GomAudioEffects
 * reports availability does it bind views in initializedViews and then fill the band bars from the
 * active preset in setCurrentPresetInfo; onConfigurationChanged repeats that same sequence on a
 * freshly inflated layout. initializedViews must run first, because setCurrentPresetInfo writes
 * into the band arrays and level range it sets up. Knob and bar listeners push values into
 * GomAudioEffects, while tempo, pitch and knob values are also kept in GomAudioPreferences.
 * mBeforePresetIndex and mBeforeCustomPresetIndex remember which preset the reset button restores.
 */
package com.solnezo.gomaudio.settings.effect;

import android.content.Context;
import android.content.res.Configuration;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetEQ;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetSave;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.GomAudioEffects;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.RotaryKnobView2;
import com.solnezo.gomaudio.view.VerticalSeekBar;

import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentEffectDefault extends Fragment implements View.OnClickListener {
    private static final String TAG = FragmentEffectDefault.class.getSimpleName();

    /**
     * Both knobs use an angle of 0 to 270 degrees that stands for an effect strength of 0 to 1000.
     */
    private RotaryKnobView2 mRotaryBassBoost;
    private RotaryKnobView2 mRotaryVirtualizer;

    /**
     * Indexed by band number; these three arrays are created only when the equalizer reports at
     * least one band, so they stay null otherwise.
     */
    private TextView[] mTxtBandInfo;
    private VerticalSeekBar[] mSkbBand;
    private TextView[] mTxtBandValue;

    private ImageButton mBtnPitchReset;
    private ImageButton mBtnPitchFlat;
    private TextView mTxtPitch;
    private ImageButton mBtnPitchSharp;
    private ImageButton mBtnTempoReset;
    private ImageButton mBtnTempoMinus;
    private TextView mTxtTempo;
    private ImageButton mBtnTempoPlus;
    private Button mBtnPresetSelect;
    private ImageButton mBtnPresetReset;
    private ImageButton mBtnPresetSave;

    private TextView mTxtMaxDB;
    private TextView mTxtMinDB;
    private TextView mTxtBassBoost;
    private TextView mTxtVirtualizer;

    private LinearLayout mLinBandsBody;

    /**
     * -1 means the equalizer reported no system preset, in which case mBeforeCustomPresetIndex
     * says which custom preset (or the temporary curve) is in use.
     */
    private int mBeforePresetIndex;		//현재 프리셋 정보 저장 변수
    /**
     * A negative value means the temporary user curve from getTempPreset rather than a stored
     * custom preset.
     */
    private int mBeforeCustomPresetIndex;
    /**
     * Shown on the preset button whenever the curve is not a named preset, including while bands
     * are dragged by hand.
     */
    private String mPresetDefaultTitle;
    /**
     * Band level range in millibels; each bar's progress is level minus mMinEQLevel, so with a
     * range of -1500..1500 the bar max is 3000 and level 0 sits at progress 1500.
     */
    private short mMinEQLevel;
    private short mMaxEQLevel;

    public FragmentEffectDefault() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v;

        if (Utils.isLandscape(getActivity())){
            v = inflater.inflate(R.layout.fragment_effect_default_landscape, null);
        }else{
            v = inflater.inflate(R.layout.fragment_effect_default, null);
        }

        // Without available effects the bare layout is returned: no field is bound and no listener
        // is set, so none of its buttons react.
        if (GomAudioEffects.isAvailable()) {

            initializedViews(v);
            setCurrentPresetInfo();
        }
        return v;
    }


    private void initializedViews(View v) {

        // Built from two string resources joined by one space.
        mPresetDefaultTitle = String.format("%s %s", getString(R.string.effect_equalizer), getString(R.string.effect_preset_select));	//기본 타이틀
        mBtnPresetSelect = v.findViewById(R.id.btn_fragment_effect_default_preset);	//기본 프리셋 선택,프리셋 이름을 그대로 디스플레이 하거나 기본 타이틀 디스플레이
        mBtnPresetSave = v.findViewById(R.id.btn_fragment_effect_default_save);	//프리셋 저장
        mBtnPresetReset = v.findViewById(R.id.btn_fragment_effect_default_init);	//기본으로 되돌리기




        mBtnPresetSelect.setOnClickListener(this);
        mBtnPresetSave.setOnClickListener(this);
        mBtnPresetReset.setOnClickListener(this);

        mTxtMaxDB = v.findViewById(R.id.txt_fragment_effect_default_max_db);				//DB
        mTxtMinDB = v.findViewById(R.id.txt_fragment_effect_default_min_db);				//DB
        mLinBandsBody = v.findViewById(R.id.lin_fragment_effect_default_band_body);	//View Body

        mTxtBassBoost = v.findViewById(R.id.txt_fragment_effect_default_bassboost);			//BassBoost Text
        mTxtVirtualizer = v.findViewById(R.id.txt_fragment_effect_default_virtualizer);		//Virtualizer Text

        mRotaryBassBoost = v.findViewById(R.id.rotary_fragment_effect_default_bassbooster);
        mRotaryVirtualizer = v.findViewById(R.id.rotary_fragment_effect_default_virtualizer);

        //bass boost / virtualizer strength Supported가 지원 여부
        boolean isBassBoostSupported = GomAudioEffects.getBassBoost().getStrengthSupported();
        boolean isVirtualizerSupported = GomAudioEffects.getVirtualizer().getStrengthSupported();

        // An unsupported effect gets a disabled knob, grey label text and, below, no listener at
        // all.
        mRotaryBassBoost.setEnabled(isBassBoostSupported);
        mRotaryVirtualizer.setEnabled(isVirtualizerSupported);

        mTxtBassBoost.setTextColor(getResources().getColor(isBassBoostSupported ? R.color.nero_100_222222 : R.color.nobel_100_999999));
        mTxtVirtualizer.setTextColor(getResources().getColor(isVirtualizerSupported ? R.color.nero_100_222222 : R.color.nobel_100_999999));

        //Bass Boost / Vertualizer 최대 각도 설정
        mRotaryBassBoost.setMaximum(270.0f);
        mRotaryVirtualizer.setMaximum(270.0f);

        //각 Bass Boost / Vertualizer 값을 GomAudioEffects에서 받아옴
        mRotaryBassBoost.setAngle(GomAudioEffects.getBassBoost().getRoundedStrength() * 270.0f / 1000.0f);
        mRotaryVirtualizer.setAngle(GomAudioEffects.getVirtualizer().getRoundedStrength() * 270.0f / 1000.0f);

        //Bass Boost / Vertualizer 조절시 반영되는 리스너(노브 마다 따로)
        if (isBassBoostSupported) {
            mRotaryBassBoost.setRotaryKnobListener(new RotaryKnobView2.RotaryKnobListener() {
                @Override
                public void onKnobChanged(boolean isEnd, float value) {
                    // Inverse of the mapping above: an angle of 135 gives 1000 * 135 / 270 = 500;
                    // the short cast drops any fraction.
                    short setValue = (short) (1000 * value / 270.0f);
                    // The effect is applied on every knob movement, but the preference is written
                    // only once, when the gesture ends (isEnd).
                    GomAudioEffects.setBassBoost(getActivity(), true, setValue);
                    if (isEnd) {
                        GomAudioPreferences.setEffectReverbBassBoost(getActivity(), setValue);
                    }
                }
            });
        }

        if (isVirtualizerSupported) {
            // Same mapping and save-on-end rule as the bass boost listener, for the virtualizer
            // strength.
            mRotaryVirtualizer.setRotaryKnobListener(new RotaryKnobView2.RotaryKnobListener() {
                @Override
                public void onKnobChanged(boolean isEnd, float value) {
                    short setValue = (short) (1000 * value / 270.0f);
                    GomAudioEffects.setVirtualizer(getActivity(), true, setValue);
                    if (isEnd) {
                        GomAudioPreferences.setEffectReverbVirtualizer(getActivity(), setValue);
                    }
                }
            });
        }

        // get equalizer
        Equalizer equalizer = GomAudioEffects.getEqualizer();

        LogManager.d(TAG, "equalizer Properties: " + equalizer.getProperties().toString());

        // create band seekbars
        short numberOfBands = equalizer.getNumberOfBands();
        // With zero bands the min/max dB labels are left as inflated and no band views are added.
        if (numberOfBands > 0) {
            mTxtBandInfo = new TextView[numberOfBands];
            mTxtBandValue = new TextView[numberOfBands];
            mSkbBand = new VerticalSeekBar[numberOfBands];

            // Band levels are in millibels, so dividing by 100 gives whole dB; integer division
            // truncates toward zero, e.g. -1450 shows as "-14 dB".
            mMinEQLevel = equalizer.getBandLevelRange()[0];	//EQ DB MIN value
            mMaxEQLevel = equalizer.getBandLevelRange()[1];	//EQ DB MAX Value

            //최소값과 최대값을 설정한다.( dB )
            mTxtMinDB.setText(String.format(Locale.US, "%d dB", mMinEQLevel / 100));
            mTxtMaxDB.setText(String.format(Locale.US, "%d dB", mMaxEQLevel / 100));

            LogManager.i(TAG, mTxtMinDB.getText().toString() + " ~ " + mTxtMaxDB.getText().toString() + " MAX:" + (mMaxEQLevel - mMinEQLevel));

            // One LayoutParams object is shared by every band view; weight 1 gives each band an
            // equal share of mLinBandsBody.
            LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

            for (short i = 0; i < numberOfBands; i++) {
                View bandView = LayoutInflater.from(getActivity()).inflate(R.layout.include_eq_band_vertical, null);	//view 가져오기
                bandView.setLayoutParams(seekParams);	//R.layout.include_eq_band_vertical를 weight 1로 정의~!

                mTxtBandInfo[i] = bandView.findViewById(R.id.txt_include_eq_band_info);	//밴드 주파수
                mTxtBandValue[i] = bandView.findViewById(R.id.txt_include_eq_band_value);	//밴드 값( dB )
                mSkbBand[i] = bandView.findViewById(R.id.seek_include_eq_band);	//사용자가 설정하는 밴드 DB

                // The centre frequency is in milliHertz, so 1,000,000 is 1 kHz: 14,000,000 shows
                // as "14.0 KHz" and 60,000 as "60 hz".
                int frequency = equalizer.getCenterFreq((short) i);	//단위:mHz

                if (frequency >= 1000000) {
                    mTxtBandInfo[i].setText(String.format(Locale.US, "%.1f KHz", frequency / 1000000.0f));	//1M
                } else {
                    mTxtBandInfo[i].setText(String.format(Locale.US, "%d hz", frequency / 1000));
                }

                //SeekBar 값 반영
                mSkbBand[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Only releasing a bar sends the curve to GomAudioEffects; while dragging,
                        // just the labels change.
                        changeBandValues(true);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // The fromUser check keeps the setProgress calls in setCurrentPresetInfo
                        // and setDefaultPreset from resetting the preset title to the default one.
                        if (fromUser) {
                            changeBandValues(false);
                        }
                    }
                });

                // Band views are appended in band index order, so view position matches the array
                // index.
                mLinBandsBody.addView(bandView);		//view 추가
            }

        }


        mTxtTempo = v.findViewById(R.id.txt_fragment_effect_bass_reverb_tempo);
        mBtnTempoMinus = v.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_minus);
        mBtnTempoPlus = v.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_plus);
        mBtnTempoReset = v.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_init);

        mTxtPitch = v.findViewById(R.id.txt_fragment_effect_bass_reverb_pitch);
        mBtnPitchFlat = v.findViewById(R.id.btn_fragment_effect_bass_reverb_pitch_flat);
        mBtnPitchSharp = v.findViewById(R.id.btn_fragment_effect_bass_reverb_pitch_sharp);
        mBtnPitchReset = v.findViewById(R.id.btn_fragment_effect_bass_reverb_pitch_init);

        mBtnTempoMinus.setOnClickListener(this);
        mBtnTempoPlus.setOnClickListener(this);
        mBtnPitchFlat.setOnClickListener(this);
        mBtnPitchSharp.setOnClickListener(this);
        mBtnTempoReset.setOnClickListener(this);
        mBtnPitchReset.setOnClickListener(this);

        // The speed section is made visible whenever effects are available, regardless of layout.
        v.findViewById(R.id.fragment_effect_speed).setVisibility(View.VISIBLE);
        initTempoPitch();
    }

    /**
     * Tempo, Pitch값을 GomAudioPreferences에서 읽어옴
     */
    private void initTempoPitch() {

        // Tempo is shown with one decimal and an "X" prefix, e.g. 1.0 becomes "X1.0"; pitch uses
        // the same format without the prefix.
        mTxtTempo.setText(String.format(Locale.US, "X%.1f", GomAudioPreferences.getEffectSpeed(getActivity())));	//Tempo
        mTxtPitch.setText(String.format(Locale.US, "%.1f", GomAudioPreferences.getEffectPitch(getActivity())));	//Pitch
    }

    /**
     * 프리셋 정보 표시
     */
    private void setCurrentPresetInfo() {

        // Fills the preset title and every band bar from the equalizer, or from the custom preset
        // store when no system preset is active.
        Equalizer equalizer = GomAudioEffects.getEqualizer();
        if (equalizer != null) {
            mBeforePresetIndex = equalizer.getCurrentPreset();	//현재 프리셋 index

            // Custom path: the title starts as the default one and is replaced inside the try once
            // a preset is found.
            if (mBeforePresetIndex == -1) {	// 프리셋 선택값(기본이 아닌)인경우,(CustomPreset or, Tempe EQ)

                // 프리셋 타이틀을 기본으로 설정
                mBtnPresetSelect.setText(mPresetDefaultTitle);

                mBeforeCustomPresetIndex = GomAudioPreferences.getEffectEQCustomPresetIndex(getActivity()); // CustomInfo Index를 얻어옴.
                CustomPreset customPreset = GomAudioEffects.getCustomEQ(getActivity());

                if (customPreset != null) {
                    CustomPreset.Preset preset;
                    String presetName;

                    // A non-negative stored index picks a saved custom preset by position;
                    // otherwise the temporary curve is used with the default title.
                    if (mBeforeCustomPresetIndex >= 0) {

                        preset = customPreset.get(mBeforeCustomPresetIndex);
                        presetName = preset.mPresetName;		//Custom Preset의 이름을 가져옴.
                    } else {
                        preset = customPreset.getTempPreset();	//현재 사용자필터
                        presetName = mPresetDefaultTitle;		//기본
                    }

                    // Any exception while filling the bars (for example a preset holding more
                    // values than there are bars) falls back to the system default preset.
                    try {
                        // set values
                        mBtnPresetSelect.setText(presetName);

                        int numberOfBands = preset.mPresetValues.length;
                        for (short i = 0; i < numberOfBands; i++) {
                            short value = preset.mPresetValues[i];	//get preset
                            mTxtBandValue[i].setText(String.format(Locale.US, "%d", value / 100));
                            // The max is set before the progress so the progress is not clamped
                            // against an older max.
                            mSkbBand[i].setMax(mMaxEQLevel - mMinEQLevel);
                            mSkbBand[i].setProgress(value - mMinEQLevel);	//Seekbar에 게이지 설정.
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        setDefaultPreset();	//기본 Preset 적용
                    }
                }

            } else {

                // get preset name
                String presetName = equalizer.getPresetName((short) mBeforePresetIndex);
                mBtnPresetSelect.setText(presetName);
                // get band levels
                short numberOfBands = equalizer.getNumberOfBands();
                for (short i = 0; i < numberOfBands; i++) {
                    short value = equalizer.getBandLevel(i);
                    //Text값, 백 단위
                    mTxtBandValue[i].setText(String.format(Locale.US, "%d", value / 100));
                    //Seekbar 값 설정.
                    mSkbBand[i].setMax(mMaxEQLevel - mMinEQLevel);
                    mSkbBand[i].setProgress(value - mMinEQLevel);
                }
            }
        }
    }

    /**
     * 기본 Preset 사용
     */
    private void setDefaultPreset() {
        // system equalizer
        GomAudioEffects.setDefaultEQ(getActivity());
        // get equalizer
        Equalizer equalizer = GomAudioEffects.getEqualizer();
        // 현재 PresetName
        String presetName = equalizer.getPresetName(equalizer.getCurrentPreset());
        // 현재 밴드의 수를 얻는다.
        short numberOfBands = equalizer.getNumberOfBands();

        for (short i = 0; i < numberOfBands; i++) {
            //현재 밴드의 Level 값을 얻어온다.
            short value = equalizer.getBandLevel(i);
            mTxtBandValue[i].setText(String.format(Locale.US, "%d", value / 100));
            // Same progress mapping as setCurrentPresetInfo: progress = level - mMinEQLevel.
            mSkbBand[i].setProgress(value - mMinEQLevel);
        }

        //Preset Title
        mBtnPresetSelect.setText(presetName);
    }

    /**
     * SeekBar의 값을 변경
     * @param isEnd--값 저장 여부
     */
    private void changeBandValues(boolean isEnd) {
        // Rebuilds the whole curve from the bars: level = mMinEQLevel + progress; e.g. min -1500
        // and progress 2100 give 600, shown as "6".
        short[] copyValues = new short[mSkbBand.length];

        for (int i = 0; i < copyValues.length; i++) {
            copyValues[i] = (short) (mMinEQLevel + mSkbBand[i].getProgress());//SeekBar의 값
            mTxtBandValue[i].setText(String.format(Locale.US, "%d", (int) (copyValues[i] / 100)));	//백 단위( db )
        }
        // A hand-edited curve is not a named preset, so the default title replaces any preset
        // name.
        mBtnPresetSelect.setText(mPresetDefaultTitle);	//프리셋명 디스플레이

        if (isEnd) {
            // Only the committed value (isEnd) is applied as the temporary curve.
            GomAudioEffects.setTempEQ(getActivity(), copyValues);
        }
    }

    /**
     * Tempo 값 변경
     * @param isIncrease 증가 여부
     */
    private void changeTempo(boolean isIncrease) {

        // The current tempo is read from preferences, not from the label, then stepped by 0.1.
        float tempo = GomAudioPreferences.getEffectSpeed(getActivity());

        if (isIncrease) {
            tempo += 0.1f;
        } else {
            tempo -= 0.1f;
        }

        // Clamps to the range 0.5 to 2.0; e.g. 2.0 + 0.1 = 2.1 is set back to 2.0, and 0.5 - 0.1 =
        // 0.4 becomes 0.5. Repeated float steps can drift slightly, but the label rounds to one
        // decimal.
        if (tempo >= 2.0f) {
            tempo = 2.0f;
        } else if (tempo <= 0.5) {
            tempo = 0.5f;
        }

        LogManager.i(TAG, "tempo:" + tempo);

        mTxtTempo.setText(String.format(Locale.US, "X%.1f", tempo));
        // changePlaybackParams takes no arguments, so the new tempo is saved first and is already
        // current when it runs.
        GomAudioPreferences.setEffectSpeed(getActivity(), tempo);
        GomAudioEffects.changePlaybackParams();
    }

    /**
     * pitch값 변경
     * @param isIncrease 증가 여부
     */
    private void changePitch(boolean isIncrease) {

        // Same step, clamp range and save-then-apply order as changeTempo, for pitch.
        float pitch = GomAudioPreferences.getEffectPitch(getActivity());

        if (isIncrease) {
            pitch += 0.1f;
        } else {
            pitch -= 0.1f;
        }

        if (pitch >= 2.0f) {
            pitch = 2.0f;
        } else if (pitch <= 0.5) {
            pitch = 0.5f;
        }

        LogManager.i(TAG, "pitch:" + pitch);

        mTxtPitch.setText(String.format(Locale.US, "%.1f", pitch));
        GomAudioPreferences.setEffectPitch(getActivity(), pitch);
        GomAudioEffects.changePlaybackParams();
    }

    private void resetTempoValues() {
        // Resets to normal speed and applies it in the same save-then-apply order as changeTempo.
        float tempo = 1.0f;
        mTxtTempo.setText(String.format(Locale.US, "X%.1f", tempo));
        GomAudioPreferences.setEffectSpeed(getActivity(), tempo);
        GomAudioEffects.changePlaybackParams();
    }

    private void resetPitchValues() {
        float pitch = 1.0f;
        // The literal matches what the "%.1f" format used elsewhere would give for 1.0.
        mTxtPitch.setText("1.0");
        GomAudioPreferences.setEffectPitch(getActivity(), pitch);
        GomAudioEffects.changePlaybackParams();
    }

    /**
     * 프리셋 창 띄우기(EQ탭)
     */
    private void showPresetDialog()
    {
        ((ActivityEffect)getActivity()).popupEQPresetDialog(2, new FragmentDialogPresetEQ.FragmentDialogPresetEQListener() {

            @Override
            public void onConfirm(int type, int index_preset) {
                // Applies the chosen preset by type and index, then re-reads everything so the
                // bars and title match the new preset.
                GomAudioEffects.changePreset(getActivity(), type, (short) index_preset);
                setCurrentPresetInfo();
            }
        });
    }

    /**
     * 커스텀 프리셋 저장창 띄우기(EQ 탭)
     */
    private void showPresetSaveDialog()
    {
        //현재 프리셋 정보 저장
        short[] savePreset = new short[mSkbBand.length];

        for (int i = 0; i < savePreset.length; i++) {
            savePreset[i] = (short) (mMinEQLevel + mSkbBand[i].getProgress());//SeekBar의 값
        }

        ((ActivityEffect)getActivity()).popupPresetSaveDialog(2, 0, savePreset, new FragmentDialogPresetSave.FragmentDialogPresetSaveListener() {

            @Override
            public void onSaved(int presetIndex, String presetName) {
                mBtnPresetSelect.setText(presetName);
                // Marks the curve as the newly saved custom preset, so a later reset restores it
                // instead of a system preset.
                mBeforePresetIndex = -1;
                mBeforeCustomPresetIndex = presetIndex;
            }
        });
    }

    /**
     * preset reset
     */
    private void resetPreset() {

        // 프리셋 먼저 초기화
        if (mBeforePresetIndex == -1) // 현재 프리셋이 Custom인지 확인
        {
            // Custom 프리셋인 경우
            GomAudioEffects.changePreset(getActivity(), -1, (short)mBeforeCustomPresetIndex );
            setCurrentPresetInfo();
        }
        else
        {
            // 시스템 프리셋인 경우
            Equalizer ed = GomAudioEffects.getEqualizer();
            // When the equalizer still reports the remembered system preset, nothing is re-applied
            // and the bars are not refreshed.
            if (ed.getCurrentPreset() != mBeforePresetIndex) {
                GomAudioEffects.changePreset(getActivity(), 0, (short)mBeforePresetIndex );
                setCurrentPresetInfo();
            }
        }


        // 나머지 음상/음장 설정값 초기화
        mRotaryBassBoost.setAngle(0.0f);
        mRotaryVirtualizer.setAngle(0.0f);

        GomAudioEffects.setBassBoost(getActivity(), true, (short) 0);
        GomAudioEffects.setVirtualizer(getActivity(), true, (short) 0);

        // Save preferences
        GomAudioPreferences.setEffectReverbBassBoost(getActivity(), (short) 0);
        GomAudioPreferences.setEffectReverbVirtualizer(getActivity(), (short) 0);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; clicks from any view not listed are ignored.
        switch (v.getId()) {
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
            case R.id.btn_fragment_effect_default_preset:
                showPresetDialog();
                break;
            case R.id.btn_fragment_effect_default_save:
                showPresetSaveDialog();
                break;
            case R.id.btn_fragment_effect_default_init:
                resetPreset();
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The activity is not recreated on this path, so the fragment swaps its own content: it
        // picks a layout by the new orientation and rebinds every field.
        LayoutInflater li = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View newView;

        // Any orientation other than portrait, not just landscape, gets the landscape layout.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            // 세로 방향
            LogManager.i(TAG,"onConfigurationChanged ORIENTATION_PORTRAIT");
            newView = li.inflate(R.layout.fragment_effect_default, null);
        }
        else{
            // 가로 방향
            LogManager.d(TAG,"onConfigurationChanged ORIENTATION_LANDSCAPE");
            newView = li.inflate(R.layout.fragment_effect_default_landscape, null);
        }

        // The new layout goes inside the fragment's original root view instead of replacing it, so
        // the root must be a ViewGroup.
        ViewGroup viewGroup = (ViewGroup)this.getView();
        // The old children are removed before initializedViews, when effects are available,
        // rebinds every field to newView.
        // setCurrentPresetInfo then fills the new band seekbars, and the filled view is attached
        // last.
        viewGroup.removeAllViews();
        if (GomAudioEffects.isAvailable()) {
            initializedViews(newView);
            setCurrentPresetInfo();
        }
        viewGroup.addView(newView);
    }
}
