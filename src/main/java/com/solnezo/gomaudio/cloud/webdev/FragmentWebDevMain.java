/*
 * Chooses the first child screen of the WebDAV section from the number of saved servers. With no
 * saved server, or with more than one, it shows FragmentWebDAVNodeList. With exactly one, it opens
 * FragmentWebDevFileList directly at that server's root.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDevLoginItem;
import com.solnezo.gomaudio.util.FragmentUtil;

import java.util.List;

public class FragmentWebDevMain extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_webdev_main, null);
        // switchState runs on every view creation, so the child fragment is chosen from the
        // database state each time the view is built.
        setHasOptionsMenu(true);
        
        switchState(null);
        return root;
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

    /**
     * Each branch places its child fragment into R.id.layout_fragment_webdev through
     * FragmentUtil.putFragment, passing false for its last argument.
     */
    private void switchState(Intent intent) { 
        List<WebDevLoginItem> list = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
        if (list == null || list.size() <= 0) {
            FragmentWebDAVNodeList nodeListFragment = new FragmentWebDAVNodeList();
            FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_webdev, nodeListFragment, false);
        }
        else {
            int size = list.size();
            if (size > 1) {
                FragmentWebDAVNodeList nodeListFragment = new FragmentWebDAVNodeList();
                FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_webdev, nodeListFragment, false);
            }
            else if (size > 0) {
                // A single saved server opens its root folder directly
                WebDevLoginItem item = list.get(0);
                // A null first entry falls back to the node list, the same as having no usable
                // server.
                if (item != null) {
                    Bundle b = new Bundle();
                    b.putString("WEB_DEV_URL", item.getUrl());
                    b.putString("WEB_DEV_ID", item.getId());
                    b.putString("WEB_DEV_PASSWORD", item.getPassword());
                    // The port is stored as a string, matching the other connection arguments;
                    // WEB_DEV_IS_ROOT_FOLDER marks this as the server's top-level listing.
                    b.putString("WEB_DEV_PORT", Integer.toString(item.getPort()));
                    b.putBoolean("WEB_DEV_IS_ROOT_FOLDER", true);

                    FragmentWebDevFileList fragment = new FragmentWebDevFileList();
                    fragment.setArguments(b);
                    FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_webdev, fragment, false);
                }
                else {
                    FragmentWebDAVNodeList nodeListFragment = new FragmentWebDAVNodeList();
                    FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_webdev, nodeListFragment, false);
                }
            }
            else {
                FragmentWebDAVNodeList nodeListFragment = new FragmentWebDAVNodeList();
                FragmentUtil.putFragment(getChildFragmentManager(), R.id.layout_fragment_webdev, nodeListFragment, false);
            }
        }
    }
}
