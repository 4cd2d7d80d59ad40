/*
 * Finds the list lazily in the inflated view and caches it in mList until onDestroyView, so every
 * accessor goes through ensureList. An adapter given before the view exists is kept in mAdapter
 * and attached when the list is found, so setExpandableListAdapter can be called at any point in
 * the lifecycle. Group and child taps go to overridable methods that return false unless a
 * subclass changes them.
 */
package com.solnezo.gomaudio.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment showing an ExpandableListView (android:id/list in the subclass's layout, with
 * android:id/empty as its empty view), in the manner of ListFragment.
 */
public class ExpandableListFragment extends Fragment {

    /**
     * Null before the view exists, after onDestroyView, or when the layout has no
     * ExpandableListView under android:id/list.
     */
    private ExpandableListView mList;
    /**
     * Outlives the view, so a rebuilt view gets the same adapter back in ensureList.
     */
    private ExpandableListAdapter mAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference before the view goes lets ensureList find the new list once the
        // view is recreated, instead of returning the destroyed one.
        mList = null;
        super.onDestroyView();
    }

    private void ensureList() {
        // Returns at once when the list is cached, so the adapter and listener setup below runs
        // once per view.
        if (mList != null) {
            return;
        }
        View root = getView();
        // Before onCreateView returns, or after the view is gone, there is nothing to search, and
        // mList stays null.
        if (root == null) {
            return;
        }
        View list = root.findViewById(android.R.id.list);
        // A view under that id that is not an ExpandableListView is ignored, so every accessor
        // then returns null.
        if (list instanceof ExpandableListView) {
            mList = (ExpandableListView) list;
            View empty = root.findViewById(android.R.id.empty);
            if (empty != null) {
                mList.setEmptyView(empty);
            }
            if (mAdapter != null) {
                mList.setAdapter(mAdapter);
            }
            mList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return onListGroupItemClick(parent, v, groupPosition, id);
                }
            });
            mList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    return onListChildItemClick(parent, v, groupPosition, childPosition, id);
                }
            });
        }
    }

    /**
     * A tap on a group row. Returning true consumes it; false lets the list expand or collapse it.
     */
    public boolean onListGroupItemClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    /**
     * A tap on a child row. Returning true tells the list the tap was handled.
     */
    public boolean onListChildItemClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    /**
     * Redraws the row at this flat list position if it is on screen.
     */
    public void invalidateListView(int position) {
        ExpandableListView listView = getExpandableListView();
        // Negative positions and a missing list do nothing.
        if (position <= -1 || listView == null) {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        // Example: with rows 10 to 15 on screen, position 12 refreshes child 2 of the list view;
        // position 20 is skipped because it gets bound when it scrolls into view.
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View view = listView.getChildAt(position - firstVisiblePosition);
            // getAdapter gives the list's flat adapter, which counts group and child rows together
            // as the position does, and passing the existing row as convertView rebinds that same
            // view in place.
            listView.getAdapter().getView(position, view, listView);
        }
    }

    public ExpandableListView getExpandableListView() {
        ensureList();
        return mList;
    }

    public void setExpandableListAdapter(ExpandableListAdapter adapter) {
        // Stored first, so a list found later still receives it.
        mAdapter = adapter;
        ExpandableListView list = getExpandableListView();
        if (list != null) {
            list.setAdapter(adapter);
        }
    }

    public ExpandableListAdapter getExpandableListAdapter() {
        return mAdapter;
    }

    public void setListShown(boolean shown) {
        ExpandableListView list = getExpandableListView();
        if (list != null) {
            // GONE rather than INVISIBLE, so the hidden list takes no room in the layout.
            list.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same as setListShown: no animation is played.
     */
    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown);
    }
}
