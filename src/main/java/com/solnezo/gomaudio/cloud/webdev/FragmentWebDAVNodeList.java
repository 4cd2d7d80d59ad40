/*
 * Lists the saved WebDAV connections and opens a file browser for the one the user taps. Each time
 * the list is filled or changed, it is read again from the application's WebDAV database manager
 * and handed to the adapter, with an empty-state view shown or hidden to match. Tapping a row with
 * no network shows an error dialog. Otherwise the row's URL, user id, password and port are saved
 * as properties and passed in a bundle to a FragmentWebDevFileList, which takes this fragment's
 * place. Rename and delete go through a chooser dialog; rename then opens a text-entry dialog.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDavDatabaseManager;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDevLoginItem;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogEditText;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentWebDAVNodeList extends Fragment{

    /**
     * Holds the rows on screen; it is given a fresh list from the database after every load,
     * delete and rename.
     */
    private WebDevConnectAdapter mConnctListAdapter;
    private ListView connectList;
    private View rootView;
    /**
     * Visible only when the database holds no nodes.
     */
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment to take part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout's root element are not applied
        // against the container.
        rootView = inflater.inflate(R.layout.fragment_webdav_node_list, null);
        // init must run after rootView is set, because it looks up every child view in it.
        init();

        return rootView;
    }

    private void init(){
        emptyView = rootView.findViewById(R.id.empty_view);

        connectList = rootView.findViewById(R.id.connect_list);
        connectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                // With no network the error dialog is the only result; no node is read and no
                // properties are written.
                if(!Utils.isNetworkAvailable(getActivity())) {
                    final FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(0);
                    fragment.setTitle(getString(R.string.common_text_dialog_error_title));
                    fragment.setContent(getString(R.string.webdav_error_pc_off));
                    fragment.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fragment.dismissAllowingStateLoss();
                        }
                    });
                    fragment.setCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            fragment.dismissAllowingStateLoss();
                        }
                    });
                    fragment.show(getChildFragmentManager(), null);
                } else {
                    // The tapped position indexes a fresh query rather than the adapter's copy, so
                    // this relies on the database returning nodes in the same order the adapter
                    // was last given.
                    List<WebDevLoginItem> nodeList = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
                    WebDevLoginItem item = nodeList.get(position);
                    WebDevUtils.putPropertyString(FragmentWebDAVNodeList.this.getActivity(), "web_dav_uri", item.getUrl());
                    WebDevUtils.putPropertyString(FragmentWebDAVNodeList.this.getActivity(), "web_dav_user_id", item.getId());
                    WebDevUtils.putPropertyString(FragmentWebDAVNodeList.this.getActivity(), "web_dav_password", item.getPassword());
                    // The port is stored as decimal text, so 8080 becomes "8080", the same form
                    // placed in the bundle below.
                    WebDevUtils.putPropertyString(FragmentWebDAVNodeList.this.getActivity(), "web_dav_port", Integer.toString(item.getPort()));

                    String mUrl = item.getUrl();
                    String mPort = Integer.toString(item.getPort());
                    String mId = item.getId();
                    String mPwd = item.getPassword();

                    Bundle bundle = new Bundle();
                    bundle.putString("WEB_DEV_URL", mUrl);
                    bundle.putString("WEB_DEV_ID", mId);
                    bundle.putString("WEB_DEV_PASSWORD", mPwd);
                    bundle.putString("WEB_DEV_PORT", mPort);
                    // Tells the file list to start at the top of the server rather than inside a
                    // subfolder.
                    bundle.putBoolean("WEB_DEV_IS_ROOT_FOLDER", true);

                    FragmentWebDevFileList fragment = new FragmentWebDevFileList();
                    fragment.setArguments(bundle);

                    // Uses this fragment's own manager, not the child manager, so the file list
                    // replaces it inside layout_fragment_webdev.
                    FragmentUtil.putFragment(getFragmentManager(), R.id.layout_fragment_webdev, fragment, false);
                }
            }
        });

        mConnctListAdapter = new WebDevConnectAdapter(getActivity());
        connectList.setAdapter(mConnctListAdapter);
        // First fill of the list, done after the adapter is attached so the empty view reflects
        // real data.
        getConnctWebDavList();
    }

    private void getConnctWebDavList(){
        List<WebDevLoginItem> nodeList = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();

        mConnctListAdapter.setFileList(nodeList);
        mConnctListAdapter.notifyDataSetChanged();

        // Exactly one of the list and the empty view carries meaning: zero nodes shows the empty
        // view.
        if(nodeList.size() > 0)
            emptyView.setVisibility(View.GONE);
        else
            emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity)getActivity()).setTitle(R.string.webdav_connect_title);
    }

    /**
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Takes the node's database column id, not a list position, then reloads the whole list from
     * the database.
     */
    private void removeNode(int id) {
        WebDavDatabaseManager webDavDatabaseManager = GomAudioApplication.getInstance().getWebDavDatabaseManager();
        webDavDatabaseManager.deleteNode(id);

        List<WebDevLoginItem> webFileList = webDavDatabaseManager.getNodeList();
        mConnctListAdapter.setFileList(webFileList);
        mConnctListAdapter.notifyDataSetChanged();

        // A null result is treated the same as an empty list.
        if(webFileList == null || webFileList.size() <= 0)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }

    private void showContextMenuDialog(final WebDevLoginItem item) {
        String title = item.getName();

        // Menu entries are string resource ids; the listener reads the tapped row's tag and
        // matches it against these same ids, so both places must use identical values.
        List<Integer> list = new ArrayList<Integer>();
        list.add(Integer.valueOf(R.string.common_text_menu_rename));
        list.add(Integer.valueOf(R.string.common_text_delete));

        final FragmentDialogChooser chooserDialogFragment = FragmentDialogChooser.newInstance();
        chooserDialogFragment.setTitle(title);
        chooserDialogFragment.setNameList(list);
        chooserDialogFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row tag is unboxed to an int and matched against the two menu string ids;
                // any other value falls through and only dismisses.
                int value = (Integer) view.getTag();
                switch(value) {
                    case R.string.common_text_delete:
                        removeNode(item.getCulumId());
                        break;
                    case R.string.common_text_menu_rename:
                        showRenameDialog(item);
                        break;
                }

                // The chooser closes after either action; for rename the edit dialog has already
                // been shown on its own.
                chooserDialogFragment.dismissAllowingStateLoss();
            }
        });
        chooserDialogFragment.show(getFragmentManager(), chooserDialogFragment.getClass().getSimpleName());
    }

    private void showRenameDialog(final WebDevLoginItem item) {
        final FragmentDialogEditText editTextDialogFragment = FragmentDialogEditText.newInstance();
        editTextDialogFragment.setTitle(getString(R.string.bridge_node_rename));
        editTextDialogFragment.setText(item.getName());
        editTextDialogFragment.setContent(getString(R.string.bridge_node_rename_description));
        editTextDialogFragment.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkEditText fails, the dialog stays open so the user can correct the
                // input.
                if(editTextDialogFragment.checkEditText()) {
                    String name = editTextDialogFragment.getText();
                    // A null or unchanged name skips the database write but still closes the
                    // dialog below.
                    if (name != null && !name.equals(item.getName())) {
                        WebDavDatabaseManager webDavDatabaseManager = GomAudioApplication.getInstance().getWebDavDatabaseManager();
                        webDavDatabaseManager.renameNode(item.getCulumId(), name);
                        // The empty view is left alone because renaming does not change how many
                        // nodes there are.
                        List<WebDevLoginItem> nodeList = webDavDatabaseManager.getNodeList();
                        mConnctListAdapter.setFileList(nodeList);
                        mConnctListAdapter.notifyDataSetChanged();
                    }
                    editTextDialogFragment.dismissAllowingStateLoss();
                }
            }
        });
        editTextDialogFragment.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling writes nothing and leaves the list as it was.
                editTextDialogFragment.dismissAllowingStateLoss();
            }
        });
        editTextDialogFragment.show(getFragmentManager(), editTextDialogFragment.getClass().getSimpleName());
    }
}
