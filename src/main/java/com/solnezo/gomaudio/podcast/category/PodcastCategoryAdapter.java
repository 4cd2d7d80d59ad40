/*
 * Binds category items to list rows, each showing a title, an icon loaded through the
 * application's Picasso instance, and a favorite toggle. Toggling writes the new state straight to
 * preferences. The adapter refuses to uncheck a category when that would leave fewer than three
 * checked. The first row is left out of that count, and its toggle is hidden.
 */
package com.solnezo.gomaudio.podcast.category;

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
import com.solnezo.gomaudio.podcast.main.interest.InterestCategoryItem;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;

public class PodcastCategoryAdapter extends ArrayAdapter<InterestCategoryItem>
{
    public PodcastCategoryAdapter(Context context, int layoutResourceId, ArrayList<InterestCategoryItem> data)
    {
        super(context, layoutResourceId, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        final InterestCategoryItem item = getItem(position);
        
        if (convertView == null)
        {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_podcast_category, parent, false);

            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.img_category);
            holder.title = convertView.findViewById(R.id.txt_category);
            holder.favorite = convertView.findViewById(R.id.btn_favorite);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        if (item != null)
        {
            holder.title.setText(item.title);
            holder.favorite.setSelected(item.checked);
            // A focusable button inside a ListView row would take the touch away from the row, so
            // the list's own item click would stop firing.
            holder.favorite.setFocusable(false);
            // Row 0 has no favorite toggle, which matches getCurrentCheckedCount skipping index 0.
            holder.favorite.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            
            // The listener is set again on every bind, so a recycled row view always acts on the
            // item now at its position and not on the one it showed before.
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // Only unchecking is limited. With 4 checked the count is 4 > 3, so the
                    // uncheck goes through and 3 remain; the next uncheck sees 3 <= 3 and is
                    // refused. Checking is never blocked.
                    if (getCurrentCheckedCount() <= 3 && item.checked)
                    {
                        Utils.toastMessage(GomAudioApplication.getInstance(), R.string.common_text_podcast_interest_minimum_three);
                        return;
                    }
                    else
                    {
                        item.checked = !item.checked;
                        GomAudioPreferences.setPodcastCategorySelected(GomAudioApplication.getInstance(), item.category, item.checked);
                        notifyDataSetChanged();
                    }
                }
            });

            GomAudioApplication.getInstance().getPicasso().load(item.imgResource).into(holder.image);
        }

        return convertView;
    }

    private class ViewHolder
    {
        public ImageView image;
        public TextView title;
        public ImageButton favorite;
    }

    /**
     * Counts checked items from index 1 to the end, so row 0 never counts toward the minimum of
     * three.
     */
    private int getCurrentCheckedCount()
    {
        int checkCount = 0;
        int count = getCount();

        // the first row ("all") is skipped
        for (int index = 1; index < count; index++)
        {
            InterestCategoryItem item = getItem(index);

            if (item.checked)
            {
                checkCount++;
            }
        }

        return checkCount;
    }
}
