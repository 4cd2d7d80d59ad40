/*
 * When no height is reported (heightDp 0), chooses the square layout from the widget's settings:
 * both panels off gives 2x2, and exactly one panel on gives the matching 2x3 layout. Any nonzero
 * height defers to the 2x1 parent.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting.AppWidgetSettingItem;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;

public class AudioWidget20ProviderSquare2x4 extends AudioWidget20ProviderSquare2x1 {
    @Override
    protected int getLayoutId(Context context, int widthDp, int heightDp, int widgetId) {

        if (heightDp == 0) {
            AppWidgetSettingItem item =
                    AppWidgetSettingUtils.getAppWidgetSettingItem(context, widgetId);
            if (item != null) {
                if (item.isSyncLyrics == false && item.isQuickPlayList == false) {
                    return R.layout.g20_widget_controller_2x2_square;
                } else if (item.isQuickPlayList == false) {
                    return R.layout.g20_widget_controller_2x3_square_synclyrics;
                } else if (item.isSyncLyrics == false) {
                    return R.layout.g20_widget_controller_2x3_square_quick;
                }
            }
            // Reached when both flags are true or no setting item exists, so both cases get the
            // full 2x4 layout.
            return R.layout.g20_widget_controller_2x4_square;
        } else {
            return super.getLayoutId(context, widthDp, heightDp, widgetId);
        }
    }
}
