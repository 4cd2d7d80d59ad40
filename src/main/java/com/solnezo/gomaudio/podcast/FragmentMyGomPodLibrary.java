/*
 * Shows the podcast episodes kept in the library as an expandable list, with channels as groups
 * and each channel's episodes as children. A CursorLoader supplies the channel cursor, and the
 * adapter queries each channel's episodes itself. Outside action mode, tapping an episode plays
 * every listed episode as one queue. In action mode, taps toggle selection, and the second command
 * button removes the selected episodes from the library and cancels their transfers. Each row's
 * download wheel is drawn from per-episode transfer state that the adapter caches from transfer
 * broadcasts. The receiver for those broadcasts is registered in onResume and unregistered in
 * onDestroy.
 */
package com.solnezo.gomaudio.podcast;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeExpandableListFragment;
import com.solnezo.gomaudio.base.SelectableCursorTreeAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.db.GomAudioStoreHelper;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirm;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as the loader callbacks for the channel cursor and as the listener for the confirm dialog
 * it opens before a mobile-data download.
 */
public class FragmentMyGomPodLibrary extends AbsActionModeExpandableListFragment implements
        Constants, LoaderManager.LoaderCallbacks<Cursor>,
        FragmentDialogConfirm.ConfirmDialogListener {

    private static final String TAG = "FragmentMyGomPodLibrary";

    /**
     * Loader id for the channel cursor. It is separate from ids 0 upward, which onDestroy also
     * destroys.
     */
    private final int LOADER_FOR_CHANNELS = Integer.MAX_VALUE - 1;

    /**
     * Has the same value as LOADER_FOR_CHANNELS, but the two are used in different spaces: loader
     * ids and dialog request codes. onRightButtonClick ignores this code.
     */
    private final int REMOVE_LIBRARY_REQ_CODE = Integer.MAX_VALUE - 1;

    /**
     * Holds the channel cursor handed over in onLoadFinished, the selection state and the
     * per-episode transfer state. It is created in onCreate, before any view exists.
     */
    private EpisodeLibraryCursorTreeAdapter mAdapter;
    /**
     * Player service handle, used only to start the podcast queue when a child is tapped.
     */
    private AudioServiceInterface mInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        // Starts with no group cursor, so no rows appear until onLoadFinished supplies the channel
        // cursor.
        mAdapter = new EpisodeLibraryCursorTreeAdapter(null, getActivity());

        // onLoadFinished later turns the menu off again when no channel is loaded.
        setHasOptionsMenu(true); // 메뉴 설정

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Replaces the base layout's empty view with a library-specific one at the same child
        // index and with the same id. Sibling order stays the same, and lookups by
        // android.R.id.empty find the new view.
        View emptyView = rootView.findViewById(android.R.id.empty);
        ViewGroup parent = (ViewGroup) emptyView.getParent();
        int childIndex = parent.indexOfChild(emptyView);
        parent.removeView(emptyView);

        emptyView = inflater.inflate(R.layout.empty_my_gompod_library, parent, false);
        emptyView.setId(android.R.id.empty);
        parent.addView(emptyView, childIndex);

        // The first command button cancels action mode and the second deletes the selected
        // episodes; see onCommandButton1Clicked and onCommandButton2Clicked.
        setCommandButtonBackground(R.drawable.background_command_button, R.drawable.background_command_button);
        setCommandButtonText(inflater.getContext().getResources().getString(R.string.common_text_cancel),
                inflater.getContext().getResources().getString(R.string.common_text_delete));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 리스트 뷰 설정
        ExpandableListView listView = getExpandableListView();
        // The adapter and the loader are set up only when the list view exists; otherwise nothing
        // is loaded.
        if (listView != null) {
            listView.setBackgroundColor(Color.WHITE);
            setExpandableListAdapter(mAdapter);
            listView.setDivider(null);
            listView.setChildDivider(null);
            listView.setGroupIndicator(null);

            // This fragment is the loader's callback. onCreateLoader ignores the id and args, so
            // this one loader produces the group cursor.
            getLoaderManager().initLoader(LOADER_FOR_CHANNELS, null, this);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_select:
                // Action mode starts only when at least one channel is loaded, but the item counts
                // as handled either way.
                if (mAdapter.getGroupCount() > 0) {
                    startActionMode();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Listens for both transfer progress and transfer state broadcasts. A failure to
            // register is only printed, so the screen still opens.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE");
            filter.addAction("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE");
            getActivity().registerReceiver(mBroadcastReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Rebinds all rows so file checks and cached transfer state are read again when the screen
        // comes back.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {

        int loaderId;

        // Destroys loader ids 0 up to one below the current channel count, then the channel
        // loader, before unregistering the receiver.
        int max = mAdapter.getGroupCount();
        for (loaderId = 0; loaderId < max; loaderId++) {
            getLoaderManager().destroyLoader(loaderId);
        }

        getLoaderManager().destroyLoader(LOADER_FOR_CHANNELS);

        // Unregistering a receiver that is not registered throws, so the exception is caught and
        // only printed.
        try {
            getActivity().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        LogManager.v(TAG, "onCreateLoader");
        
        // Show a progress bar before loading starts.
        setListShownNoAnimation(false);

        // The channel cursor uses the library channels URI with the default projection, selection
        // and sort order.
        Uri uri = GomAudioStore.Podcast.Episodes.Library.Channels.CONTENT_URI;

        return new CursorLoader(getActivity(), uri, null, null,
                null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        LogManager.v(TAG, "onLoadFinished");
        mAdapter.setGroupCursor(data);
        // The options menu, and with it the select action, is offered only while at least one
        // channel is present.
        setHasOptionsMenu(mAdapter.getGroupCount() > 0);
        
        // The list should now be shown.
        setListShownNoAnimation(true);

        // Every group is expanded after each load so all episodes show at once. With a null or
        // empty cursor no group is expanded.
        if (data != null && data.getCount() > 0) {
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                ExpandableListView listView = getExpandableListView();
                if (listView != null) {
                    listView.expandGroup(i);
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference so it stops reading a cursor the loader is about to close.
        mAdapter.setGroupCursor(null);
    }
    
    /**
     * Called from the done button. After the toggle, the title, the select-all icon and the
     * command button are all refreshed from the new selection count.
     */
    public void onSelectAll() {
        // 전체 선택 토글
        mAdapter.toggleAllSelection();
        
        updateActionModeTitle(); // 메인 엑션버튼 타이틀 갱신
        updateActionModeToggleButton(); // 서브 엑션버튼(우측 상단 전체선택 버튼) UI 갱신
        updateActionModeCommandButton(); // 서브 엑션버튼(하단 명령 버튼) UI 갱신
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

        // Only the close item is handled here; any other item returns false.
        boolean actionItemClicked = false;

        switch (item.getItemId()) {
        case R.id.action_close:
            actionItemClicked = true;
            finishActionMode();
            break;
        default:
            break;
        }

        return actionItemClicked;
    }

    @Override
    public View.OnClickListener getDoneButtonListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // In action mode the done button toggles select-all.
                FragmentMyGomPodLibrary.this.onSelectAll();
            }
        };
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);

        setActionModeTitle(R.string.actionbar_title_episodes);

        // Rebinds the rows so checkboxes replace the download wheels and remove buttons.
        mAdapter.notifyDataSetChanged(); // 에피소드 리스트 갱신

        updateActionModeCommandButton(); // 커맨드 버튼 상태 교체 (비활성화 - 엑션모드 진입시 아무것도 선택되지 않음)

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the selection on exit makes the next action mode start empty, and the toggle
        // icon is reset to unchecked to match.
        mAdapter.removeSelection(); // 선택상태 모두 해제
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n); // 우측 상단 전체선택 버튼 이미지 교체
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        setActionModeTitle(R.string.actionbar_title_episodes);
        updateActionModeCommandButton();
        return true;
    }

    @Override
    public void onCommandButton1Clicked() {
        // The first command button only leaves action mode.
        finishActionMode();
    }

    @Override
    public void onCommandButton2Clicked() {
        cancellationLibrary(); // 선택된 아이템 라이브러리 삭제
    }

    /**
     * The left button and the cancel callback do nothing, so declining the dialog simply leaves
     * the episode undownloaded.
     */
    @Override
    public void onLeftButtonClick(int requestCode) {

    }

    @Override
    public void onRightButtonClick(int requestCode) {
        // The download dialog uses the tapped flat list position as its request code. Any code
        // other than REMOVE_LIBRARY_REQ_CODE is therefore treated as a position and downloaded.
        if (requestCode == REMOVE_LIBRARY_REQ_CODE) {
            return;
        }

        // 해당 에피소드 다운로드 요청
        downloadEpisode(requestCode);
    }

    @Override
    public void onConfirmCancelled(int requestCode) {

    }

    /**
     * 선택된 에피소드를 라이브러리에서 삭제하고 엑션모드 종료
     * @return false 선택된 아이템이 없는 경우
     */
    private boolean cancellationLibrary() {

        // With nothing selected, the method returns false and action mode stays open. Otherwise
        // every selected episode is removed and action mode ends, and onDestroyActionMode then
        // clears the selection.
        int selectedItemCount = getSelectedChildrenCountInAllGroups();

        if (selectedItemCount == 0) {
            return false;
        }

        removeSelectedItems();
        finishActionMode();
        return true;
    }

    /**
     * Removes the one episode whose remove button was tapped. The button view is mapped back to
     * its flat list position, and that row's cursor gives the episode id. The episode is unmarked
     * as a library item and its first matching transfer is cancelled.
     */
    private void removeSelectedItem(View view) {

        ExpandableListView expandableListView = getExpandableListView();
        if (expandableListView == null)
            return;

        int position = expandableListView.getPositionForView(view);
        Cursor cursor = (Cursor)expandableListView.getItemAtPosition(position);

        long episodeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        GomAudioStoreHelper.Podcast.updateEpisodeLibrary(
                getActivity().getContentResolver(), episodeId, false);

        Cursor transferItem = TransferUtils.getTransferItemByEpisodeId(
                getActivity(), episodeId);

        // The transfer cursor may be null, or empty when no transfer exists. Only the first row is
        // cancelled, and the cursor is closed whenever it is not null.
        if (transferItem != null) {
            if (transferItem.getCount() > 0) {
                transferItem.moveToFirst();
                TransferUtils.cancelTransferItem(getActivity(), new TransferItem(transferItem));
            }
            if (!transferItem.isClosed()) {
                transferItem.close();
            }
        }
    }
    
    /**
     * Walks every channel and, for each selected episode id the adapter reports, clears the
     * library flag and cancels the first matching transfer. A group with no selection is skipped.
     */
    private void removeSelectedItems() {

        ContentResolver resolver = getActivity().getContentResolver();

        int groupCount = mAdapter.getGroupCount(); // 채널 수
        for (int group = 0; group < groupCount; group++) {
            long[] selectedIds = mAdapter.getSelectedChildrenIds(group);

            if (selectedIds.length > 0) { // 선택된 에피소드가 있는 경우

                for (int i = 0; i < selectedIds.length; i++) {

                    // 라이브러리에서 삭제
                    GomAudioStoreHelper.Podcast.updateEpisodeLibrary(resolver, selectedIds[i], false);

                    // TransferStore 에서 검색해서 반환된 커서에 데이터가 존재하면 전송 취소
                    Cursor transferItem = TransferUtils.getTransferItemByEpisodeId(
                            getActivity(), selectedIds[i]);

                    if (transferItem != null) {
                        if (transferItem.getCount() > 0) {
                            transferItem.moveToFirst();
                            TransferUtils.cancelTransferItem(getActivity(), new TransferItem(transferItem));
                        }
                        if (!transferItem.isClosed()) {
                            transferItem.close();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * 모든 채널의 하위 에피소드중 선택된 에피소드 수를 반환
     */
    private int getSelectedChildrenCountInAllGroups() {
        // Adds the selected count of each channel. For example, 2 and 0 across two channels give
        // 2, and no channels give 0.
        int groupCount = mAdapter.getGroupCount(); // 채널 수

        int selectedCount = 0;
        for (int i = 0; i < groupCount; i++) {
            selectedCount += mAdapter.getSelectedChildCount(i);
        }

        return selectedCount;
    }
    
    /**
     * Builds a download request from the episode row at the given flat list position. The file
     * name is the episode title plus an extension derived from the enclosure MIME type. The row's
     * local path and channel name are passed along, and the current time in milliseconds is passed
     * as a string.
     */
    private void downloadEpisode(int position) {

        ExpandableListView expandableListView = getExpandableListView();

        if (expandableListView == null)
            return;

        // The position must point at a row holding all of these columns; if any column is missing,
        // getColumnIndexOrThrow throws IllegalArgumentException.
        Cursor cursor = (Cursor)expandableListView.getItemAtPosition(position);

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow("enclosure_type"));
        String channelName = cursor.getString(cursor.getColumnIndexOrThrow("channel_name"));
        String enclosureUrl = cursor.getString(cursor.getColumnIndexOrThrow("enclosure_url"));
        String localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
        long episodeId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        TransferUtils.addTransferItem(getActivity(), new TransferItem(
                8,
                1,
                title + PodcastSupportFormatFilter
                        .getFileExtensionFromMimeType(mimeType), enclosureUrl,
                1, 0,
                localPath, String.valueOf(System.currentTimeMillis()), -1L,
                "", "", "", channelName, episodeId
        ));
    }
    
    @Override
    public boolean onListChildItemClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {

        LogManager.d(TAG, "FragmentEpisodeList - onListChildItemClick()"
                + " group position: " + groupPosition
                + " child position: " + childPosition);

        // Outside action mode a tap plays every child of every group as one queue, starting at the
        // tapped episode. Inside action mode it toggles that episode's selection.
        if (!isActionMode()) { // 엑션모드가 아닌 경우 전체 에피소드 목록을 재생

            // The first pass finds the tapped child's index in the flattened queue. With groups of
            // 3 and 2 episodes, tapping group 1 child 1 gives selection 3 + 1 = 4, and
            // totalChildCount ends at 5.
            try {
                int groupCount = mAdapter.getGroupCount();
                int totalChildCount = 0;
                int selection = 0;
                for (int i = 0; i < groupCount; i++) {

                    if (i == groupPosition) {
                        selection = totalChildCount + childPosition;
                    }

                    int childCount = mAdapter.getChildrenCount(i);
                    totalChildCount += childCount;
                }

                // The second pass fills the ids in the same group-then-child order, so
                // ids[selection] is the tapped episode.
                long[] ids = new long[totalChildCount];
                int pos = 0;
                for (int i = 0; i < groupCount; i++) {
                    int childCount = mAdapter.getChildrenCount(i);
                    for (int j = 0; j < childCount; j++) {
                        ids[pos] = mAdapter.getChildId(i, j);
                        pos++;
                    }
                }
                mInterface.play(Constants.PLAYQUEUE_ID_PODCAST, "queue_tag_episode_library", ids, selection);
                Utils.popupPlayer(getActivity(), false);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        else {
            onListChildItemCheck(v, groupPosition, childPosition);
        }

        // The child click is always reported as handled.
        return true;
    }

    @Override
    public boolean onListGroupItemClick(ExpandableListView parent, View v,
            int groupPosition, long id) {
        // The click counts as handled only when the group is already expanded.
        return parent.isGroupExpanded(groupPosition);
    }
    
    private void onListChildItemCheck(View v, int group, int child) {

        // After the toggle, only the tapped row is invalidated, through its list position (0 when
        // the list is gone). Then the title, the select-all icon and the command button are
        // refreshed.
        mAdapter.toggleChildSelection(group, child);


        ExpandableListView listView = getExpandableListView();
        int position = 0;
        if (listView != null) {
            position = listView.getPositionForView(v);
        }
        invalidateListView(position);

        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }
    
    private void updateActionModeTitle() {

        // With three episodes selected, the title is "3" followed by the selected-text string; at
        // zero it falls back to the episodes title. Outside action mode the title is left
        // unchanged.
        if (isActionMode()) {
            int totalSelectedCount = getSelectedChildrenCountInAllGroups();
            if (totalSelectedCount > 0) {
                setActionModeTitle(totalSelectedCount + getString(R.string.action_edit_selected_display));
            } else {
                setActionModeTitle(getString(R.string.actionbar_title_episodes));
            }
        }
    }
    
    private void updateActionModeToggleButton() {
        if (mAdapter.isAllSelected()) { // 모두 선택된 경우
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else { // 부분 선택 또는 아무것도 선택되지 않은 경우
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }
    
    private void updateActionModeCommandButton() {
        // The delete button is enabled for any count of one or more and disabled at zero.
        int selected = getSelectedChildrenCountInAllGroups();

        if (selected > 0) { // 선택된 에피소드가 있는 경우
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    /**
     * An expandable adapter with channels as groups and each channel's library episodes as
     * children, newest id first. Besides the selection handling of its base class, it caches
     * transfer state per episode for the download wheel.
     */
    private class EpisodeLibraryCursorTreeAdapter extends SelectableCursorTreeAdapter {

        /**
         * Maps an episode id to a two-element string array: index 0 is the transfer state and
         * index 1 the progress percent, both as decimal strings. getChildrenCursor creates entries
         * as {"0","0"}; after that they are only overwritten, never removed.
         */
        private HashMap<Long, String[]> mTransferInfo;
        private LayoutInflater mInflater;

        public EpisodeLibraryCursorTreeAdapter(Cursor cursor, Context context) {
            super(cursor, context);
            mTransferInfo = new HashMap<Long, String[]>();
            mInflater = LayoutInflater.from(context);
        }

        private class ChildViewHolder {
            public CustomCheckBox chkSelected;
            public TextView title;
            public TextView duration;
            public TextView channelName;
            public G20ProgressWheel progDownload;
            public ImageButton btnRemove;
        }

        private class GroupViewHolder {
            public TextView channelTitle;
        }
        
        @Override
        protected void bindChildView(View view, int groupPosition, Cursor cursor,
                boolean isLastChild) {
            // A view without a ChildViewHolder tag is left unbound.
            if (view.getTag() == null
                    || !(view.getTag() instanceof ChildViewHolder)) {
                return;
            }

            ChildViewHolder holder = (ChildViewHolder) view.getTag();
            
            // The child cursor's row position serves as the child index for the selection lookup.
            int childPosition = cursor.getPosition();

            long episodeId = cursor.getLong(cursor
                    .getColumnIndexOrThrow("_id"));
            String title = cursor.getString(cursor
                    .getColumnIndexOrThrow("title"));
            String duration = cursor.getString(cursor
                    .getColumnIndexOrThrow("duration"));

            // 에피소드 제목 및 재생시간 설정
            holder.title.setText(title);
            if (TextUtils.isEmpty(duration)) {
                holder.duration.setVisibility(View.GONE);
            } else {
                holder.duration.setVisibility(View.VISIBLE);
                holder.duration.setText(duration);
            }
            // The remove button is made non-focusable so the row keeps receiving the list's item
            // clicks even with a button inside it.
            holder.btnRemove.setFocusable(false);
            holder.btnRemove.setFocusableInTouchMode(false);
            holder.btnRemove.setOnClickListener(mOnClickRemoveListener);
            // 해당하는 에피소드가 엑션모드 인 경우
            if (isActionMode()) {
                boolean selected = isSelectedChildItem(groupPosition, childPosition);
                holder.chkSelected.setVisibility(View.VISIBLE);
                holder.chkSelected.setChecked(selected);
                holder.progDownload.setVisibility(View.GONE);
                holder.btnRemove.setVisibility(View.GONE);

            } else {
                holder.chkSelected.setVisibility(View.GONE);
                holder.progDownload.setVisibility(View.VISIBLE);
                holder.btnRemove.setVisibility(View.GONE);

                int progress = 0;
                int status = 0;

                String localPath = cursor.getString(cursor
                        .getColumnIndexOrThrow("local_path"));

                // 저장된 파일이 없어진 경우 로컬 경로 및 전송 정보 초기화
                if (!TextUtils.isEmpty(localPath)
                        && !Utils.isFileExists(localPath)) {
                    GomAudioStoreHelper.Podcast.updateEpisodeLocalPath(
                            getActivity().getContentResolver(), episodeId, "");
                    if (mTransferInfo.containsKey(episodeId)) {
                        mTransferInfo.get(episodeId)[0] = "0";
                        mTransferInfo.get(episodeId)[1] = "0";
                    }
                    localPath = null;
                }
                // An episode without an entry keeps status 0 and progress 0, which goes to the
                // default case.
                if (mTransferInfo.containsKey(episodeId)) {
                    status = Integer.valueOf(mTransferInfo.get(episodeId)[0]);
                    progress = Integer.valueOf(mTransferInfo.get(episodeId)[1]);
                }

                setDownloadStatusUI(holder, episodeId, localPath, status, progress);
            }
        }
        
        /**
         * 파일명, 등록된 상태 정보를 이용하여 다운로드 UI 표시를 하려함
         * mTransferInfo 에 연관된 에피소드가 없는 경우 기존 파일 확인
         * mTransferInfo 에 연관된 에피소드가 있는 경우 해당 내용을 이용하여 UI 처리
         */
        private void setDownloadStatusUI(ChildViewHolder holder,
                long episodeId, String localPath, int status, int progress) {

            // The listener is first chosen from the wheel's own flags and can then be replaced by
            // the status switch. Finally, a non-empty local path forces the downloaded look
            // whatever the status was.
            G20ProgressWheel progDownload = holder.progDownload;
            progDownload.setTransferEnabled(true); // 다운로드 활성화

            if (progDownload.isTransferred() == true) {
                progDownload.setOnClickListener(null); // 취소에 대한 클릭 이벤트 null 설정
            } else if (progDownload.isTransferring() == true) {
                progDownload.setOnClickListener(mOnClickCancelListener); // 취소에 대한 클릭 이벤트 설정
            } else {
                progDownload.setOnClickListener(mOnClickDownloadListener);
            }
            
            // Status 1 spins with no fixed arc (progress -1). Status 2 shows progress, so 50
            // percent becomes 180 degrees, and at 100 it shows downloaded. Status 3 shows not
            // downloaded and status 4 shows downloaded. Status 5 and any other value depend on
            // whether a local path is set.
            switch (status) {
                case 1:
                    progDownload.setOnClickListener(mOnClickCancelListener);
                    setProgressMode(holder, -1);
                    break;
                case 2:
                    if (progress == 100) { // 다운로드 완료
                        setDefaultMode(holder, true);
                    } else {
                        // 진행률(%)을 각도(360)로 변환
                        setProgressMode(holder, (int) (progress * 3.6F));
                        progDownload.setOnClickListener(mOnClickCancelListener);
                    }
                    break;
                case 3:
                    setDefaultMode(holder, false);
                    break;
                case 4:
                    setDefaultMode(holder, true);
                    break;
                case 5:
                    setDefaultMode(holder, !TextUtils.isEmpty(localPath));
                    break;

                default:
                    setDefaultMode(holder, !TextUtils.isEmpty(localPath));
                    break;
            }
            
            // 다운로드 취소 또는 실패 후 local path 에 문자열이 존재하는 경우 
            if (!TextUtils.isEmpty(localPath)) {
                setDefaultMode(holder, !TextUtils.isEmpty(localPath)); // 다운로드 완료 UI 표시 및 삭제 버튼 설정
            }
        }
        
        /**
         * A value above 0 draws a fixed arc and stops any spinning; 0 or below starts the spin.
         * The value is passed on unchanged, so 360 draws a full circle.
         */
        private void setProgressMode(ChildViewHolder holder, int progress) {
            if (progress > 0) {
                if (holder.progDownload.isSpinning()) {
                    holder.progDownload.stopSpinning();
                }
            } else {
                if (!holder.progDownload.isSpinning()) {
                    holder.progDownload.spin();
                }
            }
            holder.progDownload.setProgress(progress);
            holder.progDownload.setTransferring(true);
        }

        /**
         * A downloaded row disables the wheel, fills it to 360, hides it and shows the remove
         * button. Any other row shows an empty, enabled wheel that starts a download when tapped.
         * Both paths end with transferring set to false.
         */
        private void setDefaultMode(ChildViewHolder holder,
                boolean downloaded) {
            if (downloaded == true) {
                holder.progDownload.setTransferEnabled(false);
                setProgressMode(holder, 360);
                holder.btnRemove.setVisibility(View.VISIBLE);
                holder.progDownload.setVisibility(View.GONE);
            } else {
                holder.progDownload.setTransferEnabled(true);
                setProgressMode(holder, 0);
                holder.progDownload.setOnClickListener(null);
                holder.progDownload
                        .setOnClickListener(mOnClickDownloadListener);
                holder.btnRemove.setVisibility(View.GONE);
                holder.progDownload.setVisibility(View.VISIBLE);
            }
            holder.progDownload.setTransferring(false);
        }

        @Override
        protected void bindGroupView(View view, Context context, Cursor cursor,
                boolean isExpanded) {
            // Group views always come from newGroupView, which tags them with a GroupViewHolder,
            // so the cast holds.
            GroupViewHolder holder = (GroupViewHolder) view.getTag();
            String title = cursor.getString(cursor
                    .getColumnIndexOrThrow("title"));
            holder.channelTitle.setText(title); // 섹션 타이틀 설정
        }

        @Override
        protected View newChildView(Context context, Cursor cursor,
                boolean isLastChild, ViewGroup parent) {

            // Rows are inflated without a parent, so layout params on the root of the item layout
            // are not applied.
            View view = mInflater.inflate(R.layout.listitem_podcast_library_episode, null);
            ChildViewHolder holder = new ChildViewHolder();

            holder.chkSelected = view.findViewById(R.id.chkSelected);
            holder.title = view.findViewById(R.id.tv_title);
            holder.duration = (TextView) view
                    .findViewById(R.id.tv_duration);
            holder.progDownload = view.findViewById(R.id.progBar);
            holder.btnRemove = view.findViewById(R.id.btn_podcast_remove);
            view.setTag(holder);

            return view;
        }

        @Override
        protected View newGroupView(Context context, Cursor cursor,
                boolean isExpanded, ViewGroup parent) {

            View view = mInflater.inflate(R.layout.view_expandable_listview_section, null);
            GroupViewHolder holder = new GroupViewHolder();
            holder.channelTitle = view.findViewById(R.id.tv_section);
            holder.channelTitle.setSelected(true);
            view.setTag(holder);

            return view;
        }

        @Override
        protected Cursor getChildrenCursor(Cursor groupCursor) {
            ContentResolver resolver = getActivity().getContentResolver();
            long channelId = groupCursor.getLong(groupCursor.getColumnIndexOrThrow("_id"));

            Cursor episodeCursor = resolver.query(GomAudioStore.Podcast.Episodes.Library.CONTENT_URI,
                    null, "channel_id = ? ",
                    new String[] {String.valueOf(channelId)}, "_id DESC");

            // 전송 정보가 없는 에피소드는 초기 상태로 등록
            if (episodeCursor != null && episodeCursor.getCount() > 0) {

                // The do-while reads at least one row, which the count check above guarantees.
                episodeCursor.moveToFirst();
                do {
                    long episodeId = episodeCursor.getLong(episodeCursor.getColumnIndexOrThrow("_id"));
                    if (!mTransferInfo.containsKey(episodeId)) {
                        mTransferInfo.put(episodeId, new String[]{"0", "0"});
                    }
                } while(episodeCursor.moveToNext());

            }

            return episodeCursor;
        }
        
        /**
         * TransferItem을 이용해 프로그레스와 상태에 대한 정보를 갱신 <br>
         * 해당 아이템에 대한 key 가 mTransferInfo 에 있는 경우에만 갱신
         */
        public void updateItem(TransferItem item) {
            // An update for an episode that was never in a loaded channel is ignored, because no
            // key exists for it.
            if (mTransferInfo.containsKey(item.mEpisodeId)) {
                mTransferInfo.get(item.mEpisodeId)[0] = String.valueOf(item.mState);
                mTransferInfo.get(item.mEpisodeId)[1] = String.valueOf(item.mProgress);
            }
        }
    }
    
    /**
     * 클릭 이벤트 등록
     */
    private View.OnClickListener mOnClickRemoveListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Set on each row's remove button in bindChildView; the button view itself locates its
            // row.
            removeSelectedItem(v);
        }
    };

    /**
     * Set on the wheel of rows that are not downloaded. With no network, a tap only shows a toast.
     */
    private View.OnClickListener mOnClickDownloadListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (Utils.isNetworkAvailable(GomAudioApplication.getInstance()) == false) {
                Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
                return;
            }

            ExpandableListView listView = getExpandableListView();
            if (listView != null) {
                // On Wi-Fi the download starts at once. Otherwise a confirm dialog opens with the
                // flat list position as its request code, and onRightButtonClick downloads if the
                // user agrees.
                int position = listView.getPositionForView(v);

                // 와이파이 연결상태가 아닌 경우 모바일 데이터로 다운로드 여부 확인
                if (!Utils.isWifiConnected(getActivity())) {
                    FragmentDialogConfirm.show(getFragmentManager(),
                            FragmentMyGomPodLibrary.this, position,
                            R.string.common_text_dialog_network_alert_title,
                            R.string.common_text_dialog_episode_download_alert_message);
                } else { // 와이파이 상태인 경우
                    downloadEpisode(position); // 에피소드 다운로드
                }
            }
        }
    };

    /**
     * Cancels the transfer of the episode whose wheel was tapped. An id of 0, which includes the
     * case where the row has no cursor, is logged and nothing is cancelled. The row is invalidated
     * afterwards so it redraws.
     */
    private View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            ExpandableListView listView = getExpandableListView();

            if (listView == null)
                return;

            int position = listView.getPositionForView(v);
            Cursor cursor = (Cursor) listView.getItemAtPosition(position);

            long episodeId = 0;

            if (cursor != null) {
                episodeId = cursor.getLong(cursor
                        .getColumnIndexOrThrow("_id"));
            }

            if (episodeId == 0) {
                LogManager.e(TAG, "episode id is 0");
                return;
            }

            Cursor transferItem = TransferUtils.getTransferItemByEpisodeId(
                    FragmentMyGomPodLibrary.this.getActivity(), episodeId);

            if (transferItem != null) {
                if (transferItem.getCount() > 0) {
                    transferItem.moveToFirst();
                    TransferUtils.cancelTransferItem(getActivity(), new TransferItem(transferItem));
                }
                if (!transferItem.isClosed()) {
                    transferItem.close();
                }
            }

            invalidateListView(position);

            LogManager.d(TAG, "FragmentEpisodeList - cancel position: "
                    + position);
        }
    };
    
    /**
     * Both actions update the adapter's per-episode state and then rebind the matching visible
     * row. From the item list in a progress broadcast, only items with state 1 are applied; the
     * single-item extra is applied whatever its state.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_PROGRESS_CHANGE")) {
                // 다운로드 진행률 정보를 전달 받은 경우
                if (mAdapter == null)
                    return;

                ArrayList<TransferItem> progressItems =
                        intent.getParcelableArrayListExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEMS");

                if (progressItems != null) {
                    int length = progressItems.size();
                    for (int i = 0; i < length; i++) {
                        TransferItem item = progressItems.get(i);
                        if (item != null && item.mState == 1) {
                            mAdapter.updateItem(item); // 리스트 아이템 갱신
                            updateDownloadStatusUI(item.mEpisodeId); // 다운로드 상태 UI 갱신
                        }
                    }
                }

                TransferItem itemProgress = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");

                if (itemProgress != null) {
                    // UI 갱신을 위한 정보 갱신
                    mAdapter.updateItem(itemProgress);
                    updateDownloadStatusUI(itemProgress.mEpisodeId);
                }
            } else if (action.equals("com.solnezo.gomaudio.transfer.service.broadcast.TRANSFER_STATE_CHANGE")) {
                // 다운로드 상태 변화 정보를 전달 받은 경우
                if (mAdapter == null)
                    return;

                TransferItem itemProgress = intent.getParcelableExtra("com.solnezo.gomaudio.transfer.service.extra.names.TRANSFER_ITEM");
                if (itemProgress != null) {
                    mAdapter.updateItem(itemProgress);
                    updateDownloadStatusUI(itemProgress.mEpisodeId);
                }
            }
        }

    };

    /**
     * 에피소드 다운로드 상태 UI 갱신<br>
     * 목록에 등록되어 있는 에피소드가 상태 변화된 에피소드 아이디와 동일한 경우, 상태 변경
     */
    private void updateDownloadStatusUI(long episodeId) {
        // Rebinds only on-screen rows whose _id equals the episode id. It calls the adapter's
        // getView with the existing row view, so no new view is made. Nothing happens while the
        // fragment is not resumed.
        if (!isResumed())
            return;
        
        // 현재 화면에 보여지고 있는 에피소드정보 가져옴
        ExpandableListView listView = getExpandableListView();

        // Iterate through the current visible rows and update their data
        if (listView == null) {
            return;
        }

        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        // Visible positions are flat list positions, and i - first turns one into an index among
        // the list's child views; first 10 and i 12 give child 2. Rows are skipped while any
        // loader is running.
        for (int i = first; i <= last; i++) {
            if (!getLoaderManager().hasRunningLoaders()) {
                Cursor cursor = (Cursor) listView.getItemAtPosition(i);
                if (cursor != null) {
                    long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    if (id == episodeId) {
                        View view = listView.getChildAt(i - first);
                        listView.getAdapter().getView(i, view, listView);
                    }
                }
            }

        }

    }

    /**
     * Rebinds all rows whenever the fragment's menu visibility changes, once the adapter exists.
     */
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

}
