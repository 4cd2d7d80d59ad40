/*
 * Builds the search results screen as an expandable list: each group is a result section whose
 * header text comes from the group list, and each child is a SearchItem drawn with a layout chosen
 * by its type code. The owning fragment supplies the lists and the current filter string, which is
 * highlighted in the row text. Per-section loading flags decide whether headers and progress bars
 * show, and a per-folder map of album art URIs feeds the folder thumbnails. For selection mode,
 * two sparse maps hold selected group and child positions. Group selection stays in step with
 * whether every child of that group is selected.
 */
package com.solnezo.gomaudio.search;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAdapter extends BaseExpandableListAdapter {
	private static String TAG = SearchAdapter.class.getSimpleName();

	/**
	 * Shared Picasso instance from the application object, used for all thumbnail loads in the
	 * rows.
	 */
	public Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

	/**
	 * Section titles, indexed by group position; header views show these strings directly.
	 */
	private ArrayList<String> mGroupList = new ArrayList<String>();
	/**
	 * Child rows per section, parallel to mGroupList, so index g here belongs to the title at
	 * index g; getGroupView reads the child counts of groups 1 to 5.
	 */
	private ArrayList<ArrayList<SearchItem>> mChildList = new ArrayList<ArrayList<SearchItem>>();

	private Context mContext;
	private LayoutInflater mInflater;

	// Artist, album, song, playlist, folder, musiccast, synclyrics검색 관련 변수
	private FragmentSearchIntegration mFragment;
	/**
	 * Loading flags written only by the setters below and read in getGroupView. Changing one does
	 * not refresh the list, so the caller must call notifyDataSetChanged for the change to appear.
	 */
	private boolean isLoadingArtist, isLoadingAlbum, isLoadingSong, isLoadingPlayList, isLoadingFolder, isLoadingMusiccast, isLoadingPodcast, isLoadingSynclyrics;

	private boolean isActionMode;
	/**
	 * Holds only true entries; deselected groups are deleted, so size() is the number of fully
	 * selected groups.
	 */
	private SparseBooleanArray mSelectedGroupPositions;
	/**
	 * Maps a group position to its selected child positions; a group with no selected children has
	 * no entry at all rather than an empty array.
	 */
	private SparseArray<SparseBooleanArray> mSelectedChildrenPositions;

	/**
	 * Folder path to the list of album art URI strings for that folder; the folder row uses at
	 * most the first four.
	 */
	private HashMap<String, ArrayList<String>> mAlbumArtMap = new HashMap<String, ArrayList<String>>();

	public SearchAdapter(FragmentSearchIntegration fragmentSearchIntegration, ArrayList<String> groupList, ArrayList<ArrayList<SearchItem>> childList) {
		this.mFragment = fragmentSearchIntegration;
		// The context comes from the fragment's activity, so the adapter must be built once the
		// fragment is attached.
		this.mContext = fragmentSearchIntegration.getActivity();
		this.mInflater = LayoutInflater.from(mContext);
		this.mGroupList = groupList;
		this.mChildList = childList;
		// Starts with empty selection maps so that the selection methods never see null
		// containers.
		clearSelections();
	}

	public boolean isActionMode() {
		return isActionMode;
	}

	/**
	 * Entering or leaving action mode drops every selection but does not redraw; the caller must
	 * refresh the views.
	 */
	public void setActionMode(boolean actionMode) {
		this.isActionMode = actionMode;
		clearSelections();
	}

	/**
	 * Replaces both maps with new instances instead of clearing them in place, so arrays fetched
	 * earlier are not emptied.
	 */
	private void clearSelections() {
		mSelectedGroupPositions = new SparseBooleanArray();
		mSelectedChildrenPositions = new SparseArray<SparseBooleanArray>();
	}

	/**
	 * With no entry for the group, the child is selected; otherwise its state is flipped, and an
	 * absent key reads as false, so it becomes selected.
	 */
	public void toggleChildSelection(int groupPosition, int childPosition) {
		SparseBooleanArray array = mSelectedChildrenPositions.get(groupPosition, null);
		if(array == null) selectChild(groupPosition, childPosition, true);
		else selectChild(groupPosition, childPosition, ! array.get(childPosition));
	}

	/**
	 * A group counts as selected only when all of its children are, so this is true only when
	 * every section is fully selected. With zero groups, both sides are 0 and this returns true.
	 */
	public boolean isAllSelected() {
		return  getGroupCount() == mSelectedGroupPositions.size();
	}

	/**
	 * Returns the new state: true if everything was just selected, false if it was all cleared.
	 */
	public boolean toggleAllSelection() {
		boolean selectAll = ! isAllSelected();
		selectAll(selectAll);
		return selectAll;
	}

	/**
	 * Selecting fills a complete child array for every group, including empty ones. Deselecting
	 * simply resets both maps. Either way, the list is redrawn.
	 */
	public void selectAll(boolean isSelect) {
		if(isSelect) {
			int groupCount = getGroupCount();
			for(int i = 0; i < groupCount; i++) {
				mSelectedGroupPositions.put(i, true);

				int childCount = getChildrenCount(i);
				SparseBooleanArray selectedChildren = new SparseBooleanArray();
				for(int j = 0; j < childCount; j++) selectedChildren.put(j, true);
				mSelectedChildrenPositions.put(i, selectedChildren);
			}
		}
		else {
			clearSelections();
		}
		notifyDataSetChanged();
	}

	public void removeSelection() {
		clearSelections();
		notifyDataSetChanged();
	}

	/**
	 * Sets the group flag, then selects or removes all of its children, so the group and child
	 * maps agree after the call.
	 */
	public void selectGroup(int groupPosition, boolean isSelected) {
		if(isSelected) mSelectedGroupPositions.put(groupPosition, isSelected);
		else mSelectedGroupPositions.delete(groupPosition);
		toggleChildrenSelection(groupPosition, isSelected);
	}

	/**
	 * Updates one child, then derives the group flag from it. For example, in a group of 3
	 * children, once the third child is selected, the array size reaches 3 and the group is marked
	 * selected; deselecting any of them removes the mark.
	 */
	public void selectChild(int groupPosition, int childPosition, boolean isSelected) {
		SparseBooleanArray selectedChildren = mSelectedChildrenPositions.get(groupPosition);
		// A new array is used when the group has none yet; it is stored only by the put below.
		if(selectedChildren == null) selectedChildren = new SparseBooleanArray();
		if(isSelected) selectedChildren.put(childPosition, true);
		else selectedChildren.delete(childPosition);

		if(selectedChildren.size() == getChildrenCount(groupPosition)) mSelectedGroupPositions.put(groupPosition, true);
		else mSelectedGroupPositions.delete(groupPosition);

		// Drops the group's entry once no child is selected, which keeps the rule that stored
		// arrays are never empty.
		if(selectedChildren.size() == 0) mSelectedChildrenPositions.delete(groupPosition);
		else mSelectedChildrenPositions.put(groupPosition, selectedChildren);
	}

	/**
	 * Selecting fills positions 0 to count-1 in the existing or a new array; deselecting removes
	 * the group's whole entry.
	 */
	private void toggleChildrenSelection(int groupPosition, boolean isSelected) {
		if(isSelected) {
			int childCount = getChildrenCount(groupPosition);
			SparseBooleanArray selectedChildren = mSelectedChildrenPositions.get(groupPosition);
			if(selectedChildren == null) selectedChildren = new SparseBooleanArray();
			for(int i = 0; i < childCount; i++) selectedChildren.put(i, true);
			mSelectedChildrenPositions.put(groupPosition, selectedChildren);
		}
		else {
			mSelectedChildrenPositions.delete(groupPosition);
		}
	}

	/**
	 * Counts only stored (true) entries, so this is the number of selected children, or 0 when the
	 * group has no entry.
	 */
	public int getSelectedChildCount(int groupPosition) {
		SparseBooleanArray selectedChildren = mSelectedChildrenPositions.get(groupPosition, null);
		if(selectedChildren == null) return 0;
		else return selectedChildren.size();
	}

	public boolean isSelectedGroupItem(int groupPosition) {
		return mSelectedGroupPositions.get(groupPosition, false);
	}

	public boolean isSelectedChildItem(int groupPosition, int childPosition) {
		SparseBooleanArray selectedChildren = mSelectedChildrenPositions.get(groupPosition, null);
		if(selectedChildren == null) return false;
		else return selectedChildren.get(childPosition, false);
	}

	/**
	 * Keys of a SparseBooleanArray come out in ascending order, and getGroupId returns the
	 * position, so this is the sorted list of fully selected group positions.
	 */
	public long[] getSelectedGroupIds() {
		int count = mSelectedGroupPositions.size();
		long[] groupIds = new long[count];
		for(int i = 0; i < count; i++) groupIds[i] = getGroupId(mSelectedGroupPositions.keyAt(i));
		return groupIds;
	}

	/**
	 * Returns the selected child positions of the group in ascending order, since getChildId
	 * returns the child position itself; an empty array means none are selected.
	 */
	public long[] getSelectedChildrenIds(int groupPosition) {
		SparseBooleanArray selectedChildren = mSelectedChildrenPositions.get(groupPosition, null);
		if(selectedChildren == null) return new long[0];
		else {
			int count = selectedChildren.size();
			long[] ids = new long[count];
			for(int i = 0; i < count; i++) ids[i] = getChildId(groupPosition, selectedChildren.keyAt(i));
			return ids;
		}
	}

	// Artist, album, song, playlist, folder, musiccast, synclyrics검색 관련 변수
	public void setLoadingArtist(boolean isLoadingArtist) {
		this.isLoadingArtist = isLoadingArtist;
	}

	public void setLoadingAlbum(boolean isLoadingAlbum) {
		this.isLoadingAlbum = isLoadingAlbum;
	}

	public void setLoadingSong(boolean isLoadingSong) {
		this.isLoadingSong = isLoadingSong;
	}

	public void setLoadingPlayList(boolean isLoadingPlayList) {
		this.isLoadingPlayList = isLoadingPlayList;
	}

	public void setLoadingFolder(boolean isLoadingFolder) {
		this.isLoadingFolder = isLoadingFolder;
	}

	public void setLoadingMusiccast(boolean isLoadingMusiccast) {
		this.isLoadingMusiccast = isLoadingMusiccast;
	}

	public void setLoadingPodcast(boolean isLoadingPodcast) {
		this.isLoadingPodcast = isLoadingPodcast;
	}

	public void setLoadingSynclyrics(boolean isLoadingSynclyrics) {
		this.isLoadingSynclyrics = isLoadingSynclyrics;
	}

	/**
	 * Ids are simply positions, so they change whenever the lists change.
	 */
	@Override
	public long getGroupId(int groupPosition) {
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
	public int getGroupCount() {
		return mGroupList.size();
	}

	/**
	 * Throws if groupPosition is outside the child list.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildList.get(groupPosition).get(childPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		// Group 0 uses the empty-result section layout. Its header shows only when no artist,
		// album, song, playlist or folder search is loading and groups 1 to 5 all have no
		// children.
		if(groupPosition == 0){
			// A new header view is inflated on every call and convertView is not reused, so no
			// visibility state carries over from another row.
			convertView = mInflater.inflate(R.layout.view_expandable_listview_section_search_empty, parent, false);
			
			TextView tv_section = ViewHolder.get(convertView, R.id.tv_section);
			View divider = ViewHolder.get(convertView, R.id.divider);
			tv_section.setText(mGroupList.get(groupPosition));
			
			if(isLoadingArtist
			|| isLoadingAlbum
			|| isLoadingSong
			|| isLoadingPlayList
			|| isLoadingFolder
			|| getChildrenCount(1) != 0
			|| getChildrenCount(2) != 0
			|| getChildrenCount(3) != 0
			|| getChildrenCount(4) != 0
			|| getChildrenCount(5) != 0
			){
				tv_section.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}else{
				tv_section.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);
			}
		}else{// groupPosition != 0 
			convertView = mInflater.inflate(R.layout.view_expandable_listview_section_search, parent, false);
			TextView tv_section = ViewHolder.get(convertView, R.id.tv_section);
			View divider = ViewHolder.get(convertView, R.id.divider);
			View progress = ViewHolder.get(convertView, R.id.progress);

			tv_section.setText(mGroupList.get(groupPosition));
			// The progress bar is hidden by default, and only groups 6 and 7 can turn it back on
			// below.
			progress.setVisibility(View.GONE);

			// Groups 6 and 7 always show their header, even with no children, and show a spinner
			// while their own search is loading.
			if(groupPosition == 6 || groupPosition == 7)
			{
				tv_section.setVisibility(View.VISIBLE);
				divider.setVisibility(View.VISIBLE);

				// musiccast로딩 플래그값이 true이면 progress바를 보여준다.
				if(isLoadingMusiccast && groupPosition==6){
					progress.setVisibility(View.VISIBLE);
				}

				// synclyrics로딩 플래그값이 true이면 progress바를 보여준다.
				if(isLoadingSynclyrics && groupPosition==7){
					progress.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// 자식 아이템이 없는 그룹 아이템은 그룹 레이아웃을 숨김
				if(getChildrenCount(groupPosition) == 0){
					tv_section.setVisibility(View.GONE);
					divider.setVisibility(View.GONE);
				}else{
					tv_section.setVisibility(View.VISIBLE);
					divider.setVisibility(View.VISIBLE);
				}

			}
 
		}

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// The row layout follows the item's type code, not its group position: -1 is an empty row
		// and 1 to 7 are the item kinds in the case labels.
		SearchItem item = mChildList.get(groupPosition).get(childPosition);
		
		switch(item.getType()){
			case -1: // empty
			{
				// Inflated afresh for each child as well; convertView is replaced in every case
				// branch, and the default branch returns it unchanged.
				convertView = mInflater.inflate(R.layout.g20_integration_search_listitem_empty, parent, false);
				break;
			}
			case 1: // artist
			{
				convertView = mInflater.inflate(R.layout.g20_integration_search_listitem_artist, parent, false);

				CustomCheckBox chkSelected = convertView.findViewById(R.id.chkSelected);
				TextView tv_artist = convertView.findViewById(R.id.tv_artist);
				TextView tv_album_count_and_song_count = convertView.findViewById(R.id.tv_album_count_and_song_count);

				// This plain text is immediately overwritten by setHighlightText, which sets the
				// same string with highlight markup.
				tv_artist.setText(item.getArtistName());

				// Highlight 설정
				setHighlightText(tv_artist, item.getArtistName(), mFragment.getCurFilter());

                // getQuantityString takes the count twice: once to pick the plural form and once
                // as the format argument. For example, 2 albums and 1 song gives the plural album
                // string followed by the singular song string, separated by a space.
                tv_album_count_and_song_count.setText(mContext.getResources().getQuantityString(R.plurals.numberOfAlbums, item.getAlbumNums(),item.getAlbumNums()) + " "
                        + mContext.getResources().getQuantityString(R.plurals.numberOfSongs, item.getSongNums(),item.getSongNums()));

				break;
			}
			case 2: // album
			{
				convertView = mInflater.inflate(R.layout.g20_integration_search_listitem_album, parent, false);

				CustomCheckBox chkSelected = convertView.findViewById(R.id.chkSelected);
				ImageView iv_album_art = convertView.findViewById(R.id.iv_album_art);
				TextView tv_album_title = convertView.findViewById(R.id.tv_album_title);
				TextView tv_artist = convertView.findViewById(R.id.tv_artist);
				TextView tv_song_count = convertView.findViewById(R.id.tv_song_count);

				tv_album_title.setText(item.getAlbumTitle());
				tv_artist.setText(item.getArtistName());

				// Highlight 설정
				setHighlightText(tv_album_title, item.getAlbumTitle(), mFragment.getCurFilter());
				setHighlightText(tv_artist, item.getArtistName(), mFragment.getCurFilter());

                tv_song_count.setText(mContext.getResources().getQuantityString(R.plurals.numberOfSongs,item.getSongNums(),item.getSongNums()));

				Uri albumArtUri = Utils.getAlbumartUri(item.getAlbum_id());
				// Picasso shows the placeholder while loading and the error drawable if the load
				// fails, scaling the image to 150 by 150 pixels.
				mPicasso.load(albumArtUri.toString())
				.error(R.drawable.img_no_large1)
				.placeholder(R.drawable.img_no_large1)
				.noFade()
				.resize(150, 150)
				.into(iv_album_art);
				break;
			}
			case 3: // song
			{
				convertView = mInflater.inflate(R.layout.g20_integration_search_listitem_song, parent, false);

				CustomCheckBox chkSelected = convertView.findViewById(R.id.chkSelected);
				ImageView iv_album_art = convertView.findViewById(R.id.iv_album_art);
				TextView tv_title = convertView.findViewById(R.id.tv_title);
				TextView tv_artist_and_album = convertView.findViewById(R.id.tv_artist_and_album);

				tv_title.setText(item.getTitle());

				// Highlight 설정
				setHighlightText(tv_title, item.getTitle(), mFragment.getCurFilter());

				// Artist and album are joined as "artist - album", and the filter is matched
				// against this combined text, so a match that spans the separator is highlighted
				// too.
				String strArtistAlbumNmae = item.getArtistName() + " - " + item.getAlbumTitle();
				tv_artist_and_album.setText(strArtistAlbumNmae);

				// Highlight 설정
				setHighlightText(tv_artist_and_album, strArtistAlbumNmae, mFragment.getCurFilter());

				Uri albumArtUri = Utils.getAlbumartUri(item.getAlbum_id());
				mPicasso.load(albumArtUri.toString())
				.error(R.drawable.img_no_medium2)
				.placeholder(R.drawable.img_no_medium2)
				.noFade()
				.resize(150,150)
				.into(iv_album_art);
				break;
			}
			case 4: // playlist
			{
				convertView = mInflater.inflate(R.layout.g20_integration_search_listitem_playlist, parent, false);

				CustomCheckBox chkSelected = convertView.findViewById(R.id.chkSelected);
				ImageView iv_album_art = convertView.findViewById(R.id.iv_album_art);
				TextView tv_playlist_name = convertView.findViewById(R.id.tv_playlist_name);
				TextView tv_song_count_and_duration = convertView.findViewById(R.id.tv_song_count_and_duration);

				tv_playlist_name.setText(item.getTitle());

				// Highlight 설정
				setHighlightText(tv_playlist_name, item.getTitle(), mFragment.getCurFilter());

                // Appends the total duration, formatted by Utils.milliSecondsToTimer, after the
                // song count.
                tv_song_count_and_duration.setText(mContext.getResources().getQuantityString(R.plurals.numberOfSongs, item.getSongNums(),item.getSongNums())
                        + " "  + Utils.milliSecondsToTimer(item.getTotalDuration()));

				// With no art URI the image view keeps whatever its layout defines; nothing is
				// loaded.
				if(item.getAlbumArtUri() != null){
					mPicasso.load(item.getAlbumArtUri())
					.error(R.drawable.img_no_large1)
					.placeholder(R.drawable.img_no_large1)
					.noFade()
					.resize(150,150)
					.into(iv_album_art);
				}

				break;
			}
			case 5: // folder
			{
				convertView = mInflater.inflate(R.layout.g20_integration_search_listitem_folder, parent, false);

				CustomCheckBox chkSelected = convertView.findViewById(R.id.chkSelected);
				LinearLayout right_container = convertView.findViewById(R.id.right_container);
				ImageView top_left_image = convertView.findViewById(R.id.top_left_image);
				ImageView bottom_left_image = convertView.findViewById(R.id.bottom_left_image);
				ImageView top_right_image = convertView.findViewById(R.id.top_right_image);
				ImageView bottom_right_image = convertView.findViewById(R.id.bottom_right_image);
				TextView tv_folder_name = convertView.findViewById(R.id.folderName);

				tv_folder_name.setText(item.getFolderName());
				// Highlight 설정
				setHighlightText(tv_folder_name, item.getFolderName(), mFragment.getCurFilter());

				// Looks up art by folder path, so addFolderAlbumArtMap must have run for this path
				// before the row is drawn.
				ArrayList<String> imageUriList = mAlbumArtMap.get(item.getFolderPath());
				int size = imageUriList.size();
				// The number of URIs picks the grid. Four or more fill all four cells, three leave
				// the bottom-right cell hidden, two show top-left and top-right, one shows only
				// top-left, and none shows the default drawable in top-left.
				if(size > 3) {
					top_left_image.setVisibility(View.VISIBLE);
					bottom_left_image.setVisibility(View.VISIBLE);
					right_container.setVisibility(View.VISIBLE);
					top_right_image.setVisibility(View.VISIBLE);
					bottom_right_image.setVisibility(View.VISIBLE);

					mPicasso.load(imageUriList.get(0))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150,150)
							.into(top_left_image);
					mPicasso.load(imageUriList.get(1))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(bottom_left_image);
					mPicasso.load(imageUriList.get(2))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(top_right_image);
					mPicasso.load(imageUriList.get(3))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150,150)
							.into(bottom_right_image);
				} else if(size > 2) {
					top_left_image.setVisibility(View.VISIBLE);
					bottom_left_image.setVisibility(View.VISIBLE);
					right_container.setVisibility(View.VISIBLE);
					top_right_image.setVisibility(View.VISIBLE);
					bottom_right_image.setVisibility(View.GONE);

					mPicasso.load(imageUriList.get(0))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(top_left_image);
					mPicasso.load(imageUriList.get(1))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(bottom_left_image);
					mPicasso.load(imageUriList.get(2))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(top_right_image);
				} else if(size > 1) {
					// With two images, the second goes to the top-right cell, not bottom-left, so
					// the pair sits side by side.
					top_left_image.setVisibility(View.VISIBLE);
					bottom_left_image.setVisibility(View.GONE);
					right_container.setVisibility(View.VISIBLE);
					top_right_image.setVisibility(View.VISIBLE);
					bottom_right_image.setVisibility(View.GONE);

					mPicasso.load(imageUriList.get(0))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(top_left_image);
					mPicasso.load(imageUriList.get(1))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(top_right_image);
				} else if(size > 0) {
					top_left_image.setVisibility(View.VISIBLE);
					bottom_left_image.setVisibility(View.GONE);
					right_container.setVisibility(View.GONE);
					top_right_image.setVisibility(View.GONE);
					bottom_right_image.setVisibility(View.GONE);

					mPicasso.load(imageUriList.get(0))
							.error(R.drawable.img_no_large1)
							.placeholder(R.drawable.img_no_large1)
							.noFade()
							.resize(150, 150)
							.into(top_left_image);
				} else {
					top_left_image.setVisibility(View.VISIBLE);
					bottom_left_image.setVisibility(View.GONE);
					right_container.setVisibility(View.GONE);
					top_right_image.setVisibility(View.GONE);
					bottom_right_image.setVisibility(View.GONE);

					top_left_image.setImageResource(R.drawable.img_no_large1);
				}

				break;
			}
			case 6: // music cast
			{
				convertView = mInflater.inflate(R.layout.g20_integration_search_listitem_music_cast, parent, false);

                CustomCheckBox chkSelected = convertView.findViewById(R.id.chkSelected);
                ImageView iv_music_cast_thumbnail = convertView.findViewById(R.id.iv_music_cast_thumbnail);
				TextView tv_cast_name = convertView.findViewById(R.id.tv_cast_name);

				tv_cast_name.setText(item.getCastName());
				// Highlight 설정
				setHighlightText(tv_cast_name, item.getCastName(), mFragment.getCurFilter());

				// The thumbnail is loaded only when the URL is non-null and non-empty; otherwise
				// the layout's image stays.
				if(!TextUtils.isEmpty(item.getThumbnailUrl())){
					mPicasso.load(item.getThumbnailUrl())
					.error(R.drawable.img_no_large1)
					.placeholder(R.drawable.img_no_large1)
					.noFade()
					.resize(150, 150)
					.into(iv_music_cast_thumbnail);
				}
				
				break;
			}
			case 7: // synclyrics
			{
				convertView = mInflater.inflate(R.layout.listitem_synclyrics_search_result, parent, false);

				TextView txtTitle = convertView.findViewById(R.id.txt_listitem_synclyrics_search_result_title);
				TextView txtArtistName = convertView.findViewById(R.id.txt_listitem_synclyrics_search_result_artist);
				View viewDivider = convertView.findViewById(R.id.view_listitem_synclyrics_search_result_divider);

				// The lyric count is appended in parentheses; for example, title "Rain" with count
				// 3 gives "Rain (3)". Locale.getDefault decides the digit formatting.
				txtTitle.setText(String.format(Locale.getDefault(), "%s (%d)", item.getTitle(), item.getLyricCount()));
				txtArtistName.setText(item.getArtistName());

				// The highlight runs over the same formatted string, so a filter can also match
				// the count text.
				setHighlightText(txtTitle, String.format(Locale.getDefault(), "%s (%d)", item.getTitle(), item.getLyricCount()), mFragment.getCurFilter());
				setHighlightText(txtArtistName, item.getArtistName(), mFragment.getCurFilter());

				viewDivider.setBackgroundColor(mContext.getResources().getColor(R.color.black_10_1a000000));

				break;
			}
			default:
				break;
		}
		
		return convertView;
	}

	// 이미지를 담고 있는 Hash Map 객체를 비운다.
	public void clearFolderAlbumArt(){
		this.mAlbumArtMap.clear();
	}

	// 폴더별 앨범아트 이미지 uri 넣는 함수 (각 폴더 항목에 최대 4개의 이미지를 표시하기 위함)
	public void addFolderAlbumArtMap(String folder_path, Uri albumArt){
		ArrayList<String> albumArtList = this.mAlbumArtMap.get(folder_path);
		if(albumArtList == null) {
			albumArtList = new ArrayList<String>();
		}
		albumArtList.add(albumArt.toString());
		this.mAlbumArtMap.put(folder_path, albumArtList);
	}

	/**
	 * Shows text with each case-insensitive occurrence of filter wrapped in a colored font tag,
	 * then renders it with Html.fromHtml. A null or empty filter just sets the plain text.
	 */
	private void setHighlightText(TextView target, String text, String filter) {
		if(filter == null || filter.length() == 0) target.setText(text);
		else {
			try {
                // Pattern.quote makes the filter match literally, so characters such as "." or "("
                // are not treated as regex syntax. Without UNICODE_CASE, case folding applies only
                // to ASCII letters.
                Pattern pattern = Pattern.compile(Pattern.quote(filter), Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(text);
                StringBuffer sb = new StringBuffer();
                while (matcher.find()) {
                    // The matched text keeps its original case. For example, filter "ab" on "Abba"
                    // gives "<font color=#00b0ae>Ab</font>ba". appendReplacement reads "$" and "\"
                    // in the replacement as group references and escapes.
                    matcher.appendReplacement(sb, "<font color=#00b0ae>" + matcher.group() + "</font>");
                }
                matcher.appendTail(sb);

                // Html.fromHtml interprets the whole string as HTML, not only the added tags.
                target.setText(Html.fromHtml(sb.toString()));
            } catch (Exception e) {
                // Any failure while building or rendering the markup falls back to the
                // unhighlighted text.
                target.setText(text);
            }
		}
	}
}
