/*
 * Binds rows of the music-broadcast play queue to list views. The constructors pass that queue id,
 * an id array and the _ID column name to AbsNowPlayingAdapter. newView inflates a row and caches
 * its child views in a ViewHolder tag; bindView shows the cast name, marks the playing row, loads
 * the thumbnail through the base adapter's Picasso instance or shows the default art, and switches
 * between checkbox and drag handle by action mode.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.provider.MediaStore;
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

public class MusiccastPlayListAdapter extends AbsNowPlayingAdapter implements DragSortListView.DragSortListener {
    private final static String TAG = MusiccastPlayListAdapter.class.getSimpleName();

    /**
     * newView falls back to the music-broadcast row layout whenever getLayoutId returns 0.
     */
    public MusiccastPlayListAdapter(Context context, AudioServiceInterface service, ListView listview, long[] cursor) {
        super(context, service, listview, Constants.PLAYQUEUE_ID_MUSICCAST, cursor, MediaStore.Video.Media._ID);

    }

    /**
     * A custom layout must hold the title, drag-handle and now-playing views used without null
     * checks in bindView; the checkbox may be absent.
     */
    public MusiccastPlayListAdapter(Context context, AudioServiceInterface service, ListView listview, long[] cursor, int layoutResId) {
        super(context, service, listview, Constants.PLAYQUEUE_ID_MUSICCAST, cursor, MediaStore.Video.Media._ID, layoutResId);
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
        View view = LayoutInflater.from(context).inflate((listResId == 0 ? R.layout.g20_listitem_nowplaying_musiccast : listResId), parent,
                false);

        ViewHolder holder = new ViewHolder();

        holder.albumArtView =   view.findViewById(R.id.iv_album_art);
        holder.checkBoxView =   view.findViewById(R.id.chkSelected);
        holder.titleView    =   view.findViewById(R.id.tv_title);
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

        // cast_name and thumbnail_url are required columns; getColumnIndexOrThrow throws
        // IllegalArgumentException if either is missing.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("cast_name"));
        String uri = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail_url"));

        holder.titleView.setText(title);

        int playQueueId = mServiceInterface.getQueueId();
        int currentListPlayPos = getCurrentListPosition();

        // The indicator appears only when the service is playing this queue and its position there
        // equals getCurrentListPosition(); for example, queue position 2 marks only the row where
        // that returns 2.
        if(playQueueId == Constants.PLAYQUEUE_ID_MUSICCAST && mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_MUSICCAST) == currentListPlayPos) {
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
        if(!TextUtils.isEmpty(uri)) {
            // Picasso shows the default image while loading and on failure, scales to 150x150
            // pixels and skips its fade-in.
            mPicasso.load(uri)
                    .error(R.drawable.img_no_medium2)
                    .placeholder(R.drawable.img_no_medium2)
                    .noFade()
                    .resize(150, 150)
                    .into(holder.albumArtView);
        } else {
            // Default AlbumArt
            holder.albumArtView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_no_medium2));
        }

        // Rows without a checkbox stop here, so their drag-handle visibility stays as inflated.
        if (holder.checkBoxView == null) return;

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
        CheckBox checkBoxView;
        ImageView dragImageView;
        ImageView  nowPlayingAnimView;
    }
}
