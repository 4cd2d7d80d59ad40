/*
 * A dialog that shows an optional title and message, a text field that can be prefilled, and up to
 * two buttons. Callers set the title, content, text and listeners through the setters before the
 * dialog is shown, and onCreateView applies them once the views exist. A button appears only if
 * its listener was set, and the divider appears only when both buttons are configured. The soft
 * keyboard is requested 500 ms after the view is built. If no title was set by the time the
 * activity is created, the dialog dismisses itself. getText and checkEditText read the live field,
 * so they only work after onCreateView has run.
 */
package com.solnezo.gomaudio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;

/**
 * description : Text 수정용 Fragment Dialog
 */

public class FragmentDialogEditText extends DialogFragment {
    /**
     * title
     */
    private TextView mTitleView;

    /**
     * content
     */
    private TextView mContentView;

    /**
     * edittext
     */
    private EditText mEditView;

    /**
     * Shown only when both the positive and the negative button have been configured.
     */
    private View mBottomDividerView;

    /**
     * ok button
     */
    private Button mPositiveButton;

    /**
     * cancel button
     */
    private Button mNegativeButton;

    /**
     * listener
     */
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNegativeListener;

    /**
     * title string
     */
    private String mTitle;

    /**
     * content string
     */
    private String mContent;

    /**
     * text string
     */
    private String mText;

    /**
     * 하단 버튼 셋팅이 모두 되었는지.
     */
    private boolean mIsPositiveButtonable;
    /**
     * Each flag lets whichever button is configured second turn on the divider between them.
     */
    private boolean mIsNegativeButtonable;

    public static FragmentDialogEditText newInstance() {
        return new FragmentDialogEditText();
    }

    public FragmentDialogEditText() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog window is created, so the custom
        // theme is applied.
        setStyle(STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edittext, container);
        mTitleView = view.findViewById(R.id.text_title);
        mContentView = view.findViewById(R.id.text_content);
        mEditView = view.findViewById(R.id.edit_nickname);
        mPositiveButton = view.findViewById(R.id.button_ok);
        mNegativeButton = view.findViewById(R.id.button_cancel);
        mBottomDividerView = view.findViewById(R.id.view_divider);

        // Title and content views are made visible only when a value was set; otherwise they keep
        // the visibility defined in the layout.
        if (mTitle != null) {
            mTitleView.setText(mTitle);
            mTitleView.setVisibility(View.VISIBLE);
        }

        if (mContent != null) {
            mContentView.setText(mContent);
            mContentView.setVisibility(View.VISIBLE);
        }

        if (mText != null) {
            mEditView.setText(mText);
            // Places the cursor after the prefilled text, e.g. for "abc" the selection index is 3.
            mEditView.setSelection(mText.length());
        }

        // Listeners are read only here, so a listener set after the view is created never reaches
        // its button.
        if (mPositiveListener != null) {
            setPositiveButton(getString(R.string.common_text_confirm), mPositiveListener);
        }

        if (mNegativeListener != null) {
            setNegativeButton(getString(R.string.common_text_cancel), mNegativeListener);
        }

        // The Handler is bound to the current thread's looper, and the 500 ms delay lets the
        // dialog finish laying out before the keyboard is requested.
        Handler soft_handler = new Handler();
        soft_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputMethod(mEditView);
            }
        }, 500);

        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog window cancels it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //  타이틀이 설정되지 않고 시작되었다면 정상적으로 사용될 수 없는 Dialog이다.
        if(mTitle == null) {
            // Any exception raised while dismissing is ignored, so activity creation still
            // completes.
            try {
                dismissAllowingStateLoss();
            } catch (Exception e) {}
        }
    }

    /**
     * edittext showinput
     */
    private void showInputMethod(View view) {
        try {
            // If the fragment has detached before the delayed call runs, getActivity() returns
            // null and the resulting exception is caught and printed.
            InputMethodManager imm = ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE));
            if (imm != null && view != null) {
                imm.showSoftInput(view, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * title 설정
     */
    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * text 설정
     */
    public void setText(String text) {
        mText = text;
    }

    /**
     * edittext 값 리턴
     */
    public String getText() {
        // mEditView is assigned in onCreateView, so this call needs the view to exist.
        return mEditView.getText().toString();
    }

    /**
     * text 입력 체크
     */
    public boolean checkEditText() {
        boolean isResult = true;
        // Passes only with at least two characters: "ab" passes, while "a" or an empty field
        // shakes the field, shows a toast and returns false.
        if (mEditView.length() > 1) {
            isResult = true;
        } else {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
            mEditView.startAnimation(animation);
            Toast.makeText(getActivity(), R.string.common_text_error_keyword_length_short, Toast.LENGTH_SHORT).show();
            isResult = false;
        }
        return isResult;
    }

    /**
     * content text 설정
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * 확인 버튼에 사용될 리스너 설정
     */
    public void setPositiveListener(View.OnClickListener listener) {
        this.mPositiveListener = listener;
    }

    /**
     * 취소 버튼에 사용될 리스너 설정
     */
    public void setNegativeListener(View.OnClickListener listener) {
        this.mNegativeListener = listener;
    }

    /**
     * PositiveButton 구성
     */
    private void setPositiveButton(String text, View.OnClickListener listener) {
        // In onCreateView the positive button is set up first, so when both listeners exist the
        // negative call is the one that shows the divider.
        if(mIsNegativeButtonable) {
            adaptCornerDrawable();
        }
        mIsPositiveButtonable   = true;
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.setOnClickListener(listener);
        mPositiveButton.setText(text);
    }

    /**
     * NegativeButton 구성
     */
    private void setNegativeButton(String text, View.OnClickListener listener) {
        if(mIsPositiveButtonable)
            adaptCornerDrawable();
        mIsNegativeButtonable   = true;
        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton.setOnClickListener(listener);
        mNegativeButton.setText(text);
    }

    /**
     * 버튼 사이 구분선 표시
     */
    private void adaptCornerDrawable() {
        mBottomDividerView.setVisibility(View.VISIBLE);
    }
}
