/*
 * Shows the saved FTP connections from the application's FTP database manager in a list and opens
 * a file browser for the one tapped. init wires the list's click handler, creates the adapter and
 * loads the rows. Each load, delete or rename re-reads the whole node list from the database
 * manager, hands it to the adapter and notifies it. A tap first checks the network: with no
 * network an error dialog is shown; otherwise the chosen item's login data is packed into a Bundle
 * and a FragmentFtpFileList is put into the FTP layout container. Rename and delete act on the
 * node's column ID, not its list position.
 */
package com.solnezo.gomaudio.cloud.ftp;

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
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpDatabaseManager;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogEditText;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FragmentFtpNodeList extends Fragment {

    private View rootView;
    private ListView connectList;
    private FtpConnectAdapter mConnctListAdapter;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment as contributing options menu items, although this class overrides
        // none of the menu callbacks.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent. The root is kept in a field because init looks
        // up its children through it, so init must run only after this assignment.
        rootView = inflater.inflate(R.layout.fragment_ftp_node_list, null);
        init();
        return rootView;
    }

    private void init(){
        emptyView = rootView.findViewById(R.id.empty_view);
        connectList = rootView.findViewById(R.id.connect_list);
        connectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// With no network the connection is not opened and a one-button error dialog is
            	// shown instead. Both the positive button and a cancel just dismiss it, with state
            	// loss allowed, so it can still close after the fragment's state has been saved.
            	if(!Utils.isNetworkAvailable(getActivity())){ 
            		final FragmentDialogConfirmCompat confirmDialog = FragmentDialogConfirmCompat.newInstance(0); 
            		confirmDialog.setTitle(getString(R.string.common_text_dialog_error_title)); 
            		confirmDialog.setContent(getString(R.string.ftp_error_pc_off)); 
					confirmDialog.setPositiveListener(new View.OnClickListener() { 
						
						@Override 
						public void onClick(View v) { 
							confirmDialog.dismissAllowingStateLoss(); 
							} 
					
					}); 
					
					confirmDialog.setCancelListener(new DialogInterface.OnCancelListener() { 
						@Override 
						public void  onCancel(DialogInterface  dialog) { 
							confirmDialog.dismissAllowingStateLoss(); 
						} 
					
					}); 
					
					// Shown through the child fragment manager, with no tag.
					confirmDialog.show(FragmentFtpNodeList. this .getChildFragmentManager(  ),  null  ); 
            		
            	}else{

            		// position indexes the adapter's current list, which is whatever the last
            		// load, delete or rename put there.
            		FtpLoginItem item = (FtpLoginItem) mConnctListAdapter.getItem(position);
            		if(item != null){

            			String url = item.getUrl();
            			String ftpId = item.getId();
            			String password = item.getPassword();
            			// These Bundle keys are what FragmentFtpFileList receives; FTP_LOGIN and
            			// FTP_IS_ROOT_FOLDER are always true when browsing starts from this list.
            			Bundle bundle = new Bundle();

            			bundle.putString("FTP_URL", url);
            			bundle.putString("FTP_ID", ftpId);
            			bundle.putString("FTP_PASSWORD", password);
            			bundle.putInt("FTP_PORT", item.getPort());

            			bundle.putInt("FTP_ENCODED", item.getEncoding());
            			// A stored mode of 1 becomes true and any other value becomes false; for
            			// example, getMode() == 0 gives FTP_MODE false.
            			bundle.putBoolean("FTP_MODE", item.getMode() == 1 ? true : false);
            			bundle.putBoolean("FTP_LOGIN", true);
            			bundle.putBoolean("FTP_IS_ROOT_FOLDER", true);

            			// Saves the chosen site URL in preferences under FTP_SITE before
            			// navigating.
            			FtpUtils.putPropertyString(getActivity().getApplication(), FtpUtils.FTP_SITE, item.getUrl());

            			Fragment fragment = new FragmentFtpFileList();
            			fragment.setArguments(bundle);

            			// The browser is placed in the R.id.layout_fragment_ftp container through
            			// the fragment manager this list belongs to.
            			FragmentUtil.putFragment(getFragmentManager(), R.id.layout_fragment_ftp, fragment, false);
            		}
            	}
            }
        });

        // The adapter is created before the first load because getConnctFtpList and the click
        // handler both use it.
        mConnctListAdapter = new FtpConnectAdapter(getActivity());
        connectList.setAdapter(mConnctListAdapter);
        getConnctFtpList();
    }
    
    /**
     * Replaces the adapter's list with every stored node and toggles the placeholder: it is hidden
     * for one or more nodes and shown for zero.
     */
    private void getConnctFtpList(){
        List<FtpLoginItem> item = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
        mConnctListAdapter.setFileList(item);
        mConnctListAdapter.notifyDataSetChanged();
        if(item.size() > 0){
        	emptyView.setVisibility(View.GONE);
        }else{
        	emptyView.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).setTitle(R.string.ftp_connect_title);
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
     * item is a database column ID from getCulumId, not a list position. After the delete the full
     * list is reloaded rather than one row being removed, so the adapter matches the database; a
     * null or empty result shows the empty placeholder.
     */
    private void removeNode(int item) {
    	GomAudioApplication mApplication = GomAudioApplication.getInstance();
    	
    	FtpDatabaseManager mNodeManager = mApplication.getFtpDatabaseManager(); 
        mNodeManager.deleteNode(item);
        List<FtpLoginItem> list = mNodeManager.getNodeList();
        mConnctListAdapter.setFileList(list);
        mConnctListAdapter.notifyDataSetChanged();
        
        if(list != null && list.size() > 0){
        	emptyView.setVisibility(View.GONE);
        }else{
        	emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Offers rename and delete for one saved node, titled with its name. nameList holds string
     * resource IDs, and a clicked row is identified by comparing its view tag with those same IDs,
     * so the case labels must stay in step with nameList.
     */
    private void showContextMenuDialog(final FtpLoginItem nodeItem) {
        String title = nodeItem.getName();
        List<Integer> nameList = new ArrayList<Integer>();
        nameList.add(R.string.common_text_menu_rename);
        nameList.add(R.string.common_text_delete);

        final FragmentDialogChooser chooserDialogFragment = FragmentDialogChooser.newInstance();
        chooserDialogFragment.setTitle(title);
        chooserDialogFragment.setNameList(nameList);
        chooserDialogFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final int tag = (Integer)view.getTag();
                switch (tag) {
                    case R.string.common_text_delete:
                        removeNode(nodeItem.getCulumId());
                        break;

                    case R.string.common_text_menu_rename:
                        showRenameDialog(nodeItem);
                        break;
                    default:
                        break;
                }

                // Runs after either action and also for an unmatched tag; for rename, the rename
                // dialog has already been shown by then.
                chooserDialogFragment.dismissAllowingStateLoss();
            }
        });
        chooserDialogFragment.show(getFragmentManager(), chooserDialogFragment.getClass().getSimpleName());
    }

    /**
     * Opens a text dialog for editing the node's name, prefilled with its current name.
     */
    private void showRenameDialog(final FtpLoginItem nodeItem) {

        final FragmentDialogEditText editTextDialogFragment = FragmentDialogEditText.newInstance();
        editTextDialogFragment.setTitle(getString(R.string.bridge_node_rename));
        editTextDialogFragment.setText(nodeItem.getName());
        editTextDialogFragment.setContent(getString(R.string.bridge_node_rename_description));
        editTextDialogFragment.setPositiveListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If checkEditText fails, the dialog stays open. An unchanged name skips the
                // database write but still closes the dialog. A new name is saved by column ID and
                // the list is reloaded; the placeholder is left alone because renaming keeps the
                // row count.
                if(editTextDialogFragment.checkEditText()) {
                    final String name = editTextDialogFragment.getText();

                    if (name != null && !name.equals(nodeItem.getName())) {
                    	GomAudioApplication mApplication = GomAudioApplication.getInstance();
                        FtpDatabaseManager manager = mApplication.getFtpDatabaseManager();
                        manager.renameNode(nodeItem.getCulumId(), name);
                        List<FtpLoginItem> list = manager.getNodeList();
                        mConnctListAdapter.setFileList(list);
                        mConnctListAdapter.notifyDataSetChanged();
                    }

                    editTextDialogFragment.dismissAllowingStateLoss();
                }
            }
        });

        // Cancel closes the dialog without saving.
        editTextDialogFragment.setNegativeListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editTextDialogFragment.dismissAllowingStateLoss();
            }
        });

        editTextDialogFragment.show(getFragmentManager(), editTextDialogFragment.getClass().getSimpleName());
    }
}
