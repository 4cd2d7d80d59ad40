/*
 * Keeps multi-selection state for a DragSortCursorAdapter as a SparseBooleanArray of selected
 * positions, where a key exists only while it is selected. A cursor swap clears the state unless
 * keepSelectedPosition(true) was set beforehand. selectAll and removeSelection redraw with
 * notifyDataSetChanged, while toggleSelection and selectView only update the set. Positions are
 * stored exactly as passed in, and nothing here moves them when rows are dragged to new places.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseBooleanArray;

import com.mobeta.android.dslv.DragSortCursorAdapter;

public abstract class SelectableDragSortCursorAdapter extends DragSortCursorAdapter {
	/**
	 * When true, stored positions carry over to the new cursor by index.
	 */
	private boolean keepSelectedPositionWhenCursorSwap = false;
	private SparseBooleanArray mSelectedItemPositions;

	public SelectableDragSortCursorAdapter(Context context, Cursor c) {
		super(context, c);

		mSelectedItemPositions = new SparseBooleanArray();
	}

	public SelectableDragSortCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);

		mSelectedItemPositions = new SparseBooleanArray();
	}

	public SelectableDragSortCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);

		mSelectedItemPositions = new SparseBooleanArray();
	}

	public void keepSelectedPosition(boolean keep) {
		keepSelectedPositionWhenCursorSwap = keep;
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		// clear selected positions unless they should be kept.
		if (keepSelectedPositionWhenCursorSwap == false) {
			// The reset comes before super.swapCursor, so views rebound for the new cursor already
			// see an empty selection.
			mSelectedItemPositions = new SparseBooleanArray();
		}

		return super.swapCursor(newCursor);
	}

	public void toggleSelection(int position) {
		boolean newCheckValue = !mSelectedItemPositions.get(position, false);

		selectView(position, newCheckValue);
	}

	public boolean isAllSelected() {
		// The counts are compared, not the keys. An empty list with nothing selected reports true,
		// because 0 == 0.
		return getCount() == mSelectedItemPositions.size();
	}

	public boolean toggleAllSelection() {
		final boolean isCheckAll = !isAllSelected();

		selectAll(isCheckAll);
		return isCheckAll;
	}

	public void selectAll(boolean isCheckAll) {
		if (isCheckAll) {
			final int endCount = getCount();

			for (int ix = 0; ix < endCount; ix++) {
				// Keys that are already set are overwritten, not added twice, so the size reaches
				// getCount().
				mSelectedItemPositions.put(ix, true);
			}
		} else {
			mSelectedItemPositions = new SparseBooleanArray();
		}

		// re-draw
		notifyDataSetChanged();
	}

	public void removeSelection() {
		mSelectedItemPositions = new SparseBooleanArray();

		// re-draw
		notifyDataSetChanged();
	}

	public void selectView(int position, boolean value) {
		if (value) {
			mSelectedItemPositions.put(position, value);
		} else {
			mSelectedItemPositions.delete(position);
		}
	}

	public int getSelectedCount() {
		return mSelectedItemPositions.size();
	}

	public boolean isSelectedItem(int position) {
		return mSelectedItemPositions.get(position, false);
	}

	public long[] getSelectedItemIds() {
		final int selectedAll = mSelectedItemPositions.size();
		final long[] ItemIds = new long[selectedAll];

		for (int ix = 0; ix < selectedAll; ix++) {
			// Ids follow ascending position order, with each position resolved through getItemId.
			ItemIds[ix] = getItemId(mSelectedItemPositions.keyAt(ix));
		}

		return ItemIds;
	}

	public int[] getSelectedItemPositions() {
		final int selectedAll = mSelectedItemPositions.size();
		final int[] positions = new int[selectedAll];

		for (int ix = 0; ix < selectedAll; ix++) {
			positions[ix] = mSelectedItemPositions.keyAt(ix);
		}

		return positions;
	}
}
