/*
 * Shows the lock screen's now-playing list and, above it, a row of four quick-play shortcut slots.
 * A single cursor loader, whose id is the service's current queue id, builds the adapter for that
 * queue type, attaches it to the shared list, and queries the matching store. onLoadFinished swaps
 * the cursor into the adapter chosen by the loader id, then sets the empty text and scrolls the
 * playing track into view. Media-state callbacks are registered only while resumed: a track change
 * re-scrolls and a play-state change rebinds the visible rows. The quick-play slots page through
 * the QuickPlay list, and a touch released inside a slot plays that item and restarts the loader
 * for the resulting queue.
 */
package com.solnezo.gomaudio.lockscreen;

import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.nowplaylist.CloudPlayListAdapter;
import com.solnezo.gomaudio.nowplaylist.LocalPlayListAdapter;
import com.solnezo.gomaudio.nowplaylist.MusiccastPlayListAdapter;
import com.solnezo.gomaudio.nowplaylist.OnThemePlayListAdapter;
import com.solnezo.gomaudio.nowplaylist.PodcastPlayListAdapter;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.quickplay.QuickPlay;
import com.solnezo.gomaudio.settings.quickplay.QuickPlayUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.squareup.picasso.Picasso;

/**
 * Serves as loader callback for one cursor loader at a time, as media-state listener for the audio
 * service, as click listener for the paging buttons and title, and as touch listener for the four
 * quick-play slots.
 */
public class FragmentLockScreenPlayList extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AudioServiceInterface.MediaStateListener
, View.OnClickListener, View.OnTouchListener {
	
    private final static String TAG = "FragmentLockScreenPlayList";
    
    /**
     * Set in onCreate and used for every queue id, queue content and play command, so it must
     * exist before onActivityCreated starts the loader.
     */
    private AudioServiceInterface	mServiceInterface;
    
	//[[ TITLE
    private TextView    mTxtEmptyView;
    /**
     * Shared by all five adapters; each create*Loader method sets its own adapter here, so only
     * the most recently created one is attached.
     */
    private ListView    mListView;
    
    /**
     * One adapter per queue type, each null until that queue's loader has been created;
     * notifyDataSetChanged and the loader callbacks skip a null adapter.
     */
    private CloudPlayListAdapter	mCloudPlayListAdapter;
    private LocalPlayListAdapter    mLocalPlayListAdapter;
    private PodcastPlayListAdapter	mPodcastPlayListAdapter;
    private MusiccastPlayListAdapter	mMusiccastPlayListAdapter;
    private OnThemePlayListAdapter		mOnThemePlayListAdapter;
    
    /**
     * Set by a tap on a list row so that the next ensureVisibleCurrentPlayPosition call returns
     * without scrolling; that call clears it again.
     */
    private boolean ensureVisibleCurrentPlayPositionSkip = false;
    //end]]
    
    private Picasso		mPicasso = GomAudioApplication.getInstance().getPicasso();
    
	// [[QUICKPLAY
	private ImageButton    		mBtnQuickPlayPrev;
	private ImageButton    		mBtnQuickPlayNext;
	private FrameLayout			mFrmQuickPlayTitle;
	
	private LinearLayout		mLinQuickPlayBody;
	private LinearLayout		mLinQuickPlayItemBody;
	private ImageButton			mBtnQuickPlayExpand;
	
	/**
	 * Four slots each; index i matches the view ids ending in i + 1 and the tag i stored on the
	 * slot layout.
	 */
	private LinearLayout[]		mLinQuickPlay;
	private CircularImageView[]	mImgQuickPlay;
	private ImageView[]			mBtnQuickPlay;
	private TextView[]			mTxtQuickPlayTitle;
	
	private QuickPlay			mQuickPlay;
	/**
	 * Index into mQuickPlay of the item shown in slot 0; -1 means nothing has been shown yet, and
	 * setQuickPlayList then turns it into 0 instead of paging.
	 */
	private int					mQuickPlayIndex;
	
	/**
	 * Visible bounds of the touched slot, saved on ACTION_DOWN and tested on release to decide
	 * whether the finger stayed on the slot.
	 */
	private Rect				mRect = new Rect();
	// end]]QUICKPLAY
	
	private int					mScrollStatus;	
	
	//[ 재생목록 아이템 접기/펼치기
	private boolean				isQuickPlayItemsShowing = true;
	// end]
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		
		GomAudioApplication application = (GomAudioApplication) getActivity().getApplication();
		mServiceInterface = application.getServiceInterface();
		
		// [[QUICKPLAY
		mQuickPlay = QuickPlayUtils.getQuickPlayList(getActivity());
		// end]]QUICKPLAY
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = null;
    	
    	// Both layouts must contain every id that initViews looks up, including the four numbered
    	// slots; the title frame and the expand button may be absent, since their uses are
    	// null-checked.
    	if(Utils.isLandscape(getActivity())){
    		view = inflater.inflate(R.layout.g20_fragment_lockscreen_playlist_landscape, container, false);
    	}
    	else{
    		view = inflater.inflate(R.layout.g20_fragment_lockscreen_playlist, container, false);
    	}
    	
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState); 
        // The loader id is the queue id, so onCreateLoader picks the loader type from it.
        LoaderManager.getInstance(this).initLoader(mServiceInterface.getQueueId(), null, this);
    }

    @Override
    public void onDestroy() {
        LogManager.e(TAG, "onDestroy");
        
        try {
        	// Destroys the loader under the queue id current at this moment; any exception is
        	// printed so that super.onDestroy still runs.
        	LoaderManager.getInstance(this).destroyLoader(mServiceInterface.getQueueId());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }


	private void initViews(View v) {
		mTxtEmptyView = v.findViewById(R.id.txt_g20_fragment_lockscreen_playlist_empty);
		mListView = v.findViewById(R.id.list_g20_fragment_lockscreen_playlist);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The clicked row's position is taken as the position within the current queue.
				mServiceInterface.playQueuePosition(mServiceInterface.getQueueId(), position);

				// Keeps the list where the user tapped, for example when onMetaChanged follows
				// this play request.
				ensureVisibleCurrentPlayPositionSkip = true;
			}
		});

		// [[QUICKPLAY
		mLinQuickPlayBody = v.findViewById(R.id.lin_g20_fragment_lockscreen_playlist_quickplay);
		mBtnQuickPlayPrev = v.findViewById(R.id.btn_g20_fragment_lockscreen_playlist_quickplay_prev);
		mBtnQuickPlayNext = v.findViewById(R.id.btn_g20_fragment_lockscreen_playlist_quickplay_next);
		mFrmQuickPlayTitle = v.findViewById(R.id.frm_g20_fragment_lockscreen_playlist_quickplay_title);
		mLinQuickPlayItemBody = v.findViewById(R.id.lin_g20_fragment_lockscreen_playlist_quickplay_item_body);
		mBtnQuickPlayExpand = v.findViewById(R.id.btn_g20_fragment_lockscreen_playlist_quickplay_expand);
		
		mBtnQuickPlayPrev.setOnClickListener(this);
		mBtnQuickPlayNext.setOnClickListener(this);
		// Only some layouts have the title frame, so the toggle listener is attached only when it
		// exists.
		if(mFrmQuickPlayTitle != null) mFrmQuickPlayTitle.setOnClickListener(this);
		
		// 퀵플레이 아이템
		mLinQuickPlay = new LinearLayout[4];
		mImgQuickPlay = new CircularImageView[4];
		mBtnQuickPlay = new ImageView[4];
		mTxtQuickPlayTitle = new TextView[4];
		
		String linName, imgName, btnName, txtName;
		int linRes, imgRes, btnRes, txtRes;

		// Slot views are found by building resource names with suffixes 1 to 4 and resolving them
		// with getIdentifier in the app package; an unknown name gives 0, findViewById then
		// returns null and the calls below throw.
		for (int i = 0; i < 4; i++) {
			linName = "lin_g20_fragment_lockscreen_playlist_quickplay" + (i + 1);
			imgName = "img_g20_fragment_lockscreen_playlist_quickplay" + (i + 1);
			btnName = "btn_g20_fragment_lockscreen_playlist_quickplay" + (i + 1);
			txtName = "txt_g20_fragment_lockscreen_playlist_quickplay" + (i + 1);
			
			linRes = getResources().getIdentifier(linName, "id", "com.solnezo.gomaudio");
			imgRes = getResources().getIdentifier(imgName, "id", "com.solnezo.gomaudio");
			btnRes = getResources().getIdentifier(btnName, "id", "com.solnezo.gomaudio");
			txtRes = getResources().getIdentifier(txtName, "id", "com.solnezo.gomaudio");
			
			mLinQuickPlay[i] = v.findViewById(linRes);
			mImgQuickPlay[i] = v.findViewById(imgRes);
			mBtnQuickPlay[i] = v.findViewById(btnRes);
			mTxtQuickPlayTitle[i] = v.findViewById(txtRes);
			
			// The tag carries the slot index that onTouch reads back.
			mLinQuickPlay[i].setTag(i);
			mLinQuickPlay[i].setOnTouchListener(this);
			mLinQuickPlay[i].setClickable(true);
			
			// The play overlay stays hidden until a finger goes down on the slot.
			mBtnQuickPlay[i].setVisibility(View.GONE);
			
			mImgQuickPlay[i].setBorderColor(getResources().getColor(R.color.link_water_100_d3d6db));
		}

		// Starting at -1 makes the first setQuickPlayList call show items 0 to 3 instead of paging
		// forward.
		mQuickPlayIndex = -1;
		setQuickPlayList(true); // 첫 노출

		// The paging buttons appear only with more than four items, so the paging branches in
		// setQuickPlayList run only when size - 4 is at least 1.
		if (mQuickPlay.size() > 4) {
			mBtnQuickPlayPrev.setVisibility(View.VISIBLE);
			mBtnQuickPlayNext.setVisibility(View.VISIBLE);
		}
		else {
			mBtnQuickPlayPrev.setVisibility(View.INVISIBLE);
			mBtnQuickPlayNext.setVisibility(View.INVISIBLE);
		}
		
		// With no quick-play items at all, the whole section is hidden.
		if(mQuickPlay.size() == 0){
			// 퀵플레이 리스트가 완전히 비어있을 경우 .
			mLinQuickPlayBody.setVisibility(View.GONE);
		}
		else{
			mLinQuickPlayBody.setVisibility(View.VISIBLE);
		}
		// end]]QUICKPLAY
	}
	
	// 재생목록 아이템 접기/펼치기 
	private void showQuickPlayItems(boolean show){
		// Toggles the slot row, swaps the arrow icon to match, and then re-runs the scroll to the
		// current track; that call is skipped if a row tap has just set the skip flag.
		isQuickPlayItemsShowing = show;
		if(mLinQuickPlayItemBody != null)
			mLinQuickPlayItemBody.setVisibility(show ? View.VISIBLE : View.GONE);

		if(mBtnQuickPlayExpand != null)
			mBtnQuickPlayExpand.setImageResource(show ? R.drawable.g20_btn_dropdown : R.drawable.g20_btn_sync_lyrics_next_white);
		
		ensureVisibleCurrentPlayPosition();
	}
	
	/**
	 * Clears all four slots first, so that slots past the end of the list stay blank.
	 */
	private void setQuickPlayList(boolean next) {
		for (int i = 0; i < 4; i++) {
			mImgQuickPlay[i].setImageResource(R.drawable.transparent);
			mTxtQuickPlayTitle[i].setText("");
		}
		
		if (mQuickPlayIndex == -1) {
			mQuickPlayIndex = 0;
		}
		else if (next) {
			mQuickPlayIndex = mQuickPlayIndex + 1;

			if (mQuickPlayIndex > (mQuickPlay.size() - 4)) {
				mQuickPlayIndex = (mQuickPlay.size() - 4);
			}
			else if (mQuickPlayIndex < 0) {
				mQuickPlayIndex = 0;
			}
		}
		else {
			mQuickPlayIndex = mQuickPlayIndex - 1;

			if (mQuickPlayIndex > (mQuickPlay.size() - 4)) {
				mQuickPlayIndex = (mQuickPlay.size() - 4);
			}
			else if (mQuickPlayIndex < 0) {
				mQuickPlayIndex = 0;
			}
		}
		
		QuickPlay.QuickPlayItem item = null;

		// Fills the window of four starting at mQuickPlayIndex; i - mQuickPlayIndex is the slot,
		// and items past the list end leave that slot blank.
		for (int i = mQuickPlayIndex; i < (mQuickPlayIndex + 4); i++) {
			item = mQuickPlay.size() > i ? mQuickPlay.get(i) : null; 

			if (item != null) {
				setAlbumArtImage(mImgQuickPlay[i - mQuickPlayIndex], item);
				mTxtQuickPlayTitle[i - mQuickPlayIndex].setText(item.getTitle(getActivity()));
			}
		}
	}
	
	/**
	 * An empty or missing image path shows the transparent drawable; otherwise Picasso loads the
	 * image at 150 by 150 pixels with no fade and no placeholder, falling back to the transparent
	 * drawable on error.
	 */
	private void setAlbumArtImage(CircularImageView imageView, QuickPlay.QuickPlayItem item) {
		String path = item != null ? item.getImagePath(getActivity()) : null;
		if (TextUtils.isEmpty(path) == true) {
			if(imageView != null) {
				imageView.setImageResource(R.drawable.transparent);
			}
		}
		else {
			if(imageView != null) {
				mPicasso
					.load(path)
					.noFade()
					.noPlaceholder()
					.resize(150, 150)
					.error(R.drawable.transparent)
					.into(imageView);
			}
		}
	}
	
	private void playQuickPlay(int index, boolean play) {
		LogManager.i(TAG, "playQuickPlay index:" + index + " playQueuePosition:" + play);
		
		// Fades out the overlay shown at touch-down, whether or not anything is played.
		mBtnQuickPlay[index].startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
		mBtnQuickPlay[index].setVisibility(View.GONE);
		
		if (play && mQuickPlay.size() > 0) {
			// The slot index is turned into an absolute list index, for example slot 2 with
			// mQuickPlayIndex 3 plays item 5; on success the loader is restarted for whatever
			// queue is current afterwards, so the list shows the new queue.
			if (QuickPlayUtils.playItem(getActivity().getApplication(), getFragmentManager(), (index + mQuickPlayIndex))) {
				changePlayList(mServiceInterface.getQueueId());
			}
		}
	}
    //[[ TITLE
    /**
     * Notifies the adapter of the current queue that its data changed.
     * Queue ids: 0 local, 1 podcast, 2 cloud, 3 musiccast, 4 on-theme.
     */

    public void notifyDataSetChanged() {
        // Only the adapter of the current queue is notified; a null adapter or an id not listed
        // here does nothing.
        switch(mServiceInterface.getQueueId()) {
            case Constants.PLAYQUEUE_ID_LOCAL:
            	if(mLocalPlayListAdapter != null){
	                mLocalPlayListAdapter.notifyDataSetChanged();              
            	}
                break;
            case Constants.PLAYQUEUE_ID_PODCAST:
            	if(mPodcastPlayListAdapter != null){
	                mPodcastPlayListAdapter.notifyDataSetChanged();              
            	}
                break;
            case Constants.PLAYQUEUE_ID_CLOUD:
            	if(mCloudPlayListAdapter != null){
	                mCloudPlayListAdapter.notifyDataSetChanged();
            	}
                break;
            case Constants.PLAYQUEUE_ID_MUSICCAST:
            	if(mMusiccastPlayListAdapter != null){
            		mMusiccastPlayListAdapter.notifyDataSetChanged();
            	}
            	break;
            case Constants.PLAYQUEUE_ID_ONTHEME:
            	if(mOnThemePlayListAdapter != null){
            		mOnThemePlayListAdapter.notifyDataSetChanged();            		
            	}
            	break;
        }
    }


    /**
     * Only the text changes, not the visibility; podcast queues get the episode wording and every
     * other queue gets the song wording.
     */
    private void showEmptyView(boolean show) {
        if (show) {
	    	int queueId = mServiceInterface.getQueueId();
	    	int textId = queueId == Constants.PLAYQUEUE_ID_PODCAST ? R.string.common_text_empty_episode : R.string.common_text_empty_songs;

	    	mTxtEmptyView.setText(textId);
        } else {
        	mTxtEmptyView.setText("");
        }
    }
    
    
    /**
     * Reads the play position now, but scrolls in a runnable posted to the list so that it runs
     * once the list has laid out its rows.
     */
    public void ensureVisibleCurrentPlayPosition() {
    	
    	// Skip once right after the user tapped an item in the list
    	if (ensureVisibleCurrentPlayPositionSkip) {
    		ensureVisibleCurrentPlayPositionSkip = false;
    		return;
    	}    	
    	
    	int position = mServiceInterface.getQueuePosition(mServiceInterface.getQueueId());
    	
    	mListView.post(new Runnable() {
			
			@Override
			public void run() {

		    	// Scrolls only when the position is valid and that row is not already on screen.
		    	if (position >= 0 && !isVisiblePosition(position)) {

		    		try {
		    			// Puts the row about a quarter of the way down: a list of 800 px with rows
		    			// of 100 px gives 200 - 50 = 150 px from the top, and a negative result is
		    			// clamped to 0. With no rows, getChildAt(0) is null, and the exception is
		    			// swallowed so nothing scrolls.
		    			int h = mListView.getHeight();
		    			int c = mListView.getChildAt(0).getHeight();
	    				int top = h / 4 - c / 2;
		    			top = top >= 0 ? top : 0;
		    					    			
		    			mListView.setSelectionFromTop(position, top);
		    		}catch(Exception e) {}
				}
			}
		});
    }
   
    private boolean isVisiblePosition(int position) {
    	int firstItem = mListView.getFirstVisiblePosition();
    	int lastItem = mListView.getLastVisiblePosition();
    	// Both ends are inclusive, so a partly visible first or last row counts as visible.
    	return position >= firstItem && position <= lastItem;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        LogManager.i(TAG, "onResume");
        // Registered only while resumed, so the callbacks that touch mListView arrive only while
        // the fragment is in the foreground.
        mServiceInterface.addMediaStateListener(this);
    }
   
    
    @Override
    public void onPause() {
        super.onPause();
        LogManager.i(TAG, "onPause");
        mServiceInterface.removeMediaStateListener(this);        
    }   
        
    public void changePlayList(int queueId) {
        // Restarting the loader calls onCreateLoader again, which builds a new adapter and a new
        // query for the given queue.
        LoaderManager.getInstance(this).restartLoader(queueId, null, FragmentLockScreenPlayList.this);
    }
    
    private Loader<Cursor> createLocalLoader() {
		String[] projection = {
				"_id",
	            "title",
	            "artist",
	            "album",
	            "album_id",
	            "duration",
	    };
	    
	    // Turns the queue's row ids into a selection; for example, a queue of 12, 7 and 30 becomes
	    // "_id IN(12,7,30)". A null or empty queue becomes "_id= -1", which matches no rows.
	    long[] queueRows = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_LOCAL);	    
	    int size = queueRows == null ? 0 : queueRows.length;
	    
	    StringBuilder whereClause = new StringBuilder();
        if (size > 0) {
        	whereClause.append("_id IN(");
        	whereClause.append(queueRows[0]);
        	for(int i = 1; i < size; i++) {
        		whereClause.append("," + queueRows[i]);
        	}
        	whereClause.append(")");
        }
        else {
        	whereClause.append("_id= -1");
        }

        // The adapter is attached before the query returns, so the list has no cursor until
        // onLoadFinished swaps one in; it receives queueRows because the cursor comes back sorted
        // by _id, not in queue order.
        mLocalPlayListAdapter = new LocalPlayListAdapter(getActivity(), mServiceInterface, mListView,
        		queueRows, R.layout.g20_listitem_nowplaying_local_lockscreen);
        mListView.setAdapter(mLocalPlayListAdapter);

        final String orderBy = "_id ASC";

        final CursorLoader cl = new CursorLoader(getActivity(), 
    			MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, whereClause.toString(), null, orderBy);
        return cl;
    }
    
    private Loader<Cursor> createPodcastLoader() {
		// Uses the same id-list selection as the local loader, against the podcast episode table;
		// SQL reads "_id= - 1" as _id = -1.
		long[] queueRows = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_PODCAST);
	    int size = queueRows == null ? 0 : queueRows.length;
	    
	    String[] projection = {
	    		"_id",
	    		"title",
	            "channel_name",
	            "duration",
	            "enclosure_type",
	            "enclosure_url",
	            "local_path"
	    };
    
	    StringBuilder whereClause = new StringBuilder();
        if (size > 0) {
        	whereClause.append("_id IN(");
        	whereClause.append(queueRows[0]);
        	for(int i = 1; i < size; i++) {
        		whereClause.append("," + queueRows[i]);
        	}
        	whereClause.append(")");
        }
        else {
        	whereClause.append("_id= - 1");
        }
	    
        mPodcastPlayListAdapter = new PodcastPlayListAdapter(getActivity(), mServiceInterface, mListView, 
    			queueRows, R.layout.g20_listitem_nowplaying_podcast_lockscreen);
        mListView.setAdapter(mPodcastPlayListAdapter);

        final String orderBy = "_id ASC";

        final CursorLoader cl = new CursorLoader(getActivity(), 
    			GomAudioStore.Podcast.Episodes.CONTENT_URI, projection, whereClause.toString(), null, orderBy);
        return cl;
    }

    private Loader<Cursor> createCloudLoader() {
		// There is no selection here: the whole cloud playlist table is queried, and queueRows
		// goes only to the adapter.
		long[] queueRows = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_CLOUD);
	    
    	mCloudPlayListAdapter = new CloudPlayListAdapter(getActivity(), mServiceInterface, mListView,
    			queueRows, R.layout.g20_listitem_nowplaying_cloud_lockscreen);
    	mListView.setAdapter(mCloudPlayListAdapter);
    	
    	final Uri uri = GomCloudStore.CloudePlayList.getContentUri();
    	final String orderBy = "_id ASC";
    	

        final CursorLoader cl = new CursorLoader(getActivity(), 
        		uri, null, null, null, orderBy);
        return cl;

    }
    
    private Loader<Cursor> createMusicCastLoader() {
    	// The whole music-cast playlist table is queried with no selection; queueRows goes only to
    	// the adapter.
    	long[] queueRows = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_MUSICCAST);
	    
    	mMusiccastPlayListAdapter = new MusiccastPlayListAdapter(getActivity(), mServiceInterface, mListView,
        			queueRows, R.layout.g20_listitem_nowplaying_musiccast_lockscreen);
    	mListView.setAdapter(mMusiccastPlayListAdapter);
    	
    	final Uri uri = GomAudioStore.MusicCast.PlayList.CONTENT_URI;
    	final String orderBy = "_id ASC";
    	
    	final CursorLoader cl = new CursorLoader(getActivity(), 
        		uri, null, null, null, orderBy);
        return cl;

    }
    
    private Loader<Cursor> createOnThemeLoader() {
    	long[] queueRows = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_ONTHEME);
    	// Follows the music-cast pattern and reuses the music-cast row layout for the on-theme
    	// queue.
    	mOnThemePlayListAdapter = new OnThemePlayListAdapter(getActivity(), mServiceInterface, mListView, 
    			queueRows, R.layout.g20_listitem_nowplaying_musiccast_lockscreen);
    	mListView.setAdapter(mOnThemePlayListAdapter);

    	final Uri uri = GomAudioStore.OnTheme.PlayList.CONTENT_URI;
    	final String orderBy = "_id ASC";

    	final CursorLoader cl = new CursorLoader(getActivity(), 
    			uri, null, null, null, orderBy);
    	return cl;
    }

    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        LogManager.d(TAG, "onCreateLoader");
        
    	// Clears the empty text so that it is not shown while the new query runs.
    	showEmptyView(false);

        switch(id) {
            case Constants.PLAYQUEUE_ID_LOCAL:
            	return createLocalLoader();
            case Constants.PLAYQUEUE_ID_PODCAST:
            	return createPodcastLoader();
            case Constants.PLAYQUEUE_ID_CLOUD:
            	return createCloudLoader();
            case Constants.PLAYQUEUE_ID_MUSICCAST:
            	return createMusicCastLoader();
            case Constants.PLAYQUEUE_ID_ONTHEME:
            	return createOnThemeLoader();
            default:
            	// Any id outside the five queue constants throws, since no loader can be built for
            	// it.
            	throw new IllegalArgumentException("Unknown QueueId: " + id);
        }
    }
    
	@Override
    public void onLoadFinished(Loader<Cursor> loader, final Cursor c) {
        LogManager.d(TAG, "onLoadFinished");
        
        try {
        	// The cursor goes only to the adapter that matches the loader id and that exists;
        	// otherwise it is not used.
        	if (loader.getId() == Constants.PLAYQUEUE_ID_LOCAL &&
        			mLocalPlayListAdapter != null) {
        		mLocalPlayListAdapter.swapCursor(c);
        	} else if (loader.getId() == Constants.PLAYQUEUE_ID_PODCAST &&
        			mPodcastPlayListAdapter != null) {
        		mPodcastPlayListAdapter.swapCursor(c);
        	} else if (loader.getId() == Constants.PLAYQUEUE_ID_CLOUD &&
        			mCloudPlayListAdapter != null) {
        		mCloudPlayListAdapter.swapCursor(c);
        	} else if (loader.getId() == Constants.PLAYQUEUE_ID_MUSICCAST &&
        			mMusiccastPlayListAdapter != null) {
        		mMusiccastPlayListAdapter.swapCursor(c);
        	} else if (loader.getId() == Constants.PLAYQUEUE_ID_ONTHEME &&
        			mOnThemePlayListAdapter != null) {
        		mOnThemePlayListAdapter.swapCursor(c);
        	}
        	
        	// Posted so that the empty text and the scroll run after the list has processed the
        	// new cursor; the empty text is set whatever the row count.
        	new Handler().post(new Runnable() {
				
				@Override
				public void run() {
					showEmptyView(true);
					if(mScrollStatus == 0){
						ensureVisibleCurrentPlayPosition();	
					}
				}
			});
        	
        } catch (Exception e) {
        	// Failures while swapping are logged and printed, not rethrown.
        	LogManager.e(TAG, "onLoadFinished:" + e.toString());
        	e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    	// Passing null makes the adapter drop the cursor that the loader is about to close.
    	if (loader.getId() == Constants.PLAYQUEUE_ID_LOCAL &&
    			mLocalPlayListAdapter != null) {
    		mLocalPlayListAdapter.swapCursor(null);
    	} else if (loader.getId() == Constants.PLAYQUEUE_ID_PODCAST &&
    			mPodcastPlayListAdapter != null) {
    		mPodcastPlayListAdapter.swapCursor(null);
    	} else if (loader.getId() == Constants.PLAYQUEUE_ID_CLOUD &&
    			mCloudPlayListAdapter != null) {
    		mCloudPlayListAdapter.swapCursor(null);
    	} else if (loader.getId() == Constants.PLAYQUEUE_ID_MUSICCAST &&
    			mMusiccastPlayListAdapter != null) {
    		mMusiccastPlayListAdapter.swapCursor(null);
    	} else if (loader.getId() == Constants.PLAYQUEUE_ID_ONTHEME &&
    			mOnThemePlayListAdapter != null) {
    		mOnThemePlayListAdapter.swapCursor(null);
    	}
    }
    
    /** MediaStateListener */
    @Override
    public void onMetaChanged() {
        LogManager.i(TAG, "onMetaChanged:" + mServiceInterface.getQueueId());
        // A new track means a new play position, so the list re-scrolls unless a row tap has just
        // set the skip flag.
        ensureVisibleCurrentPlayPosition();
    }

    @Override
    public void onQueueChanged() {
        // Only logs; the list is reloaded only through changePlayList.
        LogManager.i(TAG, "onQueueChanged:" + mServiceInterface.getQueueId());
    }

	@Override
	public void onQueueModified() {}
    
    @Override
    public void onPlayStateChanged() {
        LogManager.i(TAG, "onPlayStateChanged:" + mServiceInterface.getQueueId());
        // Rebinds each visible row in place by passing its existing child view to getView as the
        // reusable view, so the play state updates without a full notify; the returned view is
        // discarded.
        int start = mListView.getFirstVisiblePosition();
        for(int i=start, j=mListView.getLastVisiblePosition(); i<=j; i++) {
            View view = mListView.getChildAt(i-start);
            mListView.getAdapter().getView(i, view, mListView);
        }
    }
    
    //end ]] TITLE
    
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		
		// Previous and next move the quick-play window by one item; the title toggles whether the
		// slots are shown.
		switch (id) {
		case R.id.btn_g20_fragment_lockscreen_playlist_quickplay_prev:
			setQuickPlayList(false);
			break;
		case R.id.btn_g20_fragment_lockscreen_playlist_quickplay_next:
			setQuickPlayList(true);
			break;
		case R.id.frm_g20_fragment_lockscreen_playlist_quickplay_title:
			showQuickPlayItems(!isQuickPlayItemsShowing);
			break;
		}
	}


	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The slot index comes from the tag set in initViews.
		final int position = (Integer) v.getTag();
		final int action = event.getAction();
	
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Saves the slot's visible area and shows its overlay; returning true makes the slot
			// receive the rest of the gesture.
			v.getLocalVisibleRect(mRect);
			
			mBtnQuickPlay[position].setVisibility(View.VISIBLE);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			// Up, cancel and outside events all hide the overlay; each plays the item only if the
			// event's point lies inside the area saved at touch-down.
			int x = (int)event.getX();
			int y = (int)event.getY();
			
			if (mRect.contains(x, y)) {
				playQuickPlay(position, true);
			} else {
				playQuickPlay(position, false);
			}
			
			return false;
		}

		return false;
	}


	/**
	 * Shuffle, repeat and buffering changes are ignored by this list.
	 */
	@Override
	public void onShuffleChanged() {
	}


	@Override
	public void onRepeatModeChanged() {	
	}


	@Override
	public void onStreamBuffering() {
	}
}
