package com.solnezo.gomaudio;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpDatabaseManager;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDavDatabaseManager;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceBindHelper;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.GATracker;
import com.solnezo.gomaudio.util.TelephoneStateHelper;
import com.squareup.picasso.Picasso;

/**
 * The application: one instance per process, set before any activity is created. It holds the
 * objects that the screens share: the audio service interface, the image loader, the FTP and
 * WebDAV connection databases, the call-state helper, the account cookie and the OneDrive clients.
 */
public class GomAudioApplication extends Application {
    private static final String GSI_COOKIE = "gsi";
    private static final String ACTION_STREAMING_ALERT = "com.solnezo.gomaudio.service.broadcast.STREAMING_ALERT";

    private static GomAudioApplication sInstance;

    private static LiveAuthClient sOneDriveAuthClient;
    private static LiveConnectClient sOneDriveConnectClient;
    private static LiveConnectSession sOneDriveSession;

    private AudioServiceInterface mServiceInterface;
    private AudioServiceBindHelper mBindHelper;
    private Picasso mPicasso;
    private FtpDatabaseManager mFtpDatabaseManager;
    private WebDavDatabaseManager mWebDavDatabaseManager;
    private TelephoneStateHelper mTelephoneStateHelper;

    /** Opens the mobile-network confirmation when the service asks before streaming. */
    private final BroadcastReceiver mStreamingAlertReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent alert = new Intent(context, ActivityStreamingAlert.class);
            alert.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(alert);
        }
    };

    public static GomAudioApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        GATracker.getInstance().init(this);
        mTelephoneStateHelper = new TelephoneStateHelper(this);
        IntentFilter filter = new IntentFilter(ACTION_STREAMING_ALERT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mStreamingAlertReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mStreamingAlertReceiver, filter);
        }
    }

    /** The one interface to the audio service; it binds the service when first asked for. */
    public synchronized AudioServiceInterface getServiceInterface() {
        if (mServiceInterface == null) {
            mServiceInterface = new AudioServiceInterface(this);
        }
        return mServiceInterface;
    }

    public synchronized AudioServiceBindHelper getBindHelper() {
        if (mBindHelper == null) {
            mBindHelper = new AudioServiceBindHelper(this);
        }
        return mBindHelper;
    }

    public synchronized Picasso getPicasso() {
        if (mPicasso == null) {
            mPicasso = new Picasso.Builder(this).build();
        }
        return mPicasso;
    }

    public synchronized FtpDatabaseManager getFtpDatabaseManager() {
        if (mFtpDatabaseManager == null) {
            mFtpDatabaseManager = new FtpDatabaseManager(this);
        }
        return mFtpDatabaseManager;
    }

    public synchronized WebDavDatabaseManager getWebDavDatabaseManager() {
        if (mWebDavDatabaseManager == null) {
            mWebDavDatabaseManager = new WebDavDatabaseManager(this);
        }
        return mWebDavDatabaseManager;
    }

    public TelephoneStateHelper getTelephoneStateHelper() {
        return mTelephoneStateHelper;
    }

    /** The account's session id in the web view's cookies for the url, or null. */
    public String getGsiValue(String url) {
        String cookies = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookies)) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && GSI_COOKIE.equals(pair[0]) && !TextUtils.isEmpty(pair[1])) {
                return pair[1];
            }
        }
        return null;
    }

    /** Puts the stored session id into the web view's cookies for the url. */
    public void setWebViewCookie(String url) {
        String gsi = GomAudioPreferences.getGOMlabLoginGSI(this);
        if (!TextUtils.isEmpty(gsi)) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, GSI_COOKIE + "=" + gsi);
            cookieManager.flush();
        }
    }

    public void clearWebViewCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /** Writes the Cookie header value of an HttpURLConnection request into out. */
    public void setHttpUrlConnectionCookie(StringBuilder out) {
        String gsi = GomAudioPreferences.getGOMlabLoginGSI(this);
        if (!TextUtils.isEmpty(gsi)) {
            out.append(GSI_COOKIE).append('=').append(gsi);
        }
    }

    public void sendCloudUsageEvent(String title) {
        GATracker.getInstance().sendEvent(GATracker.CATEGORY_CLOUD, GATracker.ACTION_CLOUDS, title);
    }

    public static LiveAuthClient getOneDriveAuthClient() {
        return sOneDriveAuthClient;
    }

    public static void setOneDriveAuthClient(LiveAuthClient client) {
        sOneDriveAuthClient = client;
    }

    public static LiveConnectClient getOneDriveConnectClient() {
        return sOneDriveConnectClient;
    }

    public static void setOneDriveConnectClient(LiveConnectClient client) {
        sOneDriveConnectClient = client;
    }

    public static void setOneDriveSession(LiveConnectSession session) {
        sOneDriveSession = session;
    }
}
