/*
 * Shows synchronized lyrics as a vertical stack of SyncLyricsEditorLine rows, one per Sync entry,
 * each with lyrics, read and translated text, and writes the edited text back into those entries.
 * setSyncLyrics builds the rows, and the rows report add, remove and paste requests through one
 * shared listener. updateEditedSyncLyrics then collects the result. Two lists stay parallel by
 * index, the row views and the Sync model, so every insert or removal changes both and renumbers
 * the row tags. Checks 0, 1 and 2 of the shared EditorSyncLyricsManager decide whether lyrics,
 * read and translated text are shown.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.editlyrics.EditorSyncLyricsManager;
import com.solnezo.gomaudio.popup.PopupWindowCopyPaste;
import com.solnezo.gomaudio.synclyrics.LanguageList;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.element.SyncText;
import com.solnezo.gomaudio.synclyrics.listener.OnLyricsLineChangeListener;
import com.solnezo.gomaudio.util.LogManager;

import java.util.ArrayList;

public class SyncLyricsEditorLayout extends LinearLayout {
	private static final String TAG = SyncLyricsEditorLayout.class.getSimpleName();
	 
	/**
	 * Taken from EditorSyncLyricsManager.getInstance() in init(). Its type checks and language
	 * indexes (0 lyrics, 1 read, 2 trans) drive visibility, completeness and the language codes
	 * written back.
	 */
	public EditorSyncLyricsManager mEditorManager;
	private FragmentManager mFragmentManager;
	
	
	private boolean isChangedLyrics;
	/**
	 * Row views in display order, kept at the same positions as the child views and as
	 * mEditorSyncLyrics. Created lazily, and set to null again when the view is detached.
	 */
	private ArrayList<SyncLyricsEditorLine> mSyncLyricsEditorLineList;
	
	/**
	 * Model entries parallel to the rows. When the input is already line-typed this is the
	 * caller's own list, so adding and removing rows also changes that list.
	 */
	private ArrayList<Sync> mEditorSyncLyrics;
	
	public SyncLyricsEditorLayout(Context context) {
		super(context);
		init();
	}
	
	public SyncLyricsEditorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Given to every row. The indexes it receives are used directly as positions in both parallel
	 * lists.
	 */
	private OnLyricsLineChangeListener mOnLyricsLineChangeListener = new OnLyricsLineChangeListener() {
		@Override
		public void onLineAdd(int index) {
			addSyncLyricsEditorLineView(index);
		}

		@Override
		public void onLineRemove(int index, String lyricsText, String readLyricsText, String transLyricsText) {
			removeSyncLyricsEditorLineView(index, lyricsText, readLyricsText, transLyricsText);
		}

		@Override
		public void onPasteText(final int index, final int pastedComponent) {
			
			final ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
			final CharSequence pasteCS = clipboard.getText();
			final String pasteText = pasteCS != null ? pasteCS.toString() : null;
			LogManager.i(TAG, "pasteText:" + pasteText);
			
			// 1: read lyrics, 2: translated lyrics
			int totalLength = 0;
			// Adds up the length of the targeted text from this row to the last one. The extension
			// menu is enabled only when some of that text is non-empty, for example 0 + 4 + 0 = 4
			// turns it on.
			for (int i = index, count = mSyncLyricsEditorLineList.size(); i < count; i++) {
				String text = "";
				if (pastedComponent == 1) {
					text = mSyncLyricsEditorLineList.get(i).getReadLyricsText();
					totalLength += !TextUtils.isEmpty(text) ? text.length() : 0;
				} else if (pastedComponent == 2) {
					text = mSyncLyricsEditorLineList.get(i).getTransLyricsText();
					totalLength += !TextUtils.isEmpty(text) ? text.length() : 0;
				}
			}
			
			final PopupWindowCopyPaste mPopupWindowCopyPaste = new PopupWindowCopyPaste(getContext(), new PopupWindowCopyPaste.PopupWindowCopyPasteListener() {
				@Override
				public void onAction(int position) {
					// 0: copy, 1-3: paste variants
					switch (position) {
					case 0:
						// Copy takes the current row's read text when pastedComponent is 1 and its
						// translated text for any other value.
						SyncLyricsEditorLine syncLyricsEditorLine = mSyncLyricsEditorLineList.get(index);
						if (syncLyricsEditorLine != null) {
							String text = pastedComponent == 1 ? syncLyricsEditorLine.getReadLyricsText()
									: syncLyricsEditorLine.getTransLyricsText();
							
							clipboard.setText(text);
						}
						break;
					case 1:
						pasteSyncLyricsEditorLineViewInText(index, pastedComponent, position, pasteText);
						break;
					case 2:
						pasteSyncLyricsEditorLineViewInText(index, pastedComponent, position, pasteText);
						break;
					case 3:
						pasteSyncLyricsEditorLineViewInText(index, pastedComponent, position, pasteText);
						break;
					default:
						break;
					}
				}
			});
			
			mPopupWindowCopyPaste.setPasteText(pasteText);
			mPopupWindowCopyPaste.setExtensionMenu( (totalLength > 0) ? true : false);
			
			mPopupWindowCopyPaste.showAtLocation(mSyncLyricsEditorLineList.get(index), Gravity.CENTER, 0, 0);
		}
	};
	
	/**
	 * Splits the clipboard text on newlines and writes one piece into each row from index onward,
	 * adding rows first when needed. Focus ends on the row at index.
	 */
	private void pasteSyncLyricsEditorLineViewInText(int index, int pastedComponent, int position, String pasteText) {
		
		String LF = "\n";
		String[] pasteTextArray = pasteText.split(LF);
		
		int totalRows = mSyncLyricsEditorLineList.size();
		int newRows = pasteTextArray.length;
		
		switch (position) {
		case 0:
			break;
		// Inserts newRows-1 empty rows right after index, pushing the existing rows down. For
		// example index 2 with 3 pieces inserts rows at 3 and 4, then fills rows 2, 3 and 4.
		case 2:
			//size만큼 만들어준다.
			if (newRows-1 > 0) {
				for (int i = 0; i < newRows-1; i++) {
					addSyncLyricsEditorLineView(index+i);
				}
			}
			break;
		// Falls through to case 3, so positions 1 and 3 follow the same path.
		case 1:
			
		case 3:
			// Overwrites the existing rows and appends rows only for the overflow. For example 5
			// rows, index 3 and 4 pieces gives 3+4-5 = 2 rows appended at 5 and 6, and the pieces
			// then fill rows 3 to 6.
			if ((index + newRows) - totalRows > 0) {
				//size 가 남으면 만들어준다.
				for (int i = 0; i < (index + newRows) - totalRows; i++) {
					addSyncLyricsEditorLineView((totalRows - 1)+i);
				}
			}
			break;
		}
		
		// Rows index to index+newRows-1 must exist by this point. Position 0 adds no rows, so a
		// multi-line paste there relies on enough rows already following.
		for (int i = 0; i < newRows; i++) {
			SyncLyricsEditorLine syncLyricsEditorLine = mSyncLyricsEditorLineList.get(index + i);
			if (pastedComponent == 1) {
				syncLyricsEditorLine.setRead(pasteTextArray[i]);
			} else if (pastedComponent == 2) {
				syncLyricsEditorLine.setTrans(pasteTextArray[i]);
			}
		}
		
		SyncLyricsEditorLine syncLyricsEditorLine = mSyncLyricsEditorLineList.get(index);
		syncLyricsEditorLine.requestFocusEditor(pastedComponent);
	}
	
	public void setFragmentManager(FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}
	
	private void init() {
		mEditorManager = EditorSyncLyricsManager.getInstance();
	}
	
	private void updateViews(ArrayList<Sync> syncLyricsList, int index) {
		setOrientation(LinearLayout.VERTICAL);
		
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		final int listSize = syncLyricsList.size();
		if (listSize > 0) {
			ArrayList<SyncText> lyricsArrayList = null;

			// split multi-text entries into one Sync per text
			if (syncLyricsList.get(0).isLyricsType() != 1) {
				mEditorSyncLyrics = new ArrayList<Sync>();
				for (int i = 0; i < listSize; i++) {
					final int size = syncLyricsList.get(i).mSyncTextArray.size();
					long time = syncLyricsList.get(i).mStart;
					for (int lyricsLine = 0; lyricsLine < size; lyricsLine++) {
						lyricsArrayList = new ArrayList<SyncText>();
						lyricsArrayList.add(syncLyricsList.get(i).mSyncTextArray.get(lyricsLine));
						mEditorSyncLyrics.add(new Sync(1, time, lyricsArrayList));
					}
				}
			} else {
				mEditorSyncLyrics = syncLyricsList;
			}

			// Builds one row per model entry and tags it with its position. Text types other than
			// read and trans are loaded as lyrics.
			final int lineSize = mEditorSyncLyrics.size();
			for (int line = 0; line < lineSize; line++) {
				SyncLyricsEditorLine syncLyricsLine = new SyncLyricsEditorLine(getContext());
				syncLyricsLine.setTag(line);
				
				int typeSize = mEditorSyncLyrics.get(line).mSyncTextArray.size();
				for (int type = 0; type < typeSize; type++) {
					SyncText syncText = mEditorSyncLyrics.get(line).mSyncTextArray.get(type);
					if (syncText != null) {
						if (syncText.mType.equals("lyrics")) {
							syncLyricsLine.setLyrics(syncText.mLyrics);
						} else if (syncText.mType.equals("read")) {
							syncLyricsLine.setRead(syncText.mLyrics);
						} else if (syncText.mType.equals("trans")) {
							syncLyricsLine.setTrans(syncText.mLyrics);
						} else { //Default type is lyrics
							syncLyricsLine.setLyrics(syncText.mLyrics);
						}
					}
				}
				
				syncLyricsLine.setOnLyricsLineAdderListener(mOnLyricsLineChangeListener);
				
				mSyncLyricsEditorLineList.add(syncLyricsLine);
				addView(syncLyricsLine, params);
				
				// Only the row whose position equals the requested index gets focus. An index out
				// of range focuses nothing.
				if (line == index) {
					syncLyricsLine.requestFocusEditor();
				}
			}
			
			// Visibility is applied after all rows exist, because the show/hide methods walk the
			// whole row list.
			boolean showLyrics = mEditorManager.getLyricsTypeChecked(0);
			boolean showRead = mEditorManager.getLyricsTypeChecked(1);
			boolean showTrans = mEditorManager.getLyricsTypeChecked(2);
			
			showHideLyricsLines(showLyrics);
			showHideReadLyricsLines(showRead);
			showHideTransLyricsLines(showTrans);
		}
	}
	
	
	/**
	 * Inserts a new empty row after the row at index, so index -1 inserts at the top. It adds the
	 * matching empty model entry at the same position so both lists stay aligned.
	 */
	private void addSyncLyricsEditorLineView(int index) {
		if (mSyncLyricsEditorLineList != null) {
			final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			SyncLyricsEditorLine syncLyricsEditorLine = new SyncLyricsEditorLine(getContext());
			syncLyricsEditorLine.setOnLyricsLineAdderListener(mOnLyricsLineChangeListener);

			boolean isLyricsVisibility = mEditorManager.getLyricsTypeChecked(0);
			boolean isReadVisibility = mEditorManager.getLyricsTypeChecked(1);
			boolean isTransVisibility = mEditorManager.getLyricsTypeChecked(2);
			
			// Only checked types are switched to VISIBLE. Unchecked fields keep whatever
			// visibility the new row starts with.
			if (isLyricsVisibility) {
				syncLyricsEditorLine.setVisibilityLyrics(View.VISIBLE);
			}
			
			if (isReadVisibility) {
				syncLyricsEditorLine.setVisibilityRead(View.VISIBLE);
			}
			
			if (isTransVisibility) {
				syncLyricsEditorLine.setVisibilityTrans(View.VISIBLE);
			}
			
			mSyncLyricsEditorLineList.add(index + 1, syncLyricsEditorLine);
			addView(syncLyricsEditorLine, index + 1, params);
			
			int listSize = mSyncLyricsEditorLineList.size();
			// Positions after the insertion point have shifted by one, so every tag is rewritten
			// to its new position.
			for (int i = 0; i < listSize; i++) {
				mSyncLyricsEditorLineList.get(i).setTag(i);
			}
			syncLyricsEditorLine.requestFocusEditor();

			// add the matching empty sync entry
			ArrayList<SyncText> typeList = new ArrayList<SyncText>();
			
			typeList.add(new SyncText("lyrics",
					LanguageList.getLanguageCode(mEditorManager
							.getLyricsLanguageIndex(0)), null));
			typeList.add(new SyncText("read",
					LanguageList.getLanguageCode(mEditorManager
							.getLyricsLanguageIndex(1)), null));
			typeList.add(new SyncText("trans",
					LanguageList.getLanguageCode(mEditorManager
							.getLyricsLanguageIndex(2)), null));
			
			// The new model entry is line-typed with start time 0 and holds empty lyrics, read and
			// trans texts tagged with the current language codes.
			mEditorSyncLyrics.add(index + 1, new Sync(1, 0L, typeList));
			
			LogManager.i(TAG, "addSyncLyricsEditorLineView index:" + index + " SyncLyricsEditorLineList:" + mSyncLyricsEditorLineList.size() + " EditorSyncLyrics:" + mEditorSyncLyrics.size());
		}
	}

	/**
	 * Deletes the row only when the combined length of the shown fields is zero. Text in hidden
	 * fields does not count, so a row with only hidden text is still deleted.
	 */
	private void removeSyncLyricsEditorLineView(int index, String lyricsText, String readLyricsText, String transLyricsText) {
		boolean isLyricsVisibility = mEditorManager.getLyricsTypeChecked(0);
		boolean isReadVisibility = mEditorManager.getLyricsTypeChecked(1);
		boolean isTransVisibility = mEditorManager.getLyricsTypeChecked(2);

		int totalTextLength = 0;

		if (isLyricsVisibility)
			totalTextLength += lyricsText.length();
		if (isReadVisibility)
			totalTextLength += readLyricsText.length();
		if (isTransVisibility)
			totalTextLength += transLyricsText.length();

		// 표시 중인 항목이 모두 비어있을때 index 줄을 Delete
		if (totalTextLength == 0) {
			LogManager.e(TAG, "onLineRemove DELETE LINE:" + index);
			if (mSyncLyricsEditorLineList != null
					&& mSyncLyricsEditorLineList.size() > index) {
				// Removes the row from the list, the child views and the model at the same index,
				// then renumbers tags. Focus moves to the previous row, or to row 0 when the first
				// row was deleted.
				removeView(mSyncLyricsEditorLineList.remove(index));
				mEditorSyncLyrics.remove(index);
				int size = mSyncLyricsEditorLineList.size();
				for (int i = 0; i < size; i++) {
					mSyncLyricsEditorLineList.get(i).setTag(i);
				}
				mSyncLyricsEditorLineList.get(Math.max(index - 1, 0)).requestFocusEditor();
			}
		}
	}
	
	/**
	 * Entry point that must run before the show/hide, completeness and export methods, since it
	 * creates the row list that they read. It replaces any existing rows.
	 */
	public void setSyncLyrics(ArrayList<Sync> syncLyricsList, int index) {
		if (mSyncLyricsEditorLineList == null) {
			mSyncLyricsEditorLineList = new ArrayList<SyncLyricsEditorLine>();
		}
		
		mSyncLyricsEditorLineList.clear();
		
		removeAllViews();
		
		updateViews(syncLyricsList, index);
	}
	
	/**
	 * Returns null when index is past the last row.
	 */
	public View getLyricsEditText(int index) {
		if (mSyncLyricsEditorLineList == null) {
			mSyncLyricsEditorLineList = new ArrayList<SyncLyricsEditorLine>();
		}
		
		if (mSyncLyricsEditorLineList.size() > index) {
			return mSyncLyricsEditorLineList.get(index).getLyricsEditTextView();
		} else {
			return null;
		}
	}

	/**
	 * Hiding lyrics hides the whole row as well, so its read and translated fields are hidden too.
	 * The read and trans variants change only their own field.
	 */
	public void showHideLyricsLines(boolean visible) {
		final int size = mSyncLyricsEditorLineList.size();
		for (int i = 0; i < size; i++) {
			mSyncLyricsEditorLineList.get(i).setVisibilityLyrics(visible ? View.VISIBLE : View.GONE);
			mSyncLyricsEditorLineList.get(i).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	public void showHideReadLyricsLines(boolean visible) {
		final int size = mSyncLyricsEditorLineList.size();
		for (int i = 0; i < size; i++) {
			mSyncLyricsEditorLineList.get(i).setVisibilityRead(visible ? View.VISIBLE : View.GONE);
		}
	}
	
	public void showHideTransLyricsLines(boolean visible) {
		final int size = mSyncLyricsEditorLineList.size();
		for (int i = 0; i < size; i++) {
			mSyncLyricsEditorLineList.get(i).setVisibilityTrans(visible ? View.VISIBLE : View.GONE);
		}
	}

	public boolean isChangedLyrics() {
		return isChangedLyrics;
	}
	
	/**
	 * A row with empty lyrics is never checked. A row with lyrics fails if a checked read or trans
	 * field is empty. An empty row list counts as completed.
	 */
	public boolean isEditorCompleted() {
		final int size = mSyncLyricsEditorLineList.size();
		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(mSyncLyricsEditorLineList.get(i).getLyricsText())) {
				if (mEditorManager.getLyricsTypeChecked(1)) {
					if (TextUtils.isEmpty(mSyncLyricsEditorLineList.get(i).getReadLyricsText())) {
						return false;
					}
				}
				
				if (mEditorManager.getLyricsTypeChecked(2)) {
					if (TextUtils.isEmpty(mSyncLyricsEditorLineList.get(i).getTransLyricsText())) {
						return false;
					}
				}
			}
		}
		
		return true;
	}

	/**
	 * Copies each row's three texts into the model entry at the same position, using the manager's
	 * current language code for each type. The model must have at least as many entries as there
	 * are rows.
	 */
	public ArrayList<Sync> updateEditedSyncLyrics() {
		
		if (mSyncLyricsEditorLineList == null) {
			mSyncLyricsEditorLineList = new ArrayList<SyncLyricsEditorLine>();
		}
		
		final int size = mSyncLyricsEditorLineList.size();
		
		String language = "";
		String lyrics = "";
		SyncText syncText = null;
		
		LogManager.i(TAG, "updateEditedSyncLyrics size:" + size + " SyncLyricsEditorLineList:" + mSyncLyricsEditorLineList.size() + " EditorSyncLyrics:" + mEditorSyncLyrics.size());
		
		for (int i = 0; i < size; i++) {
			
			language = LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(0));
			lyrics = mSyncLyricsEditorLineList.get(i).getLyricsText();
			
			// An existing lyrics text is updated in place. If there is none, an "old_data" text is
			// renamed to lyrics and reused. Only when neither exists is a new text appended.
			syncText = mEditorSyncLyrics.get(i).getSyncText("lyrics");
			if (syncText != null) {
				syncText.mType = "lyrics";
				syncText.mLang = language;
				syncText.mLyrics = lyrics;
				
				syncText.setOrder();
				
				LogManager.d(TAG, String.format("updateEditedSyncLyrics[%s:%s]:%s", "lyrics", language, lyrics));
			} else {
				SyncText oldDataText = mEditorSyncLyrics.get(i).getSyncText("old_data");
				if (oldDataText != null) {
					oldDataText.mType = "lyrics";
					oldDataText.mLang = language;
					oldDataText.mLyrics = lyrics;

					oldDataText.setOrder();
					
					LogManager.e(TAG, String.format("updateEditedSyncLyrics[%s:%s]:%s", "lyrics", language, lyrics));
				} else {
					syncText = new SyncText("lyrics", language, lyrics);
					mEditorSyncLyrics.get(i).mSyncTextArray.add(syncText);
					LogManager.i(TAG, String.format("updateEditedSyncLyrics[%s:%s]:%s", "lyrics", language, lyrics));
				}
			}
			
			// Read and trans have no old_data fallback: they are updated in place when present and
			// appended otherwise.
			language = LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(1));
			lyrics = mSyncLyricsEditorLineList.get(i).getReadLyricsText();
			
			syncText = mEditorSyncLyrics.get(i).getSyncText("read");
			if (syncText != null) {
				syncText.mType = "read";
				syncText.mLang = language;
				syncText.mLyrics = lyrics;

				syncText.setOrder();
				
				LogManager.d(TAG, String.format("updateEditedSyncLyrics[%s:%s]:%s", "read", language, lyrics));
			} else {
				syncText = new SyncText("read", language, lyrics);
				mEditorSyncLyrics.get(i).mSyncTextArray.add(syncText);
				LogManager.i(TAG, String.format("updateEditedSyncLyrics[%s:%s]:%s", "read", language, lyrics));
			}
			
			language = LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(2));
			lyrics = mSyncLyricsEditorLineList.get(i).getTransLyricsText();
			
			syncText = mEditorSyncLyrics.get(i).getSyncText("trans");
			if (syncText != null) {
				syncText.mType = "trans";
				syncText.mLang = language;
				syncText.mLyrics = lyrics;

				syncText.setOrder();
				
				LogManager.d(TAG, String.format("updateEditedSyncLyrics[%s:%s]:%s", "trans", language, lyrics));
			} else {
				syncText = new SyncText("trans", language, lyrics);
				mEditorSyncLyrics.get(i).mSyncTextArray.add(syncText);
				LogManager.i(TAG, String.format("updateEditedSyncLyrics[%s:%s]:%s", "trans", language, lyrics));
			}
		}
		
		// ArrayList.clone is shallow, so the returned list is new but shares the Sync objects that
		// this view goes on editing.
		return (ArrayList<Sync>) mEditorSyncLyrics.clone();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			// Enter is passed on unchanged
			event.getAction();
		}
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		
		if (mSyncLyricsEditorLineList != null) {
			int size = mSyncLyricsEditorLineList.size();
			for (int i = 0; i < size; i++) {
				SyncLyricsEditorLine editorLine = mSyncLyricsEditorLineList.get(i);
				editorLine.removeAllViews();
			}
			
			mSyncLyricsEditorLineList.clear();
		}
		
		mSyncLyricsEditorLineList = null;
	}
}
