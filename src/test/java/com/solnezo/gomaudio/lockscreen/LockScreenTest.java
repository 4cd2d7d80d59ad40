package com.solnezo.gomaudio.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class LockScreenTest {

    @Test
    public void screenOffWhilePlayingOpensTheLockScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GomAudioPreferences.setLockScreenIndex(app, 1);
        PlaybackTestSupport.setUpMusicFolder("Lock Song", "Artist");
        AudioServiceInterface player = PlaybackTestSupport.play(1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreen2Activity.class.getName(), started.getComponent().getClassName());

        LockScreen2Activity lockScreen = Robolectric.buildActivity(LockScreen2Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lockScreen.isFinishing());
        TextView title = lockScreen.findViewById(R.id.txt_g20_fragment_lockscreen_title);
        assertEquals("Lock Song", title.getText().toString());
    }
}
