package com.solnezo.gomaudio.settings.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.GomAudioEffects;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EffectSettingsTest {

    @Test
    public void theEqualiserPresetIsStoredAndAppliedOnTheMediaPlayerPath() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setEffectEnabled(context, true);
        PlaybackTestSupport.setUpMusicFolder("Effect Song", "Artist");
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();
        player.play(0, "songs", new long[] {1}, 0);
        PlaybackTestSupport.waitFor(() -> player.isPlaying());
        assertTrue(GomAudioEffects.isAvailable());

        ActivityEffect activity = Robolectric.buildActivity(ActivityEffect.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentEffectDefault) {
                shown = fragment;
            }
        }
        assertNotNull(shown);

        GomAudioEffects.changePreset(context, 0, (short) 1);
        assertEquals(1, GomAudioPreferences.getEffectEQPresetIndex(context));
        assertEquals(1, GomAudioEffects.getEqualizer().getCurrentPreset());
        assertTrue(GomAudioEffects.getEqualizer().getEnabled());
    }
}
