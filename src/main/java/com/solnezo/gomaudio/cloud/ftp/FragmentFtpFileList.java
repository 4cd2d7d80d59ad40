/*
 * Shows one remote FTP directory as a pull-to-refresh list and lets the user open subfolders and
 * play, download or delete files. Connection settings arrive as arguments and are kept in an
 * FTPSite. requestFtpList runs an FtpConnectTask, and its completion listener sorts the result
 * folders-first by name and fills the adapter. Opening a folder pushes a new instance, flagged
 * through the static mIsPush, and each listing overwrites the static mRemotePath that later builds
 * every file path. Deletes run on worker threads over the task's FTP client and post a refresh
 * back through mHandler, while action mode narrows the list to files for multi-select commands.
 */
package com.solnezo.gomaudio.cloud.ftp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.commons.net.ftp.FTPFile;

/**
 * Implements the confirm-dialog callbacks for both delete prompts and the pull-to-refresh listener
 * for the list.
 */
public class FragmentFtpFileList extends AbsActionModeFragmentCompat implements Constants, FragmentDialogConfirm.ConfirmDialogListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = "FragmentFtpFileList";
    /**
     * Request ids for the confirm dialog. CONFIRM_DELETE is the single-file prompt from the
     * context menu and CONFIRM_DELETE_SELECTED_ITEMS the action-mode prompt; onRightButtonClick
     * tells them apart.
     */
    private static final int CONFIRM_DELETE = 100;
    /**
     * Ids of the three action-mode command buttons, matched in onCommandButtonClicked.
     */
    private static final int ID_COMMAND_PLAY = 220;
    private static final int ID_COMMAND_DELETE = 200;
    private static final int ID_COMMAND_DOWNLOAD = 210;
    private static final int CONFIRM_DELETE_SELECTED_ITEMS = 110;

    /**
     * Adapter position of the file whose context-menu delete awaits confirmation; -1 means none,
     * and every dialog outcome resets it.
     */
    private int mContextMenuSelectedItem = -1;
    private View mLoadView;
    private PathViewManager mPathViewManager;
    /**
     * Connection settings built in onCreate and handed to each FtpConnectTask; its mSiteAddr is
     * compared with mServerAddress to choose what a refresh lists.
     */
    private FTPSite mFtpSite;

    private ErrorViewWrapper mErrorViewWrapper;
    private PullToRefreshListView mPtrListView;
    private FtpFileListAdapter mFileListAdapter;
    private Handler mHandler = new Handler();

    /**
     * Static, so shared by every instance: openDirectory sets mIsPush before pushing a child, and
     * the child's onCreateView consumes it to list its own FTP_URL.
     */
    private static boolean mIsPush;
    /**
     * Also static; set from the FTP_LOGIN argument or when the back stack is empty, it makes
     * onCreateView and refreshes request the null listing.
     */
    private static boolean mIsStart;

    private String mServerAddress = null;
    /**
     * mCompletedDeleteCount counts successful deletes of the current batch and mRequestDeleteCount
     * holds the batch size; a refresh is posted when they become equal.
     */
    private int mCompletedDeleteCount;
    private int mServerPort;
    /**
     * Index into R.array.ftp_encoding_values, resolved to the encoding name in onCreate.
     */
    private int mServerEncoded;
    private int mRequestDeleteCount;
    private boolean mIsActivemode;
    private String mId = null;
    private String mPassword = null;
    private FragmentDialogConfirmCompat fragmentErrorDialog = null;
    private FragmentDialogConfirmCompat wifiConnectCheckDlg = null;
    /**
     * Latest listing task. deleteFile reuses its FTP client, and requestFtpList detaches an older
     * task from the listener before starting a new one.
     */
    private FtpConnectTask mFtpConnectTask;
    /**
     * Directory of the last successful listing, shared by all instances; convertTargetUrl and item
     * clicks join file names to it.
     */
    private static String mRemotePath;
    /**
     * Unsorted result of the last successful listing; the start and end of action mode rebuild the
     * displayed lists from it.
     */
    private ArrayList<FTPFile> mFileList;
    private NetworkMonitor mNetworkMonitor;
    private AudioServiceInterface mInterface;
    private boolean mIsRootFolder;
    private ArrayList<FTPFile> mOrigFileList = new ArrayList<>();
    /**
     * mSortedFileList mirrors the adapter order, so adapter positions and SparseBooleanArray keys
     * index it directly.
     */
    private ArrayList<FTPFile> mSortedFileList = new ArrayList<>();
    /**
     * Checked files in descending list position, rebuilt by updateActionModeTitle; playItem and
     * downloadFile reverse it back to ascending order.
     */
    private ArrayList<FTPFile> mSelectedFileList = new ArrayList<>();

    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();

        if (arguments != null) {
            // All connection values come from the arguments. openDirectory passes the same keys to
            // child instances except FTP_LOGIN and FTP_IS_ROOT_FOLDER, which then default to
            // false.
            mServerAddress = arguments.getString("FTP_URL");
            mId = arguments.getString("FTP_ID");
            mPassword = arguments.getString("FTP_PASSWORD");
            mServerPort = arguments.getInt("FTP_PORT");
            mServerEncoded = arguments.getInt("FTP_ENCODED");
            mIsActivemode = arguments.getBoolean("FTP_MODE");
            mIsStart = arguments.getBoolean("FTP_LOGIN", false);
            mIsRootFolder = arguments.getBoolean("FTP_IS_ROOT_FOLDER", false);

            mFtpSite = new FTPSite();

            // The site address comes from the stored property, not from the arguments. FTP_URL may
            // be a subdirectory path, and refreshes compare it with this value to detect the root.
            // A root listing opened from a saved server makes that server the current site.
            if (mIsRootFolder)
                FtpUtils.putPropertyString(getActivity().getApplication(), "ftp_site", mServerAddress);
            String siteadder = FtpUtils.getPropertyString(getActivity().getApplication(), "ftp_site", "");

            mFtpSite.mSiteAddr = siteadder;
            mFtpSite.mSitePort = mServerPort;
            mFtpSite.mIsActiveMode = mIsActivemode;
            mFtpSite.mUsername = mId;
            mFtpSite.mPassword = mPassword;
            mFtpSite.mSiteEncodingIndex = mServerEncoded;
            // The encoding index must lie inside the string array's bounds, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            mFtpSite.mSiteEncoding = getResources().getStringArray(R.array.ftp_encoding_values)[mFtpSite.mSiteEncodingIndex];
        }

        LogManager.d(TAG, "onCreate :" + mServerAddress +" mIsStart:" +mIsStart + " mFtpSite.mSiteAddr:"+mFtpSite.mSiteAddr);

        // onDestroy tears this monitor down again through the static NetworkMonitor.destroy.
        mNetworkMonitor = NetworkMonitor.getInstance(getActivity());
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_cloud_menu_list, null);

        // The inflater's context is kept in mContext for the listing task, toasts and transfer
        // lookups that run later, outside this method.
        mContext = inflater.getContext();
        mPathViewManager = new PathViewManager(mContext, view.findViewById(R.id.layout_path));
        // The path bar shows this instance's FTP_URL. Its up button pops this fragment, and it is
        // hidden for a root folder.
        mPathViewManager.setPath(mServerAddress);
        mPathViewManager.setOnUpNavigateListener(new PathViewManager.OnUpNavigateListener() {
            @Override
            public void onUpNavigate() {
                // Action Mode 일 때는 버튼 비활성
                if (!isActionMode()) {
                    FragmentUtil.popFragment(getFragmentManager());
                }
            }
        });
        mPathViewManager.setEnableUpButton(true);
        mPathViewManager.setVisibleUpButton(!mIsRootFolder);

        mPtrListView = view.findViewById(R.id.ptr_listview);
        mLoadView = view.findViewById(R.id.layout_load);

        mErrorViewWrapper = new ErrorViewWrapper(mContext, view.findViewById(R.id.layout_error));
        mErrorViewWrapper.setErrorImage(R.drawable.img_no_music);
        mErrorViewWrapper.setTitle(R.string.common_text_empty_songs);
        mErrorViewWrapper.setDescription(R.string.ftp_empty_folder_list_description);
        // The error wrapper doubles as the list's empty view, so an empty directory shows the
        // empty-songs message.
        mPtrListView.setEmptyView(mErrorViewWrapper.getView());

        mFileListAdapter = new FtpFileListAdapter(getActivity(), this);
        mPtrListView.setAdapter(mFileListAdapter);
        mPtrListView.setOnRefreshListener(this);
        // Only pulling from the top refreshes, which is why onPullUpToRefresh does nothing.
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
        mPtrListView.setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
        mPtrListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The header labels are rebuilt each time a pull starts, so the last-update time
                // reflects the latest requestFtpList, which stores it under key 5.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH ||
                        state == PullToRefreshBase.State.OVERSCROLLING) {
                    StringBuilder builder = new StringBuilder();
                    String sLabel = getString(R.string.common_text_list_update);
                    String lastUpdateTime = null;

                    // Key 5 is the slot requestFtpList writes to. A non-positive value leaves the
                    // last-updated label and its styling untouched.
                    long lTime = GomAudioPreferences.getCloudLastUpdateTime(getActivity(), 5);
                    if (lTime > 0) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        Date resultTime = new Date(lTime);
                        lastUpdateTime = builder.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(dateFormat.format(resultTime)).toString();
                    }

                    ILoadingLayout proxy = mPtrListView.getLoadingLayoutProxy();
                    if (!TextUtils.isEmpty(lastUpdateTime)) {
                        proxy.setLastUpdatedLabel(lastUpdateTime);
                        proxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
                        proxy.setHeaderTextSize(14);
                        proxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
                        proxy.setSubHeaderTextSize(10);
                    }

                    proxy.setPullLabel(sLabel);
                    proxy.setReleaseLabel(sLabel);
                }
            }
        });

        mPtrListView.setOnItemClickListener(mItemClickListener);

        final String url;

        // Chooses what to list. A login start or an empty back stack requests null, the same value
        // refreshes use for the site address itself. A pushed child, or any fragment while the
        // stack is non-empty, lists its own FTP_URL. Both flags are static, so mIsStart and
        // mIsPush are cleared after use, and the last branch sets mIsStart so later refreshes keep
        // requesting null.
        if (mIsStart) {
            url = null;
            mIsStart = false;
        } else if (mIsPush) {
            url = mServerAddress;
            mIsPush = false;
        } else if (FragmentUtil.getFragmentcount(getFragmentManager()) > 0) {
            url = mServerAddress;
        } else {
            url = null;
            mIsStart = true;
        }

        // The first listing starts before the view is returned, and setListShown immediately swaps
        // in the loading view.
        requestFtpList(url);

        LinearLayout commandBarContainer = view.findViewById(R.id.ll_commandbar);

        // The command bar built here is the one onCommandButtonClicked serves during action mode.
        setCommandBarLayout(commandBarContainer);

        initializeCommandButton();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final AppCompatActivity actionBar = (AppCompatActivity) getActivity();

        actionBar.setTitle(R.string.ftp_title);

        // Applies the current orientation to the pull header once; onConfigurationChanged only
        // covers later rotations.
        changeOrientation(Utils.isLandscape(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The context menu is registered only while resumed, and onPause unregisters it.
        registerForContextMenu(mPtrListView.getRefreshableView());

        if (null != mNetworkMonitor) {
            // The network listener pairs with its removal in onPause. A missing network on resume
            // shows the error dialog at once.
            mNetworkMonitor.addWifiStateChangedListener(mWifiStateChangedListener);

            if (Utils.isNetworkAvailable(getActivity()) == false) {
                showNetworkError();
            }
        }
    }

    @Override
    public void onPause() {
        unregisterForContextMenu(mPtrListView.getRefreshableView());

        if (null != mNetworkMonitor) {
            mNetworkMonitor.removeWifiStateChangedListener(mWifiStateChangedListener);
        }

        // Nulling the reference after dismissing lets showNetworkErrorDialog build a fresh dialog
        // the next time it is needed.
        if (fragmentErrorDialog != null) {
            fragmentErrorDialog.dismissAllowingStateLoss();
            fragmentErrorDialog = null;
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        if (fragmentErrorDialog != null) {
            fragmentErrorDialog.dismissAllowingStateLoss();
            fragmentErrorDialog = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception while tearing down the monitor is ignored.
            NetworkMonitor.destroy();
        } catch (Exception e) {
        }

        if (null != mHandler) {
            // Clearing mHandler is how delete threads and their posted runnables learn the
            // fragment is gone: both check it for null before touching the UI.
            mHandler = null;
        }

        super.onDestroy();
    }

    private void initializeCommandButton() {
        // Rebuilds the bar as delete, play and download with dividers between them; the ids tie
        // each button to a branch in onCommandButtonClicked.
        removeAllCommandButton();
        addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_PLAY, getString(R.string.common_text_menu_long_play), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_DOWNLOAD, getString(R.string.common_text_menu_long_cloud_download), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    private void requestFtpList(String url) {
        // Hides the list behind the loading view until mRequestCompletionListener shows it again.
        setListShown(false);

        // The time is stored before the request, so it records when the refresh started, under the
        // slot the pull header reads.
        GomAudioPreferences.setCloudLastUpdateTime(getActivity(), 5, System.currentTimeMillis());

        if (mFtpConnectTask != null) {
            // Detaching the old task's listener stops a slower, earlier request from overwriting
            // the newer result; the old task is not cancelled here.
            mFtpConnectTask.setOnCompletionListener(null);
        }

        mFtpConnectTask = new FtpConnectTask(mContext, mFtpSite, url);
        mFtpConnectTask.setOnCompletionListener(mRequestCompletionListener);
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the serial executor.
        mFtpConnectTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
    }

    private void showNetworkError() {

        // The loading view is hidden so it does not keep spinning behind the error dialog.
        mLoadView.setVisibility(View.GONE);

        showNetworkErrorDialog(R.string.ftp_error_pc_off);
    }

    private void showNetworkErrorDialog(int messageId) {
        // Only one error dialog exists at a time; the reference is cleared on confirm, cancel,
        // pause and stop.
        if (fragmentErrorDialog == null) {
            fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
            fragmentErrorDialog.setTitle(getString(R.string.common_text_dialog_error_title));
            fragmentErrorDialog.setContent(getString(messageId));

            fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fragmentErrorDialog.dismissAllowingStateLoss();
                    // Confirming disconnects. FTP entries leave the cloud play queue, and the
                    // whole fragment stack is cleared.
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

    private void showConnectRetryPlayDialog(int messageId, final List<FTPFile> files) {
        // Asks whether to play despite the network state. The positive button plays and opens the
        // player, and the other outcomes only close the dialog.
        wifiConnectCheckDlg = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm);
        wifiConnectCheckDlg.setTitle(getString(R.string.common_text_dialog_network_alert_title));
        wifiConnectCheckDlg.setContent(getString(messageId));

        wifiConnectCheckDlg.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiConnectCheckDlg.dismissAllowingStateLoss();
                playItem(files, true);

            }
        });
        wifiConnectCheckDlg.setNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiConnectCheckDlg.dismissAllowingStateLoss();
            }
        });

        wifiConnectCheckDlg.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                wifiConnectCheckDlg.dismissAllowingStateLoss();
            }
        });

        wifiConnectCheckDlg.show(getChildFragmentManager(), null);
    }

    private void showConnectRetryDownloadDialog(int messageId, final List<FTPFile> files) {
        // The same pattern for downloads. The listener captures the list, so callers pass a copy
        // that later clears of the selection cannot empty.
        wifiConnectCheckDlg = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm);
        wifiConnectCheckDlg.setTitle(getString(R.string.common_text_dialog_network_alert_title));
        wifiConnectCheckDlg.setContent(getString(messageId));

        wifiConnectCheckDlg.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiConnectCheckDlg.dismissAllowingStateLoss();
                downloadFile(files);

            }
        });
        wifiConnectCheckDlg.setNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wifiConnectCheckDlg.dismissAllowingStateLoss();
            }
        });

        wifiConnectCheckDlg.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                wifiConnectCheckDlg.dismissAllowingStateLoss();
            }
        });
        wifiConnectCheckDlg.show(getChildFragmentManager(), null);
    }

    private FtpConnectTask.OnCompletionListener mRequestCompletionListener = new FtpConnectTask.OnCompletionListener() {
        @Override
        public void onFinish(ArrayList<FTPFile> fileList, String url) {
            // The loading view is hidden whether or not the request succeeded.
            setListShown(true);

            // A null list signals failure. mRemotePath and the file lists are then left unchanged,
            // so the previous listing stays on screen.
            if (fileList != null) {
                // The url of the successful request becomes the base for every path built from
                // this listing.
                mRemotePath = url;
                mFileList = fileList;
                mOrigFileList.clear();
                mOrigFileList.addAll(mFileList);

                mSortedFileList.clear();
                for (int i = 0; i < mOrigFileList.size(); i++) {
                    FTPFile file = mOrigFileList.get(i);
                    mSortedFileList.add(file);
                }

                // Two stable sorts run: first by name, then folders before files, so the second
                // keeps name order inside each group. For b.mp3, a folder Docs and a.mp3, the
                // result is Docs, a.mp3, b.mp3.
                Collections.sort(mSortedFileList, new NameCompare());
                Collections.sort(mSortedFileList, new DirCompare());

                addAll(mSortedFileList);

                // Ends the pull animation in both branches, since a pull-started refresh waits for
                // this call.
                mPtrListView.onRefreshComplete();
            } else {
                // FtpConnectTask has already shown the error toast.
                mPtrListView.onRefreshComplete();
            }
        }

        @Override
        public void onLoading() {
        }
    };

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // List positions include the pull-to-refresh header views, so their count is subtracted to
        // get an adapter index.
        int selectedItem = contextMenuInfo.position - mPtrListView.getRefreshableView().getHeaderViewsCount();
        FTPFile file = mFileListAdapter.getItem(selectedItem);

        if (selectedItem < 0) {
            return;
        }

        // No menu appears during action mode or for folders; only files offer play, download and
        // delete.
        if (isActionMode() == true) {
            return;
        }

        if (file.isDirectory()) {
            return;
        }

        super.onCreateContextMenu(menu, v, menuInfo);

        getActivity().getMenuInflater().inflate(R.menu.menu_longclick_webdav_ftp, menu);

        String title = null;

        try {
            // The header shows the URL-decoded name, so a + in a name becomes a space. If decoding
            // throws, the title stays null.
            title = URLDecoder.decode(file.getName(), "UTF-8");
        } catch (Exception ignore) {
        }
        menu.setHeaderTitle(title);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterView.AdapterContextMenuInfo contextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int selectedItem = contextMenuInfo.position - mPtrListView.getRefreshableView().getHeaderViewsCount();
        FTPFile file = mFileListAdapter.getItem(selectedItem);
        List<FTPFile> items = new ArrayList<>();
        items.add(file);
        switch (item.getItemId()) {
            case R.id.action_play:
                // Play goes straight to the player without a network check. Download needs Wi-Fi
                // or a confirmation first.
                playItem(items, true);
                break;

            case R.id.action_download:
                if (Utils.isWifiConnected(getActivity())) {
                    downloadFile(items);
                } else {
                    showConnectRetryDownloadDialog(R.string.common_text_dialog_network_not_wifi_alert_message, items);
                }
                break;

            case R.id.action_delete:
                // Delete only stores the index here; the actual delete waits for
                // onRightButtonClick. Returning true ends handling of this menu event.
                mContextMenuSelectedItem = selectedItem;
                FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE, R.string.common_text_notification, R.string.ftp_dialog_delete_file);
                return true;

            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    private void deleteFile(final FTPFile file) {

        // Each file gets its own thread. The lock on the fragment makes these threads use the
        // shared FTP client one at a time.
        new Thread(new Runnable() {

            @Override
            public void run() {
                synchronized (FragmentFtpFileList.this) {
                // If the listing task has no client, or the client is no longer available, nothing
                // is done and nothing is counted.
                if (mFtpConnectTask.getFTPClient() != null) {
                    if (mFtpConnectTask.getFTPClient().isAvailable()) {
                        try {
                            LogManager.d(TAG, "deleteFile:" + file.getName() + " / " + mFtpSite.getSiteURL() + convertTargetUrl(file));

                            // The full remote path is sent, since the shared client's current
                            // directory is that of the last listing.
                            boolean result = mFtpConnectTask.getFTPClient().deleteFile(convertTargetUrl(file));
                            // A local copy of mHandler is taken because onDestroy may null the
                            // field while this thread runs; the posted runnables check the field
                            // again before touching the UI.
                            final Handler handler = mHandler;
                            if (!result) {
                                // A failure posts a toast with the server's reply code and is not
                                // counted, so a batch containing a failed delete does not reach
                                // the refresh.
                                if (handler != null) handler.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        if (mHandler == null) {
                                            return;
                                        }
                                        LogManager.e(TAG, "deleteFile:" + mFtpConnectTask.getFTPClient().getReplyCode());
                                        Utils.toastMessage(getActivity(), String.format(getString(R.string.synclyrics_dialog_error_unknown), mFtpConnectTask.getFTPClient().getReplyCode()));
                                    }
                                });

                            } else {
                                // The counter changes under the fragment lock. With three files
                                // selected, mRequestDeleteCount is 3, and only the third
                                // successful delete posts the refresh.
                                mCompletedDeleteCount++;
                                if (mCompletedDeleteCount == mRequestDeleteCount) {
                                    final String url;

                                    // The same choice as onPullDownToRefresh: the site address
                                    // itself maps to null, and any other FTP_URL is listed as
                                    // given.
                                    if (mIsStart) {
                                        url = null;
                                    } else {

                                        String serverAddress = mServerAddress;

                                        if (TextUtils.isEmpty(serverAddress) == false && serverAddress.equals(mFtpSite.mSiteAddr) == true) {
                                            url = null;
                                        } else {
                                            url = serverAddress;
                                        }
                                    }
                                    if (handler != null) handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (mHandler != null) {
                                                // The refresh runs through the handler because
                                                // requestFtpList changes views, which this worker
                                                // thread must not do.
                                                requestFtpList(url);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                }
            }
        }).start();
    }

    private void downloadFile(List<FTPFile> files) {
        if (files != null) {
            // Reverses the caller's list in place. For mSelectedFileList, which is in descending
            // position order, this restores list order.
            Collections.reverse(files);
            int fileSize = files.size();
            for (int i = 0; i < fileSize; i++) {
                FTPFile file = files.get(i);
                // The id is built from the user id and the full remote URL, the same way playItem
                // builds it, so downloads and playlist rows share ids.
                String fileId = FtpUtils.makeFileIdForFTP(mId, mFtpSite.getSiteURL() + convertTargetUrl(file));
                // Files already waiting or transferring, and files already downloaded, get a toast
                // naming them and are skipped. Only the rest are queued.
                if (TransferUtils.isWaitOrTransferringItem(mContext, fileId)) {
                    String errorMessage = String.format(getString(R.string.common_text_error_duplicate_transferring), file.getName());
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                } else {
                    String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileId);
                    if (!TextUtils.isEmpty(localPath)) {
                        String errorMessage = String.format(getString(R.string.common_text_error_duplicate_download), file.getName());
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        requestDownload(file, fileId);
                    }
                }
            }
        }
    }

    private void requestDownload(FTPFile file, String fileId) {
        LogManager.e(TAG, "requestDownload " + file.getName() + " fileId:" + fileId);
        // The transfer item carries the FTPSite string joined with the file id, the remote path,
        // the file size, a millisecond timestamp as text, and the encoding and active-mode flag
        // joined by a colon, in the form encoding:false.
        TransferUtils.addTransferItem(getActivity(), new TransferItem(TransferItem.ItemType.TYPE_FTP, 1, file.getName(), mFtpSite.toString() + fileId, 1, 0, "", String.valueOf(System.currentTimeMillis()), file.getSize(), "", fileId, convertTargetUrl(file), mFtpSite.mSiteEncoding + ":" + mFtpSite.mIsActiveMode, -1L));
        Utils.showCustomToast(mContext, mContext.getString(R.string.common_text_menu_long_cloud_download));
    }

    private void playItem(List<FTPFile> files, boolean gotoPlayer) {
        boolean playingRequested = false;
        // Reversed in place like downloadFile, so multi-selections are handled in list order; the
        // first file that gets a valid queue position is the one played.
        Collections.reverse(files);

        try {
            for (int i = 0; i < files.size(); i++) {

                FTPFile file = files.get(i);

                String url = null;

                try {
                    url = convertTargetUrl(file);

                    // The stream url is the site string, a slash, and the whole path without its
                    // leading slash, encoded as one component. For example, /music/a b.mp3 becomes
                    // music%2Fa+b.mp3.
                    if (url.startsWith("/")) {
                        url = url.substring(1);
                    }

                    url = String.format("%s/%s", mFtpSite.toString(), URLEncoder.encode(url, "UTF-8"));

                    String fileId = FtpUtils.makeFileIdForFTP(mId, mFtpSite.getSiteURL() + convertTargetUrl(file));
                    // An existing playlist row for this file is reused. Otherwise a row is
                    // inserted, and its id is taken from the last segment of the returned uri.
                    long playlistId = getPlaylistIdByFileId(fileId);
                    int position = -1;

                    if (playlistId < 0) {

                        Uri resultUri = addPlaylistDB(file, fileId, url);

                        // A null uri or a -1 id returns from the whole method, so later files in
                        // the list are not queued either.
                        if (resultUri != null && !resultUri.getLastPathSegment().equals("-1")) {
                            long recordId = Long.valueOf(resultUri.getLastPathSegment());
                            mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{recordId});

                            int length = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD);

                            // The new entry is taken to be the last queue slot. If the queue held
                            // 4 items, the length becomes 5 and the position 4.
                            position = length - 1;
                        } else {
                            return;
                        }

                    } else {
                        // If the row is already queued, its position is used. An empty queue or a
                        // negative position enqueues it again and takes the last slot.
                        position = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_CLOUD, playlistId);

                        if (mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) <= 0 || position < 0) {
                            mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{playlistId});

                            int length = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD);

                            position = length - 1;
                        }
                    }

                    String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileId);

                    // If the same file id was already downloaded, its local path is written into
                    // the playlist table.
                    if (!TextUtils.isEmpty(localPath)) {
                        TransferUtils.updateLocalPathOfPlayListTable(mContext, fileId, localPath);
                    }

                    // Only the first playable file starts playback and, if asked, opens the
                    // player. Later files only end up in the queue.
                    if (position >= 0 && !playingRequested) {

                        try {
                            mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_CLOUD, position);
                            if (gotoPlayer) {
                                gotoPlayer();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        playingRequested = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private Uri addPlaylistDB(FTPFile file, String fileId, String streamingUrl) {
        String title = null;
        try {
            // The title is the URL-decoded name, or null if decoding throws.
            title = URLDecoder.decode(file.getName(), "UTF-8");
        } catch (Exception ignore) {
        }

        // Rows go into the FTP playlist table of the current FTP account.
        final Uri table = GomCloudStore.Ftp.Playlist.getContentUri(GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_FTP));
        final ContentResolver resolver = getActivity().getContentResolver();
        ContentValues values = new ContentValues();
        Date date = new Date(System.currentTimeMillis());
        // The date column has day precision only, formatted with the default locale.
        SimpleDateFormat sdfResult = new SimpleDateFormat("yyyy.MM.dd");
        String resultDate = sdfResult.format(date);

        values.put("file_id", fileId);
        // Type 5 is the value deleteFtpList filters on in the cloud playlist.
        values.put("type", Integer.valueOf(5));
        values.put("title", title);
        values.put("size", Long.valueOf(file.getSize()));
        values.put("date", resultDate);
        values.put("download_id", table.getLastPathSegment());
        values.put("streaming_path", streamingUrl);

        return resolver.insert(table, values);
    }

    private long getPlaylistIdByFileId(String fileId) {

        long playlistId = -1L;

        final String[] mProjection = {"_id", "file_id", "title", "type", "size", "thumbnail", "date"};
        String session = GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_FTP);
        Uri playlistUri = GomCloudStore.Ftp.Playlist.getContentUri(session);
        // Throws when no FTP account is stored; playItem's per-file catch turns this into skipping
        // that file.
        if (session == null) {
            throw new NullPointerException("Ftp session key is not exists");
        }

        Cursor cs = null;
        try {
            cs = getActivity().getContentResolver().query(playlistUri, mProjection, "file_id = ?", new String[]{fileId}, null);
            // If several rows share the file id, the loop keeps the _id of the last one. No rows,
            // or any query error, leaves -1.
            if (cs != null && cs.getCount() > 0 && cs.moveToFirst()) {

                do {
                    playlistId = cs.getLong(cs.getColumnIndexOrThrow("_id"));
                } while (cs.moveToNext());
            }
        } catch (Exception e) {
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return playlistId;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so only the select item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Selection mode is refused while the list is empty; returning false passes the event on.
        if (mFileListAdapter.getCount() <= 0) {
            return false;
        }

        if (item.getItemId() == R.id.action_select) {
            startActionMode();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void disconnect() {
        try {
            // FTP rows are purged only if the cloud queue has items and an FTP account is stored.
            // Failures are ignored, and the stack is cleared either way.
            if (mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) > 0 && GomCloudStore.getAccount(getActivity().getApplication(), GomCloudStore.TYPE_FTP) != null) {
                deleteFtpList();
            }
        } catch (Exception ignore) {
        }
        FragmentUtil.clearStackForce(getFragmentManager());
    }

    private void deleteFtpList() {
        Cursor c = null;
        try {
            String[] projection = new String[]{"_id", "file_id", "title", "type", "size", "thumbnail", "date"};
            // Collects every type 5 row of the cloud playlist in ascending _id order.
            c = getActivity().getApplication().getContentResolver().query(GomCloudStore.CloudePlayList.getContentUri(), projection, "type = '5'", null, "_id ASC");

            if (c != null && c.getCount() > 0) {

                HashMap<Integer, Integer> deleteIndexList = new HashMap<Integer, Integer>();

                if (c.moveToFirst()) {
                    do {
                        long recordId = c.getLong(c.getColumnIndexOrThrow("_id"));
                        // Keys are cursor positions 0 to n-1, so the loop below can read the ids
                        // back by index.
                        deleteIndexList.put(c.getPosition(), (int) recordId);
                    } while (c.moveToNext());
                }

                StringBuilder whereClause = new StringBuilder();
                whereClause.append("_id IN (");

                // Builds one IN clause and removes each id from the cloud queue, one at a time.
                // Ids 7 and 9 give _id IN (7, 9).
                for (int i = 0; i < deleteIndexList.size(); i++) {
                    int playingListId = deleteIndexList.get(i);
                    if (i == 0) {
                        whereClause.append(playingListId);
                    } else {
                        whereClause.append(", ").append(playingListId);
                    }
                    mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_CLOUD, new long[] {playingListId});
                }

                whereClause.append(")");
                // A single delete removes all collected rows, and notifyChange tells observers of
                // the cloud playlist to reload.
                getActivity().getContentResolver().delete(GomCloudStore.CloudePlayList.getContentUri(), whereClause.toString(), null);
                getActivity().getContentResolver().notifyChange(GomCloudStore.CloudePlayList.getContentUri(), null);
            }
        } catch (Exception ignore) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    // Action Bar
    private void updateActionModeTitle() {
        if (isActionMode()) {
            mSelectedFileList.clear();
            SparseBooleanArray sba = mFileListAdapter.getSba();
            // Walks the checked keys from last to first, so mSelectedFileList ends up in
            // descending position order. Checked positions 1, 3 and 4 give the files at 4, 3 and
            // 1.
            for (int i = sba.size() - 1; i >= 0; i--) {
                if (sba.get(sba.keyAt(i))) {
                    // Adapter positions index mSortedFileList directly because both hold the same
                    // files in the same order.
                    mSelectedFileList.add(mSortedFileList.get(sba.keyAt(i)));
                }
            }

            StringBuilder sb = new StringBuilder();

            if (mSelectedFileList.size() > 0) {
                // The title is the count followed by a suffix string. It falls back to the
                // all-list title when nothing is checked.
                sb.append(String.valueOf(mSelectedFileList.size())).append(getString(R.string.action_edit_selected_display));
                setActionModeTitle(sb.toString());
            } else {
                setActionModeTitle(R.string.actionbar_title_list_all);
            }
            // The done-button icon uses the filled checkbox only when every listed file is
            // checked.
            if (mFileListAdapter.getCount() == mSelectedFileList.size()) {
                setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
            } else {
                setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
            }
        }
    }

    private void updateActionModeCommandButton() {
        // Command buttons follow the last result of updateActionModeTitle, so that method must run
        // first.
        if (mSelectedFileList.size() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finishActionMode();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // Up navigation and pull-to-refresh are disabled while selecting, and the listing switches
        // to files only.
        mPathViewManager.setEnableUpButton(false);

        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);

        mFileListAdapter.clear();

        mOrigFileList.clear();
        mOrigFileList.addAll(mFileList);

        // Folders are dropped here, so only files can be checked. With no folders left, DirCompare
        // changes nothing.
        mSortedFileList.clear();
        for (int i = 0; i < mOrigFileList.size(); i++) {
            FTPFile file = mOrigFileList.get(i);
            if (!file.isDirectory()) {
                mSortedFileList.add(file);
            }
        }

        Collections.sort(mSortedFileList, new NameCompare());
        Collections.sort(mSortedFileList, new DirCompare());

        addAll(mSortedFileList);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        mPathViewManager.setEnableUpButton(true);

        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Clears checks and the selection, then restores the full list with folders, in the same
        // sorted order the listing used.
        mSelectedFileList.clear();
        mFileListAdapter.checkClears();
        mFileListAdapter.clear();

        mOrigFileList.clear();
        mOrigFileList.addAll(mFileList);

        mSortedFileList.clear();
        for (int i = 0; i < mOrigFileList.size(); i++) {
            FTPFile file = mOrigFileList.get(i);
            mSortedFileList.add(file);
        }

        Collections.sort(mSortedFileList, new NameCompare());
        Collections.sort(mSortedFileList, new DirCompare());

        addAll(mSortedFileList);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Whenever the action mode is invalidated, this resets the title and pull mode; the
        // command buttons follow the current selection.
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        return true;
    }

    @Override
    public void onCommandButtonClicked(int id) {
        List<FTPFile> items;

        if (id == ID_COMMAND_DELETE) {

            boolean bEnableCommand = false;

            SparseBooleanArray sba = mFileListAdapter.getSba();

            // Each command first looks for any true entry in the adapter's SparseBooleanArray,
            // since it can also hold unchecked keys.
            for (int i = sba.size() - 1; i >= 0; i--) {
                if (sba.get(sba.keyAt(i))) {
                    bEnableCommand = true;
                }
            }
            if (bEnableCommand) {
                // Delete only asks for confirmation; the files are deleted in onRightButtonClick.
                FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE_SELECTED_ITEMS, R.string.common_text_notification, R.string.ftp_dialog_delete_file);
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ID_COMMAND_PLAY) {

            boolean bEnableCommand = false;

            SparseBooleanArray sba = mFileListAdapter.getSba();
            for (int i = sba.size() - 1; i >= 0; i--) {
                if (sba.get(sba.keyAt(i))) {
                    bEnableCommand = true;
                }
            }
            if (bEnableCommand) {
                // Play receives mSelectedFileList itself. playItem runs synchronously, so it
                // finishes before finishActionMode clears the list.
                items = mSelectedFileList;
                playItem(items, false);
                mFileListAdapter.checkClears();
                finishActionMode();
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ID_COMMAND_DOWNLOAD) {

            boolean bEnableCommand = false;

            SparseBooleanArray sba = mFileListAdapter.getSba();
            for (int i = sba.size() - 1; i >= 0; i--) {
                if (sba.get(sba.keyAt(i))) {
                    bEnableCommand = true;
                }
            }
            if (bEnableCommand) {
                if (Utils.isWifiConnected(getActivity())) {
                    downloadFile(mSelectedFileList);
                } else {
                    // Without Wi-Fi the dialog gets a copy, because finishActionMode clears
                    // mSelectedFileList before the user can answer.
                    showConnectRetryDownloadDialog(R.string.common_text_dialog_network_not_wifi_alert_message, new ArrayList<>(mSelectedFileList));
                }
                mFileListAdapter.checkClears();
                finishActionMode();
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int selectedIndex = position - mPtrListView.getRefreshableView().getHeaderViewsCount();
            // In action mode a tap toggles the check; the title and then the command buttons are
            // updated, in that order.
            if (isActionMode() == true) {
                mFileListAdapter.setCheck(selectedIndex, !mFileListAdapter.isChecked(selectedIndex));
                mFileListAdapter.notifyDataSetChanged();
                updateActionModeTitle();
                updateActionModeCommandButton();
                return;
            }
            FTPFile file = mFileListAdapter.getItem(selectedIndex);
            // Joins the name to mRemotePath with a slash unless the path is exactly /. So / and
            // Music give /Music, and /Music and a.mp3 give /Music/a.mp3.
            String url = String.format((mRemotePath != null && "/".equals(mRemotePath)) ? "%s%s" : "%s/%s", mRemotePath, file.getName());

            // Folders push a new list. Every other entry type is passed to playItem.
            if (file.getType() == FTPFile.DIRECTORY_TYPE) {
                openDirectory(url);
            } else {
                List<FTPFile> mediaList = new ArrayList<>();
                mediaList.add(file);
                playItem(mediaList, true);
            }
        }

        private void openDirectory(String target) {
            // The child gets the same credentials but no FTP_LOGIN or FTP_IS_ROOT_FOLDER, so it
            // shows its up button and reads the site address from the stored property.
            Bundle bundle = new Bundle();

            bundle.putString("FTP_URL", target);
            bundle.putString("FTP_ID", mId);
            bundle.putString("FTP_PASSWORD", mPassword);
            bundle.putInt("FTP_PORT", mServerPort);
            bundle.putInt("FTP_ENCODED", mServerEncoded);
            bundle.putBoolean("FTP_MODE", mIsActivemode);

            Fragment f = new FragmentFtpFileList();
            f.setArguments(bundle);
            // mIsPush must be set before the transaction, so that the child's onCreateView lists
            // FTP_URL rather than null.
            mIsPush = true;

            FragmentUtil.putFragment(getFragmentManager(), R.id.layout_fragment_ftp, f, true);
        }
    };

    /**
     * Builds the full remote path of a file in the current listing, the same way item clicks do.
     * It names delete targets, download and playlist ids, and stream urls.
     */
    public String convertTargetUrl(FTPFile file) {
        return String.format((mRemotePath != null && "/".equals(mRemotePath)) ? "%s%s" : "%s/%s", mRemotePath, file.getName());
    }

    public String getmId() {
        return mId;
    }

    public FTPSite getFtpSite() {
        return mFtpSite;
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the adapter count with mSelectedFileList as last rebuilt, then gives
                // every position in mSortedFileList the opposite state.
                boolean isAllSelect = mFileListAdapter.getCount() == mSelectedFileList.size();
                // 현재 전체 선택 상태이면 전체 해제하고, 다른 경우는 전체 선택한다.

                int size = mSortedFileList.size();
                for (int i = 0; i < size; i++) {
                    mFileListAdapter.setCheck(i, !isAllSelect);
                }
                mFileListAdapter.notifyDataSetChanged();
                // The icon set here is then set again by updateActionModeTitle from the new
                // selection.
                if (isAllSelect) {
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
     * Orders folders before files and treats any two folders, or any two files, as equal, so it
     * only groups. Run after NameCompare, it keeps name order within each group.
     */
    public static class DirCompare implements Comparator<FTPFile> {
        @Override
        public int compare(FTPFile obj1, FTPFile obj2) {

            boolean isSrcDir = obj1.isDirectory();
            boolean isDstDir = obj2.isDirectory();

            if (isSrcDir == isDstDir) {
                return 0;
            }

            return isSrcDir ? -1 : 1;
        }
    }

    /**
     * Plain String.compareTo on names, case-sensitive by UTF-16 code, so Zoo sorts before apple.
     */
    public static class NameCompare implements Comparator<FTPFile> {
        @Override
        public int compare(FTPFile d1, FTPFile d2) {
            return d1.getName().compareTo(d2.getName());
        }
    }

    private void setListShown(boolean shown) {
        // The list and the loading view are mutually exclusive: one is visible, the other gone.
        if (shown) {
            mPtrListView.setVisibility(View.VISIBLE);
            mLoadView.setVisibility(View.GONE);
        } else {
            mPtrListView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the adapter contents; a null list leaves them unchanged.
     */
    private void addAll(ArrayList<FTPFile> fileList) {
        if (mFileListAdapter != null) {
            if (fileList != null) {
                mFileListAdapter.clear();
                for (FTPFile file : fileList) {
                    mFileListAdapter.add(file);
                }
                mFileListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        final String url;

        // While mIsStart is set, null is requested. Otherwise an FTP_URL equal to the stored site
        // address also maps to null, and any other path is listed as given.
        if (mIsStart) {
            url = null;
        } else {

            String serverAddress = mServerAddress;

            if (TextUtils.isEmpty(serverAddress) == false && serverAddress.equals(mFtpSite.mSiteAddr) == true) {
                url = null;
            } else {
                url = serverAddress;
            }
        }

        requestFtpList(url);
    }

    /**
     * Left empty because the list only uses PULL_FROM_START mode.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onRightButtonClick(int id) {
        List<FTPFile> items;
        // A pending context-menu index takes priority, and then only CONFIRM_DELETE deletes that
        // single file. Otherwise the action-mode prompt deletes every selected file.
        if (mContextMenuSelectedItem > -1) {
            if (id == CONFIRM_DELETE) {
                items = new ArrayList<>();
                items.add(mFileListAdapter.getItem(mContextMenuSelectedItem));
                // Counters are reset before any thread starts, so the last success of this batch
                // posts exactly one refresh.
                mRequestDeleteCount = items.size();
                mCompletedDeleteCount = 0;
                deleteFile(items.get(0));
            }
        } else if (id == CONFIRM_DELETE_SELECTED_ITEMS) {
            items = mSelectedFileList;
            mRequestDeleteCount = items.size();
            mCompletedDeleteCount = 0;
            for (int i = 0; i < mSelectedFileList.size(); i++) {
                deleteFile(mSelectedFileList.get(i));
            }
            // Action mode ends right after the threads start; their deletes use the file objects
            // they already captured.
            mFileListAdapter.checkClears();
            finishActionMode();
        }
        // Reset after every outcome, so a later selection prompt is not mistaken for a
        // context-menu delete.
        mContextMenuSelectedItem = -1;
    }

    @Override
    public void onLeftButtonClick(int id) {
        // Declining or cancelling drops the pending context-menu index.
        mContextMenuSelectedItem = -1;
    }

    @Override
    public void onConfirmCancelled(int id) {
        mContextMenuSelectedItem = -1;
    }

    private NetworkMonitor.NetworkStateChangedListener mWifiStateChangedListener = new NetworkMonitor.NetworkStateChangedListener() {
        @Override
        public void onNetworkStateChanged() {

            // Any network change that leaves no connection shows the error dialog, which exists
            // only once at a time.
            if (Utils.isNetworkAvailable(getActivity()) == false) {
                showNetworkError();
            }

            if (Utils.isMobileNetworkConnected(getActivity())) {
                return;
            }
        }
    };

    private void gotoPlayer() {
        Utils.popupPlayer(getActivity(),false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean isLandscape;

        // Any orientation other than portrait, including undefined, counts as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
            isLandscape = false;
        } else {
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
            isLandscape = true;
        }

        changeOrientation(isLandscape);
    }

    private void changeOrientation(boolean isLandscape) {

        try {
            if (mPtrListView != null) {
                // Expects the library's LoadingLayoutProxy; a failed cast or call is only logged.
                LoadingLayoutProxy layoutProxy = (LoadingLayoutProxy) mPtrListView.getLoadingLayoutProxy();

                if (layoutProxy != null) {
                    layoutProxy.changeOrientation(isLandscape);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
