/*
 * Shows the current track's synced lyrics and highlights and centres the line that matches the
 * playback position. It also lets the user search for lyrics, switch between them, recommend,
 * report, map or edit them, and control playback. Lyric data lives in the shared
 * SyncLyricsManager; setSyncLyrics, or the callback of requestSyncLyrics, copies it into
 * GOMLyricsAdapter. Service callbacks start or stop a 500 ms polling runnable on a WeakHandler.
 * Recommend, report and editor actions first pass a login check, and their successful server
 * results reload lyrics through the service. On a configuration change, changeOrientation inflates
 * the other layout into the existing root view.
 */
package com.solnezo.gomaudio.player2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.dialog.FragmentDialogReport;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.displayer.BlurTransformation;
import com.solnezo.gomaudio.editlyrics.ActivityEditorSyncLyrics;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabMain;
import com.solnezo.gomaudio.gomlab.network.GOMLabUtils;
import com.solnezo.gomaudio.gomlab.network.OnGOMLabResponse;
import com.solnezo.gomaudio.popup.PopupSyncLyricsSearchResult;
import com.solnezo.gomaudio.popup.PopupWindowMenuListener;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.synclyrics.GOMLyricsAdapter;
import com.solnezo.gomaudio.synclyrics.GOMLyricsLoader;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkMapping;
import com.solnezo.gomaudio.synclyrics.element.SinkRecommend;
import com.solnezo.gomaudio.synclyrics.element.SinkReport;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ShapeDrawableFactory;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler;
import com.solnezo.gomaudio.view.CustomSearchView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentSyncLyrics2 extends Fragment implements View.OnClickListener, Constants,
		AudioServiceInterface.MediaStateListener, View.OnTouchListener {

	private static String TAG = FragmentSyncLyrics2.class.getSimpleName();

	/**
	 * Delay in milliseconds after a user scroll settles before auto-centering on the sung line may
	 * resume; mSyncEnsureRunnable uses it to clear mListInScroll.
	 */
	public static final int DELAY_FOR_CURRENT_POSITION = 3000;

	/**
	 * Multiplier for each font-size step. From DEFAULT_LYRIC_SIZE the cycle is 14 to 16.8 to 20.16
	 * and then back to 14.
	 */
	public static final float EXTEND_RATE = 1.2f;

    public static final float DEFAULT_LYRIC_SIZE = 14.0f;

	private boolean isBlackColor;

	private AudioServiceInterface mInterface;
	private WeakHandler mHandler;
	private PositionCheckRunnable mPositionCheckRunnable = null;
	private SeekingRunnable mSeekingRunnable = new SeekingRunnable();
	/**
	 * Adapter index of the last highlighted line, or -1 when nothing has been highlighted since
	 * polling last stopped. setCurrentSyncPosition compares against it so the list does not scroll
	 * again on every tick.
	 */
	private int mPreviousPosition = -1;
	/**
	 * Set when the user scrolls. While it is set, ensureVisible leaves the list alone if the
	 * target row is already on screen. It is cleared after the next real scroll.
	 */
	private boolean mPreventEnsureVisible;
	private View mRootView;
	private View mBodyView;
	private LinearLayout mLinContentBody;
	private ListView mListView;
	private TextView mEmptyView;
	private View mProgressContainer;
	private View mListContainer;
	private View mContentsContainer;
	/**
	 * True while the lyric list is shown rather than the progress view. Most lyric buttons in
	 * onClick, and double-tap seeking, are ignored while it is false.
	 */
	private boolean mListShown;
	/**
	 * True while the user is touching or flinging the list. It stays true until 3 s after
	 * scrolling goes idle, and blocks auto-centering while set.
	 */
	private boolean mListInScroll;
	private View mDimView;
	private View mDividerView;
	private TextView mTxtTitleAndArtist;
	private ImageView mImgAlbumArt;
	private View mImgAlbumArtGradient;
	private View mImgAlbumArtSolid;
	/**
	 * Last accent colour painted onto the album-art gradient and solid views. It is compared in
	 * changeBlackWhiteColor so unchanged colours are not repainted.
	 */
	private int mColor;
	private boolean useDefaultPlayerTheme;
	private ImageButton mBtnSearch;
	private ImageButton mBtnClose;
	private TextView mTxtLyricsWriter;
	private TextView mTxtLyricsWriterCount;
	private ImageButton mBtnLyricsRecommend;
	private View mRecommendEditorDividerView;
    private View mRecommendEditorDividerView2;
	private ImageButton mBtnLyricsEditor;
	private ImageButton mBtnLyricsRefresh;
	private ImageButton mBtnLyricsNext;
	private ImageButton mBtnLyricsPrev;
	private TextView mTxtSyncEditInduction;
	private ImageButton mBtnLyricsReport;
	private ImageButton mBtnLyricsFontSize;
	private ImageButton mBtnLyricsTranslate;
	private ImageButton mBtnPlayPause;
	private ImageButton mBtnPrev;
	private ImageButton mBtnNext;
	private Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
	private BlurTransformation mBlurTransformation;
	private GOMLyricsAdapter mLyricsAdapter;

	private boolean mIsPlaying;
	private long mAlbumId;
	private String mTitle;
	private String mArtist;
	private String mMediaPath;

	private GestureDetector mGestureDetector;
	private CustomSearchView mSearchView;
	private PopupSyncLyricsSearchResult mPopup;

	private SyncLyricsManager mSyncManager;
	private Lyrics mLyrics;
	/**
	 * Set when the track changes while the fragment is hidden. In that state onHiddenChanged does
	 * not restart polling, because the old lyrics no longer match the track. It is cleared once
	 * new lyrics are applied.
	 */
	private boolean mPendingRequest;

	public FragmentSyncLyrics2() {

	}


	/**
	 * Applies the light or dark foreground set. isBlackColor true selects white icons and text for
	 * a dark backdrop. displayType 1 gives true with a black dim layer, 0 gives true with a
	 * transparent dim layer, and any other value gives false with a white dim layer. Views must
	 * already be bound by initializedView. The accent colour is applied only when the player uses
	 * a custom theme and the colour differs from mColor.
	 */
	public void changeBlackWhiteColor(int displayType, int color) {
		if(displayType == 1){
			isBlackColor= true;
		}else{
			isBlackColor = false;
		}

		if(displayType == 0){
			isBlackColor = true;
			mDimView.setBackgroundColor(Color.TRANSPARENT);
		} else{
			// Alpha 값이 있는 background 적용
			mDimView.setBackgroundColor(getResources().getColor(isBlackColor? R.color.black_20_51000000 : R.color.white_20_51ffffff));
		}

		mBtnSearch.setImageResource(isBlackColor ? R.drawable.g20_btn_search_white : R.drawable.g20_btn_search_black);
		mBtnClose.setImageResource(isBlackColor ? R.drawable.g20_btn_close_white : R.drawable.g20_btn_close_black);
		mBtnLyricsNext.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_next_white : R.drawable.g20_btn_sync_lyrics_next_black);
		mBtnLyricsPrev.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_prev_white : R.drawable.g20_btn_sync_lyrics_prev_black);
		mBtnLyricsRecommend.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_favorite_white : R.drawable.g20_btn_sync_lyrics_favorite_black);
		mBtnLyricsEditor.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_editor_white : R.drawable.g20_btn_sync_lyrics_editor_black);
		mBtnLyricsRefresh.setImageResource(isBlackColor ? R.drawable.g20_btn_refresh_white : R.drawable.g20_btn_refresh_black);
		mBtnLyricsReport.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_report_white : R.drawable.g20_btn_sync_lyrics_report_black);
		setLyricsFontSize();
		setLyricsTranslate();

		mDividerView.setBackgroundColor(getResources().getColor(isBlackColor ? R.color.white_10_1affffff : R.color.black_10_1a000000));
		mRecommendEditorDividerView.setBackgroundColor(getResources().getColor(isBlackColor ? R.color.white_30_4bffffff : R.color.black_30_4b000000));
		mRecommendEditorDividerView2.setBackgroundColor(getResources().getColor(isBlackColor ? R.color.white_30_4bffffff : R.color.black_30_4b000000));
		mLyricsAdapter.changeBlackWhiteColor(isBlackColor);

		mTxtLyricsWriter.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
		mTxtLyricsWriterCount.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
		mTxtTitleAndArtist.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
		mTxtSyncEditInduction.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
		mEmptyView.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));

		mSearchView.setBackgroundResource(isBlackColor ? R.drawable.frame_search : R.drawable.frame_black_search);
		mSearchView.setTextColor(getResources().getColor(isBlackColor ? R.color.white_100_ffffff : R.color.nero_100_222222));
		mSearchView.setHintTextColor(getResources().getColor(isBlackColor ? R.color.white_50_80ffffff : R.color.nero_50_80222222));
		mSearchView.setClearButtonImageResource(isBlackColor ? R.drawable.g20_btn_search_cancel_white : R.drawable.g20_btn_search_cancel_black);
		mSearchView.setSearchButtonImageResource(isBlackColor ? R.drawable.icon_search1 : R.drawable.icon_black_search1);
		mSearchView.setSearchHintIconEnabled(true);
		mSearchView.setUnderlineEnabled(false);

		// bottom Menu
		mBtnNext.setImageResource(isBlackColor ? R.drawable.g20_btn_next_white : R.drawable.g20_btn_next_black);
		mBtnPrev.setImageResource(isBlackColor ? R.drawable.g20_btn_prev_white : R.drawable.g20_btn_prev_black);
		// The play button icon follows mIsPlaying, so this method must run again after a
		// play-state change for the icon to stay correct.
		int playButtonImageId = 0;
		if(isBlackColor) {
			playButtonImageId = mIsPlaying ? R.drawable.g20_btn_pause_white: R.drawable.g20_btn_play_white;
		} else {
			playButtonImageId = mIsPlaying ? R.drawable.g20_btn_pause_black : R.drawable.g20_btn_play_black;
		}
		mBtnPlayPause.setImageResource(playButtonImageId);

		// Example: with a custom theme, calls with the colours 0xFF336699 and then 0xFF336699
		// repaint only once, because the second call matches mColor.
		if(!useDefaultPlayerTheme && mColor != color){
			mColor = color;
			mImgAlbumArtGradient.setBackground(ShapeDrawableFactory.createGradientDrawable(mColor));
			mImgAlbumArtSolid.setBackgroundColor(mColor);
		}
	}

	/**
	 * Runs before any view exists. It captures the service interface, which initializedView reads
	 * (isPlaying), and creates the adapter, handler and gesture detector that the view setup and
	 * the listeners depend on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInterface = ((GomAudioApplication) this.getActivity().getApplication()).getServiceInterface();
		mLyricsAdapter = new GOMLyricsAdapter(getActivity());
		mHandler = new WeakHandler();
		mBlurTransformation = new BlurTransformation(getContext(), 25, 2);
		mGestureDetector = new GestureDetector(getActivity(), new GestureListener());
		mSyncManager = SyncLyricsManager.getInstance();
	}

	/**
	 * Chooses the landscape or portrait layout from the current orientation. The view is inflated
	 * without a parent and is returned for the framework to attach.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;

		if (Utils.isLandscape(getActivity())) { // 가로
			view = inflater.inflate(R.layout.fragment_synclyrics2_landscape, null);
		} else { // 세로
			view = inflater.inflate(R.layout.fragment_synclyrics2, null);
		}

		initializedView(view);
		return view;
	}

	/**
	 * Binds every view field and wires the listeners, then resets the list-state flags and applies
	 * the current lyrics. changeOrientation calls it again on a freshly inflated tree, so every
	 * field is re-pointed to the new views each time. setSyncLyrics runs last because it needs
	 * mListView and the lyric buttons bound.
	 */
	private void initializedView(View view) {
		mRootView = view.findViewById(R.id.syncLyricsRootView);
		mBodyView = view.findViewById(R.id.view_fragment_synclyrics2_body);
		// Top padding equal to the status bar height keeps the header below the status bar.
		mBodyView.setPadding(0, Utils.getStatusBarHeight(getActivity(), false), 0, 0);
		mLinContentBody = view.findViewById(R.id.lin_fragment_synclyrics2_contents);
		mContentsContainer = view.findViewById(R.id.view_fragment_synclyrics2_contentsContainer);
		mListContainer = view.findViewById(R.id.view_fragment_synclyrics2_listContainer);
		mProgressContainer = view.findViewById(R.id.view_fragment_synclyrics2_progressContainer);
		mEmptyView = view.findViewById(android.R.id.empty);
		mSearchView = view.findViewById(R.id.search_fragment_synclyrics2);
		mDimView = view.findViewById(R.id.view_fragment_synclyrics2_dim);
		mDividerView = view.findViewById(R.id.view_fragment_synclyrics2_divider);

		mTxtTitleAndArtist = view.findViewById(R.id.txt_fragment_synclyrics2_title_artist);
		mImgAlbumArt = view.findViewById(R.id.img_fragment_synclyrics2_albumart);
		mImgAlbumArtGradient = view.findViewById(R.id.img_fragment_synclyrics2_albumart_gradation);
		mImgAlbumArtSolid = view.findViewById(R.id.img_fragment_synclyrics2_albumart_solid);
		mListView = view.findViewById(android.R.id.list);
		mBtnSearch = view.findViewById(R.id.btn_fragment_synclyrics2_search);
		mBtnClose = view.findViewById(R.id.btn_fragment_synclyrics2_close);

		mTxtLyricsWriter = view.findViewById(R.id.txt_fragment_synclyrics2_writer);
		mTxtLyricsWriterCount = view.findViewById(R.id.txt_fragment_synclyrics2_writer_count);
		mBtnLyricsRecommend = view.findViewById(R.id.btn_fragment_synclyrics2_recommend);
		mRecommendEditorDividerView = view.findViewById(R.id.view_fragment_synclyrics2_recommend_editor_divider);
		mRecommendEditorDividerView2 = view.findViewById(R.id.view_fragment_synclyrics2_recommend_editor_divider2);
		mBtnLyricsEditor = view.findViewById(R.id.btn_fragment_synclyrics2_goto_editor);
		mBtnLyricsRefresh = view.findViewById(R.id.btn_fragment_synclyrics2_refresh);
		mBtnLyricsNext = view.findViewById(R.id.btn_fragment_synclyrics2_next_lyrics);
		mBtnLyricsPrev = view.findViewById(R.id.btn_fragment_synclyrics2_prev_lyrics);
		mTxtSyncEditInduction = view.findViewById(R.id.txt_fragment_synclyrics2_edit_induction);
		mBtnLyricsReport = view.findViewById(R.id.btn_fragment_synclyrics2_report);
		mBtnLyricsFontSize = view.findViewById(R.id.btn_fragment_synclyrics2_font_size);
		mBtnLyricsTranslate = view.findViewById(R.id.btn_fragment_synclyrics2_translate);
		mBtnPlayPause = view.findViewById(R.id.btn_fragment_synclyrics2_play_pause);
		mBtnPrev = view.findViewById(R.id.btn_fragment_synclyrics2_prev);
		mBtnNext = view.findViewById(R.id.btn_fragment_synclyrics2_next);

		mContentsContainer.setClickable(true);
		// The contents area and the list both feed touches to the gesture detector, so double-tap
		// seeking and horizontal swipes work over the lyrics.
		mContentsContainer.setOnTouchListener(mOnTouchListener);
		mBtnSearch.setOnClickListener(this);
		mBtnClose.setOnClickListener(this);
		mTxtTitleAndArtist.setOnClickListener(this);
		mTxtTitleAndArtist.setSelected(true);
		mTxtLyricsWriter.setSelected(true);
		mBtnLyricsRecommend.setOnClickListener(this);
		mBtnLyricsEditor.setOnClickListener(this);
		mBtnLyricsRefresh.setOnClickListener(this);
		mBtnLyricsNext.setOnClickListener(this);
		mBtnLyricsPrev.setOnClickListener(this);
		mBtnLyricsReport.setOnClickListener(this);
		mBtnLyricsFontSize.setOnClickListener(this);
		mBtnLyricsTranslate.setOnClickListener(this);
		mBtnPlayPause.setOnClickListener(this);
		mBtnPrev.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		// Prev and next get both a click listener, for a single track skip, and a touch listener,
		// for hold-to-seek. onTouch decides which one wins.
		mBtnPrev.setOnTouchListener(this);
		mBtnNext.setOnTouchListener(this);

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submitting always closes the search box. An empty query closes it without
				// starting a search.
				showHideSearchView(false);
				if (!TextUtils.isEmpty(query)) {
					searchSyncLyrics(query);
				}
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
                return false;
			}
		});
		mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus closes the box. Gaining focus sets the IME action to search and
				// opens the keyboard on the focused child.
				if (!hasFocus) {
					showHideSearchView(false);
				} else {
					mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
					showInputMethod(v.findFocus());
				}
			}
		});
		mSearchView.setIconifiedByDefault(false);

		mListView.setEmptyView(mEmptyView);
		mListView.setDrawSelectorOnTop(true);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		mListView.setOnScrollListener(mListScrollListener);
		mListView.setOnTouchListener(mOnTouchListener);
		mProgressContainer.setVisibility(View.GONE);
		mListContainer.setVisibility(View.VISIBLE);

		// 폰트 사이즈 조절
		setLyricsFontSize();

		// 번역
		setLyricsTranslate();

		mListShown = true;
		mListInScroll = false;
		mPreventEnsureVisible = false;
		// Seeds the play state from the service so the polling runnable and the play-button icon
		// are correct before the first onPlayStateChanged arrives.
		mIsPlaying = mInterface.isPlaying();
		mPendingRequest = false;
		initRootViewBackgroundColor();
		setSyncLyrics();
	}
	
	/**
	 * A custom player theme paints the root with the stored app theme colour; otherwise a fixed
	 * colour resource is used. Nothing is painted if the application instance is null.
	 */
	private void initRootViewBackgroundColor() {
		GomAudioApplication application = GomAudioApplication.getInstance();
		if(application != null){
			if(GomAudioPreferences.getPlayerTheme(application)){
				mRootView.setBackgroundColor(GomAudioPreferences.getAppThemeColor(application));
			}else{
				mRootView.setBackgroundColor(getResources().getColor(R.color.java_100_1a9d9a));
			}
		}
	}

	/**
	 * Asks the input method service to show the soft keyboard for the given view. Nothing happens
	 * if the service lookup returns null.
	 */
	private void showInputMethod(View view) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * Swaps the title line and search button for the search box. On open, the box is prefilled
	 * with "title - artist", for example "Song - Singer", so the user can edit rather than retype.
	 * Closing collapses the action view.
	 */
	private void showHideSearchView(boolean isShow) {
		mTxtTitleAndArtist.setVisibility(isShow ? View.GONE : View.VISIBLE);
		mBtnSearch.setVisibility(isShow ? View.GONE : View.VISIBLE);
		mSearchView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		if (isShow) {
			mSearchView.onActionViewExpanded();
			StringBuilder query = new StringBuilder();
			query.append(mTitle).append(" - ").append(mArtist);
			mSearchView.setQuery(query, false);
			mSearchView.setQueryHint(getString(R.string.common_text_search_hint));
		} else {
			mSearchView.onActionViewCollapsed();
		}
	}

	/**
	 * Shows the keyword as the title, closes the search box and asks the manager for matching
	 * songs. The current track's artist from the service is passed along. Results are read from
	 * the manager in onFinish, and the popup is skipped if the fragment has lost its activity by
	 * then.
	 */
	private void searchSyncLyrics(final String keyword) {
		LogManager.v(TAG, "searchSyncLyrics:"+keyword);
		mTxtTitleAndArtist.setText(keyword);
		mTxtTitleAndArtist.setVisibility(View.VISIBLE);
		mBtnSearch.setVisibility(View.VISIBLE);
		mSearchView.setVisibility(View.GONE);
		mSyncManager.searchSyncLyricsListKeyword(getActivity(), keyword, mInterface.getArtistName(), new SyncLyricsManager.OnSyncLyricsRequestListener() {
			@Override
			public void onLoading() {
				LoadingDialog.showLoadDialog(getFragmentManager());
			}
			
			@Override
			public void onFinish() {
				LoadingDialog.dismissLoadDialog();
				if(getActivity() != null) {
					popupSyncLyricsSearchResult(mSyncManager.getSearchSongList(), keyword);
				}
			}
		});
	}

	/**
	 * Replaces any open result popup with a new one anchored under the close button. The lyric
	 * body is hidden while the popup is open. Index -1 restores the "title - artist" line. Any
	 * other index fetches that song's detail, takes the title and artist from the manager, and
	 * after 500 ms requests lyric entry 0 for the chosen song.
	 */
	private void popupSyncLyricsSearchResult(final ArrayList<Song> searchResult, String keyword) {
		if(mPopup != null){
			mPopup.dismiss();
			mPopup = null;
		}
		int size = searchResult.size();
		for (int i = 0; i < size; i++) {
			LogManager.v(TAG, String.format(" lyrics_key:%s title:%s artist:%s album:%s",
					   searchResult.get(i).mLyricsKey, searchResult.get(i).mTitle, searchResult.get(i).mArtist, searchResult.get(i).mAlbum));
		}

		mPopup = new PopupSyncLyricsSearchResult(getActivity(), searchResult, keyword, isBlackColor, new PopupWindowMenuListener() {
			
			@Override
			public void onMenuIndex(int index) {
				// Every outcome of the popup makes the lyric body visible again, which reverses
				// the INVISIBLE set when the popup opened.
				mLinContentBody.setVisibility(View.VISIBLE);
				if(index == -1){
					StringBuilder query = new StringBuilder();
					query.append(mTitle).append(" - ").append(mArtist);
					mTxtTitleAndArtist.setText(query);
				}else{
					String fftNo = searchResult.get(index).mFFTNo;
					String title = searchResult.get(index).mTitle;
					String artist = searchResult.get(index).mArtist;
					String album = searchResult.get(index).mAlbum;
					mSyncManager.searchSyncLyricsListKeywordDetail(getActivity(), fftNo, title, artist, album, new SyncLyricsManager.OnSyncLyricsRequestListener() {
						@Override
						public void onLoading() {
							LoadingDialog.showLoadDialog(getFragmentManager());
						}

						@Override
						public void onFinish() {
							LoadingDialog.dismissLoadDialog();
							updateSongListPrevNextButton();
							mTitle = mSyncManager.getCurrentLyricsTitle();
							mArtist = mSyncManager.getCurrentLyricsArtist();
							StringBuilder query = new StringBuilder();
							query.append(mTitle).append(" - ").append(mArtist);
							mTxtTitleAndArtist.setText(query);

							// The request for entry 0 is delayed by 500 ms through the title
							// view's message queue instead of being issued inside the detail
							// callback.
							mTxtTitleAndArtist.postDelayed(new Runnable() {
								@Override
								public void run() {
									requestSyncLyrics(0);
								}
							}, 500);
						}
					});
				}
				// The popup reference is dropped after any choice, so the next search does not try
				// to dismiss a popup that has already closed.
				mPopup = null;
			}
		});
		mPopup.showAsDropDown(mBtnClose);
		mLinContentBody.setVisibility(View.INVISIBLE);
	}

	/**
	 * Applies the theme and album art and attaches the adapter, then registers for service
	 * callbacks. The matching removal happens in onDestroy, so callbacks can arrive while the
	 * fragment is hidden or stopped.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		changePlayerTheme();
		mListView.setAdapter(mLyricsAdapter);
		mInterface.addMediaStateListener(this);
	}

	/**
	 * 플레이어 테마 변경
	 */
	public void changePlayerTheme() {
		// Reads whether the default player theme is in use and lets BaseFragmentAlbumArt style the
		// three album-art views. It then reloads the art and repaints the root. It does nothing
		// when the application instance is null. useDefaultPlayerTheme set here also decides
		// whether changeBlackWhiteColor applies accent colours.
		GomAudioApplication application = GomAudioApplication.getInstance();
		if (application != null) {

			useDefaultPlayerTheme = GomAudioPreferences.getPlayerTheme(application);
			BaseFragmentAlbumArt.setAlbumArtBackgroundTheme(application, useDefaultPlayerTheme, mImgAlbumArt, mImgAlbumArtGradient, mImgAlbumArtSolid);
			loadAlbumart();
			initRootViewBackgroundColor();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen always collapses the search box, so it never reappears half-edited.
		showHideSearchView(false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mInterface.removeMediaStateListener(this);
	}

	/**
	 * Returns the detector's verdict. When a gesture such as a double tap is consumed, the list
	 * does not also treat the touch as a normal one.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return mGestureDetector.onTouchEvent(event);
		}
	};

	/**
	 * Routes clicks to their actions. The title text and the search button both open search, but
	 * only while the title is visible. Most lyric actions are ignored while the progress view is
	 * up (mListShown false). Translate, play/pause, prev and next act at any time.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fragment_synclyrics2_search:
		case R.id.txt_fragment_synclyrics2_title_artist:
			if(mTxtTitleAndArtist.getVisibility() == View.VISIBLE){
				showHideSearchView(true);
			}
			break;
		// Close pops the fragment back stack, which removes this screen only if it was added with
		// a back-stack entry.
		case R.id.btn_fragment_synclyrics2_close:
			if (mListShown) {
				getFragmentManager().popBackStack();
			}
			break;
		case R.id.btn_fragment_synclyrics2_recommend:
			if (mListShown) {
				// 가사 추천
				if (GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getActivity())) {
					checkingLogin(R.id.btn_fragment_synclyrics2_recommend);
				} else {
					Toast.makeText(getActivity(), R.string.player_synclyrics_mobile_network_off, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_fragment_synclyrics2_goto_editor:
			if (mListShown) {
				// 가사 에디터 이동
				if (GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getActivity())) {
					checkingLogin(R.id.btn_fragment_synclyrics2_goto_editor);
				} else {
					Toast.makeText(getActivity(), R.string.player_synclyrics_mobile_network_off, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_fragment_synclyrics2_refresh:
			if (mListShown) {
				// 가사 새로고침
				if (GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getActivity())) {
					// Refresh deletes the cached offline lyrics for this file and asks the service
					// to load lyrics again. The manager's recommend entry is passed so the service
					// fetches from the server instead of reusing the cache.
					GOMLyricsLoader.removeOfflineSyncLyricsFile(mMediaPath);
					mInterface.setSyncLyrics(mMediaPath, mSyncManager.getRecommendLyricsEntry());
				} else {
					Toast.makeText(getActivity(), R.string.player_synclyrics_mobile_network_off, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_fragment_synclyrics2_next_lyrics:
			// 다음 가사
			if (mListShown) {
				requestNextPrevSyncLyrics(true);
			}
			break;
		case R.id.btn_fragment_synclyrics2_prev_lyrics:
			// 이전 가사
			if (mListShown) {
				requestNextPrevSyncLyrics(false);
			}
			break;
		case R.id.btn_fragment_synclyrics2_report:
			if (mListShown) {
				// 가사 신고하기
				if (GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getActivity())) {
					checkingLogin(R.id.btn_fragment_synclyrics2_report);
				} else {
					Toast.makeText(getActivity(), R.string.player_synclyrics_mobile_network_off, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.btn_fragment_synclyrics2_font_size:
			if (mListShown) {
				//가사 확대/축소
				changeLyricsFontSize();
			}
			break;
		case R.id.btn_fragment_synclyrics2_translate:
			changeTranslate();
			break;
		case R.id.btn_fragment_synclyrics2_play_pause:
			mInterface.playPause();
			break;
		case R.id.btn_fragment_synclyrics2_prev:
			mInterface.prev();
			break;
		case R.id.btn_fragment_synclyrics2_next:
			mInterface.next();
			break;
		}
	}
	
	/**
	 * Implements hold-to-seek on prev and next. ACTION_DOWN schedules mSeekingRunnable for 500 ms
	 * later. Lifting the finger cancels it. If seeking had started, the up event is consumed and
	 * the button is un-pressed by hand, so the click listener does not also skip the track. A tap
	 * shorter than 500 ms returns false and falls through to onClick.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_fragment_synclyrics2_prev:
		case R.id.btn_fragment_synclyrics2_next:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mSeekingRunnable.isSeeking = false;
				// Direction is decided once per press from the touched button's id; next seeks
				// forward and prev seeks back.
				mSeekingRunnable.isNextSkip = v.getId() == R.id.btn_fragment_synclyrics2_next;
				if(mHandler != null){
					mHandler.removeCallbacks(mSeekingRunnable);
					mHandler.postDelayed(mSeekingRunnable, 500);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(mHandler != null){
					mHandler.removeCallbacks(mSeekingRunnable);
				}
				
				if(mSeekingRunnable.isSeeking){
					v.setPressed(false);
					return true;
				}
			}
			break;
		}
		return false;
	}

	/**
	 * lab 로그인 체킹
	 * 로그인 결과를 기다리는 동안 뮤직이 변경될 경우 로그인이 성공해도 결과를 처리하지 않는다.
	 */
	private void checkingLogin(final int btnId) {
		// Requires a network connection before checking the login. Each action then has its own
		// precondition: the editor needs the list shown; recommend needs a non-empty song list;
		// report is refused with error code 403 when the current lyrics' sort flag is "regist".
		if(!Utils.isNetworkAvailable(GomAudioApplication.getInstance())){
			Utils.toastMessage(getActivity(), R.string.common_text_error_network_disconnected);
			return;
		}
		
		if(btnId == R.id.btn_fragment_synclyrics2_goto_editor){
			if(!mListShown){
				return;
			}
		}else if(btnId == R.id.btn_fragment_synclyrics2_recommend){
			if(mSyncManager.getSongList() == null || mSyncManager.getSongList().size() <= 0){
				return;
			}
		}else{
			String sortFlag = mSyncManager.getCurrentLyricsSortFlag();
			if(!TextUtils.isEmpty(sortFlag) && sortFlag.equals("regist")) {
				popupNetworkError(403);
				return;
			}
		}
		
		// The track path is captured before the asynchronous login check. The result is dropped if
		// either path is empty or the track changed in the meantime, so an action never applies to
		// lyrics of a different song.
		final String beforeMediaPath = mInterface.getDataSourcePath();
		GOMLabUtils.loginChecking(getActivity(), new OnGOMLabResponse<Boolean>() {
			
			@Override
			public void onLoading() {
				LoadingDialog.showLoadDialog(getFragmentManager());
			}
			
			@Override
			public void onFailure() {
				LoadingDialog.dismissLoadDialog();
			}
			
			@Override
			public void onResponse(Boolean isLogin) {
				LoadingDialog.dismissLoadDialog();
				if (isLogin) {
					String currentMediaPath = mInterface.getDataSourcePath();
					if (TextUtils.isEmpty(beforeMediaPath) || TextUtils.isEmpty(currentMediaPath) || !beforeMediaPath.equals(currentMediaPath)) {
						return;
					}
					
					if(btnId == R.id.btn_fragment_synclyrics2_goto_editor){
						gotoSyncLyricsEditor();  //가사 등록 버튼. 
					}else if(btnId == R.id.btn_fragment_synclyrics2_recommend){
						recommendSyncLyrics();
					}else if(btnId == R.id.btn_fragment_synclyrics2_report) {
						reportSyncLyrics();
					}
				} else {
					// A negative login answer offers a dialog whose confirm button opens the login
					// screen. A failed call only closes the loading dialog.
					popupLoginError();
				}
			}
		});
	}

	/**
	 * Sync Recommend Server 로 보냄
	 */
	private void recommendSyncLyrics() {
		// Sends a recommendation for the current lyric entry, identified by hardware key, file
		// hash, lyrics key and lyrics number. The recommended state is read before the request,
		// and on server result 0 the offline cache is deleted and lyrics are reloaded with that
		// state. A non-zero result is shown as that error code, and a null reply or a failure as
		// -1.
		if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
			return;
		}
		//가사 추천 버튼이 disable 상태라면 아무일도 하면 안된다.
		if(mSyncManager.getSongList() == null || mSyncManager.getSongList().size() <= 0){
			return;
		}
		// Refused with a toast only when both conditions hold: the preference denies recommending
		// for this audio id, and the current lyrics' email equals the signed-in user's email.
		if (!GomAudioPreferences.allowSyncLyricsRecommend(GomAudioApplication.getInstance(), mInterface.getAudioId()) &&
				mSyncManager.getCurrentLyricsEmail().equals(GomAudioPreferences.getGOMlabEmail(GomAudioApplication.getInstance()))
			) {
			Utils.toastMessage(getActivity(), R.string.player_synclyrics_recommend_error);
			return;
		}
		final boolean recommend = mSyncManager.getCurrentLyricsRecommend();
		String hkey = SyncLyricsUtils.getHardwareKey(getActivity());
		String fileKey = SyncLyricsUtils.getFileHash(mMediaPath);
		String lyricsKey = mSyncManager.getCurrentLyricsKey();
		String lyricsNo = mSyncManager.getCurrentLyricsNo();
		LogManager.d(TAG, String.format("recommendSyncLyrics hkey[%s] fileKey[%s]  lyricsKey[%s]", hkey, fileKey, lyricsKey));
		SinkRecommend sink = new SinkRecommend(hkey, fileKey, lyricsKey, lyricsNo);
		SyncLyricsNetworkManager.requestRecommend(getActivity(), sink, new OnSyncLyricsResponse<LyricsReply>() {

			@Override
			public void onLoading() {
				LoadingDialog.showLoadDialog(getFragmentManager());
			}

			@Override
			public void onResponse(LyricsReply result) {
				LoadingDialog.dismissLoadDialog();
				if (result != null) {
					if (result.mResult == 0) {
						LogManager.d(TAG, "recommendSyncLyrics Success");
						GOMLyricsLoader.removeOfflineSyncLyricsFile(mMediaPath);
						mInterface.setSyncLyrics(mMediaPath, recommend);
					} else {
						popupNetworkError(result.mResult);
					}
				} else {
					popupNetworkError(-1);
				}
			}

			@Override
			public void onFailure() {
				LoadingDialog.dismissLoadDialog();
				popupNetworkError(-1);
				LogManager.e(TAG, "recommendSyncLyrics Failure");
			}
		});
	}

	/**
	 * Opens a memo dialog and, on confirm, sends a report with the memo and the current lyric
	 * keys. Only server errors are shown to the user, and success is only logged. With no song
	 * list it calls popupReportError, which shows a dialog only while the tag-lyrics hint is
	 * visible.
	 */
	private void reportSyncLyrics() {
		if (!Utils.isNetworkAvailable(GomAudioApplication.getInstance())) {
			return;
		}

		if(mSyncManager.getSongList() == null || mSyncManager.getSongList().size() <= 0){
			popupReportError();
			return;
		}
		FragmentDialogReport dialog = FragmentDialogReport.newInstance(new FragmentDialogReport.FragmentDialogReportListener() {
			
			@Override
			public void onConfirm(final String memo) {
				// All keys are read when the user confirms, not when the dialog opens, so they
				// describe whichever lyrics are current at that moment.
				String hkey = SyncLyricsUtils.getHardwareKey(getActivity());
				String fileKey = SyncLyricsUtils.getFileHash(mMediaPath);
				String lyricsKey = mSyncManager.getCurrentLyricsKey();
				String lyricsNo = mSyncManager.getCurrentLyricsNo();
				LogManager.d(TAG, String.format("reportSyncLyrics hkey[%s] fileKey[%s] lyricsKey[%s] memo[%s] lyrics_no[%s]", hkey, fileKey, lyricsKey, memo, lyricsNo));
				SinkReport sink = new SinkReport(hkey, fileKey, lyricsKey, memo, lyricsNo);
				SyncLyricsNetworkManager.requestReport(getActivity(), sink, new OnSyncLyricsResponse<LyricsReply>() {

					@Override
					public void onLoading() {
						LoadingDialog.showLoadDialog(getFragmentManager());
					}

					@Override
					public void onResponse(LyricsReply result) {
						LoadingDialog.dismissLoadDialog();
						if (result != null) {
							if (result.mResult == 0) {
								LogManager.d(TAG, "reportSyncLyrics Success");
							} else {
								popupNetworkError(result.mResult);
							}
						} else {
							popupNetworkError(-1);
						}
					}

					@Override
					public void onFailure() {
						LoadingDialog.dismissLoadDialog();
						popupNetworkError(-1);
						LogManager.e(TAG, "reportSyncLyrics Failure");
					}
				});
			}
		});
		// show can throw if the fragment manager cannot commit. The exception is printed and no
		// dialog appears.
		try {
			dialog.show(getFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void popupMappingSuccess() {
		try {
			FragmentDialogSyncLyrics dlg = FragmentDialogSyncLyrics.newInstance(null);
			dlg.updateOneButtonView();
			dlg.setMessage(getString(R.string.synclyrics_dialog_editor_mapping_success));
			dlg.setRightButtonText(getString(R.string.common_text_confirm));
			dlg.show(getFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The message text comes from SyncLyricsUtils.getErrorString for the given code. The code is
	 * -1 for a missing reply or a failed call, and the server's result code otherwise.
	 */
	private void popupNetworkError(int errorCode) {
		try {
			FragmentDialogSyncLyrics dlg = FragmentDialogSyncLyrics.newInstance(null);
			dlg.updateOneButtonView();
			dlg.setMessage(SyncLyricsUtils.getErrorString(getActivity(), errorCode, 0));
			dlg.setRightButtonText(getString(R.string.common_text_confirm));
			dlg.show(getFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the explanation only when the tag-lyrics hint is visible. In any other state an empty
	 * song list produces no dialog at all.
	 */
	private void popupReportError() {
		if(mTxtSyncEditInduction.getVisibility() == View.VISIBLE){
			try {
				FragmentDialogSyncLyrics dlg = FragmentDialogSyncLyrics.newInstance(null);
				dlg.setMessage(getString(R.string.synclyrics_dialog_error_report_id3_tag));
				dlg.setLeftButtonText(getString(R.string.common_text_cancel));
				dlg.setRightButtonText(getString(R.string.common_text_confirm));
				dlg.show(getFragmentManager(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void popupReportDuplicationError() {
		try {
			FragmentDialogSyncLyrics dlg = FragmentDialogSyncLyrics.newInstance(null);
			dlg.updateOneButtonView();
			dlg.setMessage(getString(R.string.synclyrics_dialog_error_report_already));
			dlg.setRightButtonText(getString(R.string.common_text_confirm));
			dlg.show(getFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 로그인 오류 팝업
	 */
	private void popupLoginError() {
		// Two-button dialog. Cancel does nothing, and confirm opens the login activity.
		try {
			FragmentDialogSyncLyrics dlg = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {

				@Override
				public void onClickLeftButton() {
				}

				@Override
				public void onClickRightButton(boolean checked) {
					startActivity(new Intent(getActivity(), ActivityGOMLabMain.class));
				}
			});
			dlg.setMessage(getString(R.string.gomlab_checking_login_error));
			dlg.setLeftButtonText(getString(R.string.common_text_cancel));
			dlg.setRightButtonText(getString(R.string.common_text_confirm));
			dlg.show(getFragmentManager(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 가사 에디터 이동
	 * 서버 매핑 정보가 없는 가사에 대해서만 매핑 여부 확인 메시지를 출력합니다.
	 */
	private void gotoSyncLyricsEditor() {
		// Opens the editor straight away when there are no lyrics, when they are already in the
		// server DB, or when the lyrics type is 1. Otherwise it asks first: the left button edits
		// and the right button links the current lyrics to this file. Playback is paused before
		// the editor opens, so the editor starts from a still position.
		if (!Utils.isNetworkAvailable(getActivity())) {
			return;
		}

		if (!mListShown) {
			return;
		}

		if (mSyncManager.getLyrics() == null || mSyncManager.isSyncLyricsInServerDB
				|| mSyncManager.getLyricsType() == 1) {
			if (mInterface.isPlaying()) {
				mInterface.pause();
			}
			startSyncLyricsEditor();
		} else {
			FragmentDialogSyncLyrics dlg = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {

				@Override
				public void onClickLeftButton() {
					if (mInterface.isPlaying()) {
						mInterface.pause();
					}
					startSyncLyricsEditor();
				}

				@Override
				public void onClickRightButton(boolean checked) {
					String hkey = SyncLyricsUtils.getHardwareKey(getActivity());
					String fileKey = SyncLyricsUtils.getFileHash(mMediaPath);
					String lyricsKey = mSyncManager.getCurrentLyricsKey();
					// The mapping request ties the file hash and path to the current lyrics key.
					// On result 0 the cache is deleted and lyrics are reloaded with false, so the
					// new server mapping is fetched.
					SinkMapping sink = new SinkMapping(hkey, fileKey, lyricsKey, mMediaPath);
					SyncLyricsNetworkManager.requestMapping(getActivity(), sink, new OnSyncLyricsResponse<LyricsReply>() {
						
						@Override
						public void onLoading() {
							LoadingDialog.showLoadDialog(getFragmentManager());
						}
						
						@Override
						public void onResponse(LyricsReply result) {
							LoadingDialog.dismissLoadDialog();
							if (result != null) {
								if (result.mResult == 0) {
									LogManager.d(TAG, "requestMapping Success");
									popupMappingSuccess();
									GOMLyricsLoader.removeOfflineSyncLyricsFile(mMediaPath);
									mInterface.setSyncLyrics(mMediaPath, false);
								} else {
									popupNetworkError(result.mResult);
								}
							} else {
								popupNetworkError(-1);
							}
						}
						
						@Override
						public void onFailure() {
							LoadingDialog.dismissLoadDialog();
							popupNetworkError(-1);
							LogManager.e(TAG, "requestMapping Failure");
						}
					});

				}
			});
			dlg.setMessage(getString(R.string.synclyrics_dialog_editor_mapping));
			dlg.setMessageSecond(getString(R.string.synclyrics_dialog_editor_mapping_description));
			dlg.setRightButtonText(getString(R.string.common_text_link));
			dlg.setLeftButtonText(getString(R.string.common_text_edit2));

			try {
				dlg.show(getFragmentManager(), null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Hands the editor the album id, file path, current Lyrics parcel, lyrics key and FFT number.
	 * It is started from the host activity with request code 4096, so the result is delivered to
	 * the activity's result callback.
	 */
	private void startSyncLyricsEditor() {
		Intent intent = new Intent(getActivity(), ActivityEditorSyncLyrics.class);
		intent.putExtra("album_id", mAlbumId);
		intent.putExtra("media_path", mMediaPath);
		intent.putExtra("lyrics", (Parcelable) mSyncManager.getLyrics());
		intent.putExtra("lyrics_key", mSyncManager.getCurrentLyricsKey());
		intent.putExtra("fft_no", mSyncManager.getCurrentFFTNo());
		getActivity().startActivityForResult(intent, 4096);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogManager.i(TAG, "onActivityResult:"+requestCode);
	}
	
	/**
	 * Hiding stops polling and restores the dragging view on the default theme; a failure there is
	 * swallowed. Showing refreshes the title, and polling restarts unless a track change is
	 * pending. The alignment, font size and translate preferences are then applied again, since
	 * they may have changed while the fragment was hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			pauseCheckPlayPosition();

			if(BaseActivity.useDefaultTheme() && getActivity() != null){
				try {
					((BaseActivity)getActivity()).setDraggingViewInFirstViewVisibility(View.VISIBLE);
				} catch (Exception e) {
				}
			}
		} else {
			updateDisplayInfo();
			if (!mPendingRequest) {
				startCheckPlayPosition();
			}

			// 정렬 방향 변경
			int sync_lyrics_align = 0;
			GomAudioApplication application = GomAudioApplication.getInstance();
			if (application != null) {
				sync_lyrics_align = GomAudioPreferences.getSyncLyricsAlign(application); 
			}
			int align = Gravity.CENTER;

			// Maps the stored alignment: 0 gives CENTER, 1 gives CENTER_VERTICAL with the default
			// horizontal gravity, and 2 gives END with vertical centering. Any other value keeps
			// CENTER.
			switch (sync_lyrics_align) {
			case 0:
				align = Gravity.CENTER;
				break;
			case 1:
				align = Gravity.CENTER_VERTICAL;
				break;
			case 2:
				align = Gravity.END | Gravity.CENTER_VERTICAL;
				break;
			}
			if(mLyricsAdapter != null) {
				mLyricsAdapter.changeTextViewGravity(align);
			}

			// 폰트 사이즈 설정
			setLyricsFontSize();

			// 번역
			setLyricsTranslate();
		}
	}

	/**
	 * Caches the new track's path, title, artist and album id from the service. While hidden, the
	 * screen is only marked pending so it is not updated off screen. While visible, the title is
	 * refreshed and search is closed. Album art reloads in both cases.
	 */
	@Override
	public void onMetaChanged() {
		mMediaPath = mInterface.getDataSourcePath();
		mTitle = mInterface.getTrackName();
		mArtist = mInterface.getArtistName();
		mAlbumId = mInterface.getAlbumId();
		if (isHidden()) {
			mPendingRequest = true;
		} else {
			updateDisplayInfo();
			showHideSearchView(false);
		}
		loadAlbumart();
	}

	@Override
	public void onQueueChanged() {
		// Nothing to do
	}

	@Override
	public void onQueueModified() {
		// Nothing to do
	}

	/**
	 * The polling runnable exits on its own when playback stops, so starting it again on play is
	 * needed for highlighting to resume.
	 */
	@Override
	public void onPlayStateChanged() {
		mIsPlaying = mInterface.isPlaying();
		if (mIsPlaying) {
			startCheckPlayPosition();
		} else {
			pauseCheckPlayPosition();
		}
	}

	@Override
	public void onShuffleChanged() {
		// Nothing to do
	}

	@Override
	public void onRepeatModeChanged() {
		// Nothing to do
	}

	@Override
	public void onStreamBuffering() {
	}

	/**
	 * Null check guards calls that arrive before onCreateView has bound the title view.
	 */
	private void updateDisplayInfo() {
		if(mTxtTitleAndArtist != null){
			StringBuilder query = new StringBuilder();
			query.append(mTitle).append(" - ").append(mArtist);
			mTxtTitleAndArtist.setText(query);
		}
	}
	
	/**
	 * Copies the manager's current lyrics into the adapter and the writer line. Type 0 is synced
	 * server lyrics: it gets the writer alias, the "n/m" counter, and the instrumental message
	 * when there are zero lines. Any other type is tag lyrics: it gets a fixed label and the edit
	 * hint. If reading the lyrics throws, for example when mLyric is null, the screen falls back
	 * to the empty state.
	 */
	public void setSyncLyrics() {
		LogManager.i(TAG, "setSyncLyrics");
		mSyncManager = SyncLyricsManager.getInstance();
		mLyrics = mSyncManager.getLyrics();
		if (mLyrics != null) {
			int lyricsType = mSyncManager.getLyricsType();
			try {
				mLyricsAdapter.setData(mLyrics.mLyric.mSync, lyricsType);
				if (lyricsType == 0) {
				    mTxtLyricsWriter.setText(mSyncManager.getCurrentLyricsAlias());
		            setTxtLyricsWriterCount(true);
					setTxtSyncEditInductionView(View.GONE);
					if (mLyricsAdapter.getCount() == 0) {
						setEmptyView(true);
					}
				} else {
                    mTxtLyricsWriter.setText(R.string.synclyrics_editor_id3tag_lyrics);
                    setTxtLyricsWriterCount(false);
					setTxtSyncEditInductionView(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				mLyricsAdapter.setData(null, 0);
				mTxtLyricsWriter.setText("");
				setTxtLyricsWriterCount(false);
				setTxtSyncEditInductionView(View.GONE);
				setEmptyView(false);
			}
		} else {
			mLyricsAdapter.setData(null, 0);
			mTxtLyricsWriter.setText("");

            setTxtLyricsWriterCount(false);
			setTxtSyncEditInductionView(View.GONE);
			setEmptyView(false);
		}
		
		// Setting the adapter to null and back makes the ListView drop its rows and checked state
		// for the new data. Polling then restarts from the first matching line.
		mPendingRequest = false;
		mListView.setAdapter(null);
		mListView.setAdapter(mLyricsAdapter);
		startCheckPlayPosition();
		
		updateSongListPrevNextButton();
		
		mBtnLyricsRecommend.setSelected(mSyncManager.getCurrentLyricsRecommend());
	}

    /**
     * Shows the entry counter as position+1 over the list size. For example, position 1 of 4 reads
     * "2/4". With one entry or fewer the text is blanked but the view stays visible. A missing
     * song list throws inside the try and hides the view.
     */
    private void setTxtLyricsWriterCount(boolean isShow) {
        mTxtLyricsWriterCount.setVisibility(isShow ? View.VISIBLE : View.GONE);

        if (isShow) {
            try {
                int itemSize = mSyncManager.getSongList().size();
                int listPos = mSyncManager.getSongListPosition() + 1;

                mTxtLyricsWriterCount.setText(String.format(Locale.getDefault(), "%d/%d", listPos, itemSize));

                // 리스트 사이즈가 1 이하일때는 숫자 가리기
                if (itemSize <= 1) {
                    mTxtLyricsWriterCount.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                mTxtLyricsWriterCount.setText("");
                mTxtLyricsWriterCount.setVisibility(View.GONE);
            }
        } else {
            mTxtLyricsWriterCount.setText("");
        }
    }

	/**
	 * Asks the manager for the neighbouring entry index. A negative index means there is no entry
	 * in that direction, and nothing is requested.
	 */
	private void requestNextPrevSyncLyrics(boolean isNext) {
		if(GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getActivity())){
			int position = mSyncManager.getSongListPosition(isNext);
			if(position >= 0){
				requestSyncLyrics(position);
			}
		} else{
			Toast.makeText(getActivity(), R.string.player_synclyrics_mobile_network_off, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Requests lyrics entry 'position' from the manager. A true return means a request is in
	 * flight, so polling stops and the progress view replaces the list until onFinish. The request
	 * broadcast is sent whatever the return value is. onFinish always treats the result as synced
	 * lyrics (type 0) and broadcasts a response. It falls back to the application context when the
	 * fragment has lost its activity.
	 */
	private void requestSyncLyrics(int position) {
		if (mSyncManager.requestSyncLyrics(getActivity(), position, new SyncLyricsManager.OnSyncLyricsRequestListener() {
			@Override
			public void onLoading() {

			}

			@Override
			public void onFinish() {
				mLyrics = mSyncManager.getLyrics();
				if (mLyrics != null) {
					mLyricsAdapter.setData(mLyrics.mLyric.mSync, 0);
					mTxtLyricsWriter.setText(mSyncManager.getCurrentLyricsAlias());
                    setTxtLyricsWriterCount(true);
					setTxtSyncEditInductionView(View.GONE);
					if (mLyricsAdapter.getCount() == 0) {
						setEmptyView(true);
					}
				} else {
					mLyricsAdapter.setData(null, 0);
					mTxtLyricsWriter.setText("");
                    // When the result has no lyrics, the counter is still asked to show; with no
                    // song list it hides itself in its catch block.
                    setTxtLyricsWriterCount(true);
					setEmptyView(false);
				}

				mPendingRequest = false;
				mListView.setAdapter(null);
				mListView.setAdapter(mLyricsAdapter);
				startCheckPlayPosition();
				setListShownNoAnimation(true);
				boolean recommend = mSyncManager.getCurrentLyricsRecommend();
				mBtnLyricsRecommend.setSelected(recommend);
				
				Context context = getActivity();
				if(context == null){
					context = GomAudioApplication.getInstance();
				}
				
				if(context != null){
					context.sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.sync_lyrics_response").setPackage(context.getPackageName()));
				}
			}
		})) {
			pauseCheckPlayPosition();
			setListShownNoAnimation(false);
		}
		
		getActivity().sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.sync_lyrics_request").setPackage(getActivity().getPackageName()));
	}
	
	/**
	 * Arrows appear only when there are at least two entries to switch between. INVISIBLE rather
	 * than GONE keeps the header layout from shifting.
	 */
	private void updateSongListPrevNextButton() {
		ArrayList<Song> songList = mSyncManager.getSongList();
		if(songList != null && songList.size() > 1){
			mBtnLyricsNext.setVisibility(View.VISIBLE);
			mBtnLyricsPrev.setVisibility(View.VISIBLE);
		}else{
			LogManager.e(TAG, "setSongList:"+songList);
			// 다음, 이전 버튼 모두 숨긴다.
			mBtnLyricsNext.setVisibility(View.INVISIBLE);
			mBtnLyricsPrev.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * True means lyrics loaded but have no lines, and the instrumental text is shown. Otherwise
	 * the reasons are checked in order: lyrics disabled, no network, mobile data not allowed
	 * without Wi-Fi, a non-zero last request result, and finally "not exists".
	 */
	private void setEmptyView(boolean isLightMusic) {
		if (isLightMusic) {
			mEmptyView.setText(R.string.player_synclyrics_is_light_music);
		} else {
			GomAudioApplication application = GomAudioApplication.getInstance();
			if (application != null) {
				if (GomAudioPreferences.getSyncLyricsUsed(application)) {
					if (!Utils.isNetworkAvailable(application)) {
						mEmptyView.setText(R.string.player_synclyrics_mobile_network);
					} else if (!Utils.isWifiConnected(application) && !GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(application)) {
						mEmptyView.setText(R.string.player_synclyrics_mobile_network_off);
					} else {
						if (mSyncManager.mRequestResult != 0) {
							mEmptyView.setText(R.string.synclyrics_request_error);
						} else {
							mEmptyView.setText(R.string.player_synclyrics_not_exists);
						}
					}
				} else {
					mEmptyView.setText(R.string.player_synclyrics_used_off);
				}
			}
		}
	}

	/**
	 * Couples the button states to the hint. With the tag-lyrics hint showing, recommend is
	 * disabled and report enabled. Otherwise both buttons follow whether mLyrics is set, so
	 * callers must assign mLyrics before calling this.
	 */
	private void setTxtSyncEditInductionView(int visibility) {
		mTxtSyncEditInduction.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			mBtnLyricsRecommend.setEnabled(false);
			mBtnLyricsReport.setEnabled(true);
		} else {
			if (mLyrics == null) {
				mBtnLyricsRecommend.setEnabled(false);
				mBtnLyricsReport.setEnabled(false);
			} else {
				mBtnLyricsRecommend.setEnabled(true);
				mBtnLyricsReport.setEnabled(true);
			}
		}
	}

	/**
	 * On the default theme with a non-zero theme colour type, the art is cleared to transparent.
	 * Otherwise art is loaded only for the local play queue, through Picasso at 300x300 with the
	 * blur transform. For other queues the image view is left as it is.
	 */
	private void loadAlbumart() {
		if(BaseActivity.useDefaultTheme()) {
			GomAudioApplication context = GomAudioApplication.getInstance();
			if(context != null
					&& GomAudioPreferences.getAppThemeColorType(context) != 0) {
				mImgAlbumArt.setImageResource(R.drawable.transparent);
				return;
			}
		}

		if(mInterface.getQueueId() == Constants.PLAYQUEUE_ID_LOCAL){
			Uri uri = Utils.getAlbumartUri(mAlbumId);
			mPicasso.load(uri)
				.noFade()
				.error(R.drawable.transparent)
				.noPlaceholder()
				.resize(300,300)
				.transform(mBlurTransformation)
				.into(mImgAlbumArt);
		}
	}

	/**
	 * At most one polling runnable exists, because a new one is created only while the field is
	 * null. None starts for tag lyrics or an empty adapter. The first tick comes after 200 ms.
	 */
	private void startCheckPlayPosition() {
		if (!mLyricsAdapter.isTagLyrics() && mPositionCheckRunnable == null && mLyricsAdapter.getCount() > 0) {
			mPositionCheckRunnable = new PositionCheckRunnable();
			mHandler.postDelayed(mPositionCheckRunnable, 200);
		}
	}
	
	/**
	 * Cancels polling and resets the last position and the scroll flag, so the next start
	 * re-highlights and re-centres from scratch.
	 */
	private void pauseCheckPlayPosition() {
		if (mPositionCheckRunnable != null) {
			mHandler.removeCallbacks(mPositionCheckRunnable);
			mPositionCheckRunnable = null;
			mPreviousPosition = -1;
			mListInScroll = false;
		}
	}

	/**
	 * For a new position, a negative index (time before the first line) is clamped to row 0, the
	 * row is checked, and the list is centred on it unless the user is scrolling. For a repeated
	 * position, the row is only re-checked if the list has lost its checked item, for example
	 * after an adapter reset.
	 */
	private void setCurrentSyncPosition(int position) {
		if (mPreviousPosition == position) {
			if(mListView.getCheckedItemPosition() < 0 && position >= 0){
				mListView.setItemChecked(position, true);
			}
			return;
		}

		if (mLyricsAdapter.getCount() > 0) {
			if (position < 0) {
				position = 0;
			} 

			mListView.setItemChecked(position, true);
			if(!mListInScroll) {
				ensureVisible(position);
			}
		}
		mPreviousPosition = position;
	}

	/**
	 * Centres the row using the first visible child's height. For example, a 1000 px tall list
	 * with 80 px rows gives a top offset of 500 - 40 = 460. Once it has scrolled, the user-scroll
	 * guard is cleared, so later lines centre normally.
	 */
	private void ensureVisible(int position) {
		if (mPreventEnsureVisible && isVisiblePosition(position)) {
			return;
		}

		try {
			int listHeight = mListView.getHeight();
			if(mListView.getChildAt(0) != null) {
				int childHeight = mListView.getChildAt(0).getHeight();
				int selectionTop = (listHeight / 2) - (childHeight / 2);
				mListView.setSelectionFromTop(position, selectionTop);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		mPreventEnsureVisible = false;
	}

	private boolean isVisiblePosition(int position) {
		return position >= mListView.getFirstVisiblePosition() && position <= mListView.getLastVisiblePosition();
	}
	
	/**
	 * Returns early if the state is unchanged. Otherwise it swaps the progress container and the
	 * list, and hides the writer lines with INVISIBLE so the header keeps its height.
	 */
	public void setListShownNoAnimation(boolean shown) {
		if (mListShown == shown) {
			return;
		}
		mListShown = shown;
		if (shown) {
			mProgressContainer.setVisibility(View.GONE);
			mListContainer.setVisibility(View.VISIBLE);
			mTxtLyricsWriter.setVisibility(View.VISIBLE);
            mTxtLyricsWriterCount.setVisibility(View.VISIBLE);
		} else {
			mProgressContainer.setVisibility(View.VISIBLE);
			mListContainer.setVisibility(View.GONE);
            mTxtLyricsWriter.setVisibility(View.INVISIBLE);
			mTxtLyricsWriterCount.setVisibility(View.INVISIBLE);
		}
	}
	
	private AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Touch and fling both suspend auto-centering and cancel any pending release. Going
			// idle schedules the release after DELAY_FOR_CURRENT_POSITION, so centering resumes 3
			// s after the last scroll.
			switch(scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					mHandler.postDelayed(mSyncEnsureRunnable, DELAY_FOR_CURRENT_POSITION);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					mListInScroll = true;
					mPreventEnsureVisible = true;
					mHandler.removeCallbacks(mSyncEnsureRunnable);
					 
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mListInScroll = true;
					mPreventEnsureVisible = true;
					mHandler.removeCallbacks(mSyncEnsureRunnable);
					break;
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// NOP
		}
	};
	
	private Runnable mSyncEnsureRunnable = new Runnable() {

		@Override
		public void run() {
			mListInScroll = false;
		}
	};

	/**
	 * Each tick reads the playback position in milliseconds, maps it to the lyric row through the
	 * adapter, and highlights that row, then repeats every 500 ms. It clears its own field and
	 * stops when the lyrics are tag lyrics, empty, or playback is paused, which lets
	 * startCheckPlayPosition create a fresh one later.
	 */
	private class PositionCheckRunnable implements Runnable {

		@Override
		public void run() {
			if (mLyricsAdapter.isTagLyrics() || mLyricsAdapter.getCount() <= 0 || !mIsPlaying) {
				mPositionCheckRunnable = null;
				return;
			}

			int ntime = (int)mInterface.position();
			int itemPosition = mLyricsAdapter.getItemPositionBySyncTime(ntime);
			setCurrentSyncPosition(itemPosition);

			// 0.5초 간격으로 적용한다.
			mHandler.postDelayed(this, 500);
		}
	}

	public class GestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Acts on the up event of the second tap. The row under the finger is found, and playback
		 * seeks to that line's start time. It is ignored for tag lyrics, which have no timing, and
		 * while the list is hidden.
		 */
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (mLyricsAdapter.isTagLyrics()) {
					return false;
				}
				
				if (mListShown && mListView.getCount() > 0) {
					int position = mListView.pointToPosition((int) e.getX(), (int) e.getY());
					if(position >= 0){
						Sync syncData = mLyricsAdapter.getItem(position);
					    mInterface.seek((int) syncData.mStart);
					    return true;
					}
				}
			}
			
			return false;
		}

		/**
		 * Treats a fling as a swipe only when horizontal travel exceeds vertical travel, and
		 * distance and speed both exceed 100. For example, dx -250, dy 40 and velocityX -900 is a
		 * left swipe to the next track. Exceptions, such as a null start event, are swallowed.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				float diffY = e2.getY() - e1.getY();  //위아래 움직임의 양
                float diffX = e2.getX() - e1.getX();  //좌우 움직임의 양
                if (Math.abs(diffX) > Math.abs(diffY)) {
                	if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                		if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                	}
                }
			} catch (Exception e) {
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
		
		/**
		 * Returning true claims confirmed single taps so the detector reports them as handled.
		 */
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}
	}
	
	/**
	 * Left swipe skips to the next track. The writer text, counter and entry arrows are cleared so
	 * no stale lyric info shows until lyrics are applied again.
	 */
	private void onSwipeLeft() {
		mInterface.next();
		mTxtLyricsWriter.setText("");

        setTxtLyricsWriterCount(false);
		mBtnLyricsNext.setVisibility(View.INVISIBLE);
		mBtnLyricsPrev.setVisibility(View.INVISIBLE);
	}

	/**
	 * Right swipe calls prev with false, a different service overload from the prev button. It
	 * clears the same header state as a left swipe.
	 */
	private void onSwipeRight() {
		mInterface.prev(false);
		mTxtLyricsWriter.setText("");

        setTxtLyricsWriterCount(false);
		mBtnLyricsNext.setVisibility(View.INVISIBLE);
		mBtnLyricsPrev.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Picks the zoom icon from the stored size: 14 gives the base icon, 16.8 gives the second
	 * icon, and any other value gives the third. It then applies the size to the adapter. The
	 * exact float comparison works because stored sizes come from the same float products.
	 */
	private void setLyricsFontSize() {
        float lyricSize = DEFAULT_LYRIC_SIZE;

        Context context = GomAudioApplication.getInstance();
        if (context != null) {
			lyricSize = GomAudioPreferences.getLyricSize(context);
		}

		if (lyricSize == DEFAULT_LYRIC_SIZE) {
			mBtnLyricsFontSize.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_zoom_white : R.drawable.g20_btn_sync_lyrics_zoom_black);
		} else if (lyricSize == DEFAULT_LYRIC_SIZE * EXTEND_RATE) {
			mBtnLyricsFontSize.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_zoom2_white : R.drawable.g20_btn_sync_lyrics_zoom2_black);
		} else {
			mBtnLyricsFontSize.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_zoom4_white : R.drawable.g20_btn_sync_lyrics_zoom4_black);
		}
		mLyricsAdapter.changeFontSize(lyricSize);
	}
	
	/**
	 * Steps the size through a three-state cycle and saves it: 20.16 goes back to 14, 16.8 goes to
	 * 20.16, and any other value, including 14, is multiplied by 1.2. It then broadcasts an update
	 * so other lyric views follow. Nothing happens without an application context.
	 */
	private void changeLyricsFontSize() {
		Context context = GomAudioApplication.getInstance();
		if (context != null) {
			float lyricSize = GomAudioPreferences.getLyricSize(context);
			if (lyricSize == DEFAULT_LYRIC_SIZE * EXTEND_RATE * EXTEND_RATE) {
				lyricSize = DEFAULT_LYRIC_SIZE;
				GomAudioPreferences.setLyricSize(context, lyricSize);
				if (mBtnLyricsFontSize != null) {
					mBtnLyricsFontSize.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_zoom_white : R.drawable.g20_btn_sync_lyrics_zoom_black);
				}
			} else if (lyricSize == DEFAULT_LYRIC_SIZE * EXTEND_RATE) {
				lyricSize *= EXTEND_RATE;
				GomAudioPreferences.setLyricSize(context, lyricSize);
				if (mBtnLyricsFontSize != null) {
					mBtnLyricsFontSize.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_zoom4_white : R.drawable.g20_btn_sync_lyrics_zoom4_black);
				}
			} else {
				lyricSize *= EXTEND_RATE;
				GomAudioPreferences.setLyricSize(context, lyricSize);
				if (mBtnLyricsFontSize != null) {
					mBtnLyricsFontSize.setImageResource(isBlackColor ? R.drawable.g20_btn_sync_lyrics_zoom2_white : R.drawable.g20_btn_sync_lyrics_zoom2_black);
				}
			}
			mLyricsAdapter.changeFontSize(lyricSize);
			context.sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.sync_lyrics_update").setPackage(context.getPackageName()));
		}
	}

	/**
	 * The translate icon depends only on the theme; the mode itself is applied only to the
	 * adapter.
	 */
	private void setLyricsTranslate() {
		GomAudioApplication context = GomAudioApplication.getInstance();
		if (context != null) {
			boolean translateMode = GomAudioPreferences.getLyricsTranslateMode(context);
			mLyricsAdapter.changeTranslateMode(translateMode);
		}

		if (mBtnLyricsTranslate != null) {
			mBtnLyricsTranslate.setImageResource(isBlackColor ? R.drawable.g20_btn_translate_white : R.drawable.g20_btn_translate_black);
		}
	}

	/**
	 * Flips and saves the translate preference and broadcasts the change. Without an application
	 * context, translate mode is turned off in the adapter and nothing is saved.
	 */
	private void changeTranslate() {
		Context context = GomAudioApplication.getInstance();
		boolean translateMode = false;
		if (context != null) {
			translateMode = !GomAudioPreferences.getLyricsTranslateMode(context);
			GomAudioPreferences.setLyricsTranslateMode(context, translateMode);
			context.sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.sync_lyrics_update").setPackage(context.getPackageName()));
		}

		mLyricsAdapter.changeTranslateMode(translateMode);
	}


	/**
	 * Rebuilds the views for the new orientation. Only portrait counts as portrait; any other
	 * orientation value is treated as landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		boolean isLandscape = true;
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
		} else {
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
		}

		//테마 배경이 그라데이션으로 처리되는 부분에서 세로모드일 때  top경사를 다시 그리기 위해서 기존의 컬러를 무조건 reset해준다.
		mColor = 0;
		changeOrientation(isLandscape);
	}

	/**
	 * orientation이 변경될 경우에는 기존 뷰를 레이어에서 제거하고 다른 xml을 inflate하여 그려준다.
	 */
	private void changeOrientation(boolean isLandscape) {
		// Inflates the other layout, closes the search popup, whose anchor is about to be removed,
		// and empties the fragment's root view. It then rebinds all fields to the new tree before
		// adding it. initializedView also re-applies the lyrics, and changePlayerTheme restyles
		// and reloads the art. The dark or light colours are not applied here.
		LogManager.i(TAG, "changeOrientation landscape:" + isLandscape);

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view;
		if (isLandscape) {
			view = inflater.inflate(R.layout.fragment_synclyrics2_landscape, null);
		} else {
			view = inflater.inflate(R.layout.fragment_synclyrics2, null);
		}

		if(mPopup != null){
			mPopup.dismiss();
			mPopup = null;
		}

		ViewGroup container = (ViewGroup) getView();
		container.removeAllViews();
		initializedView(view);
		updateDisplayInfo();
		changePlayerTheme();
		container.addView(view);

	}

	/**
	 * Hold-to-seek step. isNextSkip selects a 5000 ms step forward or back. If the step would pass
	 * the track end the service skips to the next track, and if it reaches zero or below it goes
	 * to the previous track; either case ends the repeat. Otherwise it seeks and repeats every 100
	 * ms. For example, at 120000 ms of 180000 held on next, it goes to 125000 and then 130000.
	 */
	private class SeekingRunnable implements Runnable {
		private boolean isSeeking;
		private boolean isNextSkip;

		@Override
		public void run() {
			int tempSeekValue = isNextSkip ? 5000 : -5000;
			long seekPosition = mInterface.position() + tempSeekValue;
			isSeeking = true;
			if (seekPosition >= mInterface.duration()) {
				mInterface.next();
			} else if (seekPosition <= 0) {
				mInterface.prev();
			} else {
				mInterface.seek((int) seekPosition);
				// isSeeking turns true once the repeat runs, also when it changes track, which is
				// what lets onTouch tell a long press from a tap.
				isSeeking = true;
				if (mHandler != null) {
					mHandler.postDelayed(this, 100);
				}
			}
		}
	}
}
