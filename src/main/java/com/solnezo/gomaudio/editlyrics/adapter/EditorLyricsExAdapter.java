/*
 * Backs an expandable list in the lyrics editor, where each group string is shown in an editable
 * field and the children of group i come from the nested list at index i of the child list. The
 * adapter keeps and reads the two lists it is given rather than copies of them. Each row view
 * method inflates a layout only when no view is recycled, then fills it through getGroup or
 * getChild.
 */
package com.solnezo.gomaudio.editlyrics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ViewHolder;

import java.util.ArrayList;

public class EditorLyricsExAdapter extends BaseExpandableListAdapter  {

	private Context				mContext 			= null;
	private ArrayList<String>	mGroupList			= null;
	/**
	 * Parallel to mGroupList: entry i holds the child strings of group i.
	 */
	private ArrayList<ArrayList<String>>  mChildList	= null;
	private LayoutInflater 		mInflater 			= null;
	
	public EditorLyricsExAdapter(Context c, ArrayList<String> groupList, 
			ArrayList<ArrayList<String>> childList) {
		this.mContext = c;		
		this.mInflater  = LayoutInflater.from(c);
		
		this.mGroupList = groupList;
		this.mChildList = childList;
	}
	
	@Override
	public int getGroupCount() {
		if (mGroupList != null) {
			return mGroupList.size();
		}
		
		return 0;
	}
	
	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		// Any failure, such as a null child list or a group index past its end, counts as zero
		// children.
		try {
			count = mChildList.get(groupPosition).size();
		} catch (Exception e) {
			count = 0;
		}
				
		return count;
	}
	
	@Override
	public String getGroup(int groupPosition) {
		// A null or empty group list gives null; any other list is indexed directly, so an
		// out-of-range position still throws.
		if (mGroupList != null && mGroupList.size() > 0) {
			return mGroupList.get(groupPosition);
		}
		return null;
	}
	
	@Override
	public String getChild(int groupPosition, int childPosition) {
		// Only the group list level and the chosen group's list are checked for emptiness;
		// childPosition itself is not range-checked.
		if (mChildList != null && mChildList.size() > 0 && mChildList.get(groupPosition).size() > 0) {
			return mChildList.get(groupPosition).get(childPosition);
		}
		return null;
	}
	
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are the positions themselves: group 2 has id 2, and child 0 of any group has id 0.
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
				
		if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_synclyrics_editor_original_language, parent, false);
        }
		
		EditText edtOriginal = ViewHolder.get(convertView, R.id.edt_listitem_synclyrics_editor_original_language);
		
		String group = this.getGroup(groupPosition);
		// When getGroup returns null the field's text is left untouched, so a recycled view keeps
		// what it showed before.
		if (group != null) {
			edtOriginal.setText(group);	
		}
		
		LogManager.e("getGroupView", "getGroupView");
		
		return convertView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_synclyrics_editor_read_trans_language, parent, false);
        }
		
		LinearLayout linRead = ViewHolder.get(convertView, R.id.lin_listitem_synclyrics_editor_read_trans_language_read);
		EditText edtRead = ViewHolder.get(convertView, R.id.edt_listitem_synclyrics_editor_read_trans_language_read);
		
		LinearLayout linTrans = ViewHolder.get(convertView, R.id.lin_listitem_synclyrics_editor_read_trans_language_trans);
		EditText edtTrans = ViewHolder.get(convertView, R.id.edt_listitem_synclyrics_editor_read_trans_language_trans);
		
		// The child string becomes the tag of both the reading and the translation fields; their
		// text is not set here.
		String child = this.getChild(groupPosition, childPosition);
		if (child != null) {
			edtRead.setTag(child);
			edtTrans.setTag(child);
		}
		
		return convertView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
}
