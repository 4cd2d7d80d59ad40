/*
 * Picks a circle widget layout. When no height is reported (heightDp 0), the widget's saved
 * settings decide which of the lyrics and quick-playlist panels the layout carries; any other
 * height is passed to the 4x1 circle parent.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting.AppWidgetSettingItem;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;

public class AudioWidget20ProviderCircle4x3 extends AudioWidget20ProviderCircle4x1 {
    private static final String TAG = AudioWidget20ProviderCircle4x3.class.getSimpleName();

    @Override
    protected int getLayoutId(Context context, int widthDp, int heightDp, int widgetId) {
        if (heightDp == 0) {
            AppWidgetSettingItem item = AppWidgetSettingUtils.getAppWidgetSettingItem(context, widgetId);
            if (item != null) {
                // With both panels off the compact 4x1 layout is used; with exactly one panel on,
                // the matching 4x2 variant is used.
                if (item.isSyncLyrics == false && item.isQuickPlayList == false) {
                    return R.layout.g20_widget_controller_4x1_circle;
                } else if (item.isSyncLyrics == false) {
                    return R.layout.g20_widget_controller_4x2_circle_quick;
                } else if (item.isQuickPlayList == false) {
                    return R.layout.g20_widget_controller_4x2_circle_synclyrics;
                }
            }
            // Reached when no setting item exists for widgetId or when both flags are true, so
            // both cases get the full 4x3 layout.
            return R.layout.g20_widget_controller_4x3_circle;
        } else
            return super.getLayoutId(context, widthDp, heightDp, widgetId);
    }
}
