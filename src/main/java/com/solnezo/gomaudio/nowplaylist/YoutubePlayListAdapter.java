/*
 * Binds rows of the YouTube play queue cursor to list items in a drag-sortable list. The base
 * adapter is given the themed play queue id and "_id" as its key column. newView inflates a row
 * and caches its child views in a ViewHolder tag. bindView reads that tag to fill the title and
 * the medium thumbnail. It also shows a now-playing animation on the row matching the service's
 * current position in this queue, and toggles selection checkboxes against drag handles for action
 * mode.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.view.CircularImageView;
import com.mobeta.android.dslv.DragSortListView;

public class YoutubePlayListAdapter extends AbsNowPlayingAdapter implements DragSortListView.DragSortListener {
	private static final String TAG = YoutubePlayListAdapter.class.getSimpleName();

	public YoutubePlayListAdapter(Context context, AudioServiceInterface service, ListView listView, long[] checkedId) {
		super(context, service, listView, Constants.PLAYQUEUE_ID_ONTHEME, checkedId, "_id");
	}
	
	public YoutubePlayListAdapter(Context context, AudioServiceInterface service, ListView listView, long[] checkedId, int layoutId) {
		super(context, service, listView, Constants.PLAYQUEUE_ID_ONTHEME, checkedId, "_id", layoutId);
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}
	
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		int layoutId = getLayoutId();
		// A layout id of 0 selects the default YouTube row layout; any other id overrides it.
		View convertView = LayoutInflater.from(context).inflate((layoutId == 0) ? R.layout.g20_listitem_nowplaying_youtube : layoutId, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.albumArtView = convertView.findViewById(R.id.iv_album_art);
		holder.checkBoxView = convertView.findViewById(R.id.chkSelected);
		holder.titleView = convertView.findViewById(R.id.tv_title);
		holder.dragImageView = convertView.findViewById(R.id.drag_image);
		holder.nowPlayingAnimView = convertView.findViewById(R.id.nowPlayingAnim);
		
		convertView.setTag(holder);
		return convertView;
	}


	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();
		
		// Views without a ViewHolder tag, meaning ones not made by newView, are left unbound.
		if(holder != null) {
			String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
			String url = cursor.getString(cursor.getColumnIndexOrThrow("thumb_medi"));
			holder.titleView.setText(title);
			
			int currentQueueId = mServiceInterface.getQueueId();
			int position = getCurrentListPosition();
			
			// set visibility for playing icon.
			if(currentQueueId == Constants.PLAYQUEUE_ID_ONTHEME 
					&& mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_ONTHEME) == position) {
				holder.nowPlayingAnimView.setVisibility(View.VISIBLE);
				if (mServiceInterface.isPlaying()) {
					((AnimationDrawable)holder.nowPlayingAnimView.getBackground()).start();
				} else {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
						((AnimationDrawable)holder.nowPlayingAnimView.getBackground()).start();
					((AnimationDrawable)holder.nowPlayingAnimView.getBackground()).stop();
				}
			} else {
				holder.nowPlayingAnimView.setVisibility(View.INVISIBLE);
			}
			
			if(!TextUtils.isEmpty(url)) {
				// The thumbnail is loaded asynchronously and scaled to 150x150. The placeholder
				// image is shown while it loads or if loading fails.
				mPicasso.load(url)
				.error(R.drawable.img_no_medium2)
				.placeholder(R.drawable.img_no_medium2)
				.noFade()
				.resize(150, 150)
				.into(holder.albumArtView);
			} else {
				// Without a thumbnail URL the placeholder image is set directly, so a recycled
				// view does not keep a previous row's picture.
				holder.albumArtView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_no_medium2));
			}
			
			// Layouts without a checkbox skip selection UI entirely, and their drag handle is left
			// as inflated.
			if(holder.checkBoxView != null) {
				// In action mode the checkbox replaces the drag handle and reflects whether this
				// position is selected. Otherwise the checkbox is removed from layout and the
				// handle shown.
				if(isActionMode()) {
					holder.checkBoxView.setVisibility(View.VISIBLE);
					holder.dragImageView.setVisibility(View.INVISIBLE);
					boolean checked = isSelectedItem(position);
					holder.checkBoxView.setChecked(checked);
				} else {
					holder.checkBoxView.setVisibility(View.GONE);
					holder.dragImageView.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * Caches the row's child views so bindView avoids repeated findViewById lookups.
	 */
	private class ViewHolder {
		public CircularImageView albumArtView;
		public CheckBox checkBoxView;
		public TextView titleView;
		public ImageView dragImageView;
		public ImageView nowPlayingAnimView;
	}
}
