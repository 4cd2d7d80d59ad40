/*
 * Registers a 4x2 widget with Robolectric's AppWidgetManager and opens the widget settings for its
 * id. It then picks the third colour button and saves, expecting RESULT_OK, colour type 2 stored
 * for that widget id, and the activity finishing. WallpaperShadow supplies the wallpaper the
 * screen reads.
 */
package com.solnezo.gomaudio.settings.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.widget20.AudioWidget20ProviderSquare4x2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(shadows = WallpaperShadow.class)
public class ActivityWidgetSettingTest {

    @Test
    public void theChosenStyleIsStoredForThatWidget() {
        Context context = RuntimeEnvironment.getApplication();
        // createWidget returns the new widget's id, which the intent passes on as
        // EXTRA_APPWIDGET_ID.
        int widgetId = shadowOf(AppWidgetManager.getInstance(context))
                .createWidget(AudioWidget20ProviderSquare4x2.class, R.layout.g20_widget_controller_4x2_square_synclyrics);
        ActivityWidgetSetting activity = Robolectric.buildActivity(ActivityWidgetSetting.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        // Runs the work posted during setup before any click.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.btn_activity_appwidget_settings_color3).performClick();
        activity.findViewById(R.id.btn_activity_appwidget_settings_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The third colour button stores type 2; it is read back by widget id, so the setting is
        // kept per widget.
        assertEquals(2, AppWidgetSettingUtils.getAppWidgetSettingItem(context, widgetId).mColorType);
        assertTrue(activity.isFinishing());
    }
}
