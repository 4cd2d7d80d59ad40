/*
 * Shows the audio service's current playback queue, of one of five kinds, as a drag-sortable list
 * and lets the user play, remove, download or add its entries to a playlist. Each queue id doubles
 * as the loader id: onCreateLoader stores it in mCurrentQueueId, builds and installs that queue's
 * adapter, and returns a CursorLoader whose cursor onLoadFinished swaps into the same adapter.
 * Most handlers switch on mCurrentQueueId to reach the matching adapter, so that field and the
 * installed adapter must stay in step. A receiver registered from onResume to onPause feeds
 * podcast transfer progress into visible rows.
 */
package com.solnezo.gomaudio.nowplaylist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Media;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeDragSortListFragment;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.mylists.ActivityAddPlayList;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.util.ArrayList;

/**
 * The base class supplies the drag-sort list, the action mode and the two command buttons; this
 * class answers their callbacks and is also its own loader callback.
 */
public class FragmentNowPlayList extends AbsActionModeDragSortListFragment implements														   
														    LoaderManager.LoaderCallbacks<Cursor>
{
	private static final String TAG = "FragmentNowPlayList";
	/**
	 * Gateway to the playback service, taken from the application object in onCreate; every queue
	 * read, position lookup and play request goes through it.
	 */
	private AudioServiceInterface mServiceInterface;
	// queue id: 0 local, 1 podcast, 2 cloud, 3 musiccast, 4 on-theme
	private int mCurrentQueueId;
	
	/**
	 * One adapter per queue kind. Each is created only when that queue's loader is created, so any
	 * of them may still be null, and only the one matching mCurrentQueueId is installed on the
	 * list.
	 */
	private LocalPlayListAdapter mLocalPlayListAdapter;
	private CloudPlayListAdapter mCloudPlayListAdapter;
	private PodcastPlayListAdapter mPodcastPlayListAdapter;
	private MusiccastPlayListAdapter mMusiccastPlayListAdapter;
	private OnThemePlayListAdapter mOnThemePlayListAdapter;
	private View mRootView;
	/**
	 * Cached by showEmptyView on first use, and only when the empty view is a TextView.
	 */
	private TextView mTxtEmptyView;
	/**
	 * The automatic scroll to the playing row after a load runs only while this is 0.
	 */
	private int mScrollStatus;
	private boolean ensureVisibleCurrentPlayPositionSkip = false; //true이면 스크롤 이동하지 않는다. 한번만 true
	

    /**
     * Drag-scroll speed is 1.5 times w, so a w of 0.4 gives 0.6; the elapsed time t plays no part.
     */
    private DragSortListView.DragScrollProfile ssProfile = 
    	new DragSortListView.DragScrollProfile() {
    	@Override
    	public float getSpeed(float w, long t) {
    		return w * 1.5f;
    	}
    };
    
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);		
        
        // The cast requires the hosting activity's application to be GomAudioApplication. The
        // queue id read here picks which loader the first onActivityCreated starts.
        GomAudioApplication app = (GomAudioApplication) getActivity().getApplication();
        mServiceInterface = app.getServiceInterface();
        mCurrentQueueId = mServiceInterface.getQueueId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The root view is kept so showEmptyView can find android.R.id.empty in it later.
		mRootView = super.onCreateView(inflater, container, savedInstanceState);
		
        setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);
        
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		// The cast requires the list view supplied by the base class to be a DragSortListView.
		DragSortListView listView = (DragSortListView) getListView();
		
		
        listView.setFastScrollEnabled(true); //FastScroll 기능 ON
        
		
        listView.setDragScrollProfile(ssProfile); //여타 리스트와 속도(flickering distance)를 다르게 주기 위한 정책
        
   		listView.setDivider(null);
		listView.setBackgroundColor(0xFFFFFFFF);
		
		// Rows picked up for dragging are drawn by this manager, using the tinted background set
		// here.
		SimpleFloatViewManager ffvm = new SimpleFloatViewManager(listView);
		ffvm.setBackgroundColor(getResources().getColor(R.color.azure_100_f2fbfb));
        listView.setFloatViewManager(ffvm);
        
        if (getListAdapter() == null) 
        {
            registerForContextMenu(listView);
            // A loader kept across a configuration change would skip onCreateLoader, so it is
            // restarted here to build the adapter for this instance.
            getLoaderManager().restartLoader(mCurrentQueueId, null, this);
        }
        else
        {
            // With an adapter already installed, initLoader reattaches to the existing loader for
            // the current queue, or creates one if none exists.
            getLoaderManager().initLoader(mCurrentQueueId, null, this);
        }
	}
	
	/**
	 * Sets the text of the list's empty view. It is cleared while a load is pending and filled
	 * once the load finishes, and the podcast queue is the only one whose text speaks of episodes
	 * rather than songs. If the empty view is not a TextView, no text is written.
	 */
	private void showEmptyView(boolean bShow)
	{
		View emtyView = mRootView.findViewById(android.R.id.empty); 
		emtyView.setBackgroundColor(0xFFFFFFFF);
		if(mTxtEmptyView == null && (emtyView instanceof TextView))
		{
			mTxtEmptyView = (TextView) emtyView;
		}
		
		if(mTxtEmptyView == null)
		{
			return;
		}
		
		if(bShow)
		{
			boolean isSong = (mCurrentQueueId != Constants.PLAYQUEUE_ID_PODCAST);
			mTxtEmptyView.setText(isSong? R.string.common_text_empty_songs : R.string.common_text_empty_episode);
		}
		else
		{
			mTxtEmptyView.setText("");
		}
	}
	
	/**
	 * Arms a one-shot flag so the next finished load leaves the scroll position alone; the task
	 * posted by onLoadFinished clears it again.
	 */
	public void ensureVisibleCurrentPlayPositionSkip()
	{
		LogManager.i(TAG, "ensureVisibleCurrentPlayPositionSkip");
		this.ensureVisibleCurrentPlayPositionSkip = true;
	}
	
	/**
	 * Scrolls the list so the playing row sits about a quarter of the way down. This happens only
	 * when this fragment shows the queue the service is playing, the service knows a position in
	 * it, and that row is not already on screen. An exception from the service calls prints its
	 * trace and stops the method.
	 */
	public void ensureVisibleCurrentPlayPosition()
	{
		LogManager.i(TAG, "ensureVisibleCurrentPlayPosition");
		int currentPosition;
		try
		{
			if(mCurrentQueueId != mServiceInterface.getQueueId())
			{//현재 리스트와 재생중인 리스트가 틀리다면 스크롤하지 않는다.
				return;
			}
			
			currentPosition = mServiceInterface.getQueuePosition(mCurrentQueueId);
			if(currentPosition < 0)
			{//해당 재생리스트의 current position정보가 없다면 처리하지 않는다.
				return;
			}
			
			if(isVisiblePosition(currentPosition))
			{//이미 스크롤되어 있으므로 refresh하지 않는다.
				return;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}
		
		try
		{
			ListView listView = (ListView) this.getListView();
			int offset;
			int listViewHeight = listView.getHeight();
	    	// The first laid-out row supplies the row height. With no rows laid out, this line
	    	// throws and the empty catch below leaves the list unscrolled.
	    	int listItemHeight = listView.getChildAt(0).getHeight();
	    	
	    	// Places the row's centre at one quarter of the list height. A list 800 px tall with
	    	// rows 100 px tall gives 200 - 50 = 150. A row taller than half of that quarter, such
	    	// as 200 and 120, gives 50 - 60 = -10, which is clamped to 0.
	    	offset = (listViewHeight / 4) - (listItemHeight / 2);
	    	offset = offset >= 0 ? offset : 0;//1/4 top 이동
	    	
			listView.setSelectionFromTop(currentPosition, offset);
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Inclusive check against the rows now on screen: with first 3 and last 9, positions 3 through
	 * 9 count as visible and 10 does not. Any exception counts as not visible, which makes the
	 * caller scroll.
	 */
	private boolean isVisiblePosition(int position)
	{
        try
        {
            ListView listView = (ListView)getListView();   
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            
            if(position >= firstPosition && position <= lastPosition) 
            {
                return true;   
            } else 
            {
                return false;
            }		
        }
        catch(Exception e)
        {
        	e.printStackTrace();
        	return false;
        }
    }       
	
    @Override
    public void onResume()
    {
        super.onResume();
        // The receiver is registered only while the fragment is resumed and is removed in onPause
        // before the base pause runs, so transfer broadcasts are handled only in between.
        registerBroadcast();
    }
        
    @Override
    public void onPause()
    {
    	unregisterBroadcast();
        super.onPause();
    }
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		// While rows are being selected, no long-press entries are inflated here.
		if (isActionMode()) 
		{
			return;
		}
		
		getActivity().getMenuInflater().inflate(R.menu.menu_longclick_nowplaying, menu);
		
		// Entries are hidden per queue kind. Song info, add-to-list and ringtone remain only for
		// the local queue, and download remains only for podcasts. The music cast and on-theme
		// queues hide the same four entries as the cloud queue, and remove stays visible for every
		// queue.
		if(mCurrentQueueId == Constants.PLAYQUEUE_ID_PODCAST)
		{
			menu.findItem(R.id.action_songinfo).setVisible(false);
			menu.findItem(R.id.action_add_to_my_list).setVisible(false);
			menu.findItem(R.id.action_set_current_ringtone).setVisible(false);
		}
		else if(mCurrentQueueId == Constants.PLAYQUEUE_ID_CLOUD)
		{
			menu.findItem(R.id.action_songinfo).setVisible(false);
			menu.findItem(R.id.action_add_to_my_list).setVisible(false);
			menu.findItem(R.id.action_set_current_ringtone).setVisible(false);
			menu.findItem(R.id.action_download).setVisible(false);
		}
		else if(mCurrentQueueId == Constants.PLAYQUEUE_ID_LOCAL)
		{
			menu.findItem(R.id.action_download).setVisible(false);
		}
		else if(mCurrentQueueId == Constants.PLAYQUEUE_ID_MUSICCAST
				|| mCurrentQueueId == Constants.PLAYQUEUE_ID_ONTHEME
				) 
		{
			menu.findItem(R.id.action_songinfo).setVisible(false);
			menu.findItem(R.id.action_add_to_my_list).setVisible(false);
			menu.findItem(R.id.action_set_current_ringtone).setVisible(false);
			menu.findItem(R.id.action_download).setVisible(false);
		}

		
		LogManager.i(TAG, "onCreateContextMenu currentQueueId:" + mCurrentQueueId);
		
		// add menu header title
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		String title;
		// The header shows the row's title, which is null when the current adapter has not been
		// built yet.
		int position = info.position;
		title = getItemTitle(position);
		menu.setHeaderTitle(title);
	}
	
	/**
	 * Reads the display name of the row at position from the current queue's cursor. The column
	 * differs by queue: TITLE for local, title for podcast and cloud, cast_name for music cast and
	 * music_name for on-theme. Returns null for an unknown queue or a null adapter.
	 */
	private String getItemTitle(int position)
	{
		String title = null;
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			if(mLocalPlayListAdapter != null)
			{
				Cursor cursor = mLocalPlayListAdapter.getItem(position);
				title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)); 
			}
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			if(mPodcastPlayListAdapter != null)
			{			
				Cursor cursor = mPodcastPlayListAdapter.getItem(position);
				title = cursor.getString(cursor.getColumnIndex("title")); 
			}
			break;
		
		case Constants.PLAYQUEUE_ID_CLOUD:
			if(mCloudPlayListAdapter != null)
			{			
				Cursor cursor = mCloudPlayListAdapter.getItem(position);
				title = cursor.getString(cursor.getColumnIndex("title")); 
			}
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			if(mMusiccastPlayListAdapter != null)
			{			
				Cursor cursor = mMusiccastPlayListAdapter.getItem(position);
				title = cursor.getString(cursor.getColumnIndex("cast_name")); 
			}
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			if(mOnThemePlayListAdapter != null)
			{			
				Cursor cursor = mOnThemePlayListAdapter.getItem(position);
				title = cursor.getString(cursor.getColumnIndex("music_name")); 
			}
			break;
		default:
			break;
		}
		return title;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		switch (item.getItemId()) 
		{
			// This entry is visible only for the local queue, so the local adapter supplies the
			// id. The count of 1 goes to the playlist picker together with the single id.
			case R.id.action_add_to_my_list:
			{
				long[] audioIds = new long[1];
				audioIds[0] = mLocalPlayListAdapter.getItemId(info.position);					
				Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
				intent.putExtra("audio_ids", audioIds);
				intent.putExtra("playlist_toast_count", 1);
	    		getActivity().startActivityForResult(intent, 16);
	    		return true;
			}		
			case R.id.action_download:
			{
				// Download acts only on podcast episodes; for any other queue the item is consumed
				// without doing anything.
				if(mCurrentQueueId == Constants.PLAYQUEUE_ID_PODCAST)
				{
					mPodcastPlayListAdapter.downloadEpisode(info.position);
				}
				return true;
			}
			case R.id.action_remove_item:
			{
				// Stays null for an unknown queue id, which onContextRemoveItem treats as nothing
				// to remove.
				long[] audioIds = null;
				switch(mCurrentQueueId)
				{
				case Constants.PLAYQUEUE_ID_LOCAL:
					audioIds = new long[1];
					audioIds[0] = mLocalPlayListAdapter.getItemId(info.position);					
					break;
				case Constants.PLAYQUEUE_ID_PODCAST:
					audioIds = new long[1];
					audioIds[0] = mPodcastPlayListAdapter.getItemId(info.position);					
					break;
				
				case Constants.PLAYQUEUE_ID_CLOUD:
					audioIds = new long[1];
					audioIds[0] = mCloudPlayListAdapter.getItemId(info.position);					
					break;
				case Constants.PLAYQUEUE_ID_MUSICCAST:
					audioIds = new long[1];
					audioIds[0] = mMusiccastPlayListAdapter.getItemId(info.position);					
					break;
				case Constants.PLAYQUEUE_ID_ONTHEME:
					audioIds = new long[1];
					audioIds[0] = mOnThemePlayListAdapter.getItemId(info.position);					
					break;
				}
				
				onContextRemoveItem(audioIds);
		        return true;
			}
			case R.id.action_set_current_ringtone:
			{
				// The ringtone entry takes the row id from the menu info instead of asking the
				// adapter by position.
				Utils.setCurrentRingtone(getActivity(), info.id);
			}
			return true;
			case R.id.action_songinfo:
			{
				// Song info is offered only for the local queue, so the local adapter resolves the
				// id.
				long audioId = mLocalPlayListAdapter.getItemId(info.position);
				Utils.popupSongInfo(getActivity(), audioId);

			}
			return true; 
			default:
			return super.onContextItemSelected(item);
		}
	}
	
	/**
	 * Hands the ids to the current queue's adapter for removal. A null array or a null adapter
	 * makes this a no-op.
	 */
	private void onContextRemoveItem(long[] audioIds)
	{
		if(audioIds == null)
		{
			return;
		}
		
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			if(mLocalPlayListAdapter != null)
			{
				mLocalPlayListAdapter.removeAudioIds(audioIds);
			}
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			if(mPodcastPlayListAdapter != null)
			{
				mPodcastPlayListAdapter.removeAudioIds(audioIds);
			}
			break;
		
		case Constants.PLAYQUEUE_ID_CLOUD:
			if(mCloudPlayListAdapter != null)
			{
				mCloudPlayListAdapter.removeAudioIds(audioIds);
			}
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			if(mMusiccastPlayListAdapter != null)
			{
				mMusiccastPlayListAdapter.removeAudioIds(audioIds);
			}
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			if(mOnThemePlayListAdapter != null)
			{
				mOnThemePlayListAdapter.removeAudioIds(audioIds);
			}
			break;
		}		
		
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
		// Outside selection mode, a tap plays that queue position through the service and redraws
		// the current adapter; inside selection mode, the tap toggles the row's selection.
		if(!isActionMode())
		{
			mServiceInterface.playQueuePosition(mCurrentQueueId, position); 
			notifyDataSetChanged();
		}
		else
		{
			onListItemCheck(position);
		}
	}
	
	//ActionMode
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) 
	{
		// On entering selection mode, the close item is the only menu entry. The command buttons
		// follow the current selection count, and the current adapter switches to its selection
		// display.
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.menu_actionmode_close, menu);
		
		setActionModeTitle(R.string.common_text_menu_select);
		updateActionModeCommandButton();
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			mLocalPlayListAdapter.setActionMode(true);
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			mPodcastPlayListAdapter.setActionMode(true);
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			mCloudPlayListAdapter.setActionMode(true);
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			mMusiccastPlayListAdapter.setActionMode(true);
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			mOnThemePlayListAdapter.setActionMode(true);
			break;
		}		
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) 
	{
		setActionModeTitle(R.string.common_text_menu_select);
		updateActionModeCommandButton();
		// Returning false tells the action mode that the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) 
	{
        switch (item.getItemId()) 
        {
        // Only the close item is handled; any other item returns false so it is not consumed.
        case R.id.action_close:
            finishActionMode();
            return true;
        default:
            return false;
        }
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) 
	{
		// Resets the select-all button to its unchecked image and takes the current adapter out of
		// its selection display.
		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			mLocalPlayListAdapter.setActionMode(false);
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			mPodcastPlayListAdapter.setActionMode(false);
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			mCloudPlayListAdapter.setActionMode(false);
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			mMusiccastPlayListAdapter.setActionMode(false);
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			mOnThemePlayListAdapter.setActionMode(false);
			break;
		}			
	}

	/**
	 * Button 1 is labelled delete for every queue (see setCommandButtonText). It removes the
	 * current adapter's selected ids and then ends selection mode.
	 */
	@Override
	public void onCommandButton1Clicked() 
	{
		long[] audioIds = null;
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			audioIds = mLocalPlayListAdapter.getSelectedItemIds();						
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			audioIds = mPodcastPlayListAdapter.getSelectedItemIds();						
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			audioIds = mCloudPlayListAdapter.getSelectedItemIds();						
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			audioIds = mMusiccastPlayListAdapter.getSelectedItemIds();						
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			audioIds = mOnThemePlayListAdapter.getSelectedItemIds();						
			break;
		}		
		
		onContextRemoveItem(audioIds);
		
		finishActionMode();
	}

	/**
	 * Button 2 depends on the queue. For local songs it opens the playlist picker with every
	 * selected id and their count, and returns without ending selection mode. For podcasts it
	 * starts a download for each selected position. For any other queue it acts as cancel.
	 */
	@Override
	public void onCommandButton2Clicked() 
	{
		if(mCurrentQueueId == Constants.PLAYQUEUE_ID_LOCAL)
		{
			long[] audioIds = mLocalPlayListAdapter.getSelectedItemIds();					
			Intent intent = new Intent(getActivity(), ActivityAddPlayList.class);
			intent.putExtra("audio_ids", audioIds);
			intent.putExtra("playlist_toast_count", audioIds.length);
    		getActivity().startActivityForResult(intent, 16);
			return;
		}
		

		if(mCurrentQueueId == Constants.PLAYQUEUE_ID_PODCAST)
		{				
			int[] selectedItemPositions = mPodcastPlayListAdapter.getSelectedItemPositions();
			int selectedCount = 0;
			// A null positions array counts as zero selections, so no download starts.
			if(selectedItemPositions != null)
			{
				selectedCount = selectedItemPositions.length;
			}
			for(int i = 0; i < selectedCount; i++)
			{
				mPodcastPlayListAdapter.downloadEpisode(selectedItemPositions[i]);
			}					
			finishActionMode();
			return;
		}
		
		finishActionMode();
	}
	
	/**
	 * Toggles one row and redraws only that row, then refreshes the title, the select-all image
	 * and the command buttons from the new selection.
	 */
	private void onListItemCheck(int position) 
	{
		
		switch(mCurrentQueueId)
		{			
		case Constants.PLAYQUEUE_ID_LOCAL:
			mLocalPlayListAdapter.toggleSelection(position);
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			mPodcastPlayListAdapter.toggleSelection(position);
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			mCloudPlayListAdapter.toggleSelection(position);
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			mMusiccastPlayListAdapter.toggleSelection(position);
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			mOnThemePlayListAdapter.toggleSelection(position);
			break;
		}		
		
		invalidateListView(position);
		
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}
	

	/**
	 * Handler for the select-all button. It flips the whole selection through the current adapter
	 * and refreshes the same three pieces of the action mode as a single toggle does.
	 */
	private void toggleAllSelection()
	{
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			mLocalPlayListAdapter.toggleAllSelection();
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			mPodcastPlayListAdapter.toggleAllSelection();
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			mCloudPlayListAdapter.toggleAllSelection();
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			mMusiccastPlayListAdapter.toggleAllSelection();
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			mOnThemePlayListAdapter.toggleAllSelection();
			break;
		}		
		
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}
	
	private void updateActionModeTitle()
	{
		if(isActionMode())
		{			
			int selectedCount = 0;			
			switch(mCurrentQueueId)
			{
			case Constants.PLAYQUEUE_ID_LOCAL:
				selectedCount = mLocalPlayListAdapter.getSelectedCount();
				break;
			case Constants.PLAYQUEUE_ID_PODCAST:
				selectedCount = mPodcastPlayListAdapter.getSelectedCount();
				break;
			case Constants.PLAYQUEUE_ID_CLOUD:
				selectedCount = mCloudPlayListAdapter.getSelectedCount();
				break;
			case Constants.PLAYQUEUE_ID_MUSICCAST:
				selectedCount = mMusiccastPlayListAdapter.getSelectedCount();
				break;
			case Constants.PLAYQUEUE_ID_ONTHEME:
				selectedCount = mOnThemePlayListAdapter.getSelectedCount();
				break;
			}		
			
			
			// Shows the count followed by the selected suffix, so 3 selected rows give "3" plus
			// that string. With no rows selected it falls back to the plain select title.
			if(selectedCount > 0)
			{
				setActionModeTitle(String.valueOf(selectedCount) + getString(R.string.action_edit_selected_display));
			}
			else
			{
				setActionModeTitle(getString(R.string.common_text_menu_select));
			}
		}
	}
	private void updateActionModeToggleButton()
	{
		boolean bAllSelected = false;		
		
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			bAllSelected = mLocalPlayListAdapter.isAllSelected();
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			bAllSelected = mPodcastPlayListAdapter.isAllSelected();
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			bAllSelected = mCloudPlayListAdapter.isAllSelected();
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			bAllSelected = mMusiccastPlayListAdapter.isAllSelected();
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			bAllSelected = mOnThemePlayListAdapter.isAllSelected();
			break;
		}		
				
		// The select-all button shows its checked image only while every row is selected.
		if(bAllSelected)
		{
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
		}
		else
		{
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		}
	}
	
	private void updateActionModeCommandButton()
	{
		int selectedCount = 0;			
		
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			selectedCount = mLocalPlayListAdapter.getSelectedCount();
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			selectedCount = mPodcastPlayListAdapter.getSelectedCount();
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			selectedCount = mCloudPlayListAdapter.getSelectedCount();
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			selectedCount = mMusiccastPlayListAdapter.getSelectedCount();
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			selectedCount = mOnThemePlayListAdapter.getSelectedCount();
			break;
		}		
		
		// The command buttons are enabled only while at least one row is selected.
		if(selectedCount > 0)
		{
			setCommandButtonEnabled(true);
		}
		else
		{
			setCommandButtonEnabled(false);
		}
	}
	
	@Override
	public View.OnClickListener getDoneButtonListener() 
	{
		return new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{				
				toggleAllSelection();
			}
		};
	}
	
	@Override
	public void startActionMode() 
	{
		super.startActionMode();
	}

	@Override
	public void finishActionMode() 
	{
		// The select-all image is reset before the base class ends the mode, so the next selection
		// starts with an unchecked button.
		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        super.finishActionMode();		
	}
	
    /**
     * Switches the shown queue. restartLoader always calls onCreateLoader with this id, which
     * updates mCurrentQueueId and installs a fresh adapter before any data arrives.
     */
    public void changePlayList(int queueId)
    {
    	getLoaderManager().restartLoader(queueId, null, this);    	
    }

	/**
	 * Labels the two command buttons for a queue: delete and add-to-playlist for local, delete and
	 * download for podcast, and delete and cancel for the rest. onCommandButton2Clicked acts in
	 * line with these labels.
	 */
	private void setCommandButtonText(int queueId)
	{
		if(queueId == Constants.PLAYQUEUE_ID_LOCAL)
		{
			setCommandButtonText(getResources().getString(R.string.common_text_delete), getResources().getString(R.string.common_text_add_playlist));			
		}
		else if(queueId == Constants.PLAYQUEUE_ID_PODCAST)
		{
			setCommandButtonText(getResources().getString(R.string.common_text_delete), getResources().getString(R.string.common_text_menu_long_cloud_download));
		}
		else
		{
			setCommandButtonText(getResources().getString(R.string.common_text_delete), getResources().getString(R.string.common_text_cancel));
		}
	}
    
    /**
     * Redraws only the current queue's adapter, skipping it if it has not been built.
     */
    public void notifyDataSetChanged()
    {
		switch(mCurrentQueueId)
		{
		case Constants.PLAYQUEUE_ID_LOCAL:
			if(mLocalPlayListAdapter != null)
			{				
				mLocalPlayListAdapter.notifyDataSetChanged();
			}
			break;
		case Constants.PLAYQUEUE_ID_PODCAST:
			if(mPodcastPlayListAdapter != null)
			{				
				mPodcastPlayListAdapter.notifyDataSetChanged();
			}
			break;
		case Constants.PLAYQUEUE_ID_CLOUD:
			if(mCloudPlayListAdapter != null)
			{				
				mCloudPlayListAdapter.notifyDataSetChanged();
			}
			break;
		case Constants.PLAYQUEUE_ID_MUSICCAST:
			if(mMusiccastPlayListAdapter != null)
			{				
				mMusiccastPlayListAdapter.notifyDataSetChanged();
			}
			break;
		case Constants.PLAYQUEUE_ID_ONTHEME:
			if(mOnThemePlayListAdapter != null)
			{				
				mOnThemePlayListAdapter.notifyDataSetChanged();
			}
			break;
		}    	
    }
    
    /**
     * Builds the local queue's loader. The service's queue of audio ids becomes an IN filter on
     * the device media store, and a new adapter is installed on the list before the query runs.
     */
    private Loader<Cursor> createLocalLoader()
    {
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
		String[] projection = new String[] 
		{ 
				Media._ID, 
				Media.TITLE,
                Media.ARTIST,
                Media.ALBUM,
                Media.ALBUM_ID, 
				Media.DURATION 
		};
		String selection;
		
		
		long[] audioIds = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_LOCAL);
		
		int audioIdCount = 0;
		if(audioIds == null)
		{
			audioIdCount = 0;
		}
		else
		{
			audioIdCount = audioIds.length;
		}
		
		// For ids 5, 9 and 12 the filter becomes _id IN(5,9,12).
		if(audioIdCount > 0)
		{
			StringBuilder where = new StringBuilder();
			where.append(Media._ID + " IN(");
			where.append(audioIds[0]);
			for (int i = 1; i < audioIdCount; i++) 
			{
			    where.append("," + audioIds[i]);
			}			
			where.append(")");
			
			selection = where.toString();
		}
		else
		{
			// A null or empty queue asks only for id -1 instead of writing an empty IN() list.
			selection = Media._ID + "= -1";
		}
		
		// The adapter receives the queue array alongside the cursor, whose rows arrive sorted by
		// _id rather than in queue order.
		mLocalPlayListAdapter = new LocalPlayListAdapter(getActivity(), mServiceInterface, getListView(), audioIds);
		setListAdapter(mLocalPlayListAdapter);
		
		CursorLoader loader = new CursorLoader(getActivity(), uri, projection, selection, null, Media._ID + " ASC");
		return loader;    	
    }
    
    /**
     * Follows the same pattern as the local loader, but queries the podcast episodes table, adds
     * the enclosure and local path columns to the projection, and passes this fragment to the
     * adapter through setFragment.
     */
    private Loader<Cursor> createPodcastLoader()
    {
    	long[] audioIds;

		audioIds = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_PODCAST);
		
		int audioIdCount = 0;
		if(audioIds == null)
		{
			audioIdCount = 0;
		}
		else
		{
			audioIdCount = audioIds.length;
		}
				
		Uri uri = GomAudioStore.Podcast.Episodes.CONTENT_URI;
		String[] projection = new String[] 
		{ 
				"_id", 
				"title",
				"channel_name",
				"duration",
				"enclosure_type",
				"enclosure_url",
                "local_path",
		};
		String selection;
			
		if(audioIdCount > 0)
		{
			StringBuilder where = new StringBuilder();
			where.append("_id IN(");
			where.append(audioIds[0]);
			for (int i = 1; i < audioIdCount; i++) 
			{
			    where.append("," + audioIds[i]);
			}			
			where.append(")");
			
			selection = where.toString();
		}
		else
		{
			// For an empty queue the filter asks only for id -1, as in the local loader.
			selection = "_id= - 1";
		}
		
		mPodcastPlayListAdapter = new PodcastPlayListAdapter(getActivity(), mServiceInterface, getListView(), audioIds);
		mPodcastPlayListAdapter.setFragment(this);
		setListAdapter(mPodcastPlayListAdapter);
		
		CursorLoader loader = new CursorLoader(getActivity(), uri, projection, selection, null, "_id ASC");
		return loader;    	
    }
    
    /**
     * The cloud, music cast and on-theme loaders read the whole playlist table of their store,
     * with all columns, sorted by _id. The service's queue ids go only to the adapter, not into
     * the query.
     */
    private Loader<Cursor> createCloudLoader()
    {
    	long[] audioIds;

		audioIds = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_CLOUD);
		mCloudPlayListAdapter = new CloudPlayListAdapter(getActivity(), mServiceInterface, getListView(), audioIds);
		setListAdapter(mCloudPlayListAdapter);
		CursorLoader loader;
	

		Uri uri = GomCloudStore.CloudePlayList.getContentUri();
		loader = new CursorLoader(getActivity(), uri, null, null, null, "_id ASC");
		
		return loader;
    }
    
    private Loader<Cursor> createMusicCastLoader()
    {
    	long[] audioIds;

		audioIds = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_MUSICCAST);
		
		mMusiccastPlayListAdapter = new MusiccastPlayListAdapter(getActivity(), mServiceInterface, getListView(), audioIds);
		setListAdapter(mMusiccastPlayListAdapter);
		CursorLoader loader;
	

		Uri uri = GomAudioStore.MusicCast.PlayList.CONTENT_URI;
		loader = new CursorLoader(getActivity(), uri, null, null, null, "_id ASC");
		
		return loader;
    }
    
    private Loader<Cursor> createOnThemeLoader()
    {
		long[] audioIds;

		audioIds = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_ONTHEME);
		
		mOnThemePlayListAdapter = new OnThemePlayListAdapter(getActivity(), mServiceInterface, getListView(), audioIds);
		setListAdapter(mOnThemePlayListAdapter);
		CursorLoader loader;
	

		Uri uri = GomAudioStore.OnTheme.PlayList.CONTENT_URI;
		loader = new CursorLoader(getActivity(), uri, null, null, null, "_id ASC");
		
		return loader;
    }


	/**
	 * Runs for a new loader id or after restartLoader. It moves mCurrentQueueId to that id and
	 * creates the matching adapter as a side effect. The empty text is cleared while the query is
	 * pending, and an unknown id throws IllegalArgumentException.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int queueId, Bundle bundle)
	{
		LogManager.i(TAG, "onCreateLoader:" + queueId);
		showEmptyView(false);
        CursorLoader loader = null;
        mCurrentQueueId = queueId;
		switch (queueId) 
		{
			case Constants.PLAYQUEUE_ID_LOCAL:
				loader = (CursorLoader) createLocalLoader();
				break;
			case Constants.PLAYQUEUE_ID_PODCAST:
				loader = (CursorLoader) createPodcastLoader();
				break;
			case Constants.PLAYQUEUE_ID_CLOUD:
				loader = (CursorLoader) createCloudLoader();
				break;
			case Constants.PLAYQUEUE_ID_MUSICCAST:
				loader = (CursorLoader) createMusicCastLoader();
				break;
			case Constants.PLAYQUEUE_ID_ONTHEME:
				loader = (CursorLoader) createOnThemeLoader();
				break;
			default:
				throw new IllegalArgumentException("Unknown QueueId: " + queueId);
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		LogManager.i(TAG, "onLoadFinished:" + cursor.getCount());
		try
		{

			// The cursor goes to the adapter that matches the loader id; if that adapter is null,
			// the cursor is not used here.
			if (loader.getId() == Constants.PLAYQUEUE_ID_LOCAL && mLocalPlayListAdapter != null)
			{
				mLocalPlayListAdapter.swapCursor(cursor);
			}
			else if (loader.getId() == Constants.PLAYQUEUE_ID_PODCAST && mPodcastPlayListAdapter != null)
			{
				mPodcastPlayListAdapter.swapCursor(cursor);
			}
			else if (loader.getId() == Constants.PLAYQUEUE_ID_CLOUD && mCloudPlayListAdapter != null)
			{
				mCloudPlayListAdapter.swapCursor(cursor);
			}
			else if (loader.getId() == Constants.PLAYQUEUE_ID_MUSICCAST && mMusiccastPlayListAdapter != null)
			{
				mMusiccastPlayListAdapter.swapCursor(cursor);
			} 
			else if (loader.getId() == Constants.PLAYQUEUE_ID_ONTHEME && mOnThemePlayListAdapter != null)
			{
				mOnThemePlayListAdapter.swapCursor(cursor);
			}
			
	
			
			// The posted task runs on a later turn of this thread's message loop, after the swap
			// has returned. It writes the empty text, then either consumes the one-shot skip flag
			// or scrolls to the playing row.
			Handler handler = new Handler(); 
			handler.post(new Runnable()
			{
				@Override
				public void run() 
				{				
					showEmptyView(true);
					if(ensureVisibleCurrentPlayPositionSkip)
					{
						ensureVisibleCurrentPlayPositionSkip = false;
					}						
					else
					{
						if(mScrollStatus == 0)
						{//idle 상태일 때만 스크롤한다.
							ensureVisibleCurrentPlayPosition();
						}
					}
				}
			});			
			// The button labels follow the loader id of the data just shown.
			setCommandButtonText(loader.getId());
		}catch(Exception e){
			e.printStackTrace();
		}
    
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader)
	{
		LogManager.i(TAG, "onLoaderReset");
		// This is called when the last Cursor provided to onLoadFinished()
		// above is about to be closed. We need to make sure we are no
		// longer using it.
		
		if (loader.getId() == Constants.PLAYQUEUE_ID_LOCAL && mLocalPlayListAdapter != null)
		{
			mLocalPlayListAdapter.swapCursor(null);
		}

		if (loader.getId() == Constants.PLAYQUEUE_ID_PODCAST && mPodcastPlayListAdapter != null)
		{
			mPodcastPlayListAdapter.swapCursor(null);
		}
		
		if (loader.getId() == Constants.PLAYQUEUE_ID_CLOUD && mCloudPlayListAdapter != null)
		{
			mCloudPlayListAdapter.swapCursor(null);
		}
		
		if (loader.getId() == Constants.PLAYQUEUE_ID_MUSICCAST && mMusiccastPlayListAdapter != null)
		{
			mMusiccastPlayListAdapter.swapCursor(null);
		}

		if (loader.getId() == Constants.PLAYQUEUE_ID_ONTHEME && mOnThemePlayListAdapter != null)
		{
			mOnThemePlayListAdapter.swapCursor(null);
		}
    
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	  /**
	   * Handles transfer broadcasts while the fragment is resumed and passes podcast episode
	   * updates to the podcast adapter and to its visible rows. Nothing happens until that adapter
	   * exists.
	   */
	  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() 
	  {
	    @Override
	    public void onReceive(Context context, Intent intent) 
	    {
	      String action = intent.getAction();
	      if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE")) //다운로드 진행에 따른 갱신 정책 
	      {
	    	  if(mPodcastPlayListAdapter != null)
	    	  {
	    		  ArrayList<TransferItem> transferItems = intent.getParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS");
		    	    if(transferItems != null)
		    	    {
		    	    	// From the list extra, only items whose mState is 1 are applied, and null
		    	    	// entries are skipped.
		    	    	int itemCount = transferItems.size();
		    	    	for(int i = 0; i < itemCount; i++)
		    	    	{
		    		  		TransferItem item = transferItems.get(i);
		    		  		if(item == null)
		    		  		{
		    		  			continue;
		    		  		}
		    		  		if(item.mState == 1)
		    		  		{
		    		  			mPodcastPlayListAdapter.updateItem(item);
					    	  	updateDownloadStatusUI(item.mEpisodeId);
		    		  		}
		    	    	}
		    	    }
		    	    
					// A single-item extra in the same broadcast is applied whatever its state.
					TransferItem item = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
					if(item != null)
					{
						mPodcastPlayListAdapter.updateItem(item);
				    	updateDownloadStatusUI(item.mEpisodeId);
					}
	    	  }
	      }
	      else if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE")) //전송 상태에 따른 갱신 정책 
	      {	   		
	    	  if(mPodcastPlayListAdapter != null)
	    	  {
				  TransferItem item = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
				  if(item != null)
				  {
					  mPodcastPlayListAdapter.updateItem(item);
					  updateDownloadStatusUI(item.mEpisodeId);
				  }
	    	  }
	      }
	    }
	  };
	  

	  /**
	   * Rebinds in place the visible row whose cursor _id equals id, by calling getView with that
	   * row's current view. It does nothing unless the fragment is resumed and the podcast adapter
	   * exists, and rows are read only while no loader is running.
	   */
	  public void updateDownloadStatusUI(long id)
	  {
		    if(!isResumed())
		    {
		    	return;
		    }
	
		    if(mPodcastPlayListAdapter == null )
		    {
		    	return;
		    }
	
		    ListView listView = this.getListView(); 
	
		    int first = listView.getFirstVisiblePosition();
		    int last = listView.getLastVisiblePosition();
		    for(int index = first; index <= last; index++)
		    {
		    	if(!getLoaderManager().hasRunningLoaders())
		    	{
			        // getItemAtPosition returns the adapter's item for that row as a Cursor; rows
			        // whose item is null are skipped.
			        Cursor cursor = (Cursor)listView.getItemAtPosition(index);
			        if(cursor == null)
			        {
			        	continue;
			        }
			        
			        if(cursor.getLong(cursor.getColumnIndex("_id")) != id)
			        {
			        	continue;
			        }
		
		            // Child views are indexed from the first visible row, so with first at 10 and
		            // a match at 13, the child at index 3 is reused.
		            int position = index;
		            
		            // rebind the visible row of the matching episode
		            final View view = listView.getChildAt(position - first);
		            
		            // Passing the existing view lets the adapter rebind it; the returned view is
		            // not attached again.
		            listView.getAdapter().getView(position, view, listView);
		    	}
		    }
	
	
	  }
	    
	
    
    /**
     * Any exception during registration is dropped, which leaves the fragment without transfer
     * updates.
     */
    private void registerBroadcast()
    {
		try
		{
			IntentFilter filter = new IntentFilter();
	        filter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE"); //다운로드 진행에 따른 갱신 정책 
	        filter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE"); //전송 상태에 따른 갱신 정책 
	        // From API 33 a receiver of app broadcasts must say whether it is exported.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            getActivity().registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	            getActivity().registerReceiver(mBroadcastReceiver, filter);
	        }
		}
		catch(Exception e)
		{
            return;
		}
    }

    /**
     * Catches any exception, including the IllegalArgumentException that Android raises when the
     * receiver is not registered, for example after registerBroadcast has failed.
     */
    private void unregisterBroadcast()
    {
		try
		{
        	getActivity().unregisterReceiver(mBroadcastReceiver);  
		}
		catch(Exception e)
		{
            return;
		}

    }
	    
}
