/*
 * Shows the OneDrive sign-in screen and runs the sign-in flow from its single button. A click
 * either swaps in FragmentOneDriveList, when the stored login flag is already set, or starts an
 * interactive login. That login writes its results to GomAudioApplication (auth client, session,
 * connect client) and to GomAudioPreferences (login flag, account name). After a successful "me"
 * profile request the hosting activity is finished with RESULT_OK. A loading dialog appears when
 * the login dialog is dismissed; the error, non-connected and profile-result callbacks close it.
 */
package com.solnezo.gomaudio.cloud.onedrive;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.FragmentUtil;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MenuIndicator;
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

import org.json.JSONObject;

public class FragmentOneDriveLogin extends Fragment implements OnClickListener {
    private static final String TAG = FragmentOneDriveLogin.class.getSimpleName();

    public FragmentOneDriveLogin() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogManager.d(TAG, "onCreateView");
        // Registers for menu callbacks so onCreateOptionsMenu below gets the chance to clear the
        // host's items.
        setHasOptionsMenu(true);

        View layout = inflater.inflate(R.layout.fragment_one_drive_login, null);
        View loginButton = layout.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuIndicator indicator = MenuIndicator.getInstance();

        // The menu is emptied only while the shared MenuIndicator reports the OneDrive title;
        // otherwise the existing items are left in place.
        if(indicator.equals(R.string.onedrive_title)) {
            menu.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // Checked before the button id, so with no network every click ends at the toast and
        // neither login nor navigation starts.
        if(!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.common_text_error_network_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        switch(v.getId()) {
        case R.id.btn_login :
            // A set login flag skips authentication entirely; getFragmentManager is the manager
            // that placed this fragment, so the list takes its place in the container
            // FragmentOneDriveMain uses.
            if(GomAudioPreferences.getOneDriveLoginStatus(getActivity())) {
                Fragment fragment = new FragmentOneDriveList();
                FragmentUtil.putFragment(getFragmentManager(), R.id.layout_fragment_onedrive_main, fragment, false);
            }
            else {
                LiveAuthClient authClient = new LiveAuthClient(getActivity(), "YOUR_ONEDRIVE_CLIENT_ID");
                // Stored application-wide so FragmentOneDriveLoginInfo can reuse this client for
                // logout instead of building a new one.
                GomAudioApplication.setOneDriveAuthClient(authClient);

                authClient.login(getActivity(), Arrays.asList(OneDriveConstants.SCOPES), new LiveAuthListener() {
                    @Override
                    public void onAuthComplete(LiveStatus status, LiveConnectSession session, Object userState) {
                        // Any status other than CONNECTED only closes the loading dialog; nothing
                        // is saved.
                        if(status == LiveStatus.CONNECTED) {
                            LogManager.d(TAG, "onAuthComplete");
                            // The callback can arrive after the fragment is detached; with no
                            // activity nothing is stored.
                            if(getActivity() != null) {
                                // The login flag is saved before the profile request, so it stays
                                // true even when the "me" request below reports an error.
                                GomAudioPreferences.setOneDriveLoginStatus(getActivity(), true);
                                GomAudioApplication.setOneDriveSession(session);

                                LiveConnectClient connectClient = new LiveConnectClient(session);
                                GomAudioApplication.setOneDriveConnectClient(connectClient);

                                // Fetches the signed-in user's profile; only its name is kept,
                                // trimmed, as the account later shown by
                                // FragmentOneDriveLoginInfo.
                                connectClient.get("me", new LiveOperationListener() {
                                    @Override
                                    public void onError(LiveOperationException exception, LiveOperation operation) {
                                        LoadingDialog.dismissLoadDialog();
                                    }

                                    @Override
                                    public void onComplete(LiveOperation operation) {
                                        JSONObject result = operation.getResult();
                                        // The service can answer with an "error" object instead of
                                        // a profile; that case is logged and the activity stays
                                        // open.
                                        if(result.has("error")) {
                                            JSONObject error = result.optJSONObject("error");
                                            String code = error.optString("code");
                                            String message = error.optString("message");
                                            LoadingDialog.dismissLoadDialog();
                                            LogManager.d(TAG, "onComplete JsonKeys.ERROR code : " + code + " message : " + message);
                                        }
                                        else {
                                            if(getActivity() != null) {

                                                OneDriveUser oneDriveUser = new OneDriveUser(result);
                                                GomAudioPreferences.setOneDriveAccount(getActivity(), oneDriveUser.getName().trim());
                                                LoadingDialog.dismissLoadDialog();

                                                // RESULT_OK tells the activity that started this
                                                // screen that sign-in finished.
                                                getActivity().setResult(Activity.RESULT_OK);
                                                getActivity().finish();
                                            }
                                        }
                                    }

                                });
                            }

                        }
                        else {
                            LoadingDialog.dismissLoadDialog();
                        }
                    }

                    @Override
                    public void onAuthError(LiveAuthException exception, Object userState) {
                        LogManager.d(TAG, "onAuthError");
                        LoadingDialog.dismissLoadDialog();
                    }
                }, new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LogManager.d(TAG, "onDismiss");
                        // The loading dialog is shown once the login dialog closes, covering the
                        // wait for the auth callback; the callbacks above dismiss it.
                        LoadingDialog.showLoadDialog(getFragmentManager());
                    }})
                ;
            }
            break;

        default :
            break;
        }
    }

}
