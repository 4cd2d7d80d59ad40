/*
 * Lists one Dropbox folder as a pull-to-refresh list of subfolders and supported audio files. From
 * that list the user can open folders, stream files, queue downloads and delete entries. A loader
 * fetches the folder listing, and a second loader deletes paths and then triggers a reload.
 * Single-item actions come from taps, the context menu and row buttons, while multi-item actions
 * come from the command bar in action mode. Actions that need a confirm dialog park the chosen row
 * in mContextMenuSelectedItem until the dialog reports back. Transfer broadcasts redraw the rows
 * whose download state changes while the fragment is resumed.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.cloud.CloudSupportedFormat;
import com.solnezo.gomaudio.cloud.common.view.ErrorViewWrapper;
import com.solnezo.gomaudio.cloud.common.view.PathViewManager;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.G20ProgressWheel;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as loader callback, confirm-dialog listener and pull-to-refresh listener at once. T is
 * the loader result type: a ListFolderResult for the listing loader, or whatever the delete loader
 * returns.
 */
public class FragmentDropBox2List<T> extends AbsActionModeFragmentCompat implements LoaderManager.LoaderCallbacks<T>, FragmentDialogConfirm.ConfirmDialogListener, Constants, PullToRefreshBase.OnRefreshListener2<ListView>
{
    private static final String TAG = "FragmentDropBox2List";

    /**
     * Loader ids: onLoadFinished branches on these to tell a folder listing apart from a finished
     * delete.
     */
    private static final int FILE_LIST_LOADER = 0;
    private static final int DELETE_LOADER = 1;

    /**
     * Command bar button ids. They are also compared against dialog request codes in
     * onRightButtonClick, where they share the values 0, 1 and 2 with CONFIRM_DELETE,
     * CONFIRM_MOBILE_NETWORK_PLAY and CONFIRM_MOBILE_NETWORK_DOWNLOAD.
     */
    private static final int CMDBAR_DELETE = 0;
    private static final int CMDBAR_PLAY = 1;
    private static final int CMDBAR_DOWNLOAD = 2;

    /**
     * Request codes passed to FragmentDialogConfirm and returned in onRightButtonClick, so each
     * dialog result can be matched to the action that opened it.
     */
    private static final int CONFIRM_DELETE                         = 0;
    private final static int CONFIRM_MOBILE_NETWORK_PLAY            = 1;
    private final static int CONFIRM_MOBILE_NETWORK_DOWNLOAD        = 2;
    private final static int CONFIRM_DELETE_SELECTED_ITEMS          = 3;
    private final static int CONFIRM_PLAY_SELECTED_ITEMS            = 4;
    private final static int CONFIRM_DOWNLOAD_SELECTED_ITEMS        = 5;

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    public static final String KEY_PATH = "folderPath";
    public static final String KEY_STACKABLE = "addToBackStack";

    /**
     * Adapter index of the single row awaiting a confirm dialog, or -1 when none is pending. Every
     * dialog outcome resets it to -1, so a later multi-item dialog is never mistaken for a
     * single-item one.
     */
    private int mContextMenuSelectedItem = -1;

    private AudioServiceInterface mInterface;
    private ErrorViewWrapper mErrorViewWrapper;
    private DropBox2FileListAdapter mFileListAdapter;

    private String     mPath;
    /**
     * True for folders opened from a parent. It decides whether the up button is shown, and the up
     * button only works if loadParentFolder finds a back stack entry to pop.
     */
    private boolean    mIsStackable;
    private PathViewManager mPathViewManager;
    private View mLoadView;
    private PullToRefreshListView mPtrListView;
    /**
     * Kept from onCreateView only for its Context, which the playlist lookups use to resolve the
     * Dropbox account.
     */
    private LayoutInflater mInflater;

    /**
     * Stores the path and stackable flag in arguments rather than fields, so they survive the
     * fragment being recreated from its saved state.
     */
    public static FragmentDropBox2List<?> newInstance(String path, boolean isStackable)
    {
        Bundle args = new Bundle();
        args.putString(KEY_PATH, path);
        args.putBoolean(KEY_STACKABLE, isStackable);

        FragmentDropBox2List<?> f = new FragmentDropBox2List<Object>();
        f.setArguments(args);
        return f;
    }

    /**
     * Redraws rows for transfer progress and state broadcasts. Updates arrive while the receiver
     * is registered, between onResume and onPause.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE"))
            {
                // The adapter is created in onCreateView, so a broadcast that arrives before any
                // view exists is dropped.
                if (mFileListAdapter == null)
                    return;

                if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE")) {
                    // A progress broadcast can carry a batch of items. Only items whose mState is
                    // 1 are applied from the batch, and each one updates the adapter's record and
                    // then redraws its visible row.
                    List<TransferItem> items = intent.getParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS");
                    if(items != null) {
                        int len = items.size();

                        for(int i = 0; i < len; i++) {
                            TransferItem item = items.get(i);
                            if(item != null && item.mState == 1) {
                                mFileListAdapter.updateItem(item);
                                updateDownloadStatusUI(item.mFileId);
                            }
                        }
                    }

                    // The same broadcast may also carry a single item, which is applied whatever
                    // its state.
                    TransferItem item = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
                    if(item != null) {
                        mFileListAdapter.updateItem(item);
                        updateDownloadStatusUI(item.mFileId);
                    }
                }
            }
            else if (action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE"))
            {
                if (mFileListAdapter == null)
                    return;

                TransferItem msg = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
                if(msg != null) {
                    mFileListAdapter.updateItem(msg);
                    updateDownloadStatusUI(msg.mFileId);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null)
        {
            mPath = args.getString(KEY_PATH);
            mIsStackable = args.getBoolean(KEY_STACKABLE);
        }

        // The playback service interface is obtained once here and later used to enqueue and play
        // cloud queue entries.
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    /**
     * Row download button handler. The button's parent is the row view, so getPositionForView
     * gives the list position. Header rows are subtracted to get the adapter index. For example,
     * with one header a row at list position 3 is adapter index 2. invalidateListView still takes
     * the raw list position.
     */
    private View.OnClickListener mOnClickDownloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mPtrListView.getRefreshableView().getPositionForView((View) v.getParent());

            checkNetworkAndDownload(position - mPtrListView.getRefreshableView().getHeaderViewsCount());

            if (v instanceof G20ProgressWheel) {
                G20ProgressWheel view = (G20ProgressWheel) v;
                view.setTransferring(true);
            }
            // Redraws the tapped row at once so the wheel shows the transferring state without
            // waiting for a broadcast.
            invalidateListView(position);
        }
    };

    /**
     * Row cancel button handler. getItemAtPosition takes the list position directly, so no header
     * adjustment is needed here. The transfer record is looked up by the Dropbox file id, and only
     * its first row is cancelled.
     */
    private View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = mPtrListView.getRefreshableView().getPositionForView((View) v.getParent());
            FileMetadata metadata = ((FileMetadata) mPtrListView.getRefreshableView().getItemAtPosition(position));
            String entryId = metadata.getId();
            Cursor cursor = TransferUtils.getTransferItemByFileId(getActivity(), entryId);
            if(cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    TransferUtils.cancelTransferItem(getActivity(), new TransferItem(cursor));
                }
                // The cursor is closed whether or not a row was found.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

            // Resets the wheel locally so the row shows idle even before the transfer service
            // confirms the cancel.
            if (v instanceof G20ProgressWheel) {
                G20ProgressWheel view = (G20ProgressWheel) v;
                view.setTransferring(false);
                view.initializedValues();
                view.stopSpinning();
            }
            invalidateListView(position);
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        super.onCreateView(inflater, container, bundle);
        this.mInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_cloud_menu_list, container, false);

        // Up navigation is ignored in action mode so that selection state is never lost by leaving
        // the folder.
        mPathViewManager = new PathViewManager(mContext, view.findViewById(R.id.layout_path));
        mPathViewManager.setOnUpNavigateListener(new PathViewManager.OnUpNavigateListener()
        {
            @Override
            public void onUpNavigate()
            {
                if (false == isActionMode())
                {
                    loadParentFolder();
                }
            }
        });

        // The raw path is shown first and replaced in two cases. An empty path is shown as "/". A
        // path under "/GomAudio/" gets its first 10 characters, which are exactly that prefix,
        // replaced, so "/GomAudio/Music/a" is shown as "/GOMAudio/Music/a".
        mPathViewManager.setPath(mPath);
        if (TextUtils.isEmpty(mPath)) {
            mPathViewManager.setPath("/");
        } else {
            if (mPath.startsWith("/GomAudio/")) {
                try {
                    String displayPath = mPath.substring(10);
                    displayPath = "/GOMAudio/" + displayPath;
                    mPathViewManager.setPath(displayPath);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // The up button is enabled here and disabled only while action mode is active.
        mPathViewManager.setEnableUpButton(true);
        mPathViewManager.setVisibleUpButton(mIsStackable);

        mPtrListView = view.findViewById(R.id.ptr_listview);
        // The adapter is built together with the list view and wired to the row download and
        // cancel handlers defined above.
        mFileListAdapter = new DropBox2FileListAdapter(getActivity(), mPtrListView);
        mFileListAdapter.setOnDownloadListener(mOnClickDownloadListener);
        mFileListAdapter.setOnCanelListener(mOnClickCancelListener);

        mLoadView = view.findViewById(R.id.layout_load);

        mErrorViewWrapper = new ErrorViewWrapper(mContext, view.findViewById(R.id.layout_error));
        mErrorViewWrapper.setErrorImage(R.drawable.img_no_music);
        mErrorViewWrapper.setTitle(R.string.common_text_empty_songs);
        mErrorViewWrapper.setDescription(R.string.dropbox_empty_list_description);
        // The error view serves as the list's empty view, so it appears whenever the adapter has
        // no rows.
        mPtrListView.setEmptyView(mErrorViewWrapper.getView());

        mPtrListView.setAdapter(mFileListAdapter);
        mPtrListView.setOnRefreshListener(this);
        // Only pulling from the top refreshes, which is why onPullUpToRefresh can stay empty.
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mPtrListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
        mPtrListView.setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));

        // Updates the pull header labels just before a pull shows. Other pull states return early,
        // so labels are rebuilt only while the user is pulling or overscrolling.
        mPtrListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                if (state != PullToRefreshBase.State.PULL_TO_REFRESH && state != PullToRefreshBase.State.OVERSCROLLING) {
                    return;
                }

                StringBuilder sb = new StringBuilder();
                String releaseLabel = getString(R.string.common_text_list_update);

                String subReleaseLabel = null;
                // The last-update time is the one loadFolderItems stores under key 1 when it
                // requests a listing. A stored value of 0 or less means no listing has been
                // requested, and then no subtitle is shown.
                long remoteUpdate = GomAudioPreferences.getCloudLastUpdateTime(getActivity(), 1);
                if (remoteUpdate > 0) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    Date lastUpdate = new Date(remoteUpdate);
                    subReleaseLabel = sb.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(format.format(lastUpdate)).toString();
                }

                ILoadingLayout loadingLayout = mPtrListView.getLoadingLayoutProxy();
                if (!TextUtils.isEmpty(subReleaseLabel)) {
                    loadingLayout.setLastUpdatedLabel(subReleaseLabel);
                    loadingLayout.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
                    loadingLayout.setHeaderTextSize(14);
                    loadingLayout.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
                    loadingLayout.setSubHeaderTextSize(10);
                }
                loadingLayout.setPullLabel(releaseLabel);
                loadingLayout.setReleaseLabel(releaseLabel);
            }
        });

        mPtrListView.setOnItemClickListener(new ListViewItemClickListener());

        LinearLayout vgCommandBar = view.findViewById(R.id.ll_commandbar);
        // The command bar is created here but is only enabled in action mode, through
        // updateActionModeCommandButton.
        setCommandBarLayout(vgCommandBar);

        /**
         * CommandButton 추가
         */
        initializeCommandButton();

        return view;
    }

    /**
     * Clears existing buttons first, so calling this again never adds duplicates. The button ids
     * are the CMDBAR_ constants that onCommandButtonClicked switches on.
     */
    private void initializeCommandButton()
    {
        removeAllCommandButton();

        addCommandButton(newCommandButton(CMDBAR_DELETE, getString(R.string.common_text_delete), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(CMDBAR_PLAY,  getString(R.string.common_text_menu_long_play),  R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(CMDBAR_DOWNLOAD,  getString(R.string.common_text_menu_long_cloud_download),  R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceStateBundle)
    {
        super.onActivityCreated(savedInstanceStateBundle);

        // Starts a listing only when the adapter holds no rows.
        if (mFileListAdapter.getCount() == 0)
        {
           loadFolderItems();
        }
        // Applies the current orientation to the pull header, since onConfigurationChanged only
        // fires on later changes.
        changeOrientation(Utils.isLandscape(getActivity()));
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The context menu and the broadcast receiver are registered here and undone in onPause,
        // so list updates and long presses happen only while the fragment is resumed. Registration
        // errors are swallowed.
        registerForContextMenu(mPtrListView.getRefreshableView());

        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        } catch(Exception ex) {}
    }

    @Override
    public void onPause()
    {
        unregisterForContextMenu(mPtrListView.getRefreshableView());
        try {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch(Exception ex) {}

        super.onPause();
    }

    /**
     * Rebinds the visible rows that show fileId. Nothing is done while the fragment is not resumed
     * or while any loader is running, because the adapter contents may be about to change.
     */
    private void updateDownloadStatusUI(String fileId) {

        if(isResumed() == false) {
            return;
        }

        ListView _listView = mPtrListView.getRefreshableView();
        int start   = _listView.getFirstVisiblePosition();
        int end     = _listView.getLastVisiblePosition();
        for(int i = start; i <= end; i++)
        {
            if(getLoaderManager().hasRunningLoaders() == true) {
                break;
            }

            // Only file rows have an id to match; folder rows and headers are skipped.
            if (_listView.getItemAtPosition(i) instanceof FileMetadata && ((FileMetadata) _listView.getItemAtPosition(i)).getId().equals(fileId)) {
                // The child index is relative to the first visible row. For example, if the first
                // visible row is 4 and i is 6, the child is 2. Passing that child as the convert
                // view makes getView rebind the existing row in place.
                final int ui_index = i - start;
                View uiview = _listView.getChildAt(ui_index);
                _listView.getAdapter().getView(i, uiview, _listView);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // Converts the list position to an adapter index. A negative value means a header row was
        // pressed, and no menu is built for it.
        final int ST_POS    = info.position - mPtrListView.getRefreshableView().getHeaderViewsCount();
        if (ST_POS < 0)
        {
            return;
        }

        // Folders get no context menu, and none is shown in action mode, so menu actions only ever
        // see files.
        if (mFileListAdapter.getItem(ST_POS) instanceof FolderMetadata || isActionMode())
        {
            return;
        }

        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_longclick_dropbox, menu);

        menu.setHeaderTitle(mFileListAdapter.getItem(ST_POS).getName());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // Adapter index of the pressed row, computed the same way as in onCreateContextMenu.
        final int ST_POS = info.position - mPtrListView.getRefreshableView().getHeaderViewsCount();

        switch (item.getItemId())
        {
            case R.id.action_delete:
                showDeleteConfirmDlg(ST_POS);
                return true;
            case R.id.action_download:
                checkNetworkAndDownload(ST_POS);
                return true;
            case R.id.action_play:
                checkNetworkAndPlay(ST_POS);
        }

        return super.onContextItemSelected(item);
    }

    //
    // OnOptionsItemSelected
    // returns true if the app handles the event
    //
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handles the select action only when this fragment is visible to the user. Without a
        // network the list is emptied and the event is consumed. With no rows, action mode does
        // not start and the event goes to the superclass.
        if (getUserVisibleHint() == true && item.getItemId() == R.id.action_select)
        {
            if (Utils.isNetworkAvailable(getActivity()) == false)
            {
                mFileListAdapter.clear();
                return true;
            }

            if (this.mFileListAdapter.getCount() > 0)
            {
                startActionMode();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //-----------------------------------------
    // Loader<T> Overrides
    //-----------------------------------------

    @Override
    public Loader<T> onCreateLoader(int loaderId, Bundle bundle)
    {
        // Every loader start hides the list behind the loading view. onLoadFinished shows the list
        // again.
        setListShown(false);	// loading..

        switch (loaderId)
        {
        case FILE_LIST_LOADER:
            return (Loader<T>) new DropBox2FilesLoader(getActivity(), mPath);

        case DELETE_LOADER:
            // The bundle key matches the one written by deleteItem and deleteSelectedFile.
            String[] entryPathArray = bundle.getStringArray("entry_path_array");
            return (Loader<T>) new DropBox2DeleteLoader(getActivity(), entryPathArray);
        }
        // Unknown loader ids yield no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T data)
    {
        // Stops the pull-to-refresh spinner for both loaders before their results are handled.
        mPtrListView.onRefreshComplete();
        final int loadId = loader.getId();
        switch (loadId)
        {
        case FILE_LIST_LOADER:
            ListFolderResult result = (ListFolderResult)data;
            // A null result or null entry list shows the list again without changing its rows.
            if(null == result)
            {
                setListShown(true);
                return;
            }

            List<Metadata> results = result.getEntries();
            if(null == results)
            {
                setListShown(true);
                return;
            }

            // Runs backwards so that remove(i) only shifts entries that have already been checked.
            // Folders are always kept, and files are kept only if their extension is a supported
            // audio type.
            for (int i = results.size() - 1; i >= 0; i--)
            {
                Metadata metaData = results.get(i);
                LogManager.d(TAG, "onLoadFinished:" + metaData.toStringMultiline());

                if (metaData instanceof FileMetadata)
                {
                    if (false == CloudSupportedFormat.isAvailableAudioExtension(results.get(i).getName()))
                    {
                        results.remove(i);
                    }
                }
            }
            // Both sorts are stable, so sorting by name and then by folder-first gives folders
            // before files, each group in name order. For example, [b.mp3, Zed/, a.mp3, Art/]
            // becomes [Art/, Zed/, a.mp3, b.mp3].
            Collections.sort(results, new NameCompare());
            Collections.sort(results, new DirCompare());

            // The rows are replaced wholesale, so a reload never leaves stale entries behind.
            mFileListAdapter.clear();
            mFileListAdapter.addAll(results);
            setListShown(true);
            break;

        case DELETE_LOADER:
            // After a delete the whole folder is fetched again rather than removing rows locally,
            // and the delete result itself is not examined.
            mFileListAdapter.clear();
            loadFolderItems();
            break;
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader)
    {
    }

    //-----------------------------------------
    // AbsActionModeFragmentCompat Overrides
    //-----------------------------------------

    @Override
    public boolean onActionItemClicked(ActionMode action, MenuItem item)
    {
        if (item.getItemId() == R.id.action_close)
        {
            finishActionMode();
            return true;
        }

        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode action, Menu menu)
    {
        // Entering action mode resets the selection and turns off both up navigation and
        // pull-to-refresh. This keeps selected positions valid, because the list cannot change
        // underneath them.
        setActionModeTitle(R.string.actionbar_title_list_all);

        final MenuInflater inflater = action.getMenuInflater();
        inflater.inflate(R.menu.menu_actionmode_close, menu);

        updateActionModeCommandButton();

        mFileListAdapter.setActionMode(true);
        mFileListAdapter.removeSelection();
        mFileListAdapter.notifyDataSetChanged();

        mPathViewManager.setEnableUpButton(false);
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode action)
    {
        // Reverses onCreateActionMode: leaves selection mode, re-enables up navigation and
        // pull-to-refresh, and resets the select-all icon to unchecked.
        mFileListAdapter.setActionMode(false);
        mFileListAdapter.removeSelection();
        mPathViewManager.setEnableUpButton(true);
        mFileListAdapter.notifyDataSetChanged();
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode action, Menu menu)
    {
        setActionModeTitle(R.string.actionbar_title_list_all);

        updateActionModeCommandButton();

        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);

        // Returning false tells the action mode framework that the menu was not changed here.
        return false;
    }

    //-----------------------------------------
    // AbsActionModeFragmentCompat Overrides
    //-----------------------------------------

    @Override
    public void onCommandButtonClicked(int buttonId)
    {
        // An empty selection only shows a toast. Otherwise delete always asks for confirmation,
        // play starts at once, and download asks only when not on Wi-Fi.
        if (mFileListAdapter.getSelectedCount() == 0)
        {
            Toast.makeText(getActivity(), R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (buttonId)
        {
            case CMDBAR_DELETE:
                showDeleteItemsConfirmDlg();
                break;
            case CMDBAR_PLAY:
                checkNetworkAndPlaySelectedItems();
                break;
            case CMDBAR_DOWNLOAD:
                checkNetworkAndDownloadSelectedItems();
                break;
            default:
                finishActionMode();
                break;
        }
    }

    /**
     * The done button toggles select-all instead of closing action mode.
     */
    @Override
    public android.view.View.OnClickListener getDoneButtonListener()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleSelect();
            }
        };
    }

    //-----------------------------------------
    // ConfirmDialogListener Overrides
    //-----------------------------------------

    @Override
    public void onRightButtonClick(int requestCode)
    {
        // A pending single row means a context-menu or row-button dialog opened this result. Its
        // request code is matched against CMDBAR_ values. Otherwise the result belongs to a
        // multi-select dialog and is matched against the CONFIRM_ selected-items codes.
        if(mContextMenuSelectedItem > -1)
        {
            if(requestCode == CMDBAR_DELETE) {
                deleteItem(mContextMenuSelectedItem);
            } else if(requestCode == CMDBAR_PLAY) {
                playItem(new int[]{mContextMenuSelectedItem});
            } else if(requestCode == CMDBAR_DOWNLOAD) {
                downloadItem(new int[]{mContextMenuSelectedItem});
            }
        }
        else
        {
            if (requestCode == CONFIRM_DELETE_SELECTED_ITEMS)
            {
                deleteSelectedFile();
            } else if (requestCode == CONFIRM_PLAY_SELECTED_ITEMS) {
                playSelectedFile();
            } else if (requestCode == CONFIRM_DOWNLOAD_SELECTED_ITEMS) {
                downloadSelectedFile();
            }
        }
        mContextMenuSelectedItem = -1;
    }

    @Override
    public void onLeftButtonClick(int requestCode)
    {
        mContextMenuSelectedItem = -1;
    }

    @Override
    public void onConfirmCancelled(int requestCode)
    {
        mContextMenuSelectedItem = -1;
    }

    //-----------------------------------------
    // Implementation
    //-----------------------------------------

    private void showDeleteConfirmDlg(final int pos)
    {
        // The row is remembered so that onRightButtonClick can act on it after the dialog closes.
        mContextMenuSelectedItem = pos;
        FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE,
                                        R.string.common_text_notification, R.string.dropbox_dialog_delete_file);
    }

    private void showDeleteItemsConfirmDlg()
    {
        FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE_SELECTED_ITEMS,
                R.string.common_text_notification, R.string.dropbox_dialog_delete_file);
    }

    /**
     * Deletes one entry through the delete loader. restartLoader discards any earlier delete
     * loader along with its path array.
     */
    private void deleteItem(int pos)
    {
        String[] entryPathArray = new String[1];
        entryPathArray[0] = mFileListAdapter.getItem(pos).getPathLower();

        Bundle args = new Bundle();
        args.putStringArray("entry_path_array", entryPathArray);
        getLoaderManager().restartLoader(DELETE_LOADER, args, this);
    }

    private void deleteSelectedFile()
    {
        // Selected positions are list positions, so the header count is subtracted from each
        // before reading paths from the adapter.
        int[] positions = mFileListAdapter.getSelectedItemPositions();

        String[] fileEntries = new String[positions.length];
        for (int i = 0; i < positions.length; i++)
        {
            fileEntries[i] = mFileListAdapter.getItem(positions[i] - mPtrListView.getRefreshableView().getHeaderViewsCount()).getPathLower();
        }
        Bundle args = new Bundle();
        args.putStringArray("entry_path_array", fileEntries);
        // The paths are read before finishActionMode because leaving action mode clears the
        // adapter's selection.
        finishActionMode();
        getLoaderManager().restartLoader(DELETE_LOADER, args, this);
    }

    /**
     * Downloads at once on Wi-Fi. On any other connection the row is parked and a confirm dialog
     * decides.
     */
    private void checkNetworkAndDownload(int pos)
    {
        if (Utils.isWifiConnected(getActivity()))
        {
            downloadItem(new int[]{pos});
        } else {
            mContextMenuSelectedItem = pos;
            FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_MOBILE_NETWORK_DOWNLOAD,
                    R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
        }
    }

    private void checkNetworkAndDownloadSelectedItems()
    {
        if (Utils.isWifiConnected(getActivity()))
        {
            downloadSelectedFile();
        } else {
            FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DOWNLOAD_SELECTED_ITEMS,
                    R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
        }
    }

    /**
     * Converts the selected list positions to adapter indexes in place. For example, with one
     * header the positions [1, 3] become [0, 2]. The conversion and the download both run before
     * finishActionMode clears the selection.
     */
    private void downloadSelectedFile()
    {
        int[] positions = mFileListAdapter.getSelectedItemPositions();

        // 편집모드에서 선택된 인덱스와 목록을 표시하기 위한 데이터셋은 차이가 있음.
        int len = positions.length;
        int headerCount = mPtrListView.getRefreshableView().getHeaderViewsCount();
        for(int i = 0; i < len; i++) {
            positions[i] = positions[i] - headerCount;
        }

        downloadItem(positions);
        finishActionMode();
    }

    /**
     * Plays without any network check or dialog.
     */
    private void checkNetworkAndPlay(int position)
    {
        playItem(new int[] {position});
    }

    private void checkNetworkAndPlaySelectedItems()
    {
        playSelectedFile();
    }

    /**
     * Same header adjustment as downloadSelectedFile; the positions are handed to playItem before
     * action mode ends.
     */
    private void playSelectedFile()
    {
        int[] positions = mFileListAdapter.getSelectedItemPositions();

        // 편집모드에서 선택된 인덱스와 목록을 표시하기 위한 데이터셋은 차이가 있음.
        int len = positions.length;
        int headerCount = mPtrListView.getRefreshableView().getHeaderViewsCount();
        for(int i = 0; i < len; i++) {
            positions[i] = positions[i] - headerCount;
        }

        playItem(positions);
        finishActionMode();
    }

    /**
     * The list is emptied first, so the empty view can appear until the new listing arrives.
     */
    private void refreshFolder()
    {
        mFileListAdapter.clear();
        loadFolderItems();
    }

    private void loadFolderItems()
    {
        // The time is recorded before the loader starts, so the pull header later shows when the
        // last listing was requested. No listing is requested without an access token.
        GomAudioPreferences.setCloudLastUpdateTime(getActivity(), 1, System.currentTimeMillis());
        if(DropBox2Utils.hasAccessToken() == true)
            getLoaderManager().restartLoader(FILE_LIST_LOADER, null, this);
    }

    /**
     * Returns whether a back stack entry was popped. The root folder has none, so up navigation
     * from it does nothing.
     */
    private boolean loadParentFolder()
    {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0)
        {
            getFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Opens the folder as a new stackable fragment in the same container and adds it to the back
     * stack, which loadParentFolder later pops.
     */
    private void loadChildFolder(Metadata folder)
    {
        FragmentDropBox2List<?> fragment = FragmentDropBox2List.newInstance(folder.getPathDisplay(), true);

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        ft.replace(R.id.frm_fragment_dropbox2_contents, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * After flipping all selections, the title, checkbox icon and command buttons are refreshed so
     * that all three match the new count.
     */
    private void toggleSelect()
    {
        mFileListAdapter.toggleAllSelection();

        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    /**
     * Shows the count followed by a suffix string, for example "3" plus the suffix when three rows
     * are selected. The default title returns when the count reaches zero.
     */
    private void updateActionModeTitle()
    {
        if (isActionMode() == true)
        {
            if (mFileListAdapter.getSelectedCount() > 0)
            {
                setActionModeTitle(String.valueOf(mFileListAdapter.getSelectedCount()) + getString(R.string.action_edit_selected_display));
            }
            else
            {
                setActionModeTitle(R.string.actionbar_title_list_all);
            }
        }
    }

    private void updateActionModeToggleButton()
    {
        if(mFileListAdapter.isAllSelected())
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
        if(mFileListAdapter.getSelectedCount() > 0)
        {
            setCommandButtonEnabled(true);
        }
        else
        {
            setCommandButtonEnabled(false);
        }
    }

    /**
     * Takes adapter indexes and casts every entry to FileMetadata. Files that are waiting or
     * transferring, or that already have a local copy, are skipped with a toast. The rest go to
     * the shared-link task.
     */
    private void downloadItem(int[] positions)
    {
        int len= positions.length;
        Metadata[] entries = new Metadata[len];

        for(int i = 0; i < len; i++)
        {
            entries[i] = mFileListAdapter.getItem(positions[i]);
        }

        List<Metadata> list = new ArrayList<Metadata>();
        for(int i = 0; i < len; i++)
        {
            String entryId = ((FileMetadata)entries[i]).getId();
            if(TransferUtils.isWaitOrTransferringItem(mContext, entryId) == true)
            {
                String msg = String.format(getString(R.string.common_text_error_duplicate_transferring), entries[i].getName());
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
            else if(TextUtils.isEmpty(TransferUtils.getFileManagerLocalPath(mContext, entryId)) == false)
            {
                String msg = String.format(getString(R.string.common_text_error_duplicate_download), entries[i].getName());
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
            else
            {
                list.add(entries[i]);
            }
        }

        Metadata[] postItems = new Metadata[list.size()];
        for(int i = 0, size = list.size(); i < size; i++)
        {
            postItems[i] = list.get(i);
        }

        // The task runs with the shared-link client and reports the links through the listener.
        // Each link is paired with the metadata at the same index.
        DropBox2SharedLinkInfoAsyncTask task = new DropBox2SharedLinkInfoAsyncTask(getChildFragmentManager(), DropBox2ClientFactory.getClient().sharing(), postItems);
        task.setOnSharedLinkInfoListener(new DropBox2SharedLinkInfoAsyncTask.OnSharedLinkInfoListener()
        {
            @Override
            public void onLinkInfo(Metadata[] metadatas, String[] linkUrls)
            {
                // A null link array means no link was produced, and nothing is queued.
                if (linkUrls != null)
                {
                    for (int i = 0, length = linkUrls.length; i < length; i++)
                    {
                        FileMetadata fileMetadata = (FileMetadata)metadatas[i];
                        String fileId = fileMetadata.getId();
                        String title = metadatas[i].getName();
                        long fileSize = fileMetadata.getSize();
                        requestDownload(linkUrls[i], fileId, title, fileSize);
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Queues one download with the transfer service under the Dropbox file id. The current time in
     * milliseconds serves as the timestamp.
     */
    private void requestDownload(String downloadUrl, String entryId, String title, long size)
    {
        LogManager.e(TAG, "requestDownload " + downloadUrl + " ^ "+entryId + " ^ " + title);

        String timestamp = String.valueOf(System.currentTimeMillis());
        TransferItem item = new TransferItem(TransferItem.ItemType.TYPE_DROPBOX, 1, title, downloadUrl, 1, 0, "", timestamp, size, "", entryId, "", "", -1L);
        TransferUtils.addTransferItem(getActivity(), item);

        Utils.showCustomToast(mContext, mContext.getString(R.string.common_text_menu_long_cloud_download));
    }

    /**
     * Takes a list position that includes headers. Only a visible row is rebound, at child index
     * position minus the first visible position. For example, if the first visible position is 5
     * and position is 7, child 2 is rebound.
     */
    public void invalidateListView(int position) {
        ListView _listView = mPtrListView.getRefreshableView();

        if(position > -1 && _listView != null)
        {
            final int start = _listView.getFirstVisiblePosition();
            final int end = _listView.getLastVisiblePosition();
            final int ui_index = position;
            // vi 의 view 가 호출되어야 하는 위치가 화면안에 있을때
            if (position >= start && position <= end)
            {
                View uiview = _listView.getChildAt(ui_index - start);
                _listView.getAdapter().getView(position, uiview, _listView);
            }
        }
    }

    /**
     * Resolves shared links for the given adapter indexes and then queues each file in the cloud
     * play queue. Playback starts at the first file that gets a queue position. The method always
     * returns false.
     */
    private boolean playItem(final int[] itemPosition)
    {
        int len = itemPosition.length;
        final Metadata[] shareMetadata = new Metadata[len];
        for(int i = 0; i < len; i++) {
            shareMetadata[i] = mFileListAdapter.getItem(itemPosition[i]);
        }

        DropBox2SharedLinkInfoAsyncTask task = new DropBox2SharedLinkInfoAsyncTask(getChildFragmentManager(), DropBox2ClientFactory.getClient().sharing(), shareMetadata);
        task.setOnSharedLinkInfoListener(new DropBox2SharedLinkInfoAsyncTask.OnSharedLinkInfoListener()
        {
            @Override
            public void onLinkInfo(Metadata[] lowerPaths, String[] linkUrls)
            {
                for (Metadata metadataFile : lowerPaths)
                {
                    LogManager.i(TAG, "onLinkInfo lowerPaths:" + metadataFile.getPathLower());
                }
                LogManager.i(TAG, "----------------------------------");

                if (linkUrls != null)
                {
                    boolean isFirstPlay = true;

                    for (int i = 0, length = linkUrls.length; i < length; i++)
                    {
                        LogManager.d(TAG, "onLinkInfo linkUrls:" + linkUrls[i]);

                        int position = -1;
                        String entryId = ((FileMetadata)lowerPaths[i]).getId();
                        // A file without a playlist row is inserted and then enqueued at the end
                        // of the queue. If the insert returns null or an id of "-1", the loop
                        // stops and later files are not queued.
                        long playlistItemId = getPlaylistIdByFileId(entryId);
                        LogManager.d(TAG, "onLinkInfo playlistItemId:"+playlistItemId);
                        if(playlistItemId < 0) {
                            Uri newItem = insertCloudFileToPlaylist(lowerPaths[i], linkUrls[i]);
                            if (newItem != null && newItem.getLastPathSegment().equals("-1") == false) {
                                long item_id = Long.valueOf(newItem.getLastPathSegment());
                                mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{item_id});
                                position = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;
                                LogManager.e(TAG, " FragmentDropboxList 재생목록에 없음 " + newItem.getLastPathSegment() + " ^ " + item_id + " ^ " + mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) + " ^ " + position);
                            } else {
                                // 재생목록 DB에 추가하지 못함
                                break;
                            }
                        } else {
                            // A file already in the playlist reuses its queue position. It is
                            // enqueued at the end only when the queue is empty or does not hold
                            // it.
                            int queuePosition = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_CLOUD, playlistItemId);
                            int len  = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD);
                            position = queuePosition;
                            if(len <= 0 || queuePosition < 0) {
                                mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{ playlistItemId });
                                position = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;
                            }
                            LogManager.e(TAG, "FragmentDropboxList 재생목록에 있음 " + playlistItemId + " ^ " + queuePosition + " ^ " + len + " ^ " + position);
                        }

                        // If the file was downloaded earlier, its local path is written into the
                        // playlist row.
                        final String localPath = TransferUtils.getFileManagerLocalPath(mContext, entryId);
                        if(TextUtils.isEmpty(localPath) == false) {
                            TransferUtils.updateLocalPathOfPlayListTable(mContext, entryId, localPath);
                        }

                        // Only the first file with a valid position starts playback. Later files
                        // are just queued, so playing a multi-file selection begins with the
                        // earliest file that succeeds.
                        if (position >= 0 && isFirstPlay)
                        {
                            mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_CLOUD, position);
                            isFirstPlay = false;
                            if (mOpenPlayerOnPlay && getActivity() != null) {
                                Utils.popupPlayer(getActivity(), false);
                            }
                        }

                    }
                }
                else
                {
                    LogManager.e(TAG, "onLinkInfo Canceled");
                }
                // Cleared after every callback, including a cancelled one, so a later multi-select
                // play never opens the player.
                mOpenPlayerOnPlay = false;
            }
        });
        task.execute();

        return false;
    }

    /** Set by a tap on a file: the player opens when its shared link starts playing. */
    private boolean mOpenPlayerOnPlay;

    /**
     * Inserts a playlist row for the file into the Dropbox playlist of the current account and
     * returns the provider's URI for the new row. The download_id column receives the last segment
     * of the playlist URI. The date column receives the server modification time as Date.toString
     * text.
     */
    private Uri insertCloudFileToPlaylist(Metadata lowerPath, String linkUrl) {
        if(lowerPath == null) {
            return null;
        }

        Uri playlistUri = GomCloudStore.DropBox.Playlist.getContentUri(GomCloudStore.getAccount(mInflater.getContext(), GomCloudStore.TYPE_DROPBOXE));
        ContentResolver resolver = getActivity().getContentResolver();

        ContentValues values = new ContentValues();
        FileMetadata fileMetadata = (FileMetadata)lowerPath;
        values.put("file_id", fileMetadata.getId());
        values.put("title", lowerPath.getName());
        values.put("type", 3);
        values.put("size", fileMetadata.getSize());
        values.put("date", fileMetadata.getServerModified().toString());
        values.put("download_id", playlistUri.getLastPathSegment());
        values.put("streaming_path", linkUrl);
        LogManager.i(TAG, "insertCloudFileToPlaylist:"+values.toString());

        return resolver.insert(playlistUri, values);
    }

    /**
     * Returns the playlist row id for a Dropbox file id, or -1 when there is no match or the query
     * fails. If several rows match, the id of the last one is returned.
     */
    private long getPlaylistIdByFileId(String fileId)
    {
        String[] PROJECTION = {
                "_id",
                "file_id",
                "title",
                "type",
                "size",
                "thumbnail",
                "date"
        };

        String accountId = GomCloudStore.getAccount(mInflater.getContext(), GomCloudStore.TYPE_DROPBOXE);
        // The file id is embedded inside single quotes in the selection string. Each apostrophe is
        // replaced first so the quoted literal stays intact.
        fileId = fileId.replace("\'", "&apos;");

        // Without a Dropbox account there is no playlist to query, and the method throws rather
        // than returning -1.
        if (accountId == null)
            throw new NullPointerException("DropBox session key is not exists");

        long fileIdIndex = -1;
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(GomCloudStore.DropBox.Playlist.getContentUri(accountId), PROJECTION, "file_id = '" + fileId + "'", null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    fileIdIndex = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                } while(cursor.moveToNext());
            }
        } catch(Exception ex) {}
        finally {
            if (cursor != null)
                cursor.close();
        }

        return fileIdIndex;
    }

    /**
     * The list and the loading view are always toggled together, so only one of them is visible at
     * a time.
     */
    private void setListShown(boolean isShown) {
        if (isShown) {
            mPtrListView.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        }else {
            mPtrListView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the top clears the rows and requests a fresh listing.
        refreshFolder();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * In action mode a tap toggles the row's selection and refreshes the action-mode UI. Otherwise
     * a folder opens as a child fragment and a file starts playing. Any exception from the tap is
     * swallowed.
     */
    private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            final int ST_POS = position - mPtrListView.getRefreshableView().getHeaderViewsCount();
            LogManager.e(TAG, "ListViewItemClickListener onItemClick position "+ST_POS);
            try {
                if (isActionMode() == true) {
                    // toggleSelection receives the raw list position, which matches what
                    // getSelectedItemPositions later returns and what callers adjust for headers.
                    mFileListAdapter.toggleSelection(mPtrListView.getRefreshableView(), position);
                    updateActionModeTitle();
                    updateActionModeToggleButton();
                    updateActionModeCommandButton();
                } else {

                    Metadata folder = mFileListAdapter.getItem(ST_POS);
                    if (folder instanceof FolderMetadata) {
                        loadChildFolder(folder);
                    } else {
                        // The shared link arrives later, so the player opens once playback starts.
                        mOpenPlayerOnPlay = true;
                        playItem(new int[] {ST_POS});
                    }
                }
            } catch(Exception ex) {}
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Any orientation other than portrait, including undefined, is treated as landscape.
        boolean isLandscape = true;
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            isLandscape = false;
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
        }
        else
        {
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        }

        changeOrientation(isLandscape);
    }

    /**
     * Casts to LoadingLayoutProxy to reach changeOrientation. Any failure, including a failed
     * cast, is only printed, so the header keeps its previous layout.
     */
    private void changeOrientation(boolean isLandscape){
        try{
            if (null != mPtrListView)
            {
                LoadingLayoutProxy loadingProxy = (LoadingLayoutProxy) mPtrListView.getLoadingLayoutProxy();
                if (null != loadingProxy)
                {
                    loadingProxy.changeOrientation(isLandscape);
                }
            }
        }catch(Exception error){
            error.printStackTrace();
        }
    }

    /**
     * Uses String.compareTo, which is case-sensitive, so all uppercase names sort before lowercase
     * ones: "Zed" comes before "apple".
     */
    public static class NameCompare implements Comparator<Metadata>
    {
        public int compare(Metadata a, Metadata b)
        {
            return a.getName().compareTo(b.getName());
        }
    }

    /**
     * Orders folders before files and treats two entries of the same kind as equal. Because of
     * that, a stable sort keeps their earlier name order.
     */
    public static class DirCompare implements Comparator<Metadata>
    {
        public int compare(Metadata a, Metadata b)
        {
            boolean a_is_folder = (a instanceof FolderMetadata);
            boolean b_is_folder = (b instanceof FolderMetadata);
            if (a_is_folder == b_is_folder)
            {
                return 0;
            }
            return (a_is_folder) ? -1 : 1;
        }
    }
}
