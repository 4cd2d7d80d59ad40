/*
 * Manages one shared set of BASS audio effects attached to a single stream: ten DX8 parametric EQ
 * bands, a BASS_FX peaking EQ used as bass boost, DX8 reverb used as a virtualizer, a BASS_FX
 * volume stage used as preamp and a BASS_FX freeverb, plus the stream's pan, tempo and pitch
 * attributes. Each effect's parameter struct lives in a field and is edited in place, then pushed
 * to BASS with BASS_FXSetParameters through the matching handle. setStreamHandle detaches the
 * chain from the previous stream, attaches it to the new one and calls applyEffects, which reads
 * every setting from GomAudioPreferences. The preset methods both apply values and write the
 * choice back to preferences, and custom presets are kept as Gson JSON.
 */
package com.solnezo.gomaudio.bass;

import android.content.Context;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.effect.CustomPreset;
import com.solnezo.gomaudio.util.LogManager;
import com.google.gson.Gson;
import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.util.Arrays;

public class BassEffect {
	private static final String TAG = "BassEffect";
	
	public final static int MAX_GAIN = 100;
	/**
	 * Neutral balance: changeBalance maps it to pan (10 - 10) * 0.1 = 0.
	 */
	public final static int DEFAULT_BALANCE = 10;
	/**
	 * Upper clamp in dB for changeBassBoost; there is no lower clamp.
	 */
	public final static int MAX_DB = 10;

	/**
	 * Stored as a preset index to mean the gains come from the custom preset JSON, not from a
	 * built-in row.
	 */
	public final static int PRESET_CUSTOM = -1;
	
	/**
	 * Its order matches the first rows of EQ_PRESET_VALUES. Its 17 entries plus the 3 in
	 * EQ_PRESET_CAR_NAMES make 20 names, the number of rows in EQ_PRESET_VALUES.
	 */
	public final static int[] EQ_PRESET_NAMES = new int[] {
		R.string.effect_preset_eq_default,
		R.string.effect_preset_eq_airpods,
		R.string.effect_preset_eq_buds,
		R.string.effect_preset_eq_malevox,
		R.string.effect_preset_eq_femalevox,
		R.string.effect_preset_eq_bass,
		R.string.effect_preset_eq_treble_bass,
		R.string.effect_preset_eq_treble,
		R.string.effect_preset_eq_classic,
		R.string.effect_preset_eq_club,
		R.string.effect_preset_eq_dance,
		R.string.effect_preset_eq_pop,
		R.string.effect_preset_eq_reggae,
		R.string.effect_preset_eq_soft,
		R.string.effect_preset_eq_rock,
		R.string.effect_preset_eq_scar,
		R.string.effect_preset_eq_techno
	};
	
	public final static int[] EQ_PRESET_CAR_NAMES = new int[] {
		R.string.effect_preset_eq_cars,
		R.string.effect_preset_eq_carm,
		R.string.effect_preset_eq_carl
	};
	
	/**
	 * Sets the length of mEQHandle, mBASS_DX8_PARAMEQ, EQ_BAND_FREQUENCIES and each
	 * EQ_PRESET_VALUES row.
	 */
	public final static int MAX_BAND = 10;
	/**
	 * Number of values in each FREEVERB_PRESET_VALUES row and in each custom freeverb array.
	 */
	public final static int MAX_FREEVERB_BAND = 5;
	public final static float BANDWIDTH_DEFAULT = 12.0f;
	
	/**
	 * Gains in tenths of a dB, one column per band. useEQPreset divides by 10, so 62 becomes 6.2
	 * dB, and the table spans -5.6 to +7.4 dB.
	 */
	public final static int[][] EQ_PRESET_VALUES = new int[][] {
		{   0,   0,   0,   0,   0,   0,   0,   0,   0,   0},
		{  15,  30,  30,  15,  20,  15,   5,  10,  40,  30},
		{  15,  10,  20,  20,  10,  10,   5,   5,  30,  40},
		{ -40, -40,  10,  20,  30,  40,  25,  20,  30,  40},
		{ -40, -40,   0,  10,  30,  40,  40,  30,  30,  40},
		{  62,  62,  47,  29,   0, -24, -47, -56, -56, -56},
		{  50,  47,   0, -50, -29,   0,  24,  50,  59,  59},
		{ -53, -53, -53, -26,   9,  38,  69,  73,  74,  74},
		{   0,   0,   0,   0,   0,   0, -38, -38, -38, -53},
		{   0,   0,  15,  32,  35,  32,  18,   0,   0,   0},
		{  53,  41,  21,   0,   0, -41, -44, -44,   0,   0},
		{ -15,  18,  32,  32,  24,  -3, -26, -24, -15,  -9},
		{   0,   0, -15, -44,   0,  32,  32,   0,   0,   0},
		{  18,   6, -12, -26, -21,   3,  26,  44,  53,  59},
		{  47,  24, -26, -44, -24,  15,  42,  55,  55,  55},
		{  -9, -29, -21,  -6,  15,  35,  47,  50,  50,  50},
		{  47,  41,   6, -35, -21,   0,  29,  53,  53,  56},
		{  50,  40,  30,  15,  15,  30,  20,  25,  30,  30},
		{  45,  40,  25,  20,  20,  30,  20,  35,  40,  40},
		{  30,  20,  15,   5,  10,  35,  25,  25,  40,  40},
	};


	private static BassEffect mInstance = null;
	/**
	 * Instance field initializers run before this body, so mBASS_DX8_PARAMEQ already exists here,
	 * and the static EQ_BAND_FREQUENCIES is set before any instance is built. No BASS call is
	 * made, so the singleton can be built before any stream exists.
	 */
	private BassEffect() {
		for(int i = 0; i < MAX_BAND; i++) {
			if(mBASS_DX8_PARAMEQ[i] == null) {
				mBASS_DX8_PARAMEQ[i] = new BASS.BASS_DX8_PARAMEQ();
				mBASS_DX8_PARAMEQ[i].fGain = 0.0f;
				mBASS_DX8_PARAMEQ[i].fBandwidth = BANDWIDTH_DEFAULT;
				mBASS_DX8_PARAMEQ[i].fCenter = EQ_BAND_FREQUENCIES[i];
			}
        }
		
		mBASS_BFX_PEAKEQ = new BASS_FX.BASS_BFX_PEAKEQ();
		// With fQ at 0, the peak width comes from fBandwidth, here 2.5 octaves around 125 Hz.
		// fGain is set later by changeBassBoost.
		mBASS_BFX_PEAKEQ.lBand = 0;
		mBASS_BFX_PEAKEQ.fGain = 0;
		mBASS_BFX_PEAKEQ.fQ = 0.0f;
		mBASS_BFX_PEAKEQ.fBandwidth = 2.5f;
		mBASS_BFX_PEAKEQ.fCenter = 125.0f;
		mBASS_BFX_PEAKEQ.lChannel = BASS_FX.BASS_BFX_CHANALL; // apply to all channels

		mBASS_DX8_REVERB  = new BASS.BASS_DX8_REVERB();
		mBASS_DX8_REVERB.fInGain = 0.0f;	    // -96.0dB to 0.0 [Default - 0.0dB]
		// -96 dB is the floor, which keeps the reverb inaudible until changeVirtualizer sets a
		// real mix.
		mBASS_DX8_REVERB.fReverbMix = -96.0f;	// -96.0dB to 0.0 [Default 0.0dB]
		mBASS_DX8_REVERB.fReverbTime = 1000.0f; // 0.001 to 3000.0 [Default - 1000.0f]
		mBASS_DX8_REVERB.fHighFreqRTRatio = 0.001f; // 0.001 to 0.999 [Default - 0.001f]
		
		// fVolume is left unset here and is filled in by changePreamp.
		mBASS_BFX_VOLUME = new BASS_FX.BASS_BFX_VOLUME();
		mBASS_BFX_VOLUME.lChannel = BASS_FX.BASS_BFX_CHANALL;// all channels
		
		mBASS_BFX_FREEVERB = new BASS_FX.BASS_BFX_FREEVERB();
		mBASS_BFX_FREEVERB.lChannel = BASS_FX.BASS_BFX_CHANALL;
	}
	
	public static BassEffect getInstance() {
		if (mInstance == null) {
			synchronized (BassEffect.class) {
				if (mInstance == null) {
					mInstance = new BassEffect();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 0 means no stream. initEffectHandle and releaseEffects do nothing while it is 0.
	 */
	private int mStreamHandle;
	private int mBassBoostFXHandle;
	private int mVirtualizerHandle;
	private int mFreeverbHandle;
	private int mPreampHandle;
	/**
	 * One DX8 PARAMEQ effect per band, each with its own parameter struct. An entry is 0 when it
	 * is not attached or when BASS_ChannelSetFX failed.
	 */
	private int[] mEQHandle = new int[MAX_BAND];
	private BASS.BASS_DX8_PARAMEQ[] mBASS_DX8_PARAMEQ = new BASS.BASS_DX8_PARAMEQ[MAX_BAND];
	private BASS_FX.BASS_BFX_PEAKEQ mBASS_BFX_PEAKEQ;
	private BASS.BASS_DX8_REVERB mBASS_DX8_REVERB;
	private BASS_FX.BASS_BFX_VOLUME mBASS_BFX_VOLUME;
	private BASS_FX.BASS_BFX_FREEVERB mBASS_BFX_FREEVERB;
	
	/**
	 * The order matters: effects are removed while mStreamHandle still names the old stream.
	 * Storing the new handle first would try to remove the old handles from the wrong channel.
	 */
	public void setStreamHandle(int streamHandle) {
		LogManager.d(TAG, "setStreamHandle:" + streamHandle);
		
		releaseEffects();
		this.mStreamHandle = streamHandle;
		initEffectHandle();
		applyEffects();
	}
	
	/**
	 * Higher BASS FX priority runs earlier in the DSP chain, so the signal passes freeverb (4),
	 * then preamp (3), reverb (2), bass boost (1), and last the ten EQ bands, which all share
	 * priority 0.
	 */
	private void initEffectHandle() {
		if(mStreamHandle != 0) {
			for(int i = 0; i < MAX_BAND; i++) {
				mEQHandle[i] = 0;
				mEQHandle[i] = BASS.BASS_ChannelSetFX(mStreamHandle, BASS.BASS_FX_DX8_PARAMEQ, 0);
			}
			
			mBassBoostFXHandle = 0;
			mBassBoostFXHandle = BASS.BASS_ChannelSetFX(mStreamHandle, BASS_FX.BASS_FX_BFX_PEAKEQ, 1);
			
			mVirtualizerHandle = 0;
			mVirtualizerHandle = BASS.BASS_ChannelSetFX(mStreamHandle, BASS.BASS_FX_DX8_REVERB, 2);
			
			mPreampHandle = 0;
			mPreampHandle = BASS.BASS_ChannelSetFX(mStreamHandle, BASS_FX.BASS_FX_BFX_VOLUME, 3);
			
			mFreeverbHandle = 0;
			mFreeverbHandle = BASS.BASS_ChannelSetFX(mStreamHandle, BASS_FX.BASS_FX_BFX_FREEVERB, 4);
		}
	}
	
	/**
	 * When effects are disabled, every parameter is first set to neutral and only then are the
	 * effects removed. Pan, tempo and pitch are channel attributes that releaseEffects does not
	 * touch, so they must be reset here.
	 */
	public void applyEffects() {
		LogManager.i(TAG, "applyEffects");
		
		GomAudioApplication app = GomAudioApplication.getInstance();
		boolean enabled = GomAudioPreferences.getEffectEnabled(app);
		if (enabled == false) {
			useEQPreset(0);
			changeBassBoost(0);
			changeVirtualizer(0);
			changeBalance(DEFAULT_BALANCE);
			changePreamp(0);
			changeTempo(0);
			changePitch(0);
			useFreeverbPreset(0);
			
			releaseEffects();
			return;
		}
		
		// releaseEffects sets the EQ handles to 0, so after a disabled pass mEQHandle[0] is 0 and
		// the next enabled pass attaches the chain again.
		if(mEQHandle[0] == 0 || mBassBoostFXHandle == 0 || mVirtualizerHandle == 0 || mPreampHandle == 0) {
			initEffectHandle();
		}
		
		// EQ
		int Type = GomAudioPreferences.getEffectBASS_EQPresetIndex(app);
		if(Type == PRESET_CUSTOM) {
			try {
				CustomPreset customPreset = getCustomEQ(app);
				int index = GomAudioPreferences.getEffectBASS_EQCustomPresetIndex(app);
				if (customPreset != null) {
					if(index >= 0) {
						useCustomEQ(customPreset.get(index).getBASS_EQType());
					} else {
						CustomPreset.Preset tempPreset = customPreset.getTempPreset();
						if(tempPreset != null) {
							useCustomEQ(tempPreset.getBASS_EQType());
						} else {
							setDefaultEQ(app);
						}
					}
				} else {
					setDefaultEQ(app);
				}
			} catch(Exception e) {
				e.printStackTrace();
				setDefaultEQ(app);
			}
		} else {
			useEQPreset(Type);
		}
		
		// BassBoost
		changeBassBoost(GomAudioPreferences.getEffectBASS_ReverbBassBoost(app));
		
		// Virtualizer
		changeVirtualizer(GomAudioPreferences.getEffectBASS_ReverbVirtualizer(app));

		// Balance
		changeBalance(GomAudioPreferences.getEffectBASS_ReverbBalance(app));
		
		// Preamp
		changePreamp(GomAudioPreferences.getEffectBASS_ReverbPreamp(app));
		
		// Tempo
		changeTempo(GomAudioPreferences.getEffectBASS_ReverbTempo(app));
		
		// Pitch
		changePitch(GomAudioPreferences.getEffectBASS_ReverbPitch(app));
		
		// Freeverb
		Type = GomAudioPreferences.getEffectBASS_ReverbFreeverbPresetIndex(app);
		if(Type == PRESET_CUSTOM) {
			try {
				CustomPreset customPreset = getCustomFreeverb(app);
				int index = GomAudioPreferences.getEffectBASS_ReverbFreeverbCustomPresetIndex(app);
				if (customPreset != null) {
					if(index >= 0) {
						useCustomFreeverb(customPreset.get(index).getBASS_FreeverbType());
					} else {
						CustomPreset.Preset tempPreset = customPreset.getTempPreset();
						if(tempPreset != null) {
							useCustomFreeverb(tempPreset.getBASS_FreeverbType());
						} else {
							setDefaultFreeverb(app);
						}
					}
				} else {
					setDefaultFreeverb(app);
				}
			} catch(Exception e) {
				e.printStackTrace();
				setDefaultFreeverb(app);
			}
		} else {
			useFreeverbPreset(Type);
		}
	}
	
	/**
	 * Besides applying flat row 0, this writes null over the stored custom EQ JSON, so saved
	 * custom EQ presets are discarded too.
	 */
	public void setDefaultEQ(Context context) {
		LogManager.i(TAG, "setDefaultEQ");
		useEQPreset(0);
		GomAudioPreferences.setEffectBASS_EQCustomPreset(context, null);
		GomAudioPreferences.setEffectBASS_EQCustomPresetIndex(context, -1);
		GomAudioPreferences.setEffectBASS_EQPresetIndex(context, 0);
	}
	
	/**
	 * Values use the custom scale of useCustomEQ, where 100 is 0 dB. The custom index is set to -1
	 * so that applyEffects later restores this temporary preset.
	 */
	public void setTempEQ(Context context, short[] values) {
		LogManager.i(TAG, "setTempEQ");
		useCustomEQ(values);

		GomAudioPreferences.setEffectBASS_EQPresetIndex(context, -1);
		
		CustomPreset customPreset = getCustomEQ(context);
		if(customPreset != null) {
			customPreset.setTempPreset(values);
			GomAudioPreferences.setEffectBASS_EQCustomPreset(context, new Gson().toJson(customPreset));
			GomAudioPreferences.setEffectBASS_EQCustomPresetIndex(context, -1);
		}
	}

	/**
	 * For PRESET_CUSTOM, index is a position in the saved custom list. Otherwise it is a row of
	 * EQ_PRESET_VALUES and is stored as the preset index itself.
	 */
	public void changeEQPreset(Context context, int type, short index) {
		LogManager.i(TAG, "changeEQPreset type:" + type + " index:" + index);
		if(type == PRESET_CUSTOM) {
			CustomPreset customPreset = getCustomEQ(context);
			if (customPreset != null) {
				try {
					GomAudioPreferences.setEffectBASS_EQPresetIndex(context, type);
					GomAudioPreferences.setEffectBASS_EQCustomPresetIndex(context, index);
					useCustomEQ(customPreset.get(index).getBASS_EQType());
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			GomAudioPreferences.setEffectBASS_EQPresetIndex(context, index);
			useEQPreset(index);
		}
	}
	
	/**
	 * Centre frequencies in Hz, spaced by a ratio of about 1.785 (142.78 / 80). Nine such steps
	 * give 80 * 1.785^9 ≈ 14700.
	 */
	public final static float[] EQ_BAND_FREQUENCIES = new float[] {
		80, 142.78f, 254.83f, 454.81f, 811.73f, 1448.75f, 2585.68f, 4614.83f, 8236.38f, 14700
	};

	/**
	 * index must be a row of EQ_PRESET_VALUES (0 to 19). For example, row 5, band 0 gives 62 / 10
	 * = 6.2 dB.
	 */
	private void useEQPreset(int index) {
		LogManager.i(TAG, "useEQPreset index:" + index);
		for(int i = 0; i < MAX_BAND; i++) {
			float gain = EQ_PRESET_VALUES[index][i] / 10.0f;
			mBASS_DX8_PARAMEQ[i].fGain = gain;
		}
		applyEQ();
	}
	
	/**
	 * Custom values are offset by 100, so 130 gives +3.0 dB, 100 gives 0 dB and 40 gives -6.0 dB.
	 * The array needs at least MAX_BAND entries.
	 */
	private void useCustomEQ(short[] values) {
		LogManager.i(TAG, "useCustomEQ:" + Arrays.toString(values));
		for(int i = 0; i < MAX_BAND; i++) {
			float gain = (values[i] - 100) / 10.0f; 
			mBASS_DX8_PARAMEQ[i].fGain = gain;
		}
		applyEQ();
	}
	
	/**
	 * Each band is set separately. A failure, such as a band whose handle is 0, is logged and the
	 * loop continues to the remaining bands.
	 */
	private void applyEQ() {
		for(int i = 0; i < 10; i++) {
			if(BASS.BASS_FXSetParameters(mEQHandle[i], mBASS_DX8_PARAMEQ[i]) == false) {
				LogManager.e(TAG, "BASS_FXSetParameters BASS EQ#" + i);
			}
		}
	}
	
	/**
	 * Returns an empty CustomPreset when nothing is stored, otherwise the Gson parse of the stored
	 * JSON. A malformed string makes Gson throw, which the callers in applyEffects catch.
	 */
	public CustomPreset getCustomEQ(Context context) {
		CustomPreset customPreset = new CustomPreset();
		String json = GomAudioPreferences.getEffectBASS_EQCustomPreset(context);
		LogManager.i(TAG, "getCustomEQ:" + json);
		if(!TextUtils.isEmpty(json)) {
			customPreset = new Gson().fromJson(json, CustomPreset.class);
		}
		return customPreset;
	}
	
	public CustomPreset getCustomFreeverb(Context context) {
		CustomPreset customPreset = new CustomPreset();
		String json = GomAudioPreferences.getEffectBASS_ReverbFreeverbCustomPreset(context);
		LogManager.i(TAG, "getCustomFreeverb:" + json);
		if(!TextUtils.isEmpty(json)) {
			customPreset = new Gson().fromJson(json, CustomPreset.class);
		}
		return customPreset;
	}
	
	/**
	 * One name per row of FREEVERB_PRESET_VALUES, in the same order (8 each).
	 */
	public final static int[] FREEVERB_PRESET_NAMES = new int[] {
		R.string.effect_preset_freeverb_off,
		R.string.effect_preset_freeverb_vocal,
		
		R.string.effect_preset_freeverb_bathroom,
		R.string.effect_preset_freeverb_small_room,
		R.string.effect_preset_freeverb_medium_room,
		R.string.effect_preset_freeverb_large_room,
		
		R.string.effect_preset_freeverb_church,
		R.string.effect_preset_freeverb_cathedral,
	};
	
	/**
	 * Columns are dry mix, wet mix, room size, damping and width, in tenths. Row 0 is dry 1.0 and
	 * wet 0, which passes the signal through unchanged.
	 */
	public final static int[][] FREEVERB_PRESET_VALUES = new int[][] {
		{ 10,  0,  0,  0, 10 },
		{ 10,  2,  7,  9,  7 },
		
		{ 10, 11,  1,  0, 10 },
		{  9, 18,  3,  5, 10 },
		{  9, 18,  7,  5,  7 },
		{  7, 20,  8,  5,  9 },
		
		{  4, 20,  9,  5, 10 },
		{  0, 20,  9,  5, 10 },
	};
	
	/**
	 * Like setDefaultEQ, this writes null over the stored custom freeverb JSON.
	 */
	public void setDefaultFreeverb(Context context) {
		LogManager.i(TAG, "setDefaultFreeverb");
		useFreeverbPreset(0);
		GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPreset(context, null);
		GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPresetIndex(context, -1);
		GomAudioPreferences.setEffectBASS_ReverbFreeverbPresetIndex(context, 0);
	}
	
	/**
	 * Sets the custom index to -1 so that applyEffects picks this temporary preset on its next
	 * pass.
	 */
	public void setTempFreeverb(Context context, short[] values) {
		LogManager.i(TAG, "setTempFreeverb");
		useCustomFreeverb(values);
		GomAudioPreferences.setEffectBASS_ReverbFreeverbPresetIndex(context, -1);
		CustomPreset customPreset = getCustomFreeverb(context);
		if(customPreset != null) {
			customPreset.setTempPreset(values);
			GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPreset(context, new Gson().toJson(customPreset));
			GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPresetIndex(context, -1);
		}
	}
	
	/**
	 * For PRESET_CUSTOM, index is a position in the saved list. Otherwise it is a row of
	 * FREEVERB_PRESET_VALUES.
	 */
	public void changeFreeverbPreset(Context context, int type, short index) {
		LogManager.i(TAG, "changeFreeverbPreset type:" + type + " index:" + index);
		if(type == PRESET_CUSTOM) {
			CustomPreset customPreset = getCustomFreeverb(context);
			if (customPreset != null) {
				try {
					GomAudioPreferences.setEffectBASS_ReverbFreeverbPresetIndex(context, type);
					GomAudioPreferences.setEffectBASS_ReverbFreeverbCustomPresetIndex(context, index);
					useCustomFreeverb(customPreset.get(index).getBASS_FreeverbType());
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			GomAudioPreferences.setEffectBASS_ReverbFreeverbPresetIndex(context, index);
			useFreeverbPreset(index);
		}
	}

	/**
	 * Each value is scaled by 0.1. For example, row 1 gives dry 1.0, wet 0.2, room 0.7, damp 0.9
	 * and width 0.7.
	 */
	private void useFreeverbPreset(int index) {
		LogManager.i(TAG, "useFreeverbPreset index:" + index);
        mBASS_BFX_FREEVERB.fDryMix = FREEVERB_PRESET_VALUES[index][0] * 0.1f;
        mBASS_BFX_FREEVERB.fWetMix = FREEVERB_PRESET_VALUES[index][1] * 0.1f;
        mBASS_BFX_FREEVERB.fRoomSize = FREEVERB_PRESET_VALUES[index][2] * 0.1f;
        mBASS_BFX_FREEVERB.fDamp = FREEVERB_PRESET_VALUES[index][3] * 0.1f;
        mBASS_BFX_FREEVERB.fWidth = FREEVERB_PRESET_VALUES[index][4] * 0.1f;
        applyFreeverb();
	}
	
	/**
	 * Uses the same tenths scale as the presets, with no offset as in the EQ, so 10 becomes 1.0.
	 */
	private void useCustomFreeverb(short[] values) {
		LogManager.i(TAG, "useCustomFreeverb:" + Arrays.toString(values));
		mBASS_BFX_FREEVERB.fDryMix = values[0] * 0.1f;
        mBASS_BFX_FREEVERB.fWetMix = values[1] * 0.1f;
        mBASS_BFX_FREEVERB.fRoomSize = values[2] * 0.1f;
        mBASS_BFX_FREEVERB.fDamp = values[3] * 0.1f;
        mBASS_BFX_FREEVERB.fWidth = values[4] * 0.1f;
		applyFreeverb();
	}
	
	private void applyFreeverb() {
		if(BASS.BASS_FXSetParameters(mFreeverbHandle, mBASS_BFX_FREEVERB) == false) {
			LogManager.e(TAG, "applyFreeverb FreeverbHandle:" + mFreeverbHandle);
		}
	}
	
	/**
	 * gain is in dB and clamped at MAX_DB, so 15 becomes 10. The call does nothing while the bass
	 * boost handle is 0.
	 */
	public void changeBassBoost(int gain) {
		if(mBASS_BFX_PEAKEQ != null && mBassBoostFXHandle != 0) {
			mBASS_BFX_PEAKEQ.fGain = gain;
			if(mBASS_BFX_PEAKEQ.fGain >= BassEffect.MAX_DB) {
				mBASS_BFX_PEAKEQ.fGain  = BassEffect.MAX_DB;
			}
			if (BASS.BASS_FXSetParameters(mBassBoostFXHandle, mBASS_BFX_PEAKEQ) == false) {
				LogManager.e(TAG, "changeBassBoostFX:" + mBassBoostFXHandle + " gain:" + mBASS_BFX_PEAKEQ.fGain);
			}
		}
		
	}
	
	/**
	 * A mix of 0 maps to the -96 dB floor, because log(0) would be negative infinity. Math.log is
	 * the natural log, so 20 gives 0 and 10 gives 20 * ln(0.5) ≈ -13.9.
	 */
	public void changeVirtualizer(int mix) {
		if(mBASS_DX8_REVERB != null && mVirtualizerHandle != 0) {
			float value = -96.0f;
			if(mix != 0) {
				value = (float)(Math.log(mix / 20.0) * 20.0);
			}
			mBASS_DX8_REVERB.fReverbMix = value;
			if(BASS.BASS_FXSetParameters(mVirtualizerHandle, mBASS_DX8_REVERB) == false) {
				LogManager.e(TAG, "changeVirtualizer:" + mVirtualizerHandle + " mix:" + mix );
			}
		}
	}
	
	/**
	 * Maps 0..20 to a BASS pan of -1..1. For example, 0 gives -1.0 (full left), 10 gives centre
	 * and 20 gives +1.0 (full right).
	 */
	public void changeBalance(int balance) {
		float pan = (float) (balance - 10) * 0.1f;
		if(BASS.BASS_ChannelSetAttribute(mStreamHandle, BASS.BASS_ATTRIB_PAN, pan) == false) {
			LogManager.e(TAG, "changeBalance:" + mStreamHandle + " balance:" + balance + " pan:" + pan);
		}
	}
	
	/**
	 * Converts dB to a linear factor (10^(dB/20)). For example, 0 gives 1.0 and 6 gives about 2.0.
	 */
	public void changePreamp(int preamp) {
		mBASS_BFX_VOLUME.fVolume = (float) BASS_FX.BASS_BFX_dB2Linear(preamp);
		if(BASS.BASS_FXSetParameters(mPreampHandle, mBASS_BFX_VOLUME) == false) {
			LogManager.e(TAG, "changePreamp:" + mPreampHandle + " preamp:" + preamp);
		}
	}
	
	/**
	 * Tempo change in percent, where 0 leaves playback speed unchanged. A failure is only logged.
	 */
	public void changeTempo(int tempo) {
		if(BASS.BASS_ChannelSetAttribute(mStreamHandle, BASS_FX.BASS_ATTRIB_TEMPO, tempo) == false) {
			LogManager.e(TAG, "changeTempo:" + mStreamHandle + " tempo:" + tempo);
		}
	}

	/**
	 * Pitch shift in semitones, where 0 leaves the pitch unchanged.
	 */
	public void changePitch(float pitch) {
		if(BASS.BASS_ChannelSetAttribute(mStreamHandle, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, pitch) == false) {
			LogManager.e(TAG, "changePitch:" + mStreamHandle + " pitch:" + pitch);
		}
	}
	
	/**
	 * Only the EQ handles are set back to 0 here. The other handle fields keep their values until
	 * initEffectHandle overwrites them, and only the bass boost removal is skipped when its handle
	 * is 0.
	 */
	private void releaseEffects() {
		if(mStreamHandle != 0) {
			for(int i = 0; i < MAX_BAND; i++) {
				if(BASS.BASS_ChannelRemoveFX(mStreamHandle, mEQHandle[i]) == true) {
					LogManager.d(TAG, "releaseEffects EQ:" + mEQHandle[i]);
				} else {
					LogManager.e(TAG, "releaseEffects EQ");
				}
				mEQHandle[i] = 0;
			}
			
			if(mBassBoostFXHandle != 0) {
				if(BASS.BASS_ChannelRemoveFX(mStreamHandle, mBassBoostFXHandle) == true) {
					LogManager.d(TAG, "releaseEffects BassBoostFX:" + mBassBoostFXHandle);
				} else {
					LogManager.e(TAG, "releaseEffects BassBoostFX");
				}
			}
			
			if(BASS.BASS_ChannelRemoveFX(mStreamHandle, mVirtualizerHandle) == true) {
				LogManager.d(TAG, "releaseEffects Virtualizer:" + mVirtualizerHandle);
			} else {
				LogManager.e(TAG, "releaseEffects Virtualizer");
			}
			
			if(BASS.BASS_ChannelRemoveFX(mStreamHandle, mPreampHandle) == true) {
				LogManager.d(TAG, "releaseEffects Preamp:" + mPreampHandle);
			} else {
				LogManager.e(TAG, "releaseEffects Preamp");
			}
			
			if(BASS.BASS_ChannelRemoveFX(mStreamHandle, mFreeverbHandle) == true) {
				LogManager.d(TAG, "releaseEffects Freeverb:" + mFreeverbHandle);
			} else {
				LogManager.e(TAG, "releaseEffects Freeverb");
			}
		}
	}
}
