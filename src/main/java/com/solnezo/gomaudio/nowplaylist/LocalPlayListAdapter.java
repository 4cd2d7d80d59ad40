/*
 * Binds rows of the local play queue to list views. The constructors pass the local queue id, an
 * id array and the audio _ID column to AbsNowPlayingAdapter. newView inflates a row and caches its
 * child views in a ViewHolder tag; bindView fills title, "artist - album", duration and the
 * now-playing indicator from the cursor and service, loads album art through the base adapter's
 * Picasso instance, and switches between checkbox and drag handle by action mode.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;

public class LocalPlayListAdapter extends AbsNowPlayingAdapter {
    private final static String TAG = LocalPlayListAdapter.class.getSimpleName();

    /**
     * newView falls back to the local row layout whenever getLayoutId returns 0.
     */
    public LocalPlayListAdapter(Context context, AudioServiceInterface service, ListView listview, long[] cursor) {
        super(context, service, listview, Constants.PLAYQUEUE_ID_LOCAL, cursor, MediaStore.Audio.Media._ID);
    }

    /**
     * A custom layout must hold the title, artist, duration, drag-handle and now-playing views
     * used without null checks in bindView; the checkbox may be absent.
     */
    public LocalPlayListAdapter(Context context, AudioServiceInterface service, ListView listview, long[] cursor, int layoutResId) {
        super(context, service, listview, Constants.PLAYQUEUE_ID_LOCAL, cursor, MediaStore.Audio.Media._ID, layoutResId);
    }

    /**
     * Only delegates to the base adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int listResId = getLayoutId();
        View view = mInflater.inflate((listResId == 0 ? R.layout.g20_listitem_nowplaying_local : listResId), parent,
                false);

        ViewHolder holder = new ViewHolder();

        holder.albumArtView = view.findViewById(R.id.iv_album_art);
        holder.checkBoxView = view.findViewById(R.id.chkSelected);
        holder.titleView = view.findViewById(R.id.tv_title);
        holder.artistView = view.findViewById(R.id.tv_artist);
        holder.durationView = view.findViewById(R.id.tv_duration);
        holder.dragImageView =  view.findViewById(R.id.drag_image);
        holder.nowPlayingAnimView =  view.findViewById(R.id.nowPlayingAnim);

        // The tag lets bindView reuse these lookups; bindView does nothing for a view without one.
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = ((ViewHolder) view.getTag());
        if (null == holder) {
            return;
        }
        // Each of these MediaStore columns is required; getColumnIndexOrThrow throws
        // IllegalArgumentException if the cursor lacks one.
        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.TITLE));
        String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ARTIST));
        String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM));

        // MediaStore's DURATION is in milliseconds, the unit milliSecondsToTimer takes.
        int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
        long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID));


        holder.titleView.setText(title);
        // For example, artist "A" and album "B" show as "A - B"; a null column appears as the text
        // "null" through string concatenation.
        holder.artistView.setText(artist + " - " + album);
        holder.durationView.setText(Utils.milliSecondsToTimer(duration));

        int playQueueId = mServiceInterface.getQueueId();
        int currentListPlayPos = getCurrentListPosition();

        // The indicator appears only when the service is playing the local queue and its position
        // in that queue equals getCurrentListPosition(); for example, queue position 3 marks only
        // the row where that returns 3.
        if(playQueueId == Constants.PLAYQUEUE_ID_LOCAL && mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL) == currentListPlayPos) {
            holder.nowPlayingAnimView.setVisibility(View.VISIBLE);

            // The indicator's background must be an AnimationDrawable; it runs while playing and
            // stops when paused.
            if (mServiceInterface.isPlaying()) {
                ((AnimationDrawable) holder.nowPlayingAnimView.getBackground()).start();
            } else {
                ((AnimationDrawable) holder.nowPlayingAnimView.getBackground()).stop();
            }
        }
        else {
            holder.nowPlayingAnimView.setVisibility(View.INVISIBLE);
        }

        // Load album art asynchronously
        Uri albumArtUri = Utils.getAlbumartUri(albumId);
        // Picasso shows the default image while loading and again on failure, scales the result to
        // 150x150 pixels and skips its fade-in.
        mPicasso.load(albumArtUri.toString())
                .error(R.drawable.img_no_medium2)
                .placeholder(R.drawable.img_no_medium2)
                .noFade().resize(150, 150).into(holder.albumArtView);

        // Rows without a checkbox stop here, after the album art request, so their drag-handle
        // visibility stays as inflated.
        if (holder.checkBoxView == null) return;

        holder.dragImageView.setVisibility(View.VISIBLE);

        // In action mode the checkbox replaces the drag handle and shows whether this position is
        // selected; otherwise the checkbox is gone and the handle is visible.
        if (isActionMode()) {
            holder.checkBoxView.setVisibility(View.VISIBLE);
            holder.dragImageView.setVisibility(View.INVISIBLE);

            boolean isCheck = isSelectedItem(currentListPlayPos);

            holder.checkBoxView.setChecked(isCheck);
        } else {
            holder.checkBoxView.setVisibility(View.GONE);
            holder.dragImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Per-row cache of child views, filled once in newView and read on every bindView.
     */
    private class ViewHolder {
        CircularImageView albumArtView;
        TextView titleView;
        TextView artistView, durationView;
        CheckBox checkBoxView;
        ImageView  dragImageView;
        ImageView  nowPlayingAnimView;
    }
}
