/*
 * Records the user's privacy consent in a dialog that cannot be dismissed by back press or outside
 * taps. The left button stores refusal and turns the menu notice flag off; the right button stores
 * agreement and turns it on. Either way the static listener gets onClosed and the dialog dismisses
 * itself. onCancel stores the same values as refusing.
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

public class FragmentDialogPrivacy extends DialogFragment implements View.OnClickListener {
    private static final String TAG = FragmentDialogPrivacy.class.getSimpleName();
    /**
     * Static and overwritten by each newInstance call, so only the latest listener is notified.
     */
    private static DialogListener mListener;

    public interface DialogListener {
        void onClosed();
    }

    public static com.solnezo.gomaudio.dialog.FragmentDialogPrivacy newInstance(DialogListener listener) {
        mListener = listener;
        return new com.solnezo.gomaudio.dialog.FragmentDialogPrivacy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
        // Blocks back-press and outside-tap dismissal, so a button press is normally needed to
        // close the dialog.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_privacy, null);

        view.findViewById(R.id.btn_right).setOnClickListener(this);
        view.findViewById(R.id.btn_left).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btn_left:
                GomAudioPreferences.setNotiIPrivacyAgree(getContext(), false);
                GomAudioPreferences.setMenuNotyIShow(getContext(), false);
                break;

            case R.id.btn_right:
                GomAudioPreferences.setNotiIPrivacyAgree(getContext(), true);
                GomAudioPreferences.setMenuNotyIShow(getContext(), true);
                break;

        }

        // Reached after any click routed here, so the listener hears onClosed whichever button was
        // pressed.
        if (mListener != null) {
            mListener.onClosed();
        }

        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A cancel is recorded as refusal, matching the left button.
        GomAudioPreferences.setNotiIPrivacyAgree(getContext(), false);
        GomAudioPreferences.setMenuNotyIShow(getContext(), false);

        if (mListener != null) {
            mListener.onClosed();
        }
    }
}
