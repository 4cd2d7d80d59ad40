/*
 * Provides a reusable two-button confirmation dialog whose title, message and button labels arrive
 * in the arguments bundle, either as strings or as string resource ids. onCreate first checks that
 * the target fragment, the parent fragment or the activity implements ConfirmDialogListener, then
 * resolves all four texts, failing fast if any is missing. The left button, the right button, the
 * back key and cancellation are reported to that listener together with the request code given at
 * creation. The button callbacks run before the dialog is dismissed.
 */
package com.solnezo.gomaudio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.R;

public class FragmentDialogConfirm extends DialogFragment implements View.OnClickListener{
    /**
     * Callback listener 인터페이스
     * 다이얼로그를 호출한 Fragment에서 이 인터페이스를 구현해야 한다.
     */
    public interface ConfirmDialogListener {
        /**
         * The left button is the layout's button_cancel and the right is button_ok; requestCode is
         * the value passed to setTargetFragment.
         */
        public void onLeftButtonClick(int requestCode);
        public void onRightButtonClick(int requestCode);
        public void onConfirmCancelled(int requestCode);
    }

    /**
     * Each text has a String key and an int resource-id key; getArgValue checks the String key
     * first.
     */
    private static final String ARG_TITLE = "confirm_dlg_arg_title";
    private static final String ARG_TITLE_ID = "confirm_dlg_arg_title_id";
    private static final String ARG_MESSAGE = "confirm_dlg_arg_description";
    private static final String ARG_MESSAGE_ID = "confirm_dlg_arg_description_id";
    private static final String ARG_LEFT_TEXT = "confirm_dlg_arg_negative_text";
    private static final String ARG_LEFT_TEXT_ID = "confirm_dlg_arg_negative_text_id";
    private static final String ARG_RIGHT_TEXT = "confirm_dlg_arg_positive_text";
    private static final String ARG_RIGHT_TEXT_ID = "confirm_dlg_arg_positive_text_id";

    private String mTitle;
    private String mMessage;
    private String mLeftText;
    private String mRightText;

    private Button mBtnLeft;
    private Button mBtnRight;

    /**
     * All show overloads add the dialog under the tag "confirm_dialog".
     */
    public static void show(FragmentManager fm, Fragment target, int requestCode, int title, int description) {
        FragmentDialogConfirm dialog = FragmentDialogConfirm.newInstance(target, requestCode, title, description);
        dialog.show(fm, "confirm_dialog");
    }

    public static void show(FragmentManager fm, Fragment target, int requestCode, String title, String description) {
        FragmentDialogConfirm dialog = FragmentDialogConfirm.newInstance(target, requestCode, title, description);
        dialog.show(fm, "confirm_dialog");
    }

    public static void show(FragmentManager fm, Fragment target, int requestCode, int title, int description, int leftText, int rightText) {
        FragmentDialogConfirm dialog = FragmentDialogConfirm.newInstance(target, requestCode, title, description, leftText, rightText);
        dialog.show(fm, "confirm_dialog");
    }

    /**
     * Uses the cancel and confirm strings as the default left and right labels, stored as resource
     * ids alongside string title and message.
     */
    public static FragmentDialogConfirm newInstance(Fragment target, int requestCode, String title, String message) {
        return newInstance(target, requestCode, title, message,
                R.string.common_text_cancel, R.string.common_text_confirm);
    }

    public static FragmentDialogConfirm newInstance(Fragment target, int requestCode, int title, int description) {
        return newInstance(target, requestCode, title, description,
                R.string.common_text_cancel, R.string.common_text_confirm);
    }


    public static FragmentDialogConfirm newInstance(Fragment target, int requestCode, String title, String message,
                                                    int leftText, int rightText) {
        FragmentDialogConfirm dialog = new FragmentDialogConfirm();
        // The request code is stored with the target and read back through getTargetRequestCode
        // for every callback; a null target still works if the parent fragment or activity is the
        // listener.
        dialog.setTargetFragment(target, requestCode);

        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putInt(ARG_LEFT_TEXT_ID, leftText);
        bundle.putInt(ARG_RIGHT_TEXT_ID, rightText);
        dialog.setArguments(bundle);

        return dialog;
    }

    public static FragmentDialogConfirm newInstance(Fragment target, int requestCode, String title, String message,
                                                    String leftText, String rightText) {
        FragmentDialogConfirm dialog = new FragmentDialogConfirm();
        dialog.setTargetFragment(target, requestCode);

        Bundle bundle = new Bundle();
        bundle.putString(ARG_TITLE, title);
        bundle.putString(ARG_MESSAGE, message);
        bundle.putString(ARG_LEFT_TEXT, leftText);
        bundle.putString(ARG_RIGHT_TEXT, rightText);
        dialog.setArguments(bundle);

        return dialog;
    }

    public static FragmentDialogConfirm newInstance(Fragment target, int requestCode, int title, int description,
                                                    int leftText, int rightText) {
        FragmentDialogConfirm dialog = new FragmentDialogConfirm();
        dialog.setTargetFragment(target, requestCode);

        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TITLE_ID, title);
        bundle.putInt(ARG_MESSAGE_ID, description);
        bundle.putInt(ARG_LEFT_TEXT_ID, leftText);
        bundle.putInt(ARG_RIGHT_TEXT_ID, rightText);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checking here makes a host without a listener fail when the dialog is created, not at
        // the first click.
        if (!(getTargetFragment() instanceof ConfirmDialogListener) &&
                !(getParentFragment() instanceof ConfirmDialogListener) &&
                !(getActivity() instanceof ConfirmDialogListener)) {
            throw new ClassCastException("Calling fragment/activity must implment ConfirmDialogListener interface");
        }

        Bundle args = getArguments();
        // Every factory sets arguments, so this only triggers for a dialog built with the bare
        // constructor.
        if (args == null) {
            throw new NullPointerException("arguments requried");
        }

        mTitle = getArgValue(args, ARG_TITLE, ARG_TITLE_ID);
        mMessage = getArgValue(args, ARG_MESSAGE, ARG_MESSAGE_ID);
        // All four texts are required; any one that cannot be resolved throws from getArgValue.
        mRightText = getArgValue(args, ARG_RIGHT_TEXT, ARG_RIGHT_TEXT_ID);
        mLeftText = getArgValue(args, ARG_LEFT_TEXT, ARG_LEFT_TEXT_ID);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    /**
     * Example: a title passed as a resource id leaves ARG_TITLE null, so ARG_TITLE_ID is read and
     * resolved with getString. If a String factory is given a null title, the String key is null
     * and the int key is absent, so the -1 default triggers the IllegalArgumentException.
     */
    private String getArgValue(Bundle args, String strKey, String intKey) {
        String value = args.getString(strKey);
        if (value == null) {
            int id = args.getInt(intKey, -1);
            if (id == -1) {
                throw new IllegalArgumentException("Bundle has no argument value");
            } else {
                return getString(id);
            }
        } else {
            return value;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The title and divider are forced visible here, so this dialog always shows a title area.
        View v = inflater.inflate(R.layout.dialog_confirm_compat, null);

        v.findViewById(R.id.text_title).setVisibility(View.VISIBLE);
        v.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);

        ((TextView)v.findViewById(R.id.text_title)).setText(mTitle);
        ((TextView)v.findViewById(R.id.text_content)).setText(mMessage);

        mBtnLeft = v.findViewById(R.id.button_cancel);
        mBtnRight = v.findViewById(R.id.button_ok);

        mBtnLeft.setText(mLeftText);
        mBtnRight.setText(mRightText);

        mBtnLeft.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.VISIBLE);

        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        // On a back key press the listener gets onConfirmCancelled and the dialog closes;
        // returning false leaves the event unconsumed for other handlers.
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        getListener().onConfirmCancelled(getTargetRequestCode());
                        dismissAllowingStateLoss();
                    }
                }
                return false;
            }
        });

        return v;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancellation by other means, such as a touch outside, is reported the same way as the
        // back key.
        getListener().onConfirmCancelled(getTargetRequestCode());
    }

    /**
     * Lookup order matters when several candidates implement the interface: the target fragment
     * wins, then the parent fragment, then the activity.
     */
    private ConfirmDialogListener getListener() {
        if (getTargetFragment() instanceof ConfirmDialogListener) {
            return (ConfirmDialogListener)getTargetFragment();
        } else if (getParentFragment() instanceof ConfirmDialogListener) {
            return (ConfirmDialogListener)getParentFragment();
        } else if (getActivity() instanceof ConfirmDialogListener){
            return (ConfirmDialogListener)getActivity();
        } else {
            throw new ClassCastException("Calling fragment/activity must implment ConfirmDialogListener interface");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                // The listener is notified before dismissal for both buttons.
                getListener().onLeftButtonClick(getTargetRequestCode());

                dismissAllowingStateLoss();
                break;

            case R.id.button_ok:
                getListener().onRightButtonClick(getTargetRequestCode());

                dismissAllowingStateLoss();
                break;

            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
