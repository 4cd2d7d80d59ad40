/*
 * A larger square widget that reuses the 4x2 provider and changes only layout selection when the
 * reported height is 0. In that case the saved flags pick the layout: no lyrics and no quick play
 * gives synclyrics_notused, quick play alone gives quick_only, lyrics alone gives
 * 4x2_square_synclyrics, and both on, or no saved setting, gives the full 4x3 layout. Any nonzero
 * height is handled by the parent's rules.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;

public class AudioWidget20ProviderSquare4x3 extends AudioWidget20ProviderSquare4x2 {
    @Override
    protected int getLayoutId(Context context, int width, int height, int appWidgetId) {
        if (height == 0) {
            AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils.getAppWidgetSettingItem(context, appWidgetId);
            if (item != null) {
                if (item.isSyncLyrics == false && item.isQuickPlayList == false) {
                    return R.layout.g20_widget_controller_4x2_square_synclyrics_notused;
                } else if (item.isSyncLyrics == false) {
                    return R.layout.g20_widget_controller_4x3_square_quick_only;
                } else if (item.isQuickPlayList == false) {
                    return R.layout.g20_widget_controller_4x2_square_synclyrics;
                } else {
                    return R.layout.g20_widget_controller_4x3_square;
                }
            } else {
                return R.layout.g20_widget_controller_4x3_square;
            }
        } else {
            return super.getLayoutId(context, width, height, appWidgetId);
        }
    }
}
