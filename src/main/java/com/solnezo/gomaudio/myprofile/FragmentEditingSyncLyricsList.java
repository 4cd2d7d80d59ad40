/*
 * Shows the songs whose sync lyrics were saved but not yet registered, loaded through
 * SyncLyricsManager into a ListView. A tap outside selection mode asks the host activity to load
 * that entry and then open the editor. In selection mode, taps toggle check marks held in the
 * adapter's SparseBooleanArray, keyed by list position, and mSelectedSyncLyricsList is rebuilt
 * from those marks to drive the title and buttons. Delete collects the checked lyrics keys, asks
 * for confirmation, removes them through the manager and reloads the list.
 */
package com.solnezo.gomaudio.myprofile;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.myprofile.adapter.EditingSyncLyricsAdapter;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;

public class FragmentEditingSyncLyricsList extends AbsActionModeFragmentCompat
		implements AdapterView.OnItemClickListener {

	/**
	 * Ids given to newCommandButton and matched again in onCommandButtonClicked.
	 */
	private static final int ID_COMMAND_CANCEL = 100;
	private static final int ID_COMMAND_DELETE = 101;

	private static final String TAG = "FragmentEditingSyncLyricsList";

	private ListView mListView;

	private EditingSyncLyricsAdapter mAdapter;

	/**
	 * Adapter positions index into this list, so the checked keys from getSba are used directly as
	 * indexes here.
	 */
	private ArrayList<Song> mSyncLyricsList;

	private View mLoadView;
	private View mListViewContainer;

	private TextView mEmptyView;

	private TextView mTvSubTitle;

	private SyncLyricsManager mSyncLyricsManager;

	/**
	 * Rebuilt from the adapter's check state by updateActionModeTitle; its size sets the title,
	 * the done-button image and whether command buttons are enabled.
	 */
	private ArrayList<Song> mSelectedSyncLyricsList = new ArrayList<Song>();

	private Lyrics mLyrics;

	/**
	 * Starts true so the first setListShownNoAnimation(false) differs from it and really switches
	 * to the loading view instead of hitting the early return.
	 */
	private boolean mListShown = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		LogManager.i(TAG, "onCreateView ");

		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_editing_synclyrics_list, container, false);

		initViews(view);

		setCommandBarLayout (view.findViewById(R.id.ll_commandbar));
		initializeCommandButton();

		requestEditingSyncLyricsList();

		return view;
	}

	private void initializeCommandButton() {
		removeAllCommandButton();
		addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
		addCommandDivider();
		addCommandButton(newCommandButton(ID_COMMAND_CANCEL, getString(R.string.common_text_cancel), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
	}

	private void initViews(View rootView) {
		mLoadView = rootView.findViewById(R.id.layout_load);
		mListViewContainer = rootView.findViewById(R.id.rel_fragment_editing_synclyrics_list_body);

		mEmptyView = rootView.findViewById(android.R.id.empty);
		mListView = rootView.findViewById(R.id.listview);

		mTvSubTitle = rootView.findViewById(R.id.subtitle);

		// A fresh list on each view creation, while an existing adapter is reused below.
		mSyncLyricsList = new ArrayList<Song>();

		mSyncLyricsManager = SyncLyricsManager.getInstance();

		if (mAdapter == null) {
			mAdapter = new EditingSyncLyricsAdapter(getActivity());
		}
		// The ListView shows mEmptyView by itself whenever the adapter reports zero items.
		mListView.setEmptyView(mEmptyView);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void requestEditingSyncLyricsList() {
		mSyncLyricsManager.requestTempSavedList(getActivity(), new SyncLyricsManager.OnSyncLyricsRequestListener() {
			@Override
			public void onLoading() {
			}

			@Override
			public void onFinish() {
				// Cleared before copying so a reload does not append duplicates; a null song list
				// leaves it empty and the empty view appears.
				mSyncLyricsList.clear();
				ArrayList<Song> songList = mSyncLyricsManager.getMyProfileSongList();
				if (songList != null) {
					mSyncLyricsList.addAll(songList);
				}
				mAdapter.setData(mSyncLyricsList);
				mAdapter.notifyDataSetChanged();

				setListShownNoAnimation(true);
			}
		});

		// Shows the loading view until onFinish passes true.
		setListShownNoAnimation(false);
	}

	@Override
	public void onResume() {

		LogManager.v(TAG, "onResume()");

		super.onResume();

		getActivity().setTitle(getString(R.string.synclyrics_not_completed_register));
		if (getActivity() instanceof ActivityMyProfileSyncLyrics) {
			((ActivityMyProfileSyncLyrics) getActivity()).setActionBarShown(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Song song = mAdapter.getItem(position);
		LogManager.d(TAG, "onItemClick position = " + position + " title = " + song.mTitle);

		// In selection mode a tap only flips that row's check mark; otherwise the activity loads
		// the entry and, once it finishes, opens the editor.
		if (isActionMode()) {
			mAdapter.setCheck(position, !mAdapter.isChecked(position));
			mAdapter.notifyDataSetChanged();

			updateActionModeTitle();
			updateActionModeCommandButton();
		} else {
			((ActivityMyProfileSyncLyrics) getActivity()).requestMyProfileTempSaveSyncLyrics(position, new SyncLyricsManager.OnSyncLyricsRequestListener() {
				@Override
				public void onLoading() {
				}

				@Override
				public void onFinish() {
					((ActivityMyProfileSyncLyrics) getActivity()).goEditorLyricsByType();
				}
			});
		}
	}

	private void updateActionModeTitle() {
		if (isActionMode()) {
			mSelectedSyncLyricsList.clear();

			SparseBooleanArray checkedItems = mAdapter.getSba();
			// Only entries whose stored value is true are counted by the get check below, so the
			// selected count can be smaller than size.
			int size = checkedItems.size();					//(sparse array 이므로 int size = adapter.getCount() 가 아님)
			// Because of the reverse walk, mSelectedSyncLyricsList ends up in descending position
			// order.
			for (int i=size-1; i>=0 ; i--) {				//역순으로(뒤에서부터) 확인
				int key = checkedItems.keyAt(i);
				if (checkedItems.get(key)) {
					mSelectedSyncLyricsList.add(mSyncLyricsList.get(key));
				}
			}

			if(mSelectedSyncLyricsList.size() > 0) {
				// For example, three checked rows give "3" followed by the selected-display
				// suffix.
				setActionModeTitle(String.valueOf(mSelectedSyncLyricsList.size()) + getString(R.string.action_edit_selected_display));
			} else {
				setActionModeTitle(R.string.synclyrics_not_completed_register_select);
			}

			// The done button shows the checked image only when every row is selected.
			if(mAdapter.getCount() == mSelectedSyncLyricsList.size()) {
				setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
			} else {
				setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
			}
		}
	}

	private void updateActionModeCommandButton() {
		if(mSelectedSyncLyricsList.size() > 0) {
			setCommandButtonEnabled(true);
		} else {
			setCommandButtonEnabled(false);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		menu.clear();
		inflater.inflate(R.menu.menu_select, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Selection mode starts only when there is at least one row; otherwise the item falls
		// through to the superclass.
		if(item.getItemId() == R.id.action_select && mAdapter.getCount() > 0) {
			startActionMode();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if(item.getItemId() == R.id.action_close) {
			finishActionMode();
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		setActionModeTitle(R.string.synclyrics_not_completed_register_select);
		actionMode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);

		// The selection list is empty here, since it starts empty and is cleared on every destroy,
		// so the command buttons start disabled.
		updateActionModeCommandButton();
		mTvSubTitle.setVisibility(View.GONE);
		mAdapter.setActionMode(true);

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		mTvSubTitle.setVisibility(View.VISIBLE);
		mAdapter.setActionMode(false);

		// Cleared so the next selection mode starts with nothing counted as selected.
		mSelectedSyncLyricsList.clear();

		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);

		mAdapter.checkClears();
		mAdapter.clear();
	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		setActionModeTitle(R.string.synclyrics_not_completed_register_select);
		return true;
	}

	@Override
	public void onCommandButtonClicked(int commandButtonId) {
		if (commandButtonId == ID_COMMAND_DELETE) {
			//get select List delete
			SparseBooleanArray checkedItems = mAdapter.getSba();
			final ArrayList<String> lyricsKeys = new ArrayList<String>();
			boolean isCheck = false;

			int size = checkedItems.size();					//(sparse array 이므로 int size = adapter.getCount() 가 아님)
			for (int i=size-1; i>=0 ; i--) {				//역순으로(뒤에서부터) 확인
				int key = checkedItems.keyAt(i);
				if (checkedItems.get(key)) {
					// Each key is wrapped in single quotes, e.g. abc becomes 'abc', before the
					// list goes to requestTempSavedRemove.
					lyricsKeys.add("'" + mSyncLyricsList.get(key).mLyricsKey + "'");
					isCheck = true;
				}
			}

			// The left (confirm) button deletes and ends selection mode; the right (cancel) button
			// only logs, so the checks stay in place.
			if(isCheck) {
				final FragmentManager fragmentManager = getFragmentManager();
				final FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
					@Override
					public void onClickLeftButton() {
						LogManager.e(TAG, "onClickLeftButton ");
						onDelete(lyricsKeys);
						finishActionMode();
					}

					@Override
					public void onClickRightButton(boolean isCheck) {
						LogManager.e(TAG, "onClickRightButton ");
					}
				});

				dialog.setMessage(getString(R.string.synclyrics_dialog_editor_delete_not_completed_register));
				dialog.setLeftButtonText(getString(R.string.common_text_confirm));
				dialog.setRightButtonText(getString(R.string.common_text_cancel));
				dialog.show(fragmentManager, null);
			} else {
				// Nothing checked, so a toast is shown and no dialog is opened.
				Toast.makeText(mContext, R.string.synclyrics_toast_not_selected, Toast.LENGTH_SHORT).show();
			}
		} else if (commandButtonId == ID_COMMAND_CANCEL) {
			finishActionMode();
		}
	}

	@Override

	public View.OnClickListener getDoneButtonListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Toggles between all and none: with 5 rows and 2 selected, isAllChecked stays
				// false and all 5 are checked; with 5 of 5 selected, all are unchecked.
				boolean isAllChecked = false;

				if(mAdapter.getCount() == mSelectedSyncLyricsList.size()) {
					isAllChecked = true;
				}

				for(int i = 0; i < mSyncLyricsList.size(); i++) {
					mAdapter.setCheck(i, !isAllChecked);
				}
				mAdapter.notifyDataSetChanged();

				if(isAllChecked) {
					setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
				} else {
					setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
				}

				// In selection mode this recount sets the done-button image again from the new
				// selection, and refreshes the title and button state.
				updateActionModeTitle();
				updateActionModeCommandButton();
			}
		};
	}

	public void setListShownNoAnimation(boolean shown) {
		// Repeated calls with the same value change nothing.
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

	/**
	 * The loading dialog covers the removal; on finish it is dismissed and the list is requested
	 * again, which shows the loading view until that reload completes.
	 */
	private void onDelete(final ArrayList<String> lyricsKeys) {
		mSyncLyricsManager.requestTempSavedRemove(getActivity(), lyricsKeys, new SyncLyricsManager.OnSyncLyricsRequestListener() {

			@Override
			public void onLoading() {
				LoadingDialog.showLoadDialog(getFragmentManager());
			}

			@Override
			public void onFinish() {
				LoadingDialog.dismissLoadDialog();
				requestEditingSyncLyricsList();
			}
		});
	}

}
