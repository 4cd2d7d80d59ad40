/*
 * Shows a podcast channel's artwork, name, artist and collapsible summary, and lets the user share
 * the channel or toggle its subscription. onCreate reads the channel id from the arguments and
 * places an episode list for it. onCreateView binds the views, and onActivityCreated starts a
 * cursor loader whose row fills the title, artist, summary, order and favourite fields through
 * setChannelInfo. The subscribe click then reuses those fields, and the artwork frame is resized
 * between portrait and landscape.
 */
package com.solnezo.gomaudio.podcast;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

public class FragmentChannelDetail extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {

    static final String TAG = "FragmentChannelDetail";

    private FrameLayout mFrmArtworkBody;
    private LinearLayout mLinSubscriptions;
    private TextView mTxtSubscriptions;
    private ImageView mImgSubscriptions;
    private long mChannelId;
    private String mTitle;
    private String mArtist;
    private String mSummary;
    private int mOrder;

    /**
     * Tracks whether the description scroll view is visible; it starts collapsed and changes only
     * through setExpandDescriptionShown.
     */
    private boolean isExpanded = false;
    /**
     * Holds the subscription state read from is_favorite; it chooses the subscribe button's look
     * and tells the update which way to toggle.
     */
    private boolean isFavorite;

    ImageView ivArtwork;
    TextView tvChannelName;
    TextView tvArtist;
    TextView tvDescriptionExpand;
    ImageButton btnDescriptionExpand;
    ImageButton btnShare;
    private ScrollView mScrollDescription;
    TextView tvDescription;

    private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // A missing channel id reads as 0 and is rejected below, so callers must pass a nonzero
        // id.
        mChannelId = bundle.getLong(ActivityChannelDetail.ARG_GOM_POD_CHANNEL_ID);
        // The title argument is only a starting value; setChannelInfo replaces it with the stored
        // channel title once the row loads.
        mTitle = bundle.getString(ActivityChannelDetail.ARG_GOM_POD_TITLE);

        if (mChannelId == 0L) {
            throw new IllegalArgumentException("Lookup Id 가 제대로 안들어옴. (empty channel id)");
        }

        FragmentEpisodeList frg = new FragmentEpisodeList();
        Bundle bundle2 = new Bundle();
        bundle2.putLong("channel_id", mChannelId);

        frg.setArguments(bundle2);

        // The episode list goes into a container inside this fragment's layout, but it is
        // committed through the host's fragment manager rather than a child manager.
        FragmentManager frgMgr = getFragmentManager();
        frgMgr.beginTransaction().replace(R.id.fragment_episodelist_container, frg).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_podcast_channel_detail, null);
        mFrmArtworkBody = parentView.findViewById(R.id.frm_artwork_body);
        ivArtwork = parentView.findViewById(R.id.iv_artwork);
        tvChannelName = parentView.findViewById(R.id.channelName);
        tvArtist = parentView.findViewById(R.id.artistName);
        tvDescriptionExpand = parentView.findViewById(R.id.tv_description_expand);
        btnDescriptionExpand = parentView.findViewById(R.id.btn_expand);
        btnShare = parentView.findViewById(R.id.btn_share);

        mScrollDescription = parentView.findViewById(R.id.scroll_channel_description);
        tvDescription = parentView.findViewById(R.id.tv_channel_description);

        mLinSubscriptions = parentView.findViewById(R.id.lin_subscribe);
        mTxtSubscriptions = parentView.findViewById(R.id.txt_subscribe);
        mImgSubscriptions = parentView.findViewById(R.id.img_subscribe);

        btnShare.setOnClickListener(this);
        mLinSubscriptions.setOnClickListener(this);

        tvDescriptionExpand.setOnClickListener(this);
        btnDescriptionExpand.setOnClickListener(this);

        // Sets the collapsed label before any click, since isExpanded starts false.
        updateExpandStatusText();


        return parentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(0, null, this);
        // Asks for the channel artwork URL with 300 as the size argument; the result may be a path
        // under the podcast download root, where ChannelArtworkSaveAsyncTask writes saved artwork.
        String artworkUrl = GomAudioStoreHelper.Podcast.getPodcastArtworkUrl(getActivity().getContentResolver(), mChannelId, 300);

        if (artworkUrl.startsWith(Utils.getPodcastDownloadRoot())) {
            artworkUrl = "file://" + artworkUrl;
        }

        if (!TextUtils.isEmpty(artworkUrl)) {
            // The same drawable serves as placeholder and error image, and the picture is scaled
            // to 250 by 250 pixels.
            mPicasso.load(artworkUrl).noFade().error(R.drawable.img_no_large1).placeholder(R.drawable.img_no_large1).resize(250, 250).into(ivArtwork);
        }

        // Applies the current orientation once at start; later changes arrive in
        // onConfigurationChanged.
        changeOrientation(Utils.isLandscape(getActivity()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // This callback fires only when the host activity handles configuration changes itself, so
        // the views are kept and must be resized here; any orientation other than portrait is
        // treated as landscape.
        super.onConfigurationChanged(newConfig);

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
            changeOrientation(false);
        } else {
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
            changeOrientation(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_expand:
        case R.id.tv_description_expand:
            // The expand text and its button toggle the same state, and then the label and the
            // button's selected state are refreshed.
            boolean shown = !isExpanded;
            setExpandDescriptionShown(shown);
            updateExpandStatusText();
            break;
        case R.id.btn_share:
            if (Utils.isNetworkAvailable(getActivity())) {
                Utils.shareSNS(getFragmentManager(), Constants.PLAYQUEUE_ID_PODCAST, getString(R.string.drawer_menu_item_gompod), mTitle, null);
            } else {
                Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
            }
            break;
        case R.id.lin_subscribe:
            // Passes the current isFavorite so the update knows which state to toggle from;
            // isFavorite itself is not changed here and is refreshed only by setChannelInfo.
            PodcastUtils.updateChannelFavoriteState(mChannelId, mOrder, mTitle, mArtist, mSummary, isFavorite, new FavoriteNetworkManagerPodcast.OnListener() {
                @Override
                public void onResponse(boolean success) {
                    LoadingDialog.dismissLoadDialog();

                    String message;
                    // isFavorite still holds the state from before the toggle unless a new row has
                    // been loaded, so false means the channel was just added.
                    if (!isFavorite) {
                        message = String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_added), mTitle);
                    } else {
                        message = String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_removed), mTitle);
                    }

                    Utils.toastMessage(GomAudioApplication.getInstance(), message);
                }

                @Override
                public void onLoading() {
                    LoadingDialog.showLoadDialog(getFragmentManager());
                }
            });
            break;
        }
    }

    /**
     * In landscape the artwork frame gets half the dimension values, e.g. 200 by 200 pixels
     * becomes 100 by 100, and the channel name loses its 24-unit top margin; portrait restores
     * both.
     */
    private void changeOrientation(boolean landscape) {
        Resources resources = getResources();
        int width = resources.getDimensionPixelSize(R.dimen.fragment_detail_artist_listitem_album_art_width);
        int height = resources.getDimensionPixelSize(R.dimen.fragment_detail_artist_listitem_album_art_height);

        ViewGroup.LayoutParams params = mFrmArtworkBody.getLayoutParams();
        params.width = landscape ? (width / 2) : width;
        params.height = landscape ? (height / 2) : height;

        mFrmArtworkBody.setLayoutParams(params);

        int defaultTopMargin = DisplayUtil.getDimensionToPixel(getActivity(), 24.0f);
        // The cast requires tvChannelName to sit directly in a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams txtParams = (FrameLayout.LayoutParams) tvChannelName.getLayoutParams();
        txtParams.topMargin = landscape ? 0 : defaultTopMargin;
        tvChannelName.setLayoutParams(txtParams);
    }


    private void setExpandDescriptionShown(boolean shown) {
        // Returns early when the state is unchanged, so calling it twice with the same value does
        // nothing.
        if (isExpanded == shown)
            return;

        if (shown) {
            mScrollDescription.setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the scroll view from the layout, so the collapsed description
            // takes no space.
            mScrollDescription.setVisibility(View.GONE);
        }

        isExpanded = shown;
    }

      private void updateExpandStatusText() {

          if (isExpanded) {
              tvDescriptionExpand.setText(R.string.gompod_collapse_explain);
              btnDescriptionExpand.setSelected(true);
          } else {
              tvDescriptionExpand.setText(R.string.gompod_expand_explain);
              btnDescriptionExpand.setSelected(false);
          }
      }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri channelUri = GomAudioStore.Podcast.Channels.getContentUri(mChannelId);
        // The URI addresses the one channel row; a null projection returns all columns, which
        // setChannelInfo reads by name.
        return new CursorLoader(getActivity(), channelUri, null, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor channel) {
        setChannelInfo(channel);
    }

    /**
     * Nothing needs releasing, since the fragment keeps no reference to the cursor after
     * setChannelInfo.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void setChannelInfo(Cursor channel) {
        // An empty cursor leaves the previous field values, such as the title from the arguments,
        // and the views are still filled from them.
        if (channel.moveToFirst()) {
            mTitle = channel.getString(channel.getColumnIndexOrThrow("title"));
            mArtist = channel.getString(channel.getColumnIndexOrThrow("artist"));
            mSummary = channel.getString(channel.getColumnIndexOrThrow("summary"));
            mOrder = channel.getInt(channel.getColumnIndexOrThrow("favorite_order"));

            // Only the value 1 counts as subscribed; 0 or any other number shows the subscribe
            // state.
            isFavorite = channel.getInt(channel.getColumnIndexOrThrow("is_favorite")) == 1;
        }

        LogManager.e(TAG, "name = " + mTitle + "artist = " + mArtist  + "summary = " + mSummary);
        tvChannelName.setText(mTitle);
        tvArtist.setText(mArtist);
        tvDescription.setText(mSummary);

        if (isFavorite) {
            mImgSubscriptions.setImageResource(R.drawable.btn_file_finish);
            mTxtSubscriptions.setText(R.string.common_text_subscribing);
            mTxtSubscriptions.setTextColor(getResources().getColor(R.color.iris_blue_100_00b0ae));
        } else {
            mImgSubscriptions.setImageResource(R.drawable.icon_add_g);
            mTxtSubscriptions.setText(R.string.common_text_subscribe);
            mTxtSubscriptions.setTextColor(getResources().getColor(R.color.pink_swan_100_b2b2b2));
        }
    }
}
