/*
 * Checks that the settings screen writes its preferences. The cases are two checkboxes, a language
 * pick that restarts the app, a privacy row that opens the policy page in the app's language, and
 * a lyrics chooser whose rows map onto stored values. The pickRow helper taps a setting and idles
 * the main looper so its chooser dialog fragment is added. It then clicks a row of the dialog's
 * list and idles again so the choice is handled.
 */
package com.solnezo.gomaudio.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

    @Test
    public void switchesAreStoredAndShownAgain() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
        CheckBox fade = activity.findViewById(R.id.chk_settings_play_fade_inout);
        // Compares with the stored value before the click, not with a fixed default, because
        // either starting state is possible.
        boolean before = GomAudioPreferences.getFadeInOut(activity);
        fade.performClick();
        assertEquals(!before, GomAudioPreferences.getFadeInOut(activity));

        CheckBox headset = activity.findViewById(R.id.chk_settings_general_headset_plugged);
        headset.performClick();
        // The stored headset value must match the checkbox after the click, whichever way the
        // click turned it.
        assertEquals(headset.isChecked(), GomAudioPreferences.isPlayWhenHeadsetPlugged(activity));

        // a new settings screen reads the stored values back
        ActivitySettings again = Robolectric.setupActivity(ActivitySettings.class);
        assertEquals(!before, ((CheckBox) again.findViewById(R.id.chk_settings_play_fade_inout)).isChecked());
    }

    @Test
    public void pickedLanguageIsStoredAndTheAppRestarts() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
        pickRow(activity, R.id.lin_settings_language, 2);

        assertEquals(2, GomAudioPreferences.getAppLanguage(activity));
        // A language change restarts the app: the main activity is started and the settings screen
        // finishes.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyRowOpensThePolicyInTheAppLanguage() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
        // Stored before the tap, so the policy page reads this language when it builds the address
        // it loads.
        GomAudioPreferences.setAppLanguage(activity, 2);
        activity.findViewById(R.id.lin_settings_info_privacy_policy).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityPrivacyPolicy.class.getName(), next.getComponent().getClassName());

        ActivityPrivacyPolicy policy = Robolectric.buildActivity(ActivityPrivacyPolicy.class, next).setup().get();
        WebView web = policy.findViewById(R.id.webview);
        assertEquals("http://www.vendor.example/policy?language=eng", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void lyricsRowsAreOffByOneFromTheStoredAlignment() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);

        pickRow(activity, R.id.lin_settings_general_sync, 0);
        assertEquals(false, GomAudioPreferences.getSyncLyricsUsed(activity));

        // The first row turns synced lyrics off, and later rows turn them on with an alignment one
        // below the row: row 3 stores alignment 2.
        pickRow(activity, R.id.lin_settings_general_sync, 3);
        assertEquals(true, GomAudioPreferences.getSyncLyricsUsed(activity));
        assertEquals(2, GomAudioPreferences.getSyncLyricsAlign(activity));
    }

    /** Taps the setting and picks the row of the chooser it opens. */
    private static void pickRow(ActivitySettings activity, int setting, int row) {
        activity.findViewById(setting).performClick();
        ShadowLooper.idleMainLooper();
        // The chooser is looked up by its class's simple name, which is its tag; if the tap opened
        // no dialog, the lookup returns null and getView throws.
        FragmentDialogChooser chooser = (FragmentDialogChooser) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentDialogChooser.class.getSimpleName());
        ListView list = chooser.getView().findViewById(R.id.list_item);
        // A null view is passed, with both the position and the id set to the row.
        list.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
    }
}
