/*
 * Binds each YTVideo to a list row that shows its title, ctitle, duration and view count, a
 * favorite toggle and a thumbnail loaded by Picasso. Rows are recycled through a ViewHolder kept
 * in the view tag. The favorite button switches the video's favorite state through YoutubeUtils
 * and then calls notifyDataSetChanged, so every visible row reads its state again.
 */
package com.solnezo.gomaudio.youtube.topchart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.youtube.YoutubeUtils;
import com.solnezo.gomaudio.youtube.elements.YTVideo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class YoutubeAdapter extends ArrayAdapter<YTVideo> {

    private Picasso mPicasso;

    public YoutubeAdapter(Context context, int resource, ArrayList<YTVideo> lTopChartItems) {
        // ArrayAdapter keeps the given list as its backing store; the resource id is not used
        // because getView inflates its own row layout.
        super(context, resource, lTopChartItems);
        mPicasso = GomAudioApplication.getInstance().getPicasso();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getItem(int)
     */
    @Override
    public YTVideo getItem(int position) {
        return super.getItem(position);
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getCount()
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    /* (non-Javadoc)
     * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for new rows; recycled rows reuse the holder in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_youtube, parent, false);

            holder = new ViewHolder();
            holder.albumart = convertView.findViewById(R.id.img_g20_listitem_youtube_thumbnail);
            holder.title = convertView.findViewById(R.id.txt_g20_listitem_youtube_title);
            holder.ctitle = convertView.findViewById(R.id.txt_g20_listitem_youtube_ctitle);
            holder.duration = convertView.findViewById(R.id.txt_g20_listitem_youtube_duration);
            holder.vcount = convertView.findViewById(R.id.txt_g20_listitem_youtube_vcount);
            holder.favorite = convertView.findViewById(R.id.btn_g20_listitem_youtube_favorite);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final YTVideo item = getItem(position);

        holder.title.setText(item.getTitle());
        holder.ctitle.setText(item.getCTitle());
        holder.duration.setText(item.getDuration());
        holder.vcount.setText(item.getViewCount());

        // A focusable button inside a row would stop the row from getting clicks, so it is made
        // non-focusable and the fragment's item click listener still fires.
        holder.favorite.setFocusable(false);
        holder.favorite.setSelected(YoutubeUtils.isFavorite(GomAudioApplication.getInstance(), item.getVideoId()));
        // Each bind sets a new listener, replacing the one on a recycled row, so a click always
        // acts on the item the row shows now.
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored state is checked at click time instead of the button's selected flag,
                // so the toggle matches what YoutubeUtils holds.
                if(YoutubeUtils.isFavorite(GomAudioApplication.getInstance(), item.getVideoId())){
                    YoutubeUtils.removeFavorite(GomAudioApplication.getInstance(), item.getVideoId());
                }else{
                    YoutubeUtils.addFavorite(GomAudioApplication.getInstance(), item);
                }
                YoutubeAdapter.this.notifyDataSetChanged();
            }
        });


        // The same image is shown while loading and on error. Thumbnails are resized to 150 by
        // 150, and noFade stops recycled rows from fading in again.
        mPicasso.load(item.getThumbMedium())
                .error(R.drawable.img_no_large1)
                .placeholder(R.drawable.img_no_large1)
                .noFade()
                .resize(150, 150)
                .into(holder.albumart);

        return convertView;
    }

    /**
     * Caches one row's child views so getView looks them up only once per row.
     */
    private class ViewHolder {
        public ImageView albumart;
        public TextView title;
        public TextView ctitle;
        public TextView duration;
        public TextView vcount;
        public ImageButton favorite;
    }
}
