/*
 * Backs a pull-to-refresh list of Dropbox folder entries, showing folders and files in normal mode
 * and only files in action mode. Each added file is also stored under a running index in
 * myHashMap, so getItem and getCount can skip folders while action mode is on. Each added file
 * also gets a state/progress pair in mTransferInfo. getView checks the stored local path against
 * the file system, then draws the download wheel from that pair, which updateItem refreshes from
 * transfer events. The download and cancel listeners are attached to each wheel as it is drawn, so
 * they must be set before rows are bound.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableArrayAdapter;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DropBox2FileListAdapter extends SelectableArrayAdapter<Metadata> {
    private static final String TAG = "DropBox2FileListAdapter";

    private static final String KEY_AUTHORIZATION = "Authorization";
    /**
     * When true, positions count only files: getItem reads myHashMap, getCount counts FileMetadata
     * entries, and rows show checkboxes.
     */
    private boolean mIsActionMode;

    private PullToRefreshListView mPtrListView;
    private Context mContext;
    // key:fileid value:state,progress
    private HashMap<String, String[]> mTransferInfo = new HashMap<String, String[]>();
    /**
     * Maps 0, 1, 2, … in add order to FileMetadata only. If folder A, file x, folder B and file y
     * are added in that order, keys 0 and 1 hold x and y.
     */
    private HashMap<Integer, Metadata> myHashMap = new HashMap<Integer, Metadata>();

    private Map<String, String> mHeaders = new HashMap<String, String>();

    public DropBox2FileListAdapter(Context context, PullToRefreshListView ptrListView) {
        super(context, 0);
        mPtrListView = ptrListView;
        mContext = context;
    }

    public void setActionMode(boolean isActionMode) {
        mIsActionMode = isActionMode;
    }

    @Override
    public void clear() {
        super.clear();

        // Resets the file index as well, so keys restart at 0 for the next listing; mTransferInfo
        // is left intact.
        if (null == myHashMap) {
            myHashMap  = new HashMap<Integer, Metadata>();
        }
        myHashMap.clear();
    }

    @Override
    public void add(Metadata object) {
        super.add(object);
        if (object instanceof FileMetadata) {
            // The next key is the current size, which keeps keys contiguous from 0 as long as
            // entries are only added or fully cleared.
            myHashMap.put(myHashMap.size(), object);
            FileMetadata metadata = (FileMetadata) object;
            // for init update
            String fileId = metadata.getId();
            // An existing pair is not overwritten, so a refresh does not wipe progress already
            // reported through updateItem.
            if (!mTransferInfo.containsKey(fileId)) {
                String[] info = new String[2];
                info[0] = "0";
                info[1] = "0";
                mTransferInfo.put(fileId, info);
            }
        }
        else if (object instanceof FolderMetadata) {
            // 폴더는 선택 대상이 아님
        }
    }

    @Override
    public void addAll(Collection<? extends Metadata> collection) {
        // Adding one element at a time through add keeps myHashMap and mTransferInfo in step with
        // the underlying list.
        for (Metadata object : collection) {
            add(object);
        }
    }

    @Override
    public Metadata getItem(int position) {
        // In action mode a position means the nth file, not the nth list entry, matching the
        // file-only count; a position with no such file yields null.
        if (mIsActionMode) {
            return myHashMap.get(position);
        }

        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the metadata's hashCode, so it follows whichever item getItem returns
        // for the current mode.
        return getItem(position).hashCode();
    }

    @Override
    public int getCount() {
        if (mIsActionMode) {
            int count = 0;
            for (int i = 0; i < super.getCount(); i++) {
                Object object = super.getItem(i);

                if (object instanceof FileMetadata) {
                    count += 1;
                }
            }

            return count;
        }

        return super.getCount();
    }

    @Override
    public boolean toggleAllSelection() {
        // In action mode getCount is file-only, so this is true when every shown file is selected.
        // In that case the selection is cleared and true is returned; otherwise each file is
        // selected.
        boolean isUnSelectedAll = getCount() == getSelectedCount();
        if (isUnSelectedAll) {
            removeSelection();
        }
        else {
            final int count = super.getCount();
            for (int i = 0; i < count; i++) {
                Object object = super.getItem(i);

                // File Object만 작업 수행하도록
                if (object instanceof FileMetadata) {
                    // count - myHashMap.size() is the number of folders. Subtracting it turns the
                    // base index into a file-only position, and adding the header rows gives the
                    // list-view position. With 2 folders listed before 3 files and 1 header, base
                    // index 2 maps to 2 - 2 + 1 = 1.
                    toggleSelectionForce(mPtrListView.getRefreshableView(), (i - (count - myHashMap.size())) + mPtrListView.getRefreshableView().getHeaderViewsCount());
                }
            }
        }
        notifyDataSetChanged();
        return isUnSelectedAll;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Check if an existing view is being reused, otherwise inflate the view
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_cloud_menu_detail, parent, false);
        }

        CustomCheckBox checkBox = ViewHolder.get(view, R.id.chkSelected);
        TextView title = ViewHolder.get(view, R.id.tv_title);
        ImageView folderImage = ViewHolder.get(view, R.id.iv_folder);
        ImageView arrowImage = ViewHolder.get(view, R.id.iv_arrow);
        LinearLayout progBarLayout = ViewHolder.get(view, R.id.lin_progBar);
        G20ProgressWheel progBar = ViewHolder.get(view, R.id.progBar);

        // The result depends on mIsActionMode, so the same position can be a different entry in
        // each mode.
        Metadata object = getItem(position);

        boolean isFile = (object instanceof FileMetadata);

        // An entry that is neither a file nor a folder keeps whatever folder and arrow visibility
        // the recycled view already had.
        if (isFile) {
            folderImage.setVisibility(View.GONE);
            arrowImage.setVisibility(View.GONE);
        }
        else if (object instanceof FolderMetadata){
            folderImage.setVisibility(View.VISIBLE);
            arrowImage.setVisibility(View.VISIBLE);
        }
        title.setText(object.getName());

        // 액션 모드일 때만 체크박스 표시
        if (mIsActionMode) {
            checkBox.setVisibility(View.VISIBLE);
            // Selection is keyed by list-view position, which counts header rows, so the header
            // count is added to the adapter position.
            checkBox.setChecked(isSelectedItem(mPtrListView.getRefreshableView().getHeaderViewsCount() + position));
        }
        else {
            checkBox.setVisibility(View.GONE);
        }

        // FileManger에 path 초기화하는 작업
        if (object instanceof FileMetadata) {
            FileMetadata entry = (FileMetadata)object;

            String fileid = entry.getId();
            // If the file manager store records a local copy that is no longer on disk, the record
            // is blanked and the pair reset to 0,0. The row then falls back to the not-downloaded
            // state.
            String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileid);

            if (!TextUtils.isEmpty(localPath)) {
                if (!Utils.isFileExists(localPath)) {
                    GomCloudStore.FileManager.updateLocalPath(
                            mContext.getContentResolver(), fileid, "");

                    if (mTransferInfo.containsKey(fileid)) {
                        mTransferInfo.get(fileid)[0] = "0";
                        mTransferInfo.get(fileid)[1] = "0";
                    }
                }
            }
        }

        // 다운로드 버튼 처리
        if (object instanceof FileMetadata && progBarLayout.getVisibility() == View.VISIBLE) {
            // Runs only when the row's progress container is visible; this adapter never changes
            // that visibility.
            FileMetadata entry = (FileMetadata)object;

            String fileid = entry.getId();

            // file manager에서 가져와서 local path 가 없거나 local file이 없는 경우 UI 처리
            String localPath = TransferUtils.getFileManagerLocalPath(mContext, fileid);

            if (!TextUtils.isEmpty(localPath)) {
                if (!Utils.isFileExists(localPath)) {
                    GomCloudStore.FileManager.updateLocalPath(
                            mContext.getContentResolver(), fileid, "");

                    if (mTransferInfo.containsKey(fileid)) {
                        mTransferInfo.get(fileid)[0] = "0";
                        mTransferInfo.get(fileid)[1] = "0";
                    }
                    localPath = null; // 파일이 없으니 빈값으로 변경
                }
            }
            // A file with no transfer entry keeps state 0, which the switch handles in its default
            // case using localPath.
            int state = 0;
            int progress = 0;

            if (mTransferInfo.containsKey(fileid)) {
                // The pair is stored as strings and parsed here; updateItem writes it with
                // String.valueOf.
                state = Integer.valueOf(mTransferInfo.get(fileid)[0]);
                progress = Integer.valueOf(mTransferInfo.get(fileid)[1]);
            }

            setDownloadStatusUI(progBar, fileid, localPath, true, state, progress);
        }

        return view;
    }

    /**
     * Applies three layers in order, each able to override the one before. First comes a listener
     * chosen from the wheel's current flags, then the state switch, then a final completed look
     * whenever localPath is non-empty. The only caller passes isFile as true.
     */
    private void setDownloadStatusUI(final G20ProgressWheel progBar,
                                     final String fileId,
                                     final String localPath,
                                     final boolean isFile,
                                     final int state,
                                     final int progress) {
        if (isFile) {
            progBar.setTransferEnabled(true);
            progBar.setVisibility(View.VISIBLE);
        }
        else {
            progBar.setTransferEnabled(false);
            progBar.setVisibility(View.GONE);
        }

        // These flags are left over from the previous binding of a recycled wheel, so this choice
        // holds only until the switch below.
        if (progBar.isTransferred()) {
            progBar.setOnClickListener(null); // 완료 UI 임
        }
        else {
            if (progBar.isTransferring()) {
                progBar.setOnClickListener(mOnClickCancelListener); // 진행중 UI 임
            } else {
                progBar.setOnClickListener(mOnClickDownloadListener); // 다운로드 UI 임
            }
        }

        switch (state) {
            // State 1 shows an indeterminate spin (progress -1) with the cancel listener.
            case 1:
                progBar.setOnClickListener(mOnClickCancelListener);
                setProgressMode(progBar, -1);
                break;
            case 2:
                // A progress of 100 is drawn in the completed look rather than as a full running
                // wheel.
                if (progress == 100) {
                    setDefaultMode(progBar, true);
                    break;
                }

                // Scales a 0–100 percentage to the 0–360 wheel sweep; for example, 25 becomes 90.
                float result = 3.6f * progress;
                int prog = (int) result;
                setProgressMode(progBar, prog);
                progBar.setOnClickListener(mOnClickCancelListener);
                break;
            case 3:
                setDefaultMode(progBar, false);
                break;
            case 4:
                setDefaultMode(progBar, true);
                break;
            default:
                // Any other state, including 0, shows the completed look when a local path exists
                // and the download look otherwise.
                setDefaultMode(progBar, !TextUtils.isEmpty(localPath));
                break;
        }

        // Applied after the switch, so a file present locally always ends in the completed look
        // whatever its transfer state.
        if (!TextUtils.isEmpty(localPath)) {
            setDefaultMode(progBar, !TextUtils.isEmpty(localPath));
        }
    }
    /**
     * A positive value gives a determinate wheel; zero or a negative value starts an indeterminate
     * spin. Either way the wheel is marked as transferring.
     */
    private void setProgressMode(G20ProgressWheel progBar, int progress) {
        if (progress > 0) {
            if (progBar.isSpinning()) {
                progBar.stopSpinning();
            }
        }
        else {
            if (!progBar.isSpinning()) {
                progBar.spin();
            }
        }
        progBar.setProgress(progress);
        progBar.setTransferring(true);
    }

    /**
     * Both branches go through setProgressMode, which marks the wheel as transferring, so the
     * final setTransferring(false) is what leaves it idle.
     */
    private void setDefaultMode(G20ProgressWheel progBar, boolean isTransfered) {
        if (isTransfered) {
            progBar.setTransferEnabled(false);
            setProgressMode(progBar, 360);
        }
        else {
            progBar.setTransferEnabled(true);
            setProgressMode(progBar, 0);
            progBar.setOnClickListener(null);
            // Only the not-yet-downloaded look gets the download listener; the completed look
            // keeps whatever listener was set before.
            progBar.setOnClickListener(mOnClickDownloadListener);
        }
        progBar.setTransferring(false);
    }


    /**
     * Supplied by the hosting screen; rows bound before these are set receive null listeners.
     */
    private View.OnClickListener mOnClickDownloadListener;
    private View.OnClickListener mOnClickCancelListener;

    public void setOnDownloadListener(View.OnClickListener listener) {
        mOnClickDownloadListener = listener;
    }

    public void setOnCanelListener(View.OnClickListener listener) {
        mOnClickCancelListener = listener;
    }

    /**
     * Only files already added to the adapter are updated, and unknown ids are ignored. Rows are
     * not redrawn here, so the caller has to refresh the list to show the change.
     */
    public void updateItem(final TransferItem item) {
        if (mTransferInfo.containsKey(item.mFileId)) {
            mTransferInfo.get(item.mFileId)[0] = String.valueOf(item.mState);
            mTransferInfo.get(item.mFileId)[1] = String.valueOf(item.mProgress);
        }
    }
}
