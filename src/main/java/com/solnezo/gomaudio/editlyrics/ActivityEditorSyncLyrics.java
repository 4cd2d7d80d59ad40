/*
 * Hosts the synchronized-lyrics editor. It reads the song and lyrics extras from the launching
 * Intent into the shared EditorSyncLyricsManager, places a FragmentEditorSync in the content
 * frame, and wires a three-tab navigator whose tab switches are handed to the current child
 * fragment. While the editor is open, it keeps the app's playback service paused and drives a
 * separate editor player fragment, to which media-button events are routed. Fragments call back
 * into it for temp saves, dialogs and finishing. editCompleted either returns a result code to the
 * caller or, for local media in continuous mode, loads the next queue item and re-initializes the
 * editor in place.
 */
package com.solnezo.gomaudio.editlyrics;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.Loader;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.AsyncTaskLoaderResult;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.player2.FragmentSyncLyricsEditorPlayer;
import com.solnezo.gomaudio.popup.PopupMenuItem;
import com.solnezo.gomaudio.popup.PopupWindowMenuEditorSyncLyrics;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.service.MediaButtonEventReceiver;
import com.solnezo.gomaudio.synclyrics.GOMLyricsLoader;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkRegist;
import com.solnezo.gomaudio.synclyrics.element.SinkTempSave;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.SyncLyricsEditorNavi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handles clicks on its own action-bar buttons, and listens to the playback service's media state
 * between onResume and onPause.
 */
public class ActivityEditorSyncLyrics extends OrientationAppCompatActivity implements View.OnClickListener, AudioServiceInterface.MediaStateListener
{
	public final static int REQUEST_CODE = 0x1000;

	/** 편집 완료 */
	public static final int RESULT_OK = Activity.RESULT_OK;
	/** 모두 취소. */
	public static final int RESULT_CANCEL = Activity.RESULT_CANCELED;
	/**
	 * Returned by popupNoNextSong when continuous local editing reaches the end of the queue and
	 * repeat-all is off, whether the user confirms or cancels the dialog.
	 */
	public static final int RESULT_OK_REFRESH = -2;
	/** 연속 편집 중 취소 */
	public static final int RESULT_CANCEL_REFRESH = 1;
	/**
	 * Returned with an "audio_id" extra when a non-local editor finishes with continuous editing
	 * requested, so the caller can open the next item.
	 */
	public static final int RESULT_NEXT_EDIT = 2;

	/** 편집기 타입 - 로컬 미디어 */
	public static final int EDITOR_TYPE_LOCAL_MEDIA = -1;
	/**
	 * Of the editor types, only EDITOR_TYPE_LOCAL_MEDIA is tested here: it enables queue-based
	 * continuous editing and resumes service playback on finish. The three server types are all
	 * handled the same way.
	 */
	public static final int EDITOR_TYPE_SERVER_DB_LYRICS1 = 0;
	public static final int EDITOR_TYPE_SERVER_DB_SYNC = 1;
	public static final int EDITOR_TYPE_SERVER_DB_LYRICS2 = 2;

	/**
	 * Values of the "temp_save" extra. With TEMP_SAVE_SYNC_LYRICS, the passed "lyrics_key" is also
	 * applied through setLyricsKey after the manager is initialized.
	 */
	public static final int NOT_TEMP_SAVE_SYNC_LYRICS = 0;
	public static final int TEMP_SAVE_SYNC_LYRICS = 1;

	/**
	 * Tab positions follow the order in which onCreate adds the tabs: lyrics, phonetic/translate,
	 * then sync.
	 */
	public static final int TAB_MENU_LYRICS1 = 0;
	public static final int TAB_MENU_LYRICS2 = 1;
	public static final int TAB_MENU_SYNC = 2;

	/**
	 * Compared with the service's getRepeatMode(). This value makes continuous editing wrap from
	 * the last queue item back to position 0.
	 */
	private static final int REPEAT_MODE_ALL = 2;

	/**
	 * Running upward drag distance, clamped to 0..MAX_DISTANCE in dispatchTouchEvent.
	 * showHideNavigator resets it to 0 when called with isReset.
	 */
	private float mAccumulateY = 0;
	private float mStartY;
	/**
	 * Heights are captured on the first showHideNavigator call and cached, because later calls
	 * shrink the view and getHeight would no longer give the full size. 0 means not measured yet.
	 */
	private float mActionBarViewHeight = 0;
	private float mNavigatorViewHeight = 0;
	/**
	 * Editor player state saved in onPause, so that onResume restarts playback only if it was
	 * playing before.
	 */
	private boolean isPlayed;
	/**
	 * Whether the playback service was playing at the last removeNotificationBar call.
	 */
	private boolean isServicePlayerPlayed;

	/**
	 * Singleton editor state, re-initialized from the Intent extras for each song edited in this
	 * activity.
	 */
	public EditorSyncLyricsManager mEditorManager;
	private SyncLyricsEditorNavi mNavigatorView;
	private FragmentSyncLyricsEditorPlayer mFragmentSyncLyricsEditorPlayer;
	/**
	 * Replaced on every initFragmentEditorSync call. The tab provider does nothing while it is
	 * null.
	 */
	private FragmentEditorSync mFragmentEditorSync;

	private int mEditorType;

	private AudioServiceInterface mServiceInterface;
	private MediaButtonEventReceiver mMediaButtonEventReceiver;

	private View mActionBarView;
	private ImageButton mBtnHomeButton;
	private ImageButton mBtnSaveButton;
	private ImageButton mBtnLanguageTypeButton;

	/**
	 * Registered by the active editor fragment. It receives the type and save button ids; those
	 * clicks are ignored while no listener is set.
	 */
	private OnMenuItemSelectedListener mOnMenuItemSelectedListener;
	/**
	 * When set, it takes over back handling completely, and the default finish is skipped.
	 */
	private OnKeyBackPressListener mOnKeyBackPressListener;
	/**
	 * At most one type menu is kept: popupTypeMenu dismisses the previous one before creating a
	 * new one.
	 */
	private PopupWindowMenuEditorSyncLyrics mPopupWindowMenuEditorSyncLyrics;

	/**
	 * Drag distance in pixels at which the action bar is fully faded and collapsed.
	 */
	private static final float MAX_DISTANCE = 300;
	private static final String TAG = ActivityEditorSyncLyrics.class.getSimpleName();

	/**
	 * The home button behaves like the back key. The type and save buttons are forwarded by view
	 * id to whichever fragment registered the menu listener.
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_sync_lyrics_editor_home :
				onBackPressed();
				break;
			case R.id.btn_sync_lyrics_editor_type :
				if (mOnMenuItemSelectedListener != null)
				{
					mOnMenuItemSelectedListener.onOptionsItemSelected(R.id.btn_sync_lyrics_editor_type);
				}
				break;
			case R.id.btn_sync_lyrics_editor_save :
				if (mOnMenuItemSelectedListener != null)
				{
					mOnMenuItemSelectedListener.onOptionsItemSelected(R.id.btn_sync_lyrics_editor_save);
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Called on service play-state changes while registered. If the service started playing, it is
	 * paused again so it does not sound over the editor's own player.
	 */
	public void onPlayStateChanged()
	{
		removeNotificationBar();
	}

	public void setOnKeyBackPressListener(OnKeyBackPressListener listener)
	{
		mOnKeyBackPressListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_sync_lyrics);

		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
		Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));

		final ActionBar actionBar = getSupportActionBar();
		// The support action bar is hidden in favour of the custom bar view found just below,
		// which showHideNavigator fades and resizes.
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.hide();

		mActionBarView = findViewById(R.id.action_bar_sync_lyrics_editor);

		mBtnHomeButton = findViewById(R.id.btn_sync_lyrics_editor_home);
		mBtnLanguageTypeButton = findViewById(R.id.btn_sync_lyrics_editor_type);
		mBtnSaveButton = findViewById(R.id.btn_sync_lyrics_editor_save);

		mBtnHomeButton.setOnClickListener(this);
		mBtnLanguageTypeButton.setOnClickListener(this);
		mBtnSaveButton.setOnClickListener(this);

		// Must be assigned before removeNotificationBar, which queries and pauses this service
		// interface.
		mServiceInterface = ((GomAudioApplication) getApplicationContext()).getServiceInterface();

		//상단 상태바의 Player Contoller Notification 삭제.
		removeNotificationBar();

		//SyncLyricsEditorNavi
		mNavigatorView = findViewById(R.id.tab_sync_lyrics_editor);
		// The list order sets the tab positions that the TAB_MENU_* constants refer to.
		List<SyncLyricsEditorNavi.TabItem> tabItems = new ArrayList<SyncLyricsEditorNavi.TabItem>();
		SyncLyricsEditorNavi.TabItem tabItem1 = new SyncLyricsEditorNavi.TabItem(getString(R.string.common_text_lyrics), FragmentEditorLyricsStep1.class.getName(), 0);
		SyncLyricsEditorNavi.TabItem tabItem2 = new SyncLyricsEditorNavi.TabItem(getString(R.string.common_text_phonetic) + "/" + getString(R.string.common_text_translate), FragmentEditorLyricsStep2.class.getName(), 0);
		SyncLyricsEditorNavi.TabItem tabItem3 = new SyncLyricsEditorNavi.TabItem(getString(R.string.common_text_sync), FragmentEditorSync.class.getName(), 0);
		tabItems.add(tabItem1);
		tabItems.add(tabItem2);
		tabItems.add(tabItem3);
		mNavigatorView.setTabItems(tabItems);
		mNavigatorView.updateTabStyles();
		// Runs when the user picks a tab, and acts only when the sync fragment exists and its
		// finishCountDown() returns true. Navigation depends on the current tab. From step 1, the
		// step-1 fragment validates its text first. From step 2, going back switches fragments
		// directly, while going to sync goes through gotoSyncEditor. From sync, gotoLyricsEditor
		// gets the target tab's fragment name. The casts rely on the current child fragment
		// matching the current tab position.
		mNavigatorView.setTabProvider(new SyncLyricsEditorNavi.TabProvider()
		{
			@Override
			public void getTabItem(SyncLyricsEditorNavi.TabItem tabItem, int position)
			{
				if (mFragmentEditorSync != null && mFragmentEditorSync.finishCountDown())
				{
					int currentTab = mNavigatorView.getCurrentPosition();
					switch (currentTab)
					{
						case TAB_MENU_LYRICS1 :
							// Picking the tab that is already shown does nothing.
							if (position != TAB_MENU_LYRICS1)
							{
								FragmentEditorLyricsStep1 fragment = (FragmentEditorLyricsStep1) mFragmentEditorSync.getCurrentChildFragment();
								fragment.checkedEditTextData(position, mFragmentEditorSync.isSyncEdited());
							}
							break;
						case TAB_MENU_LYRICS2 :
							if (position == TAB_MENU_LYRICS1)
							{
								mFragmentEditorSync.switchFragment(FragmentEditorLyricsStep1.class.getName());
							}
							else if (position == TAB_MENU_SYNC)
							{
								FragmentEditorLyricsStep2 fragment = (FragmentEditorLyricsStep2) mFragmentEditorSync.getCurrentChildFragment();
								fragment.gotoSyncEditor(mFragmentEditorSync.isSyncEdited());
							}
							break;
						case TAB_MENU_SYNC :
							if (position == TAB_MENU_LYRICS1)
							{
								mFragmentEditorSync.gotoLyricsEditor(tabItem.mFragmentName);
							}
							else if (position == TAB_MENU_LYRICS2)
							{
								mFragmentEditorSync.gotoLyricsEditor(tabItem.mFragmentName);
							}
							break;
						default :
							break;
					}
				}
			}
		});

		//Audio Player
		mFragmentSyncLyricsEditorPlayer = (FragmentSyncLyricsEditorPlayer) getSupportFragmentManager().findFragmentById(R.id.frag_sync_lyrics_editor_player);

		// The manager is filled from the Intent before FragmentEditorSync is created, so it holds
		// this song's data when the new fragment is added.
		initEditorSyncLyricsManager();

		initFragmentEditorSync();

		registerMediaButtonEvent();
	}

	/**
	 * Unset extras fall back to local-media type, album id 0 and not-temp-saved; missing strings
	 * and lyrics become null. nextSyncLyricsEditor calls this again after rewriting the Intent's
	 * extras.
	 */
	private void initEditorSyncLyricsManager()
	{
		mEditorManager = EditorSyncLyricsManager.getInstance();

		mEditorType = getIntent().getIntExtra("editor_type", EDITOR_TYPE_LOCAL_MEDIA);
		long albumId = getIntent().getLongExtra("album_id", 0);
		String mediaPath = getIntent().getStringExtra("media_path");
		Lyrics lyrics = getIntent().getParcelableExtra("lyrics");
		String lyricsKey = getIntent().getStringExtra("lyrics_key");
		String fftNo = getIntent().getStringExtra("fft_no");
		int tempSave = getIntent().getIntExtra("temp_save", NOT_TEMP_SAVE_SYNC_LYRICS);
		mEditorManager.initialized(mEditorType, mediaPath, albumId, lyrics, lyricsKey, fftNo);
		if (tempSave == TEMP_SAVE_SYNC_LYRICS)
		{
			mEditorManager.setLyricsKey(lyricsKey);
		}
	}

	/**
	 * If a fragment with this tag already exists, the back stack is popped before a fresh instance
	 * replaces the content frame. commitAllowingStateLoss avoids the IllegalStateException that a
	 * plain commit throws after state has been saved, which matters when this runs from an
	 * asynchronous loader callback.
	 */
	private void initFragmentEditorSync()
	{
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(FragmentEditorSync.class.getName());
		if (fragment != null)
		{
			getSupportFragmentManager().popBackStack();
			mFragmentEditorSync = null;
		}
		mFragmentEditorSync = (FragmentEditorSync) Fragment.instantiate(this, FragmentEditorSync.class.getName());
		fragmentTransaction.replace(R.id.content_frame, mFragmentEditorSync, FragmentEditorSync.class.getName());
		fragmentTransaction.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * Created only once. Eject and pause both pause the editor player, play starts it, and
	 * play/pause toggles it based on isPlaying(). The service player is not touched.
	 */
	private void registerMediaButtonEvent()
	{
		if (mMediaButtonEventReceiver == null)
		{
			try
			{
				mMediaButtonEventReceiver = new MediaButtonEventReceiver();
				mMediaButtonEventReceiver.setOnMediaButtonReceiverListener(new MediaButtonEventReceiver.OnMediaButtonReceiverListener()
				{
					@Override
					public void onEject()
					{
						mFragmentSyncLyricsEditorPlayer.pause();
					}

					@Override
					public void onPlay()
					{
						mFragmentSyncLyricsEditorPlayer.play();
					}

					@Override
					public void onPause()
					{
						mFragmentSyncLyricsEditorPlayer.pause();
					}

					@Override
					public void onPlayPause()
					{
						if (mFragmentSyncLyricsEditorPlayer.isPlaying())
						{
							mFragmentSyncLyricsEditorPlayer.pause();
						}
						else
						{
							mFragmentSyncLyricsEditorPlayer.play();
						}
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clearing the field makes repeated calls a no-op, so both finishActivity and onDestroy can
	 * call it.
	 */
	private void unregisterMediaButtonEvent()
	{
		try
		{
			if (mMediaButtonEventReceiver != null)
			{
				mMediaButtonEventReceiver.destory();
				mMediaButtonEventReceiver = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The remaining MediaStateListener callbacks need no handling in the editor.
	 */
	@Override
	public void onMetaChanged()
	{

	}

	@Override
	public void onQueueChanged()
	{

	}

	@Override
	public void onQueueModified()
	{

	}

	@Override
	public void onRepeatModeChanged()
	{

	}

	@Override
	public void onShuffleChanged()
	{

	}

	@Override
	public void onStreamBuffering()
	{

	}

	/**
	 * Records whether the service was playing and pauses it if so. It then starts the service with
	 * the soft-stop action, limited to this package by setPackage.
	 */
	public void removeNotificationBar()
	{
		LogManager.e(TAG, "removeNotificationBar");
		isServicePlayerPlayed = mServiceInterface.isPlaying();
		if (isServicePlayerPlayed)
		{
			mServiceInterface.pause();
		}
		startService(new Intent("com.solnezo.gomaudio.service.action.STOP_SOFT").setPackage(getPackageName()));
	}

	/**
	 * The fragment name is compared with the literal "FragmentEditorSync", not with a class name.
	 * That name disables the type button; any other non-empty name enables it; null or empty
	 * leaves the button as it was.
	 */
	public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener, String fragmentName)
	{
		mOnMenuItemSelectedListener = listener;
		if (!TextUtils.isEmpty(fragmentName))
		{
			if (fragmentName.equals("FragmentEditorSync"))
			{
				mBtnLanguageTypeButton.setEnabled(false);
			}
			else
			{
				mBtnLanguageTypeButton.setEnabled(true);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The framework home id goes through the same back handling as the custom home button.
			case android.R.id.home :
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns null only before onCreate has found the view.
	 */
	public View getActionBarView()
	{
		if (mActionBarView != null)
		{
			return mActionBarView;
		}
		return null;
	}

	/**
	 * The distance is turned into a ratio clamped to 0..1. For example, 150 of 300 gives 0.5, so a
	 * bar measured at 112 px is drawn at half opacity and 56 px high, and a distance of 300 or
	 * more collapses it to 0. With isReset the drag state is cleared and the ratio forced to 0,
	 * restoring the bar fully. The layout-params cast requires the bar's parent to be a
	 * LinearLayout.
	 */
	public void showHideNavigator(float distance, boolean isReset)
	{
		if (mNavigatorView != null)
		{
			if (mActionBarViewHeight == 0)
			{
				mActionBarViewHeight = mActionBarView.getHeight();
			}
			if (mNavigatorViewHeight == 0)
			{
				mNavigatorViewHeight = mNavigatorView.getHeight();
			}
			float alpha = distance / MAX_DISTANCE;
			if (alpha >= 1.0f)
			{
				alpha = 1.0f;
			}
			else if (alpha <= 0.0f)
			{
				alpha = 0.0f;
			}
			if (isReset)
			{
				mStartY = 0;
				mAccumulateY = 0;
				alpha = 0;
			}
			mActionBarView.setAlpha(1 - alpha);
			LinearLayout.LayoutParams actionBarLayoutParams = (LinearLayout.LayoutParams) mActionBarView.getLayoutParams();
			actionBarLayoutParams.height = (int) (mActionBarViewHeight - (alpha * mActionBarViewHeight));
			mActionBarView.setLayoutParams(actionBarLayoutParams);
		}
	}

	/**
	 * Moves the navigator's selection; nothing happens before the navigator view is found.
	 */
	public void setTabItem(int position)
	{
		if (mNavigatorView != null)
		{
			mNavigatorView.setCurrentItem(position);
		}
	}

	/**
	 * Flag 0 asks for the soft keyboard without any extra show options. A null view or a missing
	 * manager is ignored.
	 */
	public void showInputMethod(View view)
	{
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		LogManager.d(TAG, "showInputMethod:" + imm + " v:" + view);
		if (imm != null && view != null)
		{
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * Any view attached to the window supplies a valid token, so the action bar view is used
	 * whatever view currently has focus.
	 */
	public void hideInputMethod()
	{
		LogManager.e(TAG, "hideInputMethod");
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(mActionBarView.getWindowToken(), 0);
		}
	}

	/**
	 * Sends a temp save only when the manager's lyrics contain at least one sync entry, copying
	 * the entries into a new list for the request. A result of 0 with a non-empty key stores that
	 * key in the manager for later saves. The listener's onFinish runs exactly once on every path:
	 * success, non-zero result, null response, failure, or nothing to save. The loading dialog
	 * shown in onLoading is dismissed in both callbacks.
	 */
	public void tempSave(int tab, ArrayList<Integer> sceneList, final SyncLyricsManager.OnSyncLyricsRequestListener listener)
	{
		Lyrics lyrics = mEditorManager.getLyrics();
		if (lyrics != null && lyrics.mLyric != null)
		{
			if (lyrics.mLyric.mSync.size() != 0)
			{
				ArrayList<Sync> list = new ArrayList<Sync>();
				list.addAll(lyrics.mLyric.mSync);
				SinkTempSave sinkTempSave = new SinkTempSave(mEditorManager, tab);
				sinkTempSave.setSyncLyrics(list, sceneList);
				SyncLyricsNetworkManager.requestTempSave(this, sinkTempSave, new OnSyncLyricsResponse<LyricsReply>()
				{
					@Override
					public void onLoading()
					{
						LoadingDialog.showLoadDialog(getSupportFragmentManager());
					}

					@Override
					public void onResponse(LyricsReply response)
					{
						LoadingDialog.dismissLoadDialog();

						if (response != null)
						{
							if (response.mResult == 0)
							{
								if (!TextUtils.isEmpty(response.mLyricsKey))
								{
									mEditorManager.setLyricsKey(response.mLyricsKey);
								}
							}
						}

						if (listener != null)
						{
							listener.onFinish();
						}
					}

					@Override
					public void onFailure()
					{
						LoadingDialog.dismissLoadDialog();
						if (listener != null)
						{
							listener.onFinish();
						}
					}
				});
				return;
			}
		}

		if (listener != null)
		{
			listener.onFinish();
		}
	}

	public void editCanceled()
	{
		// If a previous song was completed in continuous mode, the caller gets
		// RESULT_CANCEL_REFRESH instead of a plain cancel, and the flag is cleared.
		if (gContinuousEdit)
		{
			gContinuousEdit = false;
			setResult(RESULT_CANCEL_REFRESH);
		}
		else
		{
			setResult(RESULT_CANCEL);
		}
		finishActivity();
	}

	/**
	 * Records the registration time for the edited audio id first. For local media in continuous
	 * mode, the next queue item is chosen: with 5 items at position 2 it moves to 3; at position 4
	 * (the last) it wraps to 0 under repeat-all, otherwise the no-next-song dialog is shown.
	 * Non-local editors always finish and return the audio id, and the caller handles any next
	 * edit.
	 */
	public void editCompleted(boolean continuousEdit)
	{
		LogManager.d(TAG, "editCompleted audioId:" + mEditorManager.getAudioId());
		GomAudioPreferences.setSyncLyricsRegistTime(getApplicationContext(), mEditorManager.getAudioId());

		if (mEditorType == EDITOR_TYPE_LOCAL_MEDIA)
		{
			if (continuousEdit)
			{
				gContinuousEdit = true;
				long[] mQueue = mServiceInterface.getQueue(Constants.PLAYQUEUE_ID_LOCAL);
				int mQueuePosition = mServiceInterface.getQueuePosition(Constants.PLAYQUEUE_ID_LOCAL);
				int mQueueLength = mQueue.length;
				LogManager.d(TAG, "getQueuePosition:" + mQueuePosition);
				LogManager.d(TAG, "getQueue:" + Arrays.toString(mQueue));
				LogManager.d(TAG, "getQueueLength:" + mQueueLength);
				LogManager.d(TAG, "current DataSourcePath:" + mServiceInterface.getDataSourcePath());
				if (mQueuePosition < (mQueueLength - 1))
				{
					nextSyncLyricsEditor(mQueuePosition + 1);
				}
				else
				{
					if (mServiceInterface.getRepeatMode() == REPEAT_MODE_ALL)
					{
						nextSyncLyricsEditor(0);
					}
					else
					{
						popupNoNextSong();
					}
				}
			}
			else
			{
				setResult(RESULT_OK);
				finishActivity();
			}
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra("audio_id", mEditorManager.getAudioId());
			if (continuousEdit)
			{
				setResult(RESULT_NEXT_EDIT, intent);
			}
			else
			{
				setResult(RESULT_OK, intent);
			}
			finishActivity();
		}
	}

	/**
	 * Being static, it outlives this activity instance. It is set when continuous local editing
	 * advances and cleared only by editCanceled.
	 */
	private static boolean gContinuousEdit = false;

	/**
	 * Releases the editor's own MediaPlayer before leaving, and resumes service playback only for
	 * local media. finish() does not end the activity at once, so the receiver cleanup after it
	 * still runs.
	 */
	private void finishActivity()
	{
		//화면을 닫을 때 편집기에서 직접 사용하는 MediaPlayer를 해제한다.
		mFragmentSyncLyricsEditorPlayer.destroyMediaPlayer();
		if (mEditorType == EDITOR_TYPE_LOCAL_MEDIA)
		{
			mServiceInterface.play();
		}

		finish();

		unregisterMediaButtonEvent();
	}

	/**
	 * Moves the service queue to the given position and refreshes its current item before reading
	 * the album id and data path, so those reads describe the new song. The service is stopped and
	 * soft-stopped, so only the editor player will play it.
	 */
	private void nextSyncLyricsEditor(int position)
	{
		mServiceInterface.setQueuePosition(Constants.PLAYQUEUE_ID_LOCAL, position);
		mServiceInterface.queryCurrentItem();
		mServiceInterface.stop();
		startService(new Intent("com.solnezo.gomaudio.service.action.STOP_SOFT").setPackage(getPackageName()));

		final long album_id = mServiceInterface.getAlbumId();
		final String media_path = mServiceInterface.getDataSourcePath();

		// Loads lyrics for the new path asynchronously. The loading dialog is dismissed when
		// loading completes.
		GOMLyricsLoader mLoader = new GOMLyricsLoader(getApplicationContext(), media_path, false, 0);
		mLoader.registerListener(0, new Loader.OnLoadCompleteListener<AsyncTaskLoaderResult<LyricsReply>>()
		{
			@Override
			public void onLoadComplete(Loader<AsyncTaskLoaderResult<LyricsReply>> loader, AsyncTaskLoaderResult<LyricsReply> result)
			{
				LoadingDialog.dismissLoadDialog();

				Lyrics lyrics = null;
				String lyricsKey = null;
				String fftNo = null;

				// Only the first lyrics entry and the first song's key and FFT number are used. A
				// null reply or empty lists leave them null.
				LyricsReply reply = result.getData();
				if (reply != null)
				{
					if (reply.mLyrics.size() > 0)
					{
						lyrics = reply.mLyrics.get(0);
					}

					if (reply.mSongs.size() > 0)
					{
						lyricsKey = reply.mSongs.get(0).mLyricsKey;
						fftNo = reply.mSongs.get(0).mFFTNo;
					}
				}

				LogManager.i(TAG, "다음 album_id:" + album_id);
				LogManager.i(TAG, "다음 media_path:" + media_path);
				LogManager.i(TAG, "다음 lyrics:" + lyrics);
				LogManager.i(TAG, "다음 lyrics_key:" + lyricsKey);
				LogManager.i(TAG, "다음 fft_no:" + fftNo);

				// The activity's own Intent is rewritten so that initEditorSyncLyricsManager,
				// rerun below, reads the next song exactly as onCreate read the first one.
				// temp_save is reset, so the manager key is not overridden.
				getIntent().putExtra("album_id", album_id);
				getIntent().putExtra("media_path", media_path);
				getIntent().putExtra("lyrics", (Parcelable) lyrics);
				getIntent().putExtra("lyrics_key", lyricsKey);
				getIntent().putExtra("fft_no", fftNo);
				getIntent().putExtra("temp_save", NOT_TEMP_SAVE_SYNC_LYRICS);

				// The old MediaPlayer is released before the player fragment loads the new media
				// data, and then the manager and editor fragment are rebuilt.
				mFragmentSyncLyricsEditorPlayer.destroyMediaPlayer();
				mFragmentSyncLyricsEditorPlayer.updateMediaData();

				initEditorSyncLyricsManager();
				initFragmentEditorSync();
			}
		});
		mLoader.startLoading();

		LoadingDialog.showLoadDialog(getSupportFragmentManager());
	}

	/**
	 * Single-button dialog. Confirming or cancelling both return RESULT_OK_REFRESH and close the
	 * editor; the unused left callback is left empty.
	 */
	public void popupNoNextSong()
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener()
		{
			@Override
			public void onClickLeftButton()
			{
			}

			@Override
			public void onClickRightButton(boolean visibleCheckView)
			{
				setResult(RESULT_OK_REFRESH);
				finishActivity();
			}
		});
		dialog.setCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				setResult(RESULT_OK_REFRESH);
				finishActivity();
			}

		});
		dialog.updateOneButtonView();
		dialog.setMessage(getString(R.string.synclyrics_dialog_error_no_next_song));
		dialog.setRightButtonText(getString(R.string.common_text_confirm));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * The message is looked up from the server return code; popupNoLyricsCompleted passes -1 when
	 * no response arrives.
	 */
	public void popupRegistError(int serverReturnCode)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(null);
		dialog.updateOneButtonView();
		dialog.setMessage(SyncLyricsUtils.getErrorString(getApplicationContext(), serverReturnCode, 0));
		dialog.setRightButtonText(getString(R.string.common_text_confirm));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * The caller's listener decides what the confirm (left) and cancel (right) buttons do.
	 */
	public void popupGoToSyncEditor(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(R.string.synclyrics_dialog_error_exit1_edit_synclyrics));
		dialog.setLeftButtonText(getString(R.string.common_text_confirm));
		dialog.setRightButtonText(getString(R.string.common_text_cancel));
		dialog.show(getSupportFragmentManager(), null);
	}

	public void popupGoToStep(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(R.string.synclyrics_dialog_error_exit2_edit_synclyrics));
		dialog.setLeftButtonText(getString(R.string.common_text_confirm));
		dialog.setRightButtonText(getString(R.string.common_text_cancel));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * Offers temp save on the left and confirm on the right, plus a second line describing temp
	 * save.
	 */
	public void popupEditorExit(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(R.string.synclyrics_dialog_error_exit3_edit_synclyrics));
		dialog.setMessageSecond(getString(R.string.synclyrics_dialog_temp_save_description));
		dialog.setLeftButtonText(getString(R.string.common_text_temp_save));
		dialog.setRightButtonText(getString(R.string.common_text_confirm));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * Like the exit dialog, but with an editor-completed button and an extra check box labelled by
	 * a string resource.
	 */
	public void popupEditorSyncCompleted(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(R.string.synclyrics_dialog_editor_sync_message));
		dialog.setMessageSecond(getString(R.string.synclyrics_dialog_temp_save_description));
		dialog.setLeftButtonText(getString(R.string.common_text_temp_save));
		dialog.setRightButtonText(getString(R.string.common_text_editor_completed));
		dialog.setCheckBoxView(getString(R.string.synclyrics_dialog_editor_sync_chk_message));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * The message parameter is a string resource id, resolved with getString.
	 */
	public void popupEditorLyricsTempSave(int message, FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(message));
		dialog.setMessageSecond(getString(R.string.synclyrics_dialog_temp_save_description));
		dialog.setLeftButtonText(getString(R.string.common_text_cancel));
		dialog.setRightButtonText(getString(R.string.common_text_temp_save));
		dialog.show(getSupportFragmentManager(), null);
	}

	public void popupEditorLyricsStep2Completed(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(R.string.synclyrics_dialog_editor_completed_message));
		dialog.setMessageSecond(getString(R.string.synclyrics_dialog_temp_save_description));
		dialog.setLeftButtonText(getString(R.string.common_text_temp_save));
		dialog.setRightButtonText(getString(R.string.common_text_editor_completed));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * Confirming registers an empty sync list flagged as having no lyrics. A result of 0 completes
	 * editing without continuing, a non-zero result shows that code's error, and a null response
	 * shows error -1. A network failure only dismisses the loading dialog. Choosing the right
	 * button or cancelling marks the lyrics item as checked again in the open type menu.
	 */
	public void popupNoLyricsCompleted()
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener()
		{
			@Override
			public void onClickLeftButton()
			{
				ArrayList<Sync> list = new ArrayList<Sync>();
				SinkRegist regist = new SinkRegist(mEditorManager);
				regist.setSyncLyrics(list);
				regist.setNoLyrics(true);
				SyncLyricsNetworkManager.requestRegist(getApplicationContext(), regist, new OnSyncLyricsResponse<LyricsReply>()
				{
					@Override
					public void onLoading()
					{
						LoadingDialog.showLoadDialog(getSupportFragmentManager());
					}

					@Override
					public void onResponse(LyricsReply response)
					{
						LoadingDialog.dismissLoadDialog();
						if (response != null)
						{
							if (response.mResult == 0)
							{
								editCompleted(false);
							}
							else
							{
								popupRegistError(response.mResult);
							}
						}
						else
						{
							popupRegistError(-1);
						}
					}

					@Override
					public void onFailure()
					{
						LoadingDialog.dismissLoadDialog();
					}
				});
			}

			@Override
			public void onClickRightButton(boolean visibleCheckView)
			{
				if (mPopupWindowMenuEditorSyncLyrics != null)
				{
					mPopupWindowMenuEditorSyncLyrics.setLyricsChecked(true);
				}
			}
		});

		dialog.setCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialogInterface)
			{
				if (mPopupWindowMenuEditorSyncLyrics != null)
				{
					mPopupWindowMenuEditorSyncLyrics.setLyricsChecked(true);
				}
			}
		});

		dialog.setMessage(getString(R.string.synclyrics_dialog_error_exit_editor));
		dialog.setLeftButtonText(getString(R.string.common_text_confirm));
		dialog.setRightButtonText(getString(R.string.common_text_cancel));
		dialog.show(getSupportFragmentManager(), null);
	}


	/**
	 * 최종 저장 실패시 팝업
	 *
	 * @param listener
	 */
	public void popupEditorCompletedFailure(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(R.string.synclyrics_dialog_error_temp_save_lyircs));
		dialog.setLeftButtonText(getString(R.string.common_text_cancel));
		dialog.setRightButtonText(getString(R.string.common_text_temp_save));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * 가사 텍스트 목록이 없을 경우 팝업
	 */
	public void popupEmptyLyrics()
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(null);
		dialog.updateOneButtonView();
		dialog.setMessage(getString(R.string.synclyrics_dialog_error_empty_lyrics));
		dialog.setRightButtonText(getString(R.string.common_text_confirm));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * 가사 텍스트의 발음/번역 텍스트가 비었을 때 팝업
	 *
	 * @param listener
	 */
	public void popupEmptyPhoneticTranslate(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.updateOneButtonView();
		dialog.setMessage(getString(R.string.synclyrics_dialog_error_empty_phonetic_translate));
		dialog.setRightButtonText(getString(R.string.common_text_confirm));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * With isEmptyToSync, shows a single-button retry message. Otherwise it offers cancel on the
	 * left and temp save on the right.
	 */
	public void popupTempSaveOrRestart(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener, boolean isEmptyToSync)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		if (isEmptyToSync)
		{
			dialog.updateOneButtonView();
			dialog.setMessage(getString(R.string.synclyrics_dialog_error_retry));
			dialog.setRightButtonText(getString(R.string.common_text_confirm));
			dialog.show(getSupportFragmentManager(), null);
		}
		else
		{
			dialog.setMessage(getString(R.string.synclyrics_dialog_error_temp_save_sync));
			dialog.setLeftButtonText(getString(R.string.common_text_cancel));
			dialog.setRightButtonText(getString(R.string.common_text_temp_save));
			dialog.show(getSupportFragmentManager(), null);
		}
	}

	/**
	 * Left retries and right skips, with the same check-box row as the sync-completed dialog.
	 */
	public void popupSkipEditSync(FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener listener)
	{
		FragmentDialogSyncLyrics dialog = FragmentDialogSyncLyrics.newInstance(listener);
		dialog.setMessage(getString(R.string.synclyrics_dialog_editor_sync_skip));
		dialog.setMessageSecond(getString(R.string.synclyrics_dialog_temp_save_description));
		dialog.setLeftButtonText(getString(R.string.common_text_retry));
		dialog.setRightButtonText(getString(R.string.common_text_skip));
		dialog.setCheckBoxView(getString(R.string.synclyrics_dialog_editor_sync_chk_message));
		dialog.show(getSupportFragmentManager(), null);
	}

	/**
	 * Each item takes its checked state and language index from the manager by type index. The
	 * popup opens at the top of the window, anchored to the custom action bar's window.
	 */
	public void popupTypeMenu(PopupWindowMenuEditorSyncLyrics.PopupWindowMenuEditorSyncLyricsListener listener)
	{
		if (mPopupWindowMenuEditorSyncLyrics != null)
		{
			mPopupWindowMenuEditorSyncLyrics.dismiss();
			mPopupWindowMenuEditorSyncLyrics = null;
		}

		// 0: 가사, 1: 발음, 2: 번역
		ArrayList<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
		items.add(new PopupMenuItem(mEditorManager.getLyricsTypeChecked(0), 0, getString(R.string.common_text_lyrics), mEditorManager.getLyricsLanguageIndex(0)));
		items.add(new PopupMenuItem(mEditorManager.getLyricsTypeChecked(1), 1, getString(R.string.common_text_phonetic), mEditorManager.getLyricsLanguageIndex(1)));
		items.add(new PopupMenuItem(mEditorManager.getLyricsTypeChecked(2), 2, getString(R.string.common_text_translate), mEditorManager.getLyricsLanguageIndex(2)));
		mPopupWindowMenuEditorSyncLyrics = new PopupWindowMenuEditorSyncLyrics(this, items, listener);
		mPopupWindowMenuEditorSyncLyrics.showAtLocation(mActionBarView, Gravity.TOP, 0, 0);
	}

	public interface OnMenuItemSelectedListener
	{
		void onOptionsItemSelected(int menuId);
	}

	public interface OnKeyBackPressListener
	{
		void onBackPressed();
	}

	/**
	 * A fragment-registered listener replaces the default back behaviour completely; the activity
	 * finishes only when none is set.
	 */
	@Override
	public void onBackPressed()
	{
		LogManager.e(TAG, "onBackPressed");
		if (mOnKeyBackPressListener != null)
		{
			mOnKeyBackPressListener.onBackPressed();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent event)
	{
		// On every tab except sync, vertical drags collapse or restore the action bar. Events
		// still reach super, so child views keep receiving every touch.
		if (mNavigatorView.getCurrentPosition() != TAB_MENU_SYNC)
		{
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN :
					mStartY = event.getY();
					break;
				case MotionEvent.ACTION_MOVE :
					float currentY = event.getY();
					// Moving up adds distance. For example, a finger pressed at y=500 that moves
					// to 440 adds 60, which leaves the bar at 80% opacity and height.
					mAccumulateY += (mStartY - currentY);

					if (mAccumulateY > MAX_DISTANCE)
					{
						mAccumulateY = MAX_DISTANCE;
					}
					else if (mAccumulateY < 0)
					{
						mAccumulateY = 0;
					}
					showHideNavigator(mAccumulateY, false);

					// The next move is measured from this point, so each move adds only its own
					// change.
					mStartY = currentY;
					break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onResume()
	{
		// Restarts the editor player only if onPause found it playing. It tells the service by
		// broadcast that the editor is active, and registers for media state callbacks.
		LogManager.d(TAG, "onResume");

		if (isPlayed)
		{
			mFragmentSyncLyricsEditorPlayer.play();
		}

		Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.editor_sync_lyrics");
		intent.setPackage(getPackageName());
		intent.putExtra("editor_sync_lyrics", true);
		sendBroadcast(intent);

		if (mServiceInterface != null)
		{
			mServiceInterface.addMediaStateListener(this);
		}
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		// Saves the editor player's state before pausing it, then unregisters from media state
		// callbacks. The broadcast sent here still carries true.
		LogManager.e(TAG, "onPause");
		isPlayed = mFragmentSyncLyricsEditorPlayer.isPlaying();
		mFragmentSyncLyricsEditorPlayer.pause();

		Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.editor_sync_lyrics");
		intent.setPackage(getPackageName());
		intent.putExtra("editor_sync_lyrics", true);
		sendBroadcast(intent);

		if (mServiceInterface != null)
		{
			mServiceInterface.removeMediaStateListener(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		// Broadcasts that the editor is no longer active and releases the media-button receiver;
		// the release does nothing if finishActivity has already done it.
		Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.editor_sync_lyrics");
		intent.setPackage(getPackageName());
		intent.putExtra("editor_sync_lyrics", false);
		sendBroadcast(intent);
		unregisterMediaButtonEvent();
		super.onDestroy();
	}
}
