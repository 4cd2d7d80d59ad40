/*
 * Binds a real GomAudioService under Robolectric with the main looper paused, so the 2x1 circle
 * widget is redrawn only when the test idles that looper. PlaybackParamsMediaPlayerShadow is
 * installed as the media player's shadow for the whole class. Playing the single set-up song and
 * then sending meta_changed makes the provider write "artist - title" into the widget, and a click
 * on its next button must start the service with the NEXT action.
 */
package com.solnezo.gomaudio.widget20;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.GomAudioService;
import com.solnezo.gomaudio.service.PlaybackParamsMediaPlayerShadow;
import com.solnezo.gomaudio.service.PlaybackTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = PlaybackParamsMediaPlayerShadow.class)
public class AudioWidget20ProviderTest {

    @Test
    public void theWidgetShowsThePlayingSongAndItsButtonsCommandTheService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PlaybackTestSupport.setUpMusicFolder("Widget Song", "Widget Artist");
        PlaybackTestSupport.bindService();
        AudioServiceInterface player = GomAudioApplication.getInstance().getServiceInterface();

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // createWidget binds a new widget id to the provider class with the given layout. The test
        // later reads the widget's current views back through that same id.
        int widgetId = widgets.createWidget(AudioWidget20ProviderCircle2x1.class, R.layout.g20_widget_controller_2x1_circle);

        player.play(Constants.PLAYQUEUE_ID_LOCAL, "songs", new long[] {1}, 0);
        // waitFor blocks until isPlaying reports true, so the broadcast sent next describes a song
        // that is already loaded.
        AppHost.waitFor(() -> player.isPlaying());
        // The service's meta_changed broadcast reaches the provider through its manifest entry.
        context.sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.meta_changed").setPackage(context.getPackageName()));
        // With LooperMode PAUSED the broadcast is only queued. Idling the main looper runs the
        // provider's receiver and applies its view update.
        shadowOf(Looper.getMainLooper()).idle();

        View view = widgets.getViewFor(widgetId);
        assertEquals("Widget Artist - Widget Song", ((TextView) view.findViewById(R.id.text_widget20_title)).getText().toString());

        // Its next button asks the audio service for the next song.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        view.findViewById(R.id.btn_widget20_next).performClick();
        Intent command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.solnezo.gomaudio.service.action.NEXT", command.getAction());
        assertEquals(GomAudioService.class.getName(), command.getComponent().getClassName());
    }
}
