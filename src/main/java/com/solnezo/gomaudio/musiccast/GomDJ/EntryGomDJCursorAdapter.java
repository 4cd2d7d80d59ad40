/*
 * Binds channel rows from a cursor into list items that show a thumbnail, a name, a listener
 * count, a song-board button and a favorite button. newView inflates each row and caches its child
 * views in a ViewHolder tag, which bindView reads back. In best-20 mode, getSpannableString styles
 * a rank prefix on each name; otherwise the plain name is shown. Button clicks find the row's
 * adapter position through the attached ListView. They then either open the song board or toggle
 * the favorite, through the server for a logged-in user or the local list otherwise, and re-bind
 * all rows.
 */
package com.solnezo.gomaudio.musiccast.GomDJ;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.musiccast.Favorite.FavoriteNetworkManager;
import com.solnezo.gomaudio.musiccast.Favorite.JsonFavorite;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CenteredImageSpan;
import com.squareup.picasso.Picasso;

public class EntryGomDJCursorAdapter extends CursorAdapter
{

	private static final String  TAG = EntryGomDJCursorAdapter.class.getSimpleName();
	
	private Context mContext;
	private LayoutInflater mInflater;
	private Picasso mPicasso;
	/**
	 * Built once in the constructor and reused for the prefix of every recommended row.
	 */
	private CenteredImageSpan mCenteredImageSpan;
	private ForegroundColorSpan mForegroundColorSpan;
	/**
	 * Told when a favorite click starts, and handed to the server favorite requests; when null, no
	 * progress is signalled.
	 */
	private FavoriteNetworkManager.OnListener mOnListener;
	/**
	 * Must be set before any row button is clicked, because clicks use it to map a row view to its
	 * position.
	 */
	private ListView mListView;
	/**
	 * When true, names get a rank or recommended prefix; when false, the plain name is shown.
	 */
	private boolean isBest20;

	public EntryGomDJCursorAdapter(Context context, Cursor c) {
		super(context, c, 0);
		mPicasso = GomAudioApplication.getInstance().getPicasso();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The drawable needs bounds to have a size when drawn inside the text span; a null
		// drawable skips this step.
		Drawable d = mContext.getResources().getDrawable(R.drawable.icon_recommend);
		if( d != null) {
			d.setBounds( 0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight() );
		}
		mCenteredImageSpan = new CenteredImageSpan(d, 1);
		// One colour span is shared by all ranked rows to tint the rank number.
		mForegroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.iris_blue_100_00b0ae));
	}

	public void setFavoriteNetworkManagerListener(FavoriteNetworkManager.OnListener onListener) {
		mOnListener = onListener;
	}

	public void setBest20Content(boolean ischeck) {
		isBest20 = ischeck;
	}

	public void setListView(ListView listview) {
		mListView = listview;
	}
	
	private class ViewHolder {
		public ImageView mImgThumbnail;
		public TextView mTxtCastName;
		public TextView mTxtUsers;
		public ImageButton mBtnSongBoard;
		public ImageButton mBtnFavorite;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// Inflated without attaching to the parent, because the list attaches the row itself.
		View view = mInflater.inflate(R.layout.g20_listitem_musiccast_gomdj, parent, false);

		ViewHolder holder = new ViewHolder();
		holder.mImgThumbnail = view.findViewById(R.id.img_g20_listitem_musiccast_gomdj_thumbnail);
		holder.mTxtCastName = view.findViewById(R.id.txt_g20_listitem_musiccast_gomdj_castname);
		holder.mTxtUsers = view.findViewById(R.id.txt_g20_listitem_musiccast_gomdj_users);
		holder.mBtnSongBoard = view.findViewById(R.id.btn_g20_listitem_musiccast_gomdj_song_board);
		holder.mBtnFavorite = view.findViewById(R.id.btn_g20_listitem_musiccast_gomdj_favorite);
		// bindView reads this holder back instead of searching the view tree on every bind.
		view.setTag(holder);

		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ViewHolder holder = (ViewHolder) view.getTag();

		// The cursor must provide these columns; getColumnIndex yields -1 for a missing one.
		final int category = cursor.getInt(cursor.getColumnIndex("category"));
		final int rank = cursor.getInt(cursor.getColumnIndex("rank"));
		final String listen_url = cursor.getString(cursor.getColumnIndex("listen_url"));
		final String cast_name = cursor.getString(cursor.getColumnIndex("cast_name"));
		final String song_broad_url = cursor.getString(cursor.getColumnIndex("song_broad_url"));
		final String thumbnail_url = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
		final String users = cursor.getString(cursor.getColumnIndex("users"));
		final String max_users = cursor.getString(cursor.getColumnIndex("max_users"));

		// Rank 0 gives "[#] name", whose first three characters become the recommend icon; rank 12
		// gives "12. name" with "12." tinted; rank -1 gives "-1. name" with no styling.
		if( isBest20 ) {
			StringBuilder sb = new StringBuilder();
			if( rank == 0 ) {
				sb = new StringBuilder().append("[#] ").append(cast_name);
			}else {
				sb = new StringBuilder().append(rank).append(". ").append(cast_name);
			}
			holder.mTxtCastName.setText(getSpannableString(rank, sb.toString()));
		} else {
			holder.mTxtCastName.setText(cast_name);
		}

		// Shown as the current count, a slash and the maximum, for example "35/100".
		StringBuilder sb = new StringBuilder().append(users).append("/").append(max_users);
		holder.mTxtUsers.setText(sb);
		// Unfocusable buttons let the row itself keep receiving list item clicks.
		holder.mBtnSongBoard.setFocusable(false);
		holder.mBtnFavorite.setFocusable(false);
		// The selected state shows whether this category and listen URL are already stored as a
		// favorite.
		holder.mBtnFavorite.setSelected(MusicCastUtils.isFavorite(mContext, category, listen_url));
		holder.mBtnSongBoard.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				View p = (View) v.getParent();
				// Subtracts one for the single header view the list is expected to have ahead of
				// the cursor rows.
				int pos = mListView.getPositionForView(p) - 1;
				LogManager.i(TAG, "position:" + pos);
				
				// CursorAdapter.getItem moves the adapter's cursor to that position and returns
				// it.
				Cursor cur = (Cursor) getItem(pos);
				String title = cur.getString(cur.getColumnIndex("cast_name"));
				String songBoardUrl = cur.getString(cur.getColumnIndex("song_broad_url"));
				String listenUrl =  cur.getString(cur.getColumnIndex("listen_url"));
				String thumbnailUrl = cur.getString(cur.getColumnIndex("thumbnail_url"));
				// The adapter's context must be an Activity for this cast to succeed.
				Utils.popupSongBoard((Activity) mContext, songBoardUrl);
				LogManager.i(TAG, "title:"+title+" songBoardUrl:"+songBoardUrl+" listenUrl:"+listenUrl+" thumbnailUrl:"+thumbnailUrl);
			}
		});
		holder.mBtnFavorite.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				View p = (View) v.getParent();
				int position = mListView.getPositionForView(p) - 1;
				// Row data is re-read from the cursor at the clicked position, including cj_nick
				// and chat_url, which bindView never reads.
				Cursor cur = (Cursor) getItem(position);
				final int CATEGORY = cur.getInt(cur.getColumnIndex("category"));
				final String LISTEN_URL = cur.getString(cur.getColumnIndex("listen_url"));
				final String TITLE = cur.getString(cur.getColumnIndex("cast_name"));
				final String CJ_NICK = cur.getString(cur.getColumnIndex("cj_nick"));
				final String CHAT_URL = cur.getString(cur.getColumnIndex("chat_url"));
				final String SONG_BOARD_URL = cur.getString(cur.getColumnIndex("song_broad_url"));
				final String THUMBNAIL_URL = cur.getString(cur.getColumnIndex("thumbnail_url"));

				LogManager.i(TAG, "title:"+TITLE+" listenUrl:"+LISTEN_URL+" thumbnailUrl:"+THUMBNAIL_URL);

				// if login status
				long goMlabUserId = GomAudioPreferences.getGOMlabUserId(mContext);

				// Progress
				if( mOnListener != null )
					mOnListener.onResponse(true);

				// An existing favorite is removed and a missing one is added; the server path
				// removes it by the server id stored with the local entry.
				if( MusicCastUtils.isFavorite(mContext, CATEGORY, LISTEN_URL) ){
					if( goMlabUserId > 0 ) {
						long serverId = MusicCastUtils.getFavoriteServerId(mContext, CATEGORY, LISTEN_URL);
						FavoriteNetworkManager.requestFavoriteRemove(mContext, goMlabUserId, serverId, mOnListener);
					} else {
						MusicCastUtils.removeFavoriteList(mContext, CATEGORY, LISTEN_URL);
					}
				}else {
					if( goMlabUserId > 0 ) {
						JsonFavorite favorite = new JsonFavorite(CATEGORY, -1, TITLE, LISTEN_URL, CHAT_URL, SONG_BOARD_URL, THUMBNAIL_URL);
						FavoriteNetworkManager.requestFavoriteAdd(mContext, goMlabUserId, favorite, mOnListener);
					} else {
						MusicCastUtils.addFavoriteList(mContext, CATEGORY, LISTEN_URL, TITLE, CJ_NICK, CHAT_URL, SONG_BOARD_URL, THUMBNAIL_URL);
					}
				}
				// Re-binds the visible rows so that the favorite button's selected state is
				// recomputed.
				notifyDataSetChanged();
			}
		});
		// An empty URL shows the default image directly instead of starting a Picasso load.
		if( TextUtils.isEmpty(thumbnail_url) ) {
			holder.mImgThumbnail.setImageResource(R.drawable.img_no_large1);
		} else {
			// The default image is shown while loading and on error, and the result is resized to
			// 150x150 pixels without a fade.
			mPicasso.load(thumbnail_url)
					.error(R.drawable.img_no_large1)
					.placeholder(R.drawable.img_no_large1)
					.noFade()
					.resize(150, 150)
					.into(holder.mImgThumbnail);
		}
		// Both branches are needed because rows are recycled and may carry the visibility of an
		// earlier binding.
		if( TextUtils.isEmpty(song_broad_url)){
			holder.mBtnSongBoard.setVisibility(View.GONE);
		} else {
			holder.mBtnSongBoard.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 추천 항목은 문자열 앞에 추천 이미지를 넣고, 순위 항목은 순위 숫자에 색을 입힌다.
	 */
	private SpannableString getSpannableString(int position, String strValues) {
		SpannableString ss = new SpannableString(strValues);
		// An empty string is returned unstyled.
		if( TextUtils.isEmpty(strValues)) return ss;

		// Position 0 covers the three characters of "[#]" with the icon; a positive rank tints the
		// digits plus the dot, for example rank 7 covers "7." (length 1 + 1 = 2); negative ranks
		// stay unstyled.
		if( position == 0 ) {
			ss.setSpan(mCenteredImageSpan, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		} else if( position > 0 ){
			ss.setSpan(mForegroundColorSpan, 0, String.valueOf(position).length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
