/*
 * Reuses the 2x1 circle widget but returns the 2x2 layout when maxWidth is 0, where the parent
 * would return the 2x1 layout.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;

import com.solnezo.gomaudio.R;

public class AudioWidget20ProviderCircle2x2 extends AudioWidget20ProviderCircle2x1 {

	@Override
	protected int getLayoutId(Context context, int minWidth, int maxWidth, int appWidgetId) {
		if (maxWidth == 0) {
			return R.layout.g20_widget_controller_2x2_circle;
		} else {
			return super.getLayoutId(context, minWidth, maxWidth, appWidgetId);
		}
	}
}
