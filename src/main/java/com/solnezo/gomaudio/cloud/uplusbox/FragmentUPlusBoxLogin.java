/*
 * The login button checks the network and the two fields, then starts UserLoginTask. That task
 * calls the sign-in URL built by UPlusBoxUtils and, on a success answer that carries an SSO key,
 * stores the key with the user ID and the session time. All three tasks share requestJson, which
 * returns null on any HTTP or parse failure, and isSuccess, which treats null as failure. Results
 * reach the rest of the app only through UPlusBoxUtils.notifySessionChanged broadcasts, so the
 * static tasks run without any fragment on screen.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * U+Box sign-in: the ID and password go to the sign-in service, whose answer carries the SSO key
 * that every U+Box request uses. The keys are stored with UPlusBoxUtils.storeKeys and the session
 * change is announced (BroadcastUBoxSessions.IS_LINKED), which closes ActivityUPlusBoxLoginInfo.
 * Its tasks also re-check a stored session (SSOCheckAsyncTask) and sign out (UserLogoutTask).
 */
public class FragmentUPlusBoxLogin extends Fragment implements View.OnClickListener, UPlusBoxConstants {
    private static final String TAG = FragmentUPlusBoxLogin.class.getSimpleName();

    /**
     * System property naming a local stand-in of the sign-in service (e.g. "http://127.0.0.1:8080").
     * When set, its scheme, host and port replace those of the sign-in URLs.
     */
    public static final String PROPERTY_LOGIN_BASE = "uplusbox.login_base";
    /**
     * The prefix compared in toServiceUrl; only URLs that begin with it are redirected.
     */
    private static final String LOGIN_HOST = "https://login.service.example";

    private EditText mEditId;
    private EditText mEditPassword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_* attributes on the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_uplusbox_login, null);
        mEditId = view.findViewById(R.id.edit_uplusbox_id);
        mEditPassword = view.findViewById(R.id.edit_uplusbox_password);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_login)
            return;
        // Checked before the fields are read, so no task starts while offline.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), R.string.common_text_error_network_disconnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // The ID is trimmed; the password is sent exactly as typed, spaces included.
        String userId = mEditId.getText().toString().trim();
        String password = mEditPassword.getText().toString();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(password)) {
            Toast.makeText(getActivity(), R.string.uplusbox_login_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        // Each tap starts a new task, so tapping again while one runs sends a second request.
        new UserLoginTask(getActivity()).execute(userId, password);
    }

    /** Points a sign-in URL at the stand-in named by PROPERTY_LOGIN_BASE when it is set. */
    static String toServiceUrl(String url) {
        String base = System.getProperty(PROPERTY_LOGIN_BASE);
        // Example: with the property set to a base B, LOGIN_HOST + "/login?x=1" becomes B +
        // "/login?x=1"; without the property, or for another host, the URL comes back unchanged.
        return (base != null && url.startsWith(LOGIN_HOST)) ? base + url.substring(LOGIN_HOST.length()) : url;
    }

    /** GET of a sign-in URL; the JSON answer, or null when the request fails. */
    static JSONObject requestJson(String url) {
        try {
            // A new DefaultHttpClient for each call, so no connection state carries over between
            // requests.
            HttpGet get = new HttpGet(toServiceUrl(url));
            HttpResponse response = new DefaultHttpClient().execute(get);
            // Any status but 200, even another 2xx, counts as failure.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK)
                return null;
            // The body is decoded as UTF-8 whatever the response declares; a body that isn't JSON
            // throws and ends in the catch as null.
            return new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
        } catch (Exception e) {
            LogManager.e(TAG, "request failed: " + e);
            return null;
        }
    }

    /** True for an answer the service marks as successful ("result" 0000). */
    static boolean isSuccess(JSONObject json) {
        return json != null && "0000".equals(json.optString("result"));
    }

    /**
     * Not static, so it can reach getActivity for the failure toast; it keeps a reference to the
     * fragment until it finishes.
     */
    private class UserLoginTask extends AsyncTask<String, Void, Boolean> {
        private final Context mContext;

        UserLoginTask(Context context) {
            // The application context, used for storage and broadcasts after the activity may be
            // gone.
            mContext = context.getApplicationContext();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // params[0] is the ID and params[1] the password, in the order onClick passes them.
            JSONObject json = requestJson(UPlusBoxUtils.getGomOneLoginFormUrl(params[0], params[1]));
            // isSuccess rejects a null answer first, so json is not null when optString runs.
            if (!isSuccess(json) || TextUtils.isEmpty(json.optString("sso_key")))
                return false;
            // UserLogoutTask later reads getKeys()[1] for its sign-out request.
            UPlusBoxUtils.storeKeys(mContext, params[0], json.optString("sso_key"));
            // Records when the session was last confirmed; SSOCheckAsyncTask renews it the same
            // way.
            GomAudioPreferences.setLastTimeForUBoxSession(mContext, System.currentTimeMillis());
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                // The success path needs no fragment, so it still works after the fragment has
                // been detached.
                UPlusBoxUtils.notifySessionChanged(mContext, BroadcastUBoxSessions.IS_LINKED);
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), R.string.uplusbox_login_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the sign-in service whether the stored SSO key (the argument) is still valid. A valid
     * key renews the session time and announces IS_LINKED; a refused one clears the keys and
     * announces IS_NOT_LINKED. Without an answer the keys stay as they are.
     */
    public static class SSOCheckAsyncTask extends AsyncTask<String, Void, Boolean> {
        private final Context mContext;

        public SSOCheckAsyncTask(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread and announces the check before any network call.
            UPlusBoxUtils.notifySessionChanged(mContext, BroadcastUBoxSessions.SESSION_VALIDATION_PROGRESS);
        }

        @Override
        protected Boolean doInBackground(String... params) {
            JSONObject json = requestJson(UPlusBoxUtils.getSSOCheckFormUrl(params[0]));
            // Returning null here, unlike false, means there was no answer, and onPostExecute then
            // sends nothing.
            if (json == null)
                return null;
            if (isSuccess(json)) {
                GomAudioPreferences.setLastTimeForUBoxSession(mContext, System.currentTimeMillis());
                return true;
            }
            // Any answer other than success, whatever its result code, clears the keys.
            UPlusBoxUtils.clearKeys(mContext);
            return false;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            if (valid == null)
                return;
            UPlusBoxUtils.notifySessionChanged(mContext, valid ? BroadcastUBoxSessions.IS_LINKED : BroadcastUBoxSessions.IS_NOT_LINKED);
        }
    }

    /** Signs the stored SSO key out of the service, clears the keys and announces IS_NOT_LINKED. */
    public static class UserLogoutTask extends AsyncTask<Void, Void, Void> {
        private final Context mContext;

        public UserLogoutTask(Context context) {
            mContext = context.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // With no stored keys there is nothing to sign out remotely, but the local clear and
            // the broadcast still happen.
            String[] keys = UPlusBoxUtils.getKeys(mContext);
            if (keys != null)
                requestJson(UPlusBoxUtils.getGomLogoutFormUrl(keys[1]));
            UPlusBoxUtils.clearKeys(mContext);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Announced after every sign-out, whatever the request returned.
            UPlusBoxUtils.notifySessionChanged(mContext, BroadcastUBoxSessions.IS_NOT_LINKED);
        }
    }
}
