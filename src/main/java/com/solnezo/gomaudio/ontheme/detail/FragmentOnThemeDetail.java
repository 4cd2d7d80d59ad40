/*
 * Shows one theme's track list: the theme item from the arguments fills a list header with
 * artwork, title, count, clickable tags and a favorite button, while the tracks are fetched over
 * the network and fed to the adapter through the shared mItems list. Loading starts from a message
 * posted in onCreate, whose handler shows the progress bar and calls loadData; the Retrofit
 * callback fills mItems and completeLoadData switches between list and empty view. A tap plays the
 * list from that track, and action mode turns taps into selection, with command buttons to play
 * the selected tracks or cancel. The favorite button adds or removes the theme locally and, when a
 * user id is stored, on the server.
 */
package com.solnezo.gomaudio.ontheme.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AbsActionModeFragmentCompat;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitChild;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitGroupCodes;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResult;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler2;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentOnThemeDetail extends AbsActionModeFragmentCompat
    implements View.OnClickListener, AudioServiceInterface.MediaStateListener {
    private static final String TAG = "FragmentOnThemeDetail";
    private static final int ID_COMMAND_PLAY = 100;
    private static final int ID_COMMAND_CANCEL = 101;
    private OnThemeRetrofitData mGroupData;
    /**
     * Backing list handed to the adapter; ArrayAdapter keeps this list by reference, so clearing
     * or filling it here and then calling notifyDataSetChanged changes the rows.
     */
    private ArrayList<OnThemeRetrofitChild> mItems = new ArrayList<>();
    private OnThemeDetailAdapter mAdapter;
    private AudioServiceInterface mInterface;
    private View mEmptyView;
    private View mHeaderView;
    private boolean isFavorite;
    private ImageButton mBtnFavorite;
    private ProgressBar mProgressLoading;
    private ListView mListView;
    /**
     * Receives the empty message posted in onCreate, which starts the loading path in
     * handleMessage.
     */
    private final WeakHandler2<FragmentOnThemeDetail> mHandler = new WeakHandler2<>(this);

    public static FragmentOnThemeDetail newInstance(Bundle bundle) {
        FragmentOnThemeDetail fragment = new FragmentOnThemeDetail();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mGroupData = getArguments().getParcelable(ActivityOnThemeDetail.ARG_DATA);
        }
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        // handleMessage uses mListView, mEmptyView and mProgressLoading, which are only assigned
        // in onCreateView, so loading must not run before those views exist.
        mHandler.sendEmptyMessage(0);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_ontheme_detail, null);
        initializedViews(view);
        LinearLayout commandbarLayout = view.findViewById(R.id.ll_gd_commandbar);
        setCommandBarLayout(commandbarLayout);
        initializeCommandButton();
        return view;
    }

    @Override public void onCreateOptionsMenu(@SuppressLint("UnknownNullness") Menu menu,
        @SuppressLint("UnknownNullness") MenuInflater inflater) {
        inflater.inflate(R.menu.menu_select, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@SuppressLint("UnknownNullness") MenuItem item) {
        if (item.getItemId() == R.id.action_select) {
            startActionMode();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onResume() {
        super.onResume();
        // Listens only while resumed; onPlayStateChanged redraws rows so the now-playing indicator
        // follows playback.
        mInterface.addMediaStateListener(this);
    }

    @Override public void onPause() {
        super.onPause();
        mInterface.removeMediaStateListener(this);
    }

    private void initializedViews(View rootView) {
        mEmptyView = rootView.findViewById(android.R.id.empty);
        mProgressLoading = rootView.findViewById(R.id.progress_bar);
        mListView = rootView.findViewById(R.id.playList);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
                // In action mode the header has been removed in onCreateActionMode, so position
                // maps straight to the adapter item.
                if (isActionMode()) {
                    // toggle selected state.
                    mAdapter.getItem(position).setSelected(
                        !mAdapter.getItem(position).isSelected());
                    mAdapter.notifyDataSetChanged();

                    updateActionModeTitle();
                    updateActionModeToggleButton();
                    updateActionModeCommandButton();
                } else {
                    // the header view sits at position 0 outside of action mode
                    if (position < 1) {
                        return;
                    }
                    // Position 0 is ignored and other positions shift down by one: tapping
                    // position 3 plays mItems starting at index 2.
                    LogManager.d(TAG, mAdapter.getItem(position - 1).getMusic_name());
                    OnThemeUtils.playGroupCodePosition(getContext(),
                        GomAudioApplication.getInstance().getServiceInterface(), mItems,
                        position - 1);
                }
            }
        });

        // The adapter shares mItems, which stays empty until loadData gets an answer.
        mAdapter = new OnThemeDetailAdapter(getContext(), R.layout.g20_listitem_ontheme_music,
            mItems);
        mListView.setAdapter(mAdapter);
        // The header is added after setAdapter; it is removed when action mode starts and added
        // back when it ends.
        createHeaderView();
    }

    private void createHeaderView() {
        mHeaderView =
            LayoutInflater.from(getContext()).inflate(R.layout.g20_listitem_ontheme_detail_header,
                null);
        ImageView artwork = mHeaderView.findViewById(R.id.img_artwork);
        mBtnFavorite = mHeaderView.findViewById(R.id.btn_favorite);
        TextView txtTitle = mHeaderView.findViewById(R.id.txt_title);
        TextView txtCount = mHeaderView.findViewById(R.id.txt_count);
        LinearLayout llTagLayout = mHeaderView.findViewById(R.id.lin_itemLayoutTags);

        mBtnFavorite.setOnClickListener(this);

        // Artwork loads asynchronously, resized to 230 by 230 pixels, with the same drawable shown
        // while loading and on error.
        GomAudioApplication.getInstance()
            .getPicasso()
            .load(mGroupData.getImage())
            .resize(230, 230)
            .error(R.drawable.img_no_large1)
            .placeholder(R.drawable.img_no_large1)
            .into(artwork);
        txtTitle.setText(mGroupData.getTitle());
        // The count comes from the theme item, not from the loaded tracks, so it appears before
        // loading finishes.
        txtCount.setText(mGroupData.getChild_cnt() + "곡");

        // One rounded tag chip is built per tag and added to llTagLayout, with sizes passed
        // through DisplayUtil.getDimensionToPixel.
        for (int i = 0; i < mGroupData.getAllTags().size(); i++) {
            LinearLayout.LayoutParams tagParam =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtil.getDimensionToPixel(Objects.requireNonNull(getContext()), 25));
            TextView tagTextView = new TextView(getContext());
            tagParam.rightMargin = DisplayUtil.getDimensionToPixel(getContext(), 7.5f);
            tagTextView.setMinWidth(DisplayUtil.getDimensionToPixel(getContext(), 45));
            tagTextView.setText(Utils.getEllipsize(5,
                "#" + mGroupData.getAllTags().get(i).tag + ""));
            // The tag object is stored on the view so the click handler can hand the tapped view
            // itself to Utils.startTagGroupActivity.
            tagTextView.setTag(mGroupData.getAllTags().get(i));
            int padding = DisplayUtil.getDimensionToPixel(getContext(), 13);
            tagTextView.setPadding(padding, 0, padding, 0);
            tagTextView.setGravity(Gravity.CENTER);
            tagTextView.setBackgroundResource(R.drawable.bg_rounded_white_45_stroke_ripple);
            tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
            tagTextView.setTextColor(Color.BLACK);
            tagTextView.setLayoutParams(tagParam);

            tagTextView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    Utils.startTagGroupActivity(getContext(), view);
                }
            });

            llTagLayout.addView(tagTextView);
        }

        mListView.addHeaderView(mHeaderView);
        // Sets the button's selected state from the stored favorites; onClick later reads that
        // state to choose add or remove.
        updateFavorite();
    }

    private void initializeCommandButton() {
        removeAllCommandButton();
        addCommandButton(
            newCommandButton(ID_COMMAND_CANCEL, getString(R.string.common_text_cancel),
                R.drawable.g20_command_button_text_selector,
                R.drawable.background_command_button));
        addCommandButton(
            newCommandButton(ID_COMMAND_PLAY, getString(R.string.common_text_menu_long_play),
                R.drawable.g20_command_button_text_selector,
                R.drawable.background_command_button));
    }

    /**
     * Fetches tracks for the theme's group code; Retrofit's enqueue runs the request off the main
     * thread and on Android delivers the callback on the main thread, where the views are updated.
     */
    private void loadData() {
        LogManager.d("FragmentOnThemeDetail", "loadData");
        OnThemeRetrofitClient.getInstance()
            .getService()
            .getThemeDetails(mGroupData.getGroup_code())
            .enqueue(new Callback<OnThemeRetrofitResult>() {
                @Override public void onResponse(Call<OnThemeRetrofitResult> call,
                    Response<OnThemeRetrofitResult> response) {
                    // Cleared before the body check, so a response with no body or no data leaves
                    // no old tracks and ends on the empty view.
                    mItems.clear();
                    if (response.body() != null && response.body().getData() != null) {
                        LogManager.d(TAG, "onResponse");
                        OnThemeRetrofitData result = response.body().getData();
                        mItems.addAll(result.getChild());
                    } else {
                        LogManager.e(TAG, "onResponse:" + response);
                    }
                    completeLoadData();
                }

                @Override
                public void onFailure(Call<OnThemeRetrofitResult> call, Throwable throwable) {
                    LogManager.e(TAG, "onFailure:" + throwable);
                    // onFailure leaves mItems as it was; on a first load that list is empty, which
                    // gives the empty view.
                    completeLoadData();
                }
            });
    }

    /**
     * Both outcomes of loadData end here: an empty mItems shows mEmptyView and hides the list,
     * otherwise the reverse, and the spinner is hidden in both cases.
     */
    private void completeLoadData() {
        if (mItems.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }

        mProgressLoading.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void updateActionModeTitle() {
        if (!isActionMode()) {
            return;
        }

        // With 3 items checked the title is 3 followed by the selected-display string; with none
        // it falls back to the all-list title.
        if (mAdapter.getCheckedCount() > 0) {
            setActionModeTitle(
                mAdapter.getCheckedCount() + getString(R.string.action_edit_selected_display));
        } else {
            setActionModeTitle(getString(R.string.actionbar_title_list_all));
        }
    }

    private void updateActionModeToggleButton() {
        // isAllChecked returns true for an empty list, so with no tracks the checked image shows.
        if (mAdapter.isAllChecked()) {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_s_n);
        } else {
            setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        }
    }

    private void updateActionModeCommandButton() {
        if (mAdapter.getCheckedCount() > 0) {
            setCommandButtonEnabled(true);
        } else {
            setCommandButtonEnabled(false);
        }
    }

    /**
     * Selects every item unless all are already selected, in which case it clears them: with 5
     * items and 3 selected, 3 differs from 5, so all 5 become selected; pressing again finds 5 of
     * 5 and clears them all. On an empty list nothing changes.
     */
    private void toggleSelect() {
        int totalCount = mAdapter.getCount();
        int checkedCount = 0;
        for (int i = 0; i < totalCount; ++i) {
            if (mAdapter.getItem(i).isSelected()) {
                checkedCount++;
            }
        }
        for (int i = 0; i < totalCount; ++i) {
            mAdapter.getItem(i).setSelected(totalCount != checkedCount);
        }
        mAdapter.notifyDataSetChanged();
        updateActionModeTitle();
        updateActionModeToggleButton();
        updateActionModeCommandButton();
    }

    @Override public boolean onActionItemClicked(@SuppressLint("UnknownNullness") ActionMode mode,
        @SuppressLint("UnknownNullness") MenuItem item) {
        if (item.getItemId() == R.id.action_close) {
            finishActionMode();
            return true;
        }
        return false;
    }

    @Override public boolean onCreateActionMode(@SuppressLint("UnknownNullness") ActionMode mode,
        @SuppressLint("UnknownNullness") Menu menu) {
        // Removing the header makes list positions equal adapter indexes, and setActionMode(true)
        // shows the checkboxes with every item cleared.
        mode.getMenuInflater().inflate(R.menu.menu_actionmode_close, menu);
        setActionModeTitle(getString(R.string.actionbar_title_list_all));
        mListView.removeHeaderView(mHeaderView);
        mAdapter.setActionMode(true);
        // Nothing is selected yet, so this disables the command buttons.
        updateActionModeCommandButton();
        LogManager.d(TAG, "onCreateActionMode");
        return true;
    }

    @Override
    public void onDestroyActionMode(@SuppressLint("UnknownNullness") ActionMode mode) {
        // Resets the toggle image, restores the header and hides the checkboxes;
        // setActionMode(false) also clears every selection.
        setDoneButtonImageResource(R.drawable.btn_w_checkbox_n);
        mListView.addHeaderView(mHeaderView);
        mAdapter.setActionMode(false);
        LogManager.e(TAG, "onDestroyActionMode");
    }

    @Override public boolean onPrepareActionMode(@SuppressLint("UnknownNullness") ActionMode mode,
        @SuppressLint("UnknownNullness") Menu menu) {
        setActionModeTitle(R.string.actionbar_title_list_all);
        updateActionModeCommandButton();
        return true;
    }

    @Override public void onCommandButtonClicked(int commandId) {
        if (commandId == ID_COMMAND_CANCEL) {
            finishActionMode();
        } else if (commandId == ID_COMMAND_PLAY) {
            // getSelectedItems keeps list order, so playback starts at the first selected track.
            final ArrayList<OnThemeRetrofitChild> list = mAdapter.getSelectedItems();
            OnThemeUtils.playGroupCodePosition(getContext(), mInterface, list, 0);
            // Ending action mode after starting playback clears the selection and brings the
            // header back.
            finishActionMode();
        }
    }

    /**
     * The action-mode done button selects or clears everything through toggleSelect.
     */
    @Override public View.OnClickListener getDoneButtonListener() {
        return new View.OnClickListener() {
            @Override public void onClick(View view) {
                toggleSelect();
            }
        };
    }

    /**
     * Shows only the spinner while the request runs; completeLoadData later reveals either the
     * list or the empty view.
     */
    public void handleMessage(@SuppressLint("UnknownNullness") Message msg) {
        mListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        mProgressLoading.setVisibility(View.VISIBLE);
        loadData();
    }

    private void updateFavorite() {
        mBtnFavorite.setSelected(OnThemeUtils.isFavorite(getContext(), mGroupData));
    }

    private void removeFavorite() {
        // The local favorite list changes first; the server is called only when the stored user id
        // is above 0, and the button is refreshed after the server replies or at once otherwise.
        OnThemeUtils.removeFavoriteList(mContext, mGroupData);
        long userId = GomAudioPreferences.getGOMlabUserId(mContext);
        if (userId > 0) {
            OnThemeRetrofitClient.getInstance()
                .removeThemeFavorite(String.valueOf(userId), mGroupData.getGroup_code(),
                    getParentFragmentManager(), new OnThemeRetrofitClient.OnListener() {
                        @Override public void onResponse(boolean result) {
                            LogManager.d(TAG, "removeThemeFavorite onResponse success:" + result);
                            updateFavorite();
                        }
                    });
        } else {
            updateFavorite();
        }
    }

    private void addFavorite() {
        OnThemeUtils.addFavoriteList(getContext(), mGroupData);
        long userId = GomAudioPreferences.getGOMlabUserId(mContext);

        if (userId > 0) {
            OnThemeRetrofitGroupCodes item = new OnThemeRetrofitGroupCodes();
            item.setSOrder(1000);
            // The single group code is wrapped in a one-element array for
            // OnThemeUtils.getGroupCodes.
            item.setGroup_code(OnThemeUtils.getGroupCodes(new int[] { mGroupData.getGroup_code() }));
            OnThemeRetrofitClient.getInstance()
                .addThemeFavorite(String.valueOf(userId), item, getParentFragmentManager(),
                    new OnThemeRetrofitClient.OnListener() {
                        @Override public void onResponse(boolean result) {
                            LogManager.d(TAG, "addThemeFavorite onResponse success:" + result);
                            updateFavorite();
                        }
                    });
        } else {
            updateFavorite();
        }
    }

    @Override public void onClick(@SuppressLint("UnknownNullness") View view) {
        final int id = view.getId();
        if (id == R.id.btn_favorite) {
            // The selected state that updateFavorite set decides whether this tap removes or adds
            // the favorite.
            if (mBtnFavorite.isSelected()) {
                removeFavorite();
            } else {
                addFavorite();
            }
        }
    }

    @Override public void onPlayStateChanged() {
        // Redraws the rows so each one recomputes its now-playing indicator in getView.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override public void onMetaChanged() {

    }

    @Override public void onStreamBuffering() {

    }

    @Override public void onQueueChanged() {

    }

    @Override public void onShuffleChanged() {

    }

    @Override public void onRepeatModeChanged() {

    }

    @Override public void onQueueModified() {

    }
}
