/*
 * Shows a two-button message dialog, with an optional second message and an optional checkbox, and
 * reports button clicks to a listener. The setters only store text and flags that onCreateView
 * applies once, so they must be called before the view is created; blank values keep the layout's
 * defaults. The right button passes the checkbox state, the left reports a plain click, and both
 * dismiss. A cancel goes to the separate cancel listener instead.
 */
package com.solnezo.gomaudio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;

public class FragmentDialogSyncLyrics extends DialogFragment implements View.OnClickListener {
    private static final String TAG = FragmentDialogSyncLyrics.class.getSimpleName();

    public interface FragmentDialogSyncLyricsListener {
        void onClickLeftButton();

        void onClickRightButton(boolean checkDontShow);
    }

    /**
     * Kept per instance, like the cancel listener; newInstance sets it.
     */
    private FragmentDialogSyncLyricsListener mListener;
    private TextView mTvMessage;
    private TextView mTvMessageSecond;
    private TextView mTVCheckBoxMessage;
    private Button mBtnLeft;
    private Button mBtnRight;
    private CheckBox mCheckBox;

    private String mMessage;
    private String mMessageSecond;
    private String mLeftButtonText;
    private String mRightButtonText;
    private String mChkText;
    private LinearLayout mLinChkContent;
    /**
     * When true, onCreateView hides the left button and only the right one remains.
     */
    private boolean isOneButton = false;
    /**
     * Set by setCheckBoxView; when true, the checkbox row is made visible.
     */
    private boolean isChkContent = false;

    private DialogInterface.OnCancelListener mCancelListener;

    public static FragmentDialogSyncLyrics newInstance(FragmentDialogSyncLyricsListener listener) {
        FragmentDialogSyncLyrics dialog = new FragmentDialogSyncLyrics();
        dialog.mListener = listener;
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_sync_lyrics, null);

        mTvMessage = view.findViewById(R.id.message);
        mTvMessageSecond = view.findViewById(R.id.message_second);
        mTVCheckBoxMessage = view.findViewById(R.id.text_check_box);
        mLinChkContent = view.findViewById(R.id.lin_chk_content);
        mBtnLeft = view.findViewById(R.id.btn_left);
        mBtnRight = view.findViewById(R.id.btn_right);
        mCheckBox = view.findViewById(R.id.checkbox);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        // Each text is applied only when non-empty, so null or an empty string keeps what the
        // layout defines.
        if (!TextUtils.isEmpty(mMessage)) {
            mTvMessage.setText(mMessage);
        }

        if (!TextUtils.isEmpty(mMessageSecond)) {
            mTvMessageSecond.setText(mMessageSecond);
            // Made visible only here, so without a second message the layout's own visibility for
            // it stands.
            mTvMessageSecond.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mLeftButtonText)) {
            mBtnLeft.setText(mLeftButtonText);
        }

        if (!TextUtils.isEmpty(mRightButtonText)) {
            mBtnRight.setText(mRightButtonText);
        }

        if (!TextUtils.isEmpty(mChkText)) {
            mTVCheckBoxMessage.setText(mChkText);
        }

        // Only ever turned visible here; without setCheckBoxView the row keeps its layout
        // visibility.
        if(isChkContent)
            mLinChkContent.setVisibility(View.VISIBLE);

        if (isOneButton) {
            mBtnLeft.setVisibility(View.GONE);
        }

        return view;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setMessageSecond(String message) {
        mMessageSecond = message;
    }

    public void setLeftButtonText(String text) {
        mLeftButtonText = text;
    }

    public void setRightButtonText(String text) {
        mRightButtonText = text;
    }

    /**
     * The flag is read only in onCreateView, so this must be called before the view is created.
     */
    public void updateOneButtonView() {
        isOneButton = true;
    }

    /**
     * Sets the flag regardless of the text, so null or an empty string still shows the checkbox
     * row with the layout's default label.
     */
    public void setCheckBoxView(String message) {
        mChkText = message;
        isChkContent = true;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                if(mListener != null) mListener.onClickLeftButton();
                dismissAllowingStateLoss();
            }
            break;
            case R.id.btn_right: {
                // Passes the checkbox state whether or not its row was shown.
                if(mListener != null) mListener.onClickRightButton(mCheckBox.isChecked());
                dismissAllowingStateLoss();
            }
            break;
            default:
                break;
        }
    }

    /**
     * 다이얼로그가 취소되면 취소 핸들러를 호출한다.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

}
