/*
 * Checks the effects screen on both play modules. On the MediaPlayer path, the speed button must
 * change the playing player's parameters, and the equaliser preset and bass boost must reach the
 * device effects held by GomAudioEffects. On the BASS path, the tempo and pitch buttons must set
 * attributes on the playing stream, and a tap on an equaliser bar must change the first EQ band.
 * Each test chooses its play module and enables effects before the folder is written and playback
 * starts, so the service starts with those settings.
 */
package com.solnezo.gomaudio.settings.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.bass.BassEffect;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.GomAudioEffects;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import com.un4seen.bass.BASS;
import com.un4seen.bass.BASS_FX;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = {PlaybackParamsMediaPlayerShadow.class, EqualizerParamsShadow.class})
public class EffectSettingsTest {

    @Test
    public void effectsAreStoredAndAppliedOnTheMediaPlayerPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The MediaPlayer path, chosen in the play-module setting.
        GomAudioPreferences.setBASSPlayerSupported(context, false);
        GomAudioPreferences.setEffectEnabled(context, true);
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer Robolectric creates, so the test can look at the last one,
        // which is the player in use.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlaybackTestSupport.setUpMusicFolder("Effect Song", "Artist");
        AudioServiceInterface player = PlaybackTestSupport.play(1);
        assertTrue(GomAudioEffects.isAvailable());

        // The effects screen shows the device's equaliser; its speed button stores the speed
        // and the playing song takes it.
        ActivityEffect activity = Robolectric.buildActivity(ActivityEffect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_plus).performClick();
        // One tap raises the speed from 1.0 to the stored 1.1; the wait threshold of 1.05 leaves
        // room for float rounding.
        AppHost.waitFor(() -> players.get(players.size() - 1).getPlaybackParams().getSpeed() > 1.05f);
        assertEquals(1.1f, GomAudioPreferences.getEffectSpeed(context), 0.001f);

        // Preset 1 must be stored as the preset index and also set on the equaliser, which must be
        // enabled.
        GomAudioEffects.changePreset(context, 0, (short) 1);
        assertEquals(1, GomAudioPreferences.getEffectEQPresetIndex(context));
        assertEquals(1, GomAudioEffects.getEqualizer().getCurrentPreset());
        assertTrue(GomAudioEffects.getEqualizer().getEnabled());

        // A stored bass boost strength reaches the effect when the effects are applied again.
        GomAudioPreferences.setEffectReverbBassBoost(context, (short) 500);
        // Applying the effects again reads the stored strength and passes it on to the bass boost
        // effect.
        GomAudioEffects.applyEffects(context);
        assertEquals(500, GomAudioEffects.getBassBoost().getRoundedStrength());
    }

    @Test
    public void screenControlsChangeTheBassStreamsTempoPitchAndEqualiser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setBASSPlayerSupported(context, true);
        GomAudioPreferences.setEffectEnabled(context, true);
        PlaybackTestSupport.setUpMusicFolder("Effect Song", "Artist");
        AudioServiceInterface player = PlaybackTestSupport.play(1);
        // On the BASS path the session id is the playing (tempo) stream's handle.
        int stream = player.getAudioSessionId();

        ActivityEffect activity = Robolectric.buildActivity(ActivityEffect.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // One tempo step and one sharp step: BASS_FX reports tempo in percent and pitch in
        // semitones, so the expected values are +10 % (matching the 1.1 speed on the MediaPlayer
        // path) and half a semitone.
        activity.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_plus).performClick();
        activity.findViewById(R.id.btn_fragment_effect_bass_reverb_pitch_sharp).performClick();
        BASS.FloatValue value = new BASS.FloatValue();
        assertTrue(BASS.BASS_ChannelGetAttribute(stream, BASS_FX.BASS_ATTRIB_TEMPO, value));
        assertEquals(10f, value.value, 0.001f);
        assertTrue(BASS.BASS_ChannelGetAttribute(stream, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, value));
        assertEquals(0.5f, value.value, 0.001f);

        // A tap three quarters along the first band's bar (0..200, flat at 100) sets it to +5 dB.
        Fragment bass = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Fragment equaliser = bass.getChildFragmentManager().getFragments().get(0);
        assertTrue(equaliser instanceof FragmentEffectBassEQ);
        SeekBar band = equaliser.requireView().findViewById(R.id.layout_band1).findViewById(R.id.seek_include_eq_band);
        // Takes x three quarters of the way across the bar's track between its paddings; on a 0 to
        // 200 range that is progress 150, 50 above the flat 100, and the assertion expects this to
        // be +5 dB.
        float x = band.getPaddingLeft() + 0.75f * (band.getWidth() - band.getPaddingLeft() - band.getPaddingRight());
        // A down and an up at the same point, at mid height, make a tap the SeekBar handles as a
        // jump to that position.
        band.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, band.getHeight() / 2f, 0));
        band.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, band.getHeight() / 2f, 0));
        // BassEffect attaches the stream's ten EQ bands first, so the first effect after the
        // stream's handle holding equaliser parameters is the first band.
        BASS.BASS_DX8_PARAMEQ first = new BASS.BASS_DX8_PARAMEQ();
        // Tries the handles after the stream's handle, up to the stream's handle plus 19, and
        // stops at the first one for which BASS_FXGetParameters fills an equaliser structure.
        int fx = stream + 1;
        while (!BASS.BASS_FXGetParameters(fx, first) && fx < stream + 20) {
            fx++;
        }
        // The centre frequency identifies the handle found as the first band before its gain is
        // checked.
        assertEquals(BassEffect.EQ_BAND_FREQUENCIES[0], first.fCenter, 0.01f);
        assertEquals(5f, first.fGain, 0.001f);
    }
}
