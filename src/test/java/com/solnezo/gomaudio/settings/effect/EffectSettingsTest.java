package com.solnezo.gomaudio.settings.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.GomAudioEffects;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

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
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        PlaybackTestSupport.setUpMusicFolder("Effect Song", "Artist");
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        player.play(0, "songs", new long[] {1}, 0);
        PlaybackTestSupport.waitFor(() -> player.isPlaying());
        assertTrue(GomAudioEffects.isAvailable());

        // The effects screen shows the device's equaliser; its speed button stores the speed
        // and the playing song takes it.
        ActivityEffect activity = Robolectric.buildActivity(ActivityEffect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_fragment_effect_bass_reverb_tempo_plus).performClick();
        PlaybackTestSupport.waitFor(() -> players.get(players.size() - 1).getPlaybackParams().getSpeed() > 1.05f);
        assertEquals(1.1f, GomAudioPreferences.getEffectSpeed(context), 0.001f);

        GomAudioEffects.changePreset(context, 0, (short) 1);
        assertEquals(1, GomAudioPreferences.getEffectEQPresetIndex(context));
        assertEquals(1, GomAudioEffects.getEqualizer().getCurrentPreset());
        assertTrue(GomAudioEffects.getEqualizer().getEnabled());

        // A stored bass boost strength reaches the effect when the effects are applied again.
        GomAudioPreferences.setEffectReverbBassBoost(context, (short) 500);
        GomAudioEffects.applyEffects(context);
        assertEquals(500, GomAudioEffects.getBassBoost().getRoundedStrength());
    }
}
