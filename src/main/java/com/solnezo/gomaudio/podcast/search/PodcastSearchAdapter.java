/*
 * Adapts BannerItem channels into list rows that show title, artist, artwork and a subscribe
 * toggle. Each bind reads the channel's favorite state and artwork path from the local store.
 * Tapping the toggle calls PodcastUtils.updateChannelFavoriteState with the state read at that
 * bind, shows a loading dialog and then redraws the list. The constructor's resource argument goes
 * to ArrayAdapter, but getView always inflates the same channel row layout.
 */
package com.solnezo.gomaudio.podcast.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.podcast.main.banner.BannerItem;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PodcastSearchAdapter extends ArrayAdapter<BannerItem> {
	private static final String TAG = "PodcastSearchAdapter";

	/**
	 * Used as an activity: onLoading casts it to FragmentActivity, so the adapter needs an
	 * activity context.
	 */
	private Context mContext;
	private Picasso mPicasso;

	public PodcastSearchAdapter(Context context, int resource, List<BannerItem> bannerItems) {
		super(context, resource, bannerItems);
		mContext = context;
		mPicasso = GomAudioApplication.getInstance().getPicasso();
	}

	/**
	 * Reuses recycled rows through the ViewHolder stored in the view's tag. The favorite query,
	 * click listener and artwork load run on every bind, so a recycled row never keeps the
	 * previous channel's state.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		final BannerItem item = getItem(position);
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_podcast_channel_list, parent, false);
			holder = new ViewHolder();
			holder.imgArtwork = view.findViewById(R.id.img_artwork);
			holder.txtTitle = view.findViewById(R.id.txt_title);
			holder.txtArtist = view.findViewById(R.id.txt_artist);
			holder.linSubscribe = view.findViewById(R.id.lin_subscribe);
			holder.imgSubscribe = view.findViewById(R.id.img_subscribe);
			holder.txtSubscribe = view.findViewById(R.id.txt_subscribe);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Queried once per bind. The click handler captures this value, so the toggle always acts
		// on the state shown when the row was drawn.
		final boolean isFavorite = GomAudioStoreHelper.Podcast.isChannelFavorite(mContext.getContentResolver(), item.mChannelId);
		holder.txtTitle.setText(item.mTitle);
		holder.txtArtist.setText(item.mArtist);
		if(isFavorite) {
			holder.imgSubscribe.setImageResource(R.drawable.btn_file_finish);
			holder.txtSubscribe.setText(R.string.common_text_subscribing);
			holder.txtSubscribe.setTextColor(mContext.getResources().getColor(R.color.iris_blue_100_00b0ae));
		} else {
			holder.imgSubscribe.setImageResource(R.drawable.icon_add_g);
			holder.txtSubscribe.setText(R.string.common_text_subscribe);
			holder.txtSubscribe.setTextColor(mContext.getResources().getColor(R.color.pink_swan_100_b2b2b2));
		}

		holder.linSubscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current favorite order of the channel is read at tap time and passed along
				// with the channel's fields to the favorite update.
				int order = GomAudioStoreHelper.Podcast.getChannelFavoriteOrder(mContext.getContentResolver(), item.mChannelId);
				PodcastUtils.updateChannelFavoriteState(item.mChannelId, order, item.mTitle, item.mArtist, item.mSummary, isFavorite, new FavoriteNetworkManagerPodcast.OnListener() {
					@Override
					public void onLoading() {
						LoadingDialog.showLoadDialog(((FragmentActivity) mContext).getSupportFragmentManager());
					}

					@Override
					public void onResponse(boolean success) {
						LoadingDialog.dismissLoadDialog();
						// Redrawing runs getView again, so each row re-reads its favorite state
						// from the store.
						PodcastSearchAdapter.this.notifyDataSetChanged();
						String str = "";
						// The message is picked from the state before the tap, not from success. A
						// tapped unsubscribed channel always shows the added message.
						if (!isFavorite)
							str = String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_added), item.mTitle);
						else
							str = String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_removed), item.mTitle);
						Utils.toastMessage(GomAudioApplication.getInstance(), str);
					}
				});
			}
		});

		String artworkUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(mContext.getContentResolver(), item.mChannelId, 600);
		// local artwork paths are loaded as file URIs
		if (!artworkUrl.startsWith("http://") && !artworkUrl.startsWith("https://")) {
			artworkUrl = "file://" + artworkUrl;
		}

		// The same drawable is used as placeholder and error image. The artwork is resized to 250
		// by 250 and shown without the fade-in.
		mPicasso.load(artworkUrl).error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).resize(250, 250).noFade().into(holder.imgArtwork);
		return view;
	}

	/**
	 * Caches the row's child views after the first inflate, so rebinding a row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		public ImageView imgArtwork;
		public TextView txtTitle;
		public TextView txtArtist;
		public TextView txtSubscribe;
		public ImageView imgSubscribe;
		public LinearLayout linSubscribe;
	}
}
