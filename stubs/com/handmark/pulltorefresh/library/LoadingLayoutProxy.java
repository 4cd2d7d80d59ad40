/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork that no
 * registry serves): forwards each label and style call to every loading layout of a list, and
 * turns them for landscape (changeOrientation, a member of the fork).
 */
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

import java.util.LinkedHashSet;

public class LoadingLayoutProxy implements ILoadingLayout {

	private final LinkedHashSet<LoadingLayout> mLoadingLayouts = new LinkedHashSet<LoadingLayout>();

	LoadingLayoutProxy() {
	}

	public void addLayout(LoadingLayout layout) {
		if (layout != null) {
			mLoadingLayouts.add(layout);
		}
	}

	public void changeOrientation(boolean isLandscape) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setLandscape(isLandscape);
		}
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setLastUpdatedLabel(label);
		}
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setLoadingDrawable(drawable);
		}
	}

	@Override
	public void setPullLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setPullLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence refreshingLabel) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setRefreshingLabel(refreshingLabel);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setReleaseLabel(label);
		}
	}

	@Override
	public void setHeaderTextColor(int color) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setHeaderTextColor(color);
		}
	}

	@Override
	public void setHeaderTextSize(float size) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setHeaderTextSize(size);
		}
	}

	@Override
	public void setSubHeaderTextColor(int color) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setSubHeaderTextColor(color);
		}
	}

	@Override
	public void setSubHeaderTextSize(float size) {
		for (LoadingLayout layout : mLoadingLayouts) {
			layout.setSubHeaderTextSize(size);
		}
	}
}
