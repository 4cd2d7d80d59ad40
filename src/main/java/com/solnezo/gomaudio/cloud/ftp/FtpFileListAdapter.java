/*
 * Draws FTP listing entries as selectable rows and tracks which positions are checked. Checks live
 * in a SparseBooleanArray keyed by position that holds only true entries, because unchecking
 * deletes the key. For each file row it builds the cloud file ID for that remote file, and if the
 * stored local download path no longer exists on disk it clears that path in the cloud store;
 * folder rows show folder and arrow icons instead. Checkboxes appear only while the owning
 * fragment is in action mode.
 */
package com.solnezo.gomaudio.cloud.ftp;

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

import org.apache.commons.net.ftp.FTPFile;

public class FtpFileListAdapter extends SelectableArrayAdapter<FTPFile> {

	private FragmentFtpFileList mFragment;
	private SparseBooleanArray checked_items = new SparseBooleanArray();

	public FtpFileListAdapter(Context context, FragmentFtpFileList fragment) {
		super(context, R.layout.listitem_cloud_menu_detail);
		mFragment = fragment;
	}

	/**
	 * Passing false removes the key rather than storing false, which keeps size() equal to the
	 * number of checked rows.
	 */
	public void setCheck(int position, boolean value) {
		if (checked_items != null)
			if (!value)
				checked_items.delete(position);
			else
				checked_items.put(position, value);
	}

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
	 * SparseBooleanArray keeps its keys in ascending order, so checking 5 and then 2 yields [2,
	 * 5].
	 */
	@Override
	public int[] getSelectedItemPositions() {
        int size = checked_items.size();
        final int[] selectItems = new int[size];
        for (int i = 0; i < size; i++) {
            selectItems[i] = checked_items.keyAt(i);
        }
        return selectItems;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.listitem_cloud_menu_detail, parent, false);
		}

		CustomCheckBox ck = ViewHolder.get(view, R.id.chkSelected);
		TextView tvTitle = ViewHolder.get(view, R.id.tv_title);
		ImageView ivFolder = ViewHolder.get(view, R.id.iv_folder);
		ImageView ivArrow = ViewHolder.get(view, R.id.iv_arrow);
		FTPFile fi = getItem(position);

		if (fi.isDirectory()) {
			ivFolder.setVisibility(View.VISIBLE);
			ivArrow.setVisibility(View.VISIBLE);
		} else {
			ivFolder.setVisibility(View.GONE);
			ivArrow.setVisibility(View.GONE);
			
			// Clear the stored local path when the downloaded file no longer exists.
			String fileIdForFTP = FtpUtils.makeFileIdForFTP(mFragment.getmId(), mFragment.getFtpSite().getSiteURL()+ mFragment.convertTargetUrl(fi));
			// The local path is looked up by the ID built from the fragment's id and the site URL
			// joined with the entry's target URL. An empty path, or one whose file still exists,
			// leaves the store untouched.
			String localPath = TransferUtils.getFileManagerLocalPath(mFragment.getActivity(), fileIdForFTP);
			if (!TextUtils.isEmpty(localPath) && !Utils.isFileExists(localPath)) {
				GomCloudStore.FileManager.updateLocalPath(mFragment.getActivity().getContentResolver(), fileIdForFTP, "");
			}
		}
		tvTitle.setText(fi.getName());

		if (mFragment.isActionMode()) {
			if (fi.isDirectory()){
				// Directories are unchecked each time they are drawn in action mode.
				checked_items.delete(position);
			}
			ck.setVisibility(View.VISIBLE);
			// Read after the directory delete, so a folder always shows unchecked.
			ck.setChecked(isChecked(position));
		} else {
			ck.setVisibility(View.GONE);
		}
		 return view;
	}

}
