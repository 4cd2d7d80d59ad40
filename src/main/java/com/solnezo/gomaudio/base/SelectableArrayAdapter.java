/*
 * Adds multi-selection to ArrayAdapter by storing selected positions in a SparseBooleanArray. Only
 * selected keys are kept, because deselecting deletes the key, so the array's size is the selected
 * count. Single changes go through selectView, which updates the set and then redraws only that
 * row if it is on screen. Bulk changes in selectAll and removeSelection rebuild or reset the set
 * and call notifyDataSetChanged. clear() drops the selection along with the items.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.List;

public class SelectableArrayAdapter<T> extends ArrayAdapter<T> {
	private SparseBooleanArray mSelectedItems;

	public SelectableArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);
		init();
	}

	public SelectableArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
		super(context, resource, textViewResourceId, objects);
		init();
	}

	public SelectableArrayAdapter(Context context, int resource, int textViewResourceId) {
		super(context, resource, textViewResourceId);
		init();
	}

	public SelectableArrayAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		init();
	}

	public SelectableArrayAdapter(Context context, int resource, T[] objects) {
		super(context, resource, objects);
		init();
	}

	public SelectableArrayAdapter(Context context, int resource) {
		super(context, resource);
		init();
	}

	private void init() {
		mSelectedItems = new SparseBooleanArray();
	}

	@Override
	public void clear() {
		super.clear();

		// The old positions would point past the emptied list, so the selection is replaced
		// together with the items.
		mSelectedItems = new SparseBooleanArray();
	}

	public void toggleSelection(AdapterView<?> adapterView, final int position) {
		// A missing key reads as false, so the first toggle on a position selects it.
		final boolean isCheck = !mSelectedItems.get(position, false);
		selectView(adapterView, position, isCheck);
	}

	public void toggleSelectionForce(AdapterView<?> adapterView, final int position) {
		// This always selects, so calling it twice leaves the item selected instead of flipping it
		// back.
		final boolean isCheck = true;
		selectView(adapterView, position, isCheck);
	}

	public final void invalidateAdapterView(AdapterView<?> adapterView, final int position) {
		if (position > -1 && adapterView != null) {
			final int firstIdx = adapterView.getFirstVisiblePosition();
			final int lastIdx = adapterView.getLastVisiblePosition();

			// refresh visible view only.
			if (position >= firstIdx && position <= lastIdx) {
				// Child views are indexed from the first visible position: with first=10 and
				// position=12 this is child 2. Passing that child as convertView lets getView
				// rebind the row in place without a full notifyDataSetChanged.
				View childView = adapterView.getChildAt(position - firstIdx);
				adapterView.getAdapter().getView(position, childView, adapterView);
			}
		}
	}

	public boolean isAllSelected() {
		// This is true when the stored count equals the item count. An empty adapter with no
		// selection gives 0 == 0, so it reports true.
		return getCount() == mSelectedItems.size();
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
				// Keys that are already true are overwritten, not duplicated, so after the loop
				// the size is endCount.
				mSelectedItems.put(ix, true);
			}
		} else {
			mSelectedItems = new SparseBooleanArray();
		}

		// re-draw
		notifyDataSetChanged();
	}

	public void removeSelection() {
		mSelectedItems = new SparseBooleanArray();

		// re-draw
		notifyDataSetChanged();
	}

	public void selectView(AdapterView<?> adapterView, int position, boolean value) {
		if (value) {
			mSelectedItems.put(position, value);
		} else {
			mSelectedItems.delete(position);
		}

		// refresh only changed view if it's needed.
		invalidateAdapterView(adapterView, position);
	}

	public int getSelectedCount() {
		return mSelectedItems.size();
	}

	public boolean isSelectedItem(int position) {
		return mSelectedItems.get(position, false);
	}

	public long[] getSelectedItemIds() {
		final int selectedAll = mSelectedItems.size();
		final long[] ItemIds = new long[selectedAll];

		for (int ix = 0; ix < selectedAll; ix++) {
			// keyAt walks the keys in ascending order, so the ids come back in list-position
			// order, each mapped through getItemId.
			ItemIds[ix] = getItemId(mSelectedItems.keyAt(ix));
		}

		return ItemIds;
	}

	public int[] getSelectedItemPositions() {
		final int selectedAll = mSelectedItems.size();
		final int[] positions = new int[selectedAll];

		for (int ix = 0; ix < selectedAll; ix++) {
			positions[ix] = mSelectedItems.keyAt(ix);
		}

		return positions;
	}
}
