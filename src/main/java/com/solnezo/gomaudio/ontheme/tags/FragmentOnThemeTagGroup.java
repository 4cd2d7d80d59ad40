/*
 * Shows the themes that share one tag inside a plain list. The tag comes from the fragment
 * arguments, a message posted in onCreate leads to handleMessage, which shows the spinner and
 * calls loadData, and the asynchronous Retrofit callback refills mItems before completeLoadData
 * switches the list, the empty view and the spinner. mItems is the same list object given to
 * OnThemeTagGroupAdapter, so a refresh needs only notifyDataSetChanged and no new adapter. The
 * view fields are set in initializedViews and read by the callbacks, so those callbacks expect
 * onCreateView to have run first.
 */
package com.solnezo.gomaudio.ontheme.tags;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultArray;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.WeakHandler2;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnThemeTagGroup extends Fragment {
    private static final String TAG = "FragmentOnThemeTagGroup";

    /**
     * Backing list shared by reference with mAdapter; it is only cleared and refilled in place,
     * never reassigned, so the adapter always sees current data.
     */
    private ArrayList<OnThemeRetrofitData> mItems = new ArrayList<>();
    private OnThemeTagGroupAdapter mAdapter;

    private View mEmptyView;
    private ListView mListView;
    private ProgressBar mProgressLoading;
    private AudioServiceInterface mInterface;
    /**
     * Tag whose themes are listed; loadData dereferences it, so the fragment needs arguments
     * holding it under ARG_DATA.
     */
    private OnThemeRetrofitTag mTag;

    public static FragmentOnThemeTagGroup newInstance(Bundle args) {
        FragmentOnThemeTagGroup fragment = new FragmentOnThemeTagGroup();
        fragment.setArguments(args);
        return fragment;
    }

    private final WeakHandler2<FragmentOnThemeTagGroup> mHandler = new WeakHandler2<>(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        
        if(getArguments() != null) {
            mTag = getArguments().getParcelable("ARG_DATA");
        }
        
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        
        // The load is posted instead of run inline; handleMessage ignores the message contents and
        // starts the request.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_ontheme_tag_group, null);
        
        initializedViews(view);

        return view;
    }
    
    private void initializedViews(View view) {
        mListView = view.findViewById(R.id.playList);
        mEmptyView = view.findViewById(android.R.id.empty);
        mProgressLoading = view.findViewById(R.id.progress_bar);

        // Bottom padding of one action bar height plus 19 dp in pixels, with clipping off, lets
        // the last rows scroll up into the padded strip instead of being cut off at its edge.
        final int paddingBottom = (int) (BaseActivity.getActionBarSize(getContext()) + DisplayUtil.getDimensionToPixel(getContext(), 19.0F));
        mListView.setPadding(0,0,0,paddingBottom);
        mListView.setClipToPadding(false);
        
        mAdapter = new OnThemeTagGroupAdapter(getContext(), R.layout.g20_listitem_ontheme_music, mItems);
        // The adapter needs the activity and fragment manager for its artwork click, which shows a
        // loading dialog and may open the player.
        mAdapter.setActivity(getActivity());
        mAdapter.setParentFragmentManager(getParentFragmentManager());
        
        mListView.setAdapter(mAdapter);
    }
    
    private void loadData() {
        LogManager.d(TAG, "loadData");
        // The request runs asynchronously; both callbacks end in completeLoadData, so the spinner
        // is hidden whether the call succeeds or fails.
        OnThemeRetrofitClient.getInstance().getService().getThemeNews(0, 100, mTag.tag).enqueue(new Callback<OnThemeRetrofitResultArray>() {
            @Override
            public void onResponse(Call<OnThemeRetrofitResultArray> call, Response<OnThemeRetrofitResultArray> response) {
                // Clearing before the body check means a response without body or data leaves the
                // list empty and the empty view shown, while onFailure does not clear, so earlier
                // items stay.
                mItems.clear();
                if(response.body() != null && response.body().getData() != null) {
                    LogManager.d(TAG, "onResponse");
                    final OnThemeRetrofitResultArray body = response.body();
                    mItems.addAll(body.getData());
                } else {
                    LogManager.e(TAG, "onResponse:" + response);
                }
                completeLoadData();
            }

            @Override
            public void onFailure(Call<OnThemeRetrofitResultArray> call, Throwable t) {
                LogManager.e(TAG, "onFailure:" + t);
                completeLoadData();
            }
        });
    }
    
    private void completeLoadData() {
        if(mItems.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        
        mProgressLoading.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the spinner and hides the empty view while the request runs; the list stays visible
     * only if it already holds items, as on a repeat load.
     */
    public void handleMessage(Message msg) {
        if(mItems.isEmpty()) {
            mListView.setVisibility(View.GONE);
        } else {
            mListView.setVisibility(View.VISIBLE);
        }
        mProgressLoading.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        loadData();
    }
}
