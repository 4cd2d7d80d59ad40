package com.solnezo.gomaudio.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;

/**
 * Fragment showing an ExpandableListView (id "list" in the subclass's layout, with "empty" as
 * its empty view), in the manner of ListFragment.
 */
public class ExpandableListFragment extends Fragment {

    private ExpandableListView mList;
    private ExpandableListAdapter mAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        mList = null;
        super.onDestroyView();
    }

    private void ensureList() {
        if (mList != null) {
            return;
        }
        View root = getView();
        if (root == null) {
            return;
        }
        View list = root.findViewById(R.id.list);
        if (list == null) {
            list = root.findViewById(android.R.id.list);
        }
        if (list instanceof ExpandableListView) {
            mList = (ExpandableListView) list;
            View empty = root.findViewById(R.id.empty);
            if (empty != null) {
                mList.setEmptyView(empty);
            }
            if (mAdapter != null) {
                mList.setAdapter(mAdapter);
            }
        }
    }

    public ExpandableListView getExpandableListView() {
        ensureList();
        return mList;
    }

    public void setListAdapter(ExpandableListAdapter adapter) {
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
            list.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void setListShownNoAnimation(boolean shown) {
        setListShown(shown);
    }
}
