/*
 * Shows the user's recently played podcast episodes in an expandable list, grouped into time
 * buckets such as today, yesterday, each day of the same week, this month, and the last 3 months,
 * 6 months and 1 year. Each resume reloads the list on a background task, then registers a
 * media-state listener and a receiver for transfer broadcasts; pause removes both. A row's
 * download button adds the episode to the library and queues a transfer when Wi-Fi is up, and
 * otherwise asks for confirmation first. Action mode lets the user select rows and delete them
 * from the recently played table, after which the list reloads.
 */
package com.solnezo.gomaudio.podcast;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeExpandableListFragment;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.PodcastRecentlyManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.G20ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the media-state callbacks so a metadata change can reload the list, and the
 * confirm-dialog callbacks so an approved download can start.
 */
public class FragmentMyGomPodRecently extends AbsActionModeExpandableListFragment implements Constants, AudioServiceInterface.MediaStateListener, FragmentDialogConfirm.ConfirmDialogListener {
	static final String TAG = "FragmentMyGomPodRecently";
	private AudioServiceInterface mInterface;
	
	private ExpandableListView mListView;
	private PodcastRecentlyAdapter mAdapter;
	
	/**
	 * False from the start of a load until its adapter is attached; broadcast row refreshes and
	 * metadata reloads are skipped while it is false.
	 */
	private boolean mListShown;
	
	/**
	 * Each bucket list is replaced by the list from the sort map on every load, so these initial
	 * empty lists only stand until the first load finishes.
	 */
	private ArrayList<PodcastRecentlyItem> mToday = new ArrayList<PodcastRecentlyItem>();	
	private ArrayList<PodcastRecentlyItem> mYesterday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mSameWeekSunday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mSameWeekMonday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mSameWeekTuesday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mSameWeekWednesday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mSameWeekThursday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mSameWeekFriday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mSameWeekSaturday = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mThisMonth = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mLast3Month = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mLast6Month = new ArrayList<PodcastRecentlyItem>();
	private ArrayList<PodcastRecentlyItem> mLast1Year = new ArrayList<PodcastRecentlyItem>();
	
	/**
	 * Parallel lists: the header at index i in mGroupList titles the child list at index i in
	 * mChildList, and both are handed to the adapter together.
	 */
	private ArrayList<String> mGroupList = new ArrayList<String>();
	private ArrayList<ArrayList<PodcastRecentlyItem>> mChildList = new ArrayList<ArrayList<PodcastRecentlyItem>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		
		// Fetched once per fragment; the same instance adds and removes the listener and starts
		// playback.
		mInterface = GomAudioApplication.getInstance().getServiceInterface();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		
		setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);
		setCommandButtonText(getResources().getString(R.string.common_text_delete), getResources().getString(R.string.common_text_cancel));

		mListView = root.findViewById(android.R.id.list);
		// A null indicator removes the default expand arrow, since every group is expanded after
		// loading.
		mListView.setGroupIndicator(null);
		
		return root;
	}
	
	@Override
	public void onPause() {
		// Mirrors onResume, so no media callbacks or transfer broadcasts reach this fragment while
		// it is not resumed.
		mInterface.removeMediaStateListener(this);
		unregisterBroadcast();
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		LogManager.d(TAG, "--------------------------- onResume");
		
		// Reloading on every resume picks up episodes played while this screen was hidden.
		initListView();

		mInterface.addMediaStateListener(this);
		
		registerBroadcast();
	}
	
	private void initListView() {
		new AsyncTask<Void, Void, Void>(){

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				
				// Hides the list behind the progress view and marks it not shown, so broadcasts do
				// not redraw rows of the adapter that is about to be replaced.
				setListShownNoAnimation(false);
				mListShown = false;
			}

			@Override
			protected Void doInBackground(Void... params) {
				
				Context context = getActivity();
				
				// When the fragment is detached, the load stops early and leaves mAdapter as it
				// was; onPostExecute still shows the list.
				if(context == null) {
					return null;
				}
			
				 ContentResolver cr = context.getContentResolver(); 
			     if(cr == null) {
			    	 return null;
			     }
			     
				ArrayList<PodcastRecentlyItem> c = PodcastRecentlyManager.getRecentlyPodcast(cr);

				// The map must hold a non-null list for every key read below, because each result
				// has size() called on it directly.
				HashMap<String, ArrayList<PodcastRecentlyItem>> recentlyPodcastSort = PodcastRecentlyManager.getRecentlyPodcastSort(context, c);
				
				// Fresh lists so repeated loads do not append the same groups again.
				mGroupList = new ArrayList<String>();
				mChildList = new ArrayList<ArrayList<PodcastRecentlyItem>>();
				
				mToday = recentlyPodcastSort.get("TODAY");
				if(mToday.size() > 0)
				{					
					mGroupList.add(context.getResources().getString(R.string.common_text_today));
					mChildList.add(mToday);
				}
				
				mYesterday = recentlyPodcastSort.get("YESTERDAY");	
				if(mYesterday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_yesterday));
					mChildList.add(mYesterday);
				}
				
				mSameWeekSaturday = recentlyPodcastSort.get("SAMEWEEKSATURDAY");
				if(mSameWeekSaturday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_saturday));
					mChildList.add(mSameWeekSaturday);
				}
				
				mSameWeekFriday = recentlyPodcastSort.get("SAMEWEEKFRIDAY");
				if(mSameWeekFriday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_friday));
					mChildList.add(mSameWeekFriday);
				}
				
				mSameWeekThursday = recentlyPodcastSort.get("SAMEWEEKTHURSDAY");
				if(mSameWeekThursday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_thursday));
					mChildList.add(mSameWeekThursday);
				}

				mSameWeekWednesday = recentlyPodcastSort.get("SAMEWEEKWEDNESDAY");
				if(mSameWeekWednesday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_wednesday));
					mChildList.add(mSameWeekWednesday);
				}
				
				mSameWeekTuesday = recentlyPodcastSort.get("SAMEWEEKTUESDAY");
				if(mSameWeekTuesday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_tuesday));
					mChildList.add(mSameWeekTuesday);
				}
				
				mSameWeekMonday = recentlyPodcastSort.get("SAMEWEEKMONDAY");
				if(mSameWeekMonday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_monday));
					mChildList.add(mSameWeekMonday);
				}
				
				mSameWeekSunday = recentlyPodcastSort.get("SAMEWEEKSUNDAY");
				if(mSameWeekSunday.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_sunday));
					mChildList.add(mSameWeekSunday);
				}
				
				mThisMonth = recentlyPodcastSort.get("THISMONTH");	
				if(mThisMonth.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_this_month));
					mChildList.add(mThisMonth);
				}
				
				mLast3Month = recentlyPodcastSort.get("LAST3MONTH");	
				if(mLast3Month.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_last_3month));
					mChildList.add(mLast3Month);
				}
				
				mLast6Month = recentlyPodcastSort.get("LAST6MONTH");	
				if(mLast6Month.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_last_6month));
					mChildList.add(mLast6Month);
				}
				
				mLast1Year = recentlyPodcastSort.get("LAST1YEAR");	
				if(mLast1Year.size() > 0)
				{
					mGroupList.add(context.getResources().getString(R.string.common_text_last_1year));
					mChildList.add(mLast1Year);
				}
				
				// The adapter is built on the worker thread but is attached to the list only in
				// onPostExecute on the main thread; the two listeners route row button clicks back
				// to this fragment.
				mAdapter = new PodcastRecentlyAdapter(context, mGroupList, mChildList);
				mAdapter.setOnDownloadListener(mOnClickDownloadListener);
				mAdapter.setOnCanelListener(mOnClickCancelListener);
				
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				
				// mAdapter is null here only when no load has ever completed.
				if(mAdapter != null) {
					mListView.setAdapter(mAdapter);
					// Every group is expanded; because onListGroupItemClick consumes clicks on
					// expanded groups, they stay open.
					for (int i=0; i<mAdapter.getGroupCount(); i++) {
						mListView.expandGroup(i);
					}
				}
				
				setListShownNoAnimation(true);
				mListShown = true;
			}

    	}.execute();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_select, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_select:
			// Selection mode starts only when at least one group exists, which keeps the
			// action-mode handlers from running on an empty list.
			if(mAdapter != null && mAdapter.getGroupCount() > 0)
				startActionMode();
			return true;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	private View.OnClickListener mOnClickDownloadListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ExpandableListView listView = getExpandableListView();
			if(listView != null) {
				// The button's parent is the row view, so this is the row's flat position
				// including header views; newPosition drops the headers.
				int position = listView.getPositionForView((View) v.getParent());
				int newPosition = position - listView.getHeaderViewsCount();

				// network check
				if(Utils.isWifiConnected(getActivity())) {
					downloadEpisode(position);
					
					if(v instanceof G20ProgressWheel) {
						((G20ProgressWheel) v).setTransferring(true);
					}

					invalidateListView(position);
				}else {
					FragmentDialogConfirm.show(getFragmentManager(), FragmentMyGomPodRecently.this, newPosition, R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_episode_download_alert_message);
				}
			}
		}
		
	};
	
	private View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			ExpandableListView listView = getExpandableListView();
			if(listView != null) {
				int position = listView.getPositionForView((View) v.getParent());
				int newPosition = position - listView.getHeaderViewsCount();
				// Reads the item at the position without headers, and assumes the row is an
				// episode row.
				PodcastRecentlyItem listItem = (PodcastRecentlyItem) listView.getItemAtPosition(newPosition);
				long episodeId = listItem.getEpisode_id();
				
				// Looks up the transfer record for this episode and cancels the first match; the
				// cursor is closed whether or not a row was found.
				Cursor cursor = TransferUtils.getTransferItemByEpisodeId(getActivity(), episodeId);
				if(cursor != null) {
					if(cursor.getCount() > 0) {
						cursor.moveToFirst();
						TransferUtils.cancelTransferItem(getActivity(), new TransferItem(cursor));
					}
					
					if(!cursor.isClosed()) {
						cursor.close();
					}
				}
				
				// Returns the progress wheel to its idle look, so it no longer shows a transfer.
				if(v instanceof G20ProgressWheel) {
					((G20ProgressWheel) v).setTransferring(false);
					((G20ProgressWheel) v).initializedValues();
					((G20ProgressWheel) v).stopSpinning();
				}

				invalidateListView(position);
			}
		}
	};
	
	/**
	 * Redraws only the visible rows whose episode id matches, by rebinding each row's existing
	 * view through getView; the rest of the list is left as it is. Example: if the first visible
	 * position is 5 and the match is at 7, child view 2 is rebound.
	 */
	private void updateDownloadStatusUI(long itemId) {
		if(isResumed()) {
			ListView listView = getExpandableListView();
			if(listView != null) {
				// computing visible items
				int firstPosition = listView.getFirstVisiblePosition();
				int lastPosition = listView.getLastVisiblePosition();
				
				for(int i = firstPosition; i <= lastPosition; ++i) {
					// Checked inside the loop so rows of an adapter still being replaced are never
					// rebound.
					if(mListShown) {
						if(listView.getItemAtPosition(i) instanceof PodcastRecentlyItem) {
							PodcastRecentlyItem item = (PodcastRecentlyItem) listView.getItemAtPosition(i);
							if(item.getEpisode_id() == itemId) {
								View v = listView.getChildAt(i - firstPosition);
								listView.getAdapter().getView(i, v, listView);
							}
						}
					}
				}
			}
		}
	}


	@Override
	public boolean onListChildItemClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		// The network check runs before the action-mode check, so while offline even selection
		// taps show the toast and toggle nothing.
		if (!Utils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
			return true;
		}
		
		if(isActionMode()) {
			onListChildItemCheck(view, groupPosition, childPosition);
		} else {
			PodcastRecentlyItem item = (PodcastRecentlyItem) mAdapter.getChild(groupPosition, childPosition);
			long episodeId = item.getEpisode_id();

			// Plays a one-item podcast queue holding only this episode, starting at index 0, then
			// opens the player.
			mInterface.play(Constants.PLAYQUEUE_ID_PODCAST, "", new long[] { episodeId }, 0);
			Utils.popupPlayer(getActivity(), false);
		}
		
		return true;
	}
	
	/**
	 * Toggles one child's selection, then refreshes that row and the title, the select-all
	 * checkbox and the command button, which all read the adapter's selection.
	 */
	private void onListChildItemCheck(View view, int groupPosition, int childPosition) {
		mAdapter.toggleChildSelection(groupPosition, childPosition);
		
		ExpandableListView listView = getExpandableListView();
		// Falls back to position 0 when no list view is available.
		int position = listView != null? listView.getPositionForView(view) : 0;
		invalidateListView(position);

		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}
	
	private void updateActionModeTitle() {
		if(isActionMode()) {
			// Adds up the selected children in every group. Example: 2 selected in one group and 1
			// in another gives a title of "3" followed by the selected suffix.
			int selectedItemCount = getSelectedChildrenCountInAllGroups();
			if(selectedItemCount > 0) {
				setActionModeTitle(selectedItemCount + getString(R.string.action_edit_selected_display));
			} else {
				setActionModeTitle(getString(R.string.actionbar_title_episodes));
			}
		}
	}
	
	private int getSelectedChildrenCountInAllGroups() {
		int selectedItemCount = 0;
		
		int groupCount = mAdapter.getGroupCount();
		for(int groupPosition = 0; groupPosition < groupCount; ++groupPosition) {
			selectedItemCount += mAdapter.getSelectedChildCount(groupPosition);
		}
		
		return selectedItemCount;
	}
	
	private void updateActionModeToggleButton() {
		// The checkbox image shows the checked state only when every child is selected.
		if(mAdapter.isAllSelected()) {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
		} else {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		}
	}
	
	private void updateActionModeCommandButton() {
		int selectedItemCount = getSelectedChildrenCountInAllGroups();
		if(selectedItemCount > 0) {
			setCommandButtonEnabled(true);
		} else {
			setCommandButtonEnabled(false);
		}
	}

	@Override
	public boolean onListGroupItemClick(ExpandableListView parent, View view, int groupPosition, long id) {
		// Returning true consumes the click, so an expanded group never collapses; a collapsed
		// group falls through to default handling.
		if(parent.isGroupExpanded(groupPosition)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Select-all toggles every child at once, then refreshes the same three controls as a single
	 * check does.
	 */
	public void onSelectAll() {
		mAdapter.toggleAllSelection();
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		switch(item.getItemId()) {
		case R.id.action_close:
			finishActionMode();
			mAdapter.setActionMode(false);
			return true;
		}
		
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);
		setActionModeTitle(R.string.actionbar_title_episodes);
		// Switches the adapter to selectable rows and redraws; the command button starts disabled
		// when nothing is selected.
		mAdapter.setActionMode(true);
		mAdapter.notifyDataSetChanged();
		
		updateActionModeCommandButton();
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		// Clearing the selection here means the next action mode starts with nothing selected.
		mAdapter.removeSelection();
		
		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		setActionModeTitle(R.string.actionbar_title_episodes);
		
		updateActionModeCommandButton();
		return true;
	}

	@Override
	public void onCommandButton1Clicked() {
		// Only a delete that actually ran ends action mode and reloads the list; with nothing
		// selected the mode stays open.
		if(removeSelectedItems()) {
			finishActionMode();
			mAdapter.setActionMode(false);
			initListView();
		}
	}

	@Override
	public void onCommandButton2Clicked() {
		finishActionMode();
		mAdapter.setActionMode(false);
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds a "_id IN (...)" clause from every selected child id. Example: ids 12 and 40 give
	 * "_id IN (12, 40, ", the trailing ", " is cut, and ")" closes it to "_id IN (12, 40)".
	 */
	private boolean removeSelectedItems() {
		boolean showProgressDialog = false;
		
		StringBuilder sb = new StringBuilder();
		
		int groupCount = mAdapter.getGroupCount();
		
		sb.append("_id IN (");
		for(int groupPosition = 0; groupPosition < groupCount; groupPosition++) {
			long[] selectedChildIds = mAdapter.getSelectedChildrenIds(groupPosition);
			for(long selectedChildId : selectedChildIds) {
				sb.append(selectedChildId).append(", ");
				// Despite its name, this flag only records that at least one id was added; no
				// dialog is shown here.
				showProgressDialog = true;
			}
		}
		sb.delete(sb.length() - 2, sb.length());
		sb.append(")");
		
		// Returns before the provider is touched when no child is selected.
		if(!showProgressDialog) {
			return false;
		}
		
		ContentResolver cr = getActivity().getContentResolver();
		cr.delete(GomAudioStore.Podcast.Episodes.RecentlyPlayedEpisodes.CONTENT_URI, sb.toString(), null);

		return true;
	}

	@Override
	public View.OnClickListener getDoneButtonListener() {
		// The done button acts as the select-all toggle.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSelectAll();
			}
		};
	}
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);

		LogManager.i(TAG, "setMenuVisibility:" + menuVisible);

		// Redraws the rows whenever menu visibility changes, as long as an adapter has been
		// loaded.
		if(mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Takes a flat position that includes headers, loads the episode row by channel and id, marks
	 * it as in the library and shows a toast. A transfer is queued only when no existing file is
	 * found at the stored local_path; any exception is caught and the download is dropped.
	 */
	private void downloadEpisode(int position) {
		try {
			
			ExpandableListView listView = getExpandableListView();
			if(listView != null) {
				PodcastRecentlyItem listItem = (PodcastRecentlyItem) listView.getItemAtPosition(position - listView.getHeaderViewsCount());
				long episodeId = listItem.getEpisode_id();
				Uri uri = GomAudioStore.Podcast.Episodes.CONTENT_URI;
				String selection = "channel_id = ? AND _id = ? ";
				String[] selectionArgs = new String[] { String.valueOf(listItem.getChannel_id()), String.valueOf(listItem.getEpisode_id()) };
				
				Cursor cursor = getActivity().getContentResolver().query(uri, null, selection, selectionArgs, null);
				cursor.moveToFirst();
				
				ContentResolver cr = getActivity().getContentResolver();
				
				GomAudioStoreHelper.Podcast.updateEpisodeLibrary(cr, episodeId, true);
				
				String head = listItem.getTitle();
				String message = String.format(getString(R.string.gompod_dialog_episode_added_to_library), head);
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				
				String existing_local_path = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
				// A non-empty path whose file still exists counts as already downloaded, so no
				// transfer is queued.
				if (!TextUtils.isEmpty(existing_local_path) && Utils.isFileExists(existing_local_path)) {
					LogManager.d(TAG, "FragmentMyGomPodRecently - episode is already downloaded");
				} else {
					if (!TextUtils.isEmpty(existing_local_path)) {
						// A stored path whose file is gone is cleared in the database before the
						// new transfer is queued.
						GomAudioStoreHelper.Podcast.updateEpisodeLocalPath(cr, episodeId, "");
					}
	
					String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("enclosure_type"));
					String extension = PodcastSupportFormatFilter.getFileExtensionFromMimeType(mimeType);
					// The file name is the episode title plus an extension chosen from the
					// enclosure MIME type.
					String fileName = head + extension;
					String downloadUrl = cursor.getString(cursor.getColumnIndexOrThrow("enclosure_url"));
					// State 1 is the same value the receiver checks for when applying items from a
					// progress list.
					int state = 1;
					String localPath = existing_local_path;
					
					String timestamp = String.valueOf(System.currentTimeMillis());
					long bytesTransferrable = -1L;
					String lastMediaId = "";

					String desc = "";
					String track = "";
					String album = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
					
					TransferItem transferItem = new TransferItem(8, state, fileName, downloadUrl, 1, 0, localPath, timestamp, bytesTransferrable, lastMediaId, desc, track, album, episodeId);
					TransferUtils.addTransferItem(getActivity(), transferItem);
				}
				cursor.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Progress broadcasts may carry a list of items, a single item, or both. Items from the list
	 * are applied only when their state is 1, while a single item is always applied. State-change
	 * broadcasts carry one item. Each applied item updates the adapter's data and then redraws its
	 * visible row.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE")) {
				if(mAdapter != null)
				{
					ArrayList<TransferItem> items = intent.getParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS");
					if(items != null) {
						int size = items.size();
						for(int i = 0; i < size; ++i) {
							TransferItem item = items.get(i);
							if(item != null) {
								if(item.mState == 1) {
									mAdapter.updateItem(item);
									updateDownloadStatusUI(item.mEpisodeId);
								}
							}
						}
					}
					
					TransferItem item = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
					if(item != null) {
						mAdapter.updateItem(item);
						updateDownloadStatusUI(item.mEpisodeId);
					}
				}
			} else if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE")) {
				if(mAdapter != null)
				{
					TransferItem item = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
					if(item != null) {
						mAdapter.updateItem(item);
						updateDownloadStatusUI(item.mEpisodeId);
					}
				}
			}
		}
	};
	
	private void registerBroadcast() {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
			intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
			
			// Paired with unregisterBroadcast in onPause; a failure is swallowed so the resume
			// does not crash.
			getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
		} catch (Exception e) {
		}
	}
	
	private void unregisterBroadcast() {
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; the catch absorbs it.
			getActivity().unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
		}
	}

	/**
	 * Required by the listener interface; of these media callbacks only onMetaChanged does any
	 * work.
	 */
	@Override
	public void onPlayStateChanged() {
		
	}

	@Override
	public void onRepeatModeChanged() {
		
	}

	@Override
	public void onShuffleChanged() {
		
	}

	@Override
	public void onMetaChanged() {
		// Reloads only after the previous load has finished and while the fragment is visible to
		// the user, so loads are not started on top of each other or for a hidden page.
		if(mListShown && getUserVisibleHint()) {
			initListView();
		}
	}

	@Override
	public void onQueueChanged() {
		
	}

	@Override
	public void onStreamBuffering() {
		
	}

	@Override
	public void onQueueModified() {
		
	}

	/**
	 * "which" is the position given to FragmentDialogConfirm.show by the download click, so
	 * agreeing to the network alert starts that download.
	 */
	@Override
	public void onRightButtonClick(int which) {
		downloadEpisode(which);
	}

	/**
	 * Declining the network alert starts no download and leaves the row unchanged.
	 */
	@Override
	public void onLeftButtonClick(int which) {
		
	}

	/**
	 * Dismissing the dialog also leaves the episode without a download.
	 */
	@Override
	public void onConfirmCancelled(int which) {

	}
}
