/*
 * Shows the user's favorite themes from a local content-provider table in a drag-sortable list
 * ordered by play_order. On every resume, updateDatabaseLoader picks a path: with a positive user
 * id it posts HANDLER_FAVORITE_REQUEST, and handleMessage then fetches the server list, mergeData
 * reconciles it with the local table, and completeLoadData restarts the cursor loader; otherwise
 * the loader restarts at once. Loader callbacks swap the cursor into the adapter and toggle the
 * empty view. mLoaderManager is set in onActivityCreated and must exist before onResume uses it;
 * onDestroyView destroys the loader and cancels any pending request.
 */
package com.solnezo.gomaudio.ontheme.favorite;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitGroupCodes;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultArray;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler2;
import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleFloatViewManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnThemeFavorite extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    private static final String TAG = "FragmentOnThemeFavorite";

    /**
     * The two message codes are the only what values handleMessage acts on; any other message is
     * ignored.
     */
    private static final int LOADER_FOR_DATABASE = 1000;
    private static final int HANDLER_THEME_DETAIL = 2000;
    private static final int HANDLER_FAVORITE_REQUEST = 3000;

    private DragSortListView mListView;
    private OnThemeFavoriteCursorAdapter mAdapter;
    private LoaderManager mLoaderManager;
    private View mEmptyView;
    private ProgressBar mProgressLoading;

    private AudioServiceInterface mInterface;

    /**
     * Kept only so onDestroyView can cancel a request still in flight.
     */
    private Call<OnThemeRetrofitResultArray> mFavoriteCall;

    public FragmentOnThemeFavorite() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mInterface = GomAudioApplication.getInstance().getServiceInterface();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ontheme_favorite, container, false);

        initialized(v);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assigned here rather than in onCreateView, and read later by updateDatabaseLoader and
        // completeLoadData.
        mLoaderManager = LoaderManager.getInstance(this);

        LogManager.d(TAG, "onActivityCreated");

    }

    @Override
    public void onResume() {
        super.onResume();

        LogManager.d(TAG, "onResume");

        // Runs on every resume, so coming back to this screen re-syncs with the server or
        // re-queries the local table.
        updateDatabaseLoader();
    }

    @Override
    public void onPause() {
        super.onPause();

        LogManager.d(TAG, "onPause");
    }


    /**
     * 1. OnThemeFavoriteCursorAdapter 생성 및 연결
     * 2. DragSortListView 속성 및 Listener 처리
     */
    private void initialized(View v) {
        mListView = v.findViewById(R.id.draglistview);
        mEmptyView = v.findViewById(android.R.id.empty);
        mProgressLoading = v.findViewById(R.id.progress_bar);
        // The adapter starts without a cursor; onLoadFinished supplies one.
        mAdapter = new OnThemeFavoriteCursorAdapter(getActivity(), null);
        mListView.setAdapter(mAdapter);

        /* Apply a SimpleFloatViewManager. */
        mListView.setDragEnabled(true);
        mListView.setDragScrollProfile(ssProfile);
        SimpleFloatViewManager simpleFloatViewManager = new SimpleFloatViewManager(mListView);
        simpleFloatViewManager.setBackgroundColor(getResources().getColor(R.color.azure_100_f2fbfb));
        mListView.setFloatViewManager(simpleFloatViewManager);

        /* Attach listeners. */
        mListView.setOnItemClickListener(this);

        mAdapter.setListView(mListView);
        mAdapter.setParentFragmentManager(getParentFragmentManager());
        mAdapter.setActivity(getActivity());
    }

    /**
     * Returns 1.5 times its first argument, so a value of 2 yields 3 and the result grows linearly
     * with it.
     */
    private final DragSortListView.DragScrollProfile ssProfile =
            (position, weight) -> position * 1.5f;

    // * 1. 로그인 이면, Sync 전인 경우에는, Retrofit 요청(sync 모두 완료 한 후 db merge)
    private void updateDatabaseLoader() {
        long userId = GomAudioPreferences.getGOMlabUserId(getActivity());
        // A positive id counts as logged in; the return skips the direct restart because
        // completeLoadData restarts the loader once the request ends.
        if (userId > 0) {
            mHandler.sendEmptyMessage(HANDLER_FAVORITE_REQUEST);
            return;
        }

        /**
         * 2. 로그인 아니면, 그동안 저장된 데이터를 Loader 로 처리
         */
        mLoaderManager.restartLoader(LOADER_FOR_DATABASE, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(final int loaderId, final Bundle args) {
        // Reads every column and row of the favorite table, sorted by play_order ascending, so the
        // list follows the stored order.
        return new CursorLoader(
                getActivity(),
                GomAudioStore.OnTheme.Favorite.CONTENT_URI,
                null,
                null,
                null,
                "play_order ASC");
    }

    @Override
    public void onLoadFinished(final Loader<Cursor> loader, final Cursor c) {
        LogManager.d(TAG, "onLoadFinished:" + c.getCount());

        mAdapter.swapCursor(c);
        // The empty view is hidden first and shown again only when the query returned zero rows.
        mEmptyView.setVisibility(View.GONE);
        if (c.getCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(final Loader<Cursor> loader) {
        // Drops the adapter's reference before the loader releases the cursor.
        mAdapter.swapCursor(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogManager.d(TAG, "onItemClick:" + position);
        // The cursor is positioned on the clicked row, and OnThemeRetrofitData is built from that
        // row.
        Cursor c = (Cursor) mAdapter.getItem(position);

        OnThemeRetrofitData onThemeRetrofitData = new OnThemeRetrofitData(c);
        mHandler.sendMessage(Message.obtain(mHandler, HANDLER_THEME_DETAIL, onThemeRetrofitData));
    }

    /**
     * 1. 즐겨찾기 동기화 로딩 상태 보여줌
     * 2. UserId를 파라메터로 데이터를 요청
     * 3. 응답 결과에서 아이템 추가
     */
    private void loadHttpData() {
        // The dialog opens before the request; each callback path dismisses it, either directly
        // when the view is gone or through completeLoadData.
        LoadingDialog.showLoadDialog(getParentFragmentManager());

        long userId = GomAudioPreferences.getGOMlabUserId(getActivity());
        Call<OnThemeRetrofitResultArray> call = OnThemeRetrofitClient.getInstance().getService().getThemeFavorite(String.valueOf(userId));
        mFavoriteCall = call;
        call.enqueue(new Callback<OnThemeRetrofitResultArray>() {
            @Override
            public void onResponse(Call<OnThemeRetrofitResultArray> call, Response<OnThemeRetrofitResultArray> response) {
                LogManager.d(TAG, "onResponse:" + response);
                // A null view means the fragment's views are already destroyed, so only the dialog
                // is dismissed and no view or loader is touched.
                if (getView() == null) {
                    LoadingDialog.dismissLoadDialog();
                    return;
                }
                // A null body or null data skips the merge but still reloads whatever the local
                // table holds.
                if (response.body() != null && response.body().getData() != null) {
                    ArrayList<OnThemeRetrofitData> themeFavorite = response.body().getData();
                    mergeData(themeFavorite);
                }
                completeLoadData();
            }

            @Override
            public void onFailure(Call<OnThemeRetrofitResultArray> call, Throwable t) {
                LogManager.e(TAG, "onFailure:" + t);
                if (getView() == null) {
                    LoadingDialog.dismissLoadDialog();
                    return;
                }
                // A failed request leaves the local table unchanged and simply shows it.
                completeLoadData();
            }
        });
    }

    /**
     * 서버의 즐겨찾기 목록을 로컬 DB와 병합한다.
     */
    private void mergeData(ArrayList<OnThemeRetrofitData> serverData) {
        // 서버의 group_code 를 local db에 저장한다.
        if (GomAudioPreferences.getOnThemeFavoriteSynced(getActivity())) {
            // When the synced flag is set, the server list replaces the local table outright, with
            // no comparison.
            OnThemeUtils.removeFavoriteListAll(getActivity());
            for (OnThemeRetrofitData item : serverData) {
                OnThemeUtils.addFavoriteList(GomAudioApplication.getInstance(), item);
            }
            return;
        }

        long userId = GomAudioPreferences.getGOMlabUserId(getActivity());

        for (OnThemeRetrofitData item : serverData) {
            LogManager.i(TAG, "server group_code:" + item.getGroup_code());
        }

        /**
         * 1. local DB values
         */
        Cursor c = GomAudioApplication.getInstance().getContentResolver().query(GomAudioStore.OnTheme.Favorite.CONTENT_URI,
                null,
                null,
                null,
                "play_order ASC");

        // Collects group codes that exist locally but not on the server.
        ArrayList<Integer> mergeArrays = new ArrayList<>();

        // An empty local table skips reconciliation and goes to the else branch, which inserts
        // every server item.
        if (c.getCount() > 0) {
            int serverCount = serverData.size();
            boolean isMerge;

            // Each local row is checked against every server item, so the cost is local rows times
            // server items; for local codes 3, 5, 7 and server codes 5, 9, mergeArrays ends as [3,
            // 7].
            while (c.moveToNext()) {
                isMerge = false;
                int id = c.getInt(c.getColumnIndex("group_code"));
                LogManager.d(TAG, "local group_code:" + id);

                for (int i = 0; i < serverCount; i++) {
                    // 서버에 값이 존재함으로 merge 안함.
                    if (id == serverData.get(i).getGroup_code()) {
                        isMerge = true;
                        break;
                    }
                }
                // 서버에 값이 존재 하지 않음, local 만 존재함으로, merge
                if (!isMerge) {
                    mergeArrays.add(id);
                    LogManager.e(TAG, "=== merge group_code:" + id);
                }
            }

            // Every local code is also on the server, so the table is rebuilt from the server
            // list; for local 5 and server 5, 9 it ends with 5 and 9.
            if (mergeArrays.isEmpty()) {
                LogManager.d(TAG, "merge 할 값이 없으면, 서버의 값을 로컬 DB에 삽입한다.");

                OnThemeUtils.removeFavoriteListAll(getActivity());
                for (OnThemeRetrofitData item : serverData) {
                    OnThemeUtils.addFavoriteList(GomAudioApplication.getInstance(), item);
                }
            } else {
                // Converts the boxed list to an int array for OnThemeUtils.getGroupCodes.
                int length = mergeArrays.size();
                int[] array = new int[length];
                for (int i = 0; i < length; i++) {
                    array[i] = mergeArrays.get(i);
                }

                // 로컬 저장시 1000 부터 저장한다.
                OnThemeRetrofitGroupCodes onThemeRetrofitGroupCodes = new OnThemeRetrofitGroupCodes();
                onThemeRetrofitGroupCodes.setSOrder(1000);
                onThemeRetrofitGroupCodes.setGroup_code(OnThemeUtils.getGroupCodes(array));

                /**
                 * 2. local 에 저장된 데이터 중 server에도 없는 데이터를 즐겨찾기 요청
                 */
                OnThemeRetrofitClient.getInstance().addThemeFavorite(String.valueOf(userId), onThemeRetrofitGroupCodes, getParentFragmentManager(), new OnThemeRetrofitClient.OnListener() {
                    @Override
                    public void onResponse(boolean response) {
                        LogManager.d(TAG, "group_code 값이 저장 되어있으면 해당 값을 서버에 전달하여 저장한다. onResponse:" + response);
                    }
                });

                LogManager.d(TAG, "group_code 값이 저장 되어있으면 해당 값을 서버에 전달하여 저장한다.");
            }
        } else {
            /**
             * 3. local Db 값이 없으면, server의 값을 local db 에 저장한다.
             */
            LogManager.d(TAG, "3. 로컬 DB 값이 없으면, 서버의 값을 로컬 DB에 저장한다.");
            for (OnThemeRetrofitData item : serverData) {
                OnThemeUtils.addFavoriteList(GomAudioApplication.getInstance(), item);
            }
        }
        // The synced branch returns before the query, so every cursor opened here reaches this
        // close.
        c.close();
    }

    /**
     * 데이터 등록 및 삭제 후 로컬 db에 동기화 한다.
     */
    private void completeLoadData() {
        /**
         * 1. 로컬 DB에 반영
         */
        mProgressLoading.setVisibility(View.GONE);
        // restartLoader rather than initLoader forces a fresh query that sees rows mergeData just
        // wrote; the qualified this is needed because this runs from inside the anonymous Retrofit
        // callback.
        mLoaderManager.restartLoader(LOADER_FOR_DATABASE, null, FragmentOnThemeFavorite.this);

        LoadingDialog.dismissLoadDialog();
    }

    /**
     * Built with this fragment; updateDatabaseLoader and onItemClick post their codes to it.
     */
    private final WeakHandler2<FragmentOnThemeFavorite> mHandler = new WeakHandler2<>(this);

    public void handleMessage(Message msg) {
        if (msg.what == HANDLER_FAVORITE_REQUEST) {
            // Both views are hidden until completeLoadData and onLoadFinished decide what to show.
            mProgressLoading.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.GONE);

            // Offline, a toast is shown and completeLoadData displays the local table without
            // contacting the server.
            if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
                Toast.makeText(GomAudioApplication.getInstance(), GomAudioApplication.getInstance().getResources().getString(R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
                completeLoadData();
            } else {
                loadHttpData();
            }
        } else if (msg.what == HANDLER_THEME_DETAIL) {
            // msg.obj carries the row data built in onItemClick.
            OnThemeRetrofitData onThemeRetrofitData = (OnThemeRetrofitData) msg.obj;
            Utils.startThemeDetailActivity(getContext(), onThemeRetrofitData);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogManager.e(TAG, "onDestroyView");
        // Stops the loader so no further cursor is delivered to the destroyed views.
        LoaderManager.getInstance(this).destroyLoader(LOADER_FOR_DATABASE);
        if (mFavoriteCall != null) {
            // Retrofit reports a cancelled call through onFailure; the getView null check there
            // handles that late callback.
            mFavoriteCall.cancel();
            mFavoriteCall = null;
        }
    }
}
