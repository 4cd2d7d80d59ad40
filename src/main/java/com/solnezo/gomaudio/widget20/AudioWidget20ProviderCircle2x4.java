/*
 * Reuses the 2x1 circle widget with one change: when maxWidth is 0, the layout comes from the
 * widget's settings instead of the parent's smallest layout.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;

public class AudioWidget20ProviderCircle2x4 extends AudioWidget20ProviderCircle2x1 {

	/**
	 * For width 0 the settings map as in the parent's widest band. Both options give 2x4, lyrics
	 * or quick play alone gives its 2x3 layout, neither gives 2x2, and a missing item gives 2x4.
	 */
	@Override
	protected int getLayoutId(Context context, int minWidth, int maxWidth, int appWidgetId) {
		if (maxWidth == 0) {
			AppWidgetSetting.AppWidgetSettingItem item = AppWidgetSettingUtils.getAppWidgetSettingItem(context, appWidgetId);
			if (item != null) {
				if (item.isSyncLyrics || item.isQuickPlayList) {
					if (!item.isSyncLyrics) {
						return R.layout.g20_widget_controller_2x3_circle_quick;
					} else if (!item.isQuickPlayList) {
						return R.layout.g20_widget_controller_2x3_circle_synclyrics;
					} else {
						return R.layout.g20_widget_controller_2x4_circle;
					}
				} else {
					return R.layout.g20_widget_controller_2x2_circle;
				}
			} else {
				return R.layout.g20_widget_controller_2x4_circle;
			}
		} else {
			return super.getLayoutId(context, minWidth, maxWidth, appWidgetId);
		}
	}
}
