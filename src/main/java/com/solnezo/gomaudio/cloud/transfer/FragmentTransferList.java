/*
 * Shows the transfer list read from the transfer store, keeps its rows current from service
 * broadcasts, and lets the user start, cancel or delete entries. Each onResume runs
 * RequestTransferListTask, which builds a fresh TransferListAdapter from a cursor off the main
 * thread, installs it, and asks for a status broadcast. The registered receiver then patches
 * adapter items and redraws only the matching visible rows. Deletions cancel active entries
 * through TransferUtils, delete by file ID from the transfer table and from the cloud file table
 * (type_transfer 2 rows only), then reload the list. Action mode, confirm dialogs and a popup menu
 * feed these paths, and mTempTransferItemPosition carries the tapped row across the mobile-network
 * dialog.
 */
package com.solnezo.gomaudio.cloud.transfer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.PopupMenu;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.cloud.common.view.ErrorViewWrapper;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.transfer.db.TransferStore;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.G20ProgressWheel;

import java.util.ArrayList;

/**
 * Implements the confirm-dialog listener so this instance receives the outcome of both of its
 * dialogs, told apart by the request codes below.
 */
public class FragmentTransferList extends AbsActionModeFragmentCompat implements FragmentDialogConfirm.ConfirmDialogListener{
    private static final String TAG = "FragmentTransferList";
    private Context mContext;
    private ListView mListView;
    private View mLoadView;
    private TransferListAdapter mAdapter;

    /**
     * Request codes passed to FragmentDialogConfirm.show and compared again in onRightButtonClick
     * to pick the follow-up action.
     */
    private static final int CONFIRM_CONTAIN_TRANSFER_ITEM = 0;
    private static final int CONFIRM_MOBILE_NETWORK_TRANSFER = 1;

    /**
     * IDs given to the command bar buttons and dispatched in onCommandButtonClicked.
     */
    private static final int ID_COMMAND_CANCLE = 0;
    private static final int ID_COMMAND_DELETE = 1;


    private ErrorViewWrapper mErrorViewWrapper;
    /**
     * Adapter position (headers already subtracted) of the row waiting for the mobile-network
     * confirmation; written by checkNetworkAndTransfer and read in onRightButtonClick.
     */
    private int mTempTransferItemPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the delete and more items from option_transfer_list would not be created.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept for toasts and string lookups in the transfer and upload paths.
        mContext = inflater.getContext();

        View v =inflater.inflate(R.layout.fragment_transfer_list, null);

        ViewGroup errorViewMaster = v.findViewById(R.id.layout_error);
        mErrorViewWrapper = new ErrorViewWrapper(mContext, errorViewMaster);
        // Hidden at first; RequestTransferListTask shows it only when the loaded list is empty or
        // no adapter exists.
        mErrorViewWrapper.setVisibility(false);

        mListView = v.findViewById(R.id.list_transfer);

        mListView.setOnItemClickListener(mItemClickListener);

        mLoadView = v.findViewById(R.id.layout_load);

        LinearLayout commandLayout = v.findViewById(R.id.layout_commandbar);
        // The layout is handed to the base class before initializeCommandButton adds buttons to
        // it.
        setCommandBarLayout(commandLayout);

        initializeCommandButton();
        return v;
    }

    /**
     * Adds delete, then a divider, then cancel; the IDs are what onCommandButtonClicked switches
     * on.
     */
    private void initializeCommandButton() {
        // Delete Command Button
        addCommandButton(newCommandButton(ID_COMMAND_DELETE, getString(R.string.common_text_delete), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));

        // Divider
        addCommandDivider();

        // Cancel Command Button
        addCommandButton(newCommandButton(ID_COMMAND_CANCLE, getString(R.string.common_text_cancel), R.drawable.g20_command_button_text_selector, R.drawable.background_command_button));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).setTitle(R.string.transfer_title);
    }


    @Override
    public void onResume() {
        LogManager.v(TAG, "onResume");
        // Reloads the whole list on every resume so changes made while paused show up; the task
        // later asks the service for a status broadcast.
        requestTransferList();

        try {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            intentFilter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
            // The receiver is registered only while resumed and removed in onPause; any exception
            // here, e.g. from a null activity, is swallowed and the screen simply gets no live
            // updates.
            getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
        }
        catch(Exception ignored) {
        }

        super.onResume();
    }

    @Override
    public void onPause() {

        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // which happens when registration in onResume failed.
            getActivity().unregisterReceiver(mBroadcastReceiver);
        }
        catch(Exception ignored) {
            // registerReceiver is called in onResume..
        }

        super.onPause();
    }

    /**
     * Both actions carry a TransferItem, and progress broadcasts may also carry a batch list. Each
     * received item replaces the adapter's copy and then redraws the visible row with the same
     * file ID. Broadcasts that arrive before the first load finishes are dropped because mAdapter
     * is still null.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE")) {
                if(mAdapter == null)
                    return;

                ArrayList<TransferItem> transferItems = intent.getParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS");
                if (transferItems != null) {
                    final int transferCount = transferItems.size();
                    for(int index = 0; index < transferCount; index++) {
                        final TransferItem transferItem = transferItems.get(index);
                        // 1: transfer in progress
                        if(transferItem != null && transferItem.mState == 1) {
                            mAdapter.updateItem(transferItem);
                            updateTransferStatusUI(transferItem.mFileId);
                        }
                    }
                }

                // The single-item extra is applied whatever its state, after the batch entries.
                TransferItem transferItem = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
                if (transferItem != null) {
                    mAdapter.updateItem(transferItem);
                    updateTransferStatusUI(transferItem.mFileId);
                }
                // Returning keeps a progress broadcast from also being tested against the state
                // action below.
                return;
            }

            if(action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE")) {
                if(mAdapter == null)
                    return;

                TransferItem transferItem = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
                if (transferItem != null) {
                    mAdapter.updateItem(transferItem);
                    updateTransferStatusUI(transferItem.mFileId);
                }
            }
        }
    };

    /**
     * Redraws in place by calling the adapter's getView with the existing child view as
     * convertView, avoiding a full notifyDataSetChanged. Child index i maps to list position first
     * + i, and the loop runs count + 1 times: with first 3 and last 7, i goes 0..4 and covers
     * positions 3..7.
     */
    private void updateTransferStatusUI(String fileId) {
        // Nothing is redrawn while the fragment is not resumed.
        if (isResumed()) {
            // Refresh only the visible row that shows the given file
            final ListView list = mListView;
            final int count = list.getLastVisiblePosition() - list.getFirstVisiblePosition();
            for (int i = 0; i <= count; i++) {
                // Skip the refresh while a loader is running
                if (getLoaderManager().hasRunningLoaders()) {
                    break;
                }
                TransferItem item = (TransferItem) list.getItemAtPosition(
                        list.getFirstVisiblePosition() + i);
                if (item.mFileId.equals(fileId)) {
                    View item1 = list.getChildAt(i);
                    list.getAdapter().getView(list.getFirstVisiblePosition() + i, item1, list);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clears what the menu already holds so only this list's items appear.
        menu.clear();

        inflater.inflate(R.menu.option_transfer_list, menu);
    }

    // 다운로드 항목이 없을때 메뉴 disable
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // 기본 : Disable 처리
        MenuItem item = menu.findItem(R.id.action_transfer_delete);
        item.setEnabled(false);

        // Re-enabled only when the adapter holds at least one row; before the first load mAdapter
        // is null, so the item stays disabled.
        if(mAdapter != null && mAdapter.getCount() > 0) {
            item = menu.findItem(R.id.action_transfer_delete);
            item.setEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case R.id.action_transfer_delete: {
                if(mAdapter != null && mAdapter.getCount() > 0) {
                    // Action mode is entered only when there is something to select.
                    startActionMode();
                }
            }
            return true;

            case R.id.action_transfer_more: {
                if(mAdapter != null) {
                    // The popup is anchored to the toolbar view of the same item ID, and its
                    // choices go to mMenuItemClickListener.
                    View function = getActivity().findViewById(R.id.action_transfer_more);
                    PopupMenu popup = new PopupMenu(getActivity(), function);

                    popup.inflate(R.menu.g20_menu_transferlist);
                    popup.setOnMenuItemClickListener(mMenuItemClickListener);
                    popup.show();
                }
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        // Toggles between all and none selected, then refreshes rows, title, checkbox image and
        // command buttons so they agree with the new selection.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.toggleAllSelection();
                mAdapter.notifyDataSetChanged();
                updateActionModeTitle();
                updateActionModeToggleButton();
                updateActionModeCommandButton();
            }
        };
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_close:
                finishActionMode();
                return true;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onCommandButtonClicked(int id) {
        switch(id) {
            case ID_COMMAND_CANCLE:
                finishActionMode();
                break;

            case ID_COMMAND_DELETE:
                // Selected positions are read in deleteSelectedItem before finishActionMode takes
                // the adapter out of action mode.
                deleteSelectedItem();
                finishActionMode();
                break;
            // Any unknown ID just closes action mode.
            default:
                finishActionMode();
                break;
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        setActionModeTitle(R.string.actionbar_title_list_all);
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Entering action mode clears earlier selections and redraws rows with selection UI; with
        // zero selected, updateActionModeCommandButton leaves the command buttons disabled.
        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);

        mAdapter.setActionMode(true);
        mAdapter.removeSelection();

        mAdapter.notifyDataSetChanged();

        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // The done button is reset to the unchecked image so the next action mode starts
        // consistent.
        mAdapter.setActionMode(false);
        mAdapter.notifyDataSetChanged();
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
    }

    /**
     * onPreExecute swaps the list for the loading view on the UI thread, doInBackground reads
     * every stored transfer and builds a new adapter, and onPostExecute installs it. Each
     * requestTransferList call starts a new task.
     */
    private class RequestTransferListTask extends AsyncTask<Void, Void, Void> {

        private ArrayList<TransferItem> mItems;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mLoadView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // When the fragment is detached no adapter is built and mAdapter keeps its previous
            // value, which onPostExecute then uses.
            if (getActivity() != null) {
                mItems = new ArrayList<TransferItem>();
                Cursor cursor = TransferUtils.getTransferItems(getActivity());
                try {
                    if (cursor != null) {
                        // Walks the cursor from first to last, turning each row into a
                        // TransferItem in cursor order.
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            while (!cursor.isAfterLast()) {
                                mItems.add(new TransferItem(cursor));
                                cursor.moveToNext();
                            }
                        }
                    }
                } finally {
                    // The cursor is closed even when building a TransferItem throws.
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                // The adapter is replaced on each load, so both button listeners are attached
                // again and selection state starts fresh.
                mAdapter = new TransferListAdapter(getActivity(), mItems);
                mAdapter.setOnTransferListener(mOnClickTransferListener);
                mAdapter.setOnCanelListener(mOnClickCancelListener);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void argument) {
            super.onPostExecute(argument);

            if (mAdapter != null) {
                mListView.setAdapter(mAdapter);
                // The options menu is shown only when rows exist.
                setHasOptionsMenu(mAdapter.getCount() > 0);

                if (mAdapter.getCount() > 0) {
                    mErrorViewWrapper.setVisibility(false);
                } else {
                    showEmptyError();
                }
            } else {
                showEmptyError();
            }

            // The loading view is hidden and the list shown in every branch, including the empty
            // one where the error view is also visible.
            mLoadView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            if (getActivity() != null) {
                // Request Transfer Broadcast
                TransferUtils.requestTransferBroadCast(getActivity());
                // Invalidating the menu makes onPrepareOptionsMenu check the delete item against
                // the new row count.
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }

    private void requestTransferList() {
        new RequestTransferListTask().execute();
    }

    /**
     * Redraws one row if it is on screen; -1 or off-screen positions are ignored. With first 10,
     * last 15 and position 12, child 2 is rebound.
     */
    public void invalidateListView(int position) {
        ListView list = mListView;

        if (position > -1 && list != null) {
            final int first = list.getFirstVisiblePosition();
            final int last = list.getLastVisiblePosition();
            if (position >= first && position <= last) {
                View view = list.getChildAt(position - first);
                list.getAdapter().getView(position, view, list);
            }
        }
    }

    /**
     * The button's parent is the row, so getPositionForView yields a list position that includes
     * headers; itemPosition subtracts them for the adapter, while invalidateListView gets the raw
     * list position.
     */
    private View.OnClickListener mOnClickTransferListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = mListView.getPositionForView((View) view.getParent());
            int itemPosition = position - mListView.getHeaderViewsCount();

            checkNetworkAndTransfer(itemPosition);

            if (view instanceof G20ProgressWheel) {
                G20ProgressWheel progressWheel = (G20ProgressWheel) view;
                // The wheel is marked as transferring at once, even when the network dialog is
                // still waiting for an answer.
                progressWheel.setTransferring(true);
            }

            invalidateListView(position);
        }
    };

    /**
     * On Wi-Fi the transfer starts immediately; otherwise the position is kept and only the
     * dialog's right button later calls transferItem with it, while the left button and cancel do
     * nothing.
     */
    private void checkNetworkAndTransfer(int position) {
        mTempTransferItemPosition = position;

        if (Utils.isWifiConnected(getActivity())) {
            transferItem(position);
        } else {
            FragmentDialogConfirm.show(
                    getFragmentManager(),
                    FragmentTransferList.this,
                    CONFIRM_MOBILE_NETWORK_TRANSFER,
                    R.string.common_text_dialog_network_alert_title,
                    R.string.common_text_dialog_network_not_wifi_alert_message);
        }
    }

    /**
     * Marks the item as state 1 with zero progress and a millisecond timestamp string, then hands
     * it to TransferUtils.addTransferItem; the toast shown depends on mTransferType, 1 for
     * download and 2 for upload.
     */
    private void transferItem( int position ) {
        TransferItem transferItem = mAdapter.getItem(position);
        if (transferItem != null) {
            LogManager.i(TAG,"transferItem fileName:" + transferItem.mFileNameWithExtension + " mDownloadUrl:" + transferItem.mDownloadUrl + " fileId:" + transferItem.mFileId);
            transferItem.mState = 1;
            transferItem.mProgress = 0;
            transferItem.mDate = String.valueOf(System.currentTimeMillis());
            TransferUtils.addTransferItem(getActivity(), transferItem);

            // Download
            if( transferItem.mTransferType == 1 ) {
                Utils.showCustomToast(mContext, mContext.getString(R.string.common_text_menu_long_cloud_download));
            }
            // Upload
            else if( transferItem.mTransferType == 2 ) {
                String msg = null;

                // 3: Dropbox, 6: Google Drive, 7: OneDrive
                if( transferItem.mType == TransferItem.ItemType.TYPE_DROPBOX )
                    msg = String.format(mContext.getResources().getString( R.string.dropbox_toast_upload_start ), transferItem.mLocalPath);
                else if( transferItem.mType == TransferItem.ItemType.TYPE_GOOGLEDRIVE ) {
                    msg = String.format(mContext.getResources().getString( R.string.googledrive_toast_upload_start ), transferItem.mLocalPath);
                }
                else if( transferItem.mType == TransferItem.ItemType.TYPE_ONEDRIVE ) {
                    msg = String.format(mContext.getResources().getString( R.string.onedrive_toast_upload_start ), transferItem.mLocalPath);
                }

                // For any other service type msg stays null and no toast is shown.
                if(!TextUtils.isEmpty(msg)) {
                    Utils.toastMessage(mContext, msg);
                }
            }
        }
    }

    /**
     * Queues the item like transferItem but always shows the OneDrive start message, with no check
     * of transfer or service type.
     */
    private void uploadOneDriveItem( TransferItem transferItem ){
        if( transferItem != null ) {
            LogManager.e(TAG, "uploadOneDriveItem fileName:" + transferItem.mFileNameWithExtension);
            transferItem.mState = 1;
            transferItem.mProgress = 0;
            transferItem.mDate = String.valueOf(System.currentTimeMillis());
            TransferUtils.addTransferItem(getActivity(), transferItem);

            // Upload
            String msg = String.format(mContext.getResources().getString( R.string.onedrive_toast_upload_start), transferItem.mLocalPath);
            Utils.toastMessage(mContext, msg);
        }
    }

    /**
     * Looks up the stored record by file ID and cancels that database copy rather than the list
     * copy, then resets the wheel. Unlike the transfer listener it uses the raw list position,
     * which getItemAtPosition accepts with headers included.
     */
    private View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int position = mListView.getPositionForView((View) view.getParent());

            TransferItem item = (TransferItem) mListView.getItemAtPosition(position);

            String fileId = item.mFileId;
            Cursor dbCursor = TransferUtils.getTransferItemByFileId(getActivity(), fileId);
            if( dbCursor != null ) {
                if( dbCursor.getCount() > 0 ) {
                    dbCursor.moveToFirst();
                    TransferItem cancelItem = new TransferItem(dbCursor);
                    TransferUtils.cancelTransferItem(getActivity(), cancelItem);
                }

                // Closed whether or not a matching row was found.
                if(!dbCursor.isClosed()) {
                    dbCursor.close();
                }
            }

            if (view instanceof G20ProgressWheel) {
                G20ProgressWheel progressWheel = (G20ProgressWheel) view;
                progressWheel.setTransferring(false);
                progressWheel.initializedValues();
                progressWheel.stopSpinning();
            }

            invalidateListView(position);
        }
    };

    /**
     * Clicks only matter in action mode; toggleSelection gets the raw list position, and
     * itemPosition is only logged.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick( AdapterView<?> parent, View view, int position, long id )
        {
            int itemPosition = position - mListView.getHeaderViewsCount();
            LogManager.e(TAG, "mItemClickListener onItemClick position " + itemPosition);
            if(isActionMode()) {
                mAdapter.toggleSelection(mListView, position);
                updateActionModeTitle();
                updateActionModeToggleButton();
                updateActionModeCommandButton();
            }
        }
    };

    /**
     * Collects file IDs of rows in state 4 and removes them with one delete per table, then
     * reloads; with none found nothing is deleted or reloaded.
     */
    private void deleteCompletedItemList() {
        int count = mAdapter.getCount();
        ArrayList<String> deleteItems = new ArrayList<String>();
        TransferItem item;
        for(int i = 0; i < count; i++) {
            item = mAdapter.getItem(i);
            if(item != null) {
                // 4: transfer completed
                if(item.mState == 4) {
                    deleteItems.add(item.mFileId);
                }
            }
        }

        if(deleteItems.size() > 0) {
            ContentResolver cr = getActivity().getContentResolver();
            String where = buildFileIdSelection(deleteItems.size());
            String[] whereArgs = deleteItems.toArray(new String[0]);
            cr.delete(TransferStore.Transfer.CONTENT_URI, where, whereArgs);
            // In the cloud file table only rows with type_transfer 2 are removed.
            cr.delete(GomCloudStore.FileManager.getContentUri(), where + " AND type_transfer = 2", whereArgs);

            requestTransferList();
        }
    }

    /**
     * Builds one placeholder per ID so IDs are bound as arguments rather than joined into the SQL;
     * count 3 gives "file_id IN (?, ?, ?)".
     */
    private static String buildFileIdSelection(int count) {
        StringBuilder selection = new StringBuilder("file_id IN (");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                selection.append(", ");
            }
            selection.append('?');
        }
        return selection.append(')').toString();
    }


    /**
     * Cancels selected entries that are active (states 1 and 2), then deletes every selected file
     * ID from both tables and reloads.
     */
    private void deleteSelectedItem() {
        int[] positionArray = mAdapter.getSelectedItemPositions();
        int size = positionArray.length;
        ArrayList<String> itemArray = new ArrayList<String>();
        TransferItem item;


        for(int i = 0; i < size; i++) {
            item = mAdapter.getItem(positionArray[i]);
            if(item != null) {
                // An item with a null file ID is left out of the delete arguments.
                if (item.mFileId != null) {
                    itemArray.add(item.mFileId);
                }
                // Cancel the transfer when the item is in progress or queued
                if( (item.mState == 1) ||
                        (item.mState == 2) ) {
                    Cursor cursor = TransferUtils.getTransferItemByFileId(getActivity(), item.mFileId);
                    if( cursor != null ) {
                        if( cursor.getCount() > 0 ) {
                            cursor.moveToFirst();
                            TransferItem cancelItem = new TransferItem(cursor);
                            TransferUtils.cancelTransferItem(getActivity(), cancelItem);
                        }

                        if( !cursor.isClosed() ){
                            cursor.close();
                        }
                    }
                }
            }
        }

        ContentResolver cr = getActivity().getContentResolver();
        String where = buildFileIdSelection(itemArray.size());
        String[] whereArgs = itemArray.toArray(new String[0]);
        cr.delete(TransferStore.Transfer.CONTENT_URI, where, whereArgs);
        cr.delete(GomCloudStore.FileManager.getContentUri(), where + " AND type_transfer = 2", whereArgs);

        requestTransferList();
    }

    /**
     * If any row is active (state 1 or 2), a confirm dialog is shown and nothing is deleted here;
     * the confirmed removal runs in onRightButtonClick. Otherwise every row is cancelled through
     * the store and then deleted.
     */
    private void deleteAllItemList() {
        int count = mAdapter.getCount();

        ArrayList<String> deleteItems = new ArrayList<String>();
        ArrayList<String> fileIds = new ArrayList<String>();
        TransferItem item;
        boolean hasItem = false;
        for(int i = 0; i < count; i++) {
            item = mAdapter.getItem(i);
            if(item != null) {

                deleteItems.add(item.mFileId);
                fileIds.add(item.mFileId);

                // Check Transfer State
                if( (item.mState == 1) ||
                        (item.mState == 2) ) {
                    hasItem = true;
                }
            }
        }

        if( hasItem == true ) {
            FragmentDialogConfirm.show(
                    getFragmentManager(),
                    FragmentTransferList.this,
                    CONFIRM_CONTAIN_TRANSFER_ITEM,
                    R.string.common_text_notification,
                    R.string.uplusbox_dialog_download_list_remove_force
            );

            return;
        }

        int size = deleteItems.size();
        // Every row found in the store is passed to cancelTransferItem, although none is active on
        // this path.
        for( int i = 0; i < size; i++ ) {
            Cursor dbCursor = TransferUtils.getTransferItemByFileId(getActivity(), deleteItems.get(i));
            if( dbCursor != null ) {
                if( dbCursor.getCount() > 0 ) {
                    dbCursor.moveToFirst();
                    TransferItem cancelItem = new TransferItem(dbCursor);
                    TransferUtils.cancelTransferItem(getActivity(), cancelItem);
                }

                if(!dbCursor.isClosed()) {
                    dbCursor.close();
                }
            }
        }

        if(fileIds.size() > 0) {
            ContentResolver cr = getActivity().getContentResolver();
            String where = buildFileIdSelection(fileIds.size());
            String[] whereArgs = fileIds.toArray(new String[0]);
            cr.delete(TransferStore.Transfer.CONTENT_URI, where, whereArgs);
            cr.delete(GomCloudStore.FileManager.getContentUri(), where + " AND type_transfer = 2", whereArgs);

            requestTransferList();
        }
    }

    @Override
    public void onLeftButtonClick(int requestCode) {

    }

    @Override
    public void onRightButtonClick(int requestCode) {
        // Forced removal after confirmation: every row is cancelled and then deleted, active or
        // not.
        if(requestCode == CONFIRM_CONTAIN_TRANSFER_ITEM) {
            int count = mAdapter.getCount();

            // 취소처리
            ArrayList<String> deleteItems = new ArrayList<String>();
            TransferItem item;
            for(int i = 0; i < count; i++) {
                item = mAdapter.getItem(i);
                if(item != null) {
                    deleteItems.add(item.mFileId);
                }
            }

            int size = deleteItems.size();
            for( int i = 0; i < size; i++ ) {
                // Double quotes are stripped from the ID only for this lookup; the delete below
                // binds the IDs as stored.
                Cursor dbCursor = TransferUtils.getTransferItemByFileId(getActivity(), deleteItems.get(i).replaceAll("\"", ""));
                if( dbCursor != null ) {
                    if( dbCursor.getCount() > 0 ) {
                        dbCursor.moveToFirst();
                        TransferItem cancelItem = new TransferItem(dbCursor);
                        TransferUtils.cancelTransferItem(getActivity(), cancelItem);
                    }

                    if(!dbCursor.isClosed()) {
                        dbCursor.close();
                    }
                }
            }

            // 삭제 처리
            if(deleteItems.size() > 0) {
                ContentResolver cr = getActivity().getContentResolver();
                String where = buildFileIdSelection(deleteItems.size());
                String[] whereArgs = deleteItems.toArray(new String[0]);
                cr.delete(TransferStore.Transfer.CONTENT_URI, where, whereArgs);
                cr.delete(GomCloudStore.FileManager.getContentUri(), where + " AND type_transfer = 2", whereArgs);

                requestTransferList();
            }
        }
        else if(requestCode == CONFIRM_MOBILE_NETWORK_TRANSFER) {
            // Starts the transfer deferred by checkNetworkAndTransfer, using the adapter position
            // saved then.
            transferItem(mTempTransferItemPosition);
        }
    }

    @Override
    public void onConfirmCancelled(int requestCode) {

    }

    /**
     * Handles the popup shown from the more item.
     */
    private PopupMenu.OnMenuItemClickListener mMenuItemClickListener = new PopupMenu.OnMenuItemClickListener()
    {
        @Override
        public boolean onMenuItemClick( MenuItem item )
        {
            switch( item.getItemId() )
            {
                case R.id.action_transfer_all_delete:
                    deleteAllItemList();
                    return true;
                case R.id.action_transfer_complete_delete:
                    deleteCompletedItemList();
                    return true;
            }

            return false;
        }
    };

    private void updateActionModeToggleButton() {
        // The checked image is shown only when every row is selected.
        if(mAdapter.isAllSelected()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }

    /**
     * Shows the count followed by a suffix string, e.g. three selected gives "3" plus
     * action_edit_selected_display; zero falls back to the list-all title, and outside action mode
     * nothing changes.
     */
    private void updateActionModeTitle() {
        if(isActionMode()) {
            int selectedCount = mAdapter.getSelectedCount();
            if(selectedCount > 0) {
                setActionModeTitle(String.valueOf(selectedCount) + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(R.string.actionbar_title_list_all);
            }
        }
    }

    /**
     * Command buttons are enabled only while at least one row is selected.
     */
    private void updateActionModeCommandButton() {
        int selectedCount = mAdapter.getSelectedCount();
        if(selectedCount > 0) {
            setCommandButtonEnabled(true);
        }
        else {
            setCommandButtonEnabled(false);
        }
    }

    /**
     * Fills the empty-state image and texts each time it is shown.
     */
    private void showEmptyError() {
        mErrorViewWrapper.setVisibility(true);
        mErrorViewWrapper.setErrorImage(R.drawable.img_no_music);
        mErrorViewWrapper.setTitle(R.string.common_text_empty_transfer_list);
        mErrorViewWrapper.setDescription(R.string.common_text_empty_transfer_list_description);
    }
}
