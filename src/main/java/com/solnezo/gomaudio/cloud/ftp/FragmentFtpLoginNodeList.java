/*
 * Shows an FTP login form and the list of saved logins, and connects using the entered settings.
 * onCreateView inflates the layout, and init fills the form from saved properties and loads saved
 * logins from the application's FtpDatabaseManager into the adapter. A tap on Connect runs
 * connectFtp, which checks and normalizes the fields and stores them with saveProperties;
 * getFtpFolderContents then starts an FtpConnectTask. When that task returns a non-null file list,
 * the login is added to the database and the host activity finishes with RESULT_OK. Long-pressing
 * a saved login opens a rename/delete menu, and each change re-reads the list and toggles the
 * empty view.
 */
package com.solnezo.gomaudio.cloud.ftp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpDatabaseManager;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogEditText;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.theme.ThemeRadioButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTPFile;

public class FragmentFtpLoginNodeList extends Fragment implements View.OnClickListener {

    private static String TAG = FragmentFtpLoginNodeList.class.getSimpleName();

    /* ui contents */
    private EditText etServerUri;
    private EditText etUserId;
    private EditText etPassword;
    private ListView connectList;
    private EditText etPort;
    private ThemeRadioButton rbtnActive;
    private ThemeRadioButton rbtnPassive;
    private Button btnConnect;
    private Button btnEncoding;

    /**
     * Fallback port, used when no port is saved and when the port field does not parse as an
     * integer.
     */
    private int mDefaultPort = 21;


    private LayoutInflater mInflater;
    private DialogFragment mDialogFragment;

    private View rootView;
    private View emptyView;
    /*관리부분*/

    private FragmentDialogConfirmCompat fragmentErrorDialog = null;

    /**
     * Values captured from the form by connectFtp; saveProperties writes them back, and
     * getFtpFolderContents reads some of them directly.
     */
    private String  mServerAdress;
    private int     mServerPort;
    private String  mUserId;
    private String  mPassword;
    /**
     * Index into the parallel ftp_encoding and ftp_encoding_values arrays. It is changed by
     * refresh, while mIsActiveMode follows the radio buttons.
     */
    private int     mServerEncoded = 0;
    private boolean mIsActiveMode;

    private FtpConnectAdapter mConnctListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        rootView = inflater.inflate(R.layout.fragment_ftp_login_node_list, null);

        init();

        return rootView;
    }

    private void init() {

        // Display labels for the encodings; the saved index picks the label shown on the encoding
        // button, so that index must be within the array's range.
        String[] strings = getResources().getStringArray(R.array.ftp_encoding);

        emptyView = rootView.findViewById(R.id.empty_view);

        /* connect node list */
        connectList = rootView.findViewById(R.id.connect_list);

        /* ui contents */
        etServerUri = rootView.findViewById(R.id.etFTPUri);
        etUserId = rootView.findViewById(R.id.etUserId);
        etPassword = rootView.findViewById(R.id.etPassword);
        etPort = rootView.findViewById(R.id.etPortNumber);
        rbtnActive = rootView.findViewById(R.id.rbActive);
        rbtnPassive = rootView.findViewById(R.id.rbPassive);

        btnConnect = rootView.findViewById(R.id.btnConnect);
        btnEncoding = rootView.findViewById(R.id.btnEncoding);

        // Form fields start from the values saved by the last connect attempt, with empty strings
        // and port 21 when nothing is stored.
        etServerUri.setText(FtpUtils.getPropertyString(mInflater.getContext(), "ftp_site", ""));
        etUserId.setText(FtpUtils.getPropertyString(mInflater.getContext(), "ftp_user_id", ""));
        etPassword.setText(FtpUtils.getPropertyString(mInflater.getContext(), "ftp_password", ""));
        etPort.setText(Integer.toString(FtpUtils.getPropertyInt(mInflater.getContext(), "ftp_port", mDefaultPort)));

        mIsActiveMode = FtpUtils.getPropertyBoolean(mInflater.getContext(), "ftp_mode", false);



        mServerEncoded = FtpUtils.getPropertyInt(mInflater.getContext(), "ftp_encoding", 0);
        // Exactly one radio button is checked from the saved mode; passive is the default when no
        // mode was stored.
        if (mIsActiveMode == false) {
            rbtnPassive.setChecked(true);
        }else {
            rbtnActive.setChecked(true);
        }
        btnEncoding.setText(strings[mServerEncoded]);
        btnEncoding.setOnClickListener(this);

        btnConnect.setOnClickListener(this);
        rbtnActive.setOnClickListener(this);;
        rbtnPassive.setOnClickListener(this);

        // Stays visible until getConnctFtpList finds saved logins.
        emptyView.setVisibility(View.VISIBLE);

        /* connect nodes menu */
        connectList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows without a tag are ignored, and the long press is not consumed.
                if (view.getTag() == null) {
                    return false;
                }

                // The position indexes a fresh node list read from the database, which relies on
                // the adapter holding the same list in the same order.
                List<FtpLoginItem> nodelist = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
                FtpLoginItem item = nodelist.get(position);
                showContextMenuDialog(item);

                return true;
            }
        });

        mConnctListAdapter = new FtpConnectAdapter(getActivity());
        connectList.setAdapter(mConnctListAdapter);

        getConnctFtpList();

    }

    /**
     * Reloads the saved logins into the adapter and shows the empty view only when there are none;
     * the loop only logs each entry.
     */
    private void getConnctFtpList(){

        List<FtpLoginItem> nodeList = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();

        mConnctListAdapter.setFileList(nodeList);
        mConnctListAdapter.notifyDataSetChanged();

        for (int i=0 ;  i < nodeList.size(); i++){
            FtpLoginItem item = nodeList.get(i);
            LogManager.e(TAG, "bjj FTP 접속 목록 "+item.getUrl() + " ^ "+item.getName());
        }

        if(nodeList.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host activity to be an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setTitle(R.string.ftp_connect_title);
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
     * Builds a two-item chooser whose entries are string resource ids. The click handler switches
     * on the row tag, so each row's tag must be the id it was built from.
     */
    private void showContextMenuDialog(final FtpLoginItem nodeItem) {
        String strName = nodeItem.getName();
        List<Integer> contextList = new ArrayList<Integer>();
        contextList.add(Integer.valueOf(R.string.common_text_menu_rename));
        contextList.add(Integer.valueOf(R.string.common_text_delete));

        final FragmentDialogChooser chooserDialogFragment = FragmentDialogChooser.newInstance();
        chooserDialogFragment.setTitle(strName);
        chooserDialogFragment.setNameList(contextList);
        chooserDialogFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int tag = (Integer) view.getTag();
                switch (tag) {
                    case R.string.common_text_menu_rename:
                        showRenameDialog(nodeItem);
                        break;
                    case R.string.common_text_delete:
                        // Deletes by the row's column id, then re-reads the list so the adapter
                        // and the empty view reflect the database.
                        FtpDatabaseManager nodeManager = GomAudioApplication.getInstance().getFtpDatabaseManager();
                        /* delete node */
                        nodeManager.deleteNode(nodeItem.getCulumId());

                        /* sorting */
                        List<FtpLoginItem> nodeList = nodeManager.getNodeList();
                        mConnctListAdapter.setFileList(nodeList);
                        mConnctListAdapter.notifyDataSetChanged();

                        if(nodeList.size() >  0){
                            emptyView.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        break;
                    default:
                        break;
                }
                // Dismisses after any choice, including an unknown tag.
                chooserDialogFragment.dismissAllowingStateLoss();
            }
        });
        chooserDialogFragment.show(getFragmentManager(), chooserDialogFragment.getClass().getSimpleName());
    }

    private void showRenameDialog(final FtpLoginItem nodeItem) {
        final FragmentDialogEditText editTextDialogFragment = FragmentDialogEditText.newInstance();

        editTextDialogFragment.setTitle(getString(R.string.bridge_node_rename));
        editTextDialogFragment.setText(nodeItem.getName());
        editTextDialogFragment.setContent(getString(R.string.bridge_node_rename_description));
        editTextDialogFragment.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEditText gates the action; when it fails, the dialog stays open.
                if (editTextDialogFragment.checkEditText()) {
                    String nodeName = editTextDialogFragment.getText();
                    // A null or unchanged name skips the database write but still closes the
                    // dialog.
                    if (nodeName != null && !nodeName.equals(nodeItem.getName())) {
                        /* rename node */
                        FtpDatabaseManager nodeManager = GomAudioApplication.getInstance().getFtpDatabaseManager();
                        nodeManager.renameNode(nodeItem.getCulumId(), nodeName);

                        /* sorting */
                        List<FtpLoginItem> nodeList = nodeManager.getNodeList();
                        mConnctListAdapter.setFileList(nodeList);
                        mConnctListAdapter.notifyDataSetChanged();

                        if(nodeList.size() >  0){
                            emptyView.setVisibility(View.GONE);
                        }else {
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
     * 입력 내용 체크
     */
    private boolean checkInputData() {
        /**
         * Server URL 체크
         */
        if (TextUtils.isEmpty(etServerUri.getText().toString().trim())) {
            // An empty or whitespace-only address shows an error dialog and stops the connect; no
            // other field can stop it here.
            fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
            fragmentErrorDialog.setContent(String.format(getString(R.string.common_text_dialog_error_connection_content),
                    getString(R.string.ftp_title)));
            fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentErrorDialog.dismissAllowingStateLoss();
                }
            });
            fragmentErrorDialog.show(getFragmentManager(), null);

            return false;
        }

        /**
         * 포트 체크
         */
        if (TextUtils.isEmpty(etPort.getText().toString().trim())) {
            // An empty port field is filled with the hint text so connectFtp has something to
            // parse; if that text is not a number, parsing falls back to mDefaultPort.
            etPort.setText(getString(R.string.ftp_login_port_hint));
        }

        return true;
    }

    /*
    * 다이얼로그 정보 저장하기
    */
    private void saveProperties() {
        // Saved before the connection is tried, so the form keeps the entered values even if the
        // attempt fails; the defaulted anonymous credentials are stored too.
        FtpUtils.putPropertyString(mInflater.getContext(), "ftp_site", mServerAdress);
        FtpUtils.putPropertyString(mInflater.getContext(), "ftp_user_id", mUserId);
        FtpUtils.putPropertyString(mInflater.getContext(), "ftp_password", mPassword);
        FtpUtils.putPropertyInt(mInflater.getContext(), "ftp_port", mServerPort);
        FtpUtils.putPropertyInt(mInflater.getContext(), "ftp_encoding", mServerEncoded);
        FtpUtils.putPropertyBoolean(mInflater.getContext(), "ftp_mode", mIsActiveMode);
    }

    private void getFtpFolderContents(final String serverAdress, final String userId, final String password, final Integer serverPort, final Integer serverEncoded, final Boolean isActiveMode) {

        // Connect stays disabled until the task reports back in onFinish, so repeated taps do not
        // start parallel connections.
        btnConnect.setEnabled(false);

        try {

            // The site takes its port, password and encoding index from the fields set by
            // connectFtp, which hold the same values that method passes in.
            final FTPSite site = new FTPSite();
            site.mSiteAddr = serverAdress;
            site.mSitePort = mServerPort;
            site.mIsActiveMode = isActiveMode;
            site.mUsername = userId;
            site.mPassword = mPassword;
            site.mSiteEncodingIndex = mServerEncoded;
            // ftp_encoding_values runs parallel to the ftp_encoding labels, so the same index
            // gives the charset name for the chosen label; for example, index 0 picks the first
            // entry of both.
            site.mSiteEncoding = getResources().getStringArray(R.array.ftp_encoding_values)[site.mSiteEncodingIndex];

            FtpConnectTask task = new FtpConnectTask(getActivity(), site, null);
            task.setOnCompletionListener(new FtpConnectTask.OnCompletionListener() {

                @Override
                public void onLoading() {
                    // The loading dialog appears when the task signals that it has started, and
                    // onFinish dismisses it.
                    LoadingDialog.showLoadDialog(getFragmentManager());
                }

                @Override
                public void onFinish(ArrayList<FTPFile> ftpFileList, String newPath) {

                    LoadingDialog.dismissLoadDialog();
                    btnConnect.setEnabled(true);

                    // A null list means the attempt produced no listing: the form stays open with
                    // Connect re-enabled, and nothing is added to the database.
                    if (ftpFileList == null) {
                        return;
                    }
                    else {

                        FtpDatabaseManager nodeManager = GomAudioApplication.getInstance().getFtpDatabaseManager();
                        // A login is inserted only when isRemainDB returns false for the address
                        // and the port is non-zero.
                        if(!nodeManager.isRemainDB(serverAdress)){
                            try {
                                if(serverPort != 0 && serverAdress != null){
                                    List<FtpLoginItem> nodeList = nodeManager.getNodeList();
                                    // The default name is the FTP title plus the count after
                                    // insertion; with two saved logins, the new one is numbered 3.
                                    String nodeName = getString(R.string.ftp_title) +" "+(nodeList.size()+1);
                                    GomAudioApplication.getInstance().getFtpDatabaseManager().insertNode(nodeName, serverAdress, serverPort, userId, password, serverEncoded, isActiveMode);
                                }
                            }catch (Exception e){
                            }
                        }

                        getConnctFtpList();

                        // getActivity can be null if the fragment was detached while the task ran,
                        // so the result is set only while it is attached.
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }

                    }
                }
            });
            // Runs on the thread pool executor rather than the serial default, with a single null
            // string as the task argument.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{null});

        } catch (Exception e) {
        }

    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnConnect:
                connectFtp(v);
                break;
            case R.id.btnEncoding:
                // Started through the host activity, so the picker's result is delivered to the
                // activity's onActivityResult and not to this fragment's.
                Intent intent = new Intent(getActivity(), ActivitySelectEncoding.class);
                getActivity().startActivityForResult(intent, 153);

                break;
            case R.id.rbActive:
                // The mode is only recorded here; it is saved and used on the next connect.
                mIsActiveMode = true;
                break;
            case R.id.rbPassive:
                mIsActiveMode = false;
                break;
            default:
                break;
        }
    }

    private void connectFtp(View v) {


        if (checkInputData()) {
            mServerAdress = etServerUri.getText().toString().trim();

            if (mServerAdress.contains("://")) {
                mServerAdress = mServerAdress.split("://")[1];
            }

            mUserId = etUserId.getText().toString().trim();
            mPassword = etPassword.getText().toString().trim();

            try {
                // A non-numeric port such as "abc" throws NumberFormatException and falls back to
                // 21.
                mServerPort = Integer.parseInt(etPort.getText().toString().trim());
            } catch (Exception e) {
                mServerPort = mDefaultPort;
                e.printStackTrace();
            }

            // A blank user id or password becomes "anonymous", the usual anonymous FTP login.
            if (TextUtils.isEmpty(mUserId)) {
                mUserId = "anonymous";
            }

            if (TextUtils.isEmpty(mPassword)) {
                mPassword = "anonymous";
            }


            hideKeyboard(v);

            saveProperties();
            try {
                getFtpFolderContents(mServerAdress, mUserId, mPassword, mServerPort, mServerEncoded, mIsActiveMode);
            } catch (Exception e) {

                fragmentErrorDialog = FragmentDialogConfirmCompat.newInstance(0);
                fragmentErrorDialog.setTitle(getString(R.string.common_text_dialog_error_title));
                fragmentErrorDialog.setContent(getString(R.string.ftp_dialog_inspect_connection_content));
                fragmentErrorDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragmentErrorDialog.dismissAllowingStateLoss();
                    }
                });
            }
        }
    }

    /**
     * value is an index into the ftp_encoding arrays, and -1 leaves both the button and the stored
     * index unchanged. The new index is saved and used on the next connect.
     */
    public void refresh(int value) {
        if(value != -1){
            String[] strings = getResources().getStringArray(R.array.ftp_encoding);
            btnEncoding.setText(strings[value]);
            mServerEncoded = value;
        }
    }

    private enum NodeType {
        LASTNODE,
        CONNECTNODE,
        PRIVATE_LASTNODE,
    }


}
