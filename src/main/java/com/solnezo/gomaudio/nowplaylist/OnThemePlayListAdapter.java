/*
 * Turns a cursor of on-theme queue rows into rows of the now-playing list, with the queue id fixed
 * to the on-theme queue and "_id" as the key column. newView inflates the row and caches its
 * subviews in a ViewHolder stored as the view tag. bindView reads that holder back and fills the
 * title and artwork. It shows the playing animation only on the row whose position matches the
 * service's position in the on-theme queue. It also switches between checkbox and drag handle
 * depending on action mode.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.view.CircularImageView;
import com.mobeta.android.dslv.DragSortListView;

public class OnThemePlayListAdapter extends AbsNowPlayingAdapter implements DragSortListView.DragSortListener {
    private static final String TAG = "OnThemePlayListAdapter";
    
    /**
     * Leaves the layout at 0, so newView falls back to the built-in on-theme row layout.
     */
    public OnThemePlayListAdapter(Context context, AudioServiceInterface serviceInterface, ListView nowPlayList, long[] arrAudioId) {
        super(context, serviceInterface, nowPlayList, Constants.PLAYQUEUE_ID_ONTHEME, arrAudioId, "_id");
    }
    
    /**
     * A non-zero layoutId replaces the default row layout in newView; 0 keeps the default.
     */
    public OnThemePlayListAdapter(Context context, AudioServiceInterface serviceInterface, ListView nowPlayList, long[] arrAudioId, int layoutId) {
        super(context, serviceInterface, nowPlayList, Constants.PLAYQUEUE_ID_ONTHEME, arrAudioId, "_id", layoutId);
    }
    
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }
    
    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        
        int layoutId = getLayoutId();
        
        // The row is inflated against the parent for its layout params but not attached, because
        // the ListView adds the returned row itself.
        View view = LayoutInflater.from(context).inflate(layoutId == 0 ? R.layout.g20_listitem_nowplaying_musiccast : layoutId, parent, false);
        
        ViewHolder holder = new ViewHolder();
        holder.albumArtView = view.findViewById(R.id.iv_album_art);
        holder.checkBoxView = view.findViewById(R.id.chkSelected);
        holder.titleView = view.findViewById(R.id.tv_title);
        holder.dragImageView = view.findViewById(R.id.drag_image);
        holder.nowPlayingAnimView = view.findViewById(R.id.nowPlayingAnim);
        
        // bindView reads this tag back, so the findViewById lookups run once per created row
        // rather than on every bind.
        view.setTag(holder);
        
        return view;
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        
        ViewHolder holder = (ViewHolder) view.getTag();
        
        // A recycled view without a ViewHolder tag is left as it is.
        if(holder != null) {
            String title = cursor.getString(cursor.getColumnIndexOrThrow("music_name"));

            String imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image"));

            holder.titleView.setText(title);

            int queueId = mServiceInterface.getQueueId();
            int currentPosition = getCurrentListPosition();

            // The indicator shows only when the service's active queue is the on-theme queue and
            // that queue's position equals this row's position, e.g. queue position 3 and row 3.
            // The indicator's background must be an AnimationDrawable, or the casts below throw.
            if(queueId == Constants.PLAYQUEUE_ID_ONTHEME &&
                    mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_ONTHEME) == currentPosition) {
                holder.nowPlayingAnimView.setVisibility(View.VISIBLE);
                if (mServiceInterface.isPlaying() == true) {
                    ((AnimationDrawable) holder.nowPlayingAnimView.getBackground()).start();
                } else {
                    ((AnimationDrawable) holder.nowPlayingAnimView.getBackground()).stop();
                }
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so row layout does not
                // shift as playback moves.
                holder.nowPlayingAnimView.setVisibility(View.INVISIBLE);
            }
            
            // A null or empty URL skips Picasso and sets the fallback drawable directly. Loaded
            // images are resized to 150x150, and the same drawable serves as placeholder and error
            // image.
            if (!TextUtils.isEmpty(imageUrl)){
                mPicasso.load(imageUrl)
                        .error(R.drawable.img_no_medium2)
                        .placeholder(R.drawable.img_no_medium2).noFade()
                        .resize(150, 150)
                        .into(holder.albumArtView);
            } else {
                holder.albumArtView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_no_medium2));
            }
            
            // A custom layout without a checkbox leaves both checkbox and drag handle untouched.
            // In action mode the drag handle is hidden but keeps its space, and the check state
            // comes from isSelectedItem for this row.
            if(holder.checkBoxView != null) {
                if(isActionMode()) {
                    holder.checkBoxView.setVisibility(View.VISIBLE);
                    holder.dragImageView.setVisibility(View.INVISIBLE);
                    
                    boolean isSelected = isSelectedItem(currentPosition);
                    holder.checkBoxView.setChecked(isSelected);
                    
                } else {
                    holder.checkBoxView.setVisibility(View.GONE);
                    holder.dragImageView.setVisibility(View.VISIBLE);
                }
            }
        }
        
    }
    
    /**
     * Caches the row's subviews. Any of them is null when the inflated layout lacks that id.
     */
    private class ViewHolder {
        public CheckBox checkBoxView;
        public CircularImageView albumArtView;
        public TextView titleView;
        public ImageView dragImageView;
        public ImageView nowPlayingAnimView;
    }
    
}
