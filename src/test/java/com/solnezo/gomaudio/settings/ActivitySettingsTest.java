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
        boolean before = GomAudioPreferences.getFadeInOut(activity);
        fade.performClick();
        assertEquals(!before, GomAudioPreferences.getFadeInOut(activity));

        CheckBox headset = activity.findViewById(R.id.chk_settings_general_headset_plugged);
        headset.performClick();
        assertEquals(headset.isChecked(), GomAudioPreferences.isPlayWhenHeadsetPlugged(activity));

        // a new settings screen reads the stored values back
        ActivitySettings again = Robolectric.setupActivity(ActivitySettings.class);
        assertEquals(!before, ((CheckBox) again.findViewById(R.id.chk_settings_play_fade_inout)).isChecked());
    }

    @Test
    public void pickedLanguageIsStoredAndTheAppRestarts() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
        activity.findViewById(R.id.lin_settings_language).performClick();
        ShadowLooper.idleMainLooper();

        FragmentDialogChooser chooser = (FragmentDialogChooser) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentDialogChooser.class.getSimpleName());
        ListView list = chooser.getView().findViewById(R.id.list_item);
        list.performItemClick(null, 2, 2);
        ShadowLooper.idleMainLooper();

        assertEquals(2, GomAudioPreferences.getAppLanguage(activity));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyRowOpensThePolicyInTheAppLanguage() {
        ActivitySettings activity = Robolectric.setupActivity(ActivitySettings.class);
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

        pickLyricsRow(activity, 0);
        assertEquals(false, GomAudioPreferences.getSyncLyricsUsed(activity));

        pickLyricsRow(activity, 3);
        assertEquals(true, GomAudioPreferences.getSyncLyricsUsed(activity));
        assertEquals(2, GomAudioPreferences.getSyncLyricsAlign(activity));
    }

    private static void pickLyricsRow(ActivitySettings activity, int row) {
        activity.findViewById(R.id.lin_settings_general_sync).performClick();
        ShadowLooper.idleMainLooper();
        FragmentDialogChooser chooser = (FragmentDialogChooser) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentDialogChooser.class.getSimpleName());
        ListView list = chooser.getView().findViewById(R.id.list_item);
        list.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
    }
}
