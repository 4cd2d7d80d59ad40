/*
 * Feeds an ExpandableListView for the navigation drawer from a list of top-level menu items and a
 * parallel list that holds each group's child entries at the same index. Group rows show an icon
 * and a title; child rows show a title and a selection state. selectedChild sets that state for
 * one child, clears it for its siblings, then asks the list to redraw. IDs are plain positions,
 * reported as stable.
 */
package com.solnezo.gomaudio.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.ViewHolder;

import java.util.ArrayList;

public class DrawerMenuExAdapter extends BaseExpandableListAdapter{

	private Context mContext = null;
	private ArrayList<DrawerMenuItem> mGroupList = null;
	private ArrayList<ArrayList<DrawerMenuItemChild>> mChildList = null;
	private LayoutInflater	mInflater = null;

	/**
	 * The lists are kept by reference, so later changes to them show up after
	 * notifyDataSetChanged.
	 */
	public DrawerMenuExAdapter(Context c, ArrayList<DrawerMenuItem> groupList, ArrayList<ArrayList<DrawerMenuItemChild>> childList) {
		mContext = c;
		mInflater = LayoutInflater.from(mContext);

		mGroupList = groupList;
		mChildList = childList;
	}

	@Override
	public int getGroupCount() {
		if (mGroupList != null)
			return mGroupList.size();

		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null child list or a group index with no entry makes the catch return 0 children.
		try {
			return mChildList.get(groupPosition).size();
		} catch (Exception e) {
		}

		return 0;
	}

	@Override
	public DrawerMenuItem getGroup(int groupPosition) {

		// Only a null or empty list is guarded, so callers must pass a valid position.
		if (mGroupList != null && mGroupList.size() > 0)
			return mGroupList.get(groupPosition);

		return null;
	}

	@Override
	public DrawerMenuItemChild getChild(int groupPosition, int childPosition) {
		if (mChildList != null && mChildList.size() > 0 && mChildList.get(groupPosition).size() > 0)
			return mChildList.get(groupPosition).get(childPosition);

		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child IDs repeat across groups, because only the child position is returned.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call; convertView is not reused for group rows.
		convertView = mInflater.inflate(R.layout.listitem_drawer, parent, false);

		ImageView iconView = convertView.findViewById(R.id.icon);
		TextView titleView = convertView.findViewById(R.id.title);
		DrawerMenuItem item = getGroup(groupPosition);
		if (item != null) {
			iconView.setImageResource(item.getIconId());
			String title = mContext.getString(item.getTitleId());
			titleView.setText(title);

			// 타이틀이 두줄 이상일 경우 글자크기를 줄여준다.
			if (title.contains("\n")) {
				// setTextSize(int) takes scaled pixels, so two-line titles get 10sp and all other
				// titles get 15sp.
				titleView.setTextSize(10);
			} else {
				titleView.setTextSize(15);
			}
		}

		return convertView;
	}

	/**
	 * 각 Drawer의 child 상태를 업데이트 한다. ( boolean isSelected )
	 * @param groupPosition
	 * @param childPosition
	 */
	public void selectedChild(int groupPosition, int childPosition) {
		// A childPosition outside 0..count-1 leaves every child of the group unselected.
		int childCount = getChildrenCount(groupPosition);

		for (int position = 0; position < childCount; position++) {
			if (position == childPosition) {
				getChild(groupPosition, position).isSelected = true;
			} else {
				getChild(groupPosition, position).isSelected = false;
			}
		}

		// Makes the list call getChildView again, so the rows pick up the new flags.
		notifyDataSetChanged();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// Child rows reuse convertView, so every property the row shows must be set again below
		// for each item.
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.listitem_drawer_child, parent, false);

		TextView titleView = ViewHolder.get(convertView, R.id.title);
		DrawerMenuItemChild item = getChild(groupPosition, childPosition);
		if (item != null) {
			String title = mContext.getString(item.mTitleId);
			titleView.setText(title);

			// 타이틀이 두줄 이상일 경우 글자크기를 줄여준다.
			if (title.contains("\n"))
				titleView.setTextSize(10);
			else
				titleView.setTextSize(15);

			// Both the row and its title get the flag, so each can show the selected state.
			convertView.setSelected(item.isSelected);
			titleView.setSelected(item.isSelected);
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
