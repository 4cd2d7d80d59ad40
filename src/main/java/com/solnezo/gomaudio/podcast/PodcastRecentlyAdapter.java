/*
 * Backs an expandable list in which group i shows the title mGroupList[i] and its rows are the
 * podcast items in mChildList[i]. In action mode it keeps the selection in two sparse maps: one
 * holds fully selected group positions and the other holds selected child positions per group.
 * selectChild keeps the group flag in step with the child count. Outside action mode each row
 * shows a progress wheel, driven by the item's transfer state and progress and by the episode's
 * local_path read through the ContentResolver. updateItem copies transfer updates into the items
 * but does not redraw, so the caller must call notifyDataSetChanged.
 */
package com.solnezo.gomaudio.podcast;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;

import java.util.ArrayList;

public class PodcastRecentlyAdapter extends BaseExpandableListAdapter {
	private static String TAG = "PodcastRecentlyAdapter";
	/**
	 * Parallel to mChildList: entry i of the child list holds the rows of group i. The constructor
	 * replaces both initial empty lists with the caller's own list objects.
	 */
	private ArrayList<String> mGroupList = new ArrayList<String>();
	private ArrayList<ArrayList<PodcastRecentlyItem>> mChildList = new ArrayList<ArrayList<PodcastRecentlyItem>>();

	private Context mContext;
	private LayoutInflater mInflater;
	private boolean isActionMode;
	/**
	 * Only true entries are ever stored, because deselection deletes the key. That lets size()
	 * count the fully selected groups, which isAllSelected depends on.
	 */
	private SparseBooleanArray mSelectedGroupPositions;
	/**
	 * Maps a group position to the set of its selected child positions. selectChild and
	 * toggleChildrenSelection remove a group's entry instead of leaving an empty set.
	 */
	private SparseArray<SparseBooleanArray> mSelectedChildrenPositions;
	private View.OnClickListener mOnClickDownloadListener;
	private View.OnClickListener mOnClickCancelListener;

	public PodcastRecentlyAdapter(Context c, ArrayList<String> groupList, ArrayList<ArrayList<PodcastRecentlyItem>> childList) {

		super();

		mContext = c;
		mInflater = LayoutInflater.from(c);
		mGroupList = groupList;
		mChildList = childList;
		// Creates both maps so that every later get call works on a non-null map.
		clearSelections();
	}

	public boolean isActionMode() {
		return isActionMode;
	}

	public void setActionMode(boolean isActionMode) {
		this.isActionMode = isActionMode;
		// Entering or leaving action mode drops all selections, but nothing is redrawn here.
		clearSelections();
	}

	private void clearSelections() {
		mSelectedGroupPositions = new SparseBooleanArray();
		mSelectedChildrenPositions = new SparseArray<SparseBooleanArray>();
	}

	/**
	 * Toggle a single child in action mode.
	 */
	public void toggleChildSelection(int groupPosition, int childPosition) {

		// This is to ensure mSelectedChildrenPositions.get doesn't throw an
		// exception when there is no initial group entry and so it is
		// definitely null
		SparseBooleanArray group = mSelectedChildrenPositions.get(groupPosition, null);
		// A missing entry means no child of this group is selected yet, so the toggle can only
		// select.
		if (group == null) {
			selectChild(groupPosition, childPosition, true);
		} else {
			selectChild(groupPosition, childPosition, !group.get(childPosition));
		}
	}

	public boolean isAllSelected() {
		// Compares the number of fully selected groups with the group count. With 3 groups and 2
		// fully selected this is false. With no groups at all it is true (0 == 0).
		return getGroupCount() == mSelectedGroupPositions.size();
	}

	public boolean toggleAllSelection() {
		boolean isAllSelected = !isAllSelected();

		selectAll(isAllSelected);
		return isAllSelected;
	}

	/**
	 * Select or remove all items in action mode.
	 */
	public void selectAll(boolean val) {

		// True rebuilds each group's child set from scratch, marking positions 0..n-1. False
		// simply replaces both maps with empty ones.
		if (val) {
			// Toggle all group selections
			for (int i = 0, count = getGroupCount(); i < count; i++) {
				mSelectedGroupPositions.put(i, true);

				// Toggle all group children selections
				final int childrenCount = getChildrenCount(i);
				SparseBooleanArray children = new SparseBooleanArray();
				for (int j = 0; j < childrenCount; j++) {
					children.put(j, true);
				}

				mSelectedChildrenPositions.put(i, children);
			}
		} else {
			clearSelections();
		}

		// Redraws the rows so their check boxes show the new selection.
		notifyDataSetChanged();
	}

	public void removeSelection() {
		clearSelections();
		notifyDataSetChanged();
	}

	/**
	 * Select or remove a single group in action mode.
	 */
	public void selectGroup(int groupPosition, boolean val) {
		if (val) {
			mSelectedGroupPositions.put(groupPosition, val);
		} else {
			// Deleting the key, rather than storing false, keeps mSelectedGroupPositions.size()
			// equal to the count of selected groups.
			mSelectedGroupPositions.delete(groupPosition);
		}
		// Update all children in the group
		toggleChildrenSelection(groupPosition, val);
	}

	/**
	 * Select or remove a single child in action mode.
	 */
	public void selectChild(int groupPosition, int childPosition, boolean value) {
		// This won't ever have a null exception here as you see it being
		// instantiated before each notifyDatasetChanged
		SparseBooleanArray group = mSelectedChildrenPositions.get(groupPosition);
		// The first selected child of a group creates that group's set. The set is stored back
		// into the map only at the end of this method.
		if (group == null) {
			group = new SparseBooleanArray();
		}
		if (value) {
			group.put(childPosition, value);
		} else {
			group.delete(childPosition);
		}

		// Check to see if all children are selected, because if they are, the
		// group checkbox will be toggled
		if (group.size() == getChildrenCount(groupPosition)) {
			mSelectedGroupPositions.put(groupPosition, true);
		} else {
			mSelectedGroupPositions.delete(groupPosition);
		}

		// Dropping an empty set means getSelectedChildCount and isSelectedChildItem fall back to 0
		// and false through their null checks.
		if (group.size() == 0) {
			mSelectedChildrenPositions.delete(groupPosition);
		} else {
			mSelectedChildrenPositions.put(groupPosition, group);
		}
	}

	/**
	 * Select or remove all children in a group. For use in action mode
	 */
	private void toggleChildrenSelection(int groupPosition, boolean value) {

		if (value) {
			final int childrenCount = getChildrenCount(groupPosition);
			SparseBooleanArray children = mSelectedChildrenPositions.get(groupPosition);
			if (children == null) {
				children = new SparseBooleanArray();
			}
			// Toggle all group children selections
			for (int j = 0; j < childrenCount; j++) {
				children.put(j, value);
			}
			mSelectedChildrenPositions.put(groupPosition, children);

		} else {
			// Removes all children of the group
			mSelectedChildrenPositions.delete(groupPosition);
		}
	}

	public int getSelectedChildCount(int groupPosition) {
		SparseBooleanArray children = mSelectedChildrenPositions.get(groupPosition, null);
		if (children == null)
			return 0;
		return children.size();
	}

	public boolean isSelectedGroupItem(int groupPosition) {
		return mSelectedGroupPositions.get(groupPosition, false);
	}

	public boolean isSelectedChildItem(int groupPosition, int childPosition) {
		SparseBooleanArray children = mSelectedChildrenPositions.get(groupPosition, null);
		if (children == null)
			return false;
		return children.get(childPosition, false);
	}

	/**
	 * Gets all the selected item IDs in the listView
	 */
	public long[] getSelectedGroupIds() {
		// SparseBooleanArray keys come out in ascending order, so the ids follow group order. Each
		// id equals its position, because of getGroupId.
		final int length = mSelectedGroupPositions.size();
		final long[] ids = new long[length];

		for (int i = 0; i < length; i++) {
			// 그룹의 아이디는 그룹 인덱스로 대체 하므로 substitue the groupId with the
			// group index given getGroupId SHOULD receive an int
			int k = mSelectedGroupPositions.keyAt(i);
			ids[i] = this.getGroupId(k);
		}
		return ids;
	}

	public long[] getSelectedChildrenIds(int groupPosition) {

		SparseBooleanArray children = mSelectedChildrenPositions.get(groupPosition, null);

		if (children == null)
			return new long[0];

		final int length = children.size();
		final long[] ids = new long[length];

		for (int i = 0; i < length; i++) {
			// Child ids come from each item's get_id(), not from its position. A selection of
			// children 0 and 2 therefore returns those two items' ids.
			ids[i] = this.getChildId(groupPosition, children.keyAt(i));
		}
		return ids;
	}

	@Override
	public int getGroupCount() {
		return mGroupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition).get_id();
	}

	@Override
	public boolean hasStableIds() {
		// Declares ids stable. Group ids are positions and child ids are item ids, so the group
		// ids stay valid only while the group order does not change.
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View view, ViewGroup parent) {
		if (view == null) {
			view = mInflater.inflate(R.layout.view_expandable_listview_section, parent, false);
		}
		TextView textView = ViewHolder.get(view, R.id.tv_section);
		textView.setSelected(true);
		textView.setText(mGroupList.get(groupPosition));

		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Reuses convertView when one is given, so every field below is reset on each bind, for
		// both modes.
		final View view = (convertView == null) ? mInflater.inflate(R.layout.listitem_podcast_episode_recently, parent, false) : convertView;

		CustomCheckBox check = ViewHolder.get(view, R.id.chkSelected);
		TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
		TextView tvChannelTitle = ViewHolder.get(view, R.id.tv_channel_name);
		TextView tvDuration = ViewHolder.get(view, R.id.tv_duration);
		G20ProgressWheel progWheel = ViewHolder.get(view, R.id.progBar);

		PodcastRecentlyItem item = mChildList.get(groupPosition).get(childPosition);
		tvTitle.setText(item.getTitle());
		tvChannelTitle.setText(item.getChannel_name());
		// An episode counts as playable if either its enclosure MIME type is in the accepted audio
		// list or its URL ends in .mp3.
		boolean isAvailableFormat = PodcastSupportFormatFilter.isAvailableAudioMimeType(item.getEnclosure_type()) || PodcastSupportFormatFilter.isAvailableAudioFileExtension(item.getEnclosure_url());


		if (TextUtils.isEmpty(item.getDuration())) {
			tvDuration.setVisibility(View.GONE);
		} else {
			tvDuration.setVisibility(View.VISIBLE);
			tvDuration.setText(item.getDuration());
		}

		// Selected control handling
		if (isActionMode()) {
			boolean isSelected = isSelectedChildItem(groupPosition, childPosition);
			check.setVisibility(View.VISIBLE);
			check.setChecked(isSelected);

			progWheel.setVisibility(View.GONE);
		} else {
			// download button handling
			check.setVisibility(View.GONE);
			progWheel.setVisibility(View.VISIBLE);

			long episodeId = item.getEpisode_id();
			// Runs one provider query per bound row. An empty string means there is no row, or no
			// path is recorded.
			String localPath = getLocalPath(episodeId);
			// A recorded path whose file is gone is cleared in the provider. Within each group,
			// the first item with the same episode id has its state and progress reset to 0, so
			// the wheel falls back to the download look. The break leaves only the inner loop.
			if (!TextUtils.isEmpty(localPath) && !Utils.isFileExists(localPath)) {
				GomAudioStoreHelper.Podcast.updateEpisodeLocalPath(mContext.getContentResolver(), episodeId, "");

				// DB에는 path가 있지만 실제 파일이 없는경우 provider 데이터 초기화
				for (ArrayList<PodcastRecentlyItem> list : mChildList) {
					for (PodcastRecentlyItem mItem : list) {
						long eid = mItem.getEpisode_id();
						if (eid == episodeId) {
							mItem.setState(0);
							mItem.setProgress(0);
							break;
						}
					}
				}
				// Null makes setDownloadStatusUI treat the episode as not downloaded.
				localPath = null;
			}

			setDownloadStatusUI(progWheel, episodeId, localPath, isAvailableFormat, item.getState(), item.getProgress());
		}

		return view;
	}

	/**
	 * Looks up the episode row by _id and returns its local_path. It returns an empty string when
	 * the cursor is null or empty, and throws if the column is missing. The cursor is closed in
	 * every case.
	 */
	private String getLocalPath(long episodeId) {
		ContentResolver cr = mContext.getContentResolver();
		Cursor cursor = null;

		String localPath = "";

		try {
			final String where = "_id = ? ";
			String[] args = { String.valueOf(episodeId) };
			cursor = cr.query(GomAudioStore.Podcast.Episodes.CONTENT_URI, null, where, args, null);

			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();

				localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return localPath;
	}

	/**
	 * The steps run in order, and each later step overrides the one before it. First the format
	 * enables or hides the wheel. Then a listener is picked from the wheel's current flags, which
	 * may be left over from a previous bind of this recycled view. Then the state switch sets the
	 * look. Last, a non-empty localPath forces the transferred look.
	 */
	private void setDownloadStatusUI(G20ProgressWheel progWheel, long episodeId, String localPath, boolean isAvailableFormat, int state, int progress) {
		if (isAvailableFormat) {
			progWheel.setTransferEnabled(true);
			progWheel.setVisibility(View.VISIBLE);
		} else {
			progWheel.setTransferEnabled(false);
			progWheel.setVisibility(View.GONE);
		}
		if (progWheel.isTransferred()) {
			progWheel.setOnClickListener(null);
		} else if (progWheel.isTransferring()) {
			progWheel.setOnClickListener(mOnClickCancelListener);
		} else {
			progWheel.setOnClickListener(mOnClickDownloadListener);
		}

		switch (state) {
		case 1:
			progWheel.setOnClickListener(mOnClickCancelListener);
			// A value of -1 gives no positive progress, so the wheel spins instead of showing an
			// arc.
			setProgressMode(progWheel, -1);
			break;
		case 2:
			if (progress == 100) {
				setDefaultMode(progWheel, true);
			} else {
				// Converts percent to degrees: 50 gives 180, and 25 gives 90. A value of 100 is
				// handled above as finished.
				setProgressMode(progWheel, (int) (progress * 3.6f));
				progWheel.setOnClickListener(mOnClickCancelListener);
			}
			break;
		case 3:
			setDefaultMode(progWheel, false);
			break;
		case 4:
			setDefaultMode(progWheel, true);
			break;
		default:
			setDefaultMode(progWheel, !TextUtils.isEmpty(localPath));
			break;
		}

		// An existing local file wins over any transfer state. For example, state 1 with a path
		// still ends in the transferred look.
		if (!TextUtils.isEmpty(localPath)) {
			setDefaultMode(progWheel, !TextUtils.isEmpty(localPath));
		}
	}

	// Progress Status
	private void setProgressMode(G20ProgressWheel progWheel, int progres) {
		// A positive value shows a fixed arc and stops any spin. A value of zero or below starts
		// the spin if it is not already running.
		if (progres > 0) {
			if (progWheel.isSpinning()) {
				progWheel.stopSpinning();
			}
		} else {
			if (!progWheel.isSpinning()) {
				progWheel.spin();
			}
		}

		progWheel.setProgress(progres);
		// Both setDefaultMode branches call this and then clear the transferring flag again
		// afterwards.
		progWheel.setTransferring(true);
	}

	// Default Status
	private void setDefaultMode(G20ProgressWheel progWheel, boolean isTransfered) {
		if (isTransfered) {
			progWheel.setTransferEnabled(false);
			// A full 360-degree arc with transfers disabled shows the episode as downloaded.
			setProgressMode(progWheel, 360);
		} else {
			progWheel.setTransferEnabled(true);
			setProgressMode(progWheel, 0);
			progWheel.setOnClickListener(null);
			// Clearing first and then setting leaves exactly the download listener on the wheel.
			progWheel.setOnClickListener(mOnClickDownloadListener);
		}
		progWheel.setTransferring(false);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void setOnDownloadListener(View.OnClickListener listener) {
		mOnClickDownloadListener = listener;
	}

	public void setOnCanelListener(View.OnClickListener listener) {
		mOnClickCancelListener = listener;
	}

	/**
	 * Within each group, only the first item with the matching episode id is updated. Nothing is
	 * redrawn here.
	 */
	public void updateItem(TransferItem item) {
		for (ArrayList<PodcastRecentlyItem> list : mChildList) {
			for (PodcastRecentlyItem mItem : list) {
				long episodeId = mItem.getEpisode_id();
				if (episodeId == item.mEpisodeId) {
					mItem.setState(item.mState);
					mItem.setProgress(item.mProgress);
					break;
				}
			}
		}
	}
}
