/*
 * Drives the key-timing step of a lyrics sync editor. The lyrics are shown as a list framed by an
 * empty row, a "Start" row and an "End" row. Each press of the down button while the embedded
 * player plays stores the playback time, minus a fixed offset, as the start of the next row.
 * mKeySets and mCurrentCheckedLine stay in step: key index k holds the time at which row k became
 * checked, so the key list is one longer than the checked row index. Once every row has a key, the
 * times are checked for order, copied into the Sync entries and sent with SinkRegist, while the up
 * button undoes the last key and a countdown dialog gates playback and touch at each start.
 */
package com.solnezo.gomaudio.editlyrics;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogCountDown;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.editlyrics.adapter.EditorSyncAdapter;
import com.solnezo.gomaudio.player2.FragmentSyncLyricsEditorPlayer;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkRegist;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.CountDownView;

import java.util.ArrayList;

/**
 * Must be attached to an ActivityEditorSyncLyrics, because popups, temporary saves, tab changes
 * and exits are all reached by casting the host activity.
 */
public class FragmentEditorSync extends Fragment implements View.OnClickListener, ActivityEditorSyncLyrics.OnKeyBackPressListener {
	private static final String			TAG = FragmentEditorSync.class.getSimpleName();

	public EditorSyncLyricsManager 		mEditorManager;

	private FragmentSyncLyricsEditorPlayer mFragmentSyncLyricsEditorPlayer;

	/**
	 * Milliseconds subtracted from the playback position when a key is recorded, and added to the
	 * click timestamp when the countdown ends.
	 */
	private static final int KEYSET_ADDITIONAL_TIME = 400;
	/**
	 * Minimum gap in milliseconds between two line changes from the up and down buttons.
	 */
	private static final int LINE_CHANGE_DELAY_TIME = 100;

	private AutoScrollListView 	mListView;
	private ImageButton 		mBtnUp;
	private ImageButton 		mBtnDown;
	private LinearLayout 		mLinTempo;
	private ImageButton 		mBtnTempoMinus;
	private ImageButton 		mBtnTempoPlus;
	private TextView 			mTxtTempo;

	/**
	 * Recorded times in milliseconds, indexed like mLyrics: entries 0 and 1 are fixed zeros for
	 * the empty row and "Start", and entry k+2 is the start of lyric line k.
	 */
	private ArrayList<Integer> mKeySets = new ArrayList<Integer>();
	/**
	 * Rows shown in the list: "", "Start", one trimmed text per Sync entry (empty lines included),
	 * then "End", so its size is the Sync count plus three.
	 */
	private ArrayList<String> mLyrics		= new ArrayList<String>();
	/**
	 * Sync entries of the original lyrics, whose mStart values are overwritten from mKeySets just
	 * before registration.
	 */
	private ArrayList<Sync> mSync = new ArrayList<Sync>();
	private EditorSyncAdapter mAdapter;

	/**
	 * Start time of the last restored key from a temporary save; a non-zero value makes the
	 * countdown seek there before playing.
	 */
	private long mLastStartTime = 0;
	/**
	 * True from showing the countdown dialog until its onFinish; touch and back handling are
	 * ignored while it is set.
	 */
	private boolean isStartCountDown;
	public static final int CURRENT_CHECKED_ITEM_START_POSITION = 1;

	/**
	 * Index of the checked list row; 1 is the "Start" row.
	 */
	private int mCurrentCheckedLine = CURRENT_CHECKED_ITEM_START_POSITION;
	/**
	 * Time of the last line change, used with LINE_CHANGE_DELAY_TIME to ignore rapid button
	 * presses.
	 */
	private long mLastClickButtonTime = 0;
	/**
	 * Set once the countdown has seeked to a restored position; while set, later restarts skip
	 * restoring keys from the temporary save.
	 */
	private boolean isLastStartTimeSeeked;

	@Override
	public void onAttach(Activity activity) {
		LogManager.i(TAG, "onAttach ");
		super.onAttach(activity);

		((ActivityEditorSyncLyrics) activity).setOnKeyBackPressListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogManager.i(TAG, "onCreate ");
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		// Shared editor state supplies the media path, original lyrics, editor type and lyric type
		// flags.
		mEditorManager = EditorSyncLyricsManager.getInstance();

		// The player lives in the activity's layout, not in this fragment, so it is looked up on
		// the activity's fragment manager; it may be null.
		mFragmentSyncLyricsEditorPlayer = (FragmentSyncLyricsEditorPlayer) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_sync_lyrics_editor_player);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogManager.i(TAG, "onCreateView ");

		final View rootView = inflater.inflate(R.layout.fragment_edit_sync_lyrics, null);

		mListView = rootView.findViewById(R.id.lv_synclyrics);
		mBtnUp = rootView.findViewById(R.id.btn_up);
		mBtnDown = rootView.findViewById(R.id.btn_down);
		mLinTempo = rootView.findViewById(R.id.lin_fragment_edit_sync_lyrics_tempo);
		mBtnTempoMinus = rootView.findViewById(R.id.btn_fragment_edit_sync_lyrics_tempo_minus);
		mBtnTempoPlus = rootView.findViewById(R.id.btn_fragment_edit_sync_lyrics_tempo_plus);
		mTxtTempo = rootView.findViewById(R.id.txt_fragment_edit_sync_lyrics_tempo);

		mBtnUp.setOnClickListener(this);
		mBtnDown.setOnClickListener(this);

		mBtnTempoMinus.setOnClickListener(this);
		mBtnTempoPlus.setOnClickListener(this);

		// 초기에는 disable 상태
		mBtnDown.setEnabled(false);

		if (mFragmentSyncLyricsEditorPlayer != null) mFragmentSyncLyricsEditorPlayer.setTempoDisplay(mTxtTempo);

		// Tempo controls are shown only when BASS playback is supported.
		if (GomAudioPreferences.isBASSPlayerSupported(GomAudioApplication.getInstance())) {
			mLinTempo.setVisibility(View.VISIBLE);
		} else {
			mLinTempo.setVisibility(View.GONE);
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		LogManager.i(TAG, "onActivityCreated");
		super.onActivityCreated(savedInstanceState);

		// Seeking is turned off so the recorded times can only advance with playback.
		if(mFragmentSyncLyricsEditorPlayer != null) {
			mFragmentSyncLyricsEditorPlayer.initMediaData(mEditorManager.getMediaPath());
			mFragmentSyncLyricsEditorPlayer.initMediaPlayer(false);
			mFragmentSyncLyricsEditorPlayer.setEnabledSeeking(false);
		}

		/**
		 * 파일에 가사가 없다면
		 */
		if(!mEditorManager.isHasLyrics()){
			switchFragment(FragmentEditorLyricsStep1.class.getName());
			return;
		}else{
			// Editor types -1 and 1 go straight to key timing, 0 opens step 1 and 2 opens step 2;
			// any other value leaves the screen as is.
			if(mEditorManager.getEditorType() == -1){
				startSyncEditorMode();
			}else if(mEditorManager.getEditorType() == 1){
				startSyncEditorMode();
			}else if(mEditorManager.getEditorType() == 0){
				switchFragment(FragmentEditorLyricsStep1.class.getName());
			}else if(mEditorManager.getEditorType() == 2){
				switchFragment(FragmentEditorLyricsStep2.class.getName());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		LogManager.i(TAG, "onCreateOptionsMenu");
		((ActivityEditorSyncLyrics) getActivity()).setOnMenuItemSelectedListener(new ActivityEditorSyncLyrics.OnMenuItemSelectedListener() {
			@Override
			public void onOptionsItemSelected(int menuId) {
				// The save item either opens the completion popup when every row has a key, or
				// offers a temporary save.
				switch(menuId){
				case R.id.btn_sync_lyrics_editor_save:
					if(checkCompleteEditorSync()){
						popupEditorSyncCompleted();
					}else{
						popupTempSaveOrRestart(false);
					}
					break;
				}
			}
		}, TAG);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Right button validates and registers the timing; left button saves the current keys
	 * temporarily as type 1.
	 */
	private void popupEditorSyncCompleted() {
		((ActivityEditorSyncLyrics) getActivity()).popupEditorSyncCompleted(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
			@Override
			public void onClickRightButton(final boolean isPopupClose) {

				int keySetSize = mKeySets.size();
				boolean isValidKeySets = true;

				// Start 이후의 키셋은 시간 순서대로 증가해야 한다.
				for(int i = 2; i < keySetSize - 1; i++){
					// Keys from index 2 on must be non-negative and strictly increasing; the
					// trailing "End" key set to Integer.MAX_VALUE always passes.
					int curTime = mKeySets.get(i);
					int nextTime = mKeySets.get(i+1);

					if(curTime >= nextTime || curTime < 0 || nextTime < 0){
						isValidKeySets = false;
						break;
					}
				}

				if(checkCompleteEditorSync() && isValidKeySets){
					// Only the first mSync.size() keys after the two fixed ones are copied, so the
					// "End" key is never sent.
					for(int i = 0, size = mSync.size(); i < size; i++){
						mSync.get(i).mStart = mKeySets.get(i+2);
					}

					final SinkRegist sinkRegist = new SinkRegist(mEditorManager);
					sinkRegist.setSyncLyrics(mSync);

					SyncLyricsNetworkManager.requestRegist(getActivity(), sinkRegist, new OnSyncLyricsResponse<LyricsReply>() {
						@Override
						public void onResponse(LyricsReply result) {
							LoadingDialog.dismissLoadDialog();
							if(result != null){
								// A result code of 0 completes the edit; any other code is shown
								// as a registration error, and a null reply or a failure is
								// reported as -1.
								if(result.mResult == 0){ // 성공
									((ActivityEditorSyncLyrics) getActivity()).editCompleted(isPopupClose);
								}else{ // 실패
									((ActivityEditorSyncLyrics) getActivity()).popupRegistError(result.mResult);
								}
							}else{ // 오류
								((ActivityEditorSyncLyrics) getActivity()).popupRegistError(-1);
							}
						}

						@Override
						public void onFailure() {
							LoadingDialog.dismissLoadDialog();
							((ActivityEditorSyncLyrics) getActivity()).popupRegistError(-1);
						}

						@Override
						public void onLoading() {
							LoadingDialog.showLoadDialog(getFragmentManager());
						}
					});
				}else{
					// If playback has finished or the times are out of order, the popup offers a
					// restart; otherwise it offers a temporary save.
					if(mFragmentSyncLyricsEditorPlayer.isCompleted() || !isValidKeySets) {
						popupTempSaveOrRestart(true);
					}else{
						popupTempSaveOrRestart(false);
					}
				}
			}

			@Override
			public void onClickLeftButton() {
				((ActivityEditorSyncLyrics) getActivity()).tempSave(1, mKeySets, null);
			}

		});
	}


	/**
	 * Complete when there is one key per list row, i.e. after the "End" row has been reached.
	 */
	private boolean checkCompleteEditorSync(){
		if(mKeySets.size() == mLyrics.size()){
			return true;
		}
		return false;
	}

	/**
	 * With isPopupClose true the right button restarts key timing from the beginning; with false
	 * it saves the current keys temporarily.
	 */
	private void popupTempSaveOrRestart(final boolean isPopupClose) {
		((ActivityEditorSyncLyrics) getActivity()).popupTempSaveOrRestart(
				new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {

			@Override
			public void onClickRightButton(boolean isChecked) {
				if(isPopupClose) startSyncEditorMode();
				else{
					((ActivityEditorSyncLyrics) getActivity()).tempSave(
							1,
							mKeySets,
							null
							);
				}
			}


			@Override
			public void onClickLeftButton() {}
		}, isPopupClose);
	}


	/**
	 *	키입력 모드 시작
	 */
	public void startSyncEditorMode() {
		// Rebuilds the rows and keys from the original lyrics, shows the countdown and selects the
		// start row, or cancels the edit when there are no Sync lines.
		LogManager.d(TAG, "startSyncEditorMode");

		mListView.setVisibility(View.VISIBLE);

		Lyrics originLyrics = mEditorManager.getOriginLyrics();

		// 동기화 에디터 모드가 성공한 경우 이거나 임시 저장되지 않았을경우, 저장된곡중 키셋이 없으면 동기화 에디터 모드에서 키셋을 새로 생성해야 한다.
		if(originLyrics != null && originLyrics.mLyric != null && originLyrics.mLyric.mSync.size() != 0){

			// Resets the checked row to "Start", rewinds and pauses the player before the
			// countdown dialog appears.
			initializeValues();
			startCountDown();

			mLyrics.clear();
			mKeySets.clear();

			boolean hasLyricsLyrics = mEditorManager.getLyricsTypeChecked(0);
			boolean hasLyricsTranslated = mEditorManager.getLyricsTypeChecked(1);
			boolean hasLyricsPronunciation = mEditorManager.getLyricsTypeChecked(2);

			// Two fixed rows with zero keys come before the lyrics, which is why lyric line k sits
			// at row and key index k+2.
			mKeySets.add(0);
			mLyrics.add("");

			mKeySets.add(0);
			mLyrics.add("Start");

			for (int i=0, size = originLyrics.mLyric.mSync.size(); i < size; i++) {
				String lyricsStr = originLyrics.mLyric.mSync.get(i).getSyncText(hasLyricsLyrics, hasLyricsTranslated, hasLyricsPronunciation).trim();
				LogManager.i(TAG, "lyricsStr length:" + lyricsStr.length());
				// empty line 포함
				mLyrics.add(lyricsStr);
			}

			mLyrics.add("End");

			mSync.clear();
			mSync.addAll(originLyrics.mLyric.mSync);

			int lineIndex = 0;

			// Restores keys while saved start times keep increasing. For times 1000, 2000, 3000
			// the keys become 0, 0, 1000, 2000, 3000, lineIndex ends at 2 and mLastStartTime at
			// 3000.
			if(mEditorManager.isTempSaved() && !isLastStartTimeSeeked){
				for (int i=0, size = originLyrics.mLyric.mSync.size(); i < size; i++) {
					long curTime = originLyrics.mLyric.mSync.get(i).getStartTime();
					long nextTime = 0;
					if(i < size - 1){
						nextTime = originLyrics.mLyric.mSync.get(i+1).getStartTime();
					}

					// The last entry is compared with 0, so it always stops the loop; it is only
					// added through the i == size - 2 branch below.
					if(curTime >= nextTime || curTime < 0 || nextTime < 0){
						break;
					}else{
						lineIndex = i;
					}

					mLastStartTime = curTime;

					mKeySets.add((int)curTime);

					if(i == size - 2 && nextTime > curTime){
						mLastStartTime = nextTime;

						lineIndex = i + 1;
						mKeySets.add((int)nextTime);
					}
				}
			}

			if (mAdapter == null) {
				mAdapter = new EditorSyncAdapter(getActivity());
			}

			mAdapter.setData(mLyrics);

			// Setting a null adapter first makes the list drop its old views before the rebuilt
			// data is attached.
			mListView.setAdapter(null);
			mListView.setAdapter(mAdapter);

			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mListView.setVerticalScrollBarEnabled(false);
			mListView.setOnTouchListener(mOnTouchListener);

			mBtnDown.setEnabled(true);

			// On a resumed session the row after the last restored key is checked, e.g. lineIndex
			// 2 gives row 4, keeping the key list one longer than the checked index.
			if(mLastStartTime != 0 && !isLastStartTimeSeeked){
				mCurrentCheckedLine = lineIndex + 2;
				mListView.setItemChecked(mCurrentCheckedLine, true);
				mListView.requestPositionToScreen(mCurrentCheckedLine, false);
			}else{
				mListView.setItemChecked(mCurrentCheckedLine, true);
			}

			((ActivityEditorSyncLyrics) getActivity()).setTabItem(2);
		} else {
			((ActivityEditorSyncLyrics)getActivity()).editCanceled();
		}

		// Posted so the navigator is shown after the list has handled the new adapter.
		mListView.post(new Runnable() {
			@Override
			public void run() {
				((ActivityEditorSyncLyrics) getActivity()).showHideNavigator(0, true);
			}
		});
	}

	private void initializeValues(){
		mCurrentCheckedLine = CURRENT_CHECKED_ITEM_START_POSITION;
		mLastStartTime = 0;

		if(mFragmentSyncLyricsEditorPlayer != null){
			mFragmentSyncLyricsEditorPlayer.seek(0);
			mFragmentSyncLyricsEditorPlayer.pause();
			mFragmentSyncLyricsEditorPlayer.setEnabledPlayAndPause(false);
		}
	}

	/**
	 * Playback starts only when the countdown ends, after seeking to mLastStartTime when a
	 * temporary save was restored.
	 */
	private void startCountDown(){
		FragmentDialogCountDown countDown = FragmentDialogCountDown.newInstance(new CountDownView.OnCountDownListener() {

			@Override
			public void onFinish() {
				/**
				 *	이어하기
				 */
				if(mLastStartTime != 0){
					mFragmentSyncLyricsEditorPlayer.seek((int) mLastStartTime);
					isLastStartTimeSeeked = true;
				}

				mFragmentSyncLyricsEditorPlayer.play();
				mFragmentSyncLyricsEditorPlayer.setEnabledPlayAndPause(true);
				// Adding the offset to the current time blocks line changes for about half a
				// second after playback starts, given the 100 ms gap check.
				mLastClickButtonTime = System.currentTimeMillis() + KEYSET_ADDITIONAL_TIME;
				isStartCountDown = false;
			}
		});

		countDown.show(getFragmentManager(), null);
		isStartCountDown = true;
	}

	/**
	 * Consumes every touch during the countdown and every move event at all times, so the list
	 * cannot be dragged; other events still reach the list.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (!finishCountDown() ) {
				return true;
			}

			if(event.getAction() == MotionEvent.ACTION_MOVE){
				return true;
			}

			return false;
		}

	};

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			// Double-tapping a lyric row (rows 2 to count-2) opens step 2 at that lyric's index;
			// when keys were recorded, the move waits for the left button of a confirmation popup.
			if (e.getAction() == MotionEvent.ACTION_UP) {
				if (mListView.getCount() > 0) {
					final int position = mListView.pointToPosition((int) e.getX(), (int) e.getY());
					if (position >= CURRENT_CHECKED_ITEM_START_POSITION + 1 && position < mListView.getCount()-1) {

						if(!isSyncEdited()){
							mEditorManager.setEditPosition(position - 2);

							switchFragment(FragmentEditorLyricsStep2.class.getName());
						}else{
							((ActivityEditorSyncLyrics) getActivity()).popupGoToStep(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
								@Override
								public void onClickRightButton(boolean isPopupClose) {
								}

								@Override
								public void onClickLeftButton() {
									mEditorManager.setEditPosition(position - 2);

									switchFragment(FragmentEditorLyricsStep2.class.getName());
								}
							});
						}
						return true;
					}
				}
			}
			return false;
		}

	}

	/**
	 * Hides the list, pops every entry of the child back stack, then puts a new instance of the
	 * named class into the editor container, tagged with that name so it can be found or removed
	 * later.
	 */
	public void switchFragment(String tagName){
		mListView.setVisibility(View.INVISIBLE);
		int count = getChildFragmentManager().getBackStackEntryCount();

		for(int i = 0; i < count; i++){
			getChildFragmentManager().popBackStack();
		}

		FragmentTransaction t = getChildFragmentManager().beginTransaction();

		Fragment instantiate = Fragment.instantiate(getActivity(), tagName);
		t.replace(R.id.fragment_lyrics_editor, instantiate, tagName);

		t.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
		t.commitAllowingStateLoss();
	}

	public Fragment getCurrentChildFragment(){
		return getChildFragmentManager().findFragmentById(R.id.fragment_lyrics_editor);
	}

	/**
	 * False only while the countdown dialog is running.
	 */
	public boolean finishCountDown(){
		return !isStartCountDown;
	}


	/**
	 * True once at least one key beyond the two fixed entries has been recorded.
	 */
	public boolean isSyncEdited(){
		if(mKeySets == null || mKeySets.size() <= 2)
			return false;

		return true;
	}

	/**
	 * Opens the given editor step with no line selected (edit position -1), asking for
	 * confirmation first when keys would be left behind.
	 */
	public void gotoLyricsEditor(final String tag){
		if(isSyncEdited()){
			((ActivityEditorSyncLyrics) getActivity()).popupGoToStep(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
				@Override
				public void onClickRightButton(boolean isPopupClose) {
				}

				@Override
				public void onClickLeftButton() {
					mEditorManager.setEditPosition(-1);

					switchFragment(tag);
				}
			});
		}else{
			mEditorManager.setEditPosition(-1);

			switchFragment(tag);
		}
	}

	private void changeTempo(boolean isAddTempo){
		if(mFragmentSyncLyricsEditorPlayer != null) mFragmentSyncLyricsEditorPlayer.changeTempo(isAddTempo);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_up:
			// Going back is allowed only while playing.
			if (mAdapter != null && mFragmentSyncLyricsEditorPlayer.isPlaying()) {
				// 0.1초 동안은 KeySet 키를 누를 수 없게 한다.
				if (System.currentTimeMillis() - mLastClickButtonTime > LINE_CHANGE_DELAY_TIME) {
					movePrevLine();
				}
			}

			break;

		case R.id.btn_down:
			if (mAdapter != null) {
				// 0.1초 동안은 KeySet 키를 누를 수 없게 한다.
				if (System.currentTimeMillis() - mLastClickButtonTime > LINE_CHANGE_DELAY_TIME) {
					// While playing, each press records a key unless the "End" row is already
					// checked.
					if(mFragmentSyncLyricsEditorPlayer.isPlaying()){
						if (!isLastLine()) {
							moveNextLine(false);
						}
					}else {
						// 마지막 아이템보다 하나 뒤인 Footer 에서만 더이상 이동할 수 없다.
						if (mAdapter.getCount() == mCurrentCheckedLine + 2) { // +2 for header, footer
							// When paused, a press is accepted only one row before the last
							// adapter row, and records Integer.MAX_VALUE as the "End" key so the
							// timing can be completed without playing to the end.
							moveNextLine(true);
						}
					}
				}
			}



			break;

		case R.id.btn_fragment_edit_sync_lyrics_tempo_minus:
			changeTempo(false);
			break;

		case R.id.btn_fragment_edit_sync_lyrics_tempo_plus:
			changeTempo(true);
			break;

		default:
			break;
		}
	}

	/**
	 * True when the checked row is the adapter's last row.
	 */
	private boolean isLastLine(){
		if(mAdapter.getCount() == mCurrentCheckedLine + 1){
			return true;
		}

		return false;
	}

	private void moveNextLine(boolean lastLine){
		if(lastLine){
			moveNextLine(Integer.MAX_VALUE);
		}else{

			// Example: at position 1500 the key is 1100; at 300 the result is -100 and nothing is
			// recorded, as it is for any time not later than the last key.
			int time = mFragmentSyncLyricsEditorPlayer.getCurrentPosition() - KEYSET_ADDITIONAL_TIME;

			// 보정한 시간이 마지막 키셋보다 앞서면 keyset 을 쌓지 않는다.
			if(time > 0 && time > mKeySets.get(mKeySets.size()-1)){
				moveNextLine(time);
			}

		}
	}

	/**
	 * Appends the key and checks the next row, so the key count stays one more than the checked
	 * index; once a key exists for every row the down button is disabled and the completion popup
	 * opens.
	 */
	private void moveNextLine(int time){
		mKeySets.add(time);
		mListView.setItemChecked(++mCurrentCheckedLine, true);
		mAdapter.notifyDataSetChanged();
		mListView.requestPositionToScreen(mCurrentCheckedLine, true);
		mLastClickButtonTime = System.currentTimeMillis();

		if(checkCompleteEditorSync()){
			mBtnDown.setEnabled(false);

			popupEditorSyncCompleted();
		}else{
			// 1번 이상 실행되어서는 활성화
			mBtnDown.setEnabled(true);
		}
	}


	/**
	 * On the "Start" row only the player is rewound; otherwise the last key is dropped and
	 * playback returns to the time the previous row was reached.
	 */
	private void movePrevLine(){
		if(mCurrentCheckedLine == CURRENT_CHECKED_ITEM_START_POSITION){
			mFragmentSyncLyricsEditorPlayer.seek(0);
		}else{
			seekPrevPosition();

			mListView.setItemChecked(--mCurrentCheckedLine, true);
			mKeySets.remove(mKeySets.size()-1);

			mAdapter.notifyDataSetChanged();
			mListView.requestPositionToScreen(mCurrentCheckedLine, true);

			mLastClickButtonTime = System.currentTimeMillis();

			mBtnDown.setEnabled(true);
		}
	}

	private void seekPrevPosition(){
		// With keys 0, 0, 1100, 2400 and row 3 checked, this seeks to 1100 before row 2 is checked
		// and 2400 is removed.
		mFragmentSyncLyricsEditorPlayer.seek(mKeySets.get(mCurrentCheckedLine-1));
	}

	/********************************   취소 관련 작업들    *********************************************************/

    /**
     * 해당 TAG 의 child Fragment 를 제거한다.
     */
    public void removeChildFragment(String editorTag){
        // Commits only when a fragment with that tag exists.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(editorTag);
        if (fragment != null) {
        	t.remove(fragment);
            t.commitAllowingStateLoss();
        }
    }

    /**
     * back stack 을 비우고 가사 편집 child Fragment 들을 제거한다.
     */
    public void removeChildFragments(){
        // Pops the child back stack, then removes both lyric editor steps by their class-name
        // tags.
        int count = getChildFragmentManager().getBackStackEntryCount();

        for(int i = 0; i < count; i++){
            getChildFragmentManager().popBackStack();
        }
        removeChildFragment(FragmentEditorLyricsStep1.class.getName());
        removeChildFragment(FragmentEditorLyricsStep2.class.getName());
    }

	/********************************   Back 버튼 관련 작업들    *********************************************************/
	@Override
	public void onBackPressed() {

		// Back presses are ignored while the countdown runs; otherwise an exit popup asks whether
		// to cancel or save first.
		if(!finishCountDown()) return;
		else{
			((ActivityEditorSyncLyrics) getActivity()).popupEditorExit(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
				@Override
				public void onClickRightButton(boolean isPopupClose) {
					((ActivityEditorSyncLyrics) getActivity()).editCanceled();
				}

				@Override
				public void onClickLeftButton() {

					Fragment f;
					int visibleLyricsFragment;

					// The save type follows the visible child: 0 for step 1, 2 for step 2 (each
					// first flushes its edits with updatedSyncLyrics), and 1 with the recorded
					// keys when neither child is found.
					f = getChildFragmentManager().findFragmentByTag(FragmentEditorLyricsStep1.class.getName());
					if(f != null){
						visibleLyricsFragment = 0;
						((FragmentEditorLyricsStep1) f).updatedSyncLyrics();
					}else{
						f = getChildFragmentManager().findFragmentByTag(FragmentEditorLyricsStep2.class.getName());
						if(f != null){
							visibleLyricsFragment = 2;
							((FragmentEditorLyricsStep2) f).updatedSyncLyrics();
						}else{
							visibleLyricsFragment = 1;
						}
					}

					((ActivityEditorSyncLyrics) getActivity()).tempSave(visibleLyricsFragment, visibleLyricsFragment == 1 ? mKeySets : null, new SyncLyricsManager.OnSyncLyricsRequestListener() {

						@Override
						public void onLoading() {
						}

						@Override
						public void onFinish() {
							((ActivityEditorSyncLyrics) getActivity()).editCanceled();
						}
					});
				}
			});
		}
	}

	/**
	 * Clears the back-press listener registered in onAttach.
	 */
	@Override
	public void onDestroyView() {
		LogManager.i(TAG, "onDestroyView ");
		super.onDestroyView();

		((ActivityEditorSyncLyrics) getActivity()).setOnKeyBackPressListener(null);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

        // Posted so the checked row is scrolled into view after the new configuration is laid out.
        try {
            mListView.post(new Runnable() {
				@Override
				public void run() {
					mListView.requestPositionToScreen(mCurrentCheckedLine, false);
				}
			});
        } catch (Exception e) {

        }
	}

}
