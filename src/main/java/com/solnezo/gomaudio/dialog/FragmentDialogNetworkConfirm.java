/*
 * Asks the user to confirm use of the mobile network, with OK and Cancel buttons and a checkbox.
 * The caller supplies the button and cancel listeners through the setters. The button listeners
 * are applied only when the view is created, so they must be set before the dialog is shown. The
 * checkbox writes the mobile-network preference on every change.
 */
package com.solnezo.gomaudio.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

public class FragmentDialogNetworkConfirm extends DialogFragment {

    private Button mPositiveButton;

    private Button mNegativeButton;

    private CheckBox mCheckBoxDialogEnabled;

    private View.OnClickListener mPositiveListener;

    private View.OnClickListener mNegativeListener;

    private DialogInterface.OnCancelListener mCancelListener;

    /**
     * The public no-argument constructor lets the fragment framework recreate the dialog.
     */
    public FragmentDialogNetworkConfirm() {

    }

    public static FragmentDialogNetworkConfirm newInstance() {
        return new FragmentDialogNetworkConfirm();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout to use as dialog or embedded fragment
        View view = inflater.inflate(R.layout.dialog_network_confirm, null);

        mPositiveButton = view.findViewById(R.id.button_ok);
        mNegativeButton = view.findViewById(R.id.button_cancel);
        mCheckBoxDialogEnabled = view.findViewById(R.id.chk_dialog_enabled);
        // The buttons only run the supplied listeners; nothing here dismisses the dialog, and a
        // null listener leaves a button without a click handler.
        mPositiveButton.setOnClickListener(mPositiveListener);
        mNegativeButton.setOnClickListener(mNegativeListener);
        mCheckBoxDialogEnabled.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The value is saved as soon as the box changes, not when OK is pressed.
                switch(buttonView.getId()) {
                case R.id.chk_dialog_enabled:
                    GomAudioPreferences.setMobileNetworkEnabled(getActivity(), isChecked);
                    break;
                }
            }
        });
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches do not close it; back still cancels and reaches onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // The cancel is forwarded only if a listener was set.
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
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
}
