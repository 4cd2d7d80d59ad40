/*
 * Shows a ranked list of popular themes with weekly and monthly tabs, loaded through the OnTheme
 * Retrofit service. The first load and tab clicks post a REQUEST_HTTP message to mHandler that
 * carries the type. handleMessage sets up the loading state and calls loadPopularData, while
 * pull-to-refresh calls loadPopularData directly. loadPopularData marks the matching button
 * selected and enqueues the call, and both callbacks end in completeTagsData, which stores the
 * update time, ends the refresh and switches between list and empty view. The selected button is
 * shared state: refresh, the last-update label and the stored time all read it to choose weekly or
 * monthly.
 */
package com.solnezo.gomaudio.ontheme.popular;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitService;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultArray;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler2;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnThemePopular extends Fragment implements View.OnClickListener {

    private AudioServiceInterface mInterface;
    private static final String TAG = "FragmentOnThemePopular";

    private static final int REQUEST_HTTP = 0;
    /**
     * The types also serve as the index for the stored update time: weekly is 0 and monthly 1,
     * matching the 0 : 1 choice made from the selected button in getLastUpdateDateString and
     * completeTagsData.
     */
    private static final int TYPE_WEEKLY = 0;
    private static final int TYPE_MONTHLY = 1;

    private Button mBtnBestWeekly;
    private Button mBtnBestMonthly;
    private View mEmptyView;
    private ProgressBar mProgressLoading;
    private PullToRefreshListView mListView;

    private OnThemePopularAdapter mAdapter;
    /**
     * Backing list given to the adapter; the callbacks clear and refill it in place and then call
     * notifyDataSetChanged, so the field must keep pointing at this same list.
     */
    private ArrayList<OnThemeRetrofitData> mItems = new ArrayList<>();
    /**
     * Created with this fragment; every message sent to it carries the load type in obj.
     */
    private final WeakHandler2<FragmentOnThemePopular> mHandler = new WeakHandler2<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogManager.d(TAG, "onCreate");

        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        // Queues the weekly tab as the default load; sendMessage only enqueues, so the request
        // itself is made later from handleMessage.
        mHandler.sendMessage(Message.obtain(mHandler, REQUEST_HTTP, TYPE_WEEKLY));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogManager.d(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_ontheme_popular, container, false);
        initialized(view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogManager.d(TAG, "onActivityCreated");
    }

    /**
     * Runs from onCreateView, so every view field and the adapter stay null until then.
     */
    private void initialized(View v) {
        mBtnBestWeekly = v.findViewById(R.id.btn_best_weekly);
        mBtnBestMonthly = v.findViewById(R.id.btn_best_monthly);
        mBtnBestWeekly.setOnClickListener(this);
        mBtnBestMonthly.setOnClickListener(this);
        mEmptyView = v.findViewById(android.R.id.empty);
        mProgressLoading = v.findViewById(R.id.progress_bar);
        mListView = v.findViewById(R.id.ptr_listview);
        mAdapter = new OnThemePopularAdapter(getContext(), R.layout.g20_listitem_ontheme_news, mItems);
        mAdapter.setActivity(getActivity());
        mAdapter.setParentFragmentManager(getParentFragmentManager());
        // Bottom padding is the action bar height plus 19 converted by DisplayUtil; with
        // clipToPadding off the rows still draw into that padding, so the last row can scroll
        // above the padded area.
        mListView.getRefreshableView().setPadding(0, 0, 0, (int) (BaseActivity.getActionBarSize(getContext()) + DisplayUtil.getDimensionToPixel(getContext(), 19)));
        mListView.getRefreshableView().setClipToPadding(false);
        mListView.setAdapter(mAdapter);
        // Only pulling from the top is enabled, so onPullUpToRefresh is not expected to fire.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy().setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dim_gray_100_666666));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(ContextCompat.getDrawable(getContext(), R.drawable.g20_progress_view_loading_indetermination));

        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Labels are rebuilt each time a pull starts or overscrolls, so the last-update
                // time shown matches the tab selected at that moment.
                if(state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
                    if(direction == PullToRefreshBase.Mode.PULL_FROM_START) {
                        setPullLabels();
                    }
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogManager.i(TAG, "onPullDownToRefresh");
                // This path skips handleMessage, so the progress bar is not shown; the type comes
                // from whichever button is selected.
                loadPopularData(mBtnBestWeekly.isSelected() ? TYPE_WEEKLY : TYPE_MONTHLY);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogManager.i(TAG, "onPullUpToRefresh");
            }
        });
    }

    /**
     * Returns an empty string when the stored time for the tab is 0 or less, leaving the
     * sub-header blank; otherwise it joins the label, " : " and the time formatted as yyyy-MM-dd
     * HH:mm:ss in the default locale.
     */
    private String getLastUpdateDateString() {
        StringBuilder text = new StringBuilder();
        long lastUpdatedTime = GomAudioPreferences.getOnThemePopularLastUpdateTime(getActivity(), mBtnBestWeekly.isSelected() ? 0: 1);
        if(lastUpdatedTime > 0) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date(lastUpdatedTime);
            text.append(getResources().getString(R.string.common_text_last_update)).append(" : ").append(dateFormat.format(date));
        }
        return text.toString();
    }

    /**
     * Sets the pull and release labels to the same text and restyles the header and sub-header on
     * every call.
     */
    private void setPullLabels() {
        LogManager.i(TAG, "setPullLabels");

        String label = getString(R.string.common_text_list_update);
        String lastUpdated = getLastUpdateDateString();

        ILoadingLayout proxy = mListView.getLoadingLayoutProxy();
        proxy.setLastUpdatedLabel(lastUpdated);
        proxy.setPullLabel(label);
        proxy.setReleaseLabel(label);
        proxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
        proxy.setHeaderTextSize(14);
        proxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
        proxy.setSubHeaderTextSize(10);
    }

    private void loadPopularData(int type) {
        LogManager.d(TAG, "loadPopularData type:" + type);

        // Selection is set here too, so later refreshes and the stored time agree with the type
        // actually requested.
        mBtnBestWeekly.setSelected(type == TYPE_WEEKLY);
        mBtnBestMonthly.setSelected(type == TYPE_MONTHLY);

        OnThemeRetrofitService service = OnThemeRetrofitClient
                .getInstance().getService();

        Call<OnThemeRetrofitResultArray> call = type == TYPE_WEEKLY ?
                service.getPopularWeekly() : service.getPopularMonthly();

        call.enqueue(new Callback<OnThemeRetrofitResultArray>() {
            @Override
            public void onResponse(Call<OnThemeRetrofitResultArray> call, Response<OnThemeRetrofitResultArray> response) {
                // The list is cleared before the body is checked, so a response without data
                // leaves it empty and the empty view shows.
                mItems.clear();
                if(response.body() != null && response.body().getData() != null) {
                    ArrayList<OnThemeRetrofitData> items = response.body().getData();
                    mItems.addAll(items);
                }
                completeTagsData();
            }

            @Override
            public void onFailure(Call<OnThemeRetrofitResultArray> call, Throwable t) {

                // The failure path does not clear mItems, so a failed refresh still shows the
                // previous list.
                LogManager.e(TAG, "onFailure:" + t);
                completeTagsData();
            }
        });
    }

    /**
     * Shared end of both callbacks; it returns early when the fragment has no context, because
     * preferences and views need it.
     */
    private void completeTagsData() {
        if (getContext() == null) {
            return;
        }
        // The time is stored after failure as well as success, under 0 when weekly is selected and
        // 1 for monthly.
        GomAudioPreferences.setOnThemePopularLastUpdateTime(getContext(),
                mBtnBestWeekly.isSelected() ? 0: 1, System.currentTimeMillis());
        mListView.onRefreshComplete();
        if(mItems.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        mListView.setVisibility(View.VISIBLE);
        mProgressLoading.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Takes the type from msg.obj without checking msg.what, so every message is handled as a load
     * request. An existing list stays visible under the progress bar, while the list is hidden
     * when nothing has loaded yet.
     */
    public void handleMessage(Message msg) {
        if(mItems.isEmpty()) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
        }
        mProgressLoading.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        loadPopularData((Integer)msg.obj);
    }

    @Override
    public void onClick(View view) {

        // The network check comes first, so with no connection neither the selection nor the data
        // change.
        if(!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
            Toast.makeText(GomAudioApplication.getInstance(),
                    GomAudioApplication.getInstance().getResources().getString(R.string.common_text_error_network_disconnected),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        switch (view.getId()) {
            case R.id.btn_best_weekly:
                // Tapping the tab that is already selected does nothing; selecting at once means a
                // second tap before the response arrives is also ignored.
                if (!mBtnBestWeekly.isSelected()) {
                    mBtnBestWeekly.setSelected(true);
                    mBtnBestMonthly.setSelected(false);
                    mHandler.sendMessage(Message.obtain(mHandler, REQUEST_HTTP, TYPE_WEEKLY));
                }
                break;
            case R.id.btn_best_monthly:
                if(!mBtnBestMonthly.isSelected()) {
                    mBtnBestWeekly.setSelected(false);
                    mBtnBestMonthly.setSelected(true);
                    mHandler.sendMessage(Message.obtain(mHandler, REQUEST_HTTP, TYPE_MONTHLY));
                }
                break;
        }
    }
}
