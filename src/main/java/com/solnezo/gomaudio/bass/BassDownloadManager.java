/*
 * downloadStart starts a new thread on each call, and that thread runs download, which streams the
 * URL into one fixed cache file and reports progress, failure or completion to the listener. Every
 * download writes the same file name, so each download replaces the file the previous one left.
 * Progress is reported only when the server sends a Content-Length, and at most once per whole
 * percent.
 */
package com.solnezo.gomaudio.bass;

import android.content.Context;

import com.solnezo.gomaudio.util.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a remote file BASS could not stream into the app's cache folder, so it can be played
 * as a local file. Listener calls come from the download thread.
 */
public class BassDownloadManager {
    private static final String TAG = BassDownloadManager.class.getSimpleName();
    /**
     * One fixed name, so the cache holds at most one downloaded file at a time.
     */
    private static final String DOWNLOAD_FILE_NAME = "bass_download.tmp";
    /**
     * Negative, so it can't be mistaken for an HTTP status passed to onDownloadFail.
     */
    public static final int ERROR_IO = -1;

    /**
     * A download ends in onDownloadFail or onDownloadComplete, after any progress calls.
     */
    public interface OnBassDownloadListener {
        void onDownloadProgress(int percent);

        void onDownloadFail(int errorCode);

        void onDownloadComplete(String path);
    }

    private Context mContext;
    private OnBassDownloadListener mOnBassDownloadListener;

    public BassDownloadManager(Context context) {
        mContext = context;
    }

    /**
     * The download thread reads this field at each callback, so set it before downloadStart;
     * replacing it mid-download sends the remaining calls to the new listener.
     */
    public void setOnBassDownloadListener(OnBassDownloadListener listener) {
        mOnBassDownloadListener = listener;
    }

    public void downloadStart(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
    }

    /**
     * A reply other than 200 fails with its HTTP status; a connection or file error with
     * ERROR_IO.
     */
    private void download(String url) {
        HttpURLConnection connection = null;
        // The system may clear the cache folder when storage runs low.
        File target = new File(mContext.getCacheDir(), DOWNLOAD_FILE_NAME);
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getResponseCode performs the connection and the request; HttpURLConnection does not
            // follow a redirect that switches protocol, so such a 3xx reply ends here as a
            // failure.
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                LogManager.e(TAG, "download responseCode:" + responseCode);
                notifyFail(responseCode);
                return;
            }
            // -1 when the server sends no Content-Length, which turns progress reporting off
            // below.
            long length = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                int lastPercent = -1;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                    if (length > 0) {
                        // Multiplying before dividing keeps the whole percent in long arithmetic:
                        // 4096 of 16384 bytes gives 409600 / 16384 = 25.
                        int percent = (int) (total * 100 / length);
                        // Only a change of whole percent is reported, so a large file sends at
                        // most 101 calls (0 to 100) rather than one per 8 KB chunk.
                        if (percent != lastPercent && mOnBassDownloadListener != null) {
                            lastPercent = percent;
                            mOnBassDownloadListener.onDownloadProgress(percent);
                        }
                    }
                }
            } finally {
                // Closed in finally, so a read or write error still releases the file and the
                // stream before the catch reports it.
                out.close();
                in.close();
            }
            // Reached once the stream ends without an exception.
            if (mOnBassDownloadListener != null) {
                mOnBassDownloadListener.onDownloadComplete(target.getAbsolutePath());
            }
        } catch (Exception e) {
            LogManager.e(TAG, "download error:" + e.toString());
            // Any exception becomes ERROR_IO, including a malformed URL or the failed cast when
            // the URL is not HTTP.
            notifyFail(ERROR_IO);
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a status other than 200.
                connection.disconnect();
            }
        }
    }

    private void notifyFail(int errorCode) {
        if (mOnBassDownloadListener != null) {
            mOnBassDownloadListener.onDownloadFail(errorCode);
        }
    }
}
