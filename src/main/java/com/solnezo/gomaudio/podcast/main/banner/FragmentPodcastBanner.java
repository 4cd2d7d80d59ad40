/*
 * Shows one podcast channel as a banner page with artwork, a blurred backdrop, title, artist, a
 * subscribe toggle and a play/pause check box. Channel fields come from the fragment arguments in
 * onCreate, or from updatePodcast when the adapter reuses the page. initValue then pushes them
 * into the views bound in onCreateView. Subscription state is read from the channel row in the
 * content provider on each resume and is toggled through PodcastUtils. Tapping play either resumes
 * the service when its podcast queue already belongs to this channel, or loads the channel. In
 * that second case a worker thread writes the channel info and episodes to the provider and then
 * queues and plays them.
 */
package com.solnezo.gomaudio.podcast.main.banner;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.displayer.BlurTransformation;
import com.solnezo.gomaudio.podcast.ActivityChannelDetail;
import com.solnezo.gomaudio.podcast.PodcastChannel;
import com.solnezo.gomaudio.podcast.PodcastChannelLoader;
import com.solnezo.gomaudio.podcast.PodcastSupportFormatFilter;
import com.solnezo.gomaudio.podcast.favorite.FavoriteNetworkManagerPodcast;
import com.solnezo.gomaudio.podcast.main.PodcastUtils;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentPodcastBanner extends Fragment implements View.OnClickListener {

    final private static String TAG = "FragmentPodcastBanner";

    /**
     * These argument keys are read by initBundleData; the adapter's createBundle fills them for
     * each page.
     */
    public final static String ARG_GOM_POD_CHANNEL_ID = "channelId";
    public final static String ARG_GOM_POD_CHANNEL_ARTIST = "channelArtist";
    public final static String ARG_GOM_POD_CHANNEL_TITLE = "channelTitle";
    public final static String ARG_GOM_POD_CHANNEL_SUMMARY = "channelSummary";

    private ImageView mImgArtworkBlur;
    private ImageView mImgArtwork;
    private TextView mTxtArtist;
    private TextView mTxtTitle;
    private CheckBox mBtnPlayPause;
    private LinearLayout mLinFavorite;
    private ImageView mImgFavorite;
    private TextView mTxtFavorite;

    /**
     * Filled by initBundleData and read at click time by the listeners and by initValue, so
     * updatePodcast changes take effect without rebinding listeners.
     */
    private long mChannelId;
    private String mChannelTitle;
    private String mChannelArtist;
    private String mChannelSummary;

    /**
     * isFavorite and mOrder are cached by updateFavorite and handed to PodcastUtils on the next
     * subscribe tap, so they reflect the provider as of the last resume or toggle response.
     */
    private boolean isFavorite;
    private int mOrder;

    private AudioServiceInterface mServiceInterface;
    private Picasso mPicasso;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read and the shared Picasso and service interface are fetched before
        // onCreateView runs, because initValue uses mPicasso and updatePlayState uses the service.
        super.onCreate(savedInstanceState);
        initBundleData(this.getArguments());

        mPicasso = GomAudioApplication.getInstance().getPicasso();
        mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound by initialized before initValue writes to them.
        View view = inflater.inflate(R.layout.fragment_podcast_main_banner, container, false);
        initialized(view);
        initValue();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Favorite state is re-read on every resume, so changes made while this page was paused
        // show up when it returns.
        updateFavorite();

        LogManager.d(TAG, "onResume:" + mChannelTitle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The pager's visibility hint can arrive before onCreateView; updatePlayState then returns
        // false without touching anything because the button is still null.
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser ) {
            updatePlayState();
        }
    }


    private void initBundleData(Bundle bundle) {
        //
        // 여기에서 원하는 것의 데이터를 얻음
        //
        if( bundle != null ) {
            mChannelId = bundle.getLong(ARG_GOM_POD_CHANNEL_ID, 0);
            mChannelTitle = bundle.getString(ARG_GOM_POD_CHANNEL_TITLE, "");
            mChannelArtist = bundle.getString(ARG_GOM_POD_CHANNEL_ARTIST, "");
            mChannelSummary = bundle.getString(ARG_GOM_POD_CHANNEL_SUMMARY, "");
        }

        LogManager.i(TAG, "ChannelId:" + mChannelId + " ChannelTitle:" + mChannelTitle + " ChannelArtist:" + mChannelArtist  + " ChannelSummary:" + mChannelSummary );
    }

    /**
     * Binds views and click listeners; tapping anywhere else on the page opens the channel detail
     * activity with the id and title current at click time.
     */
    private void initialized(View view) {


        mImgArtworkBlur = view.findViewById(R.id.img_artwork_blur);
        mImgArtwork = view.findViewById(R.id.img_artwork);
        mTxtArtist = view.findViewById(R.id.txt_artist);
        mTxtTitle = view.findViewById(R.id.txt_title);
        mLinFavorite = view.findViewById(R.id.lin_subscribe);
        mImgFavorite = view.findViewById(R.id.img_subscribe);
        mTxtFavorite = view.findViewById(R.id.txt_subscribe);
        mBtnPlayPause = view.findViewById(R.id.btn_play_pause);

        mLinFavorite.setOnClickListener(this);
        mBtnPlayPause.setOnClickListener(this);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getActivity(), ActivityChannelDetail.class);

                intent.putExtra("arg_gom_pod_channel_id", mChannelId);
                intent.putExtra("arg_gom_pod_title", mChannelTitle);

                startActivity(intent);
            }
        });

    }

    /**
     * Called by the adapter to repoint an existing page at another banner; initValue writes
     * straight into the views, so they must already be bound.
     */
    public void updatePodcast(Bundle bundle) {
        initBundleData(bundle);
        initValue();
    }

    /**
     * Returns true only when the service's current queue is the podcast queue and its album id
     * equals this channel id, and in that case the box mirrors isPlaying. Otherwise the box is
     * unchecked, and the method also returns false before the service or views exist.
     */
    public boolean updatePlayState() {

        LogManager.i(TAG, "updatePlayState");
        if( mServiceInterface == null || mBtnPlayPause == null ) return false;

        // queue id 1: podcast queue
        if( mServiceInterface.getQueueId() == Constants.PLAYQUEUE_ID_PODCAST ) {
            // A podcast queue built for another channel counts as not playing here, so its page
            // shows unchecked.
            if( mServiceInterface.getAlbumId() == mChannelId ) {
                LogManager.i(TAG, "updatePlayState isPlaying:" + mServiceInterface.isPlaying());
                mBtnPlayPause.setChecked(mServiceInterface.isPlaying());
                return true;
            } else {
                mBtnPlayPause.setChecked(false);
            }
        } else {
            mBtnPlayPause.setChecked(false);
        }

        return false;
    }

    public void updateFavorite() {

        try {
            // Reads the favorite order and then the channel row's is_favorite flag; a value of 1
            // means subscribed, and any other value means not subscribed.
            mOrder = GomAudioStoreHelper.Podcast.getChannelFavoriteOrder(GomAudioApplication.getInstance().getContentResolver(), mChannelId);
            Uri uri = GomAudioStore.Podcast.Channels.getContentUri(mChannelId);
            Cursor c = GomAudioApplication.getInstance().getContentResolver().query(uri, null, null, null, null);

            if( c != null) {
                // When the channel has no row, the views and isFavorite keep their previous state.
                if( c.getCount() > 0) {
                    c.moveToFirst();
                    int nFavorite = c.getInt(c.getColumnIndexOrThrow("is_favorite"));
                    isFavorite = (nFavorite == 1 ) ? true : false;

                    if( isFavorite ) {
                        mImgFavorite.setImageResource(R.drawable.btn_file_finish);
                        mTxtFavorite.setText(R.string.common_text_subscribing);
                        mTxtFavorite.setTextColor(getResources().getColor(R.color.iris_blue_100_00b0ae));
                    } else {
                        mImgFavorite.setImageResource(R.drawable.icon_add_w);
                        mTxtFavorite.setText(R.string.common_text_subscribe);
                        mTxtFavorite.setTextColor(getResources().getColor(R.color.white_100_ffffff));
                    }
                }
                c.close();
            }
        } catch(Exception e) {
            // Any failure, including a missing is_favorite column, is printed and ignored, which
            // leaves the previous state on screen.
            e.printStackTrace();
        }

    }

    private void initValue() {

        String url = GomAudioStoreHelper.Podcast.getPodcastArtworkHttpUrl(GomAudioApplication.getInstance().getContentResolver(), mChannelId, 600);

        // The same artwork URL is loaded twice: a sharp 250x250 copy with a placeholder and error
        // image, and a blurred 200x200 copy for the backdrop.
        mPicasso.load(url)
                .resize(250, 250)
                .error(R.drawable.img_no_large1)
                .placeholder(R.drawable.img_no_large1)
                .into(mImgArtwork);

        mPicasso.load(url)
                .resize(200, 200)
                .transform(new BlurTransformation(GomAudioApplication.getInstance()))
                .into(mImgArtworkBlur);

        mTxtTitle.setText(mChannelTitle);
        mTxtArtist.setText(mChannelArtist);

        // Refreshing here keeps a page that was rebound to another channel from showing the
        // previous channel's checked state.
        updatePlayState();
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_subscribe:

                // Passes the favorite state and order cached by the last updateFavorite together
                // with the channel text fields.
                PodcastUtils.updateChannelFavoriteState(mChannelId, mOrder, mChannelTitle, mChannelArtist,
                        mChannelSummary , isFavorite, new FavoriteNetworkManagerPodcast.OnListener() {
                    @Override
                    public void onLoading() {
                        LoadingDialog.showLoadDialog(getFragmentManager());
                    }

                    @Override
                    public void onResponse(boolean favorite) {
                        LoadingDialog.dismissLoadDialog();
                        // isFavorite still holds the state from before the tap, because
                        // updateFavorite only runs afterwards; false therefore selects the added
                        // message and true selects the removed message.
                        String szMessage = ( isFavorite == false ?
                                String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_added), mChannelTitle) :
                                String.format(GomAudioApplication.getInstance().getResources().getString(R.string.gompod_toast_channel_favorite_removed), mChannelTitle));
                        Utils.toastMessage(GomAudioApplication.getInstance(), szMessage);
                        // Re-reading the provider updates isFavorite, mOrder and the button for
                        // the next tap.
                        updateFavorite();
                    }
                });
                break;
            case R.id.btn_play_pause:

                // A CheckBox flips its checked state before onClick runs, so unchecked here means
                // the user has just asked to pause.
                if( mBtnPlayPause.isChecked() == false ) {
                    mServiceInterface.pause();
                } else {
                    // Playback is started only when a network is available.
                    if( Utils.isNetworkAvailable(GomAudioApplication.getInstance()) == false) {
                        Utils.toastMessage(GomAudioApplication.getInstance(), getString(R.string.common_text_error_network_disconnected));
                        return;
                    }

                    // When the podcast queue already belongs to this channel the service just
                    // resumes, and the updatePlayState call also syncs the box with the service.
                    if( updatePlayState() == true ) {
                        mServiceInterface.play();
                    } else {
                        // 첫번째 에피소드 재생하자..
                        PodcastChannelLoader loader = new PodcastChannelLoader(GomAudioApplication.getInstance(), mChannelId);
                        // Listener id 0; the callback dismisses the loading dialog whether or not
                        // usable data arrived.
                        loader.registerListener(0, new Loader.OnLoadCompleteListener<PodcastChannel>() {
                            @Override
                            public void onLoadComplete(Loader<PodcastChannel> loader, PodcastChannel data) {
                                // Only a non-null channel that has a channel description is
                                // written to the provider and played.
                                if(data != null && data.getChannelDescription() != null) {
                                    // Provider writes and the play call run on their own thread in
                                    // this order, because playEpisode queries the episode rows
                                    // that insertChannelEpisodes has just inserted.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateChannelInfo(data);
                                            insertChannelEpisodes(data);
                                            playEpisode();
                                        }
                                    }).start();

                                }
                                LoadingDialog.dismissLoadDialog();
                            }
                        });
                        loader.startLoading();
                        // The dialog is shown right after loading starts and is dismissed by the
                        // completion listener.
                        LoadingDialog.showLoadDialog(getFragmentManager());
                    }

                }
                break;
        }
    }

    /**
     * 채널의 첫번째 에피소드를 Play함
     */
    private void playEpisode() {
        // Queries every episode row for this channel; an empty result returns without playing
        // anything.
        LogManager.i(TAG, "playEpisode");


        String [] selectionArgs = new String [] { String.valueOf(mChannelId) };
        Cursor cursor = GomAudioApplication.getInstance().getContentResolver().query(
                GomAudioStore.Podcast.Episodes.CONTENT_URI,
                null,
                "channel_id = ?",
                selectionArgs, null);

        if( cursor != null ) {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            // Only the first row decides the branch. If it is a supported audio type, every
            // supported row is queued in cursor order; otherwise the first row's enclosure is
            // opened as video and no queue is built.
            if (PodcastSupportFormatFilter.isAvailableAudioType(cursor) == true) {
                cursor.moveToFirst();

                ArrayList<Long> episodeList = new ArrayList<>();
                do {
                    if (PodcastSupportFormatFilter.isAvailableAudioType(cursor) == true) {
                        episodeList.add(cursor.getLong(cursor.getColumnIndex("_id")));
                        LogManager.i(TAG, "playEpisode insert playlist:" + cursor.getString(cursor.getColumnIndex("title")));
                    }
                }while(cursor.moveToNext());

                int nDataCount = episodeList.size();
                // The tag ties the queue to the channel, for example channel 42 gives
                // queue_tag_podcast_channel_42. When isQueueModified reports a change for this tag
                // and count, the ids are copied into a long array and a new queue is played from
                // index 0. Otherwise the existing podcast queue restarts at position 0.
                String queueTag = "queue_tag_podcast_channel_" + mChannelId;
                if (mServiceInterface.isQueueModified(Constants.PLAYQUEUE_ID_PODCAST, queueTag, nDataCount)) {
                    long[] listIds = new long[nDataCount];
                    for (int i = 0; i < nDataCount; i++) {
                        listIds[i] = episodeList.get(i);
                    }

                    mServiceInterface.play(Constants.PLAYQUEUE_ID_PODCAST, queueTag, listIds, 0);
                } else {
                    mServiceInterface.playQueuePosition(Constants.PLAYQUEUE_ID_PODCAST, 0);
                }

            } else {
                String url = cursor.getString(cursor.getColumnIndex("enclosure_url"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), "video/*");
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    GomAudioApplication.getInstance().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the video, the attempt is only logged.
                    LogManager.i(TAG, "playEpisode no activity for video:" + url);
                }
            }
            cursor.close();
        }
    }

    /**
     * Copies summary, description and subtitle from the loaded description into the channel row
     * whose _id matches; returns early when the description is null.
     */
    private void updateChannelInfo(PodcastChannel channel) {
        PodcastChannel.ChannelDescription desc = channel.getChannelDescription();

        if( desc == null) return;

        ContentResolver resolver = GomAudioApplication.getInstance().getContentResolver();

        ContentValues values = new ContentValues();
        values.put("summary", desc.getSummary());
        values.put("description", desc.getDescription());
        values.put("subtitle", desc.getSubtitle());
        resolver.update(GomAudioStore.Podcast.Channels.CONTENT_URI, values, "_id=" + mChannelId, null);

        LogManager.i(TAG, "updateChannelInfo:" + desc.getTitle());
    }

    /**
     * Builds one row per loaded episode, each tagged with this channel id, and bulk inserts the
     * rows into the episodes table. Returns the built values, or null when the application context
     * is null.
     */
    private ArrayList<ContentValues> insertChannelEpisodes(PodcastChannel channel) {
        Context context = GomAudioApplication.getInstance();
        if(context == null) return null;

        List<PodcastChannel.EpisodeItem> episodes = channel.getEpisodeItems();
        int count = episodes.size();
        ContentResolver resolver = context.getContentResolver();

        ArrayList<ContentValues> arrEpisodes = new ArrayList<>();

        // The list is walked from last to first, so with three episodes the one at index 2 becomes
        // the first inserted row.
        for(int i = count - 1 ; i >= 0 ; i-- ) {
            ContentValues values = new ContentValues();

            PodcastChannel.EpisodeItem episode = episodes.get(i);

            values.put("title", episode.getTitle());
            values.put("subtitle", episode.getSubtitle());
            values.put("author", episode.getAuthor());
            values.put("description", episode.getDescription());
            values.put("enclosure_url", episode.getEnclosure_url());
            values.put("enclosure_type", episode.getEnclosure_type());
            values.put("enclosure_length", episode.getEnclosure_length());
            values.put("guid", episode.getGuid());
            values.put("pub_date",episode.getPub_date());
            values.put("duration", episode.getDuration());
            values.put("channel_id", mChannelId);

            arrEpisodes.add(values);
        }

        // An empty episode list skips the insert and returns an empty list.
        if(arrEpisodes.size() > 0){
            ContentValues values[] = new ContentValues[arrEpisodes.size()];
            arrEpisodes.toArray(values);

            int insert = resolver.bulkInsert(GomAudioStore.Podcast.Episodes.CONTENT_URI, values);
            LogManager.i(TAG, "insertChannelEpisodes bulkInsert:" + insert);
        }

        return arrEpisodes;
    }
}
