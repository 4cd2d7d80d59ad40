/*
 * Binds each OnThemeTagItem to a list row that shows a category header, a subcategory label and a
 * wrapping set of "#tag" chips built from the item's tags list. Row views are recycled through a
 * ViewHolder kept as the row's view tag, but the chip container is rebuilt from scratch on every
 * getView call. Each chip keeps its OnThemeRetrofitTag as its view tag, and a tap hands the chip
 * view to Utils.startTagGroupActivity.
 */
package com.solnezo.gomaudio.ontheme.tags;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.element.OnThemeTagItem;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.Utils;
import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnThemeTagsAdapter extends ArrayAdapter<OnThemeTagItem> {
    @SuppressWarnings("unused")
    private static final String TAG = OnThemeTagsAdapter.class.getSimpleName();
    private final Picasso mPicasso;

    public OnThemeTagsAdapter(Context context, int resource, ArrayList<OnThemeTagItem> itemList) {
        super(context, resource, itemList);
        mPicasso = GomAudioApplication.getInstance().getPicasso();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public OnThemeTagItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item's tags list must not be null, since its size is read both here when inflating
        // and in the chip loop below.
        final OnThemeTagItem rowItem = getItem(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_ontheme_tag, parent, false);
            viewHolder = new ViewHolder(rowItem.tags.size());
            viewHolder.category = convertView.findViewById(R.id.txt_category);
            viewHolder.subCategory = convertView.findViewById(R.id.txt_subcategory);
            viewHolder.itemLayoutTags = convertView.findViewById(R.id.lin_itemLayoutTags);
            viewHolder.divider = convertView.findViewById(R.id.view_divider);
            viewHolder.progressBar = convertView.findViewById(R.id.pb_loading);
            // The progress bar and tag container states are set only once, at inflation, so a
            // recycled row keeps them as they are.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.itemLayoutTags.setVisibility(View.VISIBLE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.category.setText(rowItem.category);
        viewHolder.subCategory.setText(rowItem.subCategory);
        // Only the last row loses its divider; with 5 items, position 4 hides it and positions 0
        // to 3 show it. Both branches are needed because a recycled row keeps the visibility it
        // had before.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        // Position 0 shows only the category, position 1 shows both labels, and every later
        // position shows only the subcategory. Every branch sets both views so that recycled rows
        // do not keep stale visibility.
        if (position == 0) {
            viewHolder.category.setVisibility(View.VISIBLE);
            viewHolder.subCategory.setVisibility(View.GONE);
        } else if (position == 1) {
            viewHolder.category.setVisibility(View.VISIBLE);
            viewHolder.subCategory.setVisibility(View.VISIBLE);
        } else {
            viewHolder.category.setVisibility(View.GONE);
            viewHolder.subCategory.setVisibility(View.VISIBLE);
        }

        // A new container is made for each bind. It wraps chips onto new lines and packs lines and
        // items toward the start.
        FlexboxLayout flexboxLayout = new FlexboxLayout(getContext());
        flexboxLayout.setLayoutParams(new FlexboxLayoutManager.LayoutParams(FlexboxLayout.LayoutParams.MATCH_PARENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        flexboxLayout.setFlexWrap(FlexWrap.WRAP);
        flexboxLayout.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayout.setAlignContent(AlignContent.FLEX_START);
        flexboxLayout.setAlignItems(AlignItems.FLEX_START);
        for (int i = 0; i < rowItem.tags.size(); i++) {
            final OnThemeRetrofitTag tagData = rowItem.tags.get(i);
            // Each chip is 33 high and at least 60 wide, with a 10 margin and 17 side padding, all
            // in units converted by DisplayUtil.getDimensionToPixel. Wide tags grow past the
            // minimum because the width is WRAP_CONTENT.
            FlexboxLayout.LayoutParams textParams = (new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.getDimensionToPixel(getContext(), 33f)));
            textParams.setMinWidth(DisplayUtil.getDimensionToPixel(getContext(), 60f));
            int margin = DisplayUtil.getDimensionToPixel(getContext(), 10f);
            // Margins are set only on the top and right. Chips on one line are spaced by the right
            // margin, and wrapped lines (including the first) are spaced by the top margin.
            textParams.setMargins(0, margin, margin, 0);
            TextView textView = new TextView(getContext());
            textView.setText("#" + tagData.tag);
            // The tag object rides on the view, so the click handler only needs the clicked view
            // to know which tag was chosen.
            textView.setTag(tagData);
            int padding = DisplayUtil.getDimensionToPixel(getContext(), 17f);
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.bg_rounded_white_45_stroke_ripple);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            textView.setTextColor(Color.BLACK);
            textView.setLayoutParams(textParams);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startTagGroupActivity(getContext(), v);
                }
            });
            flexboxLayout.addView(textView);
        }

        // Clearing first stops chips from the item that last used this recycled row from building
        // up beside the new ones.
        viewHolder.itemLayoutTags.removeAllViews();
        viewHolder.itemLayoutTags.addView(flexboxLayout);

        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups. The three
     * arrays are sized by the count passed in at inflation.
     */
    private class ViewHolder {
        public int contentSize;
        public View[] linArtworks;
        public TextView[] titles;
        public TextView[] tags;
        public LinearLayout itemLayoutTags;
        public TextView category;
        public TextView subCategory;
        public View divider;
        public ProgressBar progressBar;

        public ViewHolder(int contentSize) {
            this.contentSize = contentSize;
            linArtworks = new View[contentSize];
            titles = new TextView[contentSize];
            tags = new TextView[contentSize];
        }
    }
}
