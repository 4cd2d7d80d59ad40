/*
 * Base adapter for the now-playing queue: rows are drawn from a cursor, but row order and count
 * come from a list of audio ids given at construction. Each row is found by binary-searching the
 * cursor's id column, which needs the cursor sorted ascending by that column. An id with no match
 * is removed from the service queue and dropped from the list on a later handler pass.
 * Drag-and-drop moves and removals keep the id list and the service queue in step, and a
 * position-keyed selection set backs action mode.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.WeakHandler;
import com.mobeta.android.dslv.DragSortListView;
import com.squareup.picasso.Picasso;

import java.util.Vector;

public abstract class AbsNowPlayingAdapter extends CursorAdapter implements DragSortListView.DragSortListener {

	private int						mLayoutId;
	protected LayoutInflater		mInflater;
	public Context					mContext;
	public Picasso					mPicasso;
	public AudioServiceInterface	mServiceInterface;
	private boolean					isActionMode;
	private ListView				mListView;
	private String					mIdColName;
	/**
	 * Stays -1 until the first row is bound.
	 */
	protected int					mCurrentListPosition = -1;
	private Vector<Long>			mIdList = new Vector<Long>();
	private SparseBooleanArray		mSelectedItemPositions;
	private int						mQueueId = -1;

	private WeakHandler				mWeakHandler = new WeakHandler();

	public AbsNowPlayingAdapter(Context context, AudioServiceInterface serviceInterface, ListView listView, int queueId, long[] ids, String idColName) {
		this(context, serviceInterface, listView, queueId, ids, idColName, 0);
	}

	public AbsNowPlayingAdapter(Context context, AudioServiceInterface serviceInterface, ListView listView, int queueId, long[] ids, String idColName, int layoutId) {
		super(context, null, 0);
		mPicasso = GomAudioApplication.getInstance().getPicasso();
		mContext = context;
		mServiceInterface = serviceInterface;
		mListView = listView;
		mQueueId = queueId;
		mInflater = LayoutInflater.from(mContext);
		mIdColName = idColName;
		mLayoutId = layoutId;

		// Null ids leave the list empty; otherwise the ids are kept in the given order, which
		// becomes the display order.
		int size = ((ids == null) ? 0 : ids.length);
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				mIdList.add(ids[i]);
			}
		}

		mSelectedItemPositions = new SparseBooleanArray();
	}

	public ListView getListView() {
		return mListView;
	}

	public int getLayoutId() {
		return mLayoutId;
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		
		// Selected positions belong to the old cursor's rows, so they are dropped whenever the
		// cursor changes.
		mSelectedItemPositions.clear();
		
		return super.swapCursor(newCursor);
	}

	@Override
	public int getCount() {
		// The count is the id list's size rather than the cursor's, and it is zero while the
		// cursor is missing or empty.
		return ((getCursor() != null) && (getCursor().getCount() > 0)) ? mIdList.size() : 0;
	}

	@Override
	public Cursor getItem(int position) {
		return getMappedCursor(position);
	}

	@Override
	public long getItemId(int position) {
		return mIdList.get(position);
	}

	/**
	 * Returns the shared cursor moved to the row whose id equals the id at this position, or null.
	 * For example, with cursor ids 3, 7, 9 and target 7, the first mid is 1 and matches at once.
	 * Any exception, such as a missing column or a null cursor, also yields null.
	 */
	protected Cursor getMappedCursor(int position)
	{
		try {
			long targetAudioId = getItemId(position);

			Cursor cursor = getCursor();
			int count = cursor.getCount();

			int idColIndex = cursor.getColumnIndexOrThrow(mIdColName);

			int lower = 0;
			int upper = count - 1;
			int mid;

			while (lower <= upper) {
				mid = (lower + upper) / 2;
				cursor.moveToPosition(mid);

				long currAudioId = cursor.getLong(idColIndex);
				if (currAudioId < targetAudioId) {
					lower = mid + 1;
				} else if (currAudioId > targetAudioId) {
					upper = mid - 1;
				} else {
					return cursor;
				}
		    }

			// Reached only when the search has used up its range, meaning the id is absent from
			// the cursor, so it is dropped from the service queue.
			if (lower > upper) {
				mServiceInterface.removeQueueByAudioIds(mQueueId, new long[] {targetAudioId});
			}

		} catch (Exception e) {
			// ignore...
		}

		return null;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// Converts the queue position into the matching cursor position before delegating.
		return super.getDropDownView(getMappedCursor(position).getPosition(), convertView, parent);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A missing row is taken out of mIdList later through the handler rather than during
		// layout. The size check there covers a list that has shrunk in the meantime, and an empty
		// View is returned so this position still has a view.
		Cursor entry = getMappedCursor(position);
		if (entry == null) {
			
			mWeakHandler.post(new Runnable() {
				@Override
				public void run() {
	        		if (position < mIdList.size()) {
	        			mIdList.remove(position);
	        		}
	        		notifyDataSetChanged();
				}
			});
			
       		return new View(mContext);
		}

		int listPosition = entry.getPosition();
		// Records the queue position of the row being bound, so subclasses can read it through
		// getCurrentListPosition while super.getView binds the cursor row.
		mCurrentListPosition = position;
		return super.getView(listPosition, convertView, parent);
	}

	public boolean toggleAllSelection() {

		boolean selected = !isAllSelected();

		selectAll(selected);

		return selected;
	}

	public void toggleSelection(int position) {

		boolean selected = !mSelectedItemPositions.get(position, false);
		selectView(position, selected);
	}

	public boolean isAllSelected() {

		// This works because the set only ever holds true entries; for example, 4 rows with 4 keys
		// reads as all selected.
		return getCount() == mSelectedItemPositions.size();
	}

	public void selectAll(boolean selected) {

		if (selected) {
			for (int i = 0, count = getCount(); i < count; i++) {
				mSelectedItemPositions.put(i, true);
			}
		} else {
			mSelectedItemPositions.clear();
		}

		notifyDataSetChanged();
	}

	public void selectView(int position, boolean selected) {
		
		if (selected) {
			mSelectedItemPositions.put(position, selected);
		} else {
			mSelectedItemPositions.delete(position);
		}

		notifyDataSetChanged();
	}
	
	public int getSelectedCount() {
		
		return mSelectedItemPositions.size();
	}

	public boolean isSelectedItem(int position) {

		return mSelectedItemPositions.get(position, false);
	}

	/**
	 * Each selected position is mapped through the id list, so the ids come out in ascending
	 * position order.
	 */
	public long[] getSelectedItemIds() {

		int arraySize = mSelectedItemPositions.size();
		long[] selectedItemIds = new long[arraySize];
		
		for (int i = 0; i < arraySize; i++) {
			selectedItemIds[i] = getItemId(mSelectedItemPositions.keyAt(i));
		}
		
		return selectedItemIds;
	}
	
	public void setActionMode(boolean isActionMode) {
		
		this.isActionMode = isActionMode;
		
		mSelectedItemPositions.clear();
		
		notifyDataSetChanged();
	}

	public boolean isActionMode() {
		return isActionMode;
	}
	
	protected int getCurrentListPosition() {
		return mCurrentListPosition;
	}

	@Override
	public void drop(int from, int to) {

		if (from == to)
			return;
		
		// The service queue is moved first, then the same move is applied to the id list. For
		// example, [a, b, c] with from 0 and to 2 becomes [b, c, a].
		mServiceInterface.moveQueueItem(mQueueId, from, to);
		long temp = mIdList.remove(from);
		mIdList.insertElementAt(temp, to);
		
		notifyDataSetChanged();
	}

	@Override
	public void remove(int which) {

		// The id is read before mIdList.remove, because removing shifts every later id down by
		// one.
		removeDatabaseItems(new long[] { getItemId(which) });
		mIdList.remove(which);
		mServiceInterface.removeQueue(mQueueId, which);
		notifyDataSetChanged();
	}
	
	@Override
	public void drag(int from, int to) {
	}

	protected void removeAudioIds(long[] removeIds) {

		if (removeIds != null) {

			removeDatabaseItems(removeIds);

			for (int i = 0; i < removeIds.length; i++) {
				// Long.valueOf makes Vector remove the matching element rather than the one at
				// that index, and only the first occurrence of each id is removed.
				mIdList.remove(Long.valueOf(removeIds[i]));
			}

			mServiceInterface.removeQueueByAudioIds(mQueueId, removeIds);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Only the cloud and music-cast queues also delete rows from their content providers; for
	 * example, ids {4, 9} build the selection "_id IN (4, 9)".
	 */
	private void removeDatabaseItems(long[] audioIds) {
		
		// 최신 재생 리스트의 Cloud의 경우 DataBase에서 삭제 해 준다. 
		if (mQueueId == Constants.PLAYQUEUE_ID_CLOUD) {
			if (audioIds != null) {
				StringBuilder builder = new StringBuilder();
				builder.append("_id").append(" IN (");
				for (int i = 0; i < audioIds.length; i++) {
					long audioId = audioIds[i];
					if (i == 0) {
						builder.append(audioId);
					} else {
						builder.append(", ").append(audioId);
					}
				}
				builder.append(")");
				
				mContext.getContentResolver().delete(GomCloudStore.CloudePlayList.getContentUri(), builder.toString(), null);
			}
		}
		// 음악 스트리밍 재생목록 삭제시 DataBase에서 삭제 해 라준다. 
		else if (mQueueId == Constants.PLAYQUEUE_ID_MUSICCAST) {
			if (audioIds != null) {
				StringBuilder builder = new StringBuilder();
				builder.append("_id").append(" IN (");
				for (int i = 0; i < audioIds.length; i++) {
					long audioId = audioIds[i];
					if (i == 0) {
						builder.append(audioId);
					} else {
						builder.append(", ").append(audioId);
					}
				}
				builder.append(")");
				
				mContext.getContentResolver().delete(GomAudioStore.MusicCast.PlayList.CONTENT_URI, builder.toString(), null);
			}
		}
	}

	public int[] getSelectedItemPositions() {
		int count = mSelectedItemPositions.size();
		int[] positions = new int[count];
		for (int i = 0; i < count; i++) {
			positions[i] = mSelectedItemPositions.keyAt(i);
		}

		return positions;
	}
}
