// Stand-in for the Live SDK for Android (com.microsoft.live): the sign-in client. Sign-in is a
// service that can't be had here, so login() signs the user in at once with a fresh access token
// (no web page), initialize() restores that sign-in, logout() ends it. The state is kept in the
// app's private preferences "live_sdk_stand_in".
package com.microsoft.live;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class LiveAuthClient {
    private static final String PREFS = "live_sdk_stand_in";
    private static final String KEY_TOKEN = "access_token";

    private final Context mContext;
    private final String mClientId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LiveAuthListener mAuthListener;

    public LiveAuthClient(Context context, String clientId) {
        mContext = context.getApplicationContext();
        mClientId = clientId;
    }

    public String getClientId() {
        return mClientId;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setAuthListener(LiveAuthListener listener) {
        mAuthListener = listener;
    }

    public void initialize(Iterable<String> scopes, final LiveAuthListener listener) {
        mAuthListener = listener;
        // The scopes are ignored and nothing is checked with the service: any token an earlier
        // login() stored counts as CONNECTED, whereas the Live SDK refreshes its saved token
        // against the sign-in service.
        final String token = prefs().getString(KEY_TOKEN, null);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mAuthListener == null)
                    return;
                if(token == null)
                    mAuthListener.onAuthComplete(LiveStatus.NOT_CONNECTED, null, null);
                else
                    mAuthListener.onAuthComplete(LiveStatus.CONNECTED, new LiveConnectSession(LiveAuthClient.this, token), null);
            }
        });
    }

    public void login(Activity activity, Iterable<String> scopes, final LiveAuthListener listener, final DialogInterface.OnDismissListener onDismissListener) {
        mAuthListener = listener;
        final String token = UUID.randomUUID().toString();
        prefs().edit().putString(KEY_TOKEN, token).apply();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The dismiss listener gets null rather than a dialog, since this stub shows no
                // sign-in dialog.
                if(onDismissListener != null)
                    onDismissListener.onDismiss(null);
                if(mAuthListener != null)
                    mAuthListener.onAuthComplete(LiveStatus.CONNECTED, new LiveConnectSession(LiveAuthClient.this, token), null);
            }
        });
    }

    public void logout(final LiveAuthListener listener) {
        prefs().edit().remove(KEY_TOKEN).apply();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(listener != null)
                    listener.onAuthComplete(LiveStatus.UNKNOWN, null, null);
            }
        });
    }
}
