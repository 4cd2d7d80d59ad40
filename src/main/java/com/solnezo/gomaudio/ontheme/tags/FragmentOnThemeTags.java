/*
 * Lists the theme tags fetched from the server, grouped into rows, in a pull-to-refresh list. A
 * message posted in onCreate reaches handleMessage for the first load, and pulling down from the
 * top calls loadData again. Both paths share mItems, which the Retrofit callback clears and
 * refills before completeTagsData updates visibility, stores the refresh time and ends the pull
 * animation. Each pre-pull event rebuilds the header labels from that stored time, so the
 * last-update text shows the previous completed request. The view fields come from initialized,
 * which runs in onCreateView.
 */
package com.solnezo.gomaudio.ontheme.tags;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.element.OnThemeTagItem;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultTag;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTagData;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LogManager;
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

public class FragmentOnThemeTags extends Fragment {
    private static final String TAG = "FragmentOnThemeTags";
    /**
     * What of the message sent to mHandler; handleMessage does not read it, so the request always
     * starts the same load.
     */
    private static final int REQUEST_HTTP = 0;

    private PullToRefreshListView mListView;

    /**
     * One entry per row: an optional hot-tag row followed by one row per keyword group; shared by
     * reference with mAdapter.
     */
    private ArrayList<OnThemeTagItem> mItems = new ArrayList<>();
    private OnThemeTagsAdapter mAdapter;
    private View mEmptyView;
    private AudioServiceInterface mInterface;
    private ProgressBar mProgressLoading;

    private final WeakHandler2<FragmentOnThemeTags> mHandler = new WeakHandler2<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        LogManager.d(TAG, "onCreate");
        // The first load is posted instead of run inline; handleMessage chooses spinner or list
        // visibility and then calls loadData.
        mHandler.sendEmptyMessage(REQUEST_HTTP);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ontheme, container, false);
        initialized(view);
        LogManager.d(TAG, "onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogManager.d(TAG, "onActivityCreated");
    }

    private void initialized(View view) {
        mListView = view.findViewById(R.id.ptr_listview);
        mProgressLoading = view.findViewById(R.id.progress_circular);
        mEmptyView = view.findViewById(android.R.id.empty);
        mAdapter = new OnThemeTagsAdapter(getContext(), R.layout.g20_listitem_ontheme_main, mItems);
        mListView.setAdapter(mAdapter);
        
        // Only pulling from the top is enabled, so onPullDownToRefresh is the one refresh path and
        // onPullUpToRefresh only logs.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.getLoadingLayoutProxy().setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dim_gray_100_666666));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(ContextCompat.getDrawable(getContext(), R.drawable.g20_progress_view_loading_indetermination));
        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // Labels are rebuilt while the user is pulling or overscrolling, so the header
                // shows the latest stored update time before release.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) {
                    // pull to refresh 일때 처리.
                    if (direction == PullToRefreshBase.Mode.PULL_FROM_START) {
                        // 최신 리스트 갱신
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
     * Builds the header's sub label from the stored refresh time: a timestamp of 0 or below gives
     * an empty string, otherwise the localized last-update label, " : " and the time in yyyy-MM-dd
     * HH:mm:ss form.
     */
    private String getLastUpdateDateString() {
        StringBuilder lastUpdateDate = new StringBuilder();

        long timeStamp = GomAudioPreferences.getOnThemeTagLastUpdateTime(getActivity());

        if (timeStamp > 0) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            final Date date = new Date(timeStamp);

            lastUpdateDate.append(getResources().getString(R.string.common_text_last_update));
            lastUpdateDate.append(" : ");
            lastUpdateDate.append(sdf.format(date));
        }

        return lastUpdateDate.toString();
    }

    /**
     * Pull and release labels get the same text, so the header wording does not change when the
     * pull passes the release point; header text is size 14 and sub header size 10.
     */
    private void setPullLabels() {
        LogManager.i(TAG, "setPullLabels");

        // 새로운 리스트를 가져오는 PullToRefresh 사용시...
        String subLabel = getString(R.string.common_text_list_update);

        String lastUpdateDate = getLastUpdateDateString();
        ILoadingLayout loadingLayout = mListView.getLoadingLayoutProxy();
        loadingLayout.setLastUpdatedLabel(lastUpdateDate);

        loadingLayout.setPullLabel(subLabel);
        loadingLayout.setReleaseLabel(subLabel);

        loadingLayout.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
        loadingLayout.setHeaderTextSize(14);

        loadingLayout.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
        loadingLayout.setSubHeaderTextSize(10);
    }

    private void loadData() {
        // On the first load, or after a load that returned nothing, the empty view is hidden and
        // the spinner shown; with rows already on screen the pull header alone marks progress, and
        // the null check covers a call made before the view exists.
        if(mItems.isEmpty() && mEmptyView != null) {
            mEmptyView.setVisibility(View.INVISIBLE);
            mProgressLoading.setVisibility(View.VISIBLE);
        }
        OnThemeRetrofitClient.getInstance().getService().getTags().enqueue(new Callback<OnThemeRetrofitResultTag>() {
            @Override
            public void onResponse(Call<OnThemeRetrofitResultTag> call, Response<OnThemeRetrofitResultTag> response) {
                LogManager.d(TAG, "onResponse:" + response);
                // The list is cleared before the body check, so a response without body or data
                // ends with an empty list and the empty view, while onFailure keeps the previous
                // rows.
                mItems.clear();
                if(response.body() != null && response.body().getData() != null) {
                    final OnThemeRetrofitTagData data = response.body().getData();
                    // Hot tags form a single row capped at 10, e.g. 14 hot tags show only the
                    // first 10; the Korean title reads "# Popular tags".
                    if(data.isHotTags()) {
                        if(data.getHot().size() > 10) {
                            mItems.add(new OnThemeTagItem("# 인기 태그", "", data.getHot().subList(0, 10)));
                        } else {
                            mItems.add(new OnThemeTagItem("# 인기 태그", "", data.getHot()));
                        }
                    }

                    // Each keyword group becomes its own row titled "# All tags" with the group
                    // name as subtitle, so three groups give three rows after the hot row.
                    if(data.isKeyword()) {
                        final int length = data.getKeyword().size();
                        for(int i = 0; i < length; i++) {
                            mItems.add(new OnThemeTagItem("# 전체 태그", data.getKeyword().get(i).getName(), data.getKeyword().get(i).getData()));
                        }
                    }
                }
                completeTagsData();
            }

            @Override
            public void onFailure(Call<OnThemeRetrofitResultTag> call, Throwable t) {
                LogManager.e(TAG, "onFailure:" + t);
                completeTagsData();
            }
        });
    }
    
    private void completeTagsData() {
        // The time is stored on both success and failure, since both callbacks end here; the next
        // pre-pull label shows it.
        GomAudioPreferences.setOnThemeTagLastUpdateTime(getContext(), System.currentTimeMillis());
        // Ends the pull header animation; the list is made visible in every case, and the empty
        // view is shown with it when there are no rows.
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
     * With no rows yet the list is hidden and the spinner shown; with rows the list stays visible
     * and the spinner hidden, so a reload keeps the old content on screen.
     */
    public void handleMessage(Message msg) {
        if(mItems.isEmpty()) {
            mListView.setVisibility(View.GONE);
            mProgressLoading.setVisibility(View.VISIBLE);
        } else {
            mListView.setVisibility(View.VISIBLE);
            mProgressLoading.setVisibility(View.GONE);
        }
        mEmptyView.setVisibility(View.GONE);

        loadData();
    }
}
