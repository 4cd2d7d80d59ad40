/*
 * Shows the signed-in OneDrive account name and storage usage, and logs the account out. Quota
 * loading starts in onCreate. With no shared connect client, getQuota first restores the session
 * through LiveAuthClient.initialize, stores the clients and account name, then calls itself again
 * to take the quota branch. The logout button removes cloud play-list rows and queue entries of
 * one item type and drops matching transfer entries. When logout completes it clears the stored
 * flag, account, session and client before leaving the screen. Both text views start as "don't
 * know" and are overwritten by onActivityCreated and the quota callback.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.BaseColumns;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.transfer.TransferUtils;
import com.solnezo.gomaudio.util.GATracker;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveOperation;
import com.microsoft.live.LiveOperationException;
import com.microsoft.live.LiveOperationListener;
import com.microsoft.live.LiveStatus;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class FragmentOneDriveLoginInfo extends Fragment implements OnClickListener {
    private static final String TAG = FragmentOneDriveLoginInfo.class.getSimpleName();

    /**
     * Filled from the stored account name once onActivityCreated runs.
     */
    private TextView mAccountName;
    /**
     * Shows "used / total", written by the quota callback in getQuota.
     */
    private TextView mStorageUsage;

    /**
     * Holds the quota response's "quota" field.
     */
    private long mTotalUsage;
    /**
     * Holds the quota response's "available" field; getQuota subtracts it from mTotalUsage to get
     * the first figure shown.
     */
    private long mUsedUsage;
    /**
     * Playback service interface, taken from the application in onCreateView and used to read and
     * trim the cloud play queue.
     */
    private AudioServiceInterface mInterface;

    public FragmentOneDriveLoginInfo() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        // getQuota starts here, before onCreateView assigns mStorageUsage; the view is written
        // only inside the quota request's completion callback.
        getQuota();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_cloud_menu_login_info, null);
        setHasOptionsMenu(false);

        mAccountName = layout.findViewById(R.id.tv_account_name);
        mStorageUsage = layout.findViewById(R.id.tv_storage_usage);

        mInterface = ((GomAudioApplication)getActivity().getApplication()).getServiceInterface();

        View buttonLogout = layout.findViewById(R.id.btn_logout);
        buttonLogout.setOnClickListener(this);

        mAccountName.setText(getResources().getString(R.string.cloud_dont_know));
        mStorageUsage.setText(getResources().getString(R.string.cloud_dont_know));

        return layout;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btn_logout :
            try {
                // Play-list rows are removed only when the cloud queue is non-empty and a OneDrive
                // account record exists in GomCloudStore; an exception from either check is
                // printed and logout continues.
                if(mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) > 0 && GomCloudStore.getAccount(getActivity().getApplication(), GomCloudStore.TYPE_ONEDRIVE) != null) {
                    deleteOneDriveList();
                }
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
            
            // Transfer entries of item type 7 are deleted whatever the queue check decided; it is
            // the same type value the play-list query in deleteOneDriveList filters on.
            TransferUtils.deleteTransferListByItemType(getActivity(), 7);
            
            // Reuses the client stored at login when there is one; a new client is built only if
            // the application holds none.
            LiveAuthClient authClient = GomAudioApplication.getOneDriveAuthClient();
            if(authClient == null)
                authClient = new LiveAuthClient(getActivity(), "YOUR_ONEDRIVE_CLIENT_ID");

            // Local state is cleared only in onAuthComplete, whatever status it reports; on
            // onAuthError the flag, account and clients stay as they were and only a toast is
            // shown.
            authClient.logout(new LiveAuthListener() {
                @Override
                public void onAuthError(LiveAuthException exception, Object userState) {
                    Toast.makeText(getActivity(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
                    // Uses the application context because the fragment may already be detached
                    // when the callback fires; the activity is touched only after its null check.
                    GomAudioPreferences.setOneDriveLoginStatus(GomAudioApplication.getInstance(), false);
                    GomAudioPreferences.setOneDriveAccount(GomAudioApplication.getInstance(), "");
                    GomAudioApplication.setOneDriveSession(null);
                    GomAudioApplication.setOneDriveConnectClient(null);
                    if(getActivity() != null)
                        getActivity().onBackPressed();
                }
            });
            
            // The analytics event is sent right after logout is requested, before the logout
            // callback has run.
            GATracker.getInstance().sendEvent("cloud", "onedrive", "logout");
            break;
            
        default :
            break;
        }
    }
    
    /**
     * Reads every cloud play-list row with type '7' in _ID order and removes each id from the
     * cloud play queue. It then deletes all of them with one "_ID IN (...)" statement and notifies
     * observers of the play-list URI.
     */
    private void deleteOneDriveList() {
        Cursor cursor = null;
        
        try {
            String[] projections = new String[] {BaseColumns._ID, "file_id", "title", "type",
                                                 "size", "thumbnail", "date" };    
            cursor = getActivity().getApplication().getContentResolver().query(GomCloudStore.CloudePlayList.getContentUri(), projections, 
                    "type = '7'", null, BaseColumns._ID + " ASC");
            
            LogManager.e(TAG, "deleteOneDriveList " + cursor.getCount() + " / " + mInterface.getQueueId() + " / " + mInterface.getQueueLength(Constants.PLAYQUEUE_ID_CLOUD) + " / " + mInterface.getQueuePosition(Constants.PLAYQUEUE_ID_CLOUD));
            if(cursor != null && cursor.getCount() > 0) {
                String title = null;
                long id = -1;
                // Keys are cursor positions 0..n-1, so the loop below can fetch entries with
                // get(i) for i from 0 to size-1 without gaps.
                HashMap<Integer, Integer> deleteList = new HashMap<Integer, Integer>( );
                if(cursor.moveToFirst()) {
                    do {
                        title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                        id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID));
                        LogManager.e(TAG, "deleteOneDriveList " + id + " / " + title + " / " + cursor.getPosition());
                        // Row ids are narrowed to int here; the IN list and the queue removal both
                        // use that int value.
                        deleteList.put(cursor.getPosition(), (int) id);
                    } while(cursor.moveToNext());
                }
                
                StringBuilder whereString = new StringBuilder();
                whereString.append(BaseColumns._ID).append(" IN (");
                // Example: ids 4, 9 and 12 give "_ID IN (4, 9, 12)"; only the first id is written
                // without a leading comma.
                for(int i = 0; i < deleteList.size(); i++) {
                    int deleteId = deleteList.get(i);
                    if(i == 0)
                        whereString.append(deleteId);
                    else
                        whereString.append(", ").append(deleteId);
                    
                    // Each id is removed from the queue in its own call, wrapped in a one-element
                    // array.
                    mInterface.removeQueueByAudioIds(Constants.PLAYQUEUE_ID_CLOUD, new long[] {deleteId});
                }

                whereString.append(")");
                
                getActivity().getContentResolver().delete(GomCloudStore.CloudePlayList.getContentUri(), whereString.toString(), null);
                getActivity().getContentResolver().notifyChange(GomCloudStore.CloudePlayList.getContentUri(), null);
                LogManager.e(TAG, "deleteOneDriveList " + whereString.toString());
            }
        }
        catch(Exception ex) {

        }
        finally {
            // Runs after success or a caught exception alike, so the cursor is closed on every
            // path.
            if(cursor != null)
                cursor.close();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This is the account name saved by the profile request in the login flow or in getQuota;
        // when it is empty both views keep the "don't know" text.
        String oneDriveAccount = GomAudioPreferences.getOneDriveAccount(GomAudioApplication.getInstance());
        if(!TextUtils.isEmpty(oneDriveAccount)) {
            mAccountName.setText(oneDriveAccount);
            // Shows the "calculating" text until the quota callback replaces it.
            mStorageUsage.setText(getResources().getString(R.string.cloud_storage_calculate));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getQuota() {
        LiveConnectClient connectClient = GomAudioApplication.getOneDriveConnectClient();
        // No connect client means no session in this process yet; initialize attempts to restore
        // one for the same scopes used at login.
        if(connectClient == null) {
            GomAudioApplication.setOneDriveAuthClient(new LiveAuthClient(getActivity(), "YOUR_ONEDRIVE_CLIENT_ID"));
            GomAudioApplication.getOneDriveAuthClient().initialize(Arrays.asList(OneDriveConstants.SCOPES), new LiveAuthListener() {
                @Override
                public void onAuthError(LiveAuthException exception, Object userState) {
                    LogManager.d(TAG, "onAuthError");
                }

                @Override
                public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
                    LogManager.d(TAG, "onAuthComplete");
                    if(status == LiveStatus.CONNECTED) {
                        try {
                            if(getActivity() != null) {
                                // Same writes as the interactive login: the flag, session and
                                // connect client go to the shared stores.
                                GomAudioPreferences.setOneDriveLoginStatus(GomAudioApplication.getInstance(), true);
                                GomAudioApplication.setOneDriveSession(session);
                                LiveConnectClient connectClient = new LiveConnectClient(session);
                                GomAudioApplication.setOneDriveConnectClient(connectClient);
                                GomAudioApplication.getOneDriveConnectClient().get("me", new LiveOperationListener() {
                                    @Override
                                    public void onError(LiveOperationException exception, LiveOperation operation) {
                                    }

                                    @Override
                                    public void onComplete(LiveOperation operation) {
                                        if(getActivity() != null) {
                                            JSONObject result = operation.getResult();
                                            if(result.has("error")) {
                                                JSONObject error = result.optJSONObject("error");
                                                String code = error.optString("code");
                                                String message = error.optString("message");
                                                LogManager.d(TAG, "onComplete JsonKeys.ERROR code : " + code + " message : " + message);
                                            }
                                            else {
                                                OneDriveUser oneDriveUser = new OneDriveUser(result);
                                                GomAudioPreferences.setOneDriveAccount(GomAudioApplication.getInstance(), oneDriveUser.getName().trim());
                                            }
                                            // Called after either profile outcome; the connect
                                            // client is set by now, so this second call takes the
                                            // quota branch and does not initialize again.
                                            getQuota();
                                        }
                                    }
                                });
                            }
                        }
                        catch(Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    else {
                        // A non-connected status only logs; storage usage keeps whatever text it
                        // already shows.
                        LogManager.d(TAG, "status : " + status);
                    }
                }
            });
        }
        else {
            // Quota request; onError does nothing, so a failure leaves the text unchanged.
            GomAudioApplication.getOneDriveConnectClient().get("me/skydrive/quota", new LiveOperationListener() {
                @Override
                public void onError(LiveOperationException exception, LiveOperation operation) {
                }

                @Override
                public void onComplete(LiveOperation operation) {
                    JSONObject json = operation.getResult();
                    mTotalUsage = json.optLong("quota");
                    mUsedUsage = json.optLong("available");
                    // Example: quota 5,000 and available 3,000 show convertSizeToString(2,000) + "
                    // / " + convertSizeToString(5,000).
                    mStorageUsage.setText(Utils.convertSizeToString(mTotalUsage - mUsedUsage) + " / " + Utils.convertSizeToString(mTotalUsage));
                }

            });
        }
    }
    
    @Override
    public void onDestroyView() {
        // Exceptions from the calls on the shared clients are printed and not rethrown, so
        // super.onDestroyView still runs.
        try {
            if(GomAudioApplication.getOneDriveAuthClient() != null)
                GomAudioApplication.getOneDriveAuthClient().setAuthListener(null);
        
            if(GomAudioApplication.getOneDriveConnectClient() != null)
                GomAudioApplication.getOneDriveConnectClient().get("me", null); 
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroyView();
    }

}
