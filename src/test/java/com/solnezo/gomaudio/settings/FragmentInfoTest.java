package com.solnezo.gomaudio.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.gomlab.AccountTestSupport;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.standin.VersionServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentInfoTest {
    private VersionServer mServer;

    @After
    public void tearDown() {
        if (mServer != null) mServer.stop();
    }

    /** The version screen reads the version server, shows the latest version and offers the update. */
    @Test
    public void showsLatestVersionAndUpdateButton() throws Exception {
        mServer = new VersionServer("99.0.0", "1.0.0", "market://details?id=com.solnezo.gomaudio");
        System.setProperty(VersionServer.PROPERTY,
                mServer.start() + "/auth/auth.gom?apptype=1&ostype=0&market=playstore&devicemodel=android");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentInfo()).commitNow();
        TextView latest = host.findViewById(R.id.txt_fragment_info_latest_version);

        AccountTestSupport.waitFor(() -> "v99.0.0".contentEquals(latest.getText()));
        GomAudioApplication app = ApplicationProvider.getApplicationContext();
        assertEquals("99.0.0", GomAudioPreferences.getLatestVersion(app));
        View update = host.findViewById(R.id.btn_fragment_info_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        update.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
    }
}
