/*
 * Sends anonymous usage pings over HTTP with OkHttp. A lazily created singleton stores a device
 * identifier in preferences on first use, taken from ANDROID_ID or, when that is empty, a random
 * UUID. sendPlaying builds a GET URL from the log server base plus the playing path. It appends
 * the identifier, app version, language, OS, SDK level, device model and licence as query
 * parameters and fires the request on a new thread. When no identifier is stored, nothing is sent.
 */
package com.solnezo.gomaudio;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 앱 사용량 관련 로깅
 */
public class AppLogger {

    private static final String TAG = AppLogger.class.getSimpleName();

    private static final String SERVER_URL = "http://log.audiolog.example";
    private static final String PLAYING = "/audiomobile/playing";

    /**
     * Created by getInstance. Its constructor stores the identifier as a side effect.
     */
    private static AppLogger mInstance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();

    private AppLogger(){
        initAppGuid();
    }

    /**
     * The lock is taken only while the instance is still null. The inner check stops two threads
     * that both saw null from each building one.
     */
    public static AppLogger getInstance(){
        if (mInstance == null){
            synchronized(AppLogger.class){
                if (mInstance == null){
                    mInstance = new AppLogger();
                }
            }
        }
        return mInstance;
    }

    private void initAppGuid(){
        // An identifier is generated only when none is stored, so once written it stays the same
        // across launches.
        if (TextUtils.isEmpty(GomAudioPreferences.getAppLogGuid(GomAudioApplication.getInstance()))){
            String guid = createAppGuid(GomAudioApplication.getInstance());
            GomAudioPreferences.setAppLogGuid(GomAudioApplication.getInstance(), guid);
        }
    }

    private String createAppGuid(Context context){
        String guid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID falls back to a fresh random UUID, which then persists through the
        // preference.
        return TextUtils.isEmpty(guid) ? UUID.randomUUID().toString() : guid;
    }

    /**
     * 전송시 사용될 기본 파라미터 만들기
     */
    private Map<String, String> defaultParams(Context context){
        Map<String, String> params = new HashMap<>();
        String guid = GomAudioPreferences.getAppLogGuid(context);
        // A missing identifier returns null rather than an empty map, and getDefaultHttpBuilder
        // passes that null on so sendPlaying sends nothing.
        if (TextUtils.isEmpty(guid)){
            return null;
        }

        params.put("guid", guid);
        params.put("appver",  BuildConfig.VERSION_NAME);
        params.put("lang", Locale.getDefault().getLanguage());
        params.put("os", "android");
        params.put("osver",String.valueOf(Build.VERSION.SDK_INT));
        params.put("model", Build.MODEL);
        params.put("lic", "free");

        return params;
    }

    private HttpUrl.Builder getDefaultHttpBuilder(Context context, String page){
        Map<String, String> params = defaultParams(context);
        if (params == null){
            return null;
        }
        else {
            // HttpUrl.parse returns null for a malformed base URL, which requireNonNull turns into
            // a NullPointerException on the logging thread.
            HttpUrl.Builder builder = Objects.requireNonNull(HttpUrl.parse(page)).newBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()){
                // addQueryParameter percent-encodes each value, so a model name containing a space
                // is sent with %20 in its place.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            return builder;
        }
    }

    /**
     * 오디오 재생 로그를 전송한다.
     * @param context context
     */
    public void sendPlaying(Context context){
        // Each call starts its own thread, and the synchronous execute blocks only that thread,
        // never the caller.
        new Thread(() -> {
            // The system property gomaudio.log.url points the log at another server.
            HttpUrl.Builder builder = getDefaultHttpBuilder(context, System.getProperty("gomaudio.log.url", SERVER_URL) + PLAYING);
            if (builder != null){
                Request request = new Request.Builder().url(builder.build()).build();
                try {
                    if (mOkHttpClient != null){
                        mOkHttpClient.newCall(request).execute();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
