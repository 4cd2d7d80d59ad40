/*
 * Binds each PodcastMainItem to one row that shows a category heading, a "more" link and ten
 * artwork tiles, or a progress bar while the item has no entries yet. The constructor builds a map
 * from category code to display name out of resources, and getView uses it for the heading and for
 * the "more" callback. Tile clicks and "more" clicks go to the listener set by setOnItemClick,
 * which receives either a channel id and title or a category id and name.
 */
package com.solnezo.gomaudio.podcast.main;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class PodcastMainAdapter extends ArrayAdapter<PodcastMainItem> {
    private static final String TAG = "PodcastMainAdapter";

    public interface OnPodcastClickListener {
        /**
         * 메인 팟캐스트 리스트 클릭
         */
        void onPodcastClick(long channelId, String title);

        /**
         * 메인 팟캐스트 More 클릭
         */
        void onMoreClick(int categoryId, String title);
    }

    /**
     * Null until setOnItemClick is called; the click handlers check it on each click, so clicks
     * before registration are ignored.
     */
    private OnPodcastClickListener mOnPodcastClickListener;

    public void setOnItemClick(OnPodcastClickListener onPodcastClickListener) {
        mOnPodcastClickListener = onPodcastClickListener;
    }

    /**
     * Filled once in the constructor; keys are category codes from resources and values are the
     * display names.
     */
    private SparseArray<String> mCategoryArray = new SparseArray<>();

    /**
     * 코드에 해당하는 카테고리 이름 가져옴
     */
    private String getCategoryName(int categoryId) {
        // SparseArray.get yields null for a code that the resource arrays do not list.
        return mCategoryArray.get(categoryId);
    }

    private Picasso mPicasso;

    /**
     * The items list becomes the adapter's backing data through ArrayAdapter.
     */
    public PodcastMainAdapter(Context context, int viewResourceId, ArrayList<PodcastMainItem> artistItems) {
        super(context, viewResourceId, artistItems);

        mPicasso = GomAudioApplication.getInstance().getPicasso();

        // 팟캐스트 카테고리별 해당코드값 및 이름 추가 (첫 항목은 인기 채널)
        {
            // The names array is read by the same index as the codes array, so it must be at least
            // as long; otherwise the loop throws.
            String[] category_names = context.getResources().getStringArray(R.array.podcast_category_names);
            int[] category_codes = context.getResources().getIntArray(R.array.podcast_category_codes);
            int total_size = category_codes.length;
            for (int i = 0; i < total_size; ++i) {
                // The first code takes the localized popular-channel string instead of its entry
                // in the names array.
                if (i == 0) {
                    mCategoryArray.put(category_codes[i], context.getString(R.string.common_text_popular_channel));
                } else {
                    mCategoryArray.put(category_codes[i], category_names[i]);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public PodcastMainItem getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Caches a row's views so a recycled row skips the findViewById lookups; the three arrays hold
     * the ten tile slots by index 0 to 9.
     */
    private class ViewHolder {
        public TextView category;
        public TextView more;
        public LinearLayout itemLayout;

        public View[] linArtworks = new View[10];
        public TextView[] titles = new TextView[10];
        public ImageView[] artworks = new ImageView[10];

        public ProgressBar progressBar;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PodcastMainItem item = getItem(position);
        View view = convertView;
        ViewHolder holder;

        if (view == null) {
            final LayoutInflater vi = LayoutInflater.from(getContext());
            view = vi.inflate(R.layout.g20_listitem_podcast_main_podcast, parent, false);

            holder = new ViewHolder();
            holder.category = view.findViewById(R.id.txt_category);
            holder.more = view.findViewById(R.id.txt_more);
            holder.itemLayout = view.findViewById(R.id.lin_itemLayout);

            for (int i = 0; i < 10; ++i) {
                // Slot i maps to ids with suffix i + 1, e.g. slot 0 uses lin_artwork1, txt_title1
                // and img_artwork1; an id that resolves to no view would leave null here, and
                // setTag below would throw.
                int linArtworkId = getContext().getResources().getIdentifier("lin_artwork" + (i + 1), "id", "com.solnezo.gomaudio");
                int titleId = getContext().getResources().getIdentifier("txt_title" + (i + 1), "id", "com.solnezo.gomaudio");
                int artworkId = getContext().getResources().getIdentifier("img_artwork" + (i + 1), "id", "com.solnezo.gomaudio");

                holder.linArtworks[i] = view.findViewById(linArtworkId);
                // The tag stores the slot index so the click handler can tell which entry was
                // tapped.
                holder.linArtworks[i].setTag(i);

                holder.titles[i] = view.findViewById(titleId);
                holder.artworks[i] = view.findViewById(artworkId);
            }

            holder.progressBar = view.findViewById(R.id.pb_loading);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set on every bind because a recycled row would otherwise keep the previous item's
        // heading.
        holder.category.setText(getCategoryName(item.mCategory));
        // isAlready is false until the item holds at least one entry, so an item still loading
        // shows only the progress bar.
        if (item.isAlready()) {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            for (int i = 0; i < 10; ++i) {
                // Slots past the item's entry count get a null title and a null artwork URL from
                // PodcastMainItem.
                holder.titles[i].setText(item.getTitle(i));
                // Resetting to the placeholder first stops a recycled tile from showing the
                // previous row's artwork while the new image loads.
                holder.artworks[i].setImageResource(R.drawable.img_no_large1);

                mPicasso.load(item.getArtworkUrl(i)).error(R.drawable.img_no_large1)
                        .placeholder(R.drawable.img_no_large1)
                        .resize(170, 170)
                        .into(holder.artworks[i]);

                // Listeners are reattached on each bind so the captured item matches the row now
                // shown; a slot without an entry reports channel id 0 and a null title.
                holder.linArtworks[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnPodcastClickListener != null) {
                            int pos = (Integer) v.getTag();
                            mOnPodcastClickListener.onPodcastClick(item.getChannelId(pos), item.getTitle(pos));
                        }
                    }
                });
            }

            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnPodcastClickListener != null) {
                        mOnPodcastClickListener.onMoreClick(item.mCategory, getCategoryName(item.mCategory));
                    }
                }
            });
        } else {
            // INVISIBLE keeps the tiles' space in the layout, unlike GONE, so the row keeps the
            // size of a loaded row while the progress bar shows.
            holder.itemLayout.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
