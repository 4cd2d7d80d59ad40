/*
 * Stand-in for the pull-to-refresh library's list fragment extra
 * (com.handmark.pulltorefresh.extras.listfragment, a modified fork that no registry serves): a
 * ListFragment whose list is wrapped in a PullToRefreshListView.
 */
package com.handmark.pulltorefresh.extras.listfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PullToRefreshListFragment extends ListFragment {

	private PullToRefreshListView mPullToRefreshListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = super.onCreateView(inflater, container, savedInstanceState);
		ListView listView = layout.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) listView.getParent();
		int index = parent.indexOfChild(listView);
		parent.removeViewAt(index);
		// The list view is built directly at this step, while the library calls an overridable
		// onCreatePullToRefreshListView hook here.
		mPullToRefreshListView = new PullToRefreshListView(inflater.getContext());
		parent.addView(mPullToRefreshListView, index, listView.getLayoutParams());
		return layout;
	}

	public final PullToRefreshListView getPullToRefreshListView() {
		return mPullToRefreshListView;
	}
}
