/*
 * Shows a rate-this-app dialog with a later button and a confirm button. Confirm opens the app
 * market and records the choice in preferences. Later, and cancelling the dialog, both record a
 * postponement. Each outcome also sends a matching "rating" analytics event.
 */
package com.solnezo.gomaudio.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.GATracker;
import com.solnezo.gomaudio.util.Utils;

public class FragmentDialogRate extends DialogFragment implements View.OnClickListener {

    private static final String TAG = FragmentDialogRate.class.getSimpleName();

    public static FragmentDialogRate newInstance() {
        return new FragmentDialogRate();
    }

    public FragmentDialogRate() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the app's dialog theme instead of the default.
        setStyle(STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout parameters are not applied from a
        // container.
        View layout = inflater.inflate(R.layout.dialog_rate, null);

        View v = layout.findViewById(R.id.btn_dialog_rate_later);
        v.setOnClickListener(this);

        v = layout.findViewById(R.id.btn_dialog_rate_confirm);
        v.setOnClickListener(this);

        return layout;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btn_dialog_rate_later:
                GomAudioPreferences.laterRateThisApp(GomAudioApplication.getInstance());
                GATracker.getInstance().sendEvent("rating", "rating_later");
                break;

            case R.id.btn_dialog_rate_confirm:
                Utils.startMarket(getActivity());
                GomAudioPreferences.confirmRateThisApp(GomAudioApplication.getInstance());
                GATracker.getInstance().sendEvent("rating", "rating_confirm");
                break;
        }

        // Dismisses even when the activity has already saved its state. A dismiss is not a cancel,
        // so onCancel does not record the choice a second time.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        GomAudioPreferences.laterRateThisApp(GomAudioApplication.getInstance());
        GATracker.getInstance().sendEvent("rating", "rating_later");
    }
}
