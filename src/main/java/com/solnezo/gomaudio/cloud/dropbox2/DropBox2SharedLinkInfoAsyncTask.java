/*
 * Gets a shareable download link for each Dropbox entry in parallel and hands the results to a
 * listener on the main thread. doInBackground starts one SharedLinkInfoThread per entry. Each
 * thread tries to create a link, falls back to an existing direct link for the same path, and
 * reports its index and URL through a synchronized callback. The background thread polls until
 * every worker has reported or the task is cancelled, while a cancellable loading dialog is shown
 * when a FragmentManager was given. The URL array is index-aligned with the metadata array, with
 * null where no link was found.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.sharing.CreateSharedLinkWithSettingsErrorException;
import com.dropbox.core.v2.sharing.DbxUserSharingRequests;
import com.dropbox.core.v2.sharing.ListSharedLinksErrorException;
import com.dropbox.core.v2.sharing.ListSharedLinksResult;
import com.dropbox.core.v2.sharing.SharedLinkMetadata;
import com.solnezo.gomaudio.util.LoadingDialog;

import java.util.List;

public class DropBox2SharedLinkInfoAsyncTask extends AsyncTask<Void, Void, String[]> {
    private static final String TAG = DropBox2SharedLinkInfoAsyncTask.class.getSimpleName();

    private Metadata[] mMetaDatas;
    private DbxUserSharingRequests mDbxUserSharingRequests;
    private FragmentManager mFragmentManager;
    private OnSharedLinkInfoListener mOnSharedLinkInfoListener;

    /**
     * Worker callbacks increment this under the responseUrls lock; the polling loop ends when it
     * equals the entry count.
     */
    private int mResponseCount = 0;

    public DropBox2SharedLinkInfoAsyncTask(FragmentManager fragmentManager,
                                           DbxUserSharingRequests dbxUserSharingRequests,
                                           Metadata[] metaDatas) {
        mFragmentManager = fragmentManager;
        mDbxUserSharingRequests = dbxUserSharingRequests;
        mMetaDatas = metaDatas;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (mFragmentManager != null) {
            LoadingDialog.dismissLoadDialog();
        }
    }

    @Override
    protected void onCancelled(String[] strings) {
        super.onCancelled(strings);
        if (mFragmentManager != null) {
            LoadingDialog.dismissLoadDialog();
        }
    }

    public void setOnSharedLinkInfoListener(OnSharedLinkInfoListener listener) {
        mOnSharedLinkInfoListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mFragmentManager != null) {
            // Cancelling the dialog cancels the task with interruption, which ends the polling
            // loop on its next check and interrupts the workers.
            LoadingDialog.showLoadDialog(mFragmentManager, true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    cancel(true);
                }
            });
        }
    }

    @Override
    protected String[] doInBackground(Void... voids) {
        // Returns null when either input is missing. An empty array gives an empty result at once,
        // because 0 responses already equal a count of 0.
        if (mDbxUserSharingRequests != null && mMetaDatas != null) {
            int count = mMetaDatas.length;
            final String[] responseUrls = new String[count];
            final SharedLinkInfoThread[] threads = new SharedLinkInfoThread[count];

            int i = 0;
            for ( ; i < count; ++i) {
                final Metadata metaData = mMetaDatas[i];
                String path = metaData.getPathLower();

                threads[i] = new SharedLinkInfoThread(mDbxUserSharingRequests, i, path);
                threads[i].setOnResultListener(new SharedLinkInfoThread.OnResultListener(){
                    @Override
                    public void onSharedLink(int index, String usedPath) {
                        // Workers call back from their own threads, so the slot write and the
                        // counter increment share one lock.
                        synchronized (responseUrls) {
                            responseUrls[index] = usedPath;
                            mResponseCount++;
                        }
                    }
                });
                threads[i].start();
            }

            // Polls every 10 ms. On cancellation each worker is interrupted and the partly filled
            // array is returned, with null in slots that had not reported.
            while (mResponseCount != count) {
                if (!isCancelled()) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    int j = 0;
                    for ( ; j < count ; ++j) {
                        threads[j].interrupt();
                    }
                    break;
                }
            }
            return responseUrls;
        }

        return null;
    }

    @Override
    protected void onPostExecute(String[] urls) {
        super.onPostExecute(urls);

        if (mFragmentManager != null) {
            LoadingDialog.dismissLoadDialog();
        }

        // The listener receives the original metadata array alongside the URLs, so callers match
        // the two by index.
        if (mOnSharedLinkInfoListener != null) {
            String[] responseUrls = null;
            if (isCancelled()) {
                responseUrls = null;
            }
            else {
                responseUrls = urls;
            }

            mOnSharedLinkInfoListener.onLinkInfo(mMetaDatas, responseUrls);
        }
    }

    public interface OnSharedLinkInfoListener {
        public void onLinkInfo(Metadata[] metaDatas, String[] urls);
    }

    /**
     * Each worker handles one path and one index. When its listener is set, which doInBackground
     * always does, each run reports exactly once, with null for a failed lookup, and the counter
     * relies on that.
     */
    private static class SharedLinkInfoThread extends Thread {
        private DbxUserSharingRequests mRequest;
        private int mIndex;
        private String mLowerPath;

        private OnResultListener mOnResultListener;

        public SharedLinkInfoThread(DbxUserSharingRequests request, int index, String lowerPath) {
            super();

            mRequest = request;
            mIndex = index;
            mLowerPath = lowerPath;
        }

        public void setOnResultListener(OnResultListener listener) {
            mOnResultListener = listener;
        }

        @Override
        public void run() {
            super.run();

            String url = null;

            // An empty path skips both requests and reports null.
            if (!TextUtils.isEmpty(mLowerPath)) {
                try {
                    // 1. create share link
                    SharedLinkMetadata links = mRequest.createSharedLinkWithSettings(mLowerPath);
                    url = links.getUrl();
                } catch (CreateSharedLinkWithSettingsErrorException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (TextUtils.isEmpty(url)) {
                    // 2. when already create share link, get exist share link
                    try {
                        // The listing is skipped once the thread has been interrupted by
                        // cancellation; otherwise only a link whose lower-case path exactly equals
                        // this path is accepted.
                        if (!isInterrupted()) {
                            ListSharedLinksResult result = mRequest.listSharedLinksBuilder()
                                    .withPath(mLowerPath)
                                    .withDirectOnly(true)
                                    .start();

                            List<SharedLinkMetadata> listLinks = result.getLinks();
                            if (listLinks != null) {
                                int listCount = listLinks.size();
                                for (int k = 0; k < listCount; ++k) {
                                    if (mLowerPath.equals(listLinks.get(k).getPathLower())) {
                                        url = listLinks.get(k).getUrl();
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (ListSharedLinksErrorException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (mOnResultListener != null) {
                if (!TextUtils.isEmpty(url)) {
                    // Dropbox shared links with dl=1 serve the file itself rather than a preview
                    // page; a URL without "?dl=0" is left unchanged.
                    url = url.replace("?dl=0", "?dl=1");
                }
                mOnResultListener.onSharedLink(mIndex, url);
            }
        }

        private interface OnResultListener {
            public void onSharedLink(int index, String url);
        }
    }
}
