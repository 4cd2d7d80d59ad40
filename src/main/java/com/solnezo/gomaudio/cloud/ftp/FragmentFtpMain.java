/*
 * Picks which child fragment fills the FTP container, based on the number of saved logins.
 * switchState runs once from onCreateView and reads the node list from the application's
 * FtpDatabaseManager. More than one login shows FragmentFtpNodeList, and exactly one opens
 * FragmentFtpFileList with that login passed as arguments. No logins or a null list falls back to
 * the node list. The other lifecycle methods only call through to the superclass.
 */
package com.solnezo.gomaudio.cloud.ftp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.util.FragmentUtil;

import java.util.List;

public class FragmentFtpMain extends Fragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ftp_main, null);

        setHasOptionsMenu(true);
        switchState(null);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void switchState(Intent intent) {
        List<FtpLoginItem> nodeList = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
        // A null list and an empty list both lead to the node list.
        if (nodeList != null && nodeList.size() > 0) {
            int nodeCount = nodeList.size();

            if (nodeCount > 1) {         // 로그인 정보 리스트
                Fragment fragment = new FragmentFtpNodeList();
                FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_ftp, fragment, false);
            } else if (nodeCount > 0) {  // 로그인 정보 단일, 폴더리스트 표시

                // With a single saved login, the user goes straight to its folder listing; a null
                // entry falls back to the node list.
                FtpLoginItem bnodeItem = nodeList.get(0);

                if (bnodeItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FTP_URL", bnodeItem.getUrl());
                    bundle.putString("FTP_ID", bnodeItem.getId());
                    bundle.putString("FTP_PASSWORD", bnodeItem.getPassword());
                    bundle.putInt("FTP_PORT", bnodeItem.getPort());
                    bundle.putInt("FTP_ENCODED", bnodeItem.getEncoding());
                    // The database keeps the mode as an int: 1 maps to true and any other value to
                    // false.
                    bundle.putBoolean("FTP_MODE", bnodeItem.getMode() == 1 ? true : false);
                    bundle.putBoolean("FTP_LOGIN", true);
                    bundle.putBoolean("FTP_IS_ROOT_FOLDER", true);

                    Fragment fragment = new FragmentFtpFileList();
                    fragment.setArguments(bundle);
                    FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_ftp, fragment, false);
                } else {
                    Fragment fragment = new FragmentFtpNodeList();
                    FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_ftp, fragment, false);
                }
            } else { //저장된 정보가 없음
                Fragment fragment = new FragmentFtpNodeList();
                FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_ftp, fragment, false);
            }

        } else { //저장된 정보가 없음
            Fragment fragment = new FragmentFtpNodeList();
            FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_ftp, fragment, false);
        }

    }
}
