/*
 * Shows a pageable list of top-chart YouTube videos in a pull-to-refresh list, fetched through
 * YoutubeManager and appended to one list that also backs the adapter. onActivityCreated shows the
 * progress view and asks for the first page. Each response stores the next-page token, appends the
 * videos and switches between the list, empty and progress views. Pulling from the end asks for
 * another page while a token remains; otherwise it shows a toast. Taps and context menu actions
 * turn list positions into adapter indexes by subtracting header views, then hand the video to
 * playItem.
 */
package com.solnezo.gomaudio.youtube.topchart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.GATracker;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.youtube.FragmentYoutube;
import com.solnezo.gomaudio.youtube.YoutubeManager;
import com.solnezo.gomaudio.youtube.YoutubeUtils;
import com.solnezo.gomaudio.youtube.elements.YTVideo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class FragmentYoutubeTopChart extends FragmentYoutube implements View.OnClickListener, Constants {

    private static final String TAG = FragmentYoutubeTopChart.class.getSimpleName();
    private PullToRefreshListView mListView;

    private ProgressBar mProgressView;
    private View mEmptyView;
    private YoutubeAdapter mAdapter;
    /**
     * Token from the last response, sent with the next request; it starts null, and an empty value
     * ends paging.
     */
    private String mNextPageToken;

    //Holder of YTVideo items
    private ArrayList<YTVideo> mYTVideoLists = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_youtube_topchart, null);
        initializedView(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The progress view stays up until the first onPrepared calls showLoadingView(false).
        showLoadingView(true);
        getTopChartList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_longclick_mylist, menu);

        // The long-click menu from the my-list screen is reused, so these four entries are removed
        // for chart items.
        menu.removeItem(R.id.action_add_to_quickplay);
        menu.removeItem(R.id.action_remove_item);
        menu.removeItem(R.id.action_rename_mylist);
        menu.removeItem(R.id.action_hide);

        // ListView positions include header views such as the refresh header, so subtracting them
        // gives the adapter index; with one header, row position 3 maps to item 2. A negative
        // result means a header was pressed, and no title is set.
        int position = ((AdapterView.AdapterContextMenuInfo)menuInfo).position - mListView.getRefreshableView().getHeaderViewsCount();
        if (position >= 0) {
            menu.setHeaderTitle(mAdapter.getItem(position).getTitle());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context item callbacks can reach other fragments as well, so only the one visible to the
        // user consumes the selection; the others pass it to super.
        if (getUserVisibleHint()) {
            int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - mListView.getRefreshableView().getHeaderViewsCount();
            YTVideo ytItem = mAdapter.getItem(position);
            switch (item.getItemId()) {
                case R.id.action_play:
                    playItem(ytItem, true);
                    break;
                case R.id.action_add_to_current_playlist:
                    playItem(ytItem, false);
                    break;
            }
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    /**
     * initialize view
     *
     * @param view Root view
     */
    public void initializedView(View view) {
        mListView = view.findViewById(R.id.list_fragment_youtube_topchart);
        mEmptyView = view.findViewById(R.id.lin_fragment_youtube_topchart_empty);
        mProgressView = view.findViewById(R.id.pro_fragment_youtube_topchart);

        // The adapter gets mYTVideoLists itself, so appending to that list and calling
        // notifyDataSetChanged updates the rows.
        mAdapter = new YoutubeAdapter(getActivity(), 0, mYTVideoLists);
        mListView.setAdapter(mAdapter);
        // Only pulling from the end is enabled, and it acts as load-more; onPrepared later sets
        // DISABLED once no token is returned.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing unless permissionCheck passes.
                if (permissionCheck()) {
                    position = position - mListView.getRefreshableView().getHeaderViewsCount();
                    YTVideo ytItem = mAdapter.getItem(position);
                    playItem(ytItem);
                }
            }
        });

        mListView.getLoadingLayoutProxy().setHeaderTextColor(getResources().getColor(R.color.dim_gray_100_666666));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));
        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>() {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // The custom labels are applied again each time an end pull starts or overscrolls.
                if ((state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING) && direction == PullToRefreshBase.Mode.PULL_FROM_END) {
                    setPullLabels();
                }
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                LogManager.i(TAG, "onPullDownToRefresh");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
            {
                LogManager.i(TAG, "onPullUpToRefresh nextPageToken:" + mNextPageToken);
                // A token means another page exists. Without one, no request is made and nothing
                // else would call onRefreshComplete, so it is called here to stop the loading
                // animation.
                if (!TextUtils.isEmpty(mNextPageToken)) {
                    getTopChartList();
                } else {
                    Utils.toastMessage(getActivity(), R.string.gompod_channel_toplist_max);
                    mListView.onRefreshComplete();
                }
            }
        });

        registerForContextMenu(mListView.getRefreshableView());
        setPullLabels();
    }

    private void setPullLabels() {
        final ILoadingLayout endLabels = mListView.getLoadingLayoutProxy();
        String pullLabel = getString(R.string.common_text_overflow);

        // The pull and release states show the same text.
        endLabels.setLastUpdatedLabel(null);
        endLabels.setPullLabel(pullLabel);
        endLabels.setReleaseLabel(pullLabel);
    }


    /**
     * show or hide progress
     *
     * @param show progress show or hide flag
     */
    private void showLoadingView(boolean show) {
        // Three states: progress only while loading; the list if any videos are held; otherwise
        // the empty view.
        if (show) {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        } else if (mYTVideoLists.size() > 0) {
            mListView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * load youtube top played list info
     */
    private void getTopChartList() {

        // Sends the current token; it is null on the first call. Each call adds a page to the
        // items already held rather than replacing them.
        YoutubeManager.getInstance().getTopChartLists(mNextPageToken, new YoutubeManager.OnListener() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onPrepared(String nextPageToken, ArrayList<YTVideo> ytVideos) {

                // Ends the pull animation before the mode is changed, whatever token comes back.
                mListView.onRefreshComplete();
                mNextPageToken = nextPageToken;
                // An empty token means the last page was reached, so pulling is turned off and the
                // end of the list no longer loads more.
                if (TextUtils.isEmpty(nextPageToken))
                {
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                else
                {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

                // Only non-empty pages are added; if the first page is empty, the list stays empty
                // and showLoadingView(false) shows the empty view.
                if(ytVideos.size()>0){
                    mYTVideoLists.addAll(ytVideos);
                }

                YoutubeUtils.prettyPrint(mYTVideoLists.size(), ytVideos.size(), mYTVideoLists.iterator(), null);
                mAdapter.notifyDataSetChanged();
                showLoadingView(false);
            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogManager.i(TAG, "setUserVisibleHint:" + isVisibleToUser);
        // mAdapter is null until the view is created. Rebinding the rows makes getView read each
        // favorite state again when the page becomes visible.
        if (isVisibleToUser) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

            // A screen-view event is sent every time the page becomes visible.
            GATracker.getInstance().sendScreen("streaming_music_popular");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
