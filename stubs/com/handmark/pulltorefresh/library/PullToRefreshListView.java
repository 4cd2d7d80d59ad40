/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, a modified fork that no
 * registry serves): pull-to-refresh around a ListView (whose id is android.R.id.list). As in the
 * library, the list carries one header and one footer frame for its loading views, which take no
 * clicks (callers count on that header when they turn list positions into adapter positions).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		// These frames stay empty, because the loading layouts sit outside the list here, while
		// the library places them inside these frames.
		listView.addHeaderView(new FrameLayout(context), null, false);
		listView.addFooterView(new FrameLayout(context), null, false);
		return listView;
	}
}
