/*
 * Binds each popular theme to a list row showing its rank, artwork, title, count and up to two
 * tags. It adapts the list the fragment passes in, so the fragment's clear, refill and
 * notifyDataSetChanged decide what is shown. Tapping a tag opens its tag group. Tapping the
 * artwork plays the theme's group code and then pops up the player. Tapping elsewhere on the row
 * opens the theme detail. setActivity and setParentFragmentManager must be called before an
 * artwork tap, since that path uses both.
 */
package com.solnezo.gomaudio.ontheme.popular;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OnThemePopularAdapter extends ArrayAdapter<OnThemeRetrofitData> {

    private static final String TAG = "OnThemePopularAdapter";

    private final Picasso mPicasso;
    private Activity mActivity;
    private FragmentManager mFragmentManager;

    public OnThemePopularAdapter(@NonNull Context context, int resource, @NonNull ArrayList<OnThemeRetrofitData> items) {
        super(context, resource, items);
        mPicasso = GomAudioApplication.getInstance().getPicasso();
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setParentFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
    }

    /**
     * Plain delegation to ArrayAdapter, which counts the list shared with the fragment.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Nullable
    @Override
    public OnThemeRetrofitData getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        final OnThemeRetrofitData item = getItem(position);
        ViewHolder holder;
        // A row is inflated and wired only when no recycled view is given; the holder stored in
        // the view's tag keeps the lookups for later binds.
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_ontheme_popular, parent, false);
            holder = new ViewHolder();
            holder.imgArtwork = convertView.findViewById(R.id.img_artwork);
            holder.txtIndex = convertView.findViewById(R.id.txt_index);
            holder.txtTitle = convertView.findViewById(R.id.txt_title);
            holder.txtCount = convertView.findViewById(R.id.txt_ontheme_count);
            holder.txtTag1 = convertView.findViewById(R.id.txt_tag_1);
            holder.txtTag2 = convertView.findViewById(R.id.txt_tag_2);

            // Tag listeners are set once per inflated row because they pass the clicked view
            // instead of capturing an item, so they stay correct after the row is recycled.
            holder.txtTag1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startTagGroupActivity(getContext(), v);
                }
            });
            holder.txtTag2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.startTagGroupActivity(getContext(), v);
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Artwork is resized to 230 by 230, with the same drawable used as placeholder and error
        // image.
        mPicasso.load(item.getImage()).resize(230, 230).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).into(holder.imgArtwork);
        holder.txtIndex.setVisibility(View.VISIBLE);
        // Rank is the 1-based position, so the first row reads 1.
        holder.txtIndex.setText(String.valueOf(position + 1));
        holder.txtTitle.setText(item.getTitle());
        holder.txtCount.setText(item.getChild_cnt() + "곡");

        // Both tags are hidden first because a recycled row may still show the tags of an earlier
        // item.
        holder.txtTag1.setVisibility(View.INVISIBLE);
        holder.txtTag2.setVisibility(View.INVISIBLE);
        if(item.existsTags()) {
            // Exactly one tag fills only the first chip; any other count fills the first two, so
            // that branch reads index 1. Each text is "#" plus the tag, passed through
            // Utils.getEllipsize with 5, and the tag object is stored on the view for the click
            // listener.
            if(item.getAllTags().size() == 1) {
                holder.txtTag1.setVisibility(View.VISIBLE);
                holder.txtTag1.setText(Utils.getEllipsize(5, "#" + item.getAllTags().get(0).tag));
                holder.txtTag1.setTag(item.getAllTags().get(0));
            } else {
                holder.txtTag1.setVisibility(View.VISIBLE);
                holder.txtTag2.setVisibility(View.VISIBLE);
                holder.txtTag1.setText(Utils.getEllipsize(5, "#" + item.getAllTags().get(0).tag));
                holder.txtTag2.setText(Utils.getEllipsize(5, "#" + item.getAllTags().get(1).tag));
                holder.txtTag1.setTag(item.getAllTags().get(0));
                holder.txtTag2.setTag(item.getAllTags().get(1));
            }
        }
        // Artwork and row listeners are reset on every bind because they capture this position's
        // item.
        holder.imgArtwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is dismissed in the callback whatever the result, and the
                // player pops up only on success.
                LoadingDialog.showLoadDialog(mFragmentManager);
                OnThemeUtils.playGroupCode(getContext(), GomAudioApplication.getInstance().getServiceInterface(), item.getGroup_code(), new OnThemeRetrofitClient.OnListener() {
                    @Override
                    public void onResponse(boolean success) {
                        LoadingDialog.dismissLoadDialog();
                        if(success) {
                            Utils.popupPlayer(mActivity, false);
                        }
                    }
                });
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startThemeDetailActivity(getContext(), item);
            }
        });

        return convertView;
    }

    /**
     * Holds a row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        public ImageView imgArtwork;
        public TextView txtIndex;
        public TextView txtTitle;
        public TextView txtCount;
        public TextView txtTag1;
        public TextView txtTag2;
    }
}
