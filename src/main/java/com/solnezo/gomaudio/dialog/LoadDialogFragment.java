/*
 * Shows a loading dialog whose cancelability is fixed by an argument and forwards a cancel to a
 * listener held in a static field. newInstance stores the listener and puts the flag in the
 * arguments; onCreateDialog reads the flag back. Touching outside never closes the dialog, and the
 * listener is dropped on cancel or dismiss.
 */
package com.solnezo.gomaudio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;

public class LoadDialogFragment extends DialogFragment {
    /**
     * Static, so newInstance replaces it for all instances; it is cleared once the dialog is cancelled or dismissed.
     */
    private static DialogInterface.OnCancelListener mOnCancelListener;

    public static LoadDialogFragment newInstance(boolean isCancel, DialogInterface.OnCancelListener listener) {
        mOnCancelListener = listener;

        LoadDialogFragment fragment = new LoadDialogFragment();

        Bundle arg = new Bundle();
        // Kept in the arguments so onCreateDialog can read it back, including when the fragment is
        // recreated from saved state.
        arg.putBoolean("cancel", isCancel);
        fragment.setArguments(arg);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_load, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        // Defaults to false when the key is absent, giving a dialog that cannot be cancelled.
        boolean isCancel = getArguments().getBoolean("cancel", false);
        dialog.setCancelable(isCancel);
        // DialogFragment applies its own cancelable flag to the dialog, so the fragment must be
        // set as well or the dialog's setting would be replaced.
        setCancelable(isCancel);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel(dialog);
        }

        // Cleared after use so a later cancel cannot call a listener from an earlier request.
        mOnCancelListener = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        mOnCancelListener = null;
    }
}
