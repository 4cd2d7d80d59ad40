/*
 * Adds multi-selection to a CursorAdapter by keeping selected row positions in a
 * SparseBooleanArray, with deselected keys deleted. Swapping in a new cursor clears the set unless
 * keepSelectedPosition(true) was called first. selectAll and removeSelection call
 * notifyDataSetChanged. toggleSelection and selectView only change the set, so a single toggle is
 * not redrawn by this class.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseBooleanArray;

import androidx.cursoradapter.widget.CursorAdapter;

public abstract class SelectableCursorAdapter extends CursorAdapter {
	/**
	 * When true, positions survive swapCursor and are then read as row indexes of the new cursor.
	 */
	private boolean mkeepSelectedPositionWhenCursorSwap = false;
	private SparseBooleanArray mSelectedItemPositions;

	public SelectableCursorAdapter(Context context, Cursor c, boolean autoRequery) {
		super(context, c, autoRequery);
		mSelectedItemPositions = new SparseBooleanArray();
	}

	public SelectableCursorAdapter(Context context, Cursor c, int flags) {
		super(context, c, flags);
		mSelectedItemPositions = new SparseBooleanArray();
	}

	public void keepSelectedPosition(boolean keep) {
		mkeepSelectedPositionWhenCursorSwap = keep;
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		// clear selected positions unless they should be kept.
		if (mkeepSelectedPositionWhenCursorSwap == false) {
			// The reset happens before super.swapCursor notifies observers, so rows rebound for
			// the new cursor already read the empty selection.
			mSelectedItemPositions = new SparseBooleanArray();
		}

		return super.swapCursor(newCursor);
	}

	public void toggleSelection(int position) {
		boolean newCheckValue = !mSelectedItemPositions.get(position, false);

		selectView(position, newCheckValue);
	}

	public boolean isAllSelected() {
		// Only the counts are compared. For a cursor of 5 rows with positions 0–4 stored, 5 == 5
		// gives true, and a null cursor with no selection gives 0 == 0.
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
				// Existing true keys are simply overwritten, so the set ends with exactly endCount
				// entries when it held no keys at or beyond endCount.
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
			// Keys come out in ascending position order, and getItemId turns each one into the row
			// id from the cursor.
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
