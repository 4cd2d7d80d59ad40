/*
 * Shows a full-screen popup where the user turns three lyric tracks (lyrics, phonetic,
 * translation) on or off with checkboxes and picks a language for each track from a chooser
 * dialog. The constructor inflates the layout, and initialized binds the views and fills them from
 * the caller's menu item list. A checkbox click goes through onClick to updateView, which writes
 * the new state back into that list and reports it through sendListener. A track whose language
 * index is -1 cannot be checked; trying to check it opens the chooser instead. Picking a language
 * in the chooser calls updateView again with true, while closing the chooser without a choice
 * leaves the track unchecked.
 */
package com.solnezo.gomaudio.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.dialog.FragmentDialogChooser;
import com.solnezo.gomaudio.synclyrics.LanguageList;

import java.util.ArrayList;

public class PopupWindowMenuEditorSyncLyrics extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "PopupWindowMenuEditorSyncLyrics";

    /**
     * Positions in mMenuItems, so the list must hold at least three items in this order, or get()
     * throws.
     */
    public static final int POPUP_MENU_LYRICS = 0;
    public static final int POPUP_MENU_PHONETIC = 1;
    public static final int POPUP_MENU_TRANSLATE = 2;

    private Context mContext;
    /**
     * This is the caller's own list, and mChkState and mLanguageIndex are written to it in place,
     * so the caller sees every change.
     */
    private ArrayList<PopupMenuItem> mMenuItems;

    private LinearLayout mLinBodyView;

    private LinearLayout mLinLanguageBody;
    private CheckBox mChkMenu1;
    private CheckBox mChkMenu2;
    private CheckBox mChkMenu3;
    private TextView mTxtMenu1;
    private TextView mTxtMenu2;
    private TextView mTxtMenu3;

    private TextView mTxtLanguageMenu1;
    private TextView mTxtLanguageMenu2;
    private TextView mTxtLanguageMenu3;

    private PopupWindowMenuEditorSyncLyricsListener mPopupWindowMenuEditorSyncLyricsListener;

    public PopupWindowMenuEditorSyncLyrics(Context context, ArrayList<PopupMenuItem> menuItems, PopupWindowMenuEditorSyncLyricsListener listener) {
        super(context);

        this.mContext = context;
        this.mMenuItems = menuItems;
        this.mPopupWindowMenuEditorSyncLyricsListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_editor_sync_lyrics, null);
        setContentView(view);
        // Matching the parent makes the dimmed background cover the whole screen, which lets a tap
        // outside the menu body reach the dismiss listener below.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.black_40_66000000)));
        setOutsideTouchable(true);
        setFocusable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        initialized(view);
    }

    private void initialized(View view) {
        view.findViewById(R.id.lin_popup_menu_editor_sync_lyrics_background).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mLinBodyView = view.findViewById(R.id.lin_popup_menu_editor_sync_lyrics_body);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLinBodyView.getLayoutParams();
        // Moves the menu body down by the action bar height so it opens just below the bar.
        layoutParams.topMargin = (int) BaseActivity.getActionBarSize(mContext);
        mLinBodyView.setLayoutParams(layoutParams);

        mChkMenu1 = view.findViewById(R.id.chk_popup_menu1);
        mChkMenu2 = view.findViewById(R.id.chk_popup_menu2);
        mChkMenu3 = view.findViewById(R.id.chk_popup_menu3);

        mTxtMenu1 = view.findViewById(R.id.txt_popup_menu_text1);
        mTxtMenu2 = view.findViewById(R.id.txt_popup_menu_text2);
        mTxtMenu3 = view.findViewById(R.id.txt_popup_menu_text3);

        mTxtLanguageMenu1 = view.findViewById(R.id.txt_popup_menu_language1);
        mTxtLanguageMenu2 = view.findViewById(R.id.txt_popup_menu_language2);
        mTxtLanguageMenu3 = view.findViewById(R.id.txt_popup_menu_language3);

        mChkMenu1.setOnClickListener(this);
        mChkMenu2.setOnClickListener(this);
        mChkMenu3.setOnClickListener(this);

        mTxtMenu1.setSelected(true);
        mTxtMenu2.setSelected(true);
        mTxtMenu3.setSelected(true);

        updateLayoutSize();

        mTxtLanguageMenu1.setOnClickListener(this);
        mTxtLanguageMenu2.setOnClickListener(this);
        mTxtLanguageMenu3.setOnClickListener(this);

        mChkMenu1.setChecked(mMenuItems.get(POPUP_MENU_LYRICS).mChkState);
        mChkMenu2.setChecked(mMenuItems.get(POPUP_MENU_PHONETIC).mChkState);
        mChkMenu3.setChecked(mMenuItems.get(POPUP_MENU_TRANSLATE).mChkState);

        setText(mTxtLanguageMenu1, LanguageList.getLanguageName(mMenuItems.get(POPUP_MENU_LYRICS).mLanguageIndex));
        setText(mTxtLanguageMenu2, LanguageList.getLanguageName(mMenuItems.get(POPUP_MENU_PHONETIC).mLanguageIndex));
        setText(mTxtLanguageMenu3, LanguageList.getLanguageName(mMenuItems.get(POPUP_MENU_TRANSLATE).mLanguageIndex));

        // A language label can be tapped only while its own track is checked.
        mTxtLanguageMenu1.setEnabled(mMenuItems.get(POPUP_MENU_LYRICS).mChkState);
        mTxtLanguageMenu2.setEnabled(mMenuItems.get(POPUP_MENU_PHONETIC).mChkState);
        mTxtLanguageMenu3.setEnabled(mMenuItems.get(POPUP_MENU_TRANSLATE).mChkState);

        // If the lyrics track is checked but has no language yet, the chooser opens at once so the
        // user can set one.
        if (mMenuItems.get(POPUP_MENU_LYRICS).mLanguageIndex == -1 && mMenuItems.get(POPUP_MENU_LYRICS).mChkState ) {
            showLanguageNamesPopup(0);
        }
    }

    /**
     * Finds the longest of the three titles and sets it as the hint of the other two title views.
     * If two titles tie for longest, the earlier one wins. Example: with title lengths 6, 8 and
     * 11, the maximum is 11, so the else branch runs and the translation title becomes the hint of
     * rows 1 and 2.
     */
    private void updateLayoutSize() {

        int nMaxTextLayoutLength = 0;
        nMaxTextLayoutLength = (nMaxTextLayoutLength > mMenuItems.get(POPUP_MENU_LYRICS).mTitle.length()) ?
                nMaxTextLayoutLength : mMenuItems.get(POPUP_MENU_LYRICS).mTitle.length();
        nMaxTextLayoutLength = (nMaxTextLayoutLength > mMenuItems.get(POPUP_MENU_PHONETIC).mTitle.length()) ?
                nMaxTextLayoutLength : mMenuItems.get(POPUP_MENU_PHONETIC).mTitle.length();
        nMaxTextLayoutLength = (nMaxTextLayoutLength > mMenuItems.get(POPUP_MENU_TRANSLATE).mTitle.length()) ?
                nMaxTextLayoutLength : mMenuItems.get(POPUP_MENU_TRANSLATE).mTitle.length();

        if (nMaxTextLayoutLength == mMenuItems.get(POPUP_MENU_LYRICS).mTitle.length()) {
            mTxtMenu2.setHint(mMenuItems.get(POPUP_MENU_LYRICS).mTitle);
            mTxtMenu3.setHint(mMenuItems.get(POPUP_MENU_LYRICS).mTitle);
        } else if (nMaxTextLayoutLength == mMenuItems.get(POPUP_MENU_PHONETIC).mTitle.length()) {
            mTxtMenu1.setHint(mMenuItems.get(POPUP_MENU_PHONETIC).mTitle);
            mTxtMenu3.setHint(mMenuItems.get(POPUP_MENU_PHONETIC).mTitle);
        } else {
            mTxtMenu1.setHint(mMenuItems.get(POPUP_MENU_TRANSLATE).mTitle);
            mTxtMenu2.setHint(mMenuItems.get(POPUP_MENU_TRANSLATE).mTitle);
        }
    }

    /**
     * isChecked is the state the user wants. The method stores it in the list, updates the widgets
     * of that row and notifies the listener, except when the chooser is opened instead.
     */
    private void updateView(int index, boolean isChecked) {
        switch (index) {
            case POPUP_MENU_LYRICS :
                // A lyrics track with no language forces its own row off and also disables the
                // phonetic and translation checkboxes and titles.
                if (mMenuItems.get(index).mLanguageIndex == -1) {
                    mMenuItems.get(index).mChkState = false;
                    mTxtLanguageMenu1.setEnabled(false);
                    mChkMenu2.setEnabled(false);
                    mChkMenu3.setEnabled(false);
                    mTxtMenu2.setEnabled(false);
                    mTxtMenu3.setEnabled(false);
                    mChkMenu1.setChecked(false);
                    // Checking needs a language first. Once the user picks one, the chooser's item
                    // click calls this method again with true. Unchecking just reports the off
                    // state.
                    if (isChecked){
                        showLanguageNamesPopup(index);
                    } else {
                        sendListener(index);
                    }
                    return ;
                }
                setText(mTxtLanguageMenu1, LanguageList.getLanguageName(mMenuItems.get(index).mLanguageIndex));
                mMenuItems.get(index).mChkState = isChecked;           // 체크
                mTxtLanguageMenu1.setEnabled(isChecked);               // TextView
                // The phonetic and translation labels stay enabled only when their own box and the
                // lyrics box are both checked.
                mTxtLanguageMenu2.setEnabled(mChkMenu2.isChecked() && isChecked);
                mTxtLanguageMenu3.setEnabled(mChkMenu3.isChecked() && isChecked);
                // Unchecking lyrics disables the phonetic and translation checkboxes but keeps
                // their check state and their stored mChkState.
                mChkMenu2.setEnabled(isChecked);                       // CheckBox
                mChkMenu3.setEnabled(isChecked);                       // CheckBox
                mTxtMenu2.setEnabled(isChecked);                        // select TextView
                mTxtMenu3.setEnabled(isChecked);                        // select TextView
                // Needed when the call comes from the chooser or setLyricsChecked rather than from
                // a tap, because then the box has not toggled itself.
                mChkMenu1.setChecked(isChecked);
                sendListener(index);
                break;

            // Works like the lyrics case, but only touches its own row and leaves the other tracks
            // alone.
            case POPUP_MENU_PHONETIC :
                if (mMenuItems.get(index).mLanguageIndex == -1) {
                    mMenuItems.get(index).mChkState = false;
                    mTxtLanguageMenu2.setEnabled(false);
                    mChkMenu2.setChecked(false);
                    if (isChecked){
                        showLanguageNamesPopup(index);
                    } else {
                        sendListener(index);
                    }
                    return;
                }
                setText(mTxtLanguageMenu2, LanguageList.getLanguageName(mMenuItems.get(index).mLanguageIndex));
                mMenuItems.get(index).mChkState = isChecked;           // 체크
                mTxtLanguageMenu2.setEnabled(isChecked);
                mChkMenu2.setChecked(isChecked);
                sendListener(index);
                break;

            case POPUP_MENU_TRANSLATE :
                if (mMenuItems.get(index).mLanguageIndex == -1) {
                    mMenuItems.get(index).mChkState = false;
                    mTxtLanguageMenu3.setEnabled(false);
                    mChkMenu3.setChecked(false);
                    if (isChecked){
                        showLanguageNamesPopup(index);
                    } else {
                        sendListener(index);
                    }
                    return ;
                }
                setText(mTxtLanguageMenu3, LanguageList.getLanguageName(mMenuItems.get(index).mLanguageIndex));
                mMenuItems.get(index).mChkState = isChecked;           // 체크
                mTxtLanguageMenu3.setEnabled(isChecked);
                mChkMenu3.setChecked(isChecked);
                sendListener(index);
                break;
        }
    }

    private void setText(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * Always calls updateView(0, true), whatever isChecked is. If lyrics has no language yet, this
     * opens the chooser.
     */
    public void setLyricsChecked(boolean isChecked) {
        updateView(0, true);
    }

    @Override
    public void onClick(View view) {
        // A CheckBox has already toggled itself by the time its click listener runs, so
        // isChecked() gives the new state.
        switch (view.getId()) {
            case R.id.chk_popup_menu1 :
                updateView(POPUP_MENU_LYRICS, mChkMenu1.isChecked());
                break;

            case R.id.chk_popup_menu2 :
                updateView(POPUP_MENU_PHONETIC, mChkMenu2.isChecked());
                break;

            case R.id.chk_popup_menu3 :
                updateView(POPUP_MENU_TRANSLATE, mChkMenu3.isChecked());
                break;

            // performClick toggles the matching checkbox and runs this method again through the
            // checkbox case.
            case R.id.txt_popup_menu_text1 :
                mChkMenu1.performClick();
                break;

            case R.id.txt_popup_menu_text2 :
                mChkMenu2.performClick();
                break;

            case R.id.txt_popup_menu_text3 :
                mChkMenu3.performClick();
                break;

            // Tapping a language label reopens the chooser so the user can change that track's
            // language.
            case R.id.txt_popup_menu_language1 :
                showLanguageNamesPopup(POPUP_MENU_LYRICS);
                break;

            case R.id.txt_popup_menu_language2 :
                showLanguageNamesPopup(POPUP_MENU_PHONETIC);
                break;

            case R.id.txt_popup_menu_language3 :
                showLanguageNamesPopup(POPUP_MENU_TRANSLATE);
                break;
        }
    }

    /**
     * Casts mContext to FragmentActivity to get its fragment manager, so the popup must be built
     * with such an activity.
     */
    private void showLanguageNamesPopup(final int index) {
        final FragmentDialogChooser chooserDialogFragment = FragmentDialogChooser.newInstance();
        chooserDialogFragment.setTitle(mContext.getString(R.string.settings_category_language));
        chooserDialogFragment.setNameListStr(LanguageList.getLanguageNameList());
        chooserDialogFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The chooser row position is used directly as the language index into
                // LanguageList.
                mMenuItems.get(index).mLanguageIndex = position;
                updateView(index, true);
                chooserDialogFragment.dismissAllowingStateLoss();
            }
        });
        // After a choice, onItemClick has already set mChkState to true, so nothing happens here.
        // If the chooser closes without a choice, the track is still unchecked and
        // updateView(index, false) reports the off state. With a -1 language this also disables
        // the controls for that row.
        chooserDialogFragment.setDissmissListener(new FragmentDialogChooser.OnDismissListener() {
            @Override
            public void onDismiss() {
                if( !mMenuItems.get(index).mChkState )  {
                    updateView(index, false);
                }
            }
        });
        chooserDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(),
                chooserDialogFragment.getClass().getSimpleName());
    }

    /**
     * Reports what is stored in the list, not what the widgets show. If no listener was given,
     * nothing happens.
     */
    private void sendListener(int index) {
        if (null != mPopupWindowMenuEditorSyncLyricsListener) {
            boolean isChecked = mMenuItems.get(index).mChkState;
            int nLanguageIndex = mMenuItems.get(index).mLanguageIndex;
            String strLanguageCode = LanguageList.getLanguageCode(nLanguageIndex);
            mPopupWindowMenuEditorSyncLyricsListener.onCheckedType(index, isChecked, nLanguageIndex, strLanguageCode);
        }
    }

    /**
     * Called with the track index (0 to 2), its check state, its language index and the language
     * code that LanguageList gives for that index.
     */
    public interface PopupWindowMenuEditorSyncLyricsListener {
        void onCheckedType(int index, boolean isChecked, int nLanguageIndex, String strLanguageCode);
    }
}
