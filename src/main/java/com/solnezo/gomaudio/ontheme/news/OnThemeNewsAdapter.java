/*
 * Binds theme news items to list rows and reuses each row through a ViewHolder stored as the row's
 * view tag. Each bind loads the artwork with Picasso, builds the title (the first row gets a
 * highlighted prefix), shows the child count and up to two tag chips, and attaches click handlers.
 * A click on the artwork plays the item's group code behind a loading dialog and opens the player
 * on success; a click on the row opens the theme detail screen. setActivity and
 * setParentFragmentManager must be called before those clicks, since the constructor leaves both
 * fields unset.
 */
package com.solnezo.gomaudio.ontheme.news;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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

public class OnThemeNewsAdapter extends ArrayAdapter<OnThemeRetrofitData> {

    private static final String TAG = "OnThemeNewsAdapter";
    /**
     * Shared instance taken from the application, fetched once per adapter.
     */
    private final Picasso mPicasso;
    /**
     * Set only through setActivity; used to open the player after a successful play.
     */
    private Activity mActivity;
    /**
     * Set only through setParentFragmentManager; the loading dialog is shown on it.
     */
    private FragmentManager mFragmentManager;

    public OnThemeNewsAdapter(final Context context, final int resource, final ArrayList<OnThemeRetrofitData> objects) {
        super(context, resource, objects);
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
    public OnThemeRetrofitData getItem(final int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final OnThemeRetrofitData item = getItem(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is given. The tag listeners are attached
        // here once because they pass the clicked view, whose tag each bind overwrites with the
        // current item's tag object.
        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_ontheme_news, parent, false);
            holder = new ViewHolder();
            holder.imgArtwork = convertView.findViewById(R.id.img_artwork);
            holder.txtTitle = convertView.findViewById(R.id.txt_title);
            holder.txtCount = convertView.findViewById(R.id.txt_ontheme_count);
            holder.txtTag1 = convertView.findViewById(R.id.txt_tag_1);
            holder.txtTag2 = convertView.findViewById(R.id.txt_tag_2);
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
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The placeholder and the error image are the same drawable, so a recycled row shows it
        // until the new image arrives and keeps it if loading fails; 230x230 is the decode size.
        mPicasso.load(item.getImage()).resize(230, 230).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).into(holder.imgArtwork);

        // Only the first row gets the prefix. The prefix is 9 characters including its trailing
        // space, so the color and bold spans cover indices 0 to 8 and the title starts at index 9;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the spans.
        if(position == 0) {
            SpannableStringBuilder str = new SpannableStringBuilder("위클리 BEST "+item.getTitle());
            str.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.iris_blue_100_00b0ae)), 0, "위클리 BEST ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(Typeface.BOLD), 0, "위클리 BEST ".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.txtTitle.setText(str);
        }
        else {
            holder.txtTitle.setText(item.getTitle());
        }
        // The count is printed followed by a fixed unit suffix.
        holder.txtCount.setText(item.getChild_cnt()+"곡");
        // Both chips are hidden first so that a recycled row never keeps the chips of its previous
        // item when this item has no tags.
        holder.txtTag1.setVisibility(View.INVISIBLE);
        holder.txtTag2.setVisibility(View.INVISIBLE);
        if(item.existsTags()) {
            // Exactly one tag fills only the first chip; otherwise the first two entries fill both
            // chips and any further tags are not shown. Each chip's view tag holds the tag object
            // that the click listener passes on with the view.
            if(item.getAllTags().size() == 1) {
                holder.txtTag1.setVisibility(View.VISIBLE);
                holder.txtTag1.setText(Utils.getEllipsize(5, "#" + item.getAllTags().get(0).tag));
                holder.txtTag1.setTag(item.getAllTags().get(0));
            }
            else {
                holder.txtTag1.setVisibility(View.VISIBLE);
                holder.txtTag2.setVisibility(View.VISIBLE);
                holder.txtTag1.setText(Utils.getEllipsize(5, "#" + item.getAllTags().get(0).tag));
                holder.txtTag2.setText(Utils.getEllipsize(5, "#"+item.getAllTags().get(1).tag));
                holder.txtTag1.setTag(item.getAllTags().get(0));
                holder.txtTag2.setTag(item.getAllTags().get(1));
            }
        }
        // Listeners are rebuilt on every bind so they capture this position's item, not the one a
        // recycled row showed before.
        holder.imgArtwork.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.showLoadDialog(mFragmentManager);
                OnThemeUtils.playGroupCode(getContext(), GomAudioApplication.getInstance().getServiceInterface(), item.getGroup_code(), new OnThemeRetrofitClient.OnListener() {
                    @Override
                    public void onResponse(boolean success) {
                        // The dialog is dismissed on any response; the player opens only on
                        // success.
                        LoadingDialog.dismissLoadDialog();
                        if(success) {
                            Utils.popupPlayer(mActivity, false);
                        }
                    }
                });
            }
        });
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.startThemeDetailActivity(getContext(), item);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one row, kept in the row's tag so reuse skips repeated findViewById
     * calls.
     */
    private class ViewHolder
    {
        public ImageView imgArtwork;
        public TextView txtTitle;
        public TextView txtCount;
        public TextView txtTag1;
        public TextView txtTag2;
	}
}
