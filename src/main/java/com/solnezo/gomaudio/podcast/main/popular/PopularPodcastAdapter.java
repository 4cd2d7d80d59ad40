/*
 * Binds popular-podcast banner items to list rows and handles each row's play and subscribe
 * controls. Until an item has a nonzero channel id, its row shows only a progress bar. After that,
 * the row shows artwork, a blurred copy of it, text and a subscribe state read from the local
 * podcast store. Pressing play pauses, or resumes if the playback service's podcast queue already
 * holds this channel. Otherwise it loads the channel, saves its description and episodes to the
 * store on a worker thread, then queues the playable episodes or opens the first one as video.
 * Subscribing goes through PodcastUtils and then rebinds the list.
 */
package com.solnezo.gomaudio.podcast.main.popular;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.displayer.BlurTransformation;
import com.solnezo.gomaudio.podcast.PodcastChannel;
import com.solnezo.gomaudio.podcast.PodcastChannelLoader;
import com.solnezo.gomaudio.podcast.PodcastSupportFormatFilter;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.podcast.main.banner.BannerItem;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's play state is worked out from the shared playback service's queue id and album id, so
 * rows stay correct as recycled views are rebound.
 */
public class PopularPodcastAdapter extends ArrayAdapter<BannerItem>{

    private static final String TAG = "ContentValues";

    /**
     * Picasso instance from the application, used for both the sharp and the blurred artwork loads
     * of every row.
     */
    private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
    private Context mContext;
    /**
     * Playback service handle, fetched once in the constructor and shared by all rows and the
     * click listeners they create.
     */
    private AudioServiceInterface mServiceInterface;

    /**
     * The context is later cast to PopularPodcastActivity to reach its fragment manager for the
     * loading dialog, so it must be that activity.
     */
    public PopularPodcastAdapter(Context context, int resource, List<BannerItem> objects) {
        super(context, resource, objects);
        mContext = context;
        mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BannerItem item = getItem(position);

        ViewHolder viewHolder = null;
        // A new view is inflated only when no recycled one is given; the holder kept in the tag
        // saves the view lookups on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_podcast_popular, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mImgArtworkBlur = convertView.findViewById(R.id.img_artwork_blur);
            viewHolder.mImgArtwork = convertView.findViewById(R.id.img_artwork);
            viewHolder.mTxtTitle = convertView.findViewById(R.id.txt_title);
            viewHolder.mTxtArtist = convertView.findViewById(R.id.txt_artist);
            viewHolder.mTxtSummary = convertView.findViewById(R.id.txt_summary);
            viewHolder.mLinFavorite = convertView.findViewById(R.id.lin_subscribe);
            viewHolder.mImgFavorite = convertView.findViewById(R.id.img_subscribe);
            viewHolder.mTxtFavorite = convertView.findViewById(R.id.txt_subscribe);
            viewHolder.mBtnPlayPause = convertView.findViewById(R.id.btn_play_pause);
            viewHolder.mProgressBar = convertView.findViewById(R.id.progress);
            viewHolder.mLinContent = convertView.findViewById(R.id.lin_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 팟캐스트 정보를 가져오지 못하면 progress 만 노출한다.
        if (item.mChannelId == 0) {
            viewHolder.mProgressBar.setVisibility(View.VISIBLE);
            viewHolder.mLinContent.setVisibility(View.GONE);
            // Returning here skips the artwork, text, subscribe state and click listeners; the row
            // is filled in only when getView runs again for an item with a channel id.
            return convertView;
        } else {
            viewHolder.mProgressBar.setVisibility(View.GONE);
            viewHolder.mLinContent.setVisibility(View.VISIBLE);
        }

        // Read once per bind and captured by both listeners, so the subscribe click and its toast
        // act on the state at bind time.
        final boolean favorite = GomAudioStoreHelper.Podcast.isChannelFavorite(GomAudioApplication.getInstance().getContentResolver(), item.mChannelId);

        // One URL feeds both the sharp artwork and the blurred background, so they show the same
        // image.
        String url = GomAudioStoreHelper.Podcast.getPodcastArtworkHttpUrl(GomAudioApplication.getInstance().getContentResolver(), item.mChannelId, 600);
        mPicasso.load(url)
                .error(R.drawable.img_no_large1)
                .placeholder(R.drawable.img_no_large1)
                .into(viewHolder.mImgArtwork);
        // The blurred load has no placeholder or error drawable, unlike the sharp one above.
        mPicasso.load(url)
                .transform(new BlurTransformation(GomAudioApplication.getInstance()))
                .into(viewHolder.mImgArtworkBlur);

        viewHolder.mTxtTitle.setText(item.mTitle);
        viewHolder.mTxtArtist.setText(item.mArtist);
        viewHolder.mTxtSummary.setText(item.mSummary);

        if (favorite) {
            viewHolder.mImgFavorite.setImageResource(R.drawable.btn_file_finish);
            viewHolder.mTxtFavorite.setText(R.string.common_text_subscribing);
            viewHolder.mTxtFavorite.setTextColor(mContext.getResources().getColor(R.color.iris_blue_100_00b0ae));
        } else {
            viewHolder.mImgFavorite.setImageResource(R.drawable.icon_add_w);
            viewHolder.mTxtFavorite.setText(R.string.common_text_subscribe);
            viewHolder.mTxtFavorite.setTextColor(mContext.getResources().getColor(R.color.white_100_ffffff));
        }

        // A non-focusable checkbox inside a list row lets the row itself still take focus and item
        // clicks.
        viewHolder.mBtnPlayPause.setFocusable(false);
        viewHolder.mBtnPlayPause.setFocusableInTouchMode(false);
        viewHolder.mBtnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // By the time onClick runs the CheckBox has already toggled, so unchecked means
                // the user asked to pause.
                if (!((CheckBox) v).isChecked()) {
                    mServiceInterface.pause();
                } else {

                    // Checked before any loading, so nothing is fetched or shown while offline.
                    if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
                        Utils.toastMessage(GomAudioApplication.getInstance(), GomAudioApplication.getInstance().getString(R.string.common_text_error_network_disconnected));
                        return;
                    }

                    // 기존에 재생되던 아이템과 현재 재생요청된 아이템이 같으면 바로 재생
                    if (isAlreadyPlayingQueue(item.mChannelId)) {
                        mServiceInterface.play();
                        return;
                    }

                    // The listener is registered before startLoading below, so the completion
                    // callback cannot be missed.
                    PodcastChannelLoader channelLoader = new PodcastChannelLoader(GomAudioApplication.getInstance(), item.mChannelId);
                    channelLoader.registerListener(0, new Loader.OnLoadCompleteListener<PodcastChannel>() {
                        @Override
                        public void onLoadComplete(Loader<PodcastChannel> loader, final PodcastChannel data) {

                            // Store writes and playback happen only when the channel came back
                            // with a description; otherwise only the dialog is dismissed.
                            if (data != null && data.getChannelDescription() != null) {
                                // Store writes and the queue build run off the main thread. The
                                // order matters: playEpisode queries episodes by channel_id, so it
                                // must run after insertChannelEpisodes has written them.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateChannelInfo(data, item.mChannelId);
                                        insertChannelEpisodes(data, item.mChannelId);
                                        playEpisode(item.mChannelId);
                                    }
                                }).start();
                            }

                            // Runs on every completion, including unusable data, and before the
                            // worker thread finishes.
                            LoadingDialog.dismissLoadDialog();
                        }
                    });

                    channelLoader.startLoading();
                    // The dialog is shown right after loading starts and stays up until
                    // onLoadComplete dismisses it.
                    LoadingDialog.showLoadDialog(((PopularPodcastActivity) mContext).getSupportFragmentManager());
                }
            }
        });

        viewHolder.mLinFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored favorite order is passed along with the bind-time favorite flag so
                // the update knows which way to toggle.
                int order = GomAudioStoreHelper.Podcast.getChannelFavoriteOrder(GomAudioApplication.getInstance().getContentResolver(), item.mChannelId);
                PodcastUtils.updateChannelFavoriteState(item.mChannelId, order, item.mTitle, item.mArtist, item.mSummary, favorite, new FavoriteNetworkManagerPodcast.OnListener() {
                    @Override
                    public void onLoading() {
                        LoadingDialog.showLoadDialog(((PopularPodcastActivity) mContext).getSupportFragmentManager());
                    }

                    @Override
                    public void onResponse(boolean result) {
                        LoadingDialog.dismissLoadDialog();
                        // Rebinding the rows makes getView read the new favorite state from the
                        // store.
                        notifyDataSetChanged();
                        // The toast wording comes from the pre-click flag, not from result. For
                        // example, a channel that was not a favorite always gets the added
                        // message.
                        String msg = !favorite ?
                                String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_added), item.mTitle) :
                                String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_removed), item.mTitle);
                        Utils.toastMessage(GomAudioApplication.getInstance(), msg);
                    }
                });

            }
        });

        // Needed because views are recycled: a reused checkbox would otherwise keep the checked
        // state of whatever row it showed before.
        if (isAlreadyPlayingQueue(item.mChannelId)) {
            viewHolder.mBtnPlayPause.setChecked(mServiceInterface.isPlaying());
        } else {
            viewHolder.mBtnPlayPause.setChecked(false);
        }

        return convertView;
    }

    /**
     * True only when the service exists, its current queue is the podcast queue, and its album id
     * equals this channel id. A null service gives false. The "updatePlayState" log text is shared
     * with the play-state sync in getView.
     */
    public boolean isAlreadyPlayingQueue(final long channelId) {
        LogManager.i(TAG, "updatePlayState");
        if (mServiceInterface != null && mServiceInterface.getQueueId() == Constants.PLAYQUEUE_ID_PODCAST && mServiceInterface.getAlbumId() == channelId) {
            LogManager.i(TAG, "updatePlayState isPlaying:" + mServiceInterface.isPlaying());
            return true;
        }

        return false;
    }

    /**
     * Plays a channel's stored episodes. The format check on the first episode row decides between
     * the in-app queue and an external video viewer.
     */
    private void playEpisode(long channelId) {
        LogManager.i(TAG, "playEpisode");

        ContentResolver cr = GomAudioApplication.getInstance().getContentResolver();
        Cursor mediaCursor = cr.query(GomAudioStore.Podcast.Episodes.CONTENT_URI, null, "channel_id = ?", new String[] {String.valueOf(channelId)}, null);
        if (mediaCursor != null) {
            // A channel with no stored episodes closes the cursor and plays nothing.
            if (!mediaCursor.moveToFirst()) {
                mediaCursor.close();
                return;
            }

            // Only the first row is tested here; later rows are filtered one by one inside the
            // loop.
            if (PodcastSupportFormatFilter.isAvailableAudioType(mediaCursor)) {
                mediaCursor.moveToFirst();
                ArrayList<Long> idList = new ArrayList<>();
                // Only playable rows add their _id. For example, five episodes with two
                // unsupported ones give a three-id queue, in cursor order.
                do {
                    // 미디어 재생가능한 파일만 추가
                    if (PodcastSupportFormatFilter.isAvailableAudioType(mediaCursor)) {
                        idList.add(mediaCursor.getLong(mediaCursor.getColumnIndex("_id")));
                        String title = mediaCursor.getString(mediaCursor.getColumnIndex("title"));
                        LogManager.i(TAG, "playEpisode insert playlist:" + title);
                    }

                } while (mediaCursor.moveToNext());

                int size = idList.size();
                // The tag is unique per channel; channel 42 gives "queue_tag_podcast_channel_42".
                // The service compares it with its current queue to detect a change.
                String queueTag = "queue_tag_podcast_channel_" + channelId;
                // 플레이리스트에 변경이 있을 경우에만 enqueue 를 수행하고, 변경이 없으면 그냥 해당 포지션을 재생
                if (mServiceInterface.isQueueModified(Constants.PLAYQUEUE_ID_PODCAST, queueTag, size)) {
                    long[] ids = new long[size];
                    for (int j = 0; j < size; j++) {
                        ids[j] = idList.get(j);
                    }

                    // Replaces the podcast queue with these ids and starts at index 0.
                    mServiceInterface.play(Constants.PLAYQUEUE_ID_PODCAST, queueTag, ids, 0);
                } else {
                    // The queue is unchanged, so playback restarts at its first position without
                    // re-enqueuing.
                    mServiceInterface.playQueuePosition(Constants.PLAYQUEUE_ID_PODCAST, 0);
                }

            }
            // 미디어플레이어에서 띄울 수 없으면 영상으로 판단하여 외부앱 실행
            else {
                String path = mediaCursor.getString(mediaCursor.getColumnIndex("enclosure_url"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(path), "video/*");
                // If no installed app handles the intent, the failure is only logged.
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogManager.i(TAG, "playEpisode no activity for video:" + path);
                }
            }

            mediaCursor.close();
        }
    }

    /**
     * Copies summary, description and subtitle onto the channel row whose _id equals channelId. A
     * missing description leaves the row untouched.
     */
    private void updateChannelInfo(PodcastChannel data, long channelId) {
        PodcastChannel.ChannelDescription info = data.getChannelDescription();
        if (info == null) {
            return;
        }
        ContentResolver cr = GomAudioApplication.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("summary", info.getSummary());
        values.put("description", info.getDescription());
        values.put("subtitle", info.getSubtitle());
        // The where clause is built from the numeric id, so no selection arguments are passed.
        cr.update(GomAudioStore.Podcast.Channels.CONTENT_URI, values, "_id=" + channelId, null);
        LogManager.i(TAG, "updateChannelInfo:" + info.getTitle());
    }

    /**
     * Builds one ContentValues per episode and bulk-inserts them tagged with channelId. It returns
     * the built list, or null when there is no application instance.
     */
    private ArrayList<ContentValues> insertChannelEpisodes(PodcastChannel data, long channelId) {
        Context ctx = GomAudioApplication.getInstance();
        if (ctx == null) {
            return null;
        }

        List<PodcastChannel.EpisodeItem> items = data.getEpisodeItems();
        int size = items.size();

        ContentResolver cr = ctx.getContentResolver();
        ArrayList<ContentValues> valueResults = new ArrayList<>();
        // Walks the episodes from last to first, so with three items they are added in order 2, 1,
        // 0.
        for (int i = size-1; i >= 0; i--) {
            ContentValues values = new ContentValues();
            PodcastChannel.EpisodeItem item = items.get(i);
            values.put("title", item.getTitle());
            values.put("subtitle", item.getSubtitle());
            values.put("author", item.getAuthor());
            values.put("description", item.getDescription());

            values.put("enclosure_url", item.getEnclosure_url());
            values.put("enclosure_type", item.getEnclosure_type());
            values.put("enclosure_length", item.getEnclosure_length());
            values.put("guid", item.getGuid());
            values.put("pub_date", item.getPub_date());
            values.put("duration", item.getDuration());
            values.put("channel_id", channelId);
            valueResults.add(values);
        }

        // An empty episode list skips the insert but still returns the empty list.
        if (valueResults.size() > 0) {
            ContentValues[] valueArray = new ContentValues[valueResults.size()];
            valueResults.toArray(valueArray);
            int insertCount = cr.bulkInsert(GomAudioStore.Podcast.Episodes.CONTENT_URI, valueArray);
            LogManager.i(TAG, "insertChannelEpisodes bulkInsert:" + insertCount);
        }

        return valueResults;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById on rebind.
     */
    private class ViewHolder {
        public ImageView mImgArtworkBlur;
        public ImageView mImgArtwork;
        public TextView mTxtTitle, mTxtArtist, mTxtSummary;
        private LinearLayout mLinFavorite;
        private ImageView mImgFavorite;
        private TextView mTxtFavorite;
        public CheckBox mBtnPlayPause;
        public ProgressBar mProgressBar;
        public LinearLayout mLinContent;
    }
}
