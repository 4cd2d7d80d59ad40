/*
 * Lists one Google Drive folder's subfolders and audio files in a pull-to-refresh list, and lets
 * the user play, download or delete files one at a time through a context menu or in bulk through
 * an action mode. After a permission check in onCreateView, the fragment builds a Drive client for
 * the stored account, or starts an account picker first. It fetches the folder listing on a worker
 * thread into m_file_list and then posts to m_handler, which filters, sorts and hands the listing
 * to the adapter on the handler's thread. The static mDirStack tracks navigation: opening a folder
 * pushes an entry and opens a new instance of this fragment, and onDestroy pops one entry. Playing
 * ensures a row exists in the cloud playlist provider and that its id is in the cloud play queue,
 * downloads go to the transfer queue, and deletes run in GoogleDriveRequestAsyncTask with a
 * listener that reloads the current folder.
 */
package com.solnezo.gomaudio.cloud.googledrive;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.base.SelectableArrayAdapter;
import com.solnezo.gomaudio.cloud.common.view.ErrorViewWrapper;
import com.solnezo.gomaudio.cloud.common.view.PathViewManager;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.PermissionUtils;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

/**
 * One instance shows one folder. A root instance has no folder arguments and starts from "root",
 * while a subfolder instance gets its folder id and name through arguments. It is its own
 * pull-to-refresh listener and confirm-dialog listener, and it receives action-mode and
 * command-bar callbacks from its base class.
 */
public class FragmentGoogleDriveList extends AbsActionModeFragmentCompat implements Constants,
        FragmentDialogConfirm.ConfirmDialogListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = FragmentGoogleDriveList.class.getSimpleName();

    /**
     * Matched with contains, so any MIME type holding this prefix counts as audio.
     */
    private static final String GD_MIME_TYPE_AUDIO = "audio/";
    /**
     * Compared with equals in DirCompare and in HANDLER_LIST_REFRESH, but with contains in the
     * action-mode lists, which means a type merely containing this text is treated as a folder
     * there.
     */
    private static final String GD_MIME_TYPE_FOLDER = "application/vnd.google-apps.folder";

    /**
     * Ids given to newCommandButton in initializeCommandButton and dispatched again in
     * onCommandButtonClicked.
     */
    private static final int ID_COMMAND_PLAY = 220;
    private static final int ID_COMMAND_DOWNLOAD = 210;
    private static final int ID_COMMAND_DELETE = 200;

    /**
     * The what values handled by m_handler. The worker threads send them, most often with a 100 ms
     * delay.
     */
    private static final int HANDLER_LIST_REFRESH = 400;
    private static final int HANDLER_PROGRESS_SHOW = 410;
    private static final int HANDLER_PROGRESS_HIDE = 420;
    private static final int HANDLER_GET_FILE_LIST = 430;

    /**
     * Request codes passed to FragmentDialogConfirm.show and handed back to onRightButtonClick so
     * it can tell which dialog was confirmed.
     */
    private static final int CONFIRM_DELETE = 0;
    private static final int CONFIRM_MOBILE_NETWORK_PLAY = 1;
    private static final int CONFIRM_MOBILE_NETWORK_DOWNLOAD = 2;
    private static final int CONFIRM_DELETE_SELECTED_ITEMS = 3;
    private static final int CONFIRM_PLAY_SELECTED_ITEMS = 4;
    private static final int CONFIRM_DOWNLOAD_SELECTED_ITEMS = 5;

    /**
     * Request codes for activities started through the parent fragment. The results are told apart
     * in onActivityResult.
     */
    private static final int REQUEST_CODE_RESOLUTION = 300;
    private static final int REQUEST_ACCOUNT_PICKER = 310;
    private static final int REQUEST_AUTHORIZATION = 320;

    /**
     * Adapter position of the item that a context-menu dialog acts on. A value of -1 makes
     * onRightButtonClick treat the dialog as an action-mode bulk request, and every dialog outcome
     * resets the field to -1.
     */
    private int mContextMenuSelectedItem = -1;

    /**
     * Drive client built from credential. It stays null until an account name is known, and
     * loadFileList and loadFoldersItems dereference it on their worker threads.
     */
    private Drive m_drive_service = null;
    private GoogleAccountCredential credential = null;

    private GoogleApiClient mGoogleApiClient;
    private PathViewManager mPathViewManager;
    /**
     * Latest listing response. A worker thread replaces it, and the handler thread and the
     * action-mode callbacks read its files.
     */
    private FileList m_file_list;

    /**
     * Copy of the raw listing that each rebuild refills before filtering.
     */
    private ArrayList<File> m_orig_file_list = new ArrayList<File>();
    /**
     * The filtered, sorted list the adapter shows. Adapter positions index into it, so play,
     * download, delete and click handlers look files up here by position.
     */
    private ArrayList<File> m_sorted_file_list = new ArrayList<File>();
    /**
     * Selected files. updateActionModeTitle rebuilds this list from the checked positions, and the
     * click listeners set it to the single file that was clicked.
     */
    private ArrayList<File> m_selected_file_list = new ArrayList<File>();

    private GoogleDriveAdapter m_adapter_gd_data;
    private PullToRefreshListView mPtrListView;
    private ErrorViewWrapper mErrorViewWrapper;

    private View mLoadView;
    private OnGoogleDriveDeleteListener mOnGoogleDriveDeleteListener;
    private TextView m_tv_currentpath;
    /**
     * Filled by RetrieveTokenTask on its background thread.
     */
    private String m_googledrive_token = "";

    private AudioServiceInterface mInterface;

    /**
     * Static, so every instance of this fragment shares one stack. The bottom entry is "root" with
     * an empty name, and each folder entry's name starts with "/", so joining the names in order
     * gives the displayed path.
     */
    public static Stack<DirHistory> mDirStack = new Stack<>();

    /**
     * Both of these are non-null only in an instance opened for a subfolder by loadFileList. A
     * root instance leaves them null.
     */
    private String mFolderId;
    private String mFolderName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The folder arguments are read before the view exists, because onCreateView uses them to
        // choose between the subfolder branch and the root branch.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFolderId = args.getString("GOOGLE_DRIVE_FOLDER_ID");
            mFolderName = args.getString("GOOGLE_DRIVE_FOLDER_NAME");
        }
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.d(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        // Created once per instance and kept across view recreation. It reloads whichever folder
        // is on top of mDirStack at the moment a delete succeeds.
        if (mOnGoogleDriveDeleteListener == null) {
            mOnGoogleDriveDeleteListener = new OnGoogleDriveDeleteListener() {
                @Override
                public void onSuccess() {
                    loadFoldersItems(mDirStack.peek().getFolderId());
                }
            };
        }

        View rootLayout = inflater.inflate(R.layout.fragment_cloud_menu_list, container, false);
        mPathViewManager = new PathViewManager(mContext, rootLayout.findViewById(R.id.layout_path));
        // The Up button leaves this folder by popping the fragment, and the pop leads to onDestroy
        // removing the folder's stack entry. It is ignored while action mode is active, so a
        // selection cannot be lost by navigating away.
        mPathViewManager.setOnUpNavigateListener(new PathViewManager.OnUpNavigateListener() {
            @Override
            public void onUpNavigate() {
                if (!isActionMode()) {
                    FragmentUtil.popFragment(getFragmentManager());
                }
            }
        });

        mPathViewManager.setEnableUpButton(true);
        mPathViewManager.setVisibleUpButton(true);
        mPtrListView = rootLayout.findViewById(R.id.ptr_listview);
        mLoadView = rootLayout.findViewById(R.id.layout_load);

        mErrorViewWrapper = new ErrorViewWrapper(mContext, rootLayout.findViewById(R.id.layout_error));
        mErrorViewWrapper.setErrorImage(R.drawable.img_no_music);
        mErrorViewWrapper.setTitle(R.string.common_text_empty_songs);
        mErrorViewWrapper.setDescription(R.string.googledrive_empty_folder_list_description);

        // The error view appears only when the adapter is empty and the list itself is visible.
        mPtrListView.setEmptyView(mErrorViewWrapper.getView());
        // Kept hidden until HANDLER_PROGRESS_HIDE, so the empty-folder view cannot flash before
        // the first listing arrives.
        mPtrListView.setVisibility(View.GONE);

        m_adapter_gd_data = new GoogleDriveAdapter(getActivity());
        mPtrListView.setAdapter(m_adapter_gd_data);
        mPtrListView.setOnRefreshListener(this);
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
        mPtrListView.setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
        // Before each pull, sets the header labels. The last-updated line is added only when a
        // timestamp has been stored.
        mPtrListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> ListView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {

                if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
                    StringBuilder sb = new StringBuilder();
                    String updateTime = null;
                    String functionName = getString(R.string.common_text_list_update);
                    // Slot 2 is the same slot that loadFileList and loadFoldersItems stamp with
                    // the current time just before each fetch.
                    long lastUpdateTime = GomAudioPreferences.getCloudLastUpdateTime(getActivity(), 2);

                    // A stored value of 0 or less means no fetch has happened yet. updateTime then
                    // stays null, and only the pull and release labels are set.
                    if (lastUpdateTime > 0) {
                        String pattern = "yyyy-MM-dd HH:mm:ss";
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

                        Date dateTime = new Date(lastUpdateTime);
                        updateTime = sb.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(simpleDateFormat.format(dateTime)).toString();
                    }

                    ILoadingLayout loadingLayoutProxy;
                    loadingLayoutProxy = mPtrListView.getLoadingLayoutProxy();

                    if (!TextUtils.isEmpty(updateTime)) {
                        // Apply last update time
                        loadingLayoutProxy.setLastUpdatedLabel(updateTime);
                        loadingLayoutProxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
                        loadingLayoutProxy.setHeaderTextSize(14f);
                        loadingLayoutProxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
                        loadingLayoutProxy.setSubHeaderTextSize(10f);
                    }

                    // Apply pull, release label
                    loadingLayoutProxy.setPullLabel(functionName);
                    loadingLayoutProxy.setReleaseLabel(functionName);
                }

            }
        });

        mPtrListView.setOnItemClickListener(new ListViewItemClickListener());
        mPtrListView.setOnItemLongClickListener(new ListViewItemLongClickListener());

        setCommandBarLayout(rootLayout.findViewById(R.id.ll_commandbar));
        initializeCommandButton();
        ((ActivityMain) getActivity()).checkGooglePermission(new PermissionUtils.PermissionCheckerListener() {
            @Override
            public void onPermissionGranted() {
                // Subfolder instance. It builds the client from the stored account without
                // checking that the name is empty, starts the token fetch and loads its folder in
                // place. It leaves mDirStack alone, because the previous instance already pushed
                // this folder.
                if(mFolderId != null && mFolderName != null) {
                    String cloud_googledrive_account_name = GomAudioPreferences.getGDAccount(getActivity());
                    credential = GoogleAccountCredential.usingOAuth2(getActivity(),
                            Collections.singleton("https://www.googleapis.com/auth/drive"));
                    credential.setSelectedAccountName(cloud_googledrive_account_name);
                    m_drive_service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setRootUrl(GoogleDriveUtils.getRootUrl()).build();
                    new RetrieveTokenTask().execute();
                    loadFoldersItems(mFolderId);
                } else {
                    // Root instance. The shared stack is reset to one root entry, whose empty name
                    // makes HANDLER_LIST_REFRESH show "/" and hide the Up button.
                    mDirStack.clear();
                    DirHistory dirHistory = new DirHistory("root", "");
                    mDirStack.push(dirHistory);

                    // When the view is recreated for the same instance, the client built earlier
                    // is reused and only the listing is fetched again.
                    if (m_drive_service == null) {
                        String cloud_googledrive_account_name = GomAudioPreferences.getGDAccount(getActivity());

                        credential = GoogleAccountCredential.usingOAuth2(getActivity(),
                                Collections.singleton("https://www.googleapis.com/auth/drive"));

                        // With no stored account, the load is postponed. The chooser result
                        // arrives as REQUEST_ACCOUNT_PICKER in onActivityResult, which builds the
                        // client and schedules the listing there.
                        if (cloud_googledrive_account_name == null || cloud_googledrive_account_name.length() == 0) {
                            getParentFragment().startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
                            return;
                        } else {
                            credential.setSelectedAccountName(cloud_googledrive_account_name);
                            m_drive_service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setRootUrl(GoogleDriveUtils.getRootUrl()).build();

                            // The token fetch runs alongside the listing request. The listing does
                            // not wait for the token fetch to finish.
                            new RetrieveTokenTask().execute();

                            if (m_drive_service != null) {
                                // HANDLER_GET_FILE_LIST calls loadFileList with the top of
                                // mDirStack, which is "root" here, so the fetch happens in place.
                                m_handler.sendEmptyMessageDelayed(HANDLER_GET_FILE_LIST, 100);
                                return;
                            }
                        }
                    } else {

                        m_handler.sendEmptyMessageDelayed(HANDLER_GET_FILE_LIST, 100);
                    }
                }
            }

            @Override
            public void onPermissionFailed() {

            }
        });

        return rootLayout;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial orientation is applied here. onConfigurationChanged applies later changes.
        changeOrientation(Utils.isLandscape(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The context menu is registered only while the fragment is resumed, and onPause
        // unregisters it again.
        registerForContextMenu(mPtrListView.getRefreshableView());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogManager.e(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        // Reconnects the API client only if one exists.
        if (requestCode == REQUEST_CODE_RESOLUTION) {
            if (resultCode == Activity.RESULT_OK) {
                if (mGoogleApiClient != null)
                    mGoogleApiClient.connect();
            }
        } else if (requestCode == REQUEST_ACCOUNT_PICKER) {
            // The chosen account is saved in preferences, so later instances and the subfolder
            // branch of onCreateView find it. The client is then rebuilt, the token fetched and
            // the root listing scheduled, just as the stored-account path does.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        GomAudioPreferences.setGDAccount(getActivity(), accountName);
                        credential.setSelectedAccountName(accountName);

                        m_drive_service = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential).setRootUrl(GoogleDriveUtils.getRootUrl()).build();

                        credential.setSelectedAccountName(accountName);
                        new RetrieveTokenTask().execute();
                        if (m_drive_service != null) {
                            m_handler.sendEmptyMessageDelayed(HANDLER_GET_FILE_LIST, 100);
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (getActivity() != null) {
                    FragmentGoogleDriveMain homeFragment = new FragmentGoogleDriveMain();
                    FragmentUtil.putFragment(getParentFragment().getFragmentManager(),
                            R.id.layout_fragment_googledrive_main, homeFragment, false);
                }
            }
        } else if (requestCode == REQUEST_AUTHORIZATION) {
            mPtrListView.onRefreshComplete();
            if (resultCode != Activity.RESULT_OK) {
                getParentFragment().startActivityForResult(
                        credential.newChooseAccountIntent(),
                        REQUEST_ACCOUNT_PICKER);
            }
        }
    }

    @Override
    public void onPause() {
        // Hiding the loading view here keeps it from staying shown over the list when the user
        // comes back.
        m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);
        unregisterForContextMenu(mPtrListView.getRefreshableView());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pops one entry to undo the push made for this instance's folder. For a root instance, that
     * entry is the root entry. Exceptions such as an empty stack are swallowed.
     */
    @Override
    public void onDestroy() {
        try {
            if (mDirStack != null) {
                mDirStack.pop();
            }
        } catch (Exception e) {

        }

        super.onDestroy();
    }

    /**
     * Builds the bulk command bar: delete, play and download, separated by dividers. A click
     * arrives in onCommandButtonClicked with the matching id.
     */
    private void initializeCommandButton() {
        removeAllCommandButton();
        addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_PLAY, getString(R.string.common_text_menu_long_play),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_DOWNLOAD, getString(R.string.common_text_menu_long_cloud_download),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    /**
     * For "root", fetches the listing on a worker thread. For any other id, the method opens a new
     * instance of this fragment for that folder and returns without fetching, and that instance
     * loads itself through loadFoldersItems. The new folder's name is taken from the top of
     * mDirStack, so the caller must push before calling.
     */
    private void loadFileList(final String folderId) {
        final Handler mhandler = m_handler;

        LogManager.e(TAG, "hks loadFileList FOLDER_ID : " + folderId);

        // The update time is stamped before the request runs, so the pull header shows the time of
        // the last attempt, including attempts that fail.
        GomAudioPreferences.setCloudLastUpdateTime(getActivity(), 2, System.currentTimeMillis());

        // Sub folders are shown in a new fragment
        if (!folderId.equals("root")) {
            Bundle bundle = new Bundle();
            bundle.putString("GOOGLE_DRIVE_FOLDER_ID", folderId);
            bundle.putString("GOOGLE_DRIVE_FOLDER_NAME", mDirStack.peek().getFolderName());

            Fragment fragment = new FragmentGoogleDriveList();
            fragment.setArguments(bundle);
            FragmentUtil.putFragment(getFragmentManager(), R.id.layout_fragment_googledrive_main, fragment, true);

            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loading view replaces the list until HANDLER_PROGRESS_HIDE, which is
                    // sent by a successful refresh or by onListLoadFailed.
                    mhandler.sendEmptyMessageDelayed(HANDLER_PROGRESS_SHOW, 100);

                    Drive.Files.List request = m_drive_service.files().list();
                    // Asks for the folder's non-trashed children whose MIME type contains either
                    // the folder type or "audio/". HANDLER_LIST_REFRESH filters the results again
                    // locally.
                    request.setQ("'" + folderId + "' in parents and trashed=false and (mimeType contains 'application/vnd.google-apps.folder' or mimeType contains 'audio/')");
                    // Requests only the files array of the response, which is all
                    // HANDLER_LIST_REFRESH reads.
                    request.setFields("files");

                    if (m_file_list != null) {
                        m_file_list.clear();
                    }
                    m_file_list = request.execute();
                    // The list is rebuilt on the handler's thread, because the adapter and the
                    // views must not be touched from this worker thread.
                    m_handler.sendEmptyMessageDelayed(HANDLER_LIST_REFRESH, 100);

                } catch (UserRecoverableAuthIOException e) {
                    // Launches the consent screen the exception carries. The outcome comes back as
                    // REQUEST_AUTHORIZATION.
                    getParentFragment().startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
                } catch (Exception e) {
                    e.printStackTrace();
                    onListLoadFailed(mhandler);
                }
            }
        }).start();

    }

    /** Ends the pull refresh, hides the progress view and tells the user that the listing failed. */
    private void onListLoadFailed(Handler handler) {
        // The Toast and the list view are touched through the handler so that they run on the
        // handler's thread and not on the worker thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mPtrListView.onRefreshComplete();
                Toast.makeText(mContext, R.string.common_text_error_get_file_list, Toast.LENGTH_SHORT).show();
            }
        });
        // The delayed message is handled after the posted runnable, so the spinner stops before
        // the list becomes visible again.
        handler.sendEmptyMessageDelayed(HANDLER_PROGRESS_HIDE, 100);
    }

    /**
     * Refetches any folder id in place, without opening a new fragment. Pull-to-refresh, the
     * delete listener and subfolder instances use this.
     */
    private void loadFoldersItems(final String folderId) {
        final Handler mhandler = m_handler;
        GomAudioPreferences.setCloudLastUpdateTime(getActivity(), 2, System.currentTimeMillis());

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    mhandler.sendEmptyMessageDelayed(HANDLER_PROGRESS_SHOW, 100);

                    Drive.Files.List request = m_drive_service.files().list();
                    request.setQ("'" + folderId + "' in parents and trashed=false and (mimeType contains 'application/vnd.google-apps.folder' or mimeType contains 'audio/')");
                    request.setFields("files");

                    if (m_file_list != null) {
                        m_file_list.clear();
                    }
                    m_file_list = request.execute();
                    m_handler.sendEmptyMessageDelayed(HANDLER_LIST_REFRESH, 100);

                } catch (UserRecoverableAuthIOException e) {
                    getParentFragment().startActivityForResult(e.getIntent(), REQUEST_AUTHORIZATION);
                } catch (Exception e) {
                    e.printStackTrace();
                    onListLoadFailed(mhandler);
                } catch (Throwable e) {
                    // Every Exception other than the auth one ends the refresh, hides the progress
                    // view and shows a message. Only Errors reach the thread.
                    throw e;
                }
            }
        }).start();

    }

    /**
     * For each position, finds or creates the file's playlist row and makes sure its id is in the
     * cloud play queue. Playback starts at the first position that resolves, and the other files
     * are only queued. If an insert fails, the method returns, so positions after the failed one
     * are skipped.
     */
    private void playItem(int[] selected_item_position, boolean gotoPlayer) {
        boolean bPlay = false;
        File file;
        String url;
        for (int pos : selected_item_position) {
            file = m_sorted_file_list.get(pos);
            // Streaming URL for the file's content through the Drive v3 files endpoint. alt=media
            // asks for the bytes instead of the metadata.
            url = GoogleDriveUtils.getRootUrl() + "drive/v3/files/" + file.getId() + "?alt=media";
            String audio_file_id = file.getId();
            // The result is -1 when the playlist has no row for this file id.
            long playListId = getPlaylistIdByFileId(audio_file_id);
            int position = -1;

            LogManager.e(TAG, "playItem " + playListId  + " ^ " + url);

            try {
                LogManager.d(TAG, "playItem :" + file.toPrettyString());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The provider's returned URI ends with the new row id. A null URI or a last segment
            // of "-1" is treated as a failed insert.
            if (playListId < 0) {
                Uri uri = insertCloudFileToPlaylist(file, url);
                if (uri != null && !uri.getLastPathSegment().equals("-1")) {
                    playListId = Long.valueOf(uri.getLastPathSegment());
                    mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[] {playListId});
                    // The id was just appended, so it sits last. For example, if the queue length
                    // is 3 after the enqueue, position is 2.
                    position = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;
                    LogManager.e(TAG, "ytp FragmentGoogleDriveList 재생목록에 없음 " + uri.getLastPathSegment()  + " ^ " + playListId + " ^ " + mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) + " ^ " + position);
                } else {
                    return;
                }

            } else {
                // hasQueueItem gives the item's queue index, or a negative value when the item is
                // absent. The id is appended when it is missing or when the queue is empty, and
                // the position then becomes the last index.
                int queuePosition = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_CLOUD, playListId);
                position = queuePosition;
                int queueSize = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD);
                if(queueSize <= 0 || position < 0) {
                    mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{playListId});
                    position = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;
                }
                LogManager.e(TAG, "ytp FragmentGoogleDriveList 재생목록에 있음 " + playListId  + " ^ " + queuePosition + " ^ " + queueSize + " ^ " + position);
            }

            // When a downloaded copy is on record, the playlist row is updated with that local
            // path.
            final String local_path = TransferUtils.getFileManagerLocalPath(mContext, audio_file_id);
            if (!TextUtils.isEmpty(local_path)) {
                TransferUtils.updateLocalPathOfPlayListTable(mContext, audio_file_id, local_path);
            }
            // bPlay limits playQueuePosition, and the optional jump to the player, to the first
            // file that resolves.
            if (position >= 0) {
                if (!bPlay) {
                    bPlay = true;
                    mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_CLOUD, position);
                    if (gotoPlayer) {
                        gotoPlayer();
                    }
                }
            }
        }
    }

    /**
     * The positions come from the checked keys, so they index m_sorted_file_list as it is in
     * action mode, which holds audio files only.
     */
    private void playSelectedFile() {
        playItem(m_adapter_gd_data.getSelectedItemPositions(), false);
        finishActionMode();
    }

    /**
     * Queries the playlist provider of the stored Drive account for rows with this file_id. When
     * several rows match, the last row's _id is returned, and -1 is returned when none match or
     * the query throws.
     */
    private long getPlaylistIdByFileId(String audioFileId) {
        Cursor c = null;
        long playListId = -1;
        final String[] playlist_projection = {
                "_id",
                "file_id",
                "title",
                "type",
                "size",
                "thumbnail",
                "date",
        };

        String account_name_for_playlist = GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_GOOGLEDRIVE);
        // Thrown when no Drive account is stored in GomCloudStore. playItem does not catch it.
        if (account_name_for_playlist == null) {
            throw new NullPointerException("GOOGLEDRIVE session key is not exists");
        }

        Uri playListUri = GomCloudStore.GoogleDrive.Playlist.getContentUri(account_name_for_playlist);

        try {
            c = getActivity().getContentResolver().query(
                    playListUri,
                    playlist_projection,
                    "file_id = ?",
                    new String[]{audioFileId},
                    null
            );
            if (c != null) {
                if (c.getCount() > 0) {
                    if (c.moveToFirst()) {
                        do {
                            playListId = c.getLong(c.getColumnIndexOrThrow("_id"));
                        } while (c.moveToNext());
                    }
                }
            }
        } catch (Exception e) {

        } finally {
            if (c != null)
                c.close();
        }

        return playListId;
    }

    /**
     * Inserts a playlist row for the file and returns the provider's URI for it, or null when file
     * is null.
     */
    private Uri insertCloudFileToPlaylist(File file, String url) {

        if (file == null) {
            return null;
        }

        Uri audioplaylistUri = GomCloudStore.GoogleDrive.Playlist.getContentUri(GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_GOOGLEDRIVE));
        ContentResolver resolver = getActivity().getContentResolver();

        ContentValues values = new ContentValues();
        long currentTime = System.currentTimeMillis();
        Date dateNow = new Date(currentTime);

        // The formatter uses the default locale to write today's date in the pattern shown.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd");
        String formatDate = dateFormatter.format(dateNow);

        values.put("file_id", file.getId());
        values.put("title", file.getName());
        values.put("type", Integer.valueOf(6));
        values.put("size", file.getSize());
        values.put("date", formatDate);
        values.put("download_id", audioplaylistUri.getLastPathSegment());   // Set download id
        values.put("streaming_path", url);  // Set streaming path

        return resolver.insert(audioplaylistUri, values);
    }

    /**
     * Each file is skipped with a toast if it is already waiting or transferring, or if a local
     * copy is already on record. Any other file is queued for download from its web content link.
     */
    private void downloadItem(int[] selected_item_position) {
        File file;
        for (int pos : selected_item_position) {
            file = m_sorted_file_list.get(pos);
            String fileId = file.getId();
            if (TransferUtils.isWaitOrTransferringItem(mContext, fileId)) {
                String errorString = String.format(getString(R.string.common_text_error_duplicate_transferring), file.getName());
                Toast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
            } else {
                final String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileId);
                if (!TextUtils.isEmpty(localPath)) {
                    String errorString = String.format(getString(R.string.common_text_error_duplicate_download), file.getName());
                    Toast.makeText(mContext, errorString, Toast.LENGTH_SHORT).show();
                } else {
                    requestDownload(file.getWebContentLink(), file.getId(), file.getName(), file.getSize());
                }
            }
        }
    }

    /**
     * Adds one Drive transfer to the transfer queue, with the current time in milliseconds as a
     * string, and then shows a download toast.
     */
    private void requestDownload(String url, String file_id, String filename, long fileSize) {

        LogManager.e(TAG, "requestDownload " + url + " ^ " + file_id + " ^ "  + filename);

        TransferUtils.addTransferItem(getActivity(), new TransferItem(
                TransferItem.ItemType.TYPE_GOOGLEDRIVE,
                1,
                filename,
                url,
                1,
                0,
                "",
                String.valueOf(System.currentTimeMillis()),
                fileSize,
                "",
                file_id, "", "", -1L));

        // The toast appears once for each queued file, so a bulk download shows one toast per
        // file.
        Utils.showCustomToast(mContext, mContext.getString(R.string.common_text_menu_long_cloud_download));
    }

    /**
     * Uses the checked positions, and then closes action mode, which rebuilds the full list in
     * onDestroyActionMode.
     */
    private void downloadSelectedItem() {
        downloadItem(m_adapter_gd_data.getSelectedItemPositions());
        finishActionMode();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The pull-to-refresh list adds header views, so they are subtracted to get the adapter
        // index. For example, position 1 with one header gives index 0. A negative index means the
        // header itself was pressed, and no menu is shown.
        int selected_item_position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position - mPtrListView.getRefreshableView().getHeaderViewsCount();
        if (selected_item_position >= 0) {
            // Folders get no context menu, and neither does anything during action mode.
            if (!m_adapter_gd_data.getItem(selected_item_position).getMimeType().toLowerCase().contains("folder") && !isActionMode()) {
                super.onCreateContextMenu(menu, v, menuInfo);
                getActivity().getMenuInflater().inflate(R.menu.menu_longclick_google_drive, menu);
                menu.setHeaderTitle(m_adapter_gd_data.getItem(selected_item_position).getName());
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int selected_item_position = info.position - mPtrListView.getRefreshableView().getHeaderViewsCount();

        switch (item.getItemId()) {
            case R.id.action_play:
                // Plays immediately and opens the player, without a network check.
                playItem(new int[]{selected_item_position}, true);
                break;

            case R.id.action_download:
                // On Wi-Fi the download starts at once. Otherwise the position is saved, and the
                // download waits for CONFIRM_MOBILE_NETWORK_DOWNLOAD in onRightButtonClick.
                if (Utils.isWifiConnected(getActivity())) {
                    downloadItem(new int[]{selected_item_position});
                } else {
                    mContextMenuSelectedItem = selected_item_position;
                    FragmentDialogConfirm.show(getFragmentManager(),
                            this, CONFIRM_MOBILE_NETWORK_DOWNLOAD,
                            R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
                }
                return true;

            case R.id.action_delete:
                // Deleting always asks for confirmation. The saved position tells
                // onRightButtonClick which file to delete.
                mContextMenuSelectedItem = selected_item_position;
                FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE, R.string.common_text_notification, R.string.googledrive_dialog_delete_file);
                return true;

            default:
                break;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first, so only the select item shows.
        menu.clear();
        inflater.inflate(R.menu.menu_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu clicks are ignored until a listing has arrived, because onCreateActionMode reads
        // m_file_list.
        if (m_orig_file_list == null || m_file_list == null || m_file_list.getFiles() == null) {
            return false;
        }

        int itemId = item.getItemId();
        // Action mode starts only when the list has at least one row.
        if (itemId == R.id.action_select && m_adapter_gd_data.getCount() > 0) {
            startActionMode();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_close) {
            finishActionMode();
            return true;
        }

        return false;
    }

    /**
     * Disables Up and pull-to-refresh, and then rebuilds the list from the last listing with audio
     * files only. The checked positions therefore index the audio-only m_sorted_file_list.
     */
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mPathViewManager.setEnableUpButton(false);
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);

        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_actionmode_close, menu);
        m_adapter_gd_data.clear();
        m_orig_file_list.clear();
        m_orig_file_list.addAll(m_file_list.getFiles());
        m_sorted_file_list.clear();

        // Only audio files are selectable in action mode
        for (int i = 0; i < m_orig_file_list.size(); i++) {
            File temp_file = m_orig_file_list.get(i);
            if (temp_file.getMimeType().contains(GD_MIME_TYPE_AUDIO)) {
                m_sorted_file_list.add(temp_file);
            }
        }

        // Collections.sort is stable, so sorting by name first and then with DirCompare puts
        // folders first while keeping name order inside each group. For example, a.mp3, Rock (a
        // folder) and Zed.mp3 sort by name to Rock, Zed.mp3, a.mp3, and DirCompare keeps that
        // order.
        Collections.sort(m_sorted_file_list, new NameCompare());
        Collections.sort(m_sorted_file_list, new DirCompare());
        addAll(m_sorted_file_list);

        return true;
    }

    /**
     * Undoes onCreateActionMode by clearing every selection and rebuilding the full list with
     * folders. This is needed because the action-mode positions no longer match the full list.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mPathViewManager.setEnableUpButton(true);

        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        m_selected_file_list.clear();
        m_adapter_gd_data.checkClears();
        m_adapter_gd_data.clear();
        m_orig_file_list.clear();
        m_orig_file_list.addAll(m_file_list.getFiles());
        m_sorted_file_list.clear();

        for (int i = 0; i < m_orig_file_list.size(); i++) {
            File temp_file = m_orig_file_list.get(i);
            if (temp_file.getMimeType().contains(GD_MIME_TYPE_AUDIO) || temp_file.getMimeType().contains(GD_MIME_TYPE_FOLDER)) {
                m_sorted_file_list.add(temp_file);
            }
        }

        Collections.sort(m_sorted_file_list, new NameCompare());
        Collections.sort(m_sorted_file_list, new DirCompare());
        addAll(m_sorted_file_list);
    }

    /**
     * Refreshes the title and buttons each time the action mode is prepared, and keeps
     * pull-to-refresh off.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        return true;
    }

    /**
     * Each branch first checks whether any checked position is true. Delete always asks for
     * confirmation, play runs at once, and download runs at once only on Wi-Fi and otherwise asks
     * for confirmation.
     */
    @Override
    public void onCommandButtonClicked(int position) {
        if (position == ID_COMMAND_DELETE) {
            SparseBooleanArray sba = m_adapter_gd_data.getSba();
            boolean item_selected = false;

            for (int i = sba.size() - 1; i >= 0; i--) {
                if (sba.get(sba.keyAt(i))) {
                    item_selected = true;
                }
            }

            if (item_selected) {
                FragmentDialogConfirm.show(getFragmentManager(),
                        this, CONFIRM_DELETE_SELECTED_ITEMS, R.string.common_text_notification, R.string.googledrive_dialog_delete_file);
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (position == ID_COMMAND_PLAY) {
            SparseBooleanArray sba = m_adapter_gd_data.getSba();
            boolean item_selected = false;

            for (int i = sba.size() - 1; i >= 0; i--) {
                if (sba.get(sba.keyAt(i))) {
                    item_selected = true;
                }
            }

            if (item_selected) {
                playSelectedFile();
                m_adapter_gd_data.checkClears();
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (position == ID_COMMAND_DOWNLOAD) {
            if (Utils.isWifiConnected(getActivity())) {
                SparseBooleanArray sba = m_adapter_gd_data.getSba();
                boolean item_selected = false;

                for (int i = sba.size() - 1; i >= 0; i--) {
                    if (sba.get(sba.keyAt(i))) {
                        item_selected = true;
                    }
                }

                if (item_selected) {
                    downloadSelectedItem();
                    m_adapter_gd_data.checkClears();
                } else {
                    Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
                }
            } else {
                FragmentDialogConfirm.show(getFragmentManager(),
                        this, CONFIRM_DOWNLOAD_SELECTED_ITEMS,
                        R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
            }
        }
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        // Select-all toggle. When the number of selected files equals the adapter count, every row
        // is unchecked, and otherwise every row is checked. For example, with 2 of 4 selected,
        // checkAll is false and all 4 are checked.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkAll = m_adapter_gd_data.getCount() == m_selected_file_list.size();
                for (int i = 0; i < m_sorted_file_list.size(); i++) {
                    m_adapter_gd_data.setCheck(i, !checkAll);
                }

                m_adapter_gd_data.notifyDataSetChanged();
                // updateActionModeTitle then sets the icon again from the new selection, so the
                // icon that finally shows follows the resulting state.
                if (checkAll) {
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
     * Rebuilds m_selected_file_list from the positions whose checked value is true, then shows
     * either the count with a suffix or the default title, and marks the done button when every
     * row is selected.
     */
    private void updateActionModeTitle() {
        if (isActionMode()) {
            m_selected_file_list.clear();
            SparseBooleanArray sba = m_adapter_gd_data.getSba();
            for (int i = sba.size() - 1; i >= 0; i--) {
                if (sba.get(sba.keyAt(i))) {
                    m_selected_file_list.add(m_sorted_file_list.get(sba.keyAt(i)));
                }
            }

            if (m_selected_file_list.size() > 0) {
                setActionModeTitle(String.valueOf(m_selected_file_list.size()) + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(R.string.actionbar_title_list_all);
            }

            if (m_adapter_gd_data.getCount() == m_selected_file_list.size()) {
                setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
            } else {
                setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
            }
        }
    }

    /**
     * Reads m_selected_file_list as it was last rebuilt, so when the checks change,
     * updateActionModeTitle must run before this method.
     */
    private void updateActionModeCommandButton() {
        if (m_selected_file_list.size() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    /**
     * In action mode a click toggles the row's check. Otherwise, an audio file starts playing and
     * opens the player, and a folder pushes a stack entry and opens a new fragment for that
     * folder.
     */
    private class ListViewItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int selected_item_position = position - mPtrListView.getRefreshableView().getHeaderViewsCount();
            LogManager.e(TAG, "hks ListViewItemClickListener onItemClick position " + selected_item_position);
            if (isActionMode()) {
                m_adapter_gd_data.setCheck(selected_item_position, !m_adapter_gd_data.isChecked(selected_item_position));
                m_adapter_gd_data.notifyDataSetChanged();
                updateActionModeTitle();
                updateActionModeCommandButton();
                return;
            }

            File temp_file = m_sorted_file_list.get(selected_item_position);
            m_selected_file_list.clear();
            if (temp_file.getMimeType().contains(GD_MIME_TYPE_AUDIO)) {
                m_selected_file_list.add(temp_file);
                playItem(new int[]{selected_item_position}, true);
            } else if (temp_file.getMimeType().contains(GD_MIME_TYPE_FOLDER)) {
                // The leading "/" lets HANDLER_LIST_REFRESH join the stack names into a path. For
                // example, the names "", "/Music" and "/Live" give "/Music/Live".
                DirHistory dirHistory = new DirHistory(temp_file.getId(), "/" + temp_file.getName());
                mDirStack.push(dirHistory);
                loadFileList(temp_file.getId());
            }
        }
    }

    /**
     * Returns false, so the long press goes on to open the context menu. Before that, the listener
     * records the pressed file, unless it is a folder, as the only selected file.
     */
    private class ListViewItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            int selected_item_position = position - mPtrListView.getRefreshableView().getHeaderViewsCount();
            if (isActionMode()) {
                return false;
            }

            File temp_file = m_sorted_file_list.get(selected_item_position);
            m_selected_file_list.clear();
            if (!temp_file.getMimeType().toLowerCase().contains("folder")) {
                m_selected_file_list.add(temp_file);
            }
            return false;
        }
    }

    /**
     * Adapter whose checked_items maps positions to true. Unchecking deletes the key instead of
     * storing false, so the keys are exactly the selected positions.
     */
    private class GoogleDriveAdapter extends SelectableArrayAdapter<File> {

        protected SparseBooleanArray checked_items;

        public GoogleDriveAdapter(Context context) {
            super(context, R.layout.listitem_cloud_menu_detail);
            checked_items = new SparseBooleanArray();
        }

        public void setCheck(int position, boolean checked) {
            if (checked_items != null) {
                if (!checked) {
                    checked_items.delete(position);
                } else {
                    checked_items.put(position, checked);
                }
            }
        }

        public boolean isChecked(int position) {
            if (checked_items != null) {
                return checked_items.get(position);
            }
            return false;
        }

        public void checkClears() {
            if (checked_items != null) {
                checked_items.clear();
            }
        }

        public SparseBooleanArray getSba() {
            return checked_items;
        }

        @Override
        public int[] getSelectedItemPositions() {
            // SparseBooleanArray keeps its keys in ascending order, so the positions are returned
            // lowest first.
            int[] copy = new int[checked_items.size()];
            for (int i = 0, size = copy.length; i < size; i++) {
                copy[i] = checked_items.keyAt(i);
            }
            return copy;
        }

        /**
         * Binds a recycled or newly inflated row. The checkbox shows only in action mode, folders
         * get an icon and an arrow, and audio rows clear a stored local path whose file is gone.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (vi == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                vi = inflater.inflate(R.layout.listitem_cloud_menu_detail, null);
            }

            File temp_file = getItem(position);

            if (temp_file != null) {
                CustomCheckBox chk_item_selected = vi.findViewById(R.id.chkSelected);
                ImageView iv_image = vi.findViewById(R.id.iv_folder);
                ImageView iv_arrow = vi.findViewById(R.id.iv_arrow);
                TextView title = vi.findViewById(R.id.tv_title);

                if (isActionMode()) {
                    if (temp_file.getMimeType().toLowerCase().equals("application/vnd.google-apps.folder")) {
                        // A folder's position is removed, since getSelectedItemPositions
                        // returns keys regardless of their value.
                        checked_items.delete(position);
                    }
                    chk_item_selected.setVisibility(View.VISIBLE);
                    chk_item_selected.setChecked(isChecked(position));
                } else {
                    chk_item_selected.setVisibility(View.GONE);
                }

                // Re-enabled on every bind, because a recycled view may still be disabled from a
                // folder row.
                chk_item_selected.setEnabled(true);

                if (temp_file.getMimeType().toLowerCase().contains("folder")) {
                    if (isActionMode()) {
                        chk_item_selected.setEnabled(false);
                    }
                    iv_image.setImageResource(R.drawable.img_folder_g20);
                    iv_image.setVisibility(View.VISIBLE);
                    iv_arrow.setVisibility(View.VISIBLE);
                } else if (temp_file.getMimeType().toLowerCase().contains("audio/")) {
                    iv_image.setVisibility(View.GONE);
                    iv_arrow.setVisibility(View.GONE);

                    // Clear the stored local path when the downloaded file no longer exists
                    final String audioFileId = temp_file.getId();
                    final String local_path = TransferUtils.getFileManagerLocalPath(mContext, audioFileId);
                    if (!TextUtils.isEmpty(local_path) && !Utils.isFileExists(local_path)) {
                        GomCloudStore.FileManager.updateLocalPath(mContext.getContentResolver(), audioFileId, "");
                    }

                }
                title.setText(temp_file.getName());
            }

            return vi;
        }
    }

    /**
     * Fetches an OAuth token for the selected account on a background thread. A
     * GoogleAuthException sends the user to the account chooser, and other errors are ignored.
     */
    private class RetrieveTokenTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                m_googledrive_token = credential.getToken();
                LogManager.d(TAG, "m_googledrive_token retrieved");
            } catch (GoogleAuthException e1) {
                getParentFragment().startActivityForResult(credential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
            } catch (Exception e1) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

    /**
     * String.compareTo is case-sensitive, so uppercase names sort before lowercase names. For
     * example, "Zed" comes before "abc".
     */
    public static class NameCompare implements Comparator<File> {
        @Override
        public int compare(File lhs, File rhs) {
            return lhs.getName().compareTo(rhs.getName());
        }
    }

    /**
     * Orders only by folder versus non-folder, and depends on a stable sort to keep the earlier
     * name order inside each group.
     */
    public static class DirCompare implements Comparator<File> {

        @Override
        public int compare(File lhs, File rhs) {
            boolean lhSDirectory = lhs.getMimeType().equals("application/vnd.google-apps.folder");
            boolean rhsDirectory = rhs.getMimeType().equals("application/vnd.google-apps.folder");

            // 동일하다.
            if (lhSDirectory == rhsDirectory) {
                return 0;
            }

            // lhs 디렉토리
            if (lhSDirectory) {
                return -1;
            }

            // lhs 파일
            return 1;
        }
    }

    /**
     * Created with the no-argument Handler, so it runs on the looper of the thread that constructs
     * the fragment. The worker threads post results here.
     */
    private Handler m_handler = new Handler() {
        public void handleMessage(Message msg) {
            final int handler_msg = msg.what;

            // Builds the path label from mDirStack, filters the listing to folders and audio
            // files, sorts it, fills the adapter, stops the pull spinner and shows the list again.
            if (handler_msg == HANDLER_LIST_REFRESH) {
                LogManager.e(TAG, "hks m_handler case HANDLER_LIST_REFRESH ");
                try {
                    String directory = "";
                    for (int i = 0; i < mDirStack.size(); i++) {
                        directory += mDirStack.get(i).getFolderName();
                    }

                    // An empty joined path means only the root entry is on the stack, so the label
                    // shows "/" and Up is hidden.
                    if (directory.length() == 0) {
                        directory = "/";
                        mPathViewManager.setVisibleUpButton(false);
                    } else {
                        mPathViewManager.setVisibleUpButton(true);
                    }

                    mPathViewManager.setPath(directory);

                    m_orig_file_list.clear();
                    m_orig_file_list.addAll(m_file_list.getFiles());
                    m_sorted_file_list.clear();

                    for (int i = 0; i < m_orig_file_list.size(); i++) {
                        File temp_file = m_orig_file_list.get(i);
                        if (temp_file.getMimeType().equals(GD_MIME_TYPE_FOLDER) || temp_file.getMimeType().contains(GD_MIME_TYPE_AUDIO)) {
                            m_sorted_file_list.add(temp_file);
                        }
                    }

                    Collections.sort(m_sorted_file_list, new NameCompare());
                    Collections.sort(m_sorted_file_list, new DirCompare());

                    addAll(m_sorted_file_list);

                    mPtrListView.onRefreshComplete();

                    m_handler.sendEmptyMessageDelayed(HANDLER_PROGRESS_HIDE, 100);
                } catch (Exception e) {
                }
            } else if (handler_msg == HANDLER_PROGRESS_SHOW) {
                mPtrListView.setVisibility(View.GONE);
                mLoadView.setVisibility(View.VISIBLE);
            } else if (handler_msg == HANDLER_PROGRESS_HIDE) {
                mPtrListView.setVisibility(View.VISIBLE);
                mLoadView.setVisibility(View.GONE);
            } else if (handler_msg == HANDLER_GET_FILE_LIST) {
                try {
                    LogManager.e(TAG, "hks m_handler case HANDLER_GET_FILE_LIST ");
                    loadFileList(mDirStack.peek().getFolderId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * One navigation entry: a Drive folder id and its display name. The name starts with "/",
     * except for root, whose name is empty.
     */
    private class DirHistory {
        String folder_id;
        String folder_name;

        public DirHistory(String folder_id, String folder_name) {
            this.folder_id = folder_id;
            this.folder_name = folder_name;
        }

        public String getFolderId() {
            return folder_id;
        }

        public String getFolderName() {
            return folder_name;
        }
    }

    /**
     * Positive answer of a confirm dialog. A saved context-menu position marks a single-item
     * request. Without one, the request is a bulk action-mode request that works from the checked
     * positions.
     */
    @Override
    public void onRightButtonClick(int request_code) {
        File file;
        if (mContextMenuSelectedItem > -1) {
            if (request_code == CONFIRM_DELETE) {
                // The position indexes the adapter as it was when the menu opened, which is the
                // same order as m_sorted_file_list.
                file = m_adapter_gd_data.getItem(mContextMenuSelectedItem);
                String[] file_list_checked = new String[]{file.getId()};
                GoogleDriveRequestAsyncTask gd = new GoogleDriveRequestAsyncTask(mContext, 2);
                gd.deleteSelectedFiles(file_list_checked);
                // After a successful delete, the listener reloads the folder on top of mDirStack.
                // The listener is created when the view is created.
                gd.setOnGoogleDriveDeleteListener(mOnGoogleDriveDeleteListener);
                gd.execute();
                m_handler.sendEmptyMessageDelayed(HANDLER_PROGRESS_SHOW, 100);
            } else if (request_code == CONFIRM_MOBILE_NETWORK_PLAY) {
                playItem(new int[]{mContextMenuSelectedItem}, true);
            } else if (request_code == CONFIRM_MOBILE_NETWORK_DOWNLOAD) {
                downloadItem(new int[]{mContextMenuSelectedItem});
            }
        } else {
            if (request_code == CONFIRM_DELETE_SELECTED_ITEMS) {
                SparseBooleanArray sba = m_adapter_gd_data.getSba();
                // The array has one slot per key. Every key marks a checked position, so every
                // slot is filled. For example, checked positions 1 and 4 give the ids of those two
                // files.
                String file_list_checked[] = new String[sba.size()];

                boolean item_selected = false;

                for (int i = sba.size() - 1; i >= 0; i--) {
                    if (sba.get(sba.keyAt(i))) {
                        item_selected = true;
                        file = m_sorted_file_list.get(sba.keyAt(i));
                        file_list_checked[i] = file.getId();
                    }
                }
                if (item_selected) {
                    GoogleDriveRequestAsyncTask gd = new GoogleDriveRequestAsyncTask(mContext, 2);
                    gd.deleteSelectedFiles(file_list_checked);
                    gd.setOnGoogleDriveDeleteListener(mOnGoogleDriveDeleteListener);
                    gd.execute();
                    // The loading view stays shown until the reload triggered by the delete
                    // listener hides it again.
                    m_handler.sendEmptyMessageDelayed(HANDLER_PROGRESS_SHOW, 100);
                    m_adapter_gd_data.checkClears();
                    finishActionMode();
                } else {
                    Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
                }
            } else if (request_code == CONFIRM_PLAY_SELECTED_ITEMS) {
                SparseBooleanArray sba = m_adapter_gd_data.getSba();
                boolean item_selected = false;

                for (int i = sba.size() - 1; i >= 0; i--) {
                    if (sba.get(sba.keyAt(i))) {
                        item_selected = true;
                    }
                }

                if (item_selected) {
                    playSelectedFile();
                    m_adapter_gd_data.checkClears();
                } else {
                    Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
                }
            } else if (request_code == CONFIRM_DOWNLOAD_SELECTED_ITEMS) {
                SparseBooleanArray sba = m_adapter_gd_data.getSba();
                boolean item_selected = false;

                for (int i = sba.size() - 1; i >= 0; i--) {
                    if (sba.get(sba.keyAt(i))) {
                        item_selected = true;
                    }
                }

                if (item_selected) {
                    downloadSelectedItem();
                    m_adapter_gd_data.checkClears();
                } else {
                    Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Reset after every confirmation, so a later dialog is not taken for a context-menu
        // request.
        mContextMenuSelectedItem = -1;

    }

    @Override
    public void onLeftButtonClick(int request_code) {
        // The negative button and cancelling both clear the saved position, so the next dialog
        // starts fresh.
        mContextMenuSelectedItem = -1;
    }

    @Override
    public void onConfirmCancelled(int request_code) {
        mContextMenuSelectedItem = -1;
    }

    /**
     * Replaces the adapter's rows with mlist and notifies the list once. A null adapter or a null
     * list leaves the rows unchanged.
     */
    private void addAll(ArrayList<File> mlist) {
        if(m_adapter_gd_data != null && mlist != null) {
            m_adapter_gd_data.clear();
            for (File file : mlist) {
                m_adapter_gd_data.add(file);
            }
            m_adapter_gd_data.notifyDataSetChanged();
        }
    }

    private void gotoPlayer() {
        Utils.popupPlayer(getActivity(), false);
    }

    /**
     * Reloads the folder on top of the stack in place.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadFoldersItems(mDirStack.peek().getFolderId());
    }

    /**
     * The list mode is PULL_FROM_START, so pulling up is never enabled.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    /**
     * Passes the orientation to the header's loading layout through the proxy cast. Failures are
     * logged and ignored.
     */
    private void changeOrientation(boolean landscapeMode) {
        try {
            PullToRefreshListView pullToRefreshListView = mPtrListView;
            if (pullToRefreshListView != null) {
                LoadingLayoutProxy loadingLayoutProxy = (LoadingLayoutProxy) pullToRefreshListView.getLoadingLayoutProxy();
                if (loadingLayoutProxy != null) {
                    loadingLayoutProxy.changeOrientation(landscapeMode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean landscapeMode;
        // Any orientation other than portrait is treated as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscapeMode = false;
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
        } else {
            landscapeMode = true;
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        }
        changeOrientation(landscapeMode);
    }
}
