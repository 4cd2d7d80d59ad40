/*
 * Tracks selection in an expandable cursor tree as a set of selected group positions plus, for
 * each group, a set of selected child positions. The two are kept consistent. Selecting a group
 * selects all its children, and changing one child marks the group selected exactly when every
 * child is selected. Child sets that become empty are removed, so a missing entry means nothing in
 * that group is selected. Both sets are reset whenever a new group cursor is set. Children are
 * bound through an overload that also receives the group position.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;

public abstract class SelectableCursorTreeAdapter extends CursorTreeAdapter {
	private SparseBooleanArray mSelectedGroupPositions;
	/**
	 * Keyed by group position, each value holds that group's selected child positions. A group
	 * with no selected child has no entry.
	 */
	private SparseArray<SparseBooleanArray> mSelectedChildrenPositions;

	public SelectableCursorTreeAdapter(Cursor cursor, Context context, boolean autoRequery) {
		super(cursor, context, autoRequery);
		clearSelections();
	}

	public SelectableCursorTreeAdapter(Cursor cursor, Context context) {
		super(cursor, context);
		clearSelections();
	}

	/**
	 * This is final and empty so subclasses must bind children through the overload that takes a
	 * group position, which getChildView calls.
	 */
	@Override
	protected final void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
	}

	protected abstract void bindChildView(View view, int groupPosition, Cursor cursor, boolean isLastChild);

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// super.getChildView creates or reuses the view and runs the empty bind. The overload then
		// binds it, with getChild supplying the child cursor moved to childPosition.
		View childView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

		bindChildView(childView, groupPosition, getChild(groupPosition, childPosition), isLastChild);

		return childView;
	}

	@Override
	public void setGroupCursor(Cursor cursor) {
		super.setGroupCursor(cursor);

		// Positions from the old group cursor would mark the wrong groups, so every selection is
		// dropped once the new cursor is in place.
		clearSelections();
	}

	private void clearSelections() {
		mSelectedGroupPositions = new SparseBooleanArray();
		mSelectedChildrenPositions = new SparseArray<SparseBooleanArray>();
	}

	public void toggleGroupSelection(final int groupPosition) {
		final boolean isCheck = !mSelectedGroupPositions.get(groupPosition, false);
		selectGroup(groupPosition, isCheck);
	}

	public void toggleChildSelection(int groupPosition, int childPosition) {
		// With no child set for the group, nothing in it is selected, so this branch always
		// selects.
		final SparseBooleanArray childArray = mSelectedChildrenPositions.get(groupPosition, null);

		if (childArray == null) {
			// select child.
			selectChild(groupPosition, childPosition, true);
		} else {
			final boolean isCheck = !childArray.get(childPosition);
			selectChild(groupPosition, childPosition, isCheck);
		}
	}

	public boolean isAllSelected() {
		// Only group entries are counted, and a group entry exists only when all its children are
		// selected.
		return getGroupCount() == mSelectedGroupPositions.size();
	}

	public boolean toggleAllSelection() {
		final boolean isCheckAll = !isAllSelected();

		selectAll(isCheckAll);
		return isCheckAll;
	}

	public void selectAll(boolean isCheckAll) {
		if (isCheckAll) {
			final int groupCount = getGroupCount();

			// select group
			for (int groupPos = 0; groupPos < groupCount; groupPos++) {
				// select group
				mSelectedGroupPositions.put(groupPos, true);

				// select children
				final int childCount = getChildrenCount(groupPos);
				// A fresh array per group replaces any partial set that was stored for it.
				final SparseBooleanArray childrenSelected = new SparseBooleanArray();

				for (int childPos = 0; childPos < childCount; childPos++) {
					childrenSelected.put(childPos, true);
				}

				// add child array
				mSelectedChildrenPositions.put(groupPos, childrenSelected);
			}
		} else {
			// deselect all.
			clearSelections();
		}

		// re-draw
		notifyDataSetChanged();
	}

	public void removeSelection() {
		clearSelections();

		// re-draw
		notifyDataSetChanged();
	}

	public void selectGroup(int groupPosition, boolean isCheck) {
		if (isCheck) {
			mSelectedGroupPositions.put(groupPosition, isCheck);
		} else {
			mSelectedGroupPositions.delete(groupPosition);
		}

		// & toggle listview children group all selected
		toggleChildrenSelection(groupPosition, isCheck);
	}

	public void selectChild(int groupPosition, int childPosition, boolean isCheck) {
		// get childarray
		SparseBooleanArray childrenArrary = mSelectedChildrenPositions.get(groupPosition);
		// A new array is made when the group has none, and it is stored only if it ends up
		// non-empty.
		if (childrenArrary == null) {
			childrenArrary = new SparseBooleanArray();
		}

		if (isCheck) {
			childrenArrary.put(childPosition, true);
		} else {
			childrenArrary.delete(childPosition);
		}

		// Example: a group has 3 children and 2 are selected. Selecting the third makes the size
		// 3, so the group is marked selected, and deselecting any child removes the mark. A group
		// with 0 children becomes selected when its last selection is removed, because 0 == 0.
		if (childrenArrary.size() == getChildrenCount(groupPosition)) {
			// if group has all children selected.
			mSelectedGroupPositions.put(groupPosition, true);
		} else {
			mSelectedGroupPositions.delete(groupPosition);
		}

		if (childrenArrary.size() == 0) {
			// if no selected item.
			mSelectedChildrenPositions.delete(groupPosition);
		} else {
			mSelectedChildrenPositions.put(groupPosition, childrenArrary);
		}
	}

	/**
	 * Only selectGroup calls this. Selecting adds children 0..childCount-1 to any existing set,
	 * and deselecting removes the group's whole set.
	 */
	private void toggleChildrenSelection(int groupPosition, boolean isCheck) {
		if (isCheck) {
			// get group's children view count
			final int childCount = getChildrenCount(groupPosition);

			SparseBooleanArray childrenArrary = mSelectedChildrenPositions.get(groupPosition);
			if (childrenArrary == null) {
				childrenArrary = new SparseBooleanArray();
			}

			for (int childPosition = 0; childPosition < childCount; childPosition++) {
				childrenArrary.put(childPosition, true);
			}

			mSelectedChildrenPositions.put(groupPosition, childrenArrary);
		} else {
			// remove children array
			mSelectedChildrenPositions.delete(groupPosition);
		}
	}

	public int getSelectedGroupCount() {
		return mSelectedGroupPositions.size();
	}

	public int getSelectedChildCount(int groupPosition) {
		final SparseBooleanArray childrenArrary = mSelectedChildrenPositions.get(groupPosition, null);
		if (childrenArrary == null) {
			return 0;
		}

		return childrenArrary.size();
	}

	public boolean isSelectedGroupItem(int groupPosition) {
		return mSelectedGroupPositions.get(groupPosition, false);
	}

	public boolean isSelectedChildItem(int groupPosition, int childPosition) {
		final SparseBooleanArray childrenArrary = mSelectedChildrenPositions.get(groupPosition, null);
		if (childrenArrary == null) {
			return false;
		} else {
			return childrenArrary.get(childPosition, false);
		}
	}

	public long[] getSelectedGroupIds() {
		final int selectedAll = mSelectedGroupPositions.size();
		final long[] ItemIds = new long[selectedAll];

		for (int ix = 0; ix < selectedAll; ix++) {
			// Keys come out in ascending group order, and getGroupId maps each to its id.
			ItemIds[ix] = getGroupId(mSelectedGroupPositions.keyAt(ix));
		}

		return ItemIds;
	}

	public long[] getSelectedChildrenIds(int groupPosition) {
		final SparseBooleanArray childrenArrary = mSelectedChildrenPositions.get(groupPosition, null);
		if (childrenArrary == null) {
			// With no set for the group, nothing is selected, so the result is an empty array
			// rather than null.
			return new long[0];
		}

		final int selectedAll = childrenArrary.size();
		final long[] ItemIds = new long[selectedAll];

		for (int ix = 0; ix < selectedAll; ix++) {
			ItemIds[ix] = getChildId(groupPosition, childrenArrary.keyAt(ix));
		}

		return ItemIds;
	}
}
