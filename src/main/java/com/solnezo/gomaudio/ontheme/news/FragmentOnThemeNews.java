/*
 * Shows a pull-to-refresh list of theme news items fetched with a Retrofit call. onCreate posts
 * message 0 to mHandler, and handleMessage performs the first load; later loads start when the
 * user pulls down from the top of the list. loadData enqueues the request and keeps it in mCall so
 * onDestroy can cancel it. Its callback refills mItems, which is the same list the adapter reads,
 * and then completeLoadData ends the refresh, switches the empty view and notifies the adapter.
 * The time of each finished load is stored in preferences and read back into the pull header's
 * sub-label.
 */
package com.solnezo.gomaudio.ontheme.news;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultArray;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.WeakHandler2;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnThemeNews extends Fragment {

    private static final String TAG = "FragmentOnThemeNews";

    private PullToRefreshListView mListView;
    private OnThemeNewsAdapter mAdapter;
    private View mEmptyView;
    private ProgressBar mProgressLoading;
    /**
     * Passed to mAdapter as its backing list, so loads change it in place and then call
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private ArrayList<OnThemeRetrofitData> mItems = new ArrayList<OnThemeRetrofitData>();
    private final WeakHandler2<FragmentOnThemeNews> mHandler = new WeakHandler2<FragmentOnThemeNews>(this);
    /**
     * Holds only the latest request; each loadData overwrites it, so onDestroy cancels just the
     * most recent call.
     */
    private Call<OnThemeRetrofitResultArray> mCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defers the first load to a message, because handleMessage uses mProgressLoading and
        // mEmptyView, which stay null until initialized runs from onCreateView.
        mHandler.sendEmptyMessage(0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_ontheme, container, false);
        initialized(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running is dropped with the fragment; its callback then ends in onFailure.
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private void initialized(View view) {
        mListView = view.findViewById(R.id.ptr_listview);
        mEmptyView = view.findViewById(android.R.id.empty);
        mProgressLoading = view.findViewById(R.id.progress_circular);
        mAdapter = new OnThemeNewsAdapter(getActivity(), R.layout.g20_listitem_ontheme_news, mItems);
        mAdapter.setActivity(getActivity());
        mAdapter.setParentFragmentManager(getParentFragmentManager());
        // Bottom padding is the action bar size plus the pixel value DisplayUtil returns for 19;
        // with clipToPadding off, rows still draw into that strip, but the last row can scroll
        // clear of it.
        mListView.getRefreshableView().setPadding(0, 0, 0, (int)(BaseActivity.getActionBarSize(getContext()) + DisplayUtil.getDimensionToPixel(getContext(), 19)));
        mListView.getRefreshableView().setClipToPadding(false);
        mListView.setAdapter(mAdapter);
        // Only pulling from the top is enabled here; the pull-up handler below only logs.
        mListView.setMode(Mode.PULL_FROM_START);
        ILoadingLayout loadingLayout = mListView.getLoadingLayoutProxy();
        loadingLayout.setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dim_gray_100_666666));
        loadingLayout.setLoadingDrawable(ContextCompat.getDrawable(getContext(), R.drawable.g20_progress_view_loading_indetermination));


        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
                // Refreshes the header labels at each pull step from the top, so the last-update
                // text reflects the most recent completeLoadData.
                if ((state == State.PULL_TO_REFRESH || state == State.OVERSCROLLING)) {
                    if (direction == Mode.PULL_FROM_START) {
                        setPullLabels();
                    }
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogManager.i(TAG, "onPullDownToRefresh");
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogManager.i(TAG, "onPullUpToRefresh");
            }

        });
    }

    /**
     * Returns an empty string when no time is stored (a value of 0 or below), which leaves the
     * sub-label blank; otherwise it returns the label, " : ", and the time formatted as
     * year-month-day hours:minutes:seconds in the default locale.
     */
    private String getLastUpdateDateString() {
        StringBuilder dateBuilder = new StringBuilder();
        long lastUpdateTime = GomAudioPreferences.getOnThemeNewsLastUpdateTime(getActivity());
        if(lastUpdateTime > 0) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date(lastUpdateTime);
            dateBuilder.append(getResources().getString(R.string.common_text_last_update));
            dateBuilder.append(" : ");
            dateBuilder.append(simpleDateFormat.format(date));
        }

        return dateBuilder.toString();
    }

    private void setPullLabels() {
        LogManager.i(TAG, "setPullLabels");
        // The same text serves as both pull and release label, so the header wording does not
        // change when the pull passes the release point.
        String pullLabel = getString(R.string.common_text_list_update);
        String lastUpdateDate = getLastUpdateDateString();

        ILoadingLayout loadingLayout = mListView.getLoadingLayoutProxy();
        loadingLayout.setLastUpdatedLabel(lastUpdateDate);
        loadingLayout.setPullLabel(pullLabel);
        loadingLayout.setReleaseLabel(pullLabel);

        loadingLayout.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
        loadingLayout.setHeaderTextSize(14.0f);
        loadingLayout.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
        loadingLayout.setSubHeaderTextSize(10.0f);
    }

    private void loadData() {
        LogManager.d(TAG, "loadData");
        // Every load sends the same fixed arguments and replaces the whole list, so nothing here
        // pages through results.
        Call<OnThemeRetrofitResultArray> call = OnThemeRetrofitClient.getInstance().getService().getThemeNews(0, 100, null);
        mCall = call;
        call.enqueue(new Callback<OnThemeRetrofitResultArray>() {
            @Override
            public void onResponse(Call<OnThemeRetrofitResultArray> call, Response<OnThemeRetrofitResultArray> response) {
                // Cleared before the body check, so an error response or null data leaves the list
                // empty rather than showing stale items.
                mItems.clear();
                if(response.body() != null && response.body().getData() != null) {
                    LogManager.d(TAG, "onResponse");
                    final OnThemeRetrofitResultArray result = response.body();
                    mItems.addAll(result.getData());
                }
                else {
                    LogManager.e(TAG, "onResponse:"+response);
                }
                completeLoadData();
            }

            @Override
            public void onFailure(Call<OnThemeRetrofitResultArray> call, Throwable error) {
                LogManager.e(TAG, "onFailure:"+error);
                // A call cancelled from onDestroy returns before completeLoadData, so neither the
                // views nor the preferences are touched; any other failure keeps the previous
                // mItems and still finishes the refresh.
                if (call.isCanceled()) {
                    return;
                }
                completeLoadData();
            }
        });
    }

    private void completeLoadData() {
        // Stored on every completion, including failures and empty responses, so the header's
        // last-update time marks the last load that finished, not the last one that returned data.
        GomAudioPreferences.setOnThemeNewsLastUpdateTime(getContext(), System.currentTimeMillis());
        mListView.onRefreshComplete();
        // On an empty result only the empty view is shown and the list's visibility is left as it
        // was; the list is made visible only when items exist.
        if(mItems.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        mProgressLoading.setVisibility(View.GONE);
        // Needed because mItems was changed in place behind the adapter's back.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts a load with the spinner shown and the empty view hidden; completeLoadData hides the
     * spinner again. The message's contents are not read.
     */
    public void handleMessage(Message msg) {
        mProgressLoading.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        loadData();
    }

}
