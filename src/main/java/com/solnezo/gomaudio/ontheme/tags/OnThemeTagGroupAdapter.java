/*
 * Binds each theme of a tag group to a row: artwork loaded through the shared Picasso instance,
 * title, song count and up to ten tappable tag chips. getView reuses rows through the ViewHolder
 * kept in the view's tag, but rebuilds the chip container and every click listener on each call
 * because they depend on the current item. The artwork click uses mFragmentManager and mActivity,
 * which the owning fragment supplies through the two setters before setting the adapter; it plays
 * the theme's group and opens the player only when that succeeds.
 */
package com.solnezo.gomaudio.ontheme.tags;

import android.app.Activity;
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
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

public class OnThemeTagGroupAdapter extends ArrayAdapter<OnThemeRetrofitData> {
    private static final String TAG = "OnThemeTagGroupAdapter";
    /**
     * Shared instance taken from the application once per adapter.
     */
    private final Picasso mPicasso;

    private Activity mActivity;
    private FragmentManager mFragmentManager;
    
    public OnThemeTagGroupAdapter(Context context, int resource, ArrayList<OnThemeRetrofitData> items) {
        super(context, resource, items);

        mPicasso = GomAudioApplication.getInstance().getPicasso();
    }
    
    public void setActivity(Activity activity) {
        mActivity = activity;
    }
    
    public void setParentFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }
    
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public OnThemeRetrofitData getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        final OnThemeRetrofitData item = getItem(position);

        // A new row is inflated only when none is recycled; its child views are found once and
        // cached in a ViewHolder set as the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_ontheme_tag_group, parent, false);
            holder = new ViewHolder();
            holder.imgArtwork = convertView.findViewById(R.id.img_artwork);
            holder.txtTitle = convertView.findViewById(R.id.txt_title);
            holder.txtCount = convertView.findViewById(R.id.txt_ontheme_count);
            holder.itemLayoutTags = convertView.findViewById(R.id.lin_itemLayoutTags); 
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rebuild the tag chips for the current item, at most 10
        holder.itemLayoutTags.removeAllViews();
        // Chip count is the smaller of the tag count and 10, e.g. 14 tags give 10 chips and 3 tags
        // give 3.
        final int length = item.getAllTags().size() > 10 ? 10 : item.getAllTags().size();
        for(int i = 0; i < length; i++) {
            final OnThemeRetrofitTag tag = item.getAllTags().get(i);

            // Each chip is 25 dp tall with wrap-content width, at least 45 dp wide, with a 7.5 dp
            // right margin and 13 dp side padding, all converted to pixels.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DisplayUtil.getDimensionToPixel(Objects.requireNonNull(getContext()), 25));
            final TextView txtTag = new TextView(getContext());
            params.rightMargin = DisplayUtil.getDimensionToPixel(getContext(), 7.5f);
            txtTag.setMinWidth(DisplayUtil.getDimensionToPixel(getContext(), 45));
            txtTag.setText(Utils.getEllipsize(5, "#" + tag.tag));
            // The tag object is stored on the chip view, which is the view passed to
            // startTagGroupActivity on click.
            txtTag.setTag(tag);
            
            final int padding = DisplayUtil.getDimensionToPixel(getContext(), 13f);
            txtTag.setPadding(padding, 0, padding, 0);
            txtTag.setGravity(Gravity.CENTER);
            txtTag.setBackgroundResource(R.drawable.bg_rounded_white_45_stroke_ripple);
            txtTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            txtTag.setTextColor(Color.BLACK);
            txtTag.setLayoutParams(params);

            txtTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startTagGroupActivity(getContext(), v);
                }
            });
            
            holder.itemLayoutTags.addView(txtTag);
        }

        // Picasso resizes the image to 230 by 230 pixels and shows the same drawable while loading
        // and on error; loading into a recycled ImageView replaces its earlier request.
        mPicasso.load(item.getImage())
                .resize(230, 230)
                .error(R.drawable.img_no_large1)
                .placeholder(R.drawable.img_no_large1)
                .into(holder.imgArtwork);
        
        holder.txtTitle.setText(item.getTitle());
        // The count is followed by the Korean word for songs.
        holder.txtCount.setText(item.getChild_cnt() + "곡");

        holder.imgArtwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is dismissed in the callback whether or not playback started,
                // and only success pops up the player.
                LoadingDialog.showLoadDialog(mFragmentManager);
                OnThemeUtils.playGroupCode(getContext(), GomAudioApplication.getInstance().getServiceInterface(), item.getGroup_code(), new OnThemeRetrofitClient.OnListener() {
                    @Override
                    public void onResponse(boolean isSuccess) {
                        LoadingDialog.dismissLoadDialog();
                        if(isSuccess) Utils.popupPlayer(mActivity, false);
                    }
                });
            }
        });
        
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row outside the artwork and chips opens the theme detail for this
                // item.
                Utils.startThemeDetailActivity(getContext(), item);
            }
        });
        
        return convertView;
    }

    private class ViewHolder {
        public ImageView imgArtwork;
        public TextView txtTitle;
        public TextView txtCount;
        public LinearLayout itemLayoutTags;
    }
}
