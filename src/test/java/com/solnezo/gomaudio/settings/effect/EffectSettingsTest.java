package com.solnezo.gomaudio.settings.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.GomAudioEffects;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class EffectSettingsTest {

    @Test
    public void presetAndBassBoostAreStoredAndAppliedOnTheMediaPlayerPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setEffectEnabled(context, true);
        PlaybackTestSupport.setUpMusicFolder("Effect Song", "Artist");
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        player.play(0, "songs", new long[] {1}, 0);
        PlaybackTestSupport.waitFor(() -> player.isPlaying());
        assertTrue(GomAudioEffects.isAvailable());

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
