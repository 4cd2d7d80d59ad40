/*
 * Runs a YouTube keyword search screen: a text field and button (or the keyboard's search key)
 * start a query, and results load page by page through YoutubeManager into a pull-to-refresh list.
 * search() resets the paging state (mBeforeKeyword, mNextPageToken), clears the adapter and asks
 * for a first page. Pulling up at the list bottom calls searchKeyword() again with the saved
 * token, and each response is appended. The overflow popup toggles a music-only filter or opens a
 * sort chooser; both choices are saved in preferences and force a fresh search. The last keyword
 * is also saved, and it is searched again when the activity is created if the network is up.
 */
package com.solnezo.gomaudio.youtube.search;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.appcompat.widget.PopupMenu;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.GATracker;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.youtube.FragmentYoutube;
import com.solnezo.gomaudio.youtube.YoutubeManager;
import com.solnezo.gomaudio.youtube.YoutubeUtils;
import com.solnezo.gomaudio.youtube.elements.YTVideo;
import com.solnezo.gomaudio.youtube.topchart.YoutubeAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the search button and its own editor-action listener for the
 * keyboard search key; both routes end in search(false).
 */
public class FragmentYoutubeSearch extends FragmentYoutube implements OnClickListener, OnEditorActionListener, Constants
{
    private static final String TAG = FragmentYoutubeSearch.class.getSimpleName();

    // Header view

    private EditText mEdtSearch;
    private ImageButton mBtnSearch;

    // List view

    private PullToRefreshListView mListView;
    private View mEmptyView;
    private TextView mTxtEmptyView;
    private ProgressBar mProgressView;

    /**
     * Passed to the adapter when it is built; searchKeyword() appends to this list directly and
     * then notifies the adapter, and showLoadingView() reads its size to choose between the list
     * and the empty view.
     */
    private ArrayList<YTVideo> mYTVideoLists = new ArrayList<YTVideo>();
    private YoutubeAdapter mAdapter;

    /**
     * Keyword of the last started query, used both to skip a repeated non-forced search and to
     * fetch later pages, so text edited in the field is not used until a new search starts.
     */
    private String mBeforeKeyword;
    /**
     * Null for a fresh query, then set from each response; an empty value means there are no more
     * pages.
     */
    private String mNextPageToken;

    /**
     * Loaded from preferences once in onCreate and inverted from the popup menu; it is passed with
     * every page request.
     */
    private boolean isMusicOnly;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        isMusicOnly = GomAudioPreferences.getYoutubeSearchMusicOnly(GomAudioApplication.getInstance());
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with no parent, so layout parameters on the layout's root element are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_youtube_search, null);
        initializedView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        String keyword = GomAudioPreferences
                .getYoutubeSearchLastKeyword(GomAudioApplication.getInstance());

        // mBeforeKeyword is still null here, so equalsIgnoreCase in search() is false and the
        // restored keyword is always searched.
        if (Utils.isNetworkAvailable(getActivity()) && !TextUtils.isEmpty(keyword))
        {
            mEdtSearch.setText(keyword);
            search(false);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflator = getActivity().getMenuInflater();
        inflator.inflate(R.menu.menu_longclick_mylist, menu);

        // Removes the playlist-editing actions from the shared menu; only play and
        // add-to-current-playlist are handled in onContextItemSelected.
        menu.removeItem(R.id.action_add_to_quickplay);
        menu.removeItem(R.id.action_remove_item);
        menu.removeItem(R.id.action_rename_mylist);
        menu.removeItem(R.id.action_hide);

        // List rows include header views, so the header count is subtracted to get an adapter
        // index; with one header, row 1 maps to item 0, and a negative result means a header was
        // long-pressed and gets no title.
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position
                - mListView.getRefreshableView().getHeaderViewsCount();

        if (position >= 0)
        {
            menu.setHeaderTitle(mAdapter.getItem(position).getTitle());
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        boolean isDone = false;

        // Context item selections can be delivered to every attached fragment, so only the visible
        // one handles them; any item id is consumed here once visible.
        if (getUserVisibleHint())
        {
            int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position
                    - mListView.getRefreshableView().getHeaderViewsCount();
            YTVideo ytVideo = mAdapter.getItem(position);

            switch (item.getItemId())
            {
                case R.id.action_play:
                {
                    playItem(ytVideo, true);
                    break;
                }

                case R.id.action_add_to_current_playlist:
                {
                    playItem(ytVideo, false);
                    break;
                }
            }
            isDone = true;
        }
        else
        {
            isDone = super.onContextItemSelected(item);
        }

        return isDone;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Clearing first keeps items inflated by other fragments from stacking with this menu.
        menu.clear();
        inflater.inflate(R.menu.menu_overflow, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Every options item opens this popup, whatever item was tapped, anchored to the
        // activity's more-actions view.
        View anchorView = getActivity().findViewById(R.id.action_more);

        PopupMenu popupMenu = new PopupMenu(getActivity(), anchorView);
        popupMenu.inflate(R.menu.g20_menu_youtube_search);
        popupMenu.getMenu().findItem(R.id.action_youtube_search_music_only).setChecked(isMusicOnly);

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                switch (item.getItemId())
                {
                    case R.id.action_sort:
                        sortItems();
                        break;

                    case R.id.action_youtube_search_music_only:
                    {
                        // PopupMenu does not toggle checkable items itself, so the state is
                        // inverted by hand, saved, and a forced search reloads results even for an
                        // unchanged keyword.
                        isMusicOnly = item.isChecked() == false;
                        item.setChecked(isMusicOnly);

                        GomAudioPreferences.setYoutubeSearchMusicOnly(
                                GomAudioApplication.getInstance(), isMusicOnly);
                        search(true);
                        break;
                    }
                }
                return false;
            }
        });
        popupMenu.show();

        return super.onOptionsItemSelected(item);
    }

    private void sortItems()
    {
        List<String> sortLists = new ArrayList<String>();
        sortLists.add(getString(R.string.youtube_search_menu_sort_relevance));
        sortLists.add(getString(R.string.youtube_search_menu_sort_upload_date));
        sortLists.add(getString(R.string.youtube_search_menu_sort_view_count));
        sortLists.add(getString(R.string.youtube_search_menu_sort_rating));

        // The saved sort value is an index into sortLists, so the order above must match what is
        // stored: 0 relevance, 1 upload date, 2 view count, 3 rating.
        final int sort = GomAudioPreferences
                .getYoutubeSearchSort(GomAudioApplication.getInstance());

        final FragmentDialogChooser chooserDialogFragment = FragmentDialogChooser.newInstance();
        chooserDialogFragment.setTitle(getString(R.string.common_text_sort));
        chooserDialogFragment.setNameListStr(sortLists);
        chooserDialogFragment.setCheckable(true, sort);
        chooserDialogFragment.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                chooserDialogFragment.dismissAllowingStateLoss();

                // Choosing the sort already in effect just closes the dialog; any other choice is
                // saved and the current keyword is searched again from the first page.
                if (sort != position)
                {
                    GomAudioPreferences.setYoutubeSearchSort(GomAudioApplication.getInstance(), position);
                    search(true);
                }
            }
        });
        chooserDialogFragment.show(getFragmentManager(), chooserDialogFragment.getClass().getSimpleName());
    }

    private void initializedView(View view)
    {
        // Initialized header view

        mEdtSearch = view.findViewById(R.id.edt_fragment_youtube_search);
        mBtnSearch = view.findViewById(R.id.btn_fragment_youtube_search);

        // Makes the keyboard show a search key, which arrives in onEditorAction as
        // IME_ACTION_SEARCH.
        mEdtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEdtSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        mEdtSearch.setOnEditorActionListener(this);
        mBtnSearch.setOnClickListener(this);

        // Initialized list view

        mListView = view.findViewById(R.id.list_fragment_youtube_search);
        mEmptyView = view.findViewById(R.id.lin_fragment_youtube_search_empty);
        mTxtEmptyView = view.findViewById(R.id.txt_fragment_youtube_search_empty);
        mProgressView = view.findViewById(R.id.pro_fragment_youtube_search);

        mAdapter = new YoutubeAdapter(getActivity(), 0, mYTVideoLists);
        mListView.setAdapter(mAdapter);

        // Only pulling up past the last row is enabled, and that gesture is used to load the next
        // page rather than to refresh.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Rows are ignored unless the base class's permissionCheck passes; the search
                // field also loses focus before playback starts.
                if (permissionCheck() == false)
                {
                    return;
                }
                else
                {
                    mEdtSearch.clearFocus();
                }

                // Same header offset as the context menu: the list position counts header views,
                // the adapter does not.
                int itemPosition = position
                        - mListView.getRefreshableView().getHeaderViewsCount();

                YTVideo ytVideo = mAdapter.getItem(itemPosition);
                playItem(ytVideo);
            }
        });

        mListView.getLoadingLayoutProxy().setHeaderTextColor(
                getResources().getColor(R.color.dim_gray_100_666666));
        mListView.getLoadingLayoutProxy().setLoadingDrawable(
                getResources().getDrawable(R.drawable.g20_progress_view_loading_indetermination));

        mListView.setOnPrePullEventListener(new PullToRefreshBase.OnPrePullEventListener<ListView>()
        {
            @Override
            public void onPrePullEvent(PullToRefreshBase<ListView> pullToRefreshBase, PullToRefreshBase.State state, PullToRefreshBase.Mode direction)
            {
                // Labels are reset each time a pull from the end starts, so the loading layout
                // always shows the same text.
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH || state == PullToRefreshBase.State.OVERSCROLLING)
                {
                    if (direction == PullToRefreshBase.Mode.PULL_FROM_END)
                    {
                        setPullLabels();
                    }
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

                // Continues the query with mBeforeKeyword and the stored token; with no token a
                // toast is shown and onRefreshComplete is called, otherwise the pull indicator
                // would stay in its refreshing state.
                if (!TextUtils.isEmpty(mNextPageToken))
                {
                    searchKeyword(mBeforeKeyword, false);
                }
                else
                {
                    Utils.toastMessage(getActivity(), R.string.gompod_channel_toplist_max);
                    mListView.onRefreshComplete();
                }
            }
        });

        // Registered a context menu to be shown for the given view.

        registerForContextMenu(mListView.getRefreshableView());

        // Before any search, the empty container is shown but its message stays invisible, so no
        // empty-result text appears; showLoadingView() makes it visible from the first search on.
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        mTxtEmptyView.setVisibility(View.INVISIBLE);
        mProgressView.setVisibility(View.GONE);

        setPullLabels();
    }

    private void setPullLabels()
    {
        ILoadingLayout loadingLayout = mListView.getLoadingLayoutProxy();

        String pullLabel = getString(R.string.common_text_overflow);
        // Pull and release labels use the same string, so the text does not change when the pull
        // passes the release point.
        String releaseLabel = getString(R.string.common_text_overflow);

        loadingLayout.setLastUpdatedLabel(null);
        loadingLayout.setPullLabel(pullLabel);
        loadingLayout.setReleaseLabel(releaseLabel);
    }

    /**
     * True hides the list and empty view and shows the progress bar; false shows the list if any
     * items were loaded, otherwise the empty view.
     */
    private void showLoadingView(boolean showLoading)
    {
        mTxtEmptyView.setVisibility(View.VISIBLE);

        if (showLoading)
        {
            mListView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);
            mProgressView.setVisibility(View.VISIBLE);
        }
        else
        {
            if (mYTVideoLists.size() > 0)
            {
                mListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mProgressView.setVisibility(View.GONE);
            }
            else
            {
                mListView.setVisibility(View.GONE);
                mEmptyView.setVisibility(View.VISIBLE);
                mProgressView.setVisibility(View.GONE);
            }
        }
    }

    private void searchKeyword(final String keyword, final boolean newQuery)
    {
        // Saved before the request is made, so the keyword is restored on the next launch even if
        // this request returns nothing.
        GomAudioPreferences.setYoutubeSearchLastKeyword(GomAudioApplication.getInstance(), keyword);
        YoutubeManager.getInstance().searchKeywordLists(keyword, mNextPageToken, isMusicOnly, new YoutubeManager.OnListener()
        {
            @Override
            public void onPrepare()
            {
                // Only a fresh query swaps in the full progress view; later pages keep the list
                // visible and rely on the pull indicator.
                if (newQuery)
                {
                    showLoadingView(true);
                }
            }

            @Override
            public void onPrepared(String nextPageToken, ArrayList<YTVideo> lists)
            {
                // Ends the pull animation whether the response came from a pull or from a fresh
                // query.
                mListView.onRefreshComplete();

                mNextPageToken = nextPageToken;
                // Pulling is turned off once no next-page token is returned, so the user cannot
                // ask for a page past the end.
                if (TextUtils.isEmpty(nextPageToken))
                {
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                else
                {
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

                if (lists.size() > 0)
                {
                    // Results are appended, so pages accumulate; search() clears the adapter
                    // before a fresh query, so old results are not mixed in.
                    mYTVideoLists.addAll(lists);
                }

                YoutubeUtils.prettyPrint(mYTVideoLists.size(), lists.size(),
                        mYTVideoLists.iterator(), keyword);
                mAdapter.notifyDataSetChanged();
                showLoadingView(false);
            }
        });
    }

    private void search(final boolean forceSearch)
    {
        if (Utils.isNetworkAvailable(getActivity()) == false)
        {
            Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
            return;
        }

        String keyword = mEdtSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword))
        {
            // A non-forced search of the same keyword, ignoring case, does nothing; for example
            // typing "Jazz" after "jazz" keeps the current results, while menu and sort changes
            // pass true.
            if (forceSearch == false && keyword.equalsIgnoreCase(mBeforeKeyword))
            {
                return;
            }

            // The token is cleared before the request so the first page is fetched rather than a
            // continuation of the old query.
            mNextPageToken = null;
            mBeforeKeyword = keyword;

            mAdapter.clear();
            mAdapter.notifyDataSetChanged();

            searchKeyword(keyword, true);
        }

        // Runs even when the keyword is empty, so the keyboard closes on every search attempt.
        hideKeyboard();
    }

    private void hideKeyboard()
    {
        // Guards against the fragment being detached or its view not yet being built, since this
        // also runs from setUserVisibleHint.
        if (getActivity() != null && mEdtSearch != null)
        {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            imm.hideSoftInputFromWindow(mEdtSearch.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_fragment_youtube_search:
                search(false);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        LogManager.i(TAG, "setUserVisibleHint:" + isVisibleToUser);

        // On becoming visible the adapter redraws and a screen view is sent to the tracker; when
        // hidden, the keyboard is closed so it does not carry over to another page.
        if (isVisibleToUser)
        {
            if (mAdapter != null)
            {
                mAdapter.notifyDataSetChanged();
            }

            GATracker.getInstance().sendScreen("streaming_music_search");
        }
        else
        {
            hideKeyboard();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        switch (actionId)
        {
            case EditorInfo.IME_ACTION_SEARCH:
            {
                search(false);
                // Returning true consumes the search key; any other action returns false so the
                // default editor handling applies.
                return true;
            }
        }
        return false;
    }
}
