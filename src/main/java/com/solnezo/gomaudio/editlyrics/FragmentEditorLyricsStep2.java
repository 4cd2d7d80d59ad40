/*
 * Runs the second step of the lyrics editor. It shows the current lyric lines from the shared
 * EditorSyncLyricsManager in a SyncLyricsEditorLayout and lets the user turn the original, reading
 * and translation rows on or off through a type popup. It writes the edited lines back into the
 * manager's lyrics. Leaving the step either saves a draft, sends the lines straight to the server
 * when their start times are already in order, or hands control to the parent fragment's sync
 * editor mode. isAlreadyChecked stops onDestroyView from writing the edits back a second time.
 */
package com.solnezo.gomaudio.editlyrics;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.player2.FragmentSyncLyricsEditorPlayer;
import com.solnezo.gomaudio.popup.PopupWindowMenuEditorSyncLyrics;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkRegist;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.SyncLyricsEditorLayout;

import java.util.ArrayList;

public class FragmentEditorLyricsStep2 extends Fragment implements View.OnClickListener {

	private static final String TAG = "FragmentEditorLyricsStep2";
	
	// Lyrics type indexes
	private static final int INDEX_ORIGIN = 0;
	private static final int INDEX_READ = 1;
	private static final int INDEX_TRANS = 2;
	
	private SyncLyricsEditorLayout			mSyncLyricsEditorLayout;
	private FragmentSyncLyricsEditorPlayer 	mFragmentSyncLyricsEditorPlayer;
	/**
	 * Singleton shared with the rest of the editor, so lyrics, checked types and edit position
	 * live there rather than in this fragment.
	 */
	public  EditorSyncLyricsManager			mEditorManager; 
	/**
	 * Holds the list passed to setSyncLyrics so the background task's UI-thread runnable can hand
	 * it to the layout.
	 */
	private ArrayList<Sync>					mOriginSyncLyrics;
	private TextView						mTxtNoLyrics;
	
	/**
	 * Set by updatedSyncLyrics; while true, onDestroyView skips its own write-back. The temp-save
	 * path clears it again after saving.
	 */
	private boolean 						isAlreadyChecked = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setHasOptionsMenu(true);
		
		// The player fragment is looked up in the activity's fragment manager; onResume enables
		// seeking on it and onDestroyView disables it.
		mFragmentSyncLyricsEditorPlayer = (FragmentSyncLyricsEditorPlayer) getActivity().getSupportFragmentManager().findFragmentById(R.id.frag_sync_lyrics_editor_player);
		mEditorManager = EditorSyncLyricsManager.getInstance();
		
		((ActivityEditorSyncLyrics)getActivity()).setTabItem(1);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_synclyrics_editor_step2, null);
		
		initViews(v);
		
		return v;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loads the manager's sync list at the edit position. A negative position means no line is
		// to be focused, so the keyboard is hidden instead.
		setSyncLyrics(mEditorManager.getLyrics().mLyric.mSync, mEditorManager.getEditPosition());
		if(mEditorManager.getEditPosition() < 0) {
			((ActivityEditorSyncLyrics)getActivity()).hideInputMethod();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		mFragmentSyncLyricsEditorPlayer.setEnabledSeeking(true);
	}
	
	@Override
	public void onPause() {
		super.onPause();

	}
	
	@Override
	public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
		// The activity forwards toolbar clicks to the listener registered under TAG: the save item
		// opens the temp-save dialog and the type item opens the type popup.
		LogManager.i(TAG, "onCreateOptionsMenu");
		((ActivityEditorSyncLyrics)getActivity()).setOnMenuItemSelectedListener(new ActivityEditorSyncLyrics.OnMenuItemSelectedListener() {
			
			@Override
			public void onOptionsItemSelected(int id) {
				switch (id) {
				case R.id.btn_sync_lyrics_editor_save:
					popupEditorLyricsTempSave();
					break;

				case R.id.btn_sync_lyrics_editor_type:
					popupTypeMenu();
					break;
				}
			}
		}, TAG);
		
		super.onCreateOptionsMenu(menu, inflater); 
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	
        return super.onOptionsItemSelected(item);
    }
    
	private void initViews(View v) {
		mTxtNoLyrics = v.findViewById(R.id.txt_fragment_synclyrics_editor_step2_no_lyrics);
		mSyncLyricsEditorLayout = v.findViewById(R.id.lin_fragment_synclyrics_editor);
		mSyncLyricsEditorLayout.setFragmentManager(getFragmentManager());
	}
	
	/**
	 * Hides the no-lyrics text when original lyrics are checked, then fills the layout behind a
	 * loading dialog. After that it focuses the edit line if one is set and opens the type menu
	 * when neither reading nor translation is checked.
	 */
	public void setSyncLyrics(ArrayList<Sync> sync, int position) {
		boolean isCheckedOriginLyrics = mEditorManager.getLyricsTypeChecked(INDEX_ORIGIN); 
		mTxtNoLyrics.setVisibility(isCheckedOriginLyrics ? View.GONE : View.VISIBLE);
		
		mOriginSyncLyrics = sync;

		new AsyncTask<Void, Void, Void>() {
			boolean wait;
			
			@Override
			protected void onPreExecute() {
				LoadingDialog.showLoadDialog(getFragmentManager());
				
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(Void result) {
				LoadingDialog.dismissLoadDialog();
				
				// The 50 ms delay lets the freshly filled layout settle before an edit text is
				// looked up by position and given the keyboard.
				mSyncLyricsEditorLayout.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						//편집 위치가 설정된 경우에만 해당 라인에 포커스를 설정한다.
						if(mEditorManager.getEditPosition() >= 0) {
							((ActivityEditorSyncLyrics)getActivity()).showInputMethod(mSyncLyricsEditorLayout.getLyricsEditText(mEditorManager.getEditPosition()));
						}
						
						//Show the type menu when neither read nor translated lyrics are selected.
						if(mEditorManager.getLyricsTypeChecked(INDEX_READ) == false && mEditorManager.getLyricsTypeChecked(INDEX_TRANS) == false) {
							popupTypeMenu();
						}
					}
				}, 50);
				
				super.onPostExecute(result);
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Polls every 50 ms until the dialog shown in onPreExecute is actually visible, so
				// the layout fill happens under it.
				while(!LoadingDialog.isShowing()) {
					SystemClock.sleep(50);
				}
				// wait is raised before the runnable is posted, so the loop below cannot exit
				// before the UI thread has filled the layout; onPostExecute then dismisses the
				// dialog only after setSyncLyrics has returned.
				wait = true;
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mSyncLyricsEditorLayout.setSyncLyrics(mOriginSyncLyrics, position);
						wait = false;
					}
				});
				
				while(wait) {
					SystemClock.sleep(50);
				}
				
				return null;
			}
		}.execute();
	}

	/**
	 * Pulls the edited lines from the layout and replaces the contents of the manager's mSync list
	 * in place with clear and addAll. Holders of that same list object therefore see the new
	 * lines.
	 */
	public void updatedSyncLyrics() {
		LogManager.i(TAG, "updatedSyncLyrics Step2 isAlreadyChecked:" + isAlreadyChecked);
		isAlreadyChecked = true;
		
		ArrayList<Sync> editedSync = mSyncLyricsEditorLayout.updateEditedSyncLyrics();
		
		mEditorManager.getLyrics().mLyric.isSyncLyricsType = 1;
		mEditorManager.getLyrics().mLyric.mSync.clear();
		mEditorManager.getLyrics().mLyric.mSync.addAll(editedSync);
	}
	
	private void popupTypeMenu() {
		((ActivityEditorSyncLyrics)getActivity()).popupTypeMenu(new PopupWindowMenuEditorSyncLyrics.PopupWindowMenuEditorSyncLyricsListener() {
			
			@Override
			public void onCheckedType(int type, boolean checked, int languageIndex, String language) {
				LogManager.i(TAG, String.format("onCheckedType type[%d] checked[%s] languageIndex[%d] languageCode[%s]", type, checked, languageIndex, language));
				mEditorManager.setLyricsTypeChecked(type, checked);
				mEditorManager.setLyricsLanguageIndex(type, languageIndex);
				
				// Unchecking the original rows hides them, shows the no-lyrics text and opens the
				// no-lyrics popup. Reading and translation rows only toggle visibility.
				if(type == INDEX_ORIGIN) {
					mSyncLyricsEditorLayout.showHideLyricsLines(checked);
					mTxtNoLyrics.setVisibility(checked ? View.GONE : View.VISIBLE); 
					if(checked == false) {
						popupNoLyrics();
					}
				} else if(type == INDEX_READ) {
					mSyncLyricsEditorLayout.showHideReadLyricsLines(checked);
				} else if(type == INDEX_TRANS) {
					mSyncLyricsEditorLayout.showHideTransLyricsLines(checked);
				}
			}
		});
	}

	/**
	 * On the right button the edits are written back first. The flag is then reset, so
	 * onDestroyView writes them again if the user keeps editing before leaving.
	 */
	public void popupEditorLyricsTempSave() {
		((ActivityEditorSyncLyrics)getActivity()).popupEditorLyricsTempSave(R.string.synclyrics_dialog_temp_save_message2, new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
			
			@Override
			public void onClickRightButton(boolean isChecked) {
				updatedSyncLyrics();
				isAlreadyChecked = false;

				((ActivityEditorSyncLyrics)getActivity()).tempSave(2, null, null);
			}
			
			@Override
			public void onClickLeftButton() {
				
			}
		});
	}
	
	public void popupNoLyrics() {
		((ActivityEditorSyncLyrics)getActivity()).popupNoLyricsCompleted();
	}
	
	/**
	 * Does nothing but show the no-lyrics popup unless original lyrics are checked. Otherwise it
	 * saves the edits and requires the layout to report completion, else it shows the empty
	 * reading/translation popup. If every start time is already in order and this is not a network
	 * edit, the user may register directly or enter sync mode; in every other case sync mode
	 * starts at once.
	 */
	public void gotoSyncEditor(boolean isNetEdit) {
		boolean isCheckedOriginLyrics = mEditorManager.getLyricsTypeChecked(INDEX_ORIGIN);
		
		if(isCheckedOriginLyrics) {
			updatedSyncLyrics();
			
			boolean isCompleted = mSyncLyricsEditorLayout.isEditorCompleted();
			if(isCompleted) {
				if(isCheckedStartTime() && !isNetEdit) {
					((ActivityEditorSyncLyrics)getActivity()).popupSkipEditSync(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
						
						@Override
						public void onClickRightButton(final boolean isChecked) {
							// Builds the registration from the manager and the freshly written
							// mSync, then shows and dismisses the loading dialog around the
							// request.
							SinkRegist sinkRegist = new SinkRegist(mEditorManager);
							sinkRegist.setSyncLyrics(mEditorManager.getLyrics().mLyric.mSync);
							
							SyncLyricsNetworkManager.requestRegist(getActivity(), sinkRegist, new OnSyncLyricsResponse<LyricsReply>() {
	
								@Override
								public void onLoading() {
									LoadingDialog.showLoadDialog(getFragmentManager());
								}
		
								@Override
								public void onResponse(LyricsReply lyricsReply) {
									LoadingDialog.dismissLoadDialog();
									
									if(lyricsReply != null) {
										// A result of 0 completes the edit and passes on the
										// dialog's checkbox state. Any other result is shown as an
										// error, and a null reply or network failure is reported
										// as -1.
										if(lyricsReply.mResult == 0) {
											((ActivityEditorSyncLyrics)getActivity()).editCompleted(isChecked);
										} else {
											((ActivityEditorSyncLyrics)getActivity()).popupRegistError(lyricsReply.mResult);
										}
									} else {
										((ActivityEditorSyncLyrics)getActivity()).popupRegistError(-1);
									}
								}
	
								@Override
								public void onFailure() {
									LoadingDialog.dismissLoadDialog();

									((ActivityEditorSyncLyrics)getActivity()).popupRegistError(-1);
								}
							});
						}
						
						@Override
						public void onClickLeftButton() {
							startSyncEditorMode();
						}
					});
				} else {
					startSyncEditorMode();
				}
			} else {
				((ActivityEditorSyncLyrics)getActivity()).popupEmptyPhoneticTranslate(null);
			}
		} else {
			popupNoLyrics();
		}
	}
	
	/**
	 * True only when there are at least two lines and each start is strictly greater than the
	 * previous one. For example, starts 0, 1200, 3400 give true, while 0, 1200, 1200 give false at
	 * i = 1; a single line always gives false.
	 */
	private boolean isCheckedStartTime() {
		int lineSize = mEditorManager.getLyrics().mLyric.mSync.size();
		boolean result = false;
		if(lineSize > 1) {
			result = true;
			
			for(int i = 0 ; i < lineSize - 1 ; i++) {
				if(mEditorManager.getLyrics().mLyric.mSync.get(i + 1).mStart <= mEditorManager.getLyrics().mLyric.mSync.get(i).mStart) {
					result = false;
					break;
				}
			}
		}
		
		return result;
	}
	
	private void startSyncEditorMode() {
		// Stores the current lyrics as the original before the parent drops its child fragments
		// and switches to sync editor mode.
		mEditorManager.setOriginLyrics(mEditorManager.getLyrics());

		((FragmentEditorSync)getParentFragment()).removeChildFragments();
		((FragmentEditorSync)getParentFragment()).startSyncEditorMode();
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		// Seeking is turned off when this step's view goes away. Edits are written back only if
		// neither gotoSyncEditor nor an earlier call has already done so since the last temp save.
		mFragmentSyncLyricsEditorPlayer.setEnabledSeeking(false);
		if(!isAlreadyChecked) {
			updatedSyncLyrics();
		}

		LogManager.e(TAG, "onDestroyView");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		LogManager.e(TAG, "onDestroy");
	}
}
