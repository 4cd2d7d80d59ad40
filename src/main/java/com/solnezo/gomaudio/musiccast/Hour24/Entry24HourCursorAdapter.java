/*
 * Shows a cursor of 24-hour cast entries as list rows with rank, cast name and nickname, plus a
 * favorite toggle on each row. The cursor must supply the columns category, rank, cast_name,
 * cj_nick, listen_url, chat_url and song_broad_url. A click on the toggle adds or removes the
 * favorite and then asks the list to rebind. The change goes to the server when a user id is
 * stored and to the local list otherwise. setListView must be called before any click, because the
 * click handler needs the ListView to find the row.
 */
package com.solnezo.gomaudio.musiccast.Hour24;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.musiccast.Favorite.FavoriteNetworkManager;
import com.solnezo.gomaudio.musiccast.Favorite.JsonFavorite;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ViewHolder;

public class Entry24HourCursorAdapter extends CursorAdapter {
    private static final String TAG = Entry24HourCursorAdapter.class.getSimpleName();

    private LayoutInflater mInflater;
    private ListView mListView;
    /**
     * This is checked for null only before the onResponse(true) call. It is passed to the network
     * requests unchanged.
     */
    private FavoriteNetworkManager.OnListener mOnListener;

    public Entry24HourCursorAdapter(Context context, Cursor c) {
        // Flag 0 turns off both auto-requery and the content observer, so data changes appear only
        // when a new cursor is swapped in or the list is told to rebind.
        super(context, c, 0);

        mInflater = LayoutInflater.from(context);
    }

    public void setFavoriteNetworkManagerListener(FavoriteNetworkManager.OnListener onListener) {
        mOnListener = onListener;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.g20_listitem_musiccast_24hour, parent, false);

        // Calls ViewHolder.get once for each of the four ids that bindView later reads from this
        // row.
        ViewHolder.get(view, R.id.txt_g20_listitem_musiccast_24hour_rank);
        ViewHolder.get(view, R.id.txt_g20_listitem_musiccast_24hour_castname);
        ViewHolder.get(view, R.id.txt_g20_listitem_musiccast_24hour_cjnick);
        ViewHolder.get(view, R.id.btn_g20_listitem_musiccast_24hour_favorite);

        return view;
    }

    public void bindView(View view, Context context, Cursor cursor) {
        int category = cursor.getInt(cursor.getColumnIndex("category"));
        int rank = cursor.getInt(cursor.getColumnIndex("rank"));
        String title = cursor.getString(cursor.getColumnIndex("cast_name"));
        String creater = cursor.getString(cursor.getColumnIndex("cj_nick"));
        final String listenUrl = cursor.getString(cursor.getColumnIndex("listen_url"));

        TextView txtRank = (TextView)ViewHolder.get(view, R.id.txt_g20_listitem_musiccast_24hour_rank);
        TextView txtTitle = (TextView)ViewHolder.get(view, R.id.txt_g20_listitem_musiccast_24hour_castname);
        TextView txtCreater = (TextView)ViewHolder.get(view, R.id.txt_g20_listitem_musiccast_24hour_cjnick);
        ImageButton btnFavorite = (ImageButton)ViewHolder.get(view, R.id.btn_g20_listitem_musiccast_24hour_favorite);

        txtRank.setText(String.valueOf(rank));
        txtTitle.setText(title);
        txtCreater.setText(creater);

        // Ranks 1 to 3 get the highlight colour. Rank 3 gets iris_blue and rank 4 gets pink_swan.
        if (rank <= 3) {
            txtRank.setTextColor(mInflater.getContext().getResources().getColor(R.color.iris_blue_100_00b0ae));
        }
        else {
            txtRank.setTextColor(mInflater.getContext().getResources().getColor(R.color.pink_swan_100_b2b2b2));
        }

        // A focusable button inside a ListView row stops the row itself from receiving item
        // clicks, so focus is turned off here.
        btnFavorite.setFocusable(false);
        // The button's selected state mirrors whether this category and URL are stored as a
        // favorite.
        boolean isFavorite = MusicCastUtils.isFavorite(mContext, category, listenUrl);
        btnFavorite.setSelected(isFavorite);
        btnFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts one to turn the ListView position into an adapter position, as if one
                // header row comes before the items. For example, the row at list position 1 maps
                // to cursor row 0.
                int position = mListView.getPositionForView((View) v.getParent()) - 1;
                LogManager.i(TAG, "position:" + position);
                // The row is read again at click time because the cursor passed to bindView is
                // later moved to other rows.
                Cursor cursor = (Cursor) getItem(position);
                int category = cursor.getInt(cursor.getColumnIndex("category"));
                String listenUrl = cursor.getString(cursor.getColumnIndex("listen_url"));
                String title = cursor.getString(cursor.getColumnIndex("cast_name"));
                String creater = cursor.getString(cursor.getColumnIndex("cj_nick"));
                String chatUrl = cursor.getString(cursor.getColumnIndex("chat_url"));
                String songBoardUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));
                LogManager.i(TAG, "title:" + title + " listenUrl:" + listenUrl);

                // A positive stored user id selects the server path. Zero or a negative value
                // falls back to the local favorites list.
                long userId = GomAudioPreferences.getGOMlabUserId(Entry24HourCursorAdapter.this.mContext);
                if (mOnListener != null) {
                    mOnListener.onResponse(true);
                }
                if (MusicCastUtils.isFavorite(mContext, category, listenUrl)) {
                    if (userId > 0) {
                        // Removal on the server is keyed by the stored server id rather than by
                        // category and URL.
                        long remoteId = MusicCastUtils.getFavoriteServerId(mContext, category, listenUrl);
                        FavoriteNetworkManager.requestFavoriteRemove(mContext, userId, remoteId, mOnListener);
                    }
                    else
                        MusicCastUtils.removeFavoriteList(mContext, category, listenUrl);
                }
                else {
                    if (userId > 0) {
                        // Passes -1 as the second argument and null as the last. Unlike the local
                        // add below, the nickname is not included.
                        JsonFavorite jsonFavorite = new JsonFavorite(category, -1, title, listenUrl, chatUrl, songBoardUrl, null);
                        FavoriteNetworkManager.requestFavoriteAdd(mContext, userId, jsonFavorite, mOnListener);
                    }
                    else
                        MusicCastUtils.addFavoriteList(mContext, category, listenUrl, title, creater, chatUrl, songBoardUrl, null);
                }

                // Rebinds the visible rows so each button's selected state is read again from
                // MusicCastUtils.isFavorite.
                notifyDataSetChanged();
            }
        });
    }

}
