/*
 * Shows a themes home screen as a pull-to-refresh list whose header is an auto-advancing banner
 * pager with dots and whose footer is a fixed notice line. onCreate queues HANDLER_REQUEST_HTTP on
 * mHandler, and handleMessage then shows the spinner and calls loadData. loadData fetches the
 * theme main data, refills mBannerItems and mItems in place, and ends in completeLoadData, which
 * sets view visibility, attaches or detaches header and footer, and notifies both adapters. Banner
 * rolling is a self-rescheduling HANDLER_NEXT_BANNER message that startRollingBanner queues and
 * stopRollingBanner cancels. These are driven by onResume, onPause and the pager's drag state, and
 * gated by isStartRollingBanner.
 */
package com.solnezo.gomaudio.ontheme.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.FragmentOnThemeTabs;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.element.OnThemeMainItem;
import com.solnezo.gomaudio.ontheme.main.banner.OnThemeBannerAdapter;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler2;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnThemeMain extends Fragment {
    private final static String TAG = "FragmentOnThemeMain";

    /**
     * Message codes handled in handleMessage; NEXT_BANNER_DELAY is passed to sendMessageDelayed,
     * so it is in milliseconds, giving one banner step every 10 seconds.
     */
    private static final int HANDLER_REQUEST_HTTP = 0x00;
    private static final int HANDLER_NEXT_BANNER = 0x0A;    // 배너
    private static final int NEXT_BANNER_DELAY = 10000;

    private View mEmptyView;
    private ProgressBar mProgressLoading;
    private PullToRefreshListView mListView;

    /**
     * The inflated banner layout is wrapped in this FrameLayout so that one stable view object can
     * be added and removed as a list header.
     */
    private FrameLayout mListHeader;    // 배너
    private TextView mListFooter;

    private ViewPager mViewPager;
    private DotsIndicator mDotsIndicator;
    // 배너
    private final ArrayList<OnThemeRetrofitData> mBannerItems = new ArrayList<>();
    private OnThemeBannerAdapter mOnThemeBannerAdapter;
    /**
     * Shared with OnThemeMainAdapter by reference, so loadData refills this list in place and only
     * needs notifyDataSetChanged.
     */
    private final ArrayList<OnThemeMainItem> mItems = new ArrayList<>();
    private OnThemeMainAdapter mAdapter;

    private final WeakHandler2<FragmentOnThemeMain> mHandler = new WeakHandler2<FragmentOnThemeMain>(this);
    /**
     * While true, every handled HANDLER_NEXT_BANNER message schedules the next one;
     * stopRollingBanner clears it to end that loop.
     */
    private boolean isStartRollingBanner;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogManager.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_ontheme, container, false);

        initialized(view);

        mListHeader = new FrameLayout(inflater.getContext());
        // The list view is passed only as the parent for layout params; the header is attached
        // later by showHideListHeader.
        ViewGroup listHeader = (ViewGroup) inflater.inflate(R.layout.g20_listitem_ontheme_main_header, mListView, false);
        mViewPager = listHeader.findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        mDotsIndicator = listHeader.findViewById(R.id.viewPagerIndicator);
        mDotsIndicator.setDotsClickable(false);
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT, 1);
        mListHeader.addView(listHeader, headerParams);

        // Footer height is 49 passed through DisplayUtil to get pixels; like the header, the
        // footer is only built here and attached by showHideListFooter after data arrives.
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtil.getDimensionToPixel(getContext(), 49.0F));
        mListFooter = new TextView(getContext());
        mListFooter.setText("ON테마의 모든 음원은 한국저작권위원회로부터 지원되었습니다.");
        mListFooter.setTextColor(ContextCompat.getColor(getContext(), R.color.pink_swan_100_b3b3b3));
        mListFooter.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mListFooter.setGravity(Gravity.CENTER);
        mListFooter.setBackgroundColor(Color.parseColor("#F9F9F9"));
        mListFooter.setLayoutParams(footerParams);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first load is queued rather than run directly. handleMessage touches
        // mProgressLoading and mEmptyView, so it relies on onCreateView having run before this
        // message is handled.
        mHandler.sendEmptyMessage(HANDLER_REQUEST_HTTP);
    }

    @Override
    public void onResume() {
        LogManager.d(TAG, "onResume");
        super.onResume();

        // Rolling runs only between onResume and onPause, so no banner messages stay pending while
        // the fragment is paused.
        startRollingBanner();
    }

    @Override
    public void onPause() {
        LogManager.d(TAG, "onPause");
        super.onPause();

        stopRollingBanner();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mViewPager outlives its view as a field, so the listener is detached here; a rebuilt
        // view adds it again in onCreateView.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
    }

    private void initialized(@NonNull View view) {
        mListView = view.findViewById(R.id.ptr_listview);
        mEmptyView = view.findViewById(android.R.id.empty);
        mProgressLoading = view.findViewById(R.id.progress_circular);

        // Each item in mItems is one titled section.
        mAdapter = new OnThemeMainAdapter(getActivity(), R.layout.g20_listitem_podcast_main_podcast, mItems);
        mListView.setAdapter(mAdapter);
        // Only pull-down refresh is enabled, which is why onPullUpToRefresh below does nothing
        // beyond logging.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mListView.getLoadingLayoutProxy().setHeaderTextColor(ContextCompat.getColor(getContext(), R.color.dim_gray_100_666666));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(ContextCompat.getDrawable(getContext(), R.drawable.g20_progress_view_loading_indetermination));

        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode mode) {
                // Labels are rebuilt each time a pull from the top begins, so the last-update line
                // shows the time saved by the latest completeLoadData.
                if ((state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING)
                        && mode == PullToRefreshBase.Mode.PULL_FROM_START) {
                    setPullLabels();
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogManager.i(TAG, "onPullDownToRefresh");
                // A pull reloads without the spinner; completeLoadData calls onRefreshComplete on
                // success and failure alike, which ends the pull state.
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                LogManager.i(TAG, "onPullUpToRefresh");
            }
        });

        mAdapter.setOnClickListener(new OnThemeMainAdapter.OnClickListener() {
            @Override
            public void onClick(OnThemeRetrofitData data, boolean isPlayable) {
                // A playable item shows the loading dialog and asks OnThemeUtils to play its group
                // code. The dialog is dismissed on the callback, and the player opens only if that
                // callback reports the group as playable. Non-playable items open the detail
                // screen instead.
                if (isPlayable) {
                    LoadingDialog.showLoadDialog(getParentFragmentManager());
                    OnThemeUtils.playGroupCode(getContext(), GomAudioApplication.getInstance().getServiceInterface(), data.getGroup_code(), new OnThemeRetrofitClient.OnListener() {
                        @Override
                        public void onResponse(boolean isPlayable) {
                            LoadingDialog.dismissLoadDialog();
                            if (isPlayable) Utils.popupPlayer(getActivity(), false);
                        }
                    });
                } else {
                    Utils.startThemeDetailActivity(getContext(), data);
                }
            }

            @Override
            public void onMoreClick(String title) {
                LogManager.d(TAG, "onMoreClick:" + title);
                // Maps a section title to a tab index of the parent FragmentOnThemeTabs. The
                // strings must match the titles loadData gives each OnThemeMainItem. For example
                // "인기 순" gives 2, and any unmatched title gives 0. The cast assumes the parent
                // fragment is a FragmentOnThemeTabs.
                int position = 0;
                if (title.equals("최신 순")) position = 1;
                else if (title.equals("인기 순")) position = 2;
                else if (title.equals("# 인기 태그")) position = 3;
                else if (title.equals("My 즐겨찾기")) position = 4;

                if (getParentFragment() != null) {
                    ((FragmentOnThemeTabs) getParentFragment()).positionViewpager(position);
                }
            }
        });
    }

// component
    private void startRollingBanner() {
        // Each call queues one more delayed message; stopRollingBanner removes every pending
        // HANDLER_NEXT_BANNER message at once.
        isStartRollingBanner = true;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(Message.obtain(mHandler, HANDLER_NEXT_BANNER), NEXT_BANNER_DELAY);
        }
    }

    private void stopRollingBanner() {
        isStartRollingBanner = false;
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_NEXT_BANNER);
        }
    }

    private String getLastUpdateDateString() {
        StringBuilder sb = new StringBuilder();
        long updateTime = GomAudioPreferences.getOnThemeMainLastUpdateTime(getActivity());
        // A stored time of zero or less yields an empty string, so no last-update line is shown
        // before the first load completes.
        if (updateTime > 0) {
            // Formats year-month-day hours:minutes:seconds in the default locale, prefixed by the
            // localized last-update label and " : ".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date(updateTime);
            sb.append(getResources().getString(R.string.common_text_last_update));
            sb.append(" : ").append(formatter.format(date));
        }
        return sb.toString();
    }

    private void setPullLabels() {
        LogManager.i(TAG, "setPullLabels");
        String strPuleToRefresh = getString(R.string.common_text_list_update);
        String strLastUpdate = getLastUpdateDateString();
        ILoadingLayout proxy = mListView.getLoadingLayoutProxy();
        proxy.setLastUpdatedLabel(strLastUpdate);
        proxy.setPullLabel(strPuleToRefresh);
        proxy.setReleaseLabel(strPuleToRefresh);
        proxy.setHeaderTextColor(getActivity().getResources().getColor(R.color.dim_gray_100_666666));
        proxy.setHeaderTextSize(14.0F);
        proxy.setSubHeaderTextColor(getActivity().getResources().getColor(R.color.pink_swan_100_b2b2b2));
        proxy.setSubHeaderTextSize(10.0F);
    }

    private void showHideListHeader(boolean show) {
        try {
            if (show) {
                // The header is added only when the list holds exactly one header view, so
                // repeated calls from completeLoadData never add mListHeader twice. Any exception
                // from adding or removing is printed and otherwise ignored.
                if (mListView.getRefreshableView().getHeaderViewsCount() == 1) {
                    mListView.getRefreshableView().addHeaderView(mListHeader, null, false);
                }
            } else {
                mListView.getRefreshableView().removeHeaderView(mListHeader);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showHideListFooter(boolean show) {
        try {
            if (show) {
                // Same guard as the header: the footer is added only when exactly one footer view
                // is present.
                if (mListView.getRefreshableView().getFooterViewsCount() == 1) {
                    mListView.getRefreshableView().addFooterView(mListFooter);
                }
            } else {
                mListView.getRefreshableView().removeFooterView(mListFooter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Pauses banner rolling while the user drags the pager
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            // Any drag or settle cancels the pending step, and returning to idle schedules a fresh
            // full delay, so a manual swipe restarts the 10 second countdown.
            if (state != ViewPager.SCROLL_STATE_IDLE) {
                stopRollingBanner();
            } else {
                startRollingBanner();
            }
        }
    };

// data
    private void loadData() {
        // Returns only when there is no parent fragment and the fragment is also not added; either
        // condition alone lets the request go ahead.
        if (getParentFragment() == null && !isAdded()) return;
        LogManager.d(TAG, "loadData:" + getParentFragment());

        // The stored user id is sent only when positive; otherwise null is passed to getThemeMain.
        long userID = GomAudioPreferences.getGOMlabUserId(getContext());
        String userId = null;
        if (userID > 0) {
            userId = String.valueOf(userID);
        }

        OnThemeRetrofitClient.getInstance().getService().getThemeMain(userId).enqueue(new Callback<OnThemeRetrofitResultMain>() {
            @Override
            public void onResponse(Call<OnThemeRetrofitResultMain> call, Response<OnThemeRetrofitResultMain> response) {
                // Responses arriving after the fragment is detached or its view destroyed are
                // dropped, because completeLoadData touches views.
                if (!isAdded() || getView() == null) return;
                // Both lists are cleared before the body is checked, so a response without data
                // leaves them empty and completeLoadData shows the empty view.
                mBannerItems.clear();
                mItems.clear();
                if (response.body() != null && response.body().getData() != null) {
                    LogManager.d(TAG, "onResponse:" + response);
                    OnThemeRetrofitResultMain result = response.body();

                    // 배너
                    mBannerItems.addAll(result.getData().getWeeklyBest());
                    // The banner adapter is created on the first load and again for a rebuilt
                    // view's pager, and keeps the same mBannerItems list. Later loads refill that
                    // list and rely on notifyDataSetChanged in completeLoadData.
                    if (mOnThemeBannerAdapter == null || mViewPager.getAdapter() == null) {
                        mOnThemeBannerAdapter = new OnThemeBannerAdapter(getParentFragmentManager(), mBannerItems);
                        mViewPager.setAdapter(mOnThemeBannerAdapter);
                        mDotsIndicator.setViewPager(mViewPager);
                    }

                    // Sections are appended in a fixed order, each only when present, so mItems
                    // ends with zero to four items in the order recent, popular, tags, bookmarks.
                    OnThemeMainItem item;
                    if (result.getData().existsRecentThema()) {
                        item = new OnThemeMainItem("최신 순", result.getData().getRecentThema());
                        mItems.add(item);
                    }
                    if (result.getData().existsPopularThema()) {
                        item = new OnThemeMainItem("인기 순", result.getData().getPopularThema());
                        mItems.add(item);
                    }
                    if (result.getData().existsPopularTag()) {
                        item = new OnThemeMainItem("# 인기 태그", true, result.getData().getPopularTag());
                        mItems.add(item);
                    }
                    if (result.getData().existsBookmark()) {
                        item = new OnThemeMainItem("My 즐겨찾기", result.getData().getBookmark());
                        mItems.add(item);
                    }

                } else {
                    // An error response still falls through to completeLoadData, with both lists
                    // already cleared.
                    LogManager.e(TAG, "onResponse:" + response);
                }
                completeLoadData();
            }

            @Override
            public void onFailure(Call<OnThemeRetrofitResultMain> call, @NonNull Throwable t) {
                LogManager.e(TAG, "onFailure:" + t);
                // Unlike an empty response, a failure leaves both lists with their previous
                // contents.
                if (!isAdded() || getView() == null) return;
                completeLoadData();
            }
        });
    }

    private void completeLoadData() {
        // The update time is stored on every completion, including failures and empty results, and
        // is what getLastUpdateDateString later shows.
        GomAudioPreferences.setOnThemeMainLastUpdateTime(getContext(), System.currentTimeMillis());
        mListView.onRefreshComplete();

        // Emptiness is judged only by the banner list. Sections with items but no banners still
        // show the empty view and remove header and footer.
        if (mBannerItems.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            showHideListHeader(false);
            showHideListFooter(false);

        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            showHideListHeader(true);
            showHideListFooter(true);
        }
        mProgressLoading.setVisibility(View.GONE);

        // The banner adapter stays null until a response with data has arrived, hence the check.
        if (mOnThemeBannerAdapter != null) {
            mOnThemeBannerAdapter.notifyDataSetChanged();
        }
        mAdapter.notifyDataSetChanged();
    }

// handler
    public void handleMessage(Message msg) {
        // The spinner shown here is hidden again only by completeLoadData.
        if (msg.what == HANDLER_REQUEST_HTTP) {
            mProgressLoading.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            loadData();

        } else if (msg.what == HANDLER_NEXT_BANNER) {
            // 배너
            if (mViewPager != null && mOnThemeBannerAdapter != null && mOnThemeBannerAdapter.getRealCount() > 0) {
                try {
                    int currentPos = mViewPager.getCurrentItem();
                    LogManager.i(TAG, "HANDLER_NEXT_BANNER current:" + currentPos);
                    // The pager moves only while the header is attached to the list, that is,
                    // while banners are shown.
                    if (mListHeader.getParent() != null) {
                        // Wraps at the end. With getRealCount 3, positions go 0 to 1 to 2 with
                        // animation, then from 2 jump back to 0 without animation.
                        if (currentPos >= mOnThemeBannerAdapter.getRealCount() - 1) {
                            mViewPager.setCurrentItem(0, false);
                        } else {
                            mViewPager.setCurrentItem(currentPos + 1, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Rescheduling happens even when no step was taken, so rolling continues until
            // stopRollingBanner clears the flag.
            if (isStartRollingBanner) {
                startRollingBanner();
            }
        }
    }

}
