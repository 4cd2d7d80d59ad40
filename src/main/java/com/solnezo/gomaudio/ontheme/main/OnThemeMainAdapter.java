/*
 * Builds each row of a themed list: a category header, a "more" link, and either a wrapped cloud
 * of tag chips or a horizontal strip of content cards, chosen by whether the row item is a
 * popular-tag item. getView reuses recycled rows through a ViewHolder kept in the row's view tag.
 * It then clears and rebuilds the row's children on every bind, so nothing from a previously shown
 * item survives recycling. Card image and title taps, and "more" taps, go to the registered
 * OnClickListener. Tag taps open a tag group screen through Utils with the tapped view.
 */
package com.solnezo.gomaudio.ontheme.main;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.solnezo.gomaudio.ontheme.element.OnThemeMainItem;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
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

/**
 * The resource id given to the constructor only reaches the superclass; getView inflates its own
 * row layout and never uses it.
 */
public class OnThemeMainAdapter extends ArrayAdapter<OnThemeMainItem> {

    private final static String TAG		= OnThemeMainAdapter.class.getSimpleName();
    /**
     * Null until setOnClickListener is called; every card and "more" handler checks for null at
     * tap time, so taps before a listener is set are ignored.
     */
    private OnClickListener mOnClickListener;
    /**
     * Fetched once from the application singleton in the constructor and shared by all card image
     * loads.
     */
    private final Picasso mPicasso;

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups; one holder
     * is created per inflated row and stored as that row's tag.
     */
    private class ViewHolder {
        public TextView category;
        public TextView more;
        public View viewScroll;
        public LinearLayout itemLayout;
        public LinearLayout itemLayoutTags;
        public View divider;
        public ProgressBar progressBar;
    }

    public interface OnClickListener {
        /**
         * isArtwork is true when the card image was tapped and false when the title was tapped.
         */
        void onClick(final OnThemeRetrofitData data, boolean isArtwork);
        /**
         * Receives the category text of the row whose "more" link was tapped.
         */
        void onMoreClick(String category);
    }

    public OnThemeMainAdapter(Context context, int resource, ArrayList<OnThemeMainItem> objects) {
        super(context, resource, objects);
        mPicasso = GomAudioApplication.getInstance().getPicasso();
    }

    public void setOnClickListener(OnClickListener listener){
        mOnClickListener = listener;
    }

    /**
     * Delegates unchanged to ArrayAdapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Delegates unchanged to ArrayAdapter.
     */
    @Override
    public OnThemeMainItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        OnThemeMainItem item = getItem(i);
        ViewHolder holder = null;
        // Only a freshly inflated row gets a new holder; the else branch depends on every inflated
        // row having been given its holder as its tag below.
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_ontheme_main, viewGroup, false);
            holder = new ViewHolder();
            holder.category = convertView.findViewById(R.id.txt_category);
            holder.more = convertView.findViewById(R.id.txt_more);
            holder.viewScroll = convertView.findViewById(R.id.scroll_itemLayout);
            holder.itemLayout = convertView.findViewById(R.id.lin_itemLayout);
            holder.itemLayoutTags = convertView.findViewById(R.id.lin_itemLayoutTags);
            holder.divider = convertView.findViewById(R.id.view_divider);
            holder.progressBar = convertView.findViewById(R.id.pb_loading);

            convertView.setTag(holder);
        } else {
            // view already defined, retrieve view holder
            holder = (ViewHolder) convertView.getTag();
        }

        holder.category.setText(item.mCategory);
        // Reset on every bind because a recycled row keeps whatever visibility it last had.
        holder.progressBar.setVisibility(View.INVISIBLE);

        // Only the last row hides its divider. For example, with 4 items, position 3 hides it and
        // positions 0 to 2 show it. Both branches set visibility explicitly because rows are
        // recycled.
        if(i == getCount()-1) {
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        if(item.isPopularTag()) {
            holder.viewScroll.setVisibility(View.GONE);
            holder.itemLayoutTags.setVisibility(View.VISIBLE);
            // Cleared because a recycled row still holds the flex container built on its previous
            // bind; without this, chip sets would pile up.
            holder.itemLayoutTags.removeAllViews();

            // A new FlexboxLayout is built per bind, full width. Its chips wrap onto new lines and
            // align to the start.
            FlexboxLayout layoutFlex = new FlexboxLayout(getContext());
            FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(FlexboxLayoutManager.LayoutParams.MATCH_PARENT, FlexboxLayoutManager.LayoutParams.WRAP_CONTENT);
            layoutFlex.setLayoutParams(layoutParams);
            layoutFlex.setFlexWrap(FlexWrap.WRAP);
            layoutFlex.setJustifyContent(JustifyContent.FLEX_START);
            layoutFlex.setAlignContent(AlignContent.FLEX_START);
            layoutFlex.setAlignItems(AlignItems.FLEX_START);

            // Caps the chips at ten. For example, 14 tags show the first 10, while 3 tags show all
            // 3.
            int tagSize = item.getOnThemeTagSize() > 10 ? 10 : item.getOnThemeTagSize();
            for(int j = 0; j < tagSize; j++) {

                // Each chip is 33 units tall and at least 60 wide, all passed through
                // DisplayUtil.getDimensionToPixel. The same 10-unit value serves as both the top
                // and the right margin.
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        DisplayUtil.getDimensionToPixel(getContext(), 33));
                params.setMinWidth(DisplayUtil.getDimensionToPixel(getContext(), 60));
                int paddingBottom = DisplayUtil.getDimensionToPixel(getContext(), 10);
                params.setMargins(0, paddingBottom, paddingBottom ,0);

                TextView txtView = new TextView(getContext());
                // The "#" is added before the text goes through Utils.getEllipsize, so the
                // shortened string includes it.
                String txtTag = "#" + item.getOnThemeTag(j).tag;
                txtView.setText(Utils.getEllipsize(5, txtTag));
                // startTagGroupActivity receives only the clicked view, so the tag object is
                // attached to the view here for it to use.
                txtView.setTag(item.getOnThemeTag(j));
                int paddingLeft = DisplayUtil.getDimensionToPixel(getContext(), 17);
                txtView.setPadding(paddingLeft, 0, paddingLeft ,0);
                txtView.setGravity(Gravity.CENTER);
                txtView.setBackgroundResource(R.drawable.bg_rounded_white_45_stroke_ripple);
                txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                txtView.setTextColor(Color.BLACK);
                txtView.setLayoutParams(params);

                txtView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startTagGroupActivity(getContext(), v);
                    }
                });

                layoutFlex.addView(txtView);
            }

            holder.itemLayoutTags.addView(layoutFlex);
        } else {
            // The content branch shows the scroll strip and hides the tag area, then empties
            // itemLayout so cards from the row's previous item are not kept.
            holder.viewScroll.setVisibility(View.VISIBLE);
            holder.itemLayoutTags.setVisibility(View.GONE);
            holder.itemLayout.removeAllViews();
            for (int j = 0; j < item.getOnThemeContentSize(); j++) {
                OnThemeRetrofitData data = item.getOnThemeContent(j);
                // Inflated without a parent, so the layout attributes on the card's root element
                // are not applied when it is added below.
                View child = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_ontheme_main_content, null);

                ImageView imgView = child.findViewById(R.id.img_artwork);
                // Decodes to 230 by 230 pixels. The same drawable serves as placeholder and error
                // image, so a failed load looks the same as a pending one.
                mPicasso.load(data.getImage())
                        .resize(230, 230)
                        .error(R.drawable.img_no_large1)
                        .placeholder(R.drawable.img_no_large1)
                        .into(imgView);

                TextView txtTitle = child.findViewById(R.id.txt_title);
                txtTitle.setText(data.getTitle());

                TextView txtTag1 = child.findViewById(R.id.txt_tag_1);
                TextView txtTag2 = child.findViewById(R.id.txt_tag_2);
                // Both tag views start hidden on each card. With one tag only the first shows;
                // with two or more, the first two show and any others are not displayed. For
                // example, 3 tags show tags 0 and 1.
                txtTag1.setVisibility(View.INVISIBLE);
                txtTag2.setVisibility(View.INVISIBLE);
                if (data.existsTags()) {
                    if(data.getAllTags().size() == 1) {
                        txtTag1.setVisibility(View.VISIBLE);
                        String txtTag = "#" + data.getAllTags().get(0).tag;
                        txtTag1.setText(Utils.getEllipsize(5, txtTag));
                        txtTag1.setTag(data.getAllTags().get(0));
                    } else {
                        txtTag1.setVisibility(View.VISIBLE);
                        txtTag2.setVisibility(View.VISIBLE);
                        String txtTag = "#" + data.getAllTags().get(0).tag;
                        txtTag1.setText(Utils.getEllipsize(5, txtTag));
                        txtTag = "#" + data.getAllTags().get(1).tag;
                        txtTag2.setText(Utils.getEllipsize(5, txtTag));
                        txtTag1.setTag(data.getAllTags().get(0));
                        txtTag2.setTag(data.getAllTags().get(1));
                    }
                }

                // The shared tag handler reads the tag object that was set on whichever view was
                // tapped.
                txtTag1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startTagGroupActivity(getContext(), v);
                    }
                });

                txtTag2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.startTagGroupActivity(getContext(), v);
                    }
                });

                // data is captured per loop pass, so each card's image and title report their own
                // item.
                imgView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnClickListener != null) {
                            mOnClickListener.onClick(data, true);
                        }
                    }
                });
                txtTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(mOnClickListener != null) {
                            mOnClickListener.onClick(data, false);
                        }
                    }
                });
                holder.itemLayout.addView(child);
            }
        }

        // Reassigned on every bind so a recycled row reports the current item's category, not the
        // category of the item it was first built for.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnClickListener != null) {
                    mOnClickListener.onMoreClick(item.mCategory);
                }
            }
        });

        return convertView;
    }
}
