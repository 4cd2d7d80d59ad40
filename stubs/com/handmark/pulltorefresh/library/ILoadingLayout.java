/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork that no
 * registry serves): the labels and text styles of a pull header, as the app's lists call them.
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	void setLastUpdatedLabel(CharSequence label);

	void setLoadingDrawable(Drawable drawable);

	void setPullLabel(CharSequence pullLabel);

	void setRefreshingLabel(CharSequence refreshingLabel);

	void setReleaseLabel(CharSequence releaseLabel);

	void setHeaderTextColor(int color);

	void setHeaderTextSize(float size);

	void setSubHeaderTextColor(int color);

	void setSubHeaderTextSize(float size);
}
