/*
 * Shows a dialog that lists the cloud services this device is already linked to and reports the
 * user's choice for one audio item. onCreateView checks for a Dropbox access token, a saved Google
 * Drive account name and the OneDrive login flag, and adds one row per linked service. A row tap
 * marks that item checked through the adapter. The Upload button scans for the checked item and
 * hands its type and the audio id to a listener that newInstance stores in a static field. Cancel
 * and the link button report fixed codes instead, and every outcome dismisses the dialog before
 * calling the listener.
 */
package com.solnezo.gomaudio.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.theme.ThemeRadioButton;

import java.util.ArrayList;

public class FragmentDialogCloudUploadSelect
        extends DialogFragment
        implements View.OnClickListener {
    /**
     * Values passed as cloudType to the listener: list rows carry the service codes, while the
     * cancel and link buttons send CLOUD_CANCEL and CLOUD_LINK.
     */
    public static final int CLOUD_CANCEL = -1;          // 취소
    public static final int CLOUD_UPLUS_BOX = 0;
    public static final int CLOUD_DROP_BOX = 1;
    public static final int CLOUD_GOOGLE_DRIVE = 2;
    public static final int CLOUD_ONE_DRIVE = 3;

    public static final int CLOUD_LINK = 100;           // 연동하기

    /**
     * Static, so it is shared by every instance; each newInstance call replaces it, and the most
     * recent caller receives all results.
     */
    private static CloudSelectDialogListener mCloudSelectDialogListener;

    /**
     * Rebuilt on every onCreateView with only the linked services, always in Dropbox, Google
     * Drive, OneDrive order.
     */
    private ArrayList<CloudSelectItem> mItems;
    private CloudSelectAdapter mAdapter;
    private ListView mListView;

    // 클라우드 연동 유무 체크
    // 액세스토큰이 없으면 DropBox 연동이 안된 것으로 판단한다.
    private boolean isDropBox;
    /**
     * Google Drive counts as linked when the saved account name is non-empty; OneDrive uses the
     * stored login flag as is.
     */
    private boolean isGoogleDrive;
    private boolean isOneDrive;

    /**
     * Stays -1 until onCreate reads the argument; it is echoed back unchanged with every result.
     */
    private long mAudioId = -1;
    private Button mBtnCancel;
    private Button mBtnUpload;

    /**
     * The audio id goes into the arguments bundle so it is restored with the fragment, while the
     * listener is only held in the static field.
     */
    public static FragmentDialogCloudUploadSelect newInstance(CloudSelectDialogListener listener, long audioId) {
        mCloudSelectDialogListener = listener;
        Bundle args = new Bundle();
        args.putLong("audio_id", audioId);

        FragmentDialogCloudUploadSelect fragment = new FragmentDialogCloudUploadSelect();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
        Bundle args = getArguments();
        // Falls back to -1 when the bundle lacks the key.
        mAudioId = args.getLong("audio_id", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_cloud_upload_select, null);
        v.findViewById(R.id.btnLinkToCloud).setOnClickListener(this);
        mItems = new ArrayList<CloudSelectItem>();

        // 클라우드 연동 유무 확인
        isDropBox = DropBox2Utils.hasAccessToken();

        // TextUtils.isEmpty treats both null and "" as no account, so either leaves Google Drive
        // unlinked.
        if (TextUtils.isEmpty(GomAudioPreferences.getGDAccount(getActivity())) == true) {
            isGoogleDrive = false;
        } else {
            isGoogleDrive = true;
        }

        isOneDrive = GomAudioPreferences.getOneDriveLoginStatus(getActivity());

        // If no service is linked the list stays empty, and Upload can then only show the
        // not-selected toast.
        if (isDropBox) {
            mItems.add(new CloudSelectItem(CLOUD_DROP_BOX, getString(R.string.dropbox_title)));
        }

        if (isGoogleDrive) {
            mItems.add(new CloudSelectItem(CLOUD_GOOGLE_DRIVE, getString(R.string.googledrive_title)));
        }

        if (isOneDrive) {
            mItems.add(new CloudSelectItem(CLOUD_ONE_DRIVE, getString(R.string.onedrive_title)));
        }

        // 모든 클라우드가 연동되어 있으면 연동하기 버튼을 감춘다.
        if (isDropBox && isGoogleDrive && isOneDrive) {
            v.findViewById(R.id.btnLinkToCloud).setVisibility(View.GONE);
            v.findViewById(R.id.btnLinkToCloudDivider).setVisibility(View.GONE);
        }

        mAdapter = new CloudSelectAdapter(getActivity(), R.layout.dialog_cloud_upload_select_listitem, mItems);

        mListView = v.findViewById(R.id.listClouds);
        // The radio marks come from each item's isChecked flag, which selectItem maintains, not
        // from the ListView's own checked state.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row and clears all others, so at most one item is checked.
                mAdapter.selectItem(position);
            }
        });

        mBtnCancel = v.findViewById(R.id.btnCancel);
        mBtnUpload = v.findViewById(R.id.btnUpload);
        mBtnCancel.setOnClickListener(this);
        mBtnUpload.setOnClickListener(this);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnLinkToCloud:
                // 연동하기
                onFinishCloudSelectDialog(CLOUD_LINK);
                break;

            case R.id.btnCancel:
                onFinishCloudSelectDialog(CLOUD_CANCEL);
                break;

            case R.id.btnUpload:
                // -1 means nothing found; the scan stops at the first checked item, which is the
                // only one because selectItem clears the rest.
                int nSelectedType = -1;
                int nCount = mAdapter.getCount();

                for (int i = 0; i < nCount; i++) {
                    CloudSelectItem item = (CloudSelectItem) mAdapter.getItem(i);
                    if (item.isChecked) {
                        nSelectedType = ((CloudSelectItem) mAdapter.getItem(i)).mCloudType;
                        break;
                    }
                }

                // 선택 안했으면
                if (nSelectedType < 0) {
                    Toast.makeText(getActivity(), R.string.common_text_dialog_cloud_not_selected, Toast.LENGTH_SHORT).show();
                    return;
                }

                onFinishCloudSelectDialog(nSelectedType);
                break;
        }
    }

    private void onFinishCloudSelectDialog(int selectedCloudType) {
        // dismissAllowingStateLoss avoids the exception that dismiss raises after the host's state
        // is saved; the listener runs after dismissal is requested.
        FragmentDialogCloudUploadSelect.this.dismissAllowingStateLoss();
        if(mCloudSelectDialogListener != null) {
            mCloudSelectDialogListener.onFinishCloudSelectDialog(selectedCloudType, mAudioId);
        }
    }

    /**
     * isChecked starts false, so no row is selected when the dialog opens.
     */
    private class CloudSelectItem {
        public int mCloudType;
        public String mTitle;
        public boolean isChecked;

        public CloudSelectItem(int type, String title) {
            mCloudType = type;
            mTitle = title;
        }
    }

    private static class CloudSelectAdapter extends ArrayAdapter<CloudSelectItem> {
        public CloudSelectAdapter(Context context, int resource, ArrayList<CloudSelectItem> items) {
            super(context, resource, items);
        }

        /**
         * Example with three rows and position 1: rows 0 and 2 get false, row 1 gets true, then
         * the list redraws.
         */
        public void selectItem(int position) {
            int nCount = getCount();

            for(int i = 0 ; i < nCount ; ++i) {
                if(i == position) {
                    ((CloudSelectItem) getItem(i)).isChecked = true;
                }
                else {
                    ((CloudSelectItem) getItem(i)).isChecked = false;
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the title and radio state are set on every bind; otherwise a
            // reused row could keep another item's check mark.
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cloud_upload_select_listitem, parent, false);
            }

            ThemeRadioButton ivRadio = ViewHolder.get(convertView, R.id.radioSelected);
            TextView tvText = ViewHolder.get(convertView, R.id.text1);

            CloudSelectItem item = getItem(position);
            tvText.setText(item.mTitle);

            ivRadio.setChecked(item.isChecked);

            return convertView;
        }
    }

    /**
     * Receives the chosen cloud code, CLOUD_CANCEL or CLOUD_LINK, together with the audio id given
     * to newInstance.
     */
    public interface CloudSelectDialogListener {
        void onFinishCloudSelectDialog(int cloudType, long audioId);
    }
}
