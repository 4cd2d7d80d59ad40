/*
 * Lists the user's completed sync lyrics. onCreateView asks SyncLyricsManager for the list and
 * shows the loading view. When onFinish arrives, the manager's song list is copied into
 * mSyncLyricsList, handed to the adapter, and the loading view is swapped for the list container,
 * whose empty view covers an empty result. A row click asks the host activity to load that entry's
 * lyrics by position, and only then pushes FragmentCompletedSyncLyricsDetail into content_frame.
 * The host must be ActivityMyProfileSyncLyrics for clicks to work.
 */
package com.solnezo.gomaudio.myprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.myprofile.adapter.CompletedSyncLyricsAdapter;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;

/**
 * The user's registered (completed) sync lyrics, as the server lists them. A row opens the lyrics
 * in FragmentCompletedSyncLyricsDetail.
 */
public class FragmentCompletedSyncLyricsList extends Fragment implements AdapterView.OnItemClickListener {

	private static final String TAG = "FragmentCompletedSyncLyricsList";

	private ListView mListView;
	private CompletedSyncLyricsAdapter mAdapter;
	/**
	 * The fragment's own copy, always the list passed to the adapter. It is refilled in place on
	 * each finished request.
	 */
	private ArrayList<Song> mSyncLyricsList = new ArrayList<Song>();

	private View mLoadView;
	private View mListViewContainer;
	private TextView mEmptyView;

	private SyncLyricsManager mSyncLyricsManager;

	/**
	 * Starts true so the first call with false really swaps in the loading view.
	 */
	private boolean mListShown = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_completed_synclyrics_list, container, false);

		mLoadView = view.findViewById(R.id.layout_load);
		mListViewContainer = view.findViewById(R.id.rel_fragment_completed_synclyrics_list_body);
		mEmptyView = view.findViewById(android.R.id.empty);
		mListView = view.findViewById(R.id.listview);

		mSyncLyricsManager = SyncLyricsManager.getInstance();

		mAdapter = new CompletedSyncLyricsAdapter(getActivity());
		mListView.setEmptyView(mEmptyView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		// Runs on every view creation, after the adapter and views exist, so onFinish can fill
		// them.
		requestCompletedSyncLyricsList();

		return view;
	}

	public void requestCompletedSyncLyricsList() {
		mSyncLyricsManager.requestCompletedList(getActivity(), new SyncLyricsManager.OnSyncLyricsRequestListener() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onFinish() {
				// Clearing before addAll makes a repeated request replace the rows instead of
				// appending to them.
				mSyncLyricsList.clear();
				ArrayList<Song> songList = mSyncLyricsManager.getMyProfileSongList();
				// With no list from the manager, the copy stays empty and the list's empty view
				// appears.
				if (songList != null) {
					mSyncLyricsList.addAll(songList);
				}
				mAdapter.setData(mSyncLyricsList);

				// Ends the loading state that requestCompletedSyncLyricsList entered.
				setListShownNoAnimation(true);
			}
		});

		// The loading view covers the list until onFinish switches back.
		setListShownNoAnimation(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		getActivity().setTitle(getString(R.string.synclyrics_completed_register));
		if (getActivity() instanceof ActivityMyProfileSyncLyrics) {
			((ActivityMyProfileSyncLyrics) getActivity()).setActionBarShown(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// The same position goes to the host, which loads that entry's lyrics into the manager.
		Song song = (Song) mAdapter.getItem(position);
		LogManager.d(TAG, "onItemClick position = " + position + " title = " + song.mTitle);

		((ActivityMyProfileSyncLyrics) getActivity()).requestMyProfileCompletedSyncLyrics(position, new SyncLyricsManager.OnSyncLyricsRequestListener() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onFinish() {
				// The reply can arrive after this fragment has left its activity. Without this
				// check, getActivity and getFragmentManager would be null.
				if (!isAdded()) {
					return;
				}
				// Pushed only after loading, because the detail reads the lyrics the manager has
				// just stored.
				FragmentUtil.putFragment(getFragmentManager(), R.id.content_frame,
						Fragment.instantiate(getActivity(), FragmentCompletedSyncLyricsDetail.class.getName()), true);
			}
		});
	}

	private void setListShownNoAnimation(boolean shown) {
		// Repeated calls with the same state do nothing; the initial true makes the first call
		// with false take effect.
		if (mListShown == shown) {
			return;
		}
		mListShown = shown;

		if (shown) {
			mLoadView.setVisibility(View.GONE);
			mListViewContainer.setVisibility(View.VISIBLE);
		} else {
			mLoadView.setVisibility(View.VISIBLE);
			mListViewContainer.setVisibility(View.GONE);
		}
	}
}
