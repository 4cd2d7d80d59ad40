/*
 * Binds podcast episodes of the podcast queue into the now-playing list and drives a per-row
 * download wheel. swapCursor seeds mTransferInfo with a "0","0" entry for every new episode id.
 * updateItem overwrites those entries from transfer items, and bindView reads them to set the
 * wheel through setDownloadStatusUI, setProgressMode and setDefaultMode. A click on the wheel goes
 * to the download or cancel listener, which finds the row from the wheel's parent view.
 * Downloading flags the episode as library and queues a TransferItem; cancelling stops the
 * matching transfer and redraws the row via invalidateListView. setFragment must be called before
 * a download is queued or cancelled, since both use the fragment's activity.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.podcast.PodcastSupportFormatFilter;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.G20ProgressWheel;

import java.util.HashMap;

public class PodcastPlayListAdapter extends AbsNowPlayingAdapter{
    private static String TAG = "PodcastPlayListAdapter";
    
    /**
     * Supplies the activity passed to TransferUtils. It stays null until setFragment is called.
     */
    private FragmentNowPlayList mFragmentNowPlayList;

    //TransferItem.mState, TransferItem.mProgress
    private HashMap<Long, String[]> mTransferInfo = new HashMap<>();
    
    public PodcastPlayListAdapter(Context context, AudioServiceInterface serviceInterface, ListView nowPlayList, long[] arrAudioId) {
        super(context, serviceInterface, nowPlayList, Constants.PLAYQUEUE_ID_PODCAST, arrAudioId, "_id");
    }

    public PodcastPlayListAdapter(Context context, AudioServiceInterface serviceInterface, ListView nowPlayList, long[] arrAudioId, int layoutId) {
        super(context, serviceInterface, nowPlayList, Constants.PLAYQUEUE_ID_PODCAST, arrAudioId, "_id", layoutId);
    }
    
    /**
     * Must run before downloadEpisode reaches addTransferItem or a cancel click happens, or those
     * paths dereference null.
     */
    public void setFragment(FragmentNowPlayList fragment) {
        mFragmentNowPlayList = fragment;
    }
    
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        super.registerDataSetObserver(dataSetObserver);
    }
    
    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        super.unregisterDataSetObserver(dataSetObserver);
    }
    
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        
        int layoutId = getLayoutId();

        // A layoutId of 0 selects the built-in podcast row layout.
        View view = mInflater.inflate(layoutId == 0? R.layout.g20_listitem_nowplaying_podcast: layoutId, parent, false);
        
        ViewHolder holder = new ViewHolder();
        holder.checkBoxView = view.findViewById(R.id.chkSelected);
        holder.titleView = view.findViewById(R.id.tv_title);
        holder.durationView = view.findViewById(R.id.tv_duration);
        holder.channelView = view.findViewById(R.id.tv_channel_name);
        holder.downloadView = view.findViewById(R.id.progBar);
        holder.nowPlayingAnimView = view.findViewById(R.id.nowPlayingAnim);
        
        // The wheel starts with the download listener, and setDownloadStatusUI replaces it on
        // every bind. Making it non-focusable keeps the list row itself clickable as an item.
        if(holder.downloadView != null) {
            holder.downloadView.setOnClickListener(mOnClickDownloadListener);
            holder.downloadView.setFocusable(false);
        }

        view.setTag(holder);
        
        return view;
    }
    
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        
        ViewHolder holder = (ViewHolder) view.getTag();

        if(holder != null) {
            // getColumnIndexOrThrow throws if the cursor lacks any of these columns.
            long episodeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
            String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            String channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
            String duration = cursor.getString(cursor.getColumnIndexOrThrow("duration"));
            String localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));


            holder.titleView.setText(title);
            holder.channelView.setText(channelName);

            // A null or empty duration hides the view with GONE, so it takes no space.
            if(TextUtils.isEmpty(duration)) {
                holder.durationView.setVisibility(View.GONE);
            } else {
                holder.durationView.setVisibility(View.VISIBLE);
                holder.durationView.setText(duration);
            }
            
            int queueId = mServiceInterface.getQueueId();
            int currentPosition = getCurrentListPosition();

            // Same indicator rule as elsewhere: the active queue must be the podcast queue and its
            // position must equal this row's position.
            if(queueId == Constants.PLAYQUEUE_ID_PODCAST &&
                    mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_PODCAST) == currentPosition) {
                holder.nowPlayingAnimView.setVisibility(View.VISIBLE);
                if (mServiceInterface.isPlaying() == true) {
                    ((AnimationDrawable) holder.nowPlayingAnimView.getBackground()).start();
                } else {
                    ((AnimationDrawable) holder.nowPlayingAnimView.getBackground()).stop();
                }
            } else {
                holder.nowPlayingAnimView.setVisibility(View.INVISIBLE);
            }
            
            // 재생 파일이 없을 경우 처리
            // 1. DB에서 local_path null리턴 하도록 클리어
            // 2. 파일이 실제 존재하는 지 확인 (local_path로)
            if(!TextUtils.isEmpty(localPath) && !Utils.isFileExists(localPath))  {
                // local db정보 클리어
                GomAudioStoreHelper.Podcast.updateEpisodeLocalPath(mContext.getContentResolver(), episodeId, "");
                
                // A path recorded in the database whose file is gone has just been cleared.
                // Zeroing the cached state and progress sends the wheel to the default branch, so
                // the row no longer looks downloaded.
                if(mTransferInfo.containsKey(episodeId)) {
                    mTransferInfo.get(episodeId)[0] = "0";
                    mTransferInfo.get(episodeId)[1] = "0";
                }
                
                // Nulling the path makes setDownloadStatusUI below treat the episode as having no
                // file on this bind.
                localPath = null;
            } 
            
            // The result controls whether the wheel is enabled and shown outside action mode.
            boolean available = PodcastSupportFormatFilter.isAvailableAudioType(cursor);
            
            if(holder.checkBoxView != null) {
                
                // The 0 defaults apply when the episode id was never seeded by swapCursor. Stored
                // strings are parsed with Integer.valueOf, which throws on non-numeric text.
                int state = 0;
                int progress = 0;
                
                if(mTransferInfo.containsKey(episodeId)) {
                    state = Integer.valueOf(mTransferInfo.get(episodeId)[0]);
                    progress = Integer.valueOf(mTransferInfo.get(episodeId)[1]);
                } 
                
                // This runs before the visibility toggles below, so action mode still hides a
                // wheel that setDownloadStatusUI made visible.
                setDownloadStatusUI(holder.downloadView, episodeId, localPath, available, state, progress);
                
                if(isActionMode()) {
                    holder.checkBoxView.setVisibility(View.VISIBLE);
                    holder.downloadView.setVisibility(View.GONE);
                    
                    boolean isSelected = isSelectedItem(currentPosition);
                    holder.checkBoxView.setChecked(isSelected);
                    
                } else {
                    holder.checkBoxView.setVisibility(View.GONE);
                    // Outside action mode the wheel shows only for available formats.
                    holder.downloadView.setVisibility(available ? View.VISIBLE : View.GONE);
                }
            }
        }
       
    }
    
    /**
     * Each later step overwrites the listener and progress set by an earlier one. Availability
     * first decides enabled state and visibility, then the wheel's own transferred or transferring
     * flags pick a listener. The cached state then overrides both, and finally any non-empty
     * localPath forces the downloaded look, so an existing file wins over every state.
     */
    private void setDownloadStatusUI(G20ProgressWheel progressWheel, long episodeId, String localPath, boolean available, int state, int progress) {

        if(available) {
            progressWheel.setTransferEnabled(true);
            progressWheel.setVisibility(View.VISIBLE);
        } else {
            progressWheel.setTransferEnabled(false);
            progressWheel.setVisibility(View.GONE);
        }
        
        if(progressWheel.isTransferred()) { // 이미 전송 완료 된 경우
            progressWheel.setOnClickListener(null);
        } else if(progressWheel.isTransferring()) { // 전송 중인 경우
            progressWheel.setOnClickListener(mOnClickCancelListener);
        } else { // 전송 전인 경우
            progressWheel.setOnClickListener(mOnClickDownloadListener);
        }
        
        // State 1 spins with the cancel listener. State 2 shows percent progress with cancel, or
        // the downloaded look at 100. State 3 forces not-downloaded, and state 4 forces
        // downloaded. State 5 and any other value decide by whether localPath is non-empty.
        switch (state) {
            case 1:
                progressWheel.setOnClickListener(mOnClickCancelListener);
                setProgressMode(progressWheel, -1);
                break;

            case 2:
                if(progress == 100) {
                    setDefaultMode(progressWheel, true);
                } else {
                    // Percent is scaled to degrees of a 360 arc: 25 becomes 90 and 50 becomes 180.
                    setProgressMode(progressWheel, (int)(progress * 3.6f));
                    progressWheel.setOnClickListener(mOnClickCancelListener);
                }
                break;

            case 3:
                setDefaultMode(progressWheel, false);
                break;
            case 4:
                setDefaultMode(progressWheel, true);
                break;
            case 5:
                setDefaultMode(progressWheel, !TextUtils.isEmpty(localPath));
                break;
            default:
                setDefaultMode(progressWheel, !TextUtils.isEmpty(localPath));
                break;
        }
        // This final check makes a present local file override whatever the switch set.
        if(!TextUtils.isEmpty(localPath)) {
            setDefaultMode(progressWheel, !TextUtils.isEmpty(localPath));
        }
    }
    
    /**
     * A positive value stops any indeterminate spin and shows a fixed arc. Zero or a negative
     * value starts spinning if the wheel is not already spinning, so setDefaultMode(false) and the
     * -1 from state 1 both spin. The call always marks the wheel as transferring.
     */
    private void setProgressMode(G20ProgressWheel progressWheel, int progress) {
        if(progress > 0) {
            if(progressWheel.isSpinning()) {
                progressWheel.stopSpinning();
            }
        } else {
            if(!progressWheel.isSpinning()) {
                progressWheel.spin();
            }
        }
        progressWheel.setProgress(progress);
        progressWheel.setTransferring(true);
    }
    
    /**
     * Downloaded disables transfer and fills the arc to 360. Otherwise transfer is re-enabled and
     * the download listener restored. Either way, transferring is reset to false after
     * setProgressMode set it to true.
     */
    private void setDefaultMode(G20ProgressWheel progressWheel, boolean isDownloaded) {
        if(isDownloaded) {
            progressWheel.setTransferEnabled(false);
            setProgressMode(progressWheel, 360);
        } else {
            progressWheel.setTransferEnabled(true);
            setProgressMode(progressWheel, 0);
            progressWheel.setOnClickListener(null);
            progressWheel.setOnClickListener(mOnClickDownloadListener);
        }
        progressWheel.setTransferring(false);
    }

    /**
     * The wheel's direct parent must be the row view itself for getPositionForView to find the
     * row. Without a network, only a toast is shown.
     */
    private View.OnClickListener mOnClickDownloadListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View view) {
            if(Utils.isNetworkAvailable(GomAudioApplication.getInstance()) == true) {
                View listItemView =  (View) view.getParent();
                ListView listView = getListView();
                int position = listView.getPositionForView(listItemView);
                downloadEpisode(position);
            } else {
                Utils.toastMessage(mContext, R.string.common_text_error_network_disconnected);
            }
        }
    };
    
    /**
     * Looks up the transfer by the row's episode id and cancels only the first match. It then
     * resets the wheel and rebinds that row.
     */
    private View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            ListView listView = getListView();
            View cellView =  (View) v.getParent();
            int position = listView.getPositionForView(cellView);
            
            Cursor cursor = (Cursor) getItem(position);
            
            long episodeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
           
            Cursor transferCursor = TransferUtils.getTransferItemByEpisodeId(mFragmentNowPlayList.getActivity(), episodeId);

            if(transferCursor != null) {
                if(transferCursor.getCount() > 0) {
                    transferCursor.moveToFirst();
                    TransferItem transferItem = new TransferItem(transferCursor);
                    TransferUtils.cancelTransferItem(mFragmentNowPlayList.getActivity(), transferItem);
                }

                // The cursor is closed whether or not a transfer was found.
                if (!transferCursor.isClosed()) {
                    transferCursor.close();
                }
            }

            if(v instanceof G20ProgressWheel) {
                G20ProgressWheel progressWheel = (G20ProgressWheel)v;
                progressWheel.setTransferring(false);
                progressWheel.initializedValues();
                progressWheel.stopSpinning();
            }
            
            // Only this row is rebound, and only if it is on screen.
            invalidateListView(position);
        }
    };
        
    /**
     * Walks every row and adds a "0","0" entry for ids not seen before, keeping existing entries
     * so cached progress survives a requery. A null or empty cursor skips the walk, and entries
     * are never removed.
     */
    @Override
    public Cursor swapCursor(Cursor cursor) {

        if(cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();
            long episodeId = 0;
            
            do {
                episodeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                
                if(!mTransferInfo.containsKey(episodeId)) {
                    mTransferInfo.put(episodeId, new String[] {"0", "0"});
                } 
            } while(cursor.moveToNext());
        } 
        
        return super.swapCursor(cursor);
    }

    /**
     * Only ids already seeded by swapCursor are updated; others are ignored. The change shows at
     * the row's next bind, for example through invalidateListView.
     */
    public void updateItem(TransferItem transferItem) {
        if(mTransferInfo.containsKey(transferItem.mEpisodeId)) {
            mTransferInfo.get(transferItem.mEpisodeId)[0] = String.valueOf(transferItem.mState);
            mTransferInfo.get(transferItem.mEpisodeId)[1] = String.valueOf(transferItem.mProgress);
        }
    }
    
    /**
     * Writes is_library as 1 or 0 on the episode row whose _id matches.
     */
    private void updateEpisodeLibrary(long episodeId, boolean is_library) {
        
        ContentResolver cr = mContext.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("is_library", is_library == true ? 1 : 0);

       cr.update(GomAudioStore.Podcast.Episodes.CONTENT_URI, values, "_id = ?", new String[] {String.valueOf(episodeId)});
        
    }
    
    /**
     * The episode is flagged as library and the toast shown before the file check, so an
     * already-downloaded episode is still added. A recorded path whose file exists returns early.
     * A stale path is cleared, and then a transfer is queued.
     */
    public void downloadEpisode(int position) {
        if(mFragmentNowPlayList != null) {
            mFragmentNowPlayList.ensureVisibleCurrentPlayPositionSkip();
        }

        Cursor cursor = (Cursor) getItem(position);
        
        long episodeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String local_path = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
        
        GomAudioStoreHelper.Podcast.updateEpisodeLibrary(mContext.getContentResolver(), episodeId, true);

        String msg = String.format(mContext.getString(R.string.gompod_dialog_episode_added_to_library),title);
        
        Utils.toastMessage(mContext, msg);
        
        if(!TextUtils.isEmpty(local_path)) {
            if(!Utils.isFileExists(local_path)) {
                GomAudioStoreHelper.Podcast.updateEpisodeLocalPath(mContext.getContentResolver(), episodeId, "");
            } else {
                // 파일이 있으면 전송할 필요 없음
                LogManager.d(TAG, "FragmentEpisodeList - episode is already downloaded");
                return;
            }
        }
        
        String mime_type = cursor.getString(cursor.getColumnIndexOrThrow("enclosure_type"));
        String channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
        String url = cursor.getString(cursor.getColumnIndexOrThrow("enclosure_url"));
    
        // The file name is the title plus an extension derived from the MIME type. The current
        // time in milliseconds is passed as a string.
        TransferItem transferItem = new TransferItem(
                8, 
                1, 
                title + PodcastSupportFormatFilter.getFileExtensionFromMimeType(mime_type),
                url,
                1, 
                0, 
                local_path,
                String.valueOf(System.currentTimeMillis()), 
                -1L,
                "", 
                "", 
                "", 
                channelName,
                episodeId);

        //TransferItem 생성 및 전송 큐 추가
        TransferUtils.addTransferItem(mFragmentNowPlayList.getActivity(), transferItem);
    }
    

    /**
     * Rebinds one visible row in place by passing its current child view to getView. For example,
     * with first visible 10 and position 12, child index 2 is reused. A position of -1, an
     * off-screen position, or a missing ListView does nothing.
     */
    public void invalidateListView(int position) {
        ListView lv = getListView();

        if(position > -1 && lv != null) {
            int first = lv.getFirstVisiblePosition();
            int last = lv.getLastVisiblePosition();

            if(position >= first && position <= last) {
                View convertView = lv.getChildAt(position - first);
                lv.getAdapter().getView(position, convertView, lv);
            }
        }
    }

    /**
     * Caches the row's subviews. Any of them is null when the inflated layout lacks that id.
     */
    private class ViewHolder {
        public CheckBox checkBoxView;
        public G20ProgressWheel downloadView;
        public TextView titleView;
        public TextView durationView;
        public TextView channelView;
        public ImageView nowPlayingAnimView;
    }
}
