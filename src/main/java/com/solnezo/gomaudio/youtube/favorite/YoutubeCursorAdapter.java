/*
 * Binds rows of the favorites cursor to list item views and saves drag reordering. newView
 * inflates a row and keeps its child views in a ViewHolder set as the view's tag. bindView builds
 * a YTVideo from the current cursor row, fills the texts, loads the thumbnail through the app's
 * shared Picasso instance, and wires the favorite button to toggle the video in YoutubeUtils. drop
 * first reorders through the superclass and then saves the move to the store through the content
 * resolver, so the loader's play_order query returns the new order.
 */
package com.solnezo.gomaudio.youtube.favorite;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableDragSortCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.youtube.YoutubeUtils;
import com.solnezo.gomaudio.youtube.elements.YTVideo;
import com.squareup.picasso.Picasso;

public class YoutubeCursorAdapter extends SelectableDragSortCursorAdapter {

    /**
     * One Picasso instance is shared app-wide, so its image cache is shared too.
     */
    private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

    private LayoutInflater mInflater;
    private ListView mListView;

    public YoutubeCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
        mInflater = LayoutInflater.from(context);
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    @Override
    public void drop(int from, int to) {
        // Dropping a row back on its own position, for example row 3 onto 3, skips both the
        // adapter update and the store write.
        if (from != to) {
            super.drop(from, to);
            // The store is updated after the superclass has reordered the adapter, using the same
            // from and to positions.
            GomAudioStore.Youtube.Favorite.moveItem(GomAudioApplication.getInstance().getContentResolver(), from, to);
        }
    }

    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflate a layout and setup the views
        final View view = mInflater.inflate(R.layout.g20_listitem_youtube, parent, false);

        final ViewHolder holder = new ViewHolder();

        holder.albumart = view.findViewById(R.id.img_g20_listitem_youtube_thumbnail);
        holder.title = view.findViewById(R.id.txt_g20_listitem_youtube_title);
        holder.ctitle = view.findViewById(R.id.txt_g20_listitem_youtube_ctitle);
        holder.duration = view.findViewById(R.id.txt_g20_listitem_youtube_duration);
        holder.vcount = view.findViewById(R.id.txt_g20_listitem_youtube_vcount);
        holder.favorite = view.findViewById(R.id.btn_g20_listitem_youtube_favorite);
        holder.drag = view.findViewById(R.id.drag_image);
        // Every row in this list can be dragged, so the handle is always shown.
        holder.drag.setVisibility(View.VISIBLE);

        // The holder is kept as the tag so bindView can reuse the child views without calling
        // findViewById again.
        view.setTag(holder);

        return view;
    }

    public void bindView(final View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();

        final YTVideo item = new YTVideo(cursor);

        holder.title.setText(item.getTitle());
        holder.ctitle.setText(item.getCTitle());
        holder.duration.setText(item.getDuration());
        holder.vcount.setText(item.getViewCount());
        // The view count is filled in but kept hidden in this list.
        holder.vcount.setVisibility(View.GONE);
        // A focusable button inside a ListView row would stop the row's item click from firing, so
        // the button is made non-focusable.
        holder.favorite.setFocusable(false);
        // The selected state comes from YoutubeUtils at bind time, not from the cursor row.
        if (YoutubeUtils.isFavorite(GomAudioApplication.getInstance(), item.getVideoId())) {
            holder.favorite.setSelected(true);
        } else {
            holder.favorite.setSelected(false);
        }

        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is checked again at click time, so repeated taps toggle it.
                // notifyDataSetChanged then rebinds the rows, which updates the selected state.
                if (YoutubeUtils.isFavorite(GomAudioApplication.getInstance(), item.getVideoId())) {
                    YoutubeUtils.removeFavorite(GomAudioApplication.getInstance(), item.getVideoId());
                } else {
                    YoutubeUtils.addFavorite(GomAudioApplication.getInstance(), item);
                }
                notifyDataSetChanged();
            }
        });
        // The same drawable serves as placeholder and error image, and the image is resized to 150
        // by 150 before it is set.
        mPicasso.load(item.getThumbMedium())
                .error(R.drawable.img_no_large1)
                .placeholder(R.drawable.img_no_large1)
                .noFade()
                .resize(150, 150)
                .into(holder.albumart);
    }

    private class ViewHolder {

        public ImageView albumart;

        public TextView title;

        public TextView ctitle;

        public TextView duration;

        public TextView vcount;

        public ImageButton favorite;

        public ImageView drag;
    }

}
