/*
 * Asks the user to agree to marketing notifications and stores the answer through
 * GomAudioPreferences.setNotiIMarketing. Either button or a cancel stores a value, notifies the
 * static listener through onClosed and closes the dialog. Only the right button stores consent.
 */
package com.solnezo.gomaudio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

/**
 * 마케팅 정보 수신 동의 화면.
 */
public class FragmentDialogMarketing extends DialogFragment implements View.OnClickListener {
    private static final String TAG = FragmentDialogMarketing.class.getSimpleName();

    /**
     * Static, so the latest newInstance call decides which listener every instance notifies.
     */
    private static DialogListener mListener;

    public static FragmentDialogMarketing newInstance(DialogListener listener) {
        mListener = listener;
        return new FragmentDialogMarketing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_marketing, null);

        view.findViewById(R.id.btn_right).setOnClickListener(this);
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) { // 사용안함
            GomAudioPreferences.setNotiIMarketing(getContext(), false);

        } else if (id == R.id.btn_right) {  // 수신동의
            GomAudioPreferences.setNotiIMarketing(getContext(), true); // 마케팅정보 수신동의

        }
        // Runs for any clicked view after the preference is written, so the listener sees the
        // saved choice.
        if (mListener != null) {
            mListener.onClosed();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onClosed();
        }
        // A cancel by back press or outside touch counts as declining, but here the listener is
        // notified before the preference is written.
        GomAudioPreferences.setNotiIMarketing(getContext(), false);
    }

    public interface DialogListener {
        void onClosed();
    }
}
