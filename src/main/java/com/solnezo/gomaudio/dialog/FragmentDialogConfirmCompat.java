/*
 * Implements a confirmation dialog that callers configure with setters on the instance rather than
 * through an arguments bundle. The title, content texts and click listeners must be set before the
 * view is created, because onCreateView reads them once. Button labels come from static resource
 * ids chosen by the newInstance overloads. A button appears only when its listener was supplied,
 * and the divider appears only when both buttons are shown. Clicks go straight to the caller's
 * listeners, and no code here dismisses the dialog on a click.
 */
package com.solnezo.gomaudio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;

public class FragmentDialogConfirmCompat extends DialogFragment {
    /**
     * Passing this value picks the common confirm label instead of a caller-supplied resource id.
     */
    public static final int DEFAULT_POSITIVE_BUTTON_ID = 0;

    private View mBottomDividerView;
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mContent2View;
    private Button mNegativeButton;
    private Button mPositiveButton;

    private View.OnClickListener mNegativeListener;
    private View.OnClickListener mPositiveListener;
    private DialogInterface.OnCancelListener mCancelListener;

    private String mTitle;
    private String mContent;
    private String mContent2;
    private boolean mIsNegativeButtonable;
    private boolean mIsPositiveButtonable;
    /**
     * Static, so the labels are shared by all instances; the latest newInstance call decides the
     * labels of any dialog whose view is created after it.
     */
    private static int mPositiveButtonId;
    private static int mNegativeButtonId;

    /**
     * The one-argument form always resets the negative label to the common cancel string.
     */
    public static FragmentDialogConfirmCompat newInstance(int positiveId) {
        if (positiveId == DEFAULT_POSITIVE_BUTTON_ID) {
            mPositiveButtonId = R.string.common_text_confirm;
        } else {
            mPositiveButtonId = positiveId;
        }

        mNegativeButtonId = R.string.common_text_cancel;

        return new FragmentDialogConfirmCompat();
    }

    public static FragmentDialogConfirmCompat newInstance(int positiveId, int negativeId) {
        if (positiveId == DEFAULT_POSITIVE_BUTTON_ID) {
            mPositiveButtonId = R.string.common_text_confirm;
        } else {
            mPositiveButtonId = positiveId;
        }

        // A zero negative id selects the common cancel label, like the positive rule above.
        if(negativeId == 0) {
            mNegativeButtonId = R.string.common_text_cancel;
        }
        else {
            mNegativeButtonId = negativeId;
        }

        return new FragmentDialogConfirmCompat();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_confirm_compat, null);
        mTitleView = v.findViewById(R.id.text_title);
        mContentView = v.findViewById(R.id.text_content);
        mContent2View = v.findViewById(R.id.text_content2);
        mPositiveButton = v.findViewById(R.id.button_ok);
        mNegativeButton = v.findViewById(R.id.button_cancel);
        mBottomDividerView = v.findViewById(R.id.view_divider);

        // Title and content are set even when null; the title view is made visible only for a
        // non-null title.
        mTitleView.setText(mTitle);
        mContentView.setText(mContent);

        if(mTitle != null) {
            mTitleView.setVisibility(View.VISIBLE);
        }

        if(mContent2 != null) {
            mContent2View.setText(mContent2);
            mContent2View.setVisibility(View.VISIBLE);
        }

        // Listeners are read only here, so setters called after the view exists have no effect on
        // the buttons.
        if (mPositiveListener != null) {
            setPositiveButton(getString(mPositiveButtonId), mPositiveListener);
        }

        if (mNegativeListener != null) {
            setNegativeButton(getString(mNegativeButtonId), mNegativeListener);
        }

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside does not cancel the dialog; the dialog stays cancelable in other ways,
        // which reach onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The cancel listener is optional and only runs after the base class has handled the
        // cancel.
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }
    public void setContent2(String content2) {
        mContent2 = content2;
    }

    public void setPositiveListener(View.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        mCancelListener = listener;
    }

    /**
     * Whichever button is set second finds the other's flag true and shows the divider. Example:
     * positive first leaves the divider alone, then negative sees mIsPositiveButtonable true and
     * reveals it.
     */
    private void setPositiveButton(String str, View.OnClickListener listener) {
        if (mIsNegativeButtonable == true) {
            adaptCornerDrawable();
        }

        mIsPositiveButtonable = true;
        mPositiveButton.setVisibility(View.VISIBLE);
        mPositiveButton.setOnClickListener(listener);
        mPositiveButton.setText(str);
    }

    private void setNegativeButton(String str, View.OnClickListener listener) {
        if (mIsPositiveButtonable == true) {
            adaptCornerDrawable();
        }

        mIsNegativeButtonable = true;
        mNegativeButton.setVisibility(View.VISIBLE);
        mNegativeButton.setOnClickListener(listener);
        mNegativeButton.setText(str);
    }

    /**
     * Its only effect is revealing the divider between the two buttons.
     */
    private void adaptCornerDrawable() {
        mBottomDividerView.setVisibility(View.VISIBLE);
    }
}
