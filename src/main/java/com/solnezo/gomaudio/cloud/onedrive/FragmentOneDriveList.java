/*
 * Shows a browsable OneDrive folder listing and lets the user play, download or delete the audio
 * files in it. onCreateView signs in through the Live SDK auth client; once connected it saves the
 * session and connect client in the application object, fetches the account name and loads the
 * root folder. loadFileList fetches one folder's children into mOrigOneDriveObjectList, and the
 * main-thread handler then rebuilds mSortOneDriveObjectList, which backs the adapter, and the path
 * bar. A static stack of DirHistory entries tracks the open folder: folder clicks push onto it,
 * and the up button and back key pop it. Action mode limits the list to audio rows for
 * multi-select, while confirm dialogs report back through onRightButtonClick, with
 * mContextMenuSelectedItem marking a pending single-item request.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.view.ActionMode;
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

import com.solnezo.cloude.share.api.Constants;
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
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveOperation;
import com.microsoft.live.LiveOperationException;
import com.microsoft.live.LiveOperationListener;
import com.microsoft.live.LiveStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Constants supplies the cloud play queue id. ConfirmDialogListener receives the confirm dialog
 * buttons, and OnRefreshListener2 receives pull-to-refresh events from the list view.
 */
public class FragmentOneDriveList extends AbsActionModeFragmentCompat implements Constants, FragmentDialogConfirm.ConfirmDialogListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = FragmentOneDriveList.class.getSimpleName();

    /**
     * Serves as the id of the root request path and as the marker for the bottom of the folder
     * stack; hasBackStack and up navigation compare the top entry's id against it.
     */
    private static final String ROOT_FOLDER = "me/skydrive";
    /**
     * Items are classified by lowercasing the id and testing this prefix, so a folder is detected
     * from its id alone, whatever its type string.
     */
    private static final String ONE_DRIVE_ID_TYPE_FOLDER = "folder.";
    /**
     * Audio items are detected by an exact, case-sensitive match on the object's type string.
     */
    private static final String ONE_DRIVE_TYPE_AUDIO = "audio";

    // Constants value for Message
    private static final int HANDLER_LIST_REFRESH = 400;
    /**
     * Both progress codes swap visibility between the list and the loading view.
     */
    private static final int HANDLER_PROGRESS_SHOW = 410;
    private static final int HANDLER_PROGRESS_HIDE = 420;

    // Constants value for command buttons
    private static final int ID_COMMAND_DELETE = 300;
    /**
     * Ids passed to onCommandButtonClicked from the action-mode command bar built in
     * initializeCommandButton.
     */
    private static final int ID_COMMAND_DOWNLOAD = 310;
    private static final int ID_COMMAND_PLAY = 320;

    // Constants value for ConfirmDialog args
    private static final int CONFIRM_DELETE = 100;
    /**
     * Dialog ids come back as the id argument of onRightButtonClick, which picks the action from
     * them.
     */
    private static final int CONFIRM_DELETE_SELECTED_ITEMS = 200;
    private static final int CONFIRM_MOBILE_NETWORK_PLAY = 110;
    private static final int CONFIRM_MOBILE_NETWORK_DOWNLOAD = 120;
    private static final int CONFIRM_PLAY_SELECTED_ITEMS = 210;
    private static final int CONFIRM_DOWNLOAD_SELECTED_ITEMS = 220;

    private PullToRefreshListView mPtrListView;
    private ErrorViewWrapper mErrorViewWrapper;
    private View mLoadView;
    private OneDriveAdapter mAdapter;
    private PathViewManager mPathViewManager;
    private AudioServiceInterface mInterface;
    /**
     * Holds an adapter position while a single-item confirm dialog is open, and -1 otherwise.
     * onRightButtonClick tests it first, and every dialog outcome resets it to -1.
     */
    private int mContextMenuSelectedItem = -1;
    /**
     * Holds the last fetched children of the current folder, already filtered to folders and
     * audio. Every display rebuild re-derives the shown list from it.
     */
    private ArrayList<SkyDriveObject> mOrigOneDriveObjectList = new ArrayList<SkyDriveObject>();
    /**
     * Holds exactly what the adapter shows, in the same order, so adapter positions and checked
     * keys index straight into it. playItem, downloadItem and the selection code all depend on
     * that.
     */
    private ArrayList<SkyDriveObject> mSortOneDriveObjectList = new ArrayList<SkyDriveObject>();
    /**
     * Rebuilt from the adapter's checked keys in updateActionModeTitle. Its size drives command
     * button enabling and the select-all toggle.
     */
    private ArrayList<SkyDriveObject> mSelectedOneDriveObjectList = new ArrayList<SkyDriveObject>();
    /**
     * Counts delete callbacks, errors included, that have finished for the current onDelete batch.
     */
    private int mDeleteCompleteFileCount;

    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates the
     * fragment. Live SDK callbacks send messages here so that the view changes run on that thread.
     */
    private Handler m_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_LIST_REFRESH: {
                    try {
                        LogManager.d(TAG, "handleMessage HANDLER_LIST_REFRESH");
                        // Builds the path text by joining folder names from the bottom of the
                        // stack up. The root entry has an empty name and each child name carries a
                        // leading slash, so a stack of root, Music and Live gives "/Music/Live".
                        String folder_path = "";
                        for (int i = 0; i < mDirStack.size(); i++) {
                            folder_path += mDirStack.get(i).getFolderName();
                        }
                        // An empty path means only the root is on the stack: the bar shows "/" and
                        // the up button is hidden.
                        if (folder_path.length() == 0) {
                            folder_path = "/";
                            mPathViewManager.setVisibleUpButton(false);
                        } else {
                            mPathViewManager.setVisibleUpButton(true);
                        }
                        mPathViewManager.setPath(folder_path);

                        // Applies the same folder-or-audio filter used in loadFileList, then sorts
                        // so that folders come first.
                        mSortOneDriveObjectList.clear();
                        for (int i = 0; i < mOrigOneDriveObjectList.size(); i++) {
                            SkyDriveObject object = mOrigOneDriveObjectList.get(i);
                            if (object.getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER) || object.getType().equals(ONE_DRIVE_TYPE_AUDIO)) {
                                mSortOneDriveObjectList.add(object);
                            }
                        }
                        // Collections.sort is stable and DirCompare returns 0 within a kind, so
                        // folders and files each keep the name order from the server request.
                        Collections.sort(mSortOneDriveObjectList, new DirCompare());

                        // addAll also clears and notifies, so the adapter ends up holding exactly
                        // the sorted list.
                        mAdapter.clear();
                        addAll(mSortOneDriveObjectList);
                        mAdapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh header animation, whether or not this load
                        // started from a pull.
                        mPtrListView.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
                case HANDLER_PROGRESS_SHOW: {
                    LogManager.d(TAG, "handleMessage HANDLER_PROGRESS_SHOW");
                    // Swaps views only when the loading view is hidden, so repeated show messages
                    // leave the layout as it is.
                    if (mLoadView.getVisibility() == View.GONE) {
                        mPtrListView.setVisibility(View.GONE);
                        mLoadView.setVisibility(View.VISIBLE);
                    }
                }
                break;
                case HANDLER_PROGRESS_HIDE: {
                    LogManager.d(TAG, "handleMessage HANDLER_PROGRESS_HIDE");
                    // Unconditionally shows the list and hides the loading view; this is also what
                    // reveals the list for the first time after the auth attempt.
                    mPtrListView.setVisibility(View.VISIBLE);
                    mLoadView.setVisibility(View.GONE);
                }
                break;
            }
        }
    };

    /**
     * Static, so every instance shares one stack. onCreateView clears it and seeds it with the
     * root entry, and onDestroy clears it.
     */
    private static Stack<DirHistory> mDirStack = new Stack<DirHistory>();

    /**
     * One level of navigation. folder_id is what loadFileList is called with when the level is
     * reloaded, and folder_name is the text added to the path bar.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fetched once and used by playItem for all queue and playback calls.
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.d(TAG, "onCreateView");
        super.onCreateView(inflater, container, savedInstanceState);
        // Makes onCreateOptionsMenu run, which supplies the select action used to enter action
        // mode.
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_cloud_menu_list, container, false);
        mPathViewManager = new PathViewManager(mContext, view.findViewById(R.id.layout_path));
        mPathViewManager.setOnUpNavigateListener(new PathViewManager.OnUpNavigateListener() {
            @Override
            public void onUpNavigate() {
                // Never pops the root entry, so the stack keeps at least one element for peek.
                // Navigation is ignored during action mode, because the list then holds only audio
                // rows.
                if (!mDirStack.peek().getFolderId().equals(ROOT_FOLDER) && !isActionMode()) {
                    // Pops first so that peek returns the parent folder, which is then reloaded.
                    mDirStack.pop();
                    loadFileList(mDirStack.peek().getFolderId());
                }
            }
        });
        mPathViewManager.setEnableUpButton(true);
        mPathViewManager.setVisibleUpButton(true);
        mPtrListView = view.findViewById(R.id.ptr_listview);
        mLoadView = view.findViewById(R.id.layout_load);
        mErrorViewWrapper = new ErrorViewWrapper(mContext, view.findViewById(R.id.layout_error));
        mErrorViewWrapper.setErrorImage(R.drawable.img_no_music);
        mErrorViewWrapper.setTitle(R.string.common_text_empty_songs);
        mErrorViewWrapper.setDescription(R.string.onedrive_empty_folder_list_description);
        // The error view appears automatically whenever the adapter is empty, for example when a
        // folder has no folders or audio.
        mPtrListView.setEmptyView(mErrorViewWrapper.getView());
        // The list stays hidden until a HANDLER_PROGRESS_HIDE message, sent after auth ends or a
        // listing returns.
        mPtrListView.setVisibility(View.GONE);
        mAdapter = new OneDriveAdapter(getActivity());
        mPtrListView.setAdapter(mAdapter);
        mPtrListView.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; onPullUpToRefresh does nothing.
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
        mPtrListView.setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
        mPtrListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Refreshes the header labels while the user pulls or overscrolls, so the text is
                // current each time the header shows.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
                    final StringBuilder builder = new StringBuilder();
                    String label = getString(R.string.common_text_list_update);
                    String subHeaderText = null;

                    // Reads preference slot 3, the same slot that loadFileList writes when each
                    // request starts. The sub-label therefore shows when the last load began, not
                    // when it finished.
                    long timestamp = GomAudioPreferences.getCloudLastUpdateTime(getActivity(), 3);
                    // A stored time of zero or less leaves subHeaderText null, so no last-updated
                    // line or sub-header styling is applied.
                    if (timestamp > 0) {
                        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        final Date date = new Date(timestamp);
                        builder.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(format.format(date));
                        subHeaderText = builder.toString();
                    }

                    ILoadingLayout proxy = mPtrListView.getLoadingLayoutProxy();
                    if (!TextUtils.isEmpty(subHeaderText)) {
                        proxy.setLastUpdatedLabel(subHeaderText);
                        proxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
                        proxy.setHeaderTextSize(14);
                        proxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
                        proxy.setSubHeaderTextSize(10);
                    }
                    // Pull and release share one label, so the text does not change when the pull
                    // passes the release threshold.
                    proxy.setPullLabel(label);
                    proxy.setReleaseLabel(label);
                }
            }
        });
        mPtrListView.setOnItemClickListener(new ListViewItemClickListener());
        mPtrListView.setOnItemLongClickListener(new ListViewItemLongClickListener());

        // Resets the shared stack to a single root entry each time the view is built, dropping any
        // path left by an earlier instance.
        mDirStack.clear();
        DirHistory dirHistory = new DirHistory(ROOT_FOLDER, "");
        mDirStack.push(dirHistory);

        // OneDrive Connect
        m_handler.sendEmptyMessage(HANDLER_PROGRESS_SHOW);

        // The auth client is kept in the application object and read straight back for
        // initialization.
        GomAudioApplication.setOneDriveAuthClient(new LiveAuthClient(mContext, "YOUR_ONEDRIVE_CLIENT_ID"));
        LiveAuthClient authClient = GomAudioApplication.getOneDriveAuthClient();
        // initialize tries to resume a session for the given scopes. The listener either hides the
        // progress view or, once connected, stores the session and client and starts loading.
        authClient.initialize(Arrays.asList(OneDriveConstants.SCOPES), new LiveAuthListener() {
            @Override
            public void onAuthError(LiveAuthException exception, Object userState) {
                LogManager.d(TAG, "onCreateView onAuthError");
                m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);
            }

            @Override
            public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
                LogManager.d(TAG, "onCreateView onAuthComplete");
                if (status == LiveStatus.CONNECTED) {
                    try {
                        // The callback can arrive after the fragment has left its activity; in
                        // that case getActivity is null and nothing is stored or loaded.
                        if (getActivity() != null) {
                            // User Information Save
                            GomAudioPreferences.setOneDriveLoginStatus(getActivity(), true);
                            GomAudioApplication.setOneDriveSession(session);
                            // The connect client must be stored before loadFileList runs, because
                            // loadFileList reads it from the application and sends nothing when it
                            // is null.
                            GomAudioApplication.setOneDriveConnectClient(new LiveConnectClient(session));
                            LiveConnectClient conn = GomAudioApplication.getOneDriveConnectClient();
                            // Fetches the signed-in profile alongside the root listing. Error
                            // responses are only logged, and on success the trimmed display name
                            // is saved as the account preference.
                            conn.get("me", new LiveOperationListener() {
                                @Override
                                public void onError(LiveOperationException exception, LiveOperation operation) {
                                }

                                @Override
                                public void onComplete(LiveOperation operation) {
                                    final JSONObject result = operation.getResult();
                                    if (result.has("error")) {
                                        JSONObject error = result.optJSONObject("error");
                                        String code = error.optString("code");
                                        String message = error.optString("message");
                                        LogManager.d(TAG, "onCreateView onAuthComplete onComplete JsonKeys.ERROR code : " + code + " message : " + message);
                                    } else {
                                        final OneDriveUser me = new OneDriveUser(result);
                                        if (me != null && getActivity() != null) {
                                            // User Information Save
                                            GomAudioPreferences.setOneDriveAccount(getActivity(), me.getName().trim());
                                        }
                                    }
                                }
                            });
                            // Loads the root folder's listing, because the stack holds only the
                            // root entry at this point.
                            loadFileList(mDirStack.peek().getFolderId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);
                }
            }
        });

        // The command bar starts hidden and is used only in action mode, through the command
        // buttons added next.
        setCommandBarLayout(view.findViewById(R.id.ll_commandbar));
        initializeCommandButton();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Passes the current orientation to the pull-to-refresh loading layout once the activity
        // exists.
        changeOrientation(Utils.isLandscape(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Context menus are registered on the inner ListView only while resumed; onPause
        // unregisters them.
        registerForContextMenu(mPtrListView.getRefreshableView());
    }

    @Override
    public void onPause() {
        // Hides the progress view on pause so the list is visible again on return, even if a load
        // was in flight.
        m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);
        unregisterForContextMenu(mPtrListView.getRefreshableView());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            if (mDirStack != null) {
                mDirStack.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Clears existing buttons, then adds delete, play and download, separated by dividers.
     */
    private void initializeCommandButton() {
        removeAllCommandButton();

        addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete), R.drawable.g20_command_button_text_selector,
                R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_PLAY, getString(R.string.common_text_menu_long_play), R.drawable.g20_command_button_text_selector,
                R.drawable.background_command_button));
        addCommandDivider();
        addCommandButton(newCommandButton(ID_COMMAND_DOWNLOAD, getString(R.string.common_text_menu_long_cloud_download),
                R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    /**
     * Records the request time, shows progress and GETs the folder's children by name. With no
     * connect client stored, it returns after showing progress and sends no request.
     */
    public void loadFileList(final String folderId) {
        LogManager.d(TAG, "loadFileList folderId : " + folderId);
        GomAudioPreferences.setCloudLastUpdateTime(getActivity(), 3, System.currentTimeMillis());
        m_handler.sendEmptyMessage(HANDLER_PROGRESS_SHOW);
        // For the root this gives "me/skydrive/files?sort_by=name".
        final String path = folderId + "/files?sort_by=name";
        LiveConnectClient fileClient = GomAudioApplication.getOneDriveConnectClient();
        if (fileClient != null) {
            fileClient.get(path, new LiveOperationListener() {
                @Override
                public void onComplete(LiveOperation operation) {
                    // Hides progress before handling the result, so both the error and success
                    // paths restore the list view.
                    m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);

                    final JSONObject result = operation.getResult();
                    // An error object in the response body is shown as a "code: message" toast,
                    // and the previous listing is left as it was.
                    if (result.has("error")) {
                        JSONObject error = result.optJSONObject("error");
                        String message = error.optString("message");
                        String code = error.optString("code");
                        Toast.makeText(mContext, code + ": " + message, Toast.LENGTH_SHORT).show();
                    } else {
                        // Replaces the cached children. Entries that SkyDriveObject.create turns
                        // into null, or that are neither folders nor audio, are dropped.
                        mOrigOneDriveObjectList.clear();
                        JSONArray array = result.optJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject objectJSON = array.optJSONObject(i);

                            final SkyDriveObject object = SkyDriveObject.create(objectJSON);
                            if (object != null && (object.getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER) || object.getType().equals(ONE_DRIVE_TYPE_AUDIO))) {
                                mOrigOneDriveObjectList.add(object);
                            }
                        }
                        // The display update is posted to the handler rather than done inside the
                        // SDK callback.
                        m_handler.sendEmptyMessage(HANDLER_LIST_REFRESH);
                    }
                }

                @Override
                public void onError(LiveOperationException exception, LiveOperation operation) {
                    m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);
                    // A transport-level failure shows the exception message and leaves the current
                    // listing in place.
                    Toast.makeText(mContext, exception.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Sends one delete request per id, all at once, and resets the shared counter. Every
     * completion or error adds one, and the callback that brings the count to fileId.length hides
     * progress and reloads whatever folder is then on top of the stack. With 3 ids, only the third
     * callback to arrive triggers the reload.
     */
    private void onDelete(final String[] fileId) {
        mDeleteCompleteFileCount = 0;
        for (int i = 0; i < fileId.length; i++) {
            GomAudioApplication.getOneDriveConnectClient().delete(fileId[i], new LiveOperationListener() {
                @Override
                public void onComplete(LiveOperation operation) {
                    LogManager.d(TAG, "onDelete __ onComplete result = " + operation.getResult().toString());
                    mDeleteCompleteFileCount = mDeleteCompleteFileCount + 1;

                    // Only a callback whose count equals fileId.length acts, whether its own
                    // result carried an error or not.
                    if (!operation.getResult().has("error") || mDeleteCompleteFileCount == fileId.length) {
                        if (mDeleteCompleteFileCount == fileId.length) {
                            m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);

                            loadFileList(mDirStack.peek().getFolderId());
                        }
                    }
                }

                @Override
                public void onError(LiveOperationException exception, LiveOperation operation) {
                    mDeleteCompleteFileCount = mDeleteCompleteFileCount + 1;
                    if (mDeleteCompleteFileCount == fileId.length) {
                        m_handler.sendEmptyMessage(HANDLER_PROGRESS_HIDE);

                        loadFileList(mDirStack.peek().getFolderId());
                    }
                }
            });
        }
    }

    /**
     * Processes positions in order. Each audio row gets a playlist row (found or newly inserted)
     * and a place in the cloud queue, and only the first row with a valid queue position starts
     * playback. Positions must point at audio rows of mSortOneDriveObjectList, because each one is
     * cast to SkyDriveAudio.
     */
    private void playItem(int[] position, boolean gotoPlayer) {
        LogManager.e(TAG, "playItem position : " + position);

        int length = position.length;
        boolean isFirst = false;
        for (int i = 0; i < length; i++) {
            final SkyDriveAudio audio = (SkyDriveAudio) mSortOneDriveObjectList.get(position[i]);
            String streamingPath = audio.getSource();
            String fileId = audio.getId();
            // A negative id means no playlist row exists for this file id yet.
            long playlistId = getPlaylistIdByFileId(fileId);
            int queueposition = -1;
            if (playlistId < 0) {
                Uri uri = insertCloudFileToPlaylist(audio, streamingPath);
                // A null insert result, or a row id of "-1", stops the whole loop, so the
                // remaining positions are neither enqueued nor played.
                if (uri == null || uri.getLastPathSegment().equals("-1")) {
                    return;
                }
                // The new row id is appended to the cloud queue, so its position is the new length
                // minus one: a queue of 4 becomes 5 and the position is 4.
                long audioId = Long.valueOf(uri.getLastPathSegment());
                mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{audioId});
                queueposition = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;

                LogManager.e(TAG, "재생목록에 없음 " + uri.getLastPathSegment() + " ^ " + audioId + " ^ " + mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) + " ^ " + queueposition);
            } else {
                // A negative hasQueueItem result, or an empty queue, means the existing row has to
                // be appended again; otherwise the returned index is used as the play position.
                int hasQueueItem = mInterface.hasQueueItem(Constants.PLAYQUEUE_ID_CLOUD, playlistId);
                queueposition = hasQueueItem;
                int queuelen = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD);
                if (queuelen <= 0 || queueposition < 0) {
                    mInterface.enqueue(Constants.PLAYQUEUE_ID_CLOUD, new long[]{playlistId});
                    queueposition = mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) - 1;
                }

                LogManager.e(TAG, "재생목록에 있음 " + playlistId + " ^ " + hasQueueItem + " ^ " + queuelen + " ^ " + queueposition);
            }

            // Play Synchronizing
            String local_path = TransferUtils.getFileManagerLocalPath(mContext, fileId);
            if (!TextUtils.isEmpty(local_path)) {
                TransferUtils.updateLocalPathOfPlayListTable(mContext, fileId, local_path);
            }

            // isFirst makes sure only one playQueuePosition call, and at most one player popup,
            // happen per call, even with many positions.
            if (queueposition >= 0 && !isFirst) {
                isFirst = true;
                mInterface.playQueuePosition(Constants.PLAYQUEUE_ID_CLOUD, queueposition);

                if (gotoPlayer) {
                    gotoPlayer();
                }
            }
        }
    }

    /**
     * Plays the checked positions without opening the player, then leaves action mode, which
     * rebuilds the list.
     */
    private void playSelectedFile() {
        playItem(mAdapter.getSelectedItemPositions(), false);
        finishActionMode();
    }

    /**
     * Looks up the playlist row for a file id in the table of the current OneDrive account. It
     * returns -1 when there is no row or the query throws; with several matching rows, the loop
     * leaves the _id of the last one.
     */
    private long getPlaylistIdByFileId(String fileId) {
        final String[] arrColumns = new String[]{"_id", "file_id", "title", "type", "size", "thumbnail", "date"};

        long id = -1;
        Cursor cursor = null;
        final String oneDriveId = GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_ONEDRIVE);
        // Throws before any query when no OneDrive account is stored; this is not caught here, so
        // it propagates out of playItem.
        if (oneDriveId == null)
            throw new NullPointerException("ONEDRIVE session key is not exists");

        try {
            cursor = getActivity().getContentResolver().query(GomCloudStore.OneDrive.Playlist.getContentUri(oneDriveId), arrColumns, "file_id = ?", new String[]{fileId}, null);

            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released on both the normal and the
            // exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    /**
     * Inserts a playlist row for the audio item into the current account's table and returns the
     * resulting URI; playItem reads the new row id from its last path segment. A null item returns
     * null without touching the store.
     */
    private Uri insertCloudFileToPlaylist(SkyDriveAudio item, String streamingPath) {
        if (item == null)
            return null;

        final String oneDriveId = GomCloudStore.getAccount(getActivity(), GomCloudStore.TYPE_ONEDRIVE);
        Uri uri = GomCloudStore.OneDrive.Playlist.getContentUri(oneDriveId);
        ContentResolver cr = getActivity().getContentResolver();

        // make play list
        ContentValues playlistValues = new ContentValues();
        long time = System.currentTimeMillis();
        Date date = new Date(time);

        // The pattern has no locale argument, so the default locale formats the row's date as a
        // dotted year, month and day.
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        String strDate = mDateFormat.format(date);

        playlistValues.put("file_id", item.getId());
        playlistValues.put("title", item.getName());
        playlistValues.put("type", 7);
        playlistValues.put("size", item.getSize());
        playlistValues.put("date", strDate);
        // Stores the last path segment of the table's content URI, taken before the insert.
        playlistValues.put("download_id", uri.getLastPathSegment());
        playlistValues.put("streaming_path", streamingPath);

        uri = cr.insert(uri, playlistValues);

        return uri;
    }

    /**
     * Handles each position on its own: a file already queued or transferring, or one with a
     * recorded local path, gets a duplicate toast and is skipped, and the rest go to
     * requestDownload.
     */
    private void downloadItem(int[] position) {
        int length = position.length;
        for (int i = 0; i < length; i++) {
            final SkyDriveAudio audio = (SkyDriveAudio) mSortOneDriveObjectList.get(position[i]);
            String fileId = audio.getId();
            if (TransferUtils.isWaitOrTransferringItem(mContext, fileId)) {
                String message = String.format(getString(R.string.common_text_error_duplicate_transferring), audio.getName());
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            } else {
                // getView clears local paths whose files are gone, so a deleted download can be
                // requested again once its row has been shown.
                if (!TextUtils.isEmpty(TransferUtils.getFileManagerLocalPath(mContext, fileId))) {
                    String message = String.format(getString(R.string.common_text_error_duplicate_download), audio.getName());
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                } else {
                    requestDownload(audio.getSource(), audio.getId(), audio.getName(), audio.getSize());
                }
            }
        }
    }

    /**
     * Adds a OneDrive transfer item whose download path is the item's source URL, whose file id is
     * the OneDrive id and whose timestamp is the current time as a string. It then shows the
     * download toast.
     */
    private void requestDownload(String downloadPath, String fileId, String fileName, long fileSize) {
        LogManager.e(TAG, "requestDownload " + downloadPath + " ^ " + fileId + " ^ " + fileName);
        TransferUtils.addTransferItem(getActivity(), new TransferItem(TransferItem.ItemType.TYPE_ONEDRIVE, 1, fileName, downloadPath, 1, 0, "",
                String.valueOf(System.currentTimeMillis()), fileSize, "", fileId, "", "", -1L));
        Utils.showCustomToast(mContext, mContext.getString(R.string.common_text_menu_long_cloud_download));
    }

    /**
     * Downloads the checked positions and leaves action mode.
     */
    private void downloadSelectedItem() {
        downloadItem(mAdapter.getSelectedItemPositions());
        finishActionMode();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Subtracts the pull-to-refresh header views to turn the ListView position into an adapter
        // index. Header rows, folders and any press during action mode get no menu.
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position - mPtrListView.getRefreshableView().getHeaderViewsCount();
        if (position < 0 || mAdapter.getItem(position).getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER) || isActionMode())
            return;

        super.onCreateContextMenu(menu, v, menuInfo);

        getActivity().getMenuInflater().inflate(R.menu.menu_longclick_one_drive, menu);
        menu.setHeaderTitle(mAdapter.getItem(position).getName());
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Uses the same header adjustment as onCreateContextMenu so the index matches
        // mSortOneDriveObjectList.
        int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - mPtrListView.getRefreshableView().getHeaderViewsCount();
        switch (item.getItemId()) {
            case R.id.action_play:
                playItem(new int[]{position}, true);
            default:
                return super.onContextItemSelected(item);
            case R.id.action_download:
                // Downloads at once on Wi-Fi; on other networks it saves the position and asks
                // first, and the answer arrives in onRightButtonClick under
                // CONFIRM_MOBILE_NETWORK_DOWNLOAD.
                if (Utils.isWifiConnected(getActivity())) {
                    downloadItem(new int[]{position});
                } else {
                    mContextMenuSelectedItem = position;
                    FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_MOBILE_NETWORK_DOWNLOAD, R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
                }
                return true;
            case R.id.action_delete:
                // Deletion always asks first, with the position saved for onRightButtonClick.
                mContextMenuSelectedItem = position;
                FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE, R.string.common_text_notification, R.string.onedrive_dialog_delete_file);
                return true;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first leaves only the select action from this fragment's menu.
        menu.clear();
        menuInflater.inflate(R.menu.menu_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While loading, the method returns false without calling super. Action mode starts only
        // when the list has at least one row.
        if (null != mOrigOneDriveObjectList && isLoadViewVisible() == false) {
            if (item.getItemId() == R.id.action_select && mAdapter.getCount() > 0) {
                startActionMode();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
        return false;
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
        // Entering action mode disables up navigation and pull refresh, and rebuilds the list with
        // audio only, so every checkable position maps to an audio item.
        mPathViewManager.setEnableUpButton(false);
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);

        mAdapter.clear();
        mSortOneDriveObjectList.clear();
        for (int i = 0; i < mOrigOneDriveObjectList.size(); i++) {
            SkyDriveObject object = mOrigOneDriveObjectList.get(i);
            if (object.getType().equals(ONE_DRIVE_TYPE_AUDIO)) {
                mSortOneDriveObjectList.add(object);
            }
        }
        Collections.sort(mSortOneDriveObjectList, new DirCompare());
        addAll(mSortOneDriveObjectList);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Leaving action mode turns navigation and refresh back on, drops every check and
        // selection, and restores folders plus audio in sorted order.
        mPathViewManager.setEnableUpButton(true);
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        mPtrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mSelectedOneDriveObjectList.clear();
        mAdapter.checkClears();
        mAdapter.clear();
        mSortOneDriveObjectList.clear();
        for (int i = 0; i < mOrigOneDriveObjectList.size(); i++) {
            SkyDriveObject object = mOrigOneDriveObjectList.get(i);
            if (object.getType().equals(ONE_DRIVE_TYPE_AUDIO) || object.getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER)) {
                mSortOneDriveObjectList.add(object);
            }
        }
        Collections.sort(mSortOneDriveObjectList, new DirCompare());
        addAll(mSortOneDriveObjectList);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs on each action mode refresh, setting the title, enabled state and refresh mode
        // again.
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        mPtrListView.setMode(PullToRefreshBase.Mode.DISABLED);
        return true;
    }

    @Override
    public void onCommandButtonClicked(int id) {
        // Each branch scans the checked keys for any true value. setCheck deletes unchecked keys,
        // so any stored entry counts as a selection. Delete always confirms first, play runs at
        // once, and download runs at once only on Wi-Fi.
        SparseBooleanArray sba = null;
        boolean checked = false;

        if (id == ID_COMMAND_DELETE) {
            sba = mAdapter.getSba();
            int cnt = sba.size();
            for (int idx = cnt - 1; idx >= 0; idx--) {
                if (sba.get(sba.keyAt(idx)) == true) {
                    checked = true;
                }
            }

            if (checked) {
                FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DELETE_SELECTED_ITEMS, R.string.common_text_notification, R.string.onedrive_dialog_delete_file);
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ID_COMMAND_PLAY) {
            sba = mAdapter.getSba();
            int cnt = sba.size();
            for (int idx = cnt - 1; idx >= 0; idx--) {
                if (sba.get(sba.keyAt(idx)) == true) {
                    checked = true;
                }
            }

            if (checked) {
                playSelectedFile();
                mAdapter.checkClears();
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (id == ID_COMMAND_DOWNLOAD) {
            if (Utils.isWifiConnected(getActivity())) {
                sba = mAdapter.getSba();
                int cnt = sba.size();
                for (int idx = cnt - 1; idx >= 0; idx--) {
                    if (sba.get(sba.keyAt(idx)) == true) {
                        checked = true;
                    }
                }

                if (checked) {
                    downloadSelectedItem();
                    mAdapter.checkClears();
                } else {
                    Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
                }
            } else {
                // On a non-Wi-Fi network the dialog opens before any selection check; the
                // empty-selection toast then comes from onRightButtonClick.
                FragmentDialogConfirm.show(getFragmentManager(), this, CONFIRM_DOWNLOAD_SELECTED_ITEMS, R.string.common_text_dialog_network_alert_title, R.string.common_text_dialog_network_not_wifi_alert_message);
            }
        }
    }

    /**
     * Select-all toggle: when every adapter row is already in the selected list, all rows are
     * unchecked, otherwise all are checked. With 4 rows and 2 selected, check stays false and all
     * 4 become checked.
     */
    @Override
    public View.OnClickListener getDoneButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check = false;
                if (mAdapter.getCount() == mSelectedOneDriveObjectList.size()) {
                    check = true;
                }

                // The loop bound is the shown list's size, which equals the adapter count because
                // the adapter is filled from that list.
                for (int idx = 0; idx < mSortOneDriveObjectList.size(); idx++) {
                    mAdapter.setCheck(idx, !check);
                }

                mAdapter.notifyDataSetChanged();

                if (check) {
                    setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
                } else {
                    setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
                }
                // Rebuilds the selected list from the new checks and sets the done icon again from
                // the new count, replacing the icon chosen just above.
                updateActionModeTitle();
                updateActionModeCommandButton();
            }
        };
    }

    /**
     * Rebuilds mSelectedOneDriveObjectList from the checked keys, walking from the highest key
     * down. The title shows the count followed by a suffix, and the done icon marks whether all
     * rows are selected.
     */
    private void updateActionModeTitle() {
        if (isActionMode()) {
            SparseBooleanArray sba = null;
            mSelectedOneDriveObjectList.clear();
            sba = mAdapter.getSba();
            int cnt = sba.size();
            for (int idx = cnt - 1; idx >= 0; idx--) {
                if (sba.get(sba.keyAt(idx)) == true) {
                    mSelectedOneDriveObjectList.add(mSortOneDriveObjectList.get(sba.keyAt(idx)));
                }
            }

            if (mSelectedOneDriveObjectList.size() > 0) {
                setActionModeTitle(String.valueOf(mSelectedOneDriveObjectList.size()) + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(R.string.actionbar_title_list_all);
            }

            if (mAdapter.getCount() == mSelectedOneDriveObjectList.size()) {
                setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
            } else {
                setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
            }
        }
    }

    /**
     * All command buttons are enabled or disabled together, based only on whether anything is
     * selected.
     */
    private void updateActionModeCommandButton() {
        if (mSelectedOneDriveObjectList.size() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    /**
     * A pending context-menu position takes priority and selects the single-item action. Otherwise
     * the dialog id selects a multi-select action based on the adapter's checks. The pending
     * position is reset at the end in every case.
     */
    @Override
    public void onRightButtonClick(int id) {
        SparseBooleanArray sba = null;
        boolean checked = false;

        if (mContextMenuSelectedItem > -1) {
            if (id == CONFIRM_DELETE) {
                onDelete(new String[]{mAdapter.getItem(mContextMenuSelectedItem).getId()});
                // onDelete does not show progress itself, so the loading view is shown 100 ms
                // after the requests are sent.
                m_handler.sendEmptyMessageDelayed(HANDLER_PROGRESS_SHOW, 100);
            } else if (id == CONFIRM_MOBILE_NETWORK_PLAY) {
                playItem(new int[]{mContextMenuSelectedItem}, true);
            } else if (id == CONFIRM_MOBILE_NETWORK_DOWNLOAD) {
                downloadItem(new int[]{mContextMenuSelectedItem});
            }
        } else if (id == CONFIRM_DELETE_SELECTED_ITEMS) {
            sba = mAdapter.getSba();
            int cnt = sba.size();
            // The array has one slot per stored key, indexed by the key's place in the sparse
            // array rather than by adapter position.
            String[] fileids = new String[cnt];
            for (int idx = cnt - 1; idx >= 0; idx--) {
                if (sba.get(sba.keyAt(idx)) == true) {
                    fileids[idx] = mSortOneDriveObjectList.get(sba.keyAt(idx)).getId();
                    checked = true;
                }
            }

            if (checked) {
                onDelete(fileids);
                m_handler.sendEmptyMessageDelayed(HANDLER_PROGRESS_SHOW, 100);
                mAdapter.checkClears();
                // Action mode ends right after the deletes are sent, so the full listing shows
                // until the reload triggered by the last delete callback.
                finishActionMode();
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (id == CONFIRM_PLAY_SELECTED_ITEMS) {
            sba = mAdapter.getSba();
            int cnt = sba.size();
            for (int idx = cnt - 1; idx >= 0; idx--) {
                if (sba.get(sba.keyAt(idx)) == true) {
                    checked = true;
                }
            }

            if (checked) {
                playSelectedFile();
                mAdapter.checkClears();
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        } else if (id == CONFIRM_DOWNLOAD_SELECTED_ITEMS) {
            sba = mAdapter.getSba();
            int cnt = sba.size();
            for (int idx = cnt - 1; idx >= 0; idx--) {
                if (sba.get(sba.keyAt(idx)) == true) {
                    checked = true;
                }
            }

            if (checked) {
                downloadSelectedItem();
                mAdapter.checkClears();
            } else {
                Toast.makeText(mContext, R.string.action_edit_not_selected_songs, Toast.LENGTH_SHORT).show();
            }
        }
        mContextMenuSelectedItem = -1;
    }

    @Override
    public void onLeftButtonClick(int id) {
        mContextMenuSelectedItem = -1;
    }

    @Override
    public void onConfirmCancelled(int id) {
        mContextMenuSelectedItem = -1;
    }

    /**
     * Adapter whose checked state is a SparseBooleanArray keyed by adapter position. The fragment
     * reads that same array through getSba.
     */
    private class OneDriveAdapter extends SelectableArrayAdapter<SkyDriveObject> {
        protected SparseBooleanArray checked_items = new SparseBooleanArray();

        public OneDriveAdapter(Context context) {
            super(context, R.layout.listitem_one_drive);
        }

        /**
         * Unchecking removes the key instead of storing false. This keeps
         * getSelectedItemPositions, which returns every key, limited to checked rows.
         */
        public void setCheck(int position, boolean checked) {
            if (null != checked_items) {
                if (!checked) {
                    // Unchecking deletes the key instead of storing false, so the array's keys are
                    // exactly the checked positions.
                    checked_items.delete(position);
                } else {
                    checked_items.put(position, checked);
                }
            }
        }

        public boolean isChecked(int position) {
            if (null != checked_items) {
                // SparseBooleanArray.get returns false for a missing key, so unchecked and
                // never-touched rows both read as false.
                return checked_items.get(position);
            } else {
                return false;
            }
        }

        public void checkClears() {
            if (null != checked_items) {
                checked_items.clear();
            }
        }

        public SparseBooleanArray getSba() {
            return checked_items;
        }

        /**
         * SparseBooleanArray keeps its keys sorted, so positions come back in ascending order;
         * playItem therefore starts with the lowest checked row.
         */
        @Override
        public int[] getSelectedItemPositions() {
            int cnt = checked_items.size();
            int[] selected = new int[cnt];

            for (int idx = 0; idx < cnt; idx++) {
                selected[idx] = checked_items.keyAt(idx);
            }
            return selected;
        }

        /**
         * Reuses convertView when one is given, and re-sets every visible property on each bind so
         * recycled rows carry no stale state.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.listitem_one_drive, null);
            }

            SkyDriveObject object = getItem(position);
            if (object != null) {
                CustomCheckBox mEditDBCheckBox = convertView.findViewById(R.id.chkSelected);
                ImageView mImageFolder = convertView.findViewById(R.id.iv_folder);
                ImageView mImageArrow = convertView.findViewById(R.id.iv_arrow);
                TextView mOneDriveTitle = convertView.findViewById(R.id.tv_title);

                if (isActionMode()) {
                    // Folder rows in action mode have any check removed, so folders can never be
                    // part of a selection.
                    if (object.getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER)) {
                        checked_items.delete(position);
                    }
                    mEditDBCheckBox.setVisibility(View.VISIBLE);
                    mEditDBCheckBox.setChecked(isChecked(position));
                } else {
                    mEditDBCheckBox.setVisibility(View.GONE);
                }
                // Enabled is reset to true each time because a recycled row may have been a
                // disabled folder row.
                mEditDBCheckBox.setEnabled(true);
                if (object.getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER)) {
                    if (isActionMode()) {
                        mEditDBCheckBox.setEnabled(false);
                    }
                    mImageFolder.setImageResource(R.drawable.img_folder_g20);
                    mImageFolder.setVisibility(View.VISIBLE);
                    mImageArrow.setVisibility(View.VISIBLE);
                } else if (object.getType().equals(ONE_DRIVE_TYPE_AUDIO)) {
                    mImageFolder.setVisibility(View.GONE);
                    mImageArrow.setVisibility(View.GONE);

                    final String fileId = object.getId();
                    final String local_path = TransferUtils.getFileManagerLocalPath(FragmentOneDriveList.this.mContext, fileId);
                    // When the recorded local file no longer exists on disk, the stored path is
                    // cleared, so later duplicate-download checks and play syncing no longer see
                    // it.
                    if (!TextUtils.isEmpty(local_path) && !Utils.isFileExists(local_path)) {
                        GomCloudStore.FileManager.updateLocalPath(FragmentOneDriveList.this.mContext.getContentResolver(), fileId, "");
                    }
                }
                mOneDriveTitle.setText(object.getName());
            }
            return convertView;
        }
    }

    /**
     * Outside action mode, audio rows play and open the player, and folder rows push a history
     * entry and load that folder. In action mode, a click toggles the row's check and refreshes
     * the title and buttons.
     */
    private class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // Removes the pull-to-refresh header offset so the position indexes
            // mSortOneDriveObjectList.
            position -= mPtrListView.getRefreshableView().getHeaderViewsCount();

            LogManager.e(TAG, "cjh ListViewItemClickListener onItemClick position " + position);

            if (isActionMode()) {
                mAdapter.setCheck(position, !mAdapter.isChecked(position));
                mAdapter.notifyDataSetChanged();
                updateActionModeTitle();
                updateActionModeCommandButton();
            } else {
                SkyDriveObject object = mSortOneDriveObjectList.get(position);
                mSelectedOneDriveObjectList.clear();
                if (object.getType().equals(ONE_DRIVE_TYPE_AUDIO)) {
                    mSelectedOneDriveObjectList.add(object);
                    playItem(new int[]{position}, true);
                } else if (object.getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER)) {
                    // The name is stored with a leading slash so that the handler's path join
                    // produces "/A/B".
                    DirHistory dirHistory = new DirHistory(object.getId(), "/" + object.getName());
                    mDirStack.push(dirHistory);
                    loadFileList(object.getId());
                    LogManager.d(TAG, "onItemClick folder name = " + object.getName());
                }
            }
        }
    }

    /**
     * Records the long-pressed non-folder row as the single selection, outside action mode only.
     */
    private class ListViewItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            position -= mPtrListView.getRefreshableView().getHeaderViewsCount();

            if (!isActionMode()) {
                SkyDriveObject object = mSortOneDriveObjectList.get(position);
                mSelectedOneDriveObjectList.clear();
                if (!object.getId().toLowerCase().startsWith(ONE_DRIVE_ID_TYPE_FOLDER)) {
                    mSelectedOneDriveObjectList.add(object);
                }
            }
            // Returning false lets the long press go on to open the registered context menu.
            return false;
        }
    }

    /**
     * Replaces the adapter's content with the list and notifies once. Nothing happens if the
     * adapter or the list is null.
     */
    private void addAll(ArrayList<SkyDriveObject> list) {
        if (null != mAdapter && null != list) {
            mAdapter.clear();
            for (SkyDriveObject ele : list) {
                mAdapter.add(ele);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private boolean isLoadViewVisible() {
        return mLoadView.getVisibility() == View.VISIBLE;
    }

    /**
     * Pops without checking for the root; hasBackStack reports whether the top entry is above the
     * root. The press is ignored while the loading view is visible.
     */
    public void onKeyBack() {
        if (!isLoadViewVisible()) {
            mDirStack.pop();
            loadFileList(mDirStack.peek().getFolderId());
        }
    }

    public boolean hasBackStack() {
        // Reads the top entry; false means the stack is back at the root folder.
        DirHistory dirHistory = mDirStack.peek();
        if (dirHistory.getFolderId().equals(ROOT_FOLDER)) {
            return false;
        }
        return true;
    }

    private void gotoPlayer() {
        // Opens the player screen after playback starts from a single-item click or a context menu
        // play.
        Utils.popupPlayer(getActivity(), false);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull reloads the current top folder, and the handler then ends the refresh animation.
        loadFileList(mDirStack.peek().getFolderId());
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined or square, is treated as
        // landscape.
        boolean landscape = true;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
        } else {
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
        }
        changeOrientation(landscape);
    }

    /**
     * Passes the orientation to the concrete loading layout proxy. The cast and call sit inside a
     * try, so any exception is only printed.
     */
    private void changeOrientation(boolean landscape) {
        try {
            if (mPtrListView != null) {
                LoadingLayoutProxy proxy = (LoadingLayoutProxy) mPtrListView.getLoadingLayoutProxy();
                if (proxy != null) {
                    proxy.changeOrientation(landscape);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders folders before all other items. Two folders, or two non-folders, compare as equal, so
     * a stable sort keeps their incoming order: folder B, song A and folder A sort to folder B,
     * folder A, song A.
     */
    public static class DirCompare implements Comparator<SkyDriveObject> {
        @Override
        public int compare(SkyDriveObject lhs, SkyDriveObject rhs) {
            String name1 = lhs.getId().toLowerCase();
            String name2 = rhs.getId().toLowerCase();
            boolean folder1 = name1.startsWith(ONE_DRIVE_ID_TYPE_FOLDER);
            boolean folder2 = name2.startsWith(ONE_DRIVE_ID_TYPE_FOLDER);
            if (folder1 == folder2)
                return 0;
            else
                return folder1 ? -1 : 1;
        }
    }
}
