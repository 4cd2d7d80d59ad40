/*
 * Turns a playlist-detail cursor into list rows for five playlist kinds, choosing which columns to
 * read from the type given at construction. For the recently played and many played lists, each
 * row holds only an audio id. For those, the adapter keeps a second MediaStore cursor sorted by
 * _id and binary-searches it per row to get the title, artist, album and duration. Drops and
 * removals are written back through the store or manager class that matches the type; only
 * like-songs and custom lists persist a new order. The adapter owns the secondary cursor, and
 * closeMediaStoreCursor releases it.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableDragSortCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ManyPlayedSongsManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.RecentlySongsManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

public class MyPlayListDetailAdapter extends SelectableDragSortCursorAdapter {
	private static final String TAG = "MyPlayListDetailAdapter";
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * One of the MyPlayListItem.PLAYLIST_* constants; it picks the column set in bindView, whether
	 * the drag handle shows in newView, and the persistence path in drop and remove.
	 */
	private int mType;
	/**
	 * Read only for custom lists, in drop and remove.
	 */
	private long mPlayListId;
	/**
	 * When true, rows show a selection checkbox instead of the drag image; bindView reads this
	 * field, so rows change only when they are rebound.
	 */
	private boolean isActionMode;
	private Picasso mPicasso;
	/**
	 * MediaStore audio rows in ascending _id order, which the binary search in getMediaStoreCursor
	 * depends on; it is null before the first query, after a failed query, or after close.
	 */
	private Cursor mMediaCursor;
	private FragmentPlayListDetail mFragmentPlayListDetail;
	
	private class ViewHolder {
		public CustomCheckBox checkBox;
		public CircularImageView albumart;
		public TextView title;
		public TextView artistAndAlbum;
		public TextView duration;
		public TextView duration2;
		public ImageView dragImage;
	}
	
	public MyPlayListDetailAdapter(Context context, Cursor c, int type, long playlistid) {
		super(context, c);
		mPicasso = GomAudioApplication.getInstance().getPicasso();
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mType = type;
		mPlayListId = playlistid;

		// Only these two types store a bare audio id that needs a MediaStore lookup, so the query
		// runs up front just for them.
		switch (mType) {
		case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED:
		case MyPlayListItem.PLAYLIST_MANY_PLAYED:
			updateMediaStoreCursor();
			break;
		}
	}
	
	public void setFragmentPlayListDetail(FragmentPlayListDetail f) {
		mFragmentPlayListDetail = f;
	}

	public void setActionMode(boolean state) {
		isActionMode = state;
	}
	
	public void closeMediaStoreCursor() {
		if (mMediaCursor!=null) {
			mMediaCursor.close();
			mMediaCursor = null;
		}
	}

	/**
	 * Closes any previous cursor before replacing it, so only one is held open at a time.
	 */
	private void updateMediaStoreCursor() {
		if (mMediaCursor!=null) {
			mMediaCursor.close();
			mMediaCursor = null;
		}
		
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		
		// defaut list : order by _id ASC
		String[] filled_cols = new String[] {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.ALBUM,
				MediaStore.Audio.Media.ALBUM_ID,
				MediaStore.Audio.Media.DURATION,
			}; 
		
		// Ascending _id order is what lets getMediaStoreCursor binary-search on _id.
		String sort = "_id ASC";
		// The query can return null; getMediaStoreCursor then retries on its next call.
		mMediaCursor  = mContext.getContentResolver().query(uri, filled_cols, null, null, sort);
	}
	
	/**
	 * Returns the shared cursor positioned on the row whose _id equals audioid, or null if there
	 * is no cursor or no match; the next call moves it, so read the values first. Example with ids
	 * 3,7,9,12 and target 9: high 3, pos 1 reads 7 so low 2; pos 2 reads 9 and breaks.
	 */
	public Cursor getMediaStoreCursor(long audioid) {
		if (mMediaCursor==null) {
			updateMediaStoreCursor();
			if (mMediaCursor==null) 
			{
				return null;
			}
		}
		
		Cursor cursor = mMediaCursor;
		
		final int nCount = cursor.getCount();
		int nColumnAudioId = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID);
		
		int nLow = 0;
		int nHigh = nCount - 1;

		// On an empty cursor nHigh is -1, so the loop never runs and the not-found branch returns
		// null.
		int nPos = nHigh / 2;
		
		while (nLow <= nHigh) {
			cursor.moveToPosition(nPos);
			
			long nAudioId = cursor.getLong(nColumnAudioId);

			if(nAudioId < audioid)
				nLow = nPos + 1;
			else if(nAudioId > audioid)
				nHigh = nPos - 1;
			else
				break;
			
			nPos = (nLow + nHigh) / 2;
		}
		
		
		// A match leaves the loop by break with nLow <= nHigh, so nLow > nHigh means the id is
		// absent.
		if (nLow > nHigh) {
			LogManager.d(TAG, "FragmentRecentlyPlayedSongList - can't find audio id from MediaStoreCursor: " + audioid);
		} else {
			return cursor;
		}

		
		return null;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String title = "Unknown";
		long albumid = -1;
		int duration = -1;
		// Row position in the adapter, used below to look up its selection state.
		int pos = cursor.getPosition();
		String album = "Unknown";
		String artist = "Unknown";

		switch (mType) {
		// Like songs and custom lists read plain column names from the app's own store, while
		// recently added rows carry MediaStore columns directly.
		case MyPlayListItem.PLAYLIST_LIKE_SONGS:
			title = cursor.getString(cursor
					.getColumnIndexOrThrow("title"));
			artist = cursor.getString(cursor
					.getColumnIndexOrThrow("artist"));
			albumid = cursor.getLong(cursor
					.getColumnIndexOrThrow("album_id"));
			duration = cursor.getInt(cursor
					.getColumnIndexOrThrow("duration"));
			album = cursor.getString(cursor
					.getColumnIndexOrThrow("album"));
			break;
		case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED:
		case MyPlayListItem.PLAYLIST_MANY_PLAYED:
			long audioid = cursor.getLong(cursor
					.getColumnIndexOrThrow("audio_id"));
			// Only audio_id is stored for these types; the details come from the MediaStore row
			// and stay at their defaults if the song is gone.
			Cursor mediaCursor = getMediaStoreCursor(audioid);
			if (mediaCursor != null) {
				title = mediaCursor.getString(mediaCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
				artist = mediaCursor.getString(mediaCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
				albumid = mediaCursor.getLong(mediaCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
				duration = mediaCursor.getInt(mediaCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
				album = mediaCursor.getString(mediaCursor
						.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
			}
			break;
		case MyPlayListItem.PLAYLIST_RECENTLY_ADDED:
			title = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
			artist = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
			albumid = cursor.getLong(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
			duration = cursor.getInt(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
			album = cursor.getString(cursor
					.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
			break;
		case MyPlayListItem.PLAYLIST_CUSTOM_LIST:
			title = cursor.getString(cursor
					.getColumnIndexOrThrow("title"));
			artist = cursor.getString(cursor
					.getColumnIndexOrThrow("artist"));
			albumid = cursor.getLong(cursor
					.getColumnIndexOrThrow("album_id"));
			duration = cursor.getInt(cursor
					.getColumnIndexOrThrow("duration"));
			album = cursor.getString(cursor
					.getColumnIndexOrThrow("album"));
			break;
		}

		ViewHolder holder = (ViewHolder) view.getTag();

		holder.title.setText(title);
		holder.artistAndAlbum.setText(artist + " - " + album);

		holder.duration.setText(Utils.milliSecondsToTimer(duration));
		
		// Both duration views get the same text; newView makes duration2 visible only for the
		// recently played, many played and recently added types.
		holder.duration2.setText(Utils.milliSecondsToTimer(duration));

		if (this.isActionMode == true) {
			boolean b = isSelectedItem(pos);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(b);
			holder.dragImage.setVisibility(View.GONE);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.dragImage.setVisibility(View.VISIBLE);
		}

		Uri uri = Utils.getAlbumartUri(albumid);

		// The same drawable serves as placeholder and as error image, and the art is resized to
		// 150x150 before it is shown.
		mPicasso.load(uri.toString())
				.error(R.drawable.img_no_medium2)
				.placeholder(R.drawable.img_no_medium2).noFade()
				.resize(150, 150).into(holder.albumart);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {

		final View view;
		final ViewHolder holder;

		holder = new ViewHolder();
		view = mInflater.inflate(R.layout.listitem_mylist_detail, parent,
				false);

		holder.checkBox = view.findViewById(R.id.chkSelected);
		holder.albumart = view.findViewById(R.id.iv_album_art);
		holder.title = view.findViewById(R.id.tv_title);
		holder.artistAndAlbum = (TextView) view
				.findViewById(R.id.tv_artist_and_album);
		holder.duration = view.findViewById(R.id.tv_duration);
		holder.duration2 = view.findViewById(R.id.tv_duration2);
		holder.dragImage = view.findViewById(R.id.drag_image);

		switch (mType) {
		case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED:
		case MyPlayListItem.PLAYLIST_MANY_PLAYED:
		case MyPlayListItem.PLAYLIST_RECENTLY_ADDED:
			view.findViewById(R.id.drag_handle).setVisibility(View.GONE);
			holder.duration2.setVisibility(View.VISIBLE);
			break;
		}

		view.setTag(holder);

		return view;
	}

	
	@Override
	public void drag(int from, int to) {
		
		
	}
	
	@Override
	public void drop(int from, int to) {
		LogManager.d(TAG, String.format("drop from:%d to:%d", from, to));

		/// 목록의 순서가 바뀌지 않았을때는 db에 접근할 필요가 없다.
		if (from == to)
			return;

		super.drop(from, to);
		
		// DB에 변경된 정보를 저장하자....
		switch (mType) {
		case MyPlayListItem.PLAYLIST_LIKE_SONGS:
			GomAudioStore.Media.LikeSongs.moveItem(mContext.getContentResolver(), from, to);
			
			break;
		case MyPlayListItem.PLAYLIST_CUSTOM_LIST:
			GomAudioStore.Media.MyPlayLists.Songs.moveItem(mContext.getContentResolver(), mPlayListId, from, to);
			break;
		}
	}

	@Override
	public void remove(int which) {
		long itemid = getItemId(which);
		switch (mType) {
		case MyPlayListItem.PLAYLIST_LIKE_SONGS:
			LikeSongManager.removeLikeSongIds(mContext.getContentResolver(), new long[]{itemid});
			
			mContext.sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.playstate_changed").setPackage(mContext.getPackageName()));
			break;
		case MyPlayListItem.PLAYLIST_CUSTOM_LIST:
			MyPlaylistsManager.removeFromMyPlaylistByMemberIds(mContext.getContentResolver(), mPlayListId, new long[]{itemid});
			break;
		case MyPlayListItem.PLAYLIST_RECENTLY_PLAYED:
			RecentlySongsManager.Played.deleteIds(mContext.getContentResolver(), new long[]{itemid});
			break;
		case MyPlayListItem.PLAYLIST_MANY_PLAYED:
			ManyPlayedSongsManager.deleteIds(mContext.getContentResolver(), new long[]{itemid});
			break;
		case MyPlayListItem.PLAYLIST_RECENTLY_ADDED:
			RecentlySongsManager.Added.deleteIds(mContext.getContentResolver(), new long[]{itemid});
			
			mFragmentPlayListDetail.restartLoader();
			
			break;
		}
	}

}
