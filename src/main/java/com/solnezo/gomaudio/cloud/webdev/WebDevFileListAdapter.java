/*
 * Builds the rows of a WebDAV folder listing and tracks which rows are selected in a
 * SparseBooleanArray keyed by position. getView shows folder icons for folders. For files it looks
 * up a recorded local copy and clears the record when that file no longer exists on disk. In
 * action mode checkboxes appear, and folders are kept out of the selection.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableArrayAdapter;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CustomCheckBox;

import java.net.URLDecoder;

public class WebDevFileListAdapter extends SelectableArrayAdapter<WebDevFileListItem> {

    /**
     * Match the types set in WebDavConnectTask: 1 for folders, 0 for files.
     */
    private int TYPE_MUSIC = 0;
    private int TYPE_FOLDER = 1;

    private FragmentWebDevFileList mFragment;
    private SparseBooleanArray checked_items = new SparseBooleanArray();

    public WebDevFileListAdapter(Context context, FragmentWebDevFileList fragment) {
        super(context, R.layout.listitem_cloud_menu_detail);
        mFragment = fragment;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only true values are stored, and unchecking deletes the key, so the array's size equals the
     * number of checked rows.
     */
    public void setCheck(int position, boolean checkValue) {
        if (checked_items != null) {
            if (!checkValue) {
                checked_items.delete(position);
            } else
                checked_items.put(position, checkValue);
        }

    }

    /**
     * A position with no key reads as false.
     */
    public boolean isChecked(int position) {
        if (checked_items != null)
            return checked_items.get(position);
        else
            return false;
    }

    public void checkClears() {
        if (checked_items != null)
            checked_items.clear();
    }

    public SparseBooleanArray getSba() {
        return checked_items;
    }

    /**
     * Relies on only checked positions being stored; keys come back in ascending order, e.g.
     * checking 5 then 2 yields [2, 5].
     */
    @Override
    public int[] getSelectedItemPositions() {
        final int size = checked_items.size();
        final int[] checkedPositions = new int[size];
        for (int i = 0; i < size; i++) {
            checkedPositions[i] = checked_items.keyAt(i);
        }
        return checkedPositions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.listitem_cloud_menu_detail, parent, false);
        }

        CustomCheckBox cb = ViewHolder.get(convertView, R.id.chkSelected);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        ImageView ivFolder = ViewHolder.get(convertView, R.id.iv_folder);
        ImageView ivArrow = ViewHolder.get(convertView, R.id.iv_arrow);

        final WebDevFileListItem item = getItem(position);

        if (item.getType() == TYPE_FOLDER) {
            ivFolder.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
        } else {
            ivFolder.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);

            // The file id combines the account id with the file path, so the same path under two
            // accounts is tracked separately.
            String fileId = WebDavUtil.makeFileIdForWebDAV(mFragment.getmId(), item.getFilePath());
            // check local file existence
            String localPath = TransferUtils.getFileManagerLocalPath(mFragment.getActivity(), fileId);

            // A recorded path whose file is gone is reset to the empty string, so the row is no
            // longer treated as downloaded.
            if(!TextUtils.isEmpty(localPath) && !Utils.isFileExists(localPath)) {
                // reset local path if local file didn't exist
                GomCloudStore.FileManager.updateLocalPath(mFragment.getActivity().getContentResolver(), fileId, "");
            }
        }

        try {
            // URLDecoder also turns '+' into a space; if decoding throws, a recycled row keeps its
            // previous title.
            tvTitle.setText(URLDecoder.decode(item.getTitle(), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mFragment.isActionMode()) {
            // A folder is removed from the selection whenever its row is bound in action mode, so
            // its checkbox always shows as unchecked.
            if (item.getType() == TYPE_FOLDER) {
                checked_items.delete(position);
            }
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(isChecked(position));
        } else {
            cb.setVisibility(View.GONE);
        }
        return convertView;
    }
}
