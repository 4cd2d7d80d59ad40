/*
 * Resolves a direct download URL for each selected cloud file in parallel and hands all of the
 * URLs to a listener in one call. On the UI thread, onPreExecute shows a cancellable loading
 * dialog. doInBackground then starts one GetDownloadServerUrlThread per file, and each worker asks
 * the service for that file's download server and builds the download URL with the stored SSO key.
 * Workers write into a shared array indexed by file position and bump a shared counter under that
 * array's lock, while the background thread polls the counter. onPostExecute closes the dialog and
 * passes the original items and the URL array to the listener.
 */
package com.solnezo.gomaudio.cloud.uplusbox;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.solnezo.gomaudio.cloud.uplusbox.rest.UPlusBoxREST;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UPlusBoxSimpleDownloadAsyncTask extends AsyncTask<Void, Void, String[]> {
    private static String TAG = UPlusBoxSimpleDownloadAsyncTask.class.getSimpleName();

    /**
     * Receives the input items and a URL array that matches them by index, where each slot is null
     * if that file's URL could not be resolved.
     */
    public interface OnSimpleDownloadRequestListener {
        public void onSimpleDownloadRequestResult(UPlusBoxREST.FileList.FolderFilesItem[] items, String[] urls);
    }

    private Context mContext;
    private FragmentManager mFragmentManager;
    private UPlusBoxREST.FileList.FolderFilesItem[] mFilesItems;
    /**
     * Counts the workers that have reported. It is changed only inside the lock on the result
     * array, and the wait ends when it equals the item count.
     */
    private int mResponseCount = 0;

    private OnSimpleDownloadRequestListener mOnSimpleDownloadRequestListener;

    public UPlusBoxSimpleDownloadAsyncTask(Context context, FragmentManager FragmentManager, UPlusBoxREST.FileList.FolderFilesItem[] filesItems) {
        mContext = context;
        mFragmentManager = FragmentManager;
        mFilesItems = filesItems;
    }

    public void setOnUPlusBoxSimpleDownloadListener(OnSimpleDownloadRequestListener listener) {
        mOnSimpleDownloadRequestListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is shown only when a FragmentManager was given. Cancelling the dialog calls
        // cancel(true), which interrupts the background thread and lets the polling loop see
        // isCancelled().
        if(mFragmentManager != null) {
            LoadingDialog.showLoadDialog(mFragmentManager, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    UPlusBoxSimpleDownloadAsyncTask.this.cancel(true);
                }
            });
        }
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        // A null item array yields null. An empty array starts no workers, skips the wait and
        // returns an empty array.
        if(mFilesItems != null) {
            int count = mFilesItems.length;
            final String[] responseUrls = new String[count];
            GetDownloadServerUrlThread[] threads = new GetDownloadServerUrlThread[count];

            for(int i=0; i<count; ++i) {
                final String fileId = mFilesItems[i].getId();
                threads[i] = new GetDownloadServerUrlThread(mContext, i, fileId);
                // Each result lands at its own index, so the URL order matches the item order
                // whichever worker finishes first. For example, with three files, if worker 2
                // answers first, slot 2 is filled and the count becomes 1, and the wait goes on
                // until the count reaches 3.
                threads[i].setOnResultListener(new GetDownloadServerUrlThread.OnResultListener() {
                    @Override
                    public void onDownloadServerUrl(int index, String url) {
                        synchronized(responseUrls) {
                            responseUrls[index] = url;
                            ++mResponseCount;
                        }
                    }
                });
                threads[i].start();
            }

            // Waits by polling every 10 ms. The loop ends only because each worker reports exactly
            // once, with null on failure. On cancel the workers are interrupted and the partly
            // filled array is returned.
            while(mResponseCount != count) {
                if(isCancelled()) {
                    for (int i = 0; i < count; ++i) {
                        threads[i].interrupt();
                    }
                    return responseUrls;
                }

                try {
                    Thread.sleep(10);
                } catch(InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return responseUrls;
        }

        return null;
    }

    @Override
    protected void onPostExecute(String[] strings) {
        super.onPostExecute(strings);
        if(mFragmentManager != null) {
            LoadingDialog.dismissLoadDialog();
        }

        if(mOnSimpleDownloadRequestListener != null) {
            // Passes null in place of the URLs when the task was cancelled.
            mOnSimpleDownloadRequestListener.onSimpleDownloadRequestResult(mFilesItems, isCancelled() ? null : strings);
        }
    }

    /**
     * Resolves one file's URL and reports it with its index, so the result can be placed without
     * further coordination.
     */
    private static class GetDownloadServerUrlThread extends Thread {
        private interface OnResultListener {
            public void onDownloadServerUrl(int index, String url);
        }

        private Context mContext;
        private int mIndex;
        private String mFileId;
        private OnResultListener mOnResultListener;

        public GetDownloadServerUrlThread(Context context, int index, String fileId) {
            mContext = context;
            mIndex = index;
            mFileId = fileId;
        }

        public void setOnResultListener(OnResultListener l) {
            mOnResultListener = l;
        }

        @Override
        public void run() {
            super.run();

            // This stays null unless keys exist, the thread was not interrupted, and the reply is
            // 200 and parses, so any failure reports null.
            String downloadServerUrl = null;
            String[] tokens = UPlusBoxUtils.getKeys(mContext);
            if(tokens != null) {
                String restUrl = UPlusBoxREST.DownloadServer.getRequestUrl(tokens[1], mFileId);
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpGet = new HttpGet(restUrl);
                try {
                    // An interrupt delivered before this point skips the request, and the worker
                    // reports null.
                    if(!isInterrupted()) {
                        HttpResponse response = httpClient.execute(httpGet);
                        StatusLine responseStatLine = response.getStatusLine();
                        HttpEntity entity = response.getEntity();

                        if (responseStatLine.getStatusCode() == HttpStatus.SC_OK) {
                            String resultString = EntityUtils.toString(entity, "UTF-8");
                            String validJsonString = UPlusBoxREST.convertResultToValidJSONString(resultString);
                            if(validJsonString != null) {
                                UPlusBoxREST.DownloadServer.Response response_data = new Gson().fromJson(validJsonString, UPlusBoxREST.DownloadServer.Response.class);
                                downloadServerUrl = response_data.getDownloadServerUrl();
                            }
                        } else if (entity != null) {
                            entity.getContent().close();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            // The worker reports on every path, failures included, because the waiting loop counts
            // reports. The empty check also keeps tokens from being read when no keys were found,
            // since downloadServerUrl is then null.
            if(mOnResultListener != null) {
                String simpleDownloadUrl = !TextUtils.isEmpty(downloadServerUrl) ? UPlusBoxREST.SimpleDownload.getRequestUrl(tokens[1], downloadServerUrl, mFileId) : downloadServerUrl;
                mOnResultListener.onDownloadServerUrl(mIndex, simpleDownloadUrl);
            }
        }
    }
}
