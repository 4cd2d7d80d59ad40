/*
 * Shows the installed app version next to the latest known one, and reveals an update icon and a
 * store button when the latest is newer. The latest version is first read from preferences. It is
 * then refreshed from the update server unless a check completed within the last five minutes. The
 * last-check time is static, so it is shared by every instance in the process. The server's answer
 * is posted to the view's thread, saved to preferences and redrawn through initValues, which
 * onCreateView also calls once the views are bound.
 */
package com.solnezo.gomaudio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.UpdateManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.Version;

public class FragmentInfo extends Fragment implements View.OnClickListener {
    private static final String TAG = "FragmentInfo";
    /**
     * Time in milliseconds of the last completed update check. Starting at 0 makes the first check
     * always run. It is only stamped when a check completes, so after a failure the next
     * onActivityCreated tries again.
     */
    private static long updateCheckTime = 0;

    private TextView mTxtCurrentVersion;
    private ImageView mImgLatestVersion;
    private TextView mTxtLatestVersion;
    private Button mBtnUpdate;

    private String mCurrentVersion;
    private String mLatestVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 현재 버전
        mCurrentVersion = Utils.getPackageVersionName(getActivity());

        // 최신 버전
        mLatestVersion = GomAudioPreferences.getLatestVersion(getActivity());
        if(TextUtils.isEmpty(mLatestVersion)) {
            // An empty stored value makes latest equal current, so no update is offered until a
            // check reports a version.
            mLatestVersion = mCurrentVersion;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_info, null);

        mTxtCurrentVersion = root.findViewById(R.id.txt_fragment_info_current_version);
        mTxtLatestVersion = root.findViewById(R.id.txt_fragment_info_latest_version);
        mImgLatestVersion = root.findViewById(R.id.img_fragment_info_latest_version);

        mBtnUpdate = root.findViewById(R.id.btn_fragment_info_update);
        mBtnUpdate.setOnClickListener(this);

        // initValues writes into the views found above, so it has to run after them; calling it
        // earlier would hit unset fields.
        initValues();

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 최신버전 업데이트 시간 체크 (5분)
        if (System.currentTimeMillis() - updateCheckTime > 5 * 60 * 1000) {
            try {
                if (Utils.isNetworkAvailable(getActivity())) {
                    UpdateManager um = new UpdateManager(getActivity());
                    um.setOnCompleteListener(new UpdateManager.OnCompleteLinstener() {
                        @Override
                        public void onCheckComplete(final UpdateManager.VersionData versionData) {
                            // Posting through the text view runs the update on the thread that
                            // owns the view, whichever thread delivers this callback.
                            mTxtLatestVersion.post(new Runnable() {
                                @Override
                                public void run() {
                                    // 앱 버전 정보 로그 출력
                                    Version minimumVersion = new Version(versionData.minimumVersion);
                                    Version maximumVersion = new Version(versionData.maximumVersion);
                                    LogManager.i(TAG, "minimum version: " + minimumVersion.toString());
                                    LogManager.i(TAG, "maximum version: " + maximumVersion.toString());

                                    // 최신 버전
                                    mLatestVersion = versionData.maximumVersion;
                                    // A response with no maximum version falls back to the current
                                    // one, which hides the update controls.
                                    if (TextUtils.isEmpty(mLatestVersion)) {
                                        mLatestVersion = mCurrentVersion;
                                    }
                                    // Saving the result lets the next onCreate show it
                                    // immediately, without waiting for another check.
                                    GomAudioPreferences.setLatestVersion(getActivity(), mLatestVersion);
                                    initValues();
                                }
                            });

                            // Stamped as soon as the callback runs, not when the posted update
                            // executes. A check still in flight does not stop another from
                            // starting.
                            updateCheckTime = System.currentTimeMillis();
                        }

                        @Override
                        public void onDownloadComplete(Intent intent) {

                        }

                        @Override
                        public void onException() {

                        }
                    });
                    // The system property gomaudio.update.url points the check at another server.
                    um.check(System.getProperty("gomaudio.update.url", Constants.UPDATE_URL));
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initValues() {
        mTxtCurrentVersion.setText("v" + mCurrentVersion);
        mTxtLatestVersion.setText("v" + mLatestVersion);

        Version currentVersion = new Version(mCurrentVersion);
        Version latestVersion = new Version(mLatestVersion);
        // Shown only when latest is strictly newer. An equal or older latest hides both views but
        // keeps their layout space, because it uses INVISIBLE rather than GONE.
        if(latestVersion.compareTo(currentVersion) > 0) {
            mImgLatestVersion.setVisibility(View.VISIBLE);
            mBtnUpdate.setVisibility(View.VISIBLE);
        } else {
            mImgLatestVersion.setVisibility(View.INVISIBLE);
            mBtnUpdate.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_info_update:
                Utils.startMarket(getActivity());
                break;
        }
    }
}
