/*
 * Fragment for the first step of the sync-lyrics editor. It shows the lyrics held by the shared
 * EditorSyncLyricsManager in an EditText, one line per sync entry, and writes the edited lines
 * back into that same Lyrics object. On creation it finds the editor player fragment and the
 * manager singleton, and initViews fills the editor and builds the hint. checkedEditTextData is
 * the exit path: it validates the text, runs updatedSyncLyrics, then moves to step 2 or to sync
 * editing, depending on the step asked for and the lyric types checked. Popups, menus and the
 * keyboard go through the host ActivityEditorSyncLyrics, and navigation goes through the parent
 * FragmentEditorSync, so both casts must hold.
 */
package com.solnezo.gomaudio.editlyrics;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.player2.FragmentSyncLyricsEditorPlayer;
import com.solnezo.gomaudio.popup.PopupWindowMenuEditorSyncLyrics;
import com.solnezo.gomaudio.synclyrics.LanguageList;
import com.solnezo.gomaudio.synclyrics.SyncLyricsNetworkManager;
import com.solnezo.gomaudio.synclyrics.element.Lyric;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.synclyrics.element.LyricsReply;
import com.solnezo.gomaudio.synclyrics.element.SinkRegist;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.synclyrics.element.SyncText;
import com.solnezo.gomaudio.synclyrics.listener.OnSyncLyricsResponse;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.view.CenteredImageSpan;

import java.util.ArrayList;
import java.util.Iterator;

public class FragmentEditorLyricsStep1 extends Fragment implements View.OnClickListener {

    private static final String TAG = "FragmentEditorLyricsStep1";

    /**
     * Placeholder inside the second hint string; setTxtSecondHint covers these three characters
     * with the language-change icon.
     */
    private static final String ICON_TAG    = "[#]";

    /**
     * Singleton holding the Lyrics being edited, the checked state of each lyric type (0 lyrics, 1
     * read, 2 trans, going by the texts built in updatedSyncLyrics) and the language index of each
     * type.
     */
    public EditorSyncLyricsManager  mEditorManager;
    private FragmentSyncLyricsEditorPlayer mFragmentSyncLyricsEditorPlayer;

    private TextView mTxtHintSecond;
    private LinearLayout mLinHintLayout;
    private EditText mEdtText;
    private ImageButton mBtnNextStep;

    /**
     * Reused buffer for joining sync lines; updateSyncLyrics clears it with setLength(0) before
     * each build.
     */
    private StringBuilder mLyricsBuilder = new StringBuilder();

    private boolean isHintLayoutTouched = false;

    /**
     * Shown in place of the editor and hint whenever lyric type 0 is unchecked.
     */
    private TextView mTxtNoLyrics;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, and that call is what registers this step's
        // menu listener with the activity.
        setHasOptionsMenu(true);

        // The player lives in the activity layout, not in this fragment; onResume and
        // onDestroyView toggle its seeking, so it must be found here first.
        mFragmentSyncLyricsEditorPlayer = (FragmentSyncLyricsEditorPlayer) getActivity()
                .getSupportFragmentManager()
                .findFragmentById(R.id.frag_sync_lyrics_editor_player);

        mEditorManager = EditorSyncLyricsManager.getInstance();

        ((ActivityEditorSyncLyrics) getActivity()).setTabItem(0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the root of the layout file are not
        // applied from a container.
        View view = inflater.inflate(R.layout.fragment_synclyrics_editor_step1, null);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ActivityEditorSyncLyrics)getActivity()).hideInputMethod();
        mFragmentSyncLyricsEditorPlayer.setEnabledSeeking(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LogManager.i(TAG, "onCreateOptionsMenu");

        ((ActivityEditorSyncLyrics) getActivity()).setOnMenuItemSelectedListener(new ActivityEditorSyncLyrics.OnMenuItemSelectedListener() {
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

    /**
     * onCreate()완료 후 호출이 보장됨.
     * @param view
     */
    private void initViews(View view) {
        mLinHintLayout = view.findViewById(R.id.lin_fragment_synclyrics_editor_step1_hint);
        mTxtHintSecond = view.findViewById(R.id.txt_fragment_synclyrics_editor_step1_hint_second);
        mEdtText = view.findViewById(R.id.edt_fragment_synclyrics_editor_step1_input);
        mBtnNextStep = view.findViewById(R.id.btn_fragment_synclyrics_editor_step1_next);
        mTxtNoLyrics = view.findViewById(R.id.txt_fragment_synclyrics_editor_step1_no_lyrics);

        // The next button starts hidden; when clicked it runs checkedEditTextData with step 1.
        mBtnNextStep.setOnClickListener(this);
        mBtnNextStep.setVisibility(View.GONE);

        // Keeps the hint in sync with the text: hidden once any character is present, shown again
        // when the field is emptied.
        mEdtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mLinHintLayout.setVisibility(View.GONE);
                } else {
                    mLinHintLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Runs after every view is bound, because updateSyncLyrics writes to the editor, hint and
        // no-lyrics views.
        updateSyncLyrics();
        setTxtSecondHint();
    }

    /**
     * Loads the manager's lyrics into the editor. If they are not yet in type 1 layout, each sync
     * is first flattened so it holds one text. For example, a sync starting at 1000 with three
     * texts becomes three syncs, each starting at 1000 with one text. The list is then rebuilt in
     * place and marked type 1. Finally, the first text of every sync is joined with newlines, so
     * syncs "A" and "B" give "A\nB" with no trailing newline.
     */
    private void updateSyncLyrics() {
        Lyrics lyrics = mEditorManager.getLyrics();

        // Needs lyrics, mLyric and at least one sync; otherwise the editor keeps its current text
        // and only the visibility rules below apply.
        if (lyrics != null && lyrics.mLyric.mSync != null && lyrics.mLyric.mSync.size() > 0) {
            int size = lyrics.mLyric.mSync.size();

            if (lyrics.mLyric.isSyncLyricsType != 1) {
                ArrayList<Sync> syncs = new ArrayList<Sync>();

                for (int i = 0; i < size; ++i) {
                    int arraySize = lyrics.mLyric.mSync.get(i).mSyncTextArray.size();
                    long startTime = lyrics.mLyric.mSync.get(i).mStart;

                    for (int j = 0; j < arraySize; j++) {
                        ArrayList<SyncText> syncTexts = new ArrayList<SyncText>();
                        syncTexts.add(lyrics.mLyric.mSync.get(i).mSyncTextArray.get(j));

                        Sync sync = new Sync(1, startTime, syncTexts);
                        syncs.add(sync);
                    }
                }

                lyrics.mLyric.isSyncLyricsType = 1;

                // The same list object is cleared and refilled, so anything already holding
                // lyrics.mLyric.mSync sees the flattened entries; the clone is shallow, so the
                // Sync objects are the ones just built.
                lyrics.mLyric.mSync.clear();
                lyrics.mLyric.mSync.addAll((ArrayList<Sync>) syncs.clone());
            }

            mLyricsBuilder.setLength(0);
            int length = lyrics.mLyric.mSync.size();
            for (int i = 0; i < length; i++) {
                // Reads only the first text of each sync, which after flattening is that sync's
                // single text.
                LogManager.i(TAG, String.format("sync:[%s]", lyrics.mLyric.mSync.get(i).mSyncTextArray.get(0).mLyrics));
                mLyricsBuilder.append(lyrics.mLyric.mSync.get(i).mSyncTextArray.get(0).mLyrics);
                if (i != (length - 1)) {
                    mLyricsBuilder.append("\n");
                }
            }

            mLinHintLayout.setVisibility(View.GONE);
            mEdtText.setText(mLyricsBuilder);
        }

        // Applied whether or not lyrics were loaded: with type 0 unchecked, the no-lyrics message
        // replaces both the hint and the editor.
        if (!mEditorManager.getLyricsTypeChecked(0)) {
            mTxtNoLyrics.setVisibility(View.VISIBLE);
            mLinHintLayout.setVisibility(View.GONE);
            mEdtText.setVisibility(View.GONE);
        } else {
            mTxtNoLyrics.setVisibility(View.GONE);
            mEdtText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Puts the icon in place of ICON_TAG in the hint string. Bounds are set to the intrinsic size
     * because an image span draws the drawable within its bounds, and unset bounds would give it
     * no size.
     */
    private void setTxtSecondHint() {
        String hint = getString(R.string.synclyrics_editor_hint_step1_second);
        SpannableString spannbleString = new SpannableString(hint);
        Drawable drawable = getResources().getDrawable(R.drawable.img_language_change);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, 1);
        int index = hint.indexOf(ICON_TAG);
        spannbleString.setSpan(imageSpan, index, index + ICON_TAG.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        mTxtHintSecond.setText(spannbleString);
    }

    /**
     * Validates the editor and navigates on. Step 1 goes to step 2. Step 2 goes straight to sync
     * editing when only text lyrics are checked; otherwise it goes to step 2, after a confirmation
     * if any read or trans text is empty. Any other step value only updates the lyrics.
     */
    public void checkedEditTextData(int step, boolean isStartSync) {
        if (!mEditorManager.getLyricsTypeChecked(0)) {
            popupNoLyrics();
            return;
        }

        // Trimmed, so text made only of spaces or newlines is reported as empty.
        final String value = mEdtText.getText().toString().trim();

        if (TextUtils.isEmpty(value)) {
            ((ActivityEditorSyncLyrics) getActivity()).popupEmptyLyrics();
            return;
        }

        // Written back before branching, so every path below works on the edited lines; the
        // returned object is the manager's own Lyrics.
        final Lyrics lyrics = updatedSyncLyrics();

        if (step == 1) {
            // -1 resets the edit position before step 2 is shown.
            mEditorManager.setEditPosition(-1);
            switchFragment(FragmentEditorLyricsStep2.class.getName());
            return;
        }

        //step 2
        if (step == 2) {
            // Only the text lyrics are checked: go straight to sync editing
            if (!mEditorManager.getLyricsTypeChecked(1) && !mEditorManager.getLyricsTypeChecked(2)) {
                // The skip-sync dialog is offered only when the existing start times already rise
                // strictly and the caller did not ask to start syncing. Its left button enters
                // sync editing. Its right button registers the current sync list as it is.
                if (isCheckedStartTime() && !isStartSync) {
                    ((ActivityEditorSyncLyrics) getActivity()).popupSkipEditSync(
                            new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {

                                @Override
                                public void onClickLeftButton() {
                                    // Same sequence as the direct path below: store as origin,
                                    // drop the parent's child fragments, then start sync editor
                                    // mode.
                                    mEditorManager.setOriginLyrics(lyrics);
                                    FragmentEditorSync parentFragment = (FragmentEditorSync) getParentFragment();
                                    parentFragment.removeChildFragments();
                                    parentFragment = (FragmentEditorSync) getParentFragment();
                                    parentFragment.startSyncEditorMode();
                                }

                                @Override
                                public void onClickRightButton(final boolean isChecked) {
                                    // Builds the registration request from the manager and its
                                    // current sync list, then sends it through
                                    // SyncLyricsNetworkManager.
                                    SinkRegist sinkRegist = new SinkRegist(mEditorManager);
                                    sinkRegist.setSyncLyrics(mEditorManager.getLyrics().mLyric.mSync);

                                    SyncLyricsNetworkManager.requestRegist(getActivity(),
                                            sinkRegist, new OnSyncLyricsResponse<LyricsReply>() {

                                                @Override
                                                public void onLoading() {
                                                    LoadingDialog.showLoadDialog(getFragmentManager());
                                                }

                                                @Override
                                                public void onResponse(LyricsReply response) {
                                                    LoadingDialog.dismissLoadDialog();

                                                    if (response != null) {
                                                        // Result 0 completes the edit with the dialog's
                                                        // checkbox state; any other code is passed to
                                                        // popupRegistError as is.
                                                        if (response.mResult == 0) {
                                                            ((ActivityEditorSyncLyrics) getActivity()).editCompleted(isChecked);
                                                        } else {
                                                            ((ActivityEditorSyncLyrics) getActivity()).popupRegistError(response.mResult);
                                                        }
                                                    } else {
                                                        ((ActivityEditorSyncLyrics) getActivity()).popupRegistError(-1);
                                                    }
                                                }

                                                @Override
                                                public void onFailure() {
                                                    LoadingDialog.dismissLoadDialog();
                                                    ((ActivityEditorSyncLyrics) getActivity()).popupRegistError(-1);
                                                }
                                            }
                                    );
                                }
                            }
                    );
                    return;
                }

                // Reached when the start times are not usable or a start sync was requested, so
                // the user is sent into sync editing.
                mEditorManager.setOriginLyrics(lyrics);
                FragmentEditorSync parentFragment = (FragmentEditorSync) getParentFragment();
                parentFragment.removeChildFragments();
                parentFragment = (FragmentEditorSync) getParentFragment();
                parentFragment.startSyncEditorMode();
                return;
            }

            // With read or trans checked, a missing or empty text in any sync asks for
            // confirmation; only the right button continues to step 2.
            if (isEmptyReadOrTransLyrics()) {
                ((ActivityEditorSyncLyrics) getActivity()).popupEmptyPhoneticTranslate(
                        new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {

                            @Override
                            public void onClickRightButton(boolean isChecked) {
                                mEditorManager.setEditPosition(-1);
                                switchFragment(FragmentEditorLyricsStep2.class.getName());
                            }

                            @Override
                            public void onClickLeftButton() {
                            }
                        }
                );
                return;
            }

            mEditorManager.setEditPosition(-1);
            switchFragment(FragmentEditorLyricsStep2.class.getName());
        }
    }

    /**
     * Writes the trimmed editor text into the manager's lyrics, line by line, keeping the timing
     * of existing syncs. Line i overwrites the first text of sync i, or appends a new sync with
     * start 0 and empty read and trans texts. If there are fewer lines than syncs, the extra syncs
     * are removed, unless they still hold read or trans text; in that case they stay with their
     * lyrics text set to null.
     */
    public Lyrics updatedSyncLyrics() {
        LogManager.i(TAG, "updatedSyncLyrics Step1");

        String text = mEdtText.getText().toString().trim();
        Lyrics lyrics = mEditorManager.getLyrics();
        // An empty editor still splits into one empty line, so the temp-save path writes a single
        // empty lyric; blank lines in the middle become empty lyric entries.
        String[] lines = text.split("\n");

        LogManager.d(TAG, "----------------------------------:" + lines.length);

        // With no lyrics yet, a new type 1 Lyrics for the current file key is registered as
        // origin. The manager is then reinitialized, and its lyrics are read back, so edits go to
        // the object the manager now holds.
        if (lyrics == null) {
            lyrics = new Lyrics(mEditorManager.getFileKey(), null, null);
            lyrics.mLyric = new Lyric(null, null, null);
            lyrics.mLyric.isSyncLyricsType = 1;

            mEditorManager.setOriginLyrics(lyrics);

            mEditorManager.reInitialized();

            lyrics = mEditorManager.getLyrics();
        }

        // Captured before the loop; appended entries do not change it, so it still marks how many
        // syncs existed before editing.
        int listSize = lyrics.mLyric.mSync.size();
        int count = lines.length;

        for (int index = 0; index < count; index++) {
            // Modify
            if (listSize > index) {
                lyrics.mLyric.mSync.get(index).mSyncTextArray.get(0).mType = "lyrics";
                lyrics.mLyric.mSync.get(index).mSyncTextArray.get(0).mLang = LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(0));
                lyrics.mLyric.mSync.get(index).mSyncTextArray.get(0).mLyrics = lines[index];
                lyrics.mLyric.mSync.get(index).mSyncTextArray.get(0).setOrder();
            } else {
                // append
                ArrayList<SyncText> texts = new ArrayList<SyncText>();
                SyncText text1 = new SyncText("lyrics", LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(0)), lines[index]);
                SyncText text2 = new SyncText("read", LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(1)), null);
                SyncText text3 = new SyncText("trans", LanguageList.getLanguageCode(mEditorManager.getLyricsLanguageIndex(2)), null);
                texts.add(text1);
                texts.add(text2);
                texts.add(text3);

                Sync sync = new Sync(1, 0, texts);
                // When this runs, the list size equals index, because every earlier index was
                // overwritten or appended, so add(index, ...) appends at the end.
                lyrics.mLyric.mSync.add(index, sync);
            }

            // Remove
            if (index == (count - 1) && listSize > count) {
                int step1 = 0;
                Iterator<Sync> it = lyrics.mLyric.mSync.iterator();

                while (it.hasNext()) {
                    Sync sync = it.next();
                    // Every sync visited here, kept or not, is marked with lyrics type 1.
                    sync.isLyricsType = 1;

                    if (step1 >= count) {
                        int size = sync.mSyncTextArray.size();
                        int count1 = 0;

                        // Sums the text length of every entry after the first; the first entry is
                        // treated as the lyrics line. Example: with 5 syncs and 3 lines, syncs 3
                        // and 4 are checked. If sync 3 has trans "hi", its count is 2, so it stays
                        // with null lyrics. If sync 4 has no other text, it is removed.
                        if (size > 1) {
                            for (int index1 = 1; index1 < size; index1++) {
                                if (!TextUtils.isEmpty(sync.mSyncTextArray.get(index1).mLyrics)) {
                                    count1 += sync.mSyncTextArray.get(index1).mLyrics.length();
                                }
                            }
                        }

                        if (count1 == 0) {
                            LogManager.e(TAG, "remove sync:" + sync.mSyncTextArray.get(0).mLyrics);
                            it.remove();
                        } else {
                            LogManager.e(TAG, "remove text:" + sync.mSyncTextArray.get(0).mLyrics);
                            sync.mSyncTextArray.get(0).mType = "lyrics";
                            sync.mSyncTextArray.get(0).mLyrics = null;
                            sync.mSyncTextArray.get(0).setOrder();
                        }
                    }

                    step1++;
                }
            }
        }

        LogManager.d(TAG, "----------------------------------");

        int updatedSize = lyrics.mLyric.mSync.size();
        for (int i = 0; i < updatedSize; i++) {
            LogManager.i(TAG, lyrics.mLyric.mSync.get(i).getSyncText());
        }

        return lyrics;
    }

    /**
     * Returns false only when lyrics exist and every sync has both a "read" and a "trans" text
     * with non-empty lyrics; an empty sync list also gives false. No lyrics, a missing or empty
     * text, or any exception during the scan gives true.
     */
    public boolean isEmptyReadOrTransLyrics() {
    	try {
	        Lyrics lyrics = mEditorManager.getLyrics();
	        
	        if (lyrics != null) {
	            int nSize = lyrics.mLyric.mSync.size();
	
	            for (int i = 0; i < nSize; i++) {
	                SyncText texts1 = lyrics.mLyric.mSync.get(i).getSyncText("read");;
	                if (texts1 != null) {
	                    if (TextUtils.isEmpty(texts1.mLyrics)) {
	                        return true;
	                    }
	                } else {
	                    return true;
	                }
	
	                texts1 = lyrics.mLyric.mSync.get(i).getSyncText("trans");
	                if (texts1 != null) {
	                    if (TextUtils.isEmpty(texts1.mLyrics)) {
	                        return true;
	                    }
	                } else {
	                    return true;
	                }
	            }
	
	            return false;
	        }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}

        return true;
    }

    private void popupNoLyrics() {
        ((ActivityEditorSyncLyrics) getActivity()).popupNoLyricsCompleted();
    }

    /**
     * True only when there are at least two syncs and each start is strictly greater than the one
     * before. Starts 0, 500, 900 give true. Starts 0, 1200, 1200 stop at the second pair and give
     * false. One sync or none gives false.
     */
    private boolean isCheckedStartTime() {
        boolean checked = true;
        Lyrics lyrics = mEditorManager.getLyrics();
        int nTotal = lyrics.mLyric.mSync.size();

        if (nTotal <= 1) {
        	return false;
        }

        long nStartTime = 0;
        for (int i = 0; i < nTotal - 1; i++) {
            nStartTime = lyrics.mLyric.mSync.get(i + 1).mStart;

            if (nStartTime <= lyrics.mLyric.mSync.get(i).mStart) {
                checked = false;
                break;
            }
        }

        return checked;
    }

    /**
     * Navigation is delegated to the parent, so this fragment must be hosted as a child of
     * FragmentEditorSync.
     */
    private void switchFragment(String fragmentTag) {
        FragmentEditorSync parentFragment = (FragmentEditorSync) getParentFragment();
        parentFragment.switchFragment(fragmentTag);
    }

    private void popupEditorLyricsTempSave() {
        ((ActivityEditorSyncLyrics) getActivity()).popupEditorLyricsTempSave(
                R.string.synclyrics_dialog_temp_save_message,
                new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {

                    @Override
                    public void onClickRightButton(boolean isChecked) {
                        // The editor text is written into the lyrics before tempSave, so the saved
                        // copy includes edits not yet applied; the left button dismisses without
                        // saving.
                        updatedSyncLyrics();
                        ((ActivityEditorSyncLyrics) getActivity()).tempSave(0, null, null);
                    }

                    @Override
                    public void onClickLeftButton() {
                    }
                }
        );
    }

    /**
     * Applies the type menu's choice to the manager. The language index saved here is used by
     * later updatedSyncLyrics calls when tagging texts. Unchecking type 0 swaps the editor for the
     * no-lyrics message and opens its popup. Rechecking it brings the editor back, and shows the
     * hint only if the text is empty.
     */
    private void popupTypeMenu() {
        ((ActivityEditorSyncLyrics) getActivity()).popupTypeMenu(
                new PopupWindowMenuEditorSyncLyrics.PopupWindowMenuEditorSyncLyricsListener() {

                    @Override
                    public void onCheckedType(int type, boolean isChecked, int langArrayIndex, String code) {
                        LogManager.i(
                                TAG,
                                String.format(
                                        "onCheckedType type[%d] checked[%s] languageIndex[%d] languageCode[%s]",
                                        type,
                                        isChecked,
                                        langArrayIndex,
                                        code
                                )
                        );
                        mEditorManager.setLyricsTypeChecked(type, isChecked);
                        mEditorManager.setLyricsLanguageIndex(type, langArrayIndex);

                        if (!mEditorManager.getLyricsTypeChecked(0)) {
                            mTxtNoLyrics.setVisibility(View.VISIBLE);
                            mLinHintLayout.setVisibility(View.GONE);
                            mEdtText.setVisibility(View.GONE);
                            popupNoLyrics();
                        } else {
                            mTxtNoLyrics.setVisibility(View.GONE);
                            mEdtText.setVisibility(View.VISIBLE);
                            if (mEdtText.getText().toString().trim().length() == 0) {
                                mLinHintLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        // The next button always runs step 1 without a start-sync request.
        switch (v.getId()) {
            case R.id.btn_fragment_synclyrics_editor_step1_next:
                checkedEditTextData(1, false);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Mirrors onResume: the keyboard is hidden and player seeking is turned off when this
        // step's view goes away.
        super.onDestroyView();
        ((ActivityEditorSyncLyrics)getActivity()).hideInputMethod();
        mFragmentSyncLyricsEditorPlayer.setEnabledSeeking(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
