/*
 * Feeds a ListView of lyric lines in the sync editor. setData replaces the held lines and
 * refreshes the list. getView shows the row at the list's checked position in bold on a tinted
 * background and every other row in grey, and gives the first row a height tied to the list's own
 * height. Because isEnabled returns false, the highlight follows only the checked position the
 * list is given, not taps on rows.
 */
package com.solnezo.gomaudio.editlyrics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.ViewHolder;

import java.util.ArrayList;

public class EditorSyncAdapter extends BaseAdapter {

	private Context					mContext	= null;
	private LayoutInflater			mInflater	= null;
	/**
	 * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
	 * do not show until setData is called again.
	 */
	private ArrayList<String>		mLyrics		= new ArrayList<String>();
	
	public EditorSyncAdapter(Context context) {
		mContext  = context;
		mInflater = LayoutInflater.from(context);
	}
	
	public void setData(ArrayList<String> listData) {
		clear();		
		// A null argument leaves the adapter empty rather than failing.
		if (listData != null) {
			mLyrics.addAll(listData);
		}
		notifyDataSetChanged();
	}
	
	private void clear() {
		if (mLyrics != null) {
			mLyrics.clear();
		}
	}
	
	@Override
	public int getCount() {
		return mLyrics.size();
	}

	@Override
	public Object getItem(int position) {
		return mLyrics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Every row reports disabled, so the ListView does not treat rows as clickable.
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listitem_edit_lyrics, parent, false);
        }
		
		TextView textLyrics = ViewHolder.get(convertView, R.id.tv_lyrics);
		View vLyricsBackground = ViewHolder.get(convertView, R.id.lin_background_lyrics);
		
		textLyrics.setText(mLyrics.get(position));
		
		// The parent must be a ListView, since the checked position and height are read from it.
		ListView list = (ListView)parent;
		if (list.getCheckedItemPosition() == position) {
			textLyrics.setTextColor(mContext.getResources().getColor(R.color.nero_100_222222));
			textLyrics.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
			
			vLyricsBackground.setBackgroundColor(mContext.getResources().getColor(R.color.persian_green_20_5100B0AC));
		} else {
			textLyrics.setTextColor(mContext.getResources().getColor(R.color.pink_swan_100_b2b2b2));
			textLyrics.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			
			vLyricsBackground.setBackgroundColor(Color.TRANSPARENT);
		}
		
		// The first row takes half the list height so the lyrics can scroll to the middle
		AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)convertView.getLayoutParams();
		// For example, a list 800 pixels tall makes row 0 400 pixels high.
		if (position == 0) {
			layoutParams.height = list.getHeight() / 2;
		} else {
			// Resetting to WRAP_CONTENT is needed because a view recycled from row 0 would
			// otherwise keep the half-height setting.
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
		convertView.setLayoutParams(layoutParams);
		return convertView;
	}
}
