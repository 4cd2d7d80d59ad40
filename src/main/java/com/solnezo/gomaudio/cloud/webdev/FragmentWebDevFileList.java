/*
 * Shows one folder of a WebDAV server as a pull-to-refresh list and lets the user browse, play,
 * download and delete its songs. Each listing is fetched by a WebDavConnectTask on the thread
 * pool, and the result is filtered to folders and songs and sorted with folders first. Tapping a
 * folder pushes a new instance of this fragment with that folder's URL and the same credentials;
 * tapping a song makes sure it has a playlist row and a cloud queue entry, then plays it. A
 * long-press context menu and a multi-select action mode route play, download and delete through
 * shared helpers, and deletes are counted so that the list reloads once all of them have finished.
 * The adapter always shows mSortedFileList, so adapter positions and checked positions index into
 * that list, and the static mRootPath must be set by a root instance before any non-root instance
 * builds its view.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.cloud.common.view.ErrorViewWrapper;
import com.solnezo.gomaudio.cloud.common.view.PathViewManager;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.NetworkMonitor;
import com.solnezo.gomaudio.util.Utils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FragmentWebDevFileList extends AbsActionModeFragmentCompat implements Constants, FragmentDialogConfirm.ConfirmDialogListener, PullToRefreshBase.OnRefreshListener2<ListView>  {
	private static String TAG = FragmentWebDevFileList.class.getSimpleName();
	
	/**
	 * Shared by every instance. The root-folder instance sets it in onCreate, and non-root
	 * instances strip it from their own URL so the path bar shows a path relative to the server
	 * root.
	 */
	private static String mRootPath = null;
	
	private PullToRefreshListView mPtrListView;
	private View mLoadView;
	private ErrorViewWrapper mErrorViewWrapper;
	private WebDevFileListAdapter mFileListAdapter;
	private PathViewManager mPathViewManager;

	private String mUrl = null;
	private String mId = null;
	private String mPassword = null;
	/**
	 * Read from the WEB_DEV_IS_ROOT_FOLDER argument, which defaults to false; it hides the up
	 * button and decides whether the path is shown in full or relative to mRootPath.
	 */
	private boolean mIsRootFolder;
	
	/**
	 * Last non-null listing from the server; it stays null until the first fetch succeeds. The
	 * action-mode callbacks rebuild the visible list from it.
	 */
	private ArrayList<WebDevFileListItem> mFileList;

	private WebDavConnectTask mWebDavConnectTask;
	
	private FragmentDialogConfirmCompat fragmentErrorDialog = null;
	private FragmentDialogConfirmCompat fragmentWifiCheckDialog = null;
	
	private Context mContext;
	
	/**
	 * Working copy of mFileList from which mSortedFileList is rebuilt on every fetch and on every
	 * action-mode change.
	 */
	private ArrayList<WebDevFileListItem> mOrigFileList = new ArrayList<WebDevFileListItem>();
	/**
	 * The list currently handed to the adapter, so list positions, SparseBooleanArray keys and
	 * mContextMenuSelectedItem all index into it.
	 */
	private ArrayList<WebDevFileListItem> mSortedFileList = new ArrayList<WebDevFileListItem>();
	/**
	 * Checked songs, rebuilt from the adapter's check array in updateActionModeTitle; it is
	 * emptied when action mode ends.
	 */
	private ArrayList<WebDevFileListItem> mSelectedFileList = new ArrayList<WebDevFileListItem>();

	/**
	 * Request ids passed to the confirm dialog and returned in onRightButtonClick to tell a single
	 * context-menu delete from a selection delete.
	 */
	private static final int CONFIRM_DELETE = 100;
	private static final int CONFIRM_DELETE_SELECTED_ITEMS = 110;
	/**
	 * Type codes compared against WebDevFileListItem.getType(); entries of any other type are
	 * never shown.
	 */
	private static final int TYPE_MUSIC = 0;
	private static final int TYPE_FOLDER = 1;
	/**
	 * Adapter position of the row chosen for delete from the context menu, or -1 when no such
	 * delete is pending. onRightButtonClick uses -1 to mean the confirmation came from the
	 * action-mode delete, and every dialog outcome resets it.
	 */
	private int mContextMenuSelectedItem = -1;
	private NetworkMonitor mNetworkMonitor;
	private AudioServiceInterface mInterface;

	/**
	 * Ids of the action-mode command buttons, added in initializeCommandButton and dispatched in
	 * onCommandButtonClicked.
	 */
	private static final int ID_COMMAND_DELETE = 200;

	private static final int ID_COMMAND_DOWNLOAD = 210;

	private static final int ID_COMMAND_PLAY = 220;

	/**
	 * Request codes that tell WebDavConnectTask whether to list a folder or delete a target.
	 */
	public static final int REQUEST_WEBDAV_FILELIST = 400;
	public static final int REQUEST_WEBDAV_DELETE = 410;
	/**
	 * Together these counters gate the reload after deletes: mRequestDeleteCount is set before any
	 * delete task starts, and each finished task increments mCompletedDeleteCount.
	 */
	private int mCompletedDeleteCount;
	private int mRequestDeleteCount;
	
	/**
	 * Receives each folder listing; a null result means the request failed.
	 */
	private WebDavConnectTask.OnCompletionListener mRequestCompletionListener = new WebDavConnectTask.OnCompletionListener() {
		
		@Override
		public void onLoading() {
		}
		
		@Override
		public void onFinish(ArrayList<WebDevFileListItem> models) {
			// The loading view is hidden before the null check, so the list area comes back even
			// when the request fails.
			setListShown(true);
			if(models != null){
				LogManager.e(TAG, "dev WEBDEV 리스트 갯수 " +models.size());
				mFileList = models;
				
				mOrigFileList.clear();
				mOrigFileList.addAll(mFileList);
				mSortedFileList.clear();
				// Only folders and songs reach the adapter; entries of any other type stay in
				// mOrigFileList but are not shown.
				for(int i=0;i<mOrigFileList.size();i++){
					WebDevFileListItem file = mOrigFileList.get(i);
					if( file.getType() == TYPE_FOLDER || file.getType() == TYPE_MUSIC){
						mSortedFileList.add(file);
					}
				}
				// Collections.sort is stable, so the second pass by folder flag keeps the name
				// order within each group. For example, song "a.mp3" and folder "b" sort by name
				// to a.mp3, b, and then to b, a.mp3.
				Collections.sort(mSortedFileList, new NameCompare());
				Collections.sort(mSortedFileList, new DirCompare());
				addAll(mSortedFileList);
				// Ends the pull-to-refresh animation on both branches; otherwise the header would
				// stay in its refreshing state.
				mPtrListView.onRefreshComplete();
			} else {
				// WebDavConnectTask has already shown the error toast.
				mPtrListView.onRefreshComplete();
			}
		}
	};
	
	
	
	private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// ListView positions count the pull-to-refresh header views, so subtracting them turns
			// the click position into an index into the adapter and mSortedFileList.
			position -= mPtrListView.getRefreshableView().getHeaderViewsCount();
			
			// In action mode a tap only toggles the row's check and refreshes the title and
			// command buttons; it never navigates or plays.
			if(isActionMode()){
				mFileListAdapter.setCheck(position, !mFileListAdapter.isChecked(position));
				mFileListAdapter.notifyDataSetChanged();
				updateActionModeTitle();
				updateActionModeCommandButton();
				return;
			}
			
			WebDevFileListItem item = (WebDevFileListItem) mFileListAdapter.getItem(position);
			String targetUrl = null;
			
			try {
				// Credentials travel separately as mId and mPassword, so any user info embedded in
				// the item path is stripped before the URL is used for navigation. A URL that does
				// not parse shows a toast and aborts the tap.
				targetUrl = getTargetUrlWithoutUserInfo(item.getFilePath());
			} catch (URISyntaxException e) {
				e.printStackTrace();
				Toast.makeText(mContext, getString(R.string.webdav_error_find_target_url), Toast.LENGTH_SHORT).show();
				return;
			}
			
			if(item.getType() == TYPE_FOLDER) {
				// A folder opens only when credentials and a target URL are present; otherwise the
				// tap does nothing.
				if(mId != null && mPassword != null && targetUrl != null) {
					openDirectory(targetUrl);
				}
			} else { // MUSIC
				// playItem takes a list and reverses it in place, so a fresh single-item list is
				// built here rather than passing a shared one.
				List<WebDevFileListItem> newModelList = new ArrayList<WebDevFileListItem>();
				newModelList.add(item);
				playItem(newModelList, true);
			}
		}

		// The child reads these three keys in onCreate. Because WEB_DEV_IS_ROOT_FOLDER is not set,
		// the child counts as non-root: it shows its up button and a path relative to mRootPath.
		private void openDirectory(String path) {
			Bundle args = new Bundle();
			args.putString("WEB_DEV_URL", path);
			args.putString("WEB_DEV_ID", mId);
			args.putString("WEB_DEV_PASSWORD", mPassword);
			
			Fragment fragment = new FragmentWebDevFileList();
			fragment.setArguments(args);
			FragmentUtil.putFragment(getFragmentManager(), R.id.layout_fragment_webdev, fragment, true);
		}
	};
	
	/**
	 * Registered in onResume and removed in onPause; when the network goes away it hides the
	 * loading view and shows the error dialog.
	 */
	private NetworkMonitor.NetworkStateChangedListener mWifiStateChangedListener = new NetworkMonitor.NetworkStateChangedListener() {
		
		@Override
		public void onNetworkStateChanged() {
			if(!Utils.isNetworkAvailable(getActivity())) {
				
				showNetworkError();
			}
			Utils.isMobileNetworkConnected(getActivity());
		}
	};
	
	/**
	 * Each finished delete task counts one completion, whatever its result, because the models
	 * argument is ignored. When the count reaches the number requested, the current folder is
	 * fetched again. For example, with three selected files the third onFinish triggers the
	 * reload.
	 */
	private WebDavConnectTask.OnCompletionListener mDeleteCompletionListener = new WebDavConnectTask.OnCompletionListener() {
		
		@Override
		public void onLoading() {
		}
		
		@Override
		public void onFinish(ArrayList<WebDevFileListItem> models) {
			mCompletedDeleteCount++;
			if(mCompletedDeleteCount == mRequestDeleteCount) {
				requestWebdevList(mUrl);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle args = getArguments();
		if(args != null) {
			mUrl = args.getString("WEB_DEV_URL");
			mId = args.getString("WEB_DEV_ID");
			mPassword = args.getString("WEB_DEV_PASSWORD");
			mIsRootFolder = args.getBoolean("WEB_DEV_IS_ROOT_FOLDER", false);
			
			// A root listing makes its server the current one, so the cloud queue keeps its songs.
			if(mIsRootFolder) {
				// Records the server root for non-root instances, and stores the same URL under
				// "web_dav_uri" through WebDevUtils.
				mRootPath = mUrl;
				WebDevUtils.putPropertyString(getActivity(), "web_dav_uri", mUrl);
			}
		}
		
		// Both references are taken once here and used for network state and for the cloud play
		// queue.
		mNetworkMonitor = NetworkMonitor.getInstance(getActivity());
		mInterface = GomAudioApplication.getInstance().getServiceInterface();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_cloud_menu_list,
				null);

		mContext = inflater.getContext();
		mPathViewManager = new PathViewManager(mContext, v.findViewById(R.id.layout_path));
		String path = mUrl;
		if(!mIsRootFolder) {
			path = mUrl.replace(mRootPath, "");
		}
		mPathViewManager.setPath(path);
		mPathViewManager.setOnUpNavigateListener(new PathViewManager.OnUpNavigateListener() {
			@Override
			public void onUpNavigate() {
				// Up navigation is ignored while action mode is on; onCreateActionMode also
				// disables the button.
				if(!isActionMode()) {
					FragmentUtil.popFragment(getFragmentManager());
				}
			}
		});
		mPathViewManager.setEnableUpButton(true);
		mPathViewManager.setVisibleUpButton(!mIsRootFolder);
		
		mPtrListView = v.findViewById(R.id.ptr_listview);
		mLoadView = v.findViewById(R.id.layout_load);
		mErrorViewWrapper = new ErrorViewWrapper(mContext, v.findViewById(R.id.layout_error));
		mErrorViewWrapper.setErrorImage(R.drawable.img_no_music);
		mErrorViewWrapper.setTitle(R.string.common_text_empty_songs);
		mErrorViewWrapper.setDescription(R.string.webdav_empty_folder_list_description);
		// When the adapter is empty, the list shows the "empty songs" error view instead.
		mPtrListView.setEmptyView(mErrorViewWrapper.getView());

		mFileListAdapter = new WebDevFileListAdapter(getActivity(), this);
		mPtrListView.setAdapter(mFileListAdapter);
		mPtrListView.setOnRefreshListener(this);
		// Only pulling down from the top refreshes; onPullUpToRefresh is empty.
		mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		
		mPtrListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
		mPtrListView.setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
		// Before each pull, sets the header labels. When a previous fetch time is stored under key
		// 4 (written by requestWebdevList), it adds a "last update" line with that time formatted
		// as yyyy-MM-dd HH:mm:ss.
		mPtrListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
			@Override
			public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
					String listUpdateLabel = getString(R.string.common_text_list_update);
					String refreshLabel = null;
					StringBuilder update = new StringBuilder();
					
					long time = GomAudioPreferences.getCloudLastUpdateTime(getActivity(), 4);
					// A stored time of 0 or less means no fetch has been recorded, so no sub label
					// or text styling is applied and only the pull and release labels change.
					if (time > 0) {
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
						Date lastDate = new Date(time);
						refreshLabel = update.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(dateFormat.format(lastDate)).toString();
					}
					ILoadingLayout startLabels = (ILoadingLayout)mPtrListView.getLoadingLayoutProxy();
					if (!TextUtils.isEmpty(refreshLabel)) {
						float textSize = 14f;
						float textSubSize = 10f;
						int subTextColor = getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2);
						startLabels.setLastUpdatedLabel(refreshLabel);
						int mainColor = getActivity().getResources().getColor(R.color.dim_gray_100_666666);
						startLabels.setHeaderTextColor(mainColor);
						startLabels.setHeaderTextSize(textSize);
						startLabels.setSubHeaderTextColor(subTextColor);
						startLabels.setSubHeaderTextSize(textSubSize);
					}
				
					startLabels.setPullLabel(listUpdateLabel);
					startLabels.setReleaseLabel(listUpdateLabel);
				}
				
			}
		});
		
		mPtrListView.setOnItemClickListener(mItemClickListener);

		// The first fetch starts only when the arguments supplied a URL, an id and a password.
		if(mId != null && mPassword != null && mUrl != null) {
			requestWebdevList(mUrl);
		}
		// Hands the command bar container to the base class before the buttons are added to it.
		LinearLayout llCommandBar = v.findViewById(R.id.ll_commandbar);
		setCommandBarLayout(llCommandBar);

		/*Command Button*/
		initializeCommandButton();
		
		return v;
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		((AppCompatActivity)getActivity()).setTitle(R.string.webdav_title);
		// Applies the current orientation to the pull header once the activity exists;
		// onConfigurationChanged repeats this on later rotations.
		changeOrientation(Utils.isLandscape(getActivity()));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The context menu and the network listener are registered only while the fragment is
		// resumed, and onPause undoes both.
		registerForContextMenu(mPtrListView.getRefreshableView());
		
		if(mNetworkMonitor != null) {
			mNetworkMonitor.addWifiStateChangedListener(mWifiStateChangedListener);
			if(!Utils.isNetworkAvailable(getActivity())) {
				showNetworkError();
			}
		}
	}
	
	@Override
	public void onPause() {
		unregisterForContextMenu(mPtrListView.getRefreshableView());
		if(mNetworkMonitor != null) {
			mNetworkMonitor.removeWifiStateChangedListener(mWifiStateChangedListener);
		}

		// The dialog field is cleared so that showNetworkErrorDialog can create a new dialog the
		// next time; while the field is non-null no new error dialog is shown.
		if(fragmentErrorDialog != null) {
			fragmentErrorDialog.dismissAllowingStateLoss();
			fragmentErrorDialog = null;
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		if(fragmentErrorDialog != null) {
			fragmentErrorDialog.dismissAllowingStateLoss();
			fragmentErrorDialog = null;
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		try {
			// Any exception from tearing down NetworkMonitor is swallowed so that super.onDestroy
			// still runs.
			NetworkMonitor.destroy();
		} catch(Exception e) {
		}
		super.onDestroy();
	}
	
	private void initializeCommandButton() {
        // Clears the bar first, then adds delete, play and download with dividers between them;
        // the ids come back in onCommandButtonClicked.
        removeAllCommandButton();

        addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_PLAY, getString(R.string.common_text_menu_long_play), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_DOWNLOAD, getString(R.string.common_text_menu_long_cloud_download), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

	/**
	 * Shows the loading view, stores now as the last update time under key 4, and detaches the
	 * listener of the previous task so that a late result from it cannot overwrite this folder's
	 * list. Each call creates a new task, since an AsyncTask can be executed only once.
	 */
	private void requestWebdevList(String url) {
		setListShown(false);
		GomAudioPreferences.setCloudLastUpdateTime(getActivity(), 4, System.currentTimeMillis());
		if(mWebDavConnectTask  != null) {
			mWebDavConnectTask.setOnCompletionListener(null);
		}
		mWebDavConnectTask = new WebDavConnectTask(mContext, mId, mPassword, REQUEST_WEBDAV_FILELIST);
		mWebDavConnectTask.setOnCompletionListener(mRequestCompletionListener);
		mWebDavConnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
	}
	
	private String getTargetUrlWithoutUserInfo(String path) throws URISyntaxException {
		URI uri = new URI(path);
		
		StringBuffer newPath = new StringBuffer();
		newPath.append(uri.getScheme()).append("://");
		newPath.append(uri.getHost());
		// getPort returns -1 when the URL names no port, and then no ":port" part is added.
		if(uri.getPort()!=-1){
			newPath.append(":").append(uri.getPort());
		}
		newPath.append(uri.getPath());
		return newPath.toString();
	}
	
	private void showNetworkError() {
		mLoadView.setVisibility(View.GONE);
		showNetworkErrorDialog(R.string.webdav_error_pc_off);
	}

	private void showNetworkErrorDialog(int resId) {
		// At most one error dialog is tracked at a time; a call made while one is showing does
		// nothing. Confirming runs disconnect, while cancelling only dismisses.
		if(fragmentErrorDialog == null) {
			fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
			fragmentErrorDialog.setTitle(getString(R.string.common_text_dialog_error_title));
			fragmentErrorDialog.setContent(getString(resId));
			fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragmentErrorDialog.dismissAllowingStateLoss();
					disconnect();
					fragmentErrorDialog = null;
				}
			});
			fragmentErrorDialog.setCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					fragmentErrorDialog.dismissAllowingStateLoss();
					fragmentErrorDialog = null;
				}
			});
			fragmentErrorDialog.show(getChildFragmentManager(), null);
		}
	}

	/**
	 * Each call replaces the dialog in fragmentWifiCheckDialog. Confirming plays the given list
	 * and opens the player; the negative button and cancel only dismiss.
	 */
	private void showConnectRetryPlayDialog(int resId, final List<WebDevFileListItem> fileModelList) {
		fragmentWifiCheckDialog = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm);
		fragmentWifiCheckDialog.setTitle(getString(R.string.common_text_dialog_network_alert_title));
		fragmentWifiCheckDialog.setContent(getString(resId));
		fragmentWifiCheckDialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentWifiCheckDialog.dismissAllowingStateLoss();
				playItem(fileModelList, true);
			}
		});
		fragmentWifiCheckDialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentWifiCheckDialog.dismissAllowingStateLoss();
			}
		});
		fragmentWifiCheckDialog.setCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				fragmentWifiCheckDialog.dismissAllowingStateLoss();
			}
		});
		fragmentWifiCheckDialog.show(getChildFragmentManager(), null);
	}
	
	/**
	 * Same dialog as the play variant, but confirming downloads the list. Callers pass a list that
	 * is not cleared before the user answers.
	 */
	private void showConnectRetryDownloadDialog(int resId, final List<WebDevFileListItem> fileModelList) {
		fragmentWifiCheckDialog = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm);
		fragmentWifiCheckDialog.setTitle(getString(R.string.common_text_dialog_network_alert_title));
		fragmentWifiCheckDialog.setContent(getString(resId));
		fragmentWifiCheckDialog.setPositiveListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentWifiCheckDialog.dismissAllowingStateLoss();
				downloadFile(fileModelList);
			}
		});
		fragmentWifiCheckDialog.setNegativeListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragmentWifiCheckDialog.dismissAllowingStateLoss();
			}
		});
		fragmentWifiCheckDialog.setCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				fragmentWifiCheckDialog.dismissAllowingStateLoss();
			}
		});
		fragmentWifiCheckDialog.show(getChildFragmentManager(), null);
	}

	@Override
	public void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		int position = info.position;
		// Converts the list position to an adapter index, as in the click listener, and skips the
		// menu for folders, for header rows and during action mode.
		position -= mPtrListView.getRefreshableView().getHeaderViewsCount();
		WebDevFileListItem item = (WebDevFileListItem) mFileListAdapter.getItem(position);
		if (position < 0 || isActionMode() || item.getType() == TYPE_FOLDER) {
			return;
		}
		super.onCreateContextMenu(contextMenu, v, menuInfo);
		MenuInflater inflater = getActivity().getMenuInflater();

		inflater.inflate(R.menu.menu_longclick_webdav_ftp, contextMenu);
		
		String title = null;
		try {
			// Titles are stored URL-encoded; if decoding fails the header title stays null.
			title = URLDecoder.decode(item.getTitle(),"UTF-8");
		} catch (Exception e) {
		}
		contextMenu.setHeaderTitle(title);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = info.position;
		position -= mPtrListView.getRefreshableView().getHeaderViewsCount();
		List<WebDevFileListItem> fileModelList = new ArrayList<WebDevFileListItem>();
		// The chosen row is wrapped in a new list because playItem and downloadFile reverse their
		// argument in place.
		fileModelList.add((WebDevFileListItem)mFileListAdapter.getItem(position));
		
		switch (item.getItemId()) {
		case R.id.action_play:
			playItem(fileModelList, true);
			break;
		case R.id.action_download:
			// On Wi-Fi the download is queued at once; on other networks the user confirms first.
			if(Utils.isWifiConnected(getActivity())) {
				downloadFile(fileModelList);
			} else {
				showConnectRetryDownloadDialog(R.string.common_text_dialog_network_not_wifi_alert_message, fileModelList);
			}
			break;
		case R.id.action_delete:
			// The row is remembered so that the delete runs only after the user confirms, in
			// onRightButtonClick.
			mContextMenuSelectedItem = position;
			FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE, R.string.common_text_notification, R.string.webdav_dialog_delete_file);
			return true;
		}
		return super.onContextItemSelected(item);
	}

	/**
	 * Starts one delete task per file with the completion counter listener, and stores the task in
	 * mWebDavConnectTask. If the URL fails to parse, the exception is printed and no task runs, so
	 * that file's completion is never counted.
	 */
	private void deleteFile(WebDevFileListItem model) {
		String path = model.getFilePath();
		mWebDavConnectTask = new WebDavConnectTask(getActivity(), mId, mPassword, REQUEST_WEBDAV_DELETE);
		mWebDavConnectTask.setOnCompletionListener(mDeleteCompletionListener);
		
		try {
			String targetUrl = getTargetUrlWithoutUserInfo(path);
			mWebDavConnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{targetUrl});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void downloadFile(List<WebDevFileListItem> fileModelList) {
		if(fileModelList != null) {
			// Reverses the caller's list in place before queuing, so the last entry is queued
			// first.
			Collections.reverse(fileModelList);
			int size = fileModelList.size();
			for(int i=0; i<size; i++) {
				WebDevFileListItem fileModel = fileModelList.get(i);
				// The file id combines the account id and the file path; the transfer queue, the
				// local file lookup and the playlist table are all keyed on it.
				String fileId = WebDavUtil.makeFileIdForWebDAV(mId, fileModel.getFilePath());
				// A file already waiting or transferring, or already downloaded to a local path,
				// is skipped with a toast and the rest continue.
				if(TransferUtils.isWaitOrTransferringItem(mContext, fileId)) {
					String msg = String.format(getString(R.string.common_text_error_duplicate_transferring), fileModel.getTitle());
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					continue;
				}
				String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileId);
				if(!TextUtils.isEmpty(localPath)) {
					String msg = String.format(getString(R.string.common_text_error_duplicate_download), fileModel.getTitle());
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					continue;
				}
				requestDownload(fileModel, fileId);
			}
		}
	}

	/**
	 * Queues a WebDAV TransferItem carrying the title, remote path, size, thumbnail path and file
	 * id, with the other fields fixed, and then shows a download toast.
	 */
	private void requestDownload(WebDevFileListItem fileModel, String fileId) {
		LogManager.e(TAG, "requestDownload "+fileModel.getTitle()+" fileId:"+fileId);
		TransferUtils.addTransferItem(getActivity(), new TransferItem(
									TransferItem.ItemType.TYPE_WEBDAV, 1 ,fileModel.getTitle(), 
									fileModel.getFilePath(), 1, 0, "", 
									String.valueOf(System.currentTimeMillis()), fileModel.getFileSize(), 
									fileModel.getThumb_path(), fileId, "" , "", -1L));
		Utils.showCustomToast(mContext, mContext.getString(R.string.common_text_menu_long_cloud_download));
	}
	
	/**
	 * For each file, finds or inserts a playlist row, makes sure its id is in the cloud queue, and
	 * records its queue position. The list is reversed in place first, so for [a, b, c] the file c
	 * is handled first and is the one that starts playing. Any exception is printed and ends the
	 * loop.
	 */
	private void playItem(List<WebDevFileListItem> fileModelList, boolean isGomOpen){
		try {
			Collections.reverse(fileModelList);
			boolean isFirstItem = false;
			for(int i=0; i<fileModelList.size(); i++){
				WebDevFileListItem fileModel = fileModelList.get(i);
				String path = fileModel.getFilePath();
				String fileId = WebDavUtil.makeFileIdForWebDAV(mId, fileModel.getFilePath());
				long id = getPlaylistIdByFileId(fileId);
				int position = -1;
				// No existing row, so a new one is inserted. A null URI or a "-1" last segment
				// means the insert failed, and the method returns without handling the remaining
				// files.
				if(id < 0){
					Uri uri = addPlaylistDB(fileModel, path);
					if(uri == null || uri.getLastPathSegment().equals("-1")){
						return ;
					}
					id = Long.valueOf(uri.getLastPathSegment());
					mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{id});
					
					int length = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD);
					// A newly appended id sits at the end of the queue; with a queue length of 3
					// after enqueue, its position is 2.
					position = length-1;
				}else{
					// hasQueueItem gives the id's index in the queue or a negative value. The id
					// is appended when it is missing or when the queue is empty.
					position = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_CLOUD, id);
					if(mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) <= 0 || (position < 0)){
						mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{id});
						int length = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD);
						position = length-1;
					}
				
				}
				// If the file was already downloaded, its playlist row gets the local path.
				String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileId);
				if(!TextUtils.isEmpty(localPath)) {
					TransferUtils.updateLocalPathOfPlayListTable(mContext, fileId, localPath);
				}
				// Only the first file with a valid position starts playback and, when isGomOpen is
				// true, opens the player; later files are only enqueued.
				if(position >= 0 && isFirstItem ==false){
					mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_CLOUD, position);
					if(isGomOpen){
						gotoPlayer();	
					}
					isFirstItem = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts a row into the account's WebDev playlist with the decoded title, type 4, the size,
	 * today's date as yyyy.MM.dd, the playlist URI's last segment as download_id, and the full
	 * path as streaming_path. It returns the URI of the new row from the insert.
	 */
	private Uri addPlaylistDB(WebDevFileListItem fileModel, String path){
		String title = null;
		try {
			title = URLDecoder.decode(fileModel.getTitle(),"UTF-8");
		} catch (Exception e) {
		}
		Uri playlistUri = GomCloudStore.WebDev.Playlist.getContentUri(GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_WEBDEV));
		ContentResolver cr = getActivity().getContentResolver();
		ContentValues cv = new ContentValues();
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy.MM.dd");
		String formattedDate = format1.format(date);
		cv.put("file_id", WebDavUtil.makeFileIdForWebDAV(mId, fileModel.getFilePath()));
		cv.put("type", Integer.valueOf(4));
		cv.put("title", title);
		cv.put("size", Long.valueOf(fileModel.getFileSize()));
		cv.put("date", formattedDate);
		cv.put("download_id", playlistUri.getLastPathSegment());
		cv.put("streaming_path", path);
		return cr.insert(
				playlistUri, cv);
	}
	
	/**
	 * Returns the _id of the playlist row with this file id, or -1 when there is none or the query
	 * fails. If several rows match, the last one read wins. A missing account throws, and
	 * playItem's catch ends that play attempt.
	 */
	private long getPlaylistIdByFileId(String fileId){
		long id = -1;
		String[] columns = {"_id", "file_id", "title", "type", "size", "thumbnail", "date"};
		String account = GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_WEBDEV);
		if(account == null){
			throw new NullPointerException("GomBridge session key is not exists");
		}
		Cursor c = null;
		try{
			c = getActivity().getContentResolver().query(GomCloudStore.WebDev.Playlist.getContentUri(account), columns, "file_id = ?", new String[]{fileId}, null);
			if (c != null && c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						id = c.getLong(c.getColumnIndexOrThrow("_id"));
					} while (c.moveToNext());
				}
			}
		}catch(Exception e){
		}finally{
			if (c != null) {
				c.close();
			}
		}
		return id;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears any items left by other fragments so that only the select action appears.
		menu.clear();
		inflater.inflate(R.menu.menu_select, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// With an empty list every options item returns false here, so selection mode cannot start
		// on an empty folder.
		if(mFileListAdapter.getCount() <= 0) {
			return false;
		}
		if(menuItem.getItemId() == R.id.action_select) {
			startActionMode();
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	/**
	 * When the cloud queue has items and a WebDev account exists, removes the WebDAV rows from the
	 * cloud playlist and queue. Failures are ignored, and the child fragment manager is popped in
	 * either case.
	 */
	private void disconnect(){
		try {
			if(mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) > 0){
				String account = GomCloudStore.getAccount(getActivity().getApplication(), GomCloudStore.TYPE_WEBDEV);
				if(account != null){
					deleteWebDavList();
				}
			}
		} catch (Exception e) {
		}
		FragmentUtil.popFragment(getChildFragmentManager());
	}
	
	
	/**
	 * Collects the _id of every cloud playlist row of type 4 in ascending order and removes each
	 * id from the cloud queue. It then deletes all of those rows in one statement and notifies
	 * observers of the playlist URI.
	 */
	private void deleteWebDavList(){
		Cursor cursor = null;
		try{
			String[] projection = new String[] { "_id", "file_id",
			"title", "type", "size", "thumbnail", "date" };

			cursor = getActivity().getApplication().getContentResolver().query(GomCloudStore.CloudePlayList.getContentUri(), projection, "type = '4'", null, "_id ASC");
			if (cursor != null && cursor.getCount() > 0) {
				HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
				if(cursor.moveToFirst()){
					do{
						// Map keys are cursor positions 0 to n-1, so the loop below can read the
						// ids back by index.
						int id = (int) cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
						int position = cursor.getPosition();
						map.put(position, id);
					}while(cursor.moveToNext());
				}
				
				StringBuilder sb = new StringBuilder();
				sb.append("_id IN (");
				for(int i=0;i< map.size(); i++){
					int id = map.get(i);
					// Builds a comma-separated IN list; ids 5 and 9 give "_id IN (5, 9)".
					if(i == 0){
						sb.append(id);
					}else{
						sb.append(", "+id);
					}
					mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_CLOUD, new long[] {id});
				}
				sb.append(")");
				
				getActivity().getContentResolver().delete(GomCloudStore.CloudePlayList.getContentUri(), sb.toString(), null);
				getActivity().getContentResolver().notifyChange(GomCloudStore.CloudePlayList.getContentUri(), null);
			}
		}catch(Exception e){
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
	
	}
	
	/**
	 * Rebuilds mSelectedFileList from the adapter's check array, whose keys are positions in
	 * mSortedFileList, walking backwards so the selection holds items in descending position
	 * order. It then sets the count title and shows the checked done image only when every row is
	 * selected.
	 */
	private void updateActionModeTitle() {
		if(isActionMode()) {
			mSelectedFileList.clear();
			SparseBooleanArray sba = mFileListAdapter.getSba();
			for(int i = sba.size() - 1; i >= 0;i--){
				if(sba.get(sba.keyAt(i))){
					mSelectedFileList.add(mSortedFileList.get(sba.keyAt(i)));
				}
			}
			if(mSelectedFileList.size() > 0) {
				setActionModeTitle(String.valueOf(mSelectedFileList.size()) + getString(R.string.action_edit_selected_display));
			} else {
				setActionModeTitle(R.string.actionbar_title_list_all);
			}
			if(mFileListAdapter.getCount() == mSelectedFileList.size()) {
				setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
			} else {
				setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
			}
		}
	}
	
	/**
	 * Command buttons are enabled only while at least one item is selected.
	 */
	private void updateActionModeCommandButton() {
		if(mSelectedFileList.size() > 0) {
			setCommandButtonEnabled(true);
		} else {
			setCommandButtonEnabled(false);
		}
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if(item.getItemId() == R.id.action_close) {
			finishActionMode();
			return true;
		}
		return false;
	}
	

	 /**
	  * Entering action mode disables up navigation and pull-to-refresh and rebuilds the list with
	  * songs only. Folders cannot be checked, and check positions refer to this songs-only list.
	  */
	 @Override
	    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
	        mPathViewManager.setEnableUpButton(false);
	        setActionModeTitle(R.string.actionbar_title_list_all);
	        updateActionModeCommandButton();
	        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
	        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);
	        
	        mFileListAdapter.clear();
	        mOrigFileList.clear();
			mOrigFileList.addAll(mFileList);
			
			mSortedFileList.clear();
			for(int i=0;i<mOrigFileList.size();i++){
				WebDevFileListItem f = mOrigFileList.get(i);
				if(f.getType() == TYPE_MUSIC ){
					mSortedFileList.add(f);
				}
			}
			Collections.sort(mSortedFileList, new NameCompare());
			Collections.sort(mSortedFileList, new DirCompare());
			addAll(mSortedFileList);
	        
	        return true;
	 }
	 
	/**
	 * Leaving action mode restores up navigation and pull-to-refresh, clears every check and the
	 * selection, and rebuilds the list with folders again, sorted folders first.
	 */
	@Override
	public void onDestroyActionMode(ActionMode mode) {
		mPathViewManager.setEnableUpButton(true);
		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mSelectedFileList.clear();
		mFileListAdapter.checkClears();

		mFileListAdapter.clear();
		mOrigFileList.clear();
		mOrigFileList.addAll(mFileList);
		
		mSortedFileList.clear();
		
		for(int i=0;i<mOrigFileList.size();i++){
			WebDevFileListItem f = mOrigFileList.get(i);
			if( f.getType() == TYPE_MUSIC  || f.getType() == TYPE_FOLDER){
				mSortedFileList.add(f);
			}
		}
		Collections.sort(mSortedFileList, new NameCompare());
		Collections.sort(mSortedFileList, new DirCompare());
		addAll(mSortedFileList);
	}
	
	/**
	 * Runs each time the action mode is prepared, resetting the title and button state and keeping
	 * pull-to-refresh off.
	 */
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		setActionModeTitle(R.string.actionbar_title_list_all);
		updateActionModeCommandButton();
		mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		return true;
	}

	@Override
	public void onCommandButtonClicked(int commandId) {
		if(commandId == ID_COMMAND_DELETE){
			SparseBooleanArray sba = mFileListAdapter.getSba();
			boolean isCheck = false;
			for(int i = sba.size() - 1; i >= 0;i--){
				if(sba.get(sba.keyAt(i))){
					isCheck = true;
				}
			}
			
			if(isCheck){
				FragmentDialogConfirm.show(getFragmentManager(),
						FragmentWebDevFileList.this, CONFIRM_DELETE_SELECTED_ITEMS,
						R.string.common_text_notification,
						R.string.webdav_dialog_delete_file);
			}else{
				Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
			}
			
		}else if(commandId ==  ID_COMMAND_PLAY){

			SparseBooleanArray sba = mFileListAdapter.getSba();
			boolean isCheck = false;
			for(int i = sba.size() - 1; i >= 0;i--){
				if(sba.get(sba.keyAt(i))){
					isCheck = true;
				}
			}
			
			if(isCheck){
				// Plays the selection without opening the player. playItem reverses
				// mSelectedFileList in place, and then the checks are cleared and action mode
				// ends.
				playItem(mSelectedFileList, false);
				mFileListAdapter.checkClears();
				finishActionMode();
			}else{
				Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
			}
		}else if(commandId ==  ID_COMMAND_DOWNLOAD){

			SparseBooleanArray sba = mFileListAdapter.getSba();
			boolean isCheck = false;
			for(int i = sba.size() - 1; i >= 0;i--){
				if(sba.get(sba.keyAt(i))){
					isCheck = true;
				}
			}
			
			if(isCheck){
				if(Utils.isWifiConnected(getActivity())) {
					downloadFile(mSelectedFileList);
				} else {
					// A copy goes to the dialog because onDestroyActionMode clears
					// mSelectedFileList before the user can answer.
					showConnectRetryDownloadDialog(R.string.common_text_dialog_network_not_wifi_alert_message, new ArrayList<WebDevFileListItem>(mSelectedFileList));
				}
				mFileListAdapter.checkClears();
				finishActionMode();
			}else{
				Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	@Override
	public View.OnClickListener getDoneButtonListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isChecked = false;
				
				if(mFileListAdapter.getCount() == mSelectedFileList.size()) {
					isChecked = true;
				}
				for(int i=0; i< mSortedFileList.size(); i++) {
					mFileListAdapter.setCheck(i, !isChecked);
				}
				
				mFileListAdapter.notifyDataSetChanged();
				
				if(isChecked) {
					setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
				} else {
					setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
				}
				
				updateActionModeTitle();
				updateActionModeCommandButton();
			}
		};
	}
	
	/**
	 * Switches between the list and the loading view; the error view is not touched here.
	 */
	private void setListShown(boolean isShown) {
		if(isShown) {
			mPtrListView.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
		} else {
			mPtrListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Replaces the adapter's contents with the given list in order; a null list or a missing
	 * adapter leaves the display unchanged.
	 */
	private void addAll(ArrayList<WebDevFileListItem> models) {
		if(mFileListAdapter != null && models != null) {
			mFileListAdapter.clear();
			for(WebDevFileListItem model : models) {
				mFileListAdapter.add(model);
			}
			mFileListAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Reloads the same folder only when the URL and credentials are known; otherwise the pull
		// is left unanswered.
		if(mId != null && mPassword != null && mUrl != null) {
			requestWebdevList(mUrl);
		}	
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onRightButtonClick(int requestId) {
		// A pending context-menu position means a single delete of that row; otherwise a selection
		// delete runs one task per selected file. The counts are set before any task starts so
		// that the completion listener can compare them, and the pending position is reset
		// afterwards either way.
		if(mContextMenuSelectedItem > -1){
			if(requestId == CONFIRM_DELETE) {
				List<WebDevFileListItem> delFileList = new ArrayList<>();
				WebDevFileListItem item = (WebDevFileListItem) mFileListAdapter.getItem(mContextMenuSelectedItem);
				delFileList.add(item);
				mRequestDeleteCount = delFileList.size();
				mCompletedDeleteCount = 0;
				deleteFile(delFileList.get(0));
			}
		} else {
			if(requestId == CONFIRM_DELETE_SELECTED_ITEMS){
				mRequestDeleteCount = mSelectedFileList.size();
				mCompletedDeleteCount = 0;
				for(int i = 0; i < mSelectedFileList.size(); i++) {
					deleteFile(mSelectedFileList.get(i));
				}
				
				// Action mode ends right away; the list reloads only when the last delete task
				// reports back.
				mFileListAdapter.checkClears();
				finishActionMode();
			}
		}
		mContextMenuSelectedItem = -1;
	}

	@Override
	public void onLeftButtonClick(int requestId) {
		// Declining or cancelling the dialog drops the pending context-menu delete.
		mContextMenuSelectedItem = -1;
	}
	
	private void gotoPlayer() {
		Utils.popupPlayer(getActivity(), false);
	}

	public String getmId() {
		return mId;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Any orientation other than portrait, including undefined, counts as landscape for the
		// pull header.
		boolean isLandscape = true;
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
			isLandscape = false;
		} else {
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
		}
		changeOrientation(isLandscape);
	}
	
	@Override
	public void onConfirmCancelled(int requestId) {
		mContextMenuSelectedItem = -1;
	}
	/**
	 * Orders by title with String.compareTo, which is case-sensitive, so "Zebra" sorts before
	 * "apple".
	 */
	public static class  NameCompare implements Comparator<WebDevFileListItem>{
		@Override
		public int compare(WebDevFileListItem lhs, WebDevFileListItem rhs) {
			return lhs.getTitle().compareTo(rhs.getTitle());
		}
	}
	
	/**
	 * Puts folders before everything else and returns 0 for two items of the same kind, so that a
	 * stable sort keeps their earlier name order.
	 */
	public static class  DirCompare implements Comparator<WebDevFileListItem>{
		@Override
		public int compare(WebDevFileListItem lhs, WebDevFileListItem rhs) {
			
			int compare1 = 0;
			int compare2 = 0;
			
			if(lhs.getType() == TYPE_FOLDER){
				compare1 = 1;
			}
			
			if(rhs.getType() == TYPE_FOLDER){
				compare2 = 1;
			}
			
			if(compare1 == compare2){
				return 0;
			}else if(compare1 == 1){
				return -1;
			}else{
				return 1;
			}
		}
	}
	
	/**
	 * Passes the orientation to the pull header's loading layout proxy; any failure, including a
	 * failed cast, is printed and ignored.
	 */
	private void changeOrientation(boolean isLandscape) {
		try {
			if(mPtrListView != null) {
				LoadingLayoutProxy headerLayout = (LoadingLayoutProxy) mPtrListView.getLoadingLayoutProxy();
				if(headerLayout != null) {
					headerLayout.changeOrientation(isLandscape);
				}
				
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
