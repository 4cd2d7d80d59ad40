/*
 * Walks through the theme settings screen. Picking the second theme's radio button stores it at
 * once, and that theme's button opens a preview fragment. The fragment's save button keeps the
 * choice, broadcasts the player-theme change and removes the fragment.
 */
package com.solnezo.gomaudio.settings.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivityThemeSettingTest {

    @Test
    public void secondThemeIsChosenSavedAndAnnounced() {
        ActivityThemeSetting activity = Robolectric.setupActivity(ActivityThemeSetting.class);

        activity.findViewById(R.id.radio_activity_theme_settings_theme2).performClick();
        assertEquals(ActivityThemeSetting.THEME_TYPE2, GomAudioPreferences.getAppTheme(activity));

        activity.findViewById(R.id.btn_activity_theme_settings_theme2).performClick();
        // Fragment transactions run on the main looper, so it is idled before the fragment is
        // looked up by its class-name tag.
        ShadowLooper.idleMainLooper();
        FragmentTheme2Setting preview = (FragmentTheme2Setting) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentTheme2Setting.class.getName());
        preview.getView().findViewById(R.id.btn_fragment_theme2_settings_save).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(ActivityThemeSetting.THEME_TYPE2, GomAudioPreferences.getAppTheme(activity));
        // ORs the match over every broadcast sent so far; one matching action is enough.
        boolean announced = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            announced |= "com.solnezo.gomaudio.service.broadcast.change_player_theme".equals(intent.getAction());
        }
        assertTrue(announced);
        // Null here means the save closed the preview.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(FragmentTheme2Setting.class.getName()));
    }
}
