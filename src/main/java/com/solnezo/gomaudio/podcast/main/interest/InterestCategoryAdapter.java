/*
 * Adapter that draws each interest category as a square grid cell. setColumnNum sets the cell side
 * from the display width and the column count, and getView applies it to every cell. Views are
 * reused through a ViewHolder kept in the view's tag. An item's checked flag drives the selected
 * state of its title and icon and the choice of background.
 */
package com.solnezo.gomaudio.podcast.main.interest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;

import java.util.ArrayList;

public class InterestCategoryAdapter extends ArrayAdapter<InterestCategoryItem> {
    private static final String TAG = "InterestCategoryAdapter";
    /**
     * Side of every cell in pixels. It stays 0 until setColumnNum runs, so cells drawn before then
     * are 0 by 0.
     */
    private int mViewSize;

    public InterestCategoryAdapter(Context context, int resource, ArrayList<InterestCategoryItem> items) {
        super(context, resource, items);
    }

    /**
     * Example: display width 1080 px and a 15 px margin (7.5 dp at density 2) give w = 1080 - 30 =
     * 1050. With 3 columns the side is 350 px. Integer division drops any remainder.
     */
    public void setColumnNum(View parentView, int numColumn) {
        int v = DisplayUtil.getDimensionToPixel(GomAudioApplication.getInstance(), 7.5f);
        int w = DisplayUtil.getDisplayWidth(GomAudioApplication.getInstance()) - v*2;
        mViewSize = w / numColumn;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        InterestCategoryItem item = getItem(position);

        // A new view is inflated only when none is recycled. Its holder is stored as the tag, so a
        // reused view skips the findViewById lookups.
        if (convertView == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.g20_listitem_podcast_interest, parent, false);

            holder = new ViewHolder();
            holder.itemView = v.findViewById(R.id.itemView);
            holder.title = v.findViewById(R.id.txt_category);
            holder.image = v.findViewById(R.id.img_category);

            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        if (item != null) {
            holder.title.setText(item.title);
            // Setting the selected state lets state-based drawables and text colours switch along
            // with the background chosen below.
            holder.title.setSelected(item.checked);
            holder.image.setSelected(item.checked);

            if (item.checked) {
                holder.itemView.setBackgroundResource(R.drawable.g20_podcast_interest_selector_selected);
            } else {
                holder.itemView.setBackgroundResource(R.drawable.g20_podcast_interest_selector);
            }
            holder.image.setImageResource(item.imgResource);

        }

        // Inflating with the parent gives the root view layout params. Both sides are overwritten
        // here so that every cell is square.
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        layoutParams.width = mViewSize;
        layoutParams.height = mViewSize;
        v.setLayoutParams(layoutParams);

        return v;
    }

    private class ViewHolder {
        public LinearLayout itemView;
        public TextView title;
        public ImageView image;
    }
}
