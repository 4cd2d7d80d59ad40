/*
 * Shows a full-screen countdown dialog that the user cannot cancel and that closes itself when the
 * countdown ends. newInstance stores the caller's finish listener in a static field. Once the
 * activity exists, the window is stretched to full size and the countdown starts. On finish the
 * stored listener is notified before the dialog is dismissed, and the listener is cleared when the
 * view is destroyed.
 */
package com.solnezo.gomaudio.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CountDownView;

public class FragmentDialogCountDown
        extends DialogFragment {
    private final static String TAG = "FragmentDialogCountDown";
    /**
     * Static and shared across instances: set by newInstance, cleared in onDestroyView.
     */
    private static CountDownView.OnCountDownListener mOnCountDownListener;
    private CountDownView mCountDownView;

    public static FragmentDialogCountDown newInstance(CountDownView.OnCountDownListener listener) {
        mOnCountDownListener = listener;
        return new FragmentDialogCountDown();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
        // Back presses and outside touches do not close the dialog; only the countdown's finish
        // dismisses it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_count_down, null);

        mCountDownView = v.findViewById(R.id.count_dialog_count_down);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Window changes are made here because the dialog and its window exist by this point.
        Utils.setStatusBarColor(getDialog().getWindow(), this.getResources().getColor(R.color.transparent));

        // Both dimensions are set to MATCH_PARENT so the dialog window fills the screen.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(lp);

        // The finish handler is attached before startCountDown, so it is in place before counting
        // begins.
        mCountDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void onFinish() {
                // onFinish 호출 될때 창닫기
                if (mOnCountDownListener != null) {
                    mOnCountDownListener.onFinish();
                }
                // The caller is notified first, then the dialog closes even if no listener was
                // stored.
                FragmentDialogCountDown.this.dismissAllowingStateLoss();
            }
        });

        // Countdown 시작
        mCountDownView.startCountDown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so a later onFinish does not call it.
        mOnCountDownListener = null;
    }
}
