/*
 * Binds a cursor of audio rows to draggable list rows for editing a playlist, showing title,
 * artist and album, duration and album art. newView inflates a row and stores a ViewHolder in its
 * tag, which bindView reads back on every reuse. Drag-and-drop moves and removals are not applied
 * here but are forwarded, with the current cursor, to the FragmentEditPlayList set through
 * setFragmentEditPlayList. That setter must therefore be called before any drop or remove.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Audio.AudioColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableDragSortCursorAdapter;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.squareup.picasso.Picasso;

public class EditPlayListAdapter extends SelectableDragSortCursorAdapter {
	private static final String TAG = EditPlayListAdapter.class.getSimpleName();

	private class ViewHolder {
		public CustomCheckBox checkBox;
		public CircularImageView albumart;
		public TextView title;
		public TextView artistAndAlbum;
		public TextView duration;
		public TextView duration2;
		public ImageView dragImage;
	}

	private Context mContext;
	private LayoutInflater mInflater;
	private FragmentEditPlayList mFragmentEditPlayList;
	public Picasso mPicasso;

	public EditPlayListAdapter(Context context, Cursor cursor) {
		super(context, cursor);
		mPicasso = GomAudioApplication.getInstance().getPicasso();
		mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public void setFragmentEditPlayList(FragmentEditPlayList f) {
		mFragmentEditPlayList = f;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// getColumnIndexOrThrow throws if the cursor lacks any of these MediaStore columns, so the
		// query feeding this adapter must select all five.
		String title = cursor.getString(cursor.getColumnIndexOrThrow(AudioColumns.TITLE));
		String artist = cursor.getString(cursor.getColumnIndexOrThrow(AudioColumns.ARTIST));
		long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(AudioColumns.ALBUM_ID));
		int duration = cursor.getInt(cursor.getColumnIndexOrThrow(AudioColumns.DURATION));
		String album = cursor.getString(cursor.getColumnIndexOrThrow(AudioColumns.ALBUM));
		String durationString = Utils.milliSecondsToTimer(duration);
		
		// Relies on newView having stored the holder in the tag of every view that reaches
		// bindView.
		ViewHolder holder = (ViewHolder)view.getTag();
		holder.title.setText(title);
		holder.artistAndAlbum.setText(artist + " - " + album);
		holder.duration.setText(durationString);
		holder.duration2.setText(durationString);
		
		// 수정모드일때는 수정용 버튼 보이게 한다.
		holder.checkBox.setVisibility(View.GONE);
		holder.dragImage.setVisibility(View.VISIBLE);
		
		// Album art is looked up by album id; the default cover stands in while the image loads or
		// if it fails, and the image is resized to 150 by 150.
		Uri albumartUri = Utils.getAlbumartUri(albumId);
		mPicasso
				.load(albumartUri.toString())
				.noFade()
				.error(R.drawable.img_no_medium2)
				.placeholder(R.drawable.img_no_medium2)
				.resize(150, 150)
				.into(holder.albumart);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup group) {
		ViewHolder holder = new ViewHolder();
		View rootView = mInflater.inflate(R.layout.listitem_mylist_detail, group, false);

		holder.checkBox = rootView.findViewById(R.id.chkSelected);
		holder.albumart = rootView.findViewById(R.id.iv_album_art);
		holder.title = rootView.findViewById(R.id.tv_title);
		holder.artistAndAlbum = rootView.findViewById(R.id.tv_artist_and_album);
		holder.duration = rootView.findViewById(R.id.tv_duration);
		holder.duration2 = rootView.findViewById(R.id.tv_duration2);
		holder.dragImage = rootView.findViewById(R.id.drag_image);

		rootView.setTag(holder);

		return rootView;
	}

	/**
	 * Nothing happens while an item is dragged; the order change is handled once, on drop.
	 */
	@Override
	public void drag(int from, int to) {
	}

	@Override
	public void drop(int from, int to) {
		LogManager.d(TAG, String.format("drop from:%d to:%d", from, to));

		// Dropping an item where it started changes nothing, so neither the base adapter nor the
		// fragment is told.
		if (from == to) {
			return;
		}

		// The base class records the move first, then the fragment receives the cursor with both
		// indices to act on it.
		super.drop(from, to);

		Cursor cursor = getCursor();
		mFragmentEditPlayList.drop(cursor, from, to);
	}

	@Override
	public void remove(int which) {
		// Removal is delegated entirely to the fragment together with the current cursor; the base
		// remove is not called.
		Cursor cursor = getCursor();
		mFragmentEditPlayList.removeItem(cursor, which);
	}
}
