/*
 * Shows the WebDAV login form and the list of saved servers, and starts a connection when the user
 * taps Connect. Connect runs in a fixed order: checkInputData rejects empty fields, checkHost adds
 * a missing scheme, the port is taken from the URI, saveProperties stores the form, and
 * getWebDAVFolderContents runs a WebDavConnectTask. On a successful listing the server is added to
 * the WebDavDatabaseManager if new, and the host activity finishes with RESULT_OK. Long-pressing a
 * saved row opens a rename/delete chooser. Every change to the database reloads the full node list
 * into mConnctListAdapter and toggles emptyView.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.solnezo.gomaudio.util.LoadingDialog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FragmentWebDevLoginNodeList extends Fragment {

    private EditText etServerUri;
    private EditText etUserId;
    private EditText etPassword;
    private View emptyView;
    private ListView connectList;
    private Button btnConnect;
    
    /**
     * Holds the most recently created error dialog so its own positive-button listener can dismiss
     * it; each new validation or connection error overwrites this reference.
     */
    private FragmentDialogConfirmCompat fragmentErrorDialog = null;

    private View rootView;
    private LayoutInflater mInflater;
    private WebDevConnectAdapter mConnctListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // The layout is inflated without a parent, and init() must run after rootView is assigned
        // because every view lookup in it goes through rootView.
        rootView = inflater.inflate(R.layout.fragment_webdev_login_node_list, null);
        init();
        return rootView;
    }

    /**
     * Saves the trimmed form fields under fixed keys so init() can refill the form next time. The
     * port is passed in rather than read from a field because the click handler derives it from
     * the parsed URI.
     */
    private void saveProperties(String port) {
        WebDevUtils.putPropertyString(this.mInflater.getContext(), "web_dav_uri", this.etServerUri.getText().toString().trim());
        WebDevUtils.putPropertyString(this.mInflater.getContext(), "web_dav_user_id", this.etUserId.getText().toString().trim());
        WebDevUtils.putPropertyString(this.mInflater.getContext(), "web_dav_password", this.etPassword.getText().toString().trim());
        WebDevUtils.putPropertyString(this.mInflater.getContext(), "web_dav_port", port);
    }

    private void init() {
        this.emptyView = this.rootView.findViewById(R.id.empty_view);
        this.connectList = this.rootView.findViewById(R.id.connect_list);

        this.etServerUri = this.rootView.findViewById(R.id.etWebDAVUri);
        this.etUserId = this.rootView.findViewById(R.id.etUserId);
        this.etPassword = this.rootView.findViewById(R.id.etPassword);
        // Refills the form with the last saved values, using an empty string when nothing was
        // stored yet.
        this.etServerUri.setText(WebDevUtils.getPropertyString(this.mInflater.getContext(), "web_dav_uri", ""));
        this.etUserId.setText(WebDevUtils.getPropertyString(this.mInflater.getContext(), "web_dav_user_id", ""));
        this.etPassword.setText(WebDevUtils.getPropertyString(this.mInflater.getContext(), "web_dav_password", ""));

        this.btnConnect = this.rootView.findViewById(R.id.btnConnect);
        this.btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Stops here when any field is empty; checkInputData has already shown the
                // matching error dialog.
                if (checkInputData()) {
                    String targetUrl = null;
                    String id = null;
                    String password = null;

                    checkHost();

                    try {
                        URI uri = null;
                        int parsablePort = -1;
                        String strPort = "80";
                        targetUrl = etServerUri.getText().toString().trim();
                        id = etUserId.getText().toString().trim();
                        password = etPassword.getText().toString().trim();

                        // A malformed address throws URISyntaxException and lands in the first
                        // catch, which shows the connection error dialog.
                        uri = new URI(targetUrl);
                        parsablePort = uri.getPort();
                        if (parsablePort > 0) {
                            strPort = String.valueOf(parsablePort);
                        }
                        else {
                            // Fall back to the scheme's default port
                            String scheme = uri.getScheme();
                            if (TextUtils.isEmpty(scheme) == false && scheme.equalsIgnoreCase("https")) {
                                strPort = "443";
                            }
                            else {
                                strPort = "80";
                            }
                        }

                        hideKeyboard(v);

                        // The form is saved before connecting, so the entered values are kept even
                        // if the connection fails.
                        saveProperties(strPort);
                        // The task receives the address with user info removed, together with the
                        // derived port; the credentials travel separately as id and password.
                        getWebDAVFolderContents(WebDevUtils.getTargetUrlWithoutUserInfo(targetUrl, strPort), id, password, strPort);
                    } catch (URISyntaxException e) {
                        fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
                        fragmentErrorDialog.setTitle(getString(R.string.common_text_dialog_error_title));
                        fragmentErrorDialog.setContent(String.format(getString(R.string.common_text_dialog_error_connection_content_exact), getString(R.string.webdav_title)));
                        fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragmentErrorDialog.dismissAllowingStateLoss();
                            }
                        });
                        fragmentErrorDialog.show(getFragmentManager(), null);
                    } catch (Exception e) {
                        fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
                        fragmentErrorDialog.setTitle(getString(R.string.common_text_dialog_error_title));
                        fragmentErrorDialog.setContent(getString(R.string.webdav_dialog_inspect_connection_content));
                        fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragmentErrorDialog.dismissAllowingStateLoss();
                            }
                        });
                        fragmentErrorDialog.show(getFragmentManager(), null);
                    }
                }
            }
        });

        connectList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long rowId) {
                // Rows without a tag are ignored and the long-click is not consumed.
                Object obj = v.getTag();
                if (obj == null) {
                    return false;
                }
                // The list is re-read from the database and indexed by the row position, so this
                // relies on getNodeList() returning rows in the same order the adapter shows them.
                List<WebDevLoginItem> list = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
                final WebDevLoginItem item = list.get(position);
                showContextMenuDialog(item);
                return true;
            }
        });
        
        // The adapter starts empty; getConnctWebDavList fills it from the database right after.
        mConnctListAdapter = new WebDevConnectAdapter(getActivity());
        connectList.setAdapter(mConnctListAdapter);

        getConnctWebDavList();
    }

    /**
     * Replaces the adapter contents with the current database node list and shows emptyView only
     * when that list has no entries.
     */
    private void getConnctWebDavList() {
        List<WebDevLoginItem> list = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
        mConnctListAdapter.setFileList(list);
        mConnctListAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            this.emptyView.setVisibility(View.GONE);
        }
        else {
            this.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity)getActivity()).setTitle(R.string.webdav_connect_title);
    }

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
     * Offers rename and delete for one saved server, with the server's name as the dialog title;
     * each menu entry is identified by its string resource id.
     */
    private void showContextMenuDialog(final WebDevLoginItem item) {
        String dialogTitle = item.getName();
        List<Integer> menuList = new ArrayList<Integer>();
        menuList.add(R.string.common_text_menu_rename);
        menuList.add(R.string.common_text_delete);

        final FragmentDialogChooser fragmentDialogChooser = FragmentDialogChooser.newInstance();
        fragmentDialogChooser.setTitle(dialogTitle);
        fragmentDialogChooser.setNameList(menuList);
        fragmentDialogChooser.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chooser row's tag holds the string resource id added to menuList, which is
                // how the chosen action is told apart.
                int res = (Integer) view.getTag();

                    if (res == R.string.common_text_delete) {
                        WebDavDatabaseManager db = GomAudioApplication.getInstance().getWebDavDatabaseManager();
                        // Deletes by the item's database column id, then reloads the whole list so
                        // the adapter and emptyView reflect the removal.
                        db.deleteNode(item.getCulumId());
                        List<WebDevLoginItem> list = db.getNodeList();
                        mConnctListAdapter.setFileList(list);
                        mConnctListAdapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        }
                        else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (res == R.string.common_text_menu_rename) {
                        showRenameDialog(item);
                    }

                // The chooser closes after any choice, including rename, which has already opened
                // its own dialog.
                fragmentDialogChooser.dismissAllowingStateLoss();
            }
        });
        fragmentDialogChooser.show(getFragmentManager(), fragmentDialogChooser.getClass().getSimpleName());

    }
    
    /**
     * Opens a text dialog prefilled with the current name and writes the new name to the database
     * on confirm.
     */
    private void showRenameDialog(final WebDevLoginItem item) {
        final FragmentDialogEditText editTextDialogFragment = FragmentDialogEditText.newInstance();
        editTextDialogFragment.setTitle(getString(R.string.bridge_node_rename));
        editTextDialogFragment.setText(item.getName());
        editTextDialogFragment.setContent(getString(R.string.bridge_node_rename_description));
        editTextDialogFragment.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkEditText() fails the dialog stays open and nothing is saved.
                if (editTextDialogFragment.checkEditText()) {
                    String text = editTextDialogFragment.getText();
                    // A null or unchanged name skips the database write, but the dialog still
                    // closes.
                    if (text != null && !(text.equals(item.getName()))) {
                        WebDavDatabaseManager db = GomAudioApplication.getInstance().getWebDavDatabaseManager();
                        db.renameNode(item.getCulumId(), text);
                        List<WebDevLoginItem> list = db.getNodeList();
                        mConnctListAdapter.setFileList(list);
                        mConnctListAdapter.notifyDataSetChanged();
                        if (list.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        }
                        else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                    editTextDialogFragment.dismissAllowingStateLoss();
                }
            }
        });

        editTextDialogFragment.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editTextDialogFragment.dismissAllowingStateLoss();
            }
        });
        editTextDialogFragment.show(getFragmentManager(), editTextDialogFragment.getClass().getSimpleName());

    }

    /**
     * Checks the address, user id and password in that order, shows an error dialog for the first
     * one that is blank after trimming, and returns false; it returns true only when all three are
     * filled.
     */
    private boolean checkInputData() {
        if (TextUtils.isEmpty(etServerUri.getText().toString().trim())) {
            fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
            fragmentErrorDialog.setContent(String.format(getString(R.string.common_text_dialog_error_connection_content), getString(R.string.webdav_title)));
            fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentErrorDialog.dismissAllowingStateLoss();

                }
            });
            fragmentErrorDialog.show(getFragmentManager(), null);
            return false;
        }

        if (TextUtils.isEmpty(etUserId.getText().toString().trim())) {
            fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
            fragmentErrorDialog.setContent(getString(R.string.uplusbox_error_empty_id));
            fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentErrorDialog.dismissAllowingStateLoss();

                }
            });
            fragmentErrorDialog.show(getFragmentManager(), null);
            return false;
        }

        if (TextUtils.isEmpty(etPassword.getText().toString().trim())) {
            fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
            fragmentErrorDialog.setContent(getString(R.string.uplusbox_error_empty_password));
            fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentErrorDialog.dismissAllowingStateLoss();

                }
            });
            fragmentErrorDialog.show(getFragmentManager(), null);
            return false;
        }

        return true;
    }

    /**
     * Disables Connect until the task reports back, so repeated taps cannot start overlapping
     * connection attempts.
     */
    private void getWebDAVFolderContents(final String targetUrl, final String id, final String password, final String port) {
        btnConnect.setEnabled(false);
        WebDavConnectTask task = new WebDavConnectTask(getActivity(), id, password, 400);
        task.setOnCompletionListener(new WebDavConnectTask.OnCompletionListener() {

            @Override
            public void onLoading() {
                LoadingDialog.showLoadDialog(getFragmentManager());
            }

            // The button is re-enabled on every finish. A null fileList means the connection
            // failed, and the fragment then stays on screen with nothing stored.
            @Override
            public void onFinish(ArrayList<WebDevFileListItem> fileList) {
                LoadingDialog.dismissLoadDialog();
                btnConnect.setEnabled(true);
                if (fileList != null) {
                    WebDavDatabaseManager db = GomAudioApplication.getInstance().getWebDavDatabaseManager();
                    // Store the server as a new node only if it is not saved yet
                    if (db.isRemainDB(targetUrl) == false) {
                        try {
                            if (port != null && targetUrl != null) {
                                List<WebDevLoginItem> list = db.getNodeList();
                                String name = getString(R.string.webdav_title) + " " + (list.size() + 1);
                                // Failures while parsing the port or inserting the node are
                                // swallowed, so the activity still finishes even if the node was
                                // not stored.
                                GomAudioApplication.getInstance().getWebDavDatabaseManager().insertNode(name, targetUrl, Integer.parseInt(port), id, password);
                            }
                        } catch(Exception e) {
                        }
                    }
                    // Refreshes the list before finishing; getActivity() can be null if the
                    // fragment was detached while the task ran.
                    getConnctWebDavList();
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }
            }
        });
        // Uses the shared thread pool, so this task does not queue behind other AsyncTasks that
        // run on the serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, targetUrl);
    }

    private void hideKeyboard(View v) {
        // Hides the soft keyboard using the window token of the tapped button.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void checkHost() {
        try {
            String currentUrl = etServerUri.getText().toString().toLowerCase(Locale.US);
            // Prefix "http://" when no scheme was entered
            if (currentUrl.contains("http://") == false && currentUrl.contains("https://") == false) {
                String[] imsiValues = etServerUri.getText().toString().split("\\//");
                String url = imsiValues[imsiValues.length - 1];
                etServerUri.setText("http://" + url);
            }
        } catch(Exception e) {
            // On any failure the field is reset to its current text, leaving the address as
            // entered.
            String originalUrl = etServerUri.getText().toString();
            etServerUri.setText(originalUrl);
        }
    }

}
