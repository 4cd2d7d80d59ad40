/*
 * Backs a list of playlists: each row shows the list's title, its song count and total length, and
 * its first album art, with overlay views and light text once the image loads. In action mode each
 * item carries an isChecked flag. The query methods scan all items in position order to count
 * checked items or to collect their playlist ids and positions.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPlayListAdapter extends ArrayAdapter<MyPlayListItem> {
	/**
	 * Changed only through setActionMode, which also clears every check.
	 */
	private boolean isActionMode;
	
	private Picasso mPicasso;
	
	public MyPlayListAdapter(Context context, int resource,
			ArrayList<MyPlayListItem> objects) {
		super(context, resource, objects);
		
	    mPicasso = GomAudioApplication.getInstance().getPicasso();
	}

	public boolean isActionMode() {
		return isActionMode;
	}
	
	public void setActionMode(boolean isActionMode) {
		this.isActionMode = isActionMode;
		setAllChecked(false);
	}
	
	private void setAllChecked(boolean isChecked) {
		int size = getCount();
		for(int i=0; i<size; i++) {
			getItem(i).isChecked = isChecked;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * An empty adapter counts as all checked, since 0 of 0 items match.
	 */
	public boolean isAllChecked() {
		int size = getCount();
		int count = 0;
		for(int i=0; i<size; i++) {
			if(getItem(i).isChecked) count++;
		}
		return (size == count);
	}
	
	public int getCheckedCount() {
		int size = getCount();
		int count = 0;
		for(int i=0; i<size; i++) {
			if(getItem(i).isChecked) count++;
		}
		
		return count;
	}
	
	/**
	 * Ids come back in list order; checks at positions 0 and 2 give those two items' ids in that
	 * order.
	 */
	public long[] getCheckedPlaylistId() {
		ArrayList<Long> al = new ArrayList<Long>();
		int size = getCount();
		for(int i=0; i<size; i++) {
			MyPlayListItem item = getItem(i);
			if(item.isChecked)
				al.add(item.mMyPlayListId);
		}
		
		long[] path = new long[al.size()];
		for(int i=0; i<al.size(); i++) path[i] = al.get(i);

		return path;
	}
	
	public int[] getCheckedPosition() {
		ArrayList<Integer> al = new ArrayList<Integer>();
		int size = getCount();
		for(int i=0; i<size; i++) {
			MyPlayListItem item = getItem(i);
			if(item.isChecked)
				al.add(i);
		}
		
		int[] position = new int[al.size()];
		for(int i=0; i<al.size(); i++) position[i] = al.get(i);

		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated rows are reused for other positions, so the no-art branch below resets the
		// overlays and text colors on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_mylist, parent, false);
		}
		
		View dim = ViewHolder.get(convertView, R.id.view_dim);
		View gra = ViewHolder.get(convertView, R.id.view_gra);
		TextView listName = ViewHolder.get(convertView, R.id.listName);
		TextView listMetaInfo = ViewHolder.get(convertView, R.id.listMetaInfo);
		
		ImageView albumArt = ViewHolder.get(convertView, R.id.iv_album_art);
		
		final MyPlayListItem item = getItem(position);
		
		listName.setText(item.mTitle);
		// The song count uses the plural resource with mTotalSongs as both the quantity and the
		// format argument, followed by the total time from Utils.milliSecondsToTimer.
		listMetaInfo.setText( 
				getContext().getResources().getQuantityString(R.plurals.numberOfSongs, 
						item.mTotalSongs, item.mTotalSongs)
				+ " " + Utils.milliSecondsToTimer(item.mTotalDuration) );
		
		ImageLoadListener callback = new ImageLoadListener(dim, gra, listName, listMetaInfo) ;
		
		// No art: the pending Picasso load for this reused ImageView is cancelled, so an older
		// image cannot land on this row, and the dark text with hidden overlays is restored.
		if(item.mTotalSongs == 0 || item.mAlbumArtUris == null || item.mAlbumArtUris[0] == null) {
			mPicasso.cancelRequest(albumArt);
			albumArt.setImageResource(R.drawable.transparent);
			listName.setTextColor( getContext().getResources().getColor(R.color.nero_100_222222) );
			listMetaInfo.setTextColor( getContext().getResources().getColor(R.color.pink_swan_100_b2b2b2) );
			dim.setVisibility(View.GONE);
			gra.setVisibility(View.GONE);
		}
		else {
			if(item.mAlbumArtUris != null && item.mAlbumArtUris[0] != null)
			{
		        // Images are resized to 450 by 450 with a transparent placeholder; text colors and
		        // overlays change only in the callback, once loading succeeds or fails.
		        mPicasso
		        		.load( item.mAlbumArtUris[0].toString() )
		        		.noFade()
		        		.resize(450, 450)
		        		.placeholder(R.drawable.transparent)
				        .into( albumArt, callback );
			}
		}
		
		return convertView;
	}
	
	
	/**
	 * Holds the row's views, so the Picasso result styles the row it was started for; the four
	 * colors are read once when the listener is built.
	 */
	private class ImageLoadListener implements Callback {
		 private View dim;
		 private View gra;
		 private TextView listName;
		 private TextView listMetaInfo;
		 
		 private int colorWhite100;
		 private int colorWhite60;
		 private int colorNero100;
		 private int colorPink100;
		 
		 public ImageLoadListener(View dim, View gra, TextView listName, TextView listMetaInfo) {
			 this.dim = dim;
			 this.gra = gra;
			 this.listName = listName;
			 this.listMetaInfo = listMetaInfo;
			 
			 colorWhite100 = getContext().getResources().getColor(R.color.white_100_ffffff);
			 colorWhite60 = getContext().getResources().getColor(R.color.white_60_99ffffff);
			 colorNero100 = getContext().getResources().getColor(R.color.nero_100_222222);
			 colorPink100 = getContext().getResources().getColor(R.color.pink_swan_100_b2b2b2);
		 }
		 
		  @Override
		  public void onSuccess() {
			 // Loaded art: white text and visible dim and gra overlays.
			 listName.setTextColor( colorWhite100 );
			 listMetaInfo.setTextColor( colorWhite60 );
			 dim.setVisibility(View.VISIBLE);
			 gra.setVisibility(View.VISIBLE);
		  }

		  @Override
		  public void onError(Exception e) {
			 // Failed load: the same look as a row without art.
			 listName.setTextColor( colorNero100 );
			 listMetaInfo.setTextColor( colorPink100 );
			 dim.setVisibility(View.GONE);
			 gra.setVisibility(View.GONE);
		  }
		}
}
