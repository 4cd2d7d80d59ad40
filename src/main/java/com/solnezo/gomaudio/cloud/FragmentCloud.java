/*
 * Shows one row for each cloud service: Dropbox, Google Drive, OneDrive, WebDAV and FTP. Each
 * row's label shows the signed-in account or a login prompt. Labels are rebuilt in onResume from
 * Dropbox token storage, from preferences for Google Drive and OneDrive, and from the WebDAV and
 * FTP login databases held by the application instance. Tapping a row opens that service's
 * login-info activity. The activity is started through the host activity, so the result goes to
 * the host and not to this fragment.
 */
package com.solnezo.gomaudio.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.ActivityFTPLoginInfo;
import com.solnezo.gomaudio.ActivityGoogleDriveLoginInfo;
import com.solnezo.gomaudio.ActivityOneDriveLoginInfo;
import com.solnezo.gomaudio.ActivityWebDAVLoginInfo;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.cloud.dropbox2.ActivityDropBox2LoginInfo;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDevLoginItem;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.PermissionUtils;

import java.util.List;

public class FragmentCloud extends Fragment implements View.OnClickListener {
    public static final String TAG = "FragmentCloud";

    private LinearLayout mLinDropBox;
    private TextView     mTxtDropBox;

    private LinearLayout mLinGoogleDrive;
    private TextView     mTxtGoogleDrive;

    private LinearLayout mLinOneDrive;
    private TextView     mTxtOneDrive;

    private LinearLayout mLinWebDAV;
    private TextView     mTxtWebDAV;

    private LinearLayout mLinFTP;
    private TextView     mTxtFTP;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tells the host to include this fragment in options-menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the layout's root layout_* attributes are not applied
        // against the container. The fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_cloud_main, null);


        // Each row is a LinearLayout click target with a TextView for its account label. Every row
        // shares this fragment as listener, and onClick tells them apart by view id.
        mLinDropBox = view.findViewById(R.id.lin_cloud_dropbox);
        mTxtDropBox = view.findViewById(R.id.txt_cloud_dropbox);
        mLinDropBox.setOnClickListener(this);

        mLinGoogleDrive = view.findViewById(R.id.lin_cloud_googledrive);
        mTxtGoogleDrive = view.findViewById(R.id.txt_cloud_googledrive);
        mLinGoogleDrive.setOnClickListener(this);

        mLinOneDrive = view.findViewById(R.id.lin_cloud_onedrive);
        mTxtOneDrive = view.findViewById(R.id.txt_cloud_onedrive);
        mLinOneDrive.setOnClickListener(this);

        mLinWebDAV = view.findViewById(R.id.lin_cloud_webdav);
        mTxtWebDAV = view.findViewById(R.id.txt_cloud_webdav);
        mLinWebDAV.setOnClickListener(this);

        mLinFTP = view.findViewById(R.id.lin_cloud_ftp);
        mTxtFTP = view.findViewById(R.id.txt_cloud_ftp);
        mLinFTP.setOnClickListener(this);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Running on every resume means a login change made in one of the launched activities shows up
     * when this screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();

        //login된 유저 정보 세팅
        setDropBoxLoginInfo();
        setGoogleDriveLoginInfo();
        setOneDriveLoginInfo();
        setWebDAVLoginInfo();
        setFTPLoginInfo();
    }

    /**
     * Shows the stored Dropbox user email only while an access token exists. Otherwise it shows
     * the login prompt.
     */
    private void setDropBoxLoginInfo() {
        if(DropBox2Utils.hasAccessToken()) {
            mTxtDropBox.setText(DropBox2Utils.getUserEmail());
        } else {
            mTxtDropBox.setText(R.string.cloud_login);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing preference also falls back to the
     * login prompt.
     */
    private void setGoogleDriveLoginInfo() {
        String account = GomAudioPreferences.getGDAccount(getActivity());
        if(!TextUtils.isEmpty(account) ) {
            mTxtGoogleDrive.setText(account);
        } else {
            mTxtGoogleDrive.setText(R.string.cloud_login);
        }
    }

    /**
     * Same rule as Google Drive, applied to the OneDrive account preference.
     */
    private void setOneDriveLoginInfo() {
        String account = GomAudioPreferences.getOneDriveAccount(getActivity());
        if(!TextUtils.isEmpty(account)) {
            mTxtOneDrive.setText(account);
        } else {
            mTxtOneDrive.setText(R.string.cloud_login);
        }
    }

    /**
     * Shows the first saved WebDAV server's name plus how many others exist. With three entries,
     * the format string gets the first name and 2. One entry shows just its name. An empty or null
     * list shows the login prompt.
     */
    private void setWebDAVLoginInfo() {
        List<WebDevLoginItem> nodeList = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
        if(nodeList != null) {
            int count = nodeList.size();
            if(count > 1) {
                mTxtWebDAV.setText(getString(R.string.cloud_account_count_formatted, nodeList.get(0).getName(), count - 1));
            } else if(count > 0) {
                mTxtWebDAV.setText(nodeList.get(0).getName());
            } else {
                mTxtWebDAV.setText(R.string.cloud_login);
            }
        } else {
            mTxtWebDAV.setText(R.string.cloud_login);
        }
    }

    /**
     * Same labelling rule as WebDAV, read from the FTP login database.
     */
    private void setFTPLoginInfo() {
        List<FtpLoginItem> nodeList = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
        if(nodeList != null) {
            int count = nodeList.size();
            if(count > 1) {
                mTxtFTP.setText(getString(R.string.cloud_account_count_formatted, nodeList.get(0).getName(), count - 1));
            } else if(count > 0) {
                mTxtFTP.setText(nodeList.get(0).getName());
            } else {
                mTxtFTP.setText(R.string.cloud_login);
            }
        } else {
            mTxtFTP.setText(R.string.cloud_login);
        }
    }

    /**
     * Request codes are 1 for Dropbox, 2 for Google Drive, 4 for WebDAV, 5 for FTP and 7 for
     * OneDrive. Because getActivity() starts each activity, the host's onActivityResult receives
     * these codes.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.lin_cloud_dropbox) {
            Intent intent = new Intent(getActivity(), ActivityDropBox2LoginInfo.class);
            getActivity().startActivityForResult(intent, 1);
        }else if(id == R.id.lin_cloud_googledrive) {
            ((BaseActivity)getActivity()).checkGooglePermission(new PermissionUtils.PermissionCheckerListener() {
                @Override
                public void onPermissionGranted() {
                    Intent intent = new Intent(getActivity(), ActivityGoogleDriveLoginInfo.class);
                    getActivity().startActivityForResult(intent, 2);
                }

                @Override
                public void onPermissionFailed() {}
            });
        }else if(id == R.id.lin_cloud_webdav) {
            Intent intent = new Intent(getActivity(), ActivityWebDAVLoginInfo.class);
            getActivity().startActivityForResult(intent, 4);
        } else if(id == R.id.lin_cloud_ftp) {
            Intent intent = new Intent(getActivity(), ActivityFTPLoginInfo.class);
            getActivity().startActivityForResult(intent, 5);
        } else if(id == R.id.lin_cloud_onedrive) {
            Intent intent = new Intent(getActivity(), ActivityOneDriveLoginInfo.class);
            getActivity().startActivityForResult(intent, 7);
        }
    }
}
