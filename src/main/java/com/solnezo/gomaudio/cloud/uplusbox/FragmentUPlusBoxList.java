/*
 * Shows one folder of a cloud file store as a pull-to-refresh list and lets the user open
 * subfolders and play, download or delete files. Files can be handled one at a time through the
 * context menu, or in bulk through action mode. onActivityCreated calls loadFolderItems, which
 * restarts a loader; onCreateLoader builds the HTTP request from mFolderId and mStartNo, and
 * onLoadFinished hands the parsed result to updateFileList. That method appends the page and shows
 * or hides the "more" footer. Each subfolder opens a new instance of this fragment on the back
 * stack, and up navigation pops it. During action mode the file adapter hides folders and indexes
 * files only, so a list position means different things inside and outside action mode.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.appcompat.view.ActionMode;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.base.SelectableArrayAdapter;
import com.solnezo.gomaudio.cloud.common.view.ErrorViewWrapper;
import com.solnezo.gomaudio.cloud.common.view.PathViewManager;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST.Delete;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST.FileList;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST.FileList.FolderFilesItem;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST.SearchFile;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxRESTLoader;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxRESTLoader.REST_API;
import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxRESTLoader.RestAsyncTaskResult;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceBindHelper;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Lists one remote folder. The fragment acts as the loader callback for all three REST loaders, as
 * the listener for the confirm dialogs it opens, and as the pull-to-refresh listener.
 */
@SuppressLint("InflateParams")
public class FragmentUPlusBoxList extends AbsActionModeFragmentCompat implements LoaderManager.LoaderCallbacks<RestAsyncTaskResult>, Constants, FragmentDialogConfirm.ConfirmDialogListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private static final String TAG = FragmentUPlusBoxList.class.getSimpleName();

	/**
	 * Loader ids. restartLoader, onCreateLoader and onLoadFinished all dispatch on these, and any
	 * other id throws in both callbacks.
	 */
	private static final int FILE_LIST_LOADER = 0;
	private static final int SEARCH_LOADER = 1;
	private static final int DELETE_LOADER = 2;

	/**
	 * Category values compared with getCategory(). updateFileList drops entries whose category is
	 * neither of these two.
	 */
	private static final int TYPE_FOLDER = 0;
	private static final int TYPE_MUSIC = 2;

	/**
	 * Page size. A request asks for rows mStartNo through mStartNo + 999, and a page returning
	 * fewer than this many items marks the folder as fully loaded.
	 */
	private static final int LIST_MORE_COUNT = 1000;

	/**
	 * Dialog ids passed back to onRightButtonClick. The first three act on
	 * mContextMenuSelectedItem and the last three act on the adapter's current selection.
	 */
	private static final int CONFIRM_DELETE = 0;
	private static final int CONFIRM_MOBILE_NETWORK_PLAY = 1;
	private static final int CONFIRM_MOBILE_NETWORK_DOWNLOAD = 2;
	private static final int CONFIRM_DELETE_SELECTED_ITEMS = 3;
	private static final int CONFIRM_PLAY_SELECTED_ITEMS = 4;
	private static final int CONFIRM_DOWNLOAD_SELECTED_ITEMS = 5;

	/**
	 * Command bar button ids, handled in onCommandButtonClicked.
	 */
	private static final int ID_COMMAND_DELETE = 0;
	private static final int ID_COMMAND_PLAY = 1;
	private static final int ID_COMMAND_DOWNLOAD = 2;

	/**
	 * A position carried from a single-item context menu action across a confirm dialog; -1 means
	 * no single item is pending. onRightButtonClick decides between single and bulk actions by
	 * this value, so every dialog callback resets it to -1.
	 */
	private int mContextMenuSelectedItem = -1;
	/**
	 * U+Box 파일 리스트 어댑터
	 */
	private UPlusBoxFileListAdapter mFileListAdapter;
	/**
	 * U+Box 파일 검색 결과 어댑터
	 */
	private UPlusBoxSearchResultAdapter mSearchResultAdapter;
	/**
	 * U+Box pull to refresh 리스트 뷰
	 */
	private PullToRefreshListView mPtrListView;
	/**
	 * Loading indicator that setListShown swaps with the list while a loader runs.
	 */
	private View mLoadView;
	/**
	 * Footer row appended to the list. Only its first child is hidden or shown, so the footer
	 * itself stays attached.
	 */
	private ViewGroup mMoreView;
	private ErrorViewWrapper mErrorViewWrapper;
	/**
	 * folder path view manager
	 */
	private PathViewManager mPathViewManager;
	/**
	 * boolean flag : 전체 데이터를 다 읽었는지 체크
	 */
	private boolean mIsLoadedAllItems = false;
	/**
	 * request option : 페이지 시작 번호
	 */
	private int mStartNo = 1;
	/**
	 * boolean flag : add to backstack flag if fragment add to container
	 * 이전 폴더로 이동하기 버튼 상태를 결정.(selectedFolder 로 접근할때만 이전폴더 이동 가능)
	 */
	private boolean mAddToBackStack = false;
	/**
	 * U+Box 현재 조회중인 폴더 아이디.
	 */
	private String mFolderId = null;
	/**
	 * U+Box 현재 조회중인 폴더 경로.
	 */
	private String mFolderPath = null;

	ArrayList<FolderFilesItem> mFolderFileItems;
	
	/**
	 * Service bind helper taken from the application object, used to enqueue songs in the cloud
	 * play queue and start playback.
	 */
	private AudioServiceBindHelper mUtils;

	/**
	 * Arguments are read back in onCreate, which throws unless folderId and folderPath are
	 * non-null and folderPath is not empty.
	 */
	public static FragmentUPlusBoxList newInstance(String folderId, String folderPath, boolean addToBackStack) {
		LogManager.e(TAG, "newInstance ");
		FragmentUPlusBoxList fragment = new FragmentUPlusBoxList();
		Bundle args = new Bundle();
		args.putString("folderId", folderId);
		args.putBoolean("addToBackStack", addToBackStack);
		args.putString("folderPath", folderPath);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogManager.e(TAG, "onCreate ");
		// Without this, onCreateOptionsMenu is not called and the select item never appears.
		setHasOptionsMenu(true);

		Bundle args = getArguments();
		if (args == null) {
			throw new NullPointerException("FragmentUPlusBoxList requried arguments for folderId and backstack flags");
		}

		mFolderId = args.getString("folderId");
		mAddToBackStack = args.getBoolean("addToBackStack", false);
		mFolderPath = args.getString("folderPath");

		if (mFolderId == null || mFolderPath == null || mFolderPath.length() == 0) {
			throw new IllegalArgumentException("required valid folder id");
		}

		// The adapters are created here rather than in onCreateView, so loaded rows survive view
		// recreation when the fragment comes back from the back stack.
		mUtils = ((GomAudioApplication) getActivity().getApplication()).getBindHelper();

		mFileListAdapter = new UPlusBoxFileListAdapter(getActivity());
		mSearchResultAdapter = new UPlusBoxSearchResultAdapter(getActivity());
		mFolderFileItems = new ArrayList<FolderFilesItem>();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View rootView = inflater.inflate(R.layout.fragment_cloud_menu_list, container, false);
		mPathViewManager = new PathViewManager(mContext, rootView.findViewById(R.id.layout_path));
		// Up navigation is ignored in action mode. onCreateActionMode also disables the button
		// while a selection is being made.
		mPathViewManager.setOnUpNavigateListener(new PathViewManager.OnUpNavigateListener() {
				@Override
				public void onUpNavigate() {
					if (!FragmentUPlusBoxList.this.isActionMode()) {
						loadParentFolder();
					}
				}
			});
		mPathViewManager.setPath(mFolderPath);
		// The button is always enabled here, but it is only visible for child folders, which are
		// the ones opened with addToBackStack true.
		mPathViewManager.setEnableUpButton(true);
		mPathViewManager.setVisibleUpButton(mAddToBackStack); // 최상위가 아니면 뒤로가기 버튼 visible

		// The footer is inflated without a parent. It needs at least one child because
		// setMoreViewShow toggles child 0.
		mMoreView = (ViewGroup) inflater.inflate(R.layout.view_uplusbox_more, null);
		if (mMoreView.getChildCount() == 0) {
			throw new IllegalStateException("U+Box \"more\" view must contains 1+ child view");
		}
		// Each click on the footer loads the next page of 1000 entries and appends it to the
		// current list.
		mMoreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadFolderItemsMore();
				}
			});
		mPtrListView = rootView.findViewById(R.id.ptr_listview);
		mLoadView = rootView.findViewById(R.id.layout_load);
		mErrorViewWrapper = new ErrorViewWrapper(mContext, rootView.findViewById(R.id.layout_error));
		mErrorViewWrapper.setErrorImage(R.drawable.img_no_music);
		mErrorViewWrapper.setTitle(R.string.common_text_empty_songs);
		mErrorViewWrapper.setDescription(R.string.uplusbox_empty_list_description);
		// The error layout becomes the empty view, so it shows whenever the file adapter has no
		// rows.
		mPtrListView.setEmptyView(mErrorViewWrapper.getView());
		// The adapter is set again in onActivityCreated after the footer is added, because older
		// ListView versions require footers to be added before setAdapter.
		mPtrListView.setAdapter(mFileListAdapter);
		mPtrListView.setOnRefreshListener(this);
		mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPtrListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
		mPtrListView.setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
		// Before each pull, builds the header label from the time updateFileList last stored, e.g.
		// "<last update text> : 2024-01-05 13:20:11" in yyyy-MM-dd HH:mm:ss. When no time is
		// stored (0), only the pull and release labels are set.
		mPtrListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
				@Override
				public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
					if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
						StringBuilder sb = new StringBuilder();
						String pullLabel = getString(R.string.common_text_list_update);
						long lastUpdateTime = GomAudioPreferences.getCloudLastUpdateTime(getActivity(), 0);
						String label = null;
						if (lastUpdateTime > 0) {
							SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
							Date date = new Date(lastUpdateTime);
							label = sb.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(format.format(date)).toString();
						}
						ILoadingLayout proxy = mPtrListView.getLoadingLayoutProxy();
						if (!TextUtils.isEmpty(label)) {
							proxy.setLastUpdatedLabel(label);
							proxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
							proxy.setHeaderTextSize(14);
							proxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
							proxy.setSubHeaderTextSize(10);
						}
						proxy.setPullLabel(pullLabel);
						proxy.setReleaseLabel(pullLabel);
					}
				}
			});
		// Routes taps to folder navigation, play or selection depending on action mode.
		mPtrListView.setOnItemClickListener(new ListViewItemClickListener());

		// The command bar holds the bulk delete, play and download buttons shown during action
		// mode.
		setCommandBarLayout(rootView.findViewById(R.id.ll_commandbar));
		initializeCommandButton();

		return rootView;
	}

	/**
	 * Rebuilds the command bar from scratch as delete, divider, play, divider, download. The ids
	 * given here are the ones onCommandButtonClicked switches on.
	 */
	private void initializeCommandButton() {
		removeAllCommandButton();
		addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
		addCommandDivider();
		addCommandButton(newCommandButton(ID_COMMAND_PLAY, getString(R.string.common_text_menu_long_play), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
		addCommandDivider();
		addCommandButton(newCommandButton(ID_COMMAND_DOWNLOAD, getString(R.string.common_text_menu_long_cloud_download), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		LogManager.e(TAG, "onActivityCreated  = " + mFileListAdapter.getCount());
		// Adds the footer before re-setting the adapter so the list wraps it together with the
		// pull-to-refresh header.
		mPtrListView.getRefreshableView().addFooterView(mMoreView);
		mPtrListView.setAdapter(mFileListAdapter);

		// Loads only when the adapter is empty. A fragment restored from the back stack keeps its
		// rows and its current page offset.
		if (mFileListAdapter.getCount() == 0) {
			LogManager.e(TAG, "onActivityCreated  ==>>  loadFolderItems");
			loadFolderItems();
		}

		changeOrientation(Utils.isLandscape(getActivity()));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving action mode here clears any selection. The context menu is unregistered and then
		// registered again in onResume.
		finishActionMode();
		unregisterForContextMenu(mPtrListView.getRefreshableView());
	}

	@Override
	public void onResume() {
		super.onResume();
		registerForContextMenu(mPtrListView.getRefreshableView());

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the menu first so this fragment shows only the select item.
		menu.clear();
		inflater.inflate(R.menu.menu_select, menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Subtracts the pull-to-refresh header count to get an adapter index; a long press on the
		// header gives a negative value.
		int position = info.position - mPtrListView.getRefreshableView().getHeaderViewsCount();
		LogManager.e(TAG, "onCreateContextMenu ");

		// No menu is shown for the header row, for folders or during action mode.
		if (position < 0 || mFileListAdapter.getItem(position).CATEGORY.equals("0") || isActionMode()) { // do not show contextmenu for folder
			return;
		}

		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.menu_longclick_uplusbox, menu);
		setContextMenuHeaderTitle(position, menu);
	}

	/**
	 * menu_longclick_uplusbox 메뉴에서 파일 타이틀 설정
	 * @param position
	 * @param menu
	 */
	protected void setContextMenuHeaderTitle(int position, ContextMenu menu) {
		LogManager.e(TAG, "setContextMenuHeaderTitle ");
		menu.setHeaderTitle(mFileListAdapter.getItem(position).getName());
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		LogManager.e(TAG, "onContextItemSelected ");
		// The delete and download branches hand on the raw list position, and play hands on the
		// header-adjusted one. Each handler looks the item up through a different adapter
		// accordingly.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = info.position - mPtrListView.getRefreshableView().getHeaderViewsCount();
		switch (item.getItemId()) {
		case R.id.action_delete:
			showDeleteConfirmDlg(info.position);
			return true;

		case R.id.action_download:
			checkNetworkAndDownload(info.position);
			return true;

		case R.id.action_play:
			checkNetworkAndPlay(position);
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Acts only when this fragment is visible to the user. Action mode needs at least one
		// file, because folders cannot be selected.
		if (getUserVisibleHint() && item.getItemId() == R.id.action_select) {
			if (Utils.isNetworkAvailable(getActivity()) == false) {
				mFileListAdapter.clear();
			} else if (mFileListAdapter.getFileCount() > 0) {
				startActionMode();
			} else {
				Toast.makeText(getActivity(), R.string.common_text_error_not_file, Toast.LENGTH_SHORT).show();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Stores the position so onRightButtonClick takes the single-item delete branch when the user
	 * confirms.
	 */
	private void showDeleteConfirmDlg(int seletecdPosition) {
		mContextMenuSelectedItem = seletecdPosition;
		FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE, R.string.common_text_notification, R.string.uplusbox_dialog_delete_file);
	}

	/**
	 * Bulk delete confirmation. mContextMenuSelectedItem stays -1, so onRightButtonClick takes the
	 * selection branch.
	 */
	private void showDeleteItemsConfirmDlg() {
		FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE_SELECTED_ITEMS, R.string.common_text_notification, R.string.uplusbox_dialog_delete_file);
	}

	/**
	 * Removes the row locally at once, then sends a one-item delete request. Folders are sent with
	 * category "0" and everything else with "1". checkDeleteResult reloads the first page on
	 * success. The position is a raw list position, because the item is read through the
	 * ListView's own header-aware adapter.
	 */
	private void deleteItem(int position) {
		FolderFilesItem item = (FolderFilesItem) mPtrListView.getRefreshableView().getAdapter().getItem(position);
		mFileListAdapter.remove(item);
		Bundle param = new Bundle();
		param.putString("rmFlag", "D");
		param.putStringArray("fileIds", new String[] { item.getId() });
		param.putStringArray("categories", new String[] { item.CATEGORY.equals("0") ? "0" : "1" });
		getLoaderManager().restartLoader(DELETE_LOADER, param, this);
	}

	/**
	 * Positions are raw list positions, looked up through the ListView's header-aware adapter.
	 * Items already waiting or transferring, and items with a known local download path, are
	 * skipped with a toast each. Only the rest go to the async task.
	 */
	private void downloadItem(int[] position) {
		int size = position.length;
		FolderFilesItem[] item = new FolderFilesItem[size];

		for (int i = 0; i < size; i++) {
			item[i] = (FolderFilesItem) mPtrListView.getRefreshableView().getAdapter().getItem(position[i]);
		}

		List<FolderFilesItem> filterList = new ArrayList<FolderFilesItem>();

		for (int i = 0; i < size; i++) {
			String id = item[i].getId();
			if (TransferUtils.isWaitOrTransferringItem(mContext, id)) {
				// 전송중이거나 전송할 목록에 추가 된 경우...
				String message = String.format(getString(R.string.common_text_error_duplicate_transferring), item[i].getName());
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			} else if (!TextUtils.isEmpty(TransferUtils.getFileManagerLocalPath(mContext, id))) {
				// 이미 다운로드 받은 파일이라면...
				String message = String.format(getString(R.string.common_text_error_duplicate_download), item[i].getName());
				Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
			} else {
				// 전송을 시작 가능한 목록에 추가...
				filterList.add(item[i]);
			}
		}

		// Copies the filtered list back into an array, which can be zero-length when every item
		// was skipped.
		item = new FolderFilesItem[filterList.size()];

		for (int i = 0, length = filterList.size(); i < length; i++) {
			item[i] = filterList.get(i);
		}

		// The task's callback pairs items[i] with results[i]; a null results array means nothing
		// is queued.
		UPlusBoxSimpleDownloadAsyncTask transferTask = new UPlusBoxSimpleDownloadAsyncTask(mContext, getChildFragmentManager(), item);
		transferTask.setOnUPlusBoxSimpleDownloadListener(new UPlusBoxSimpleDownloadAsyncTask.OnSimpleDownloadRequestListener() {
				@Override
				public void onSimpleDownloadRequestResult(FolderFilesItem[] items, String[] results) {
					if (results != null) {
						for (int i = 0, length = results.length; i < length; i++) {
							requestDownload(items[i], results[i]);
						}
					}
				}
			});
		transferTask.execute();
	}

	/**
	 * Queues one transfer record carrying the item's name, id and size, the save path returned by
	 * the download task, and the current time in milliseconds as a string.
	 */
	private void requestDownload(FolderFilesItem item, String savePathItemName) {
		LogManager.e(TAG, "requestDownload " + savePathItemName + " ^ " + item.getId() + " ^ " + item.getName());
		TransferItem tItem = new TransferItem(1, 1, item.getName(), savePathItemName, 1, 0, "", String.valueOf(System.currentTimeMillis()), item.getSize(), "", item.getId(), "", "", -1L);
		TransferUtils.addTransferItem(getActivity(), tItem);
		Utils.showCustomToast(mContext, mContext.getString(R.string.common_text_menu_long_cloud_download));

	}

	/**
	 * refresh current folder first page items
	 */
	private void refreshFolder() {
		mStartNo = 1;
		loadFolderItems();
	}

	/**
	 * U+Box 폴더 정보 로드.
	 */
	private void loadFolderItems() {
		LogManager.e(TAG, "loadFolderItems ");
		// only if authorized
		if (UPlusBoxUtils.getKeys(getActivity()) != null) {
			getLoaderManager().restartLoader(FILE_LIST_LOADER, null, this);
		}
	}

	/**
	 * U+Box 폴더 다음 정보 로드.
	 */
	private void loadFolderItemsMore() {
		// Moves to the next page, e.g. from 1 to 1001, so the next request asks for rows 1001 to
		// 2000.
		mStartNo += LIST_MORE_COUNT;
		loadFolderItems();
	}

	/**
	 * Returns true after popping this child folder off the back stack, and false when the back
	 * stack is empty.
	 */
	private boolean loadParentFolder() {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
			return true;
		}

		return false;
	}

	/**
	 * 선택 한 하위폴더정보를 로드하는 Fragment를 생성하여 시작
	 * 
	 * @param folderId
	 *            선택 된 폴더 ID
	 * @param folderName
	 *            선택 된 폴더 이름
	 */
	private void loadChildFolder(String folderId, String folderName) {
		// The child path is this path plus "/" plus the name, e.g. "/Music" and "Rock" give
		// "/Music/Rock". The new instance replaces this one, and it goes on the back stack only
		// when folderId is non-null, which is what up navigation later pops.
		LogManager.e(TAG, "loadChildFolder  folderId = " + folderId + "folderName = " + folderName);
		FragmentUPlusBoxList fragment = FragmentUPlusBoxList.newInstance(folderId, mFolderPath + "/" + folderName, true);
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(R.id.frm_fragment_uplusbox_contents, fragment);
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		if (folderId != null) {
			ft.addToBackStack(null);
		}

		ft.commit();
	}

	/**
	 * ListView 아이템 선택/해제
	 * 
	 * @param position
	 *            선택/해제 아이템 포지션
	 */
	private void onListItemCheck(int position) {
		// Receives the raw list position from the click listener. getView checks selection with
		// the header count added, so both use the same indexing.
		mFileListAdapter.toggleSelection(mPtrListView.getRefreshableView(), position);
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}

	private void updateActionModeTitle() {
		if (isActionMode()) {
			if (mFileListAdapter.getSelectedCount() > 0) {
				// Shows the count followed by a suffix string, e.g. 3 selected gives "3" plus the
				// suffix. With nothing selected it falls back to the whole-list title.
				setActionModeTitle(String.valueOf(mFileListAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display));
			} else {
				setActionModeTitle(R.string.actionbar_title_list_all);
			}
		}
	}

	private void updateActionModeToggleButton() {
		// The done button icon reflects whether every file is selected, which is the state
		// toggleAllSelection checks.
		if (mFileListAdapter.isAllSelected()) {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
		} else {
			setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
		}
	}

	private void updateActionModeCommandButton() {
		// Command buttons stay disabled until at least one file is selected.
		if (mFileListAdapter.getSelectedCount() > 0) {
			setCommandButtonEnabled(true);
		} else {
			setCommandButtonEnabled(false);
		}
	}

	private void toggleSelect() {
		// Called from the done button. After the adapter flips its selection, title, icon and
		// buttons are refreshed in the same order as for a single-item toggle.
		mFileListAdapter.toggleAllSelection();
		updateActionModeTitle();
		updateActionModeToggleButton();
		updateActionModeCommandButton();
	}

	private void onListItemClickFileList(View view, int position, long id) {
		// position is header-adjusted. A folder opens a child fragment, and category "2" plays
		// that one item and opens the player. Any other category throws, and the click listener
		// catches and discards the exception.
		LogManager.e(TAG, "onListItemClickFileList ==>  position = " + position);
		FolderFilesItem item = mFileListAdapter.getItem(position);
		if (item.CATEGORY.equals("0")) {
			LogManager.e(TAG, "ID = " + item.getId() + "NAME = " + item.getName());
			loadChildFolder(item.getId(), item.getName());
		} else if (item.CATEGORY.equals("2")) {
			playItem(new int[] { position }, true);
		} else {
			throw new RuntimeException("Unknown category: " + item.CATEGORY);
		}
	}

	private void onListItemClickSearchResult(ListView l, View view, int position, long id) {
	}

	/**
	 * UPlusBox 재생목록 테이블에 클라우드의 파일을 추가하는 메서드
	 * @param item 추가할 파일 (UPlus BOX 는 음악만 취급하므로 type 1로 추가)
	 * @return 추가된 row 의 uri
	 */
	private Uri insertCloudFileToPlaylist(FolderFilesItem item) {
		LogManager.e(TAG, "insertCloudFileToPlaylist ");
		String[] key = UPlusBoxUtils.getKeys(getActivity());
		if (key != null && item != null) {
			ContentResolver resolver = getActivity().getContentResolver();
			Uri uri = GomCloudStore.UPlusBox.Playlist.getContentUri(key[0]);
			ContentValues values = new ContentValues();
			values.put("file_id", item.getId());
			values.put("type", 1);
			values.put("title", item.getName());
			values.put("size", item.getSize());
			values.put("thumbnail", item.getThumbnail());
			values.put("date", item.getRegDate());

			LogManager.i(TAG, "insertCloudFileToPlaylist:" + values.toString());
			return resolver.insert(uri, values);
		}
		return null;
	}

	/**
	 * 로컬에 있는 클라우드 파일의 아이디를 가져오는 메서드
	 * @param file_id 파일의 아이디
	 * @return dbid
	 */
	private long getPlaylistIdByFileId(String file_id) {
		String[] key = UPlusBoxUtils.getKeys(getActivity());
		if (key == null) {
			throw new NullPointerException("UPlusBox session key is not exists");
		}
		Uri uri = GomCloudStore.UPlusBox.Playlist.getContentUri(key[0]);
		String selection = "file_id = ?";
		String[] selectionArgs = new String[] { file_id };
		ContentResolver cr = getActivity().getContentResolver();
		Cursor c = null;
		try {
			c = cr.query(uri, null, selection, selectionArgs, null);
			if (c != null && c.getCount() == 1 && c.moveToFirst()) {
				return c.getLong(c.getColumnIndexOrThrow("_id"));
			} else {
				LogManager.d(TAG, "FragmentUplusBoxList - getPlaylistIdByFileId() cursor null");
			}
		} catch (Exception e) {
			LogManager.d(TAG, "FragmentUplusBoxList - getPlaylistIdByFileId() exception: " + e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return -1;
	}

	@Override
	public Loader<RestAsyncTaskResult> onCreateLoader(int id, Bundle args) {
		UPlusBoxRESTLoader loader;
		setListShown(false);

		LogManager.e(TAG, "onCreateLoader !! ");
		if (id == FILE_LIST_LOADER) {
			LogManager.e(TAG, "onCreateLoader => FILE_LIST_LOADER ");
			loader = new UPlusBoxRESTLoader(getActivity(), new REST_API() {
					@Override
					public HttpUriRequest getRequest(Bundle arguments) {
						String[] key = UPlusBoxUtils.getKeys(getActivity());
						String folderId = mFolderId;
						// Reads mStartNo at request time, so the page increment in
						// loadFolderItemsMore is picked up. A start of 1 requests rows 1 to 1000.
						String url = FileList.getRequestUrl(key[1], folderId, mStartNo, mStartNo + LIST_MORE_COUNT - 1);
						HttpGet get = new HttpGet(url);
						get.setHeader("Content-Type", "application/json");
						return get;
					}
				}, null);
		} else if (id == SEARCH_LOADER) {
			loader = new UPlusBoxRESTLoader(getActivity(), new REST_API() {
					@Override
					public HttpUriRequest getRequest(Bundle arguments) {
						// Search needs a non-empty "keyword" argument, otherwise building the
						// request throws.
						if (arguments == null) {
							throw new NullPointerException("Search REST requires KEYWORD");
						}
						String keyword = arguments.getString("keyword");
						if (keyword == null || keyword.length() == 0) {
							throw new NullPointerException("Search REST requires KEYWORD");
						}
						String[] key = UPlusBoxUtils.getKeys(getActivity());
						String url = SearchFile.getRequestUrl(key[1], keyword);
						HttpGet get = new HttpGet(url);
						get.setHeader("Content-Type", "application/json");
						return get;
					}
				}, args);
		} else if (id == DELETE_LOADER) {
			loader = new UPlusBoxRESTLoader(getActivity(), new REST_API() {
					@Override
					public HttpUriRequest getRequest(Bundle arguments) {
						if (arguments == null) {
							throw new NullPointerException("DELETE REST requires RM_FLAG, FILE_ID, CATEGORY");
						}

						String[] key = UPlusBoxUtils.getKeys(getActivity());
						String rmFlag = arguments.getString("rmFlag");
						String[] fileIds = arguments.getStringArray("fileIds");
						String[] categories = arguments.getStringArray("categories");

						// Delete needs a non-empty flag and non-empty id and category arrays of
						// equal length. Index i of each array forms one Delete.Param.
						if (rmFlag == null || rmFlag.length() == 0 || fileIds == null || fileIds.length == 0 || categories == null || categories.length == 0) {
							throw new IllegalArgumentException("DELETE REST requires valid RM_FLAG, FILE_ID, CATEGORY");
						}
						if (fileIds.length != categories.length) {
							throw new IllegalArgumentException("different length of fileId and category");
						}

						Delete.Param[] fields = new Delete.Param[fileIds.length];
						for (int i = 0; i < fileIds.length; i++) {
							fields[i] = new Delete.Param(fileIds[i], categories[i]);
						}
						String url = Delete.getRequestUrl(key[1], rmFlag, fields);
						return new HttpDelete(url);
					}
				}, args);
		} else {
			throw new RuntimeException("Unknown loaderId: " + id);
		}

		return loader;
	}

	@Override
	public void onLoadFinished(Loader<RestAsyncTaskResult> loader, RestAsyncTaskResult result) {
		// On failure the rows already loaded are kept.
		mPtrListView.onRefreshComplete();

		if (loader.getId() == FILE_LIST_LOADER) {
			LogManager.e(TAG, "onLoadFinished => FILE_LIST_LOADER ");
			updateFileList(result);
		} else if (loader.getId() == SEARCH_LOADER) {
			updateSearchResult(result);
		} else if (loader.getId() == DELETE_LOADER) {
			checkDeleteResult(result);
		} else {
			throw new RuntimeException("Unknown loader ID: " + loader.getId());
		}

		// Shows the list again on every outcome, including a failed or empty response.
		setListShown(true);
	}

	@Override
	public void onLoaderReset(Loader<RestAsyncTaskResult> loader) {
	}

	/**
	 * Hides only the footer's first child. The footer row stays in the list and keeps its click
	 * listener.
	 */
	private void setMoreViewShow(boolean isShow) {
		if (isShow) {
			mMoreView.getChildAt(0).setVisibility(View.VISIBLE);
		} else {
			mMoreView.getChildAt(0).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null when the raw contents do not give a valid JSON string; otherwise Gson maps the
	 * JSON onto the response class.
	 */
	private FileList.Response convertResultToFileListResponse(RestAsyncTaskResult result) {
		FileList.Response response = null;
		String json = UPlusBoxREST.convertResultToValidJSONString(result.mContents);
		if (json != null) {
			response = new Gson().fromJson(json, FileList.Response.class);
		}

		LogManager.e(TAG, "convertResultToFileListResponse = " + response);

		return response;
	}

	/**
	 * Same conversion as for the file list, but targeting the search response class.
	 */
	private SearchFile.Response convertResultToSearchFileResponse(RestAsyncTaskResult result) {
		String json = UPlusBoxREST.convertResultToValidJSONString(result.mContents);

		if (json != null) {
			return new Gson().fromJson(json, SearchFile.Response.class);
		}

		return null;
	}

	private void updateFileList(RestAsyncTaskResult result) {
		LogManager.e(TAG, "updateFileList");
		// Stores the update time before parsing, so the pull label shows this attempt's time even
		// when the response fails.
		GomAudioPreferences.setCloudLastUpdateTime(getActivity(), 0, System.currentTimeMillis());
		FileList.Response response = convertResultToFileListResponse(result);
		ArrayList<FolderFilesItem> arrList = new ArrayList<FolderFilesItem>();

		// On failure the adapter and mIsLoadedAllItems are left unchanged, and the footer is set
		// from the previous state.
		if (response != null && response.isSuccess()) {
			if (mStartNo == 1) {
				mFileListAdapter.clear();
			}

			int totalFileCount = response.getFolderCount() + response.getFileCount();
			int currentLoadedItemCount = response.getItemCount();
			int musicFileNum = 0;
			LogManager.e(TAG, "currentLoadedItemCount = " + currentLoadedItemCount);
			for (int i = 0; i < currentLoadedItemCount; i++) {
				FolderFilesItem item = response.getItem(i);
				// Keeps folders and music entries only. musicFileNum counts both kinds.
				if (item.getCategory() == TYPE_FOLDER || item.getCategory() == TYPE_MUSIC) {
					arrList.add(item);
					musicFileNum++;
				}

			}
			mFileListAdapter.addAll(arrList);

			LogManager.e(TAG, "어덥터 파일수 = " + mFileListAdapter.getCount() + ", 전체파일 = " + totalFileCount + ", musicFileNum = " + musicFileNum + ", currentLoadedItemCount = " + currentLoadedItemCount);
			// Uses the server's item count, not the filtered count. For example, 1000 returned
			// with 600 kept still shows "more", while 420 returned marks the end.
			mIsLoadedAllItems = currentLoadedItemCount < LIST_MORE_COUNT;
		}

		setMoreViewShow(!mIsLoadedAllItems);
	}

	/**
	 * Clears old results, adds folders before files, then swaps the list's adapter to the search
	 * adapter.
	 */
	private void updateSearchResult(RestAsyncTaskResult result) {
		SearchFile.Response response = convertResultToSearchFileResponse(result);

		mSearchResultAdapter.clear();

		if (response != null && response.isSuccess()) {
			int folderCount = response.getFolderCount();
			int fileCount = response.getFileCount();

			for (int i = 0; i < folderCount; i++) {
				mSearchResultAdapter.add(response.getFolder(i));
			}
			for (int i = 0; i < fileCount; i++) {
				mSearchResultAdapter.add(response.getFile(i));
			}
		}

		mPtrListView.setAdapter(mSearchResultAdapter);
	}

	/**
	 * There are three outcomes: success reloads the first page; a parsed failure toasts the server
	 * message; no parsable body toasts the HTTP status and reason.
	 */
	private void checkDeleteResult(RestAsyncTaskResult result) {
		Delete.Response response = null;
		String json = UPlusBoxREST.convertResultToValidJSONString(result.mContents);

		if (json != null) {
			response = new Gson().fromJson(json, Delete.Response.class);
		}

		if (response != null) {
			if (response.isSuccess()) {
				refreshFolder();
			} else {
				Toast.makeText(getActivity(), getResources().getString(R.string.common_text_error_delete) + response.getReturnMessage(), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getActivity(), getResources().getString(R.string.common_text_error_request_delete) + result.mStatusCode + ", " + result.mReason, Toast.LENGTH_SHORT).show();
		}

		// Destroys the delete loader so its finished result is not delivered again, and the next
		// delete builds a new loader.
		getLoaderManager().destroyLoader(DELETE_LOADER);
	}

	@Override
	public void onRightButtonClick(int id) {
		// A stored position routes to the single-item actions, otherwise to the bulk actions. For
		// example, a long-press delete at 4 runs deleteItem(4), and the position is then reset to
		// -1.
		if (mContextMenuSelectedItem > -1) {
			if (id == CONFIRM_DELETE) {
				deleteItem(mContextMenuSelectedItem);
			} else if (id == CONFIRM_MOBILE_NETWORK_PLAY) {
				playItem(new int[] { mContextMenuSelectedItem }, true);
			} else if (id == CONFIRM_MOBILE_NETWORK_DOWNLOAD) {
				downloadItem(new int[] { mContextMenuSelectedItem });
			}
		} else {
			if (id == CONFIRM_DELETE_SELECTED_ITEMS) {
				deleteSelectedFile();
			} else if (id == CONFIRM_PLAY_SELECTED_ITEMS) {
				playItem(mFileListAdapter.getSelectedItemPositions(), true);
			} else if (id == CONFIRM_DOWNLOAD_SELECTED_ITEMS) {
				downloadSelectedFile();
			}
		}
		mContextMenuSelectedItem = -1;
	}

	@Override
	public void onLeftButtonClick(int id) {
		// Cancelling or dismissing any dialog also clears the pending position.
		mContextMenuSelectedItem = -1;
	}

	@Override
	public void onConfirmCancelled(int id) {
		mContextMenuSelectedItem = -1;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		// The close item ends action mode, which clears the selection in onDestroyActionMode.
		if (item.getItemId() == R.id.action_close) {
			finishActionMode();
			return true;
		}

		return false;
	}

	@Override
	public View.OnClickListener getDoneButtonListener() {
		// The done button toggles between all files selected and none.
		return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleSelect();
				}
			};
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		LogManager.d(TAG, "onCreateActionMode ");
		MenuInflater inflater = mode.getMenuInflater();
		inflater.inflate(R.menu.menu_actionmode_close, menu);

		setActionModeTitle(R.string.actionbar_title_list_all);

		updateActionModeCommandButton();
		mFileListAdapter.removeSelection();
		mFileListAdapter.notifyDataSetChanged();
		// up button 비활성화
		mPathViewManager.setEnableUpButton(false);
		// pulltorefresh 비활성화
		mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// more button 감추기.
		if (!mIsLoadedAllItems) {
			setMoreViewShow(false);
		}

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		LogManager.d(TAG, "onDestroyActionMode ");
		mFileListAdapter.removeSelection();
		// up button 활성화
		mPathViewManager.setEnableUpButton(true);
		// pulltorefresh 활성화
		mFileListAdapter.notifyDataSetChanged();
		mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// more button show
		if (!mIsLoadedAllItems) {
			setMoreViewShow(true);
		}

		setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		LogManager.d(TAG, "onPrepareActionMode ");

		setActionModeTitle(R.string.actionbar_title_list_all);
		updateActionModeCommandButton();
		mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);

		return true;
	}

	@Override
	public void onCommandButtonClicked(int id) {
		if (mFileListAdapter.getSelectedCount() == 0) {
			Toast.makeText(getActivity(), R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
		} else {
			switch (id) {
			case ID_COMMAND_DELETE:
				showDeleteItemsConfirmDlg();
				break;
			case ID_COMMAND_PLAY:
				checkNetworkAndPlaySelectedItems();
				break;
			case ID_COMMAND_DOWNLOAD:
				checkNetworkAndDownloadSelectedItems();
				break;
			default:
				finishActionMode();
				break;
			}
		}
	}

	/**
	 * Reads positions through the header-aware ListView adapter, matching how selections are
	 * stored. The ids are collected before finishActionMode, because ending action mode clears the
	 * selection.
	 */
	private void deleteSelectedFile() {
		int[] selectedItemPositions = mFileListAdapter.getSelectedItemPositions();
		if (selectedItemPositions != null && selectedItemPositions.length != 0) {
			int length = selectedItemPositions.length;
			String[] fileIds = new String[length];
			String[] categories = new String[length];
			for (int i = 0; i < length; i++) {
				FolderFilesItem item = (FolderFilesItem) mPtrListView.getRefreshableView().getAdapter().getItem(selectedItemPositions[i]);
				fileIds[i] = item.getId();
				categories[i] = item.CATEGORY.equals("0") ? "0" : "1";
			}
			Bundle param = new Bundle();
			param.putString("rmFlag", "D");
			param.putStringArray("fileIds", fileIds);
			param.putStringArray("categories", categories);
			finishActionMode();
			getLoaderManager().restartLoader(DELETE_LOADER, param, this);
		}
	}

	/**
	 * On Wi-Fi the download starts directly. Otherwise the position is stored and a confirm dialog
	 * asks first.
	 */
	private void checkNetworkAndDownload(int seletecedPosition) {
		if (Utils.isWifiConnected(getActivity())) {
			downloadItem(new int[] { seletecedPosition });
		} else {
			mContextMenuSelectedItem = seletecedPosition;
			FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_MOBILE_NETWORK_DOWNLOAD, R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
		}
	}

	/**
	 * Bulk version of the Wi-Fi check. Confirming leads to downloadSelectedFile through
	 * onRightButtonClick.
	 */
	private void checkNetworkAndDownloadSelectedItems() {
		if (Utils.isWifiConnected(getActivity())) {
			downloadSelectedFile();
		} else {
			FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DOWNLOAD_SELECTED_ITEMS, R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
		}
	}

	/**
	 * Plays right away, without a network check.
	 */
	private void checkNetworkAndPlay(int seletecedPosition) {
		playItem(new int[] { seletecedPosition }, true);
	}

	private void checkNetworkAndPlaySelectedItems() {
		playSelectedFile();
	}

	/**
	 * UplusBox playlist db에 row를 insert UplusBox의 음악을 재생하는 로직
	 * @param seletecedPosition List의 클릭한 아이템
	 * @param gotoPlayActivity true 이면 어댑터 포지션으로 아이템을 찾고 재생 후 플레이어로 이동
	 */
	private void playItem(int[] seletecedPosition, boolean gotoPlayActivity) {
		boolean isNeedPlay = true;
		int size = seletecedPosition.length;

		for (int i = 0; i < size; i++) {
			FolderFilesItem item;
			if (gotoPlayActivity) {
				item = mFileListAdapter.getItem(seletecedPosition[i]);
			} else {
				item = (FolderFilesItem) mPtrListView.getRefreshableView().getAdapter().getItem(seletecedPosition[i]);
			}

			long dbID = getPlaylistIdByFileId(item.getId());
			LogManager.e(TAG, "bjj FragmentUPlusBoxList playItem " + dbID + " ^ " + item);
			int position = -1;
			LogManager.d(TAG, "bjj FragmentUPlusBoxList playItem :" + item.getId());
			if (dbID < 0) {
				Uri uri = insertCloudFileToPlaylist(item);
				// A null URI or a "-1" last segment means the insert failed, so playback is
				// cancelled and no later items are processed.
				if (uri != null && !uri.getLastPathSegment().equals("-1")) {
					long[] songs = { Long.valueOf(uri.getLastPathSegment()) };
					mUtils.addSongsToPlayQueue(Constants.PLAYQUEUE_ID_CLOUD, songs);
					// The new song is appended, so with 5 queued items its index is 5.
					position = mUtils.getPlayQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;
					LogManager.e(TAG, "bjj FragmentUPlusBoxList 재생목록에 없음 " + uri.getLastPathSegment() + " ^ " + songs[0] + " ^ " + mUtils.getPlayQueueLength(Constants.PLAYQUEUE_ID_CLOUD) + " ^ " + position);
				} else {
					isNeedPlay = false;
					break;
				}
			} else {
				int index = mUtils.hasQueueItem(Constants.PLAYQUEUE_ID_CLOUD, dbID);
				int count = mUtils.getPlayQueueLength(Constants.PLAYQUEUE_ID_CLOUD);

				// When the row is already queued, e.g. at index 2, that index is played; otherwise
				// it is appended.
				if (count > 0 && index >= 0) {
					position = index;
				} else {
					long[] songs = { dbID };
					mUtils.addSongsToPlayQueue(Constants.PLAYQUEUE_ID_CLOUD, songs);
					position = mUtils.getPlayQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;
				}

				LogManager.e(TAG, "bjj FragmentUPlusBoxList 재생목록에 있음 " + dbID + " ^ " + index + " ^ " + count + " ^ " + position);
			}

			// Copies a known downloaded path into the playlist table for this file.
			String localPath = TransferUtils.getFileManagerLocalPath(mContext, item.getId());
			if (!TextUtils.isEmpty(localPath)) {
				TransferUtils.updateLocalPathOfPlayListTable(mContext, item.getId(), localPath);
			}
			
			if(position >= 0 && isNeedPlay){
				isNeedPlay = false;
				mUtils.playQueuePosition(Constants.PLAYQUEUE_ID_CLOUD, position);
				if (gotoPlayActivity) {
					gotoPlayer();
				}
			}
		}
	}

	private void playSelectedFile() {
		// Positions are read before finishActionMode clears the selection.
		playItem(mFileListAdapter.getSelectedItemPositions(), false);
		finishActionMode();
	}

	private void downloadSelectedFile() {
		// Same order as playSelectedFile: positions are taken first, then action mode ends.
		downloadItem(mFileListAdapter.getSelectedItemPositions());
		finishActionMode();
	}

	/**
	 * true shows the list and hides the loading view; false does the reverse.
	 */
	private void setListShown(boolean isDataReady) {
		if (isDataReady) {
			mPtrListView.setVisibility(View.VISIBLE);
			mLoadView.setVisibility(View.GONE);
		} else {
			mPtrListView.setVisibility(View.GONE);
			mLoadView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Counts folders and files as rows are added, so that action mode can present files only. This
	 * assumes all folders come before all files in the backing list.
	 */
	private class UPlusBoxFileListAdapter extends SelectableArrayAdapter<UPlusBoxREST.FileList.FolderFilesItem> {
		private static final int VIEW_TYPE_FOLDER = 0;
		private static final int VIEW_TYPE_FILE = 1;

		/**
		 * Counts keyed by view type. An absent key reads as 0.
		 */
		private SparseIntArray mItemCounter = null;

		public UPlusBoxFileListAdapter(Context context) {
			super(context, 0);
			mItemCounter = new SparseIntArray();
		}

		@Override
		public void clear() {
			super.clear();
			// Resets the counts together with the rows so they match the new contents.
			mItemCounter = new SparseIntArray();
		}

		@Override
		public void add(FolderFilesItem object) {
			super.add(object);
			// Any category other than "0" is counted as a file.
			int category = object.CATEGORY.equals("0") ? VIEW_TYPE_FOLDER : VIEW_TYPE_FILE;
			mItemCounter.put(category, mItemCounter.get(category) + 1);
		}

		@Override
		public void addAll(Collection<? extends FolderFilesItem> collection) {
			// Goes through add so every item updates the counts.
			for (FolderFilesItem item : collection) {
				add(item);
			}
		}

		@Override
		public void addAll(FolderFilesItem... items) {
			throw new UnsupportedOperationException("jus use add()");
		}

		@Override
		public FolderFilesItem getItem(int position) {
			// In action mode the folder count is skipped, e.g. with 3 folders, position 0 maps to
			// backing index 3.
			return isActionMode() ? super.getItem(mItemCounter.get(VIEW_TYPE_FOLDER) + position) : super.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			// In action mode only files are counted, so folders vanish from the list.
			return isActionMode() ? mItemCounter.get(VIEW_TYPE_FILE) : super.getCount();
		}

		public int getFileCount() {
			return mItemCounter.get(VIEW_TYPE_FILE);
		}
		
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// In action mode every row uses the file layout.
			return !isActionMode() && getItem(position).CATEGORY.equals("0") ? VIEW_TYPE_FOLDER : VIEW_TYPE_FILE;
		}

		@Override
		public boolean toggleAllSelection() {
			// If every file is already selected, the selection is cleared; otherwise each music
			// row is force-selected. The index maps backing index i to a list position: with 10
			// rows, 7 files and 1 header, i = 3 gives 3 - 3 + 1 = 1. Returns true when it
			// deselected.
			boolean isDeselect = getCount() == getSelectedCount();
			if (isDeselect) {
				removeSelection();
			} else {
				int folderCount = super.getCount();
				for (int i = 0; i < folderCount; i++) {
					if (super.getItem(i).getCategory() == TYPE_MUSIC) {
						mFileListAdapter.toggleSelectionForce(mPtrListView.getRefreshableView(), i - (folderCount - getFileCount()) + mPtrListView.getRefreshableView().getHeaderViewsCount());
					}
				}
			}

			notifyDataSetChanged();

			return isDeselect;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_cloud_menu_detail, parent, false);
			}

			CustomCheckBox imgCheckBox = ViewHolder.get(convertView, R.id.chkSelected);
			TextView songTitle = ViewHolder.get(convertView, R.id.tv_title);
			ImageView folderIcon = ViewHolder.get(convertView, R.id.iv_folder);
			ImageView imgArrow = ViewHolder.get(convertView, R.id.iv_arrow);

			FolderFilesItem item = getItem(position);

			// Folders show the folder icon and arrow, and music rows hide them. Both use the same
			// layout.
			if (item.getCategory() == TYPE_FOLDER) {
				folderIcon.setVisibility(View.VISIBLE);
				imgArrow.setVisibility(View.VISIBLE);
			} else if (item.getCategory() == TYPE_MUSIC) {
				folderIcon.setVisibility(View.GONE);
				imgArrow.setVisibility(View.GONE);
			}
			songTitle.setText(item.getName());

			if (isActionMode()) {
				imgCheckBox.setVisibility(View.VISIBLE);
				// Checks selection with the header count added, matching the raw positions that
				// toggleSelection stores.
				imgCheckBox.setChecked(isSelectedItem( mPtrListView.getRefreshableView().getHeaderViewsCount() + position));
			} else {
				imgCheckBox.setVisibility(View.GONE);
			}

			// If a recorded download no longer exists on disk, its stored path is cleared.
			// downloadItem and playItem then treat the file as not downloaded.
			if (item.getCategory() == TYPE_MUSIC) {
				String fileId = item.getId();
				String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileId);
				if (!TextUtils.isEmpty(localPath)) {
					if (!Utils.isFileExists(localPath)) {
						ContentResolver cr = mContext.getContentResolver();
						GomCloudStore.FileManager.updateLocalPath(cr, fileId, "");
					}
				}
			}

			return convertView;
		}
	}

	/**
	 * Holds search results. isEmpty always returns false, so the empty view never shows while this
	 * adapter is set. The item id is the ID string parsed as a long and throws if it is not
	 * numeric.
	 */
	private class UPlusBoxSearchResultAdapter extends SelectableArrayAdapter<SearchFile.Item> {
		public UPlusBoxSearchResultAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public boolean isEmpty() {
			return false;
		}

		@Override
		public long getItemId(int position) {
			return Long.parseLong(getItem(position).ID);
		}
	}

	// interface implements for pulltorefresh
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down always reloads the first page of the current folder.
		refreshFolder();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Selection uses the raw position and navigation uses the header-adjusted one. Any
			// exception, including an unknown category, is swallowed.
			int itemPosition = position - mPtrListView.getRefreshableView().getHeaderViewsCount();
			LogManager.e(TAG, "ListViewItemClickListener onItemClick position " + itemPosition);
			try {
				if (isActionMode()) {
					onListItemCheck(position);
				} else {
					onListItemClickFileList(view, itemPosition, id);
				}
			} catch (Exception e) {
				return;
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean isLandscape = true;
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
		} else {
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
		}
		changeOrientation(isLandscape);
	}

	/**
	 * Casts the proxy to the library's LoadingLayoutProxy. Failures are only printed, so a layout
	 * change never crashes the fragment.
	 */
	private void changeOrientation(boolean isLandscape) {
		try {
			if (mPtrListView != null) {
				LoadingLayoutProxy listProxy = (LoadingLayoutProxy) mPtrListView.getLoadingLayoutProxy();
				if (listProxy != null) {
					listProxy.changeOrientation(isLandscape);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the player screen after playback starts from a single tap or a confirmed single play.
	 */
	private void gotoPlayer() {
		Utils.popupPlayer(getActivity(), false);
	}
}
