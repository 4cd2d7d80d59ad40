/*
 * Runs as a short-lived screen that decides whether streaming playback may go ahead. It takes the
 * audio service interface from the application. Then it either plays straight away, asks the user
 * about mobile-data streaming, or reports that no network is available. Each path ends in finish
 * after calling the service through getAudioServiceInterface (play, stop or
 * setMobileStreamingConfirm). A RemoteException from those calls is only printed. Both dialogs
 * share one fragment tag, which onCreate checks first.
 */
package com.solnezo.gomaudio;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogNetworkConfirm;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.Utils;

public class ActivityStreamingAlert extends FragmentActivity {

    private static final String CONFIRM_DLG_TAG = "streaming_alert_dialog";

    private AudioServiceInterface mInterface;

    /**
     * Shared by all instances and reset to 0 whenever the mobile-streaming dialog is answered or
     * cancelled. Nothing in this class reads it.
     */
    public static long mLastClickTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        // If a dialog with the shared tag already exists, this instance finishes instead of adding
        // a second one.
        if (getSupportFragmentManager().findFragmentByTag(CONFIRM_DLG_TAG) != null){
            finish();
            return;
        }

        // With the network up and mobile streaming already allowed in preferences, playback starts
        // with no dialog at all.
        if (Utils.isNetworkAvailable(getApplicationContext())
            && GomAudioPreferences.isMobileNetworkEnabled(getApplicationContext())){
            playNext();
            return;
        }

        // 네트워크는 되지만 모바일 재생이 허용되지 않았으면 확인 팝업, 네트워크가 없으면 오류 팝업
        if (Utils.isNetworkAvailable(getApplicationContext())) {
            showNetworkAlertDilaog();
        } else {
            showNetworkErrorDialog();
        }
    }

    // 모바일일 때 선택 하도록 한다.
    private void showNetworkAlertDilaog(){
        final FragmentDialogNetworkConfirm fragment = FragmentDialogNetworkConfirm.newInstance();
        fragment.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The confirm flag is set before play, in the same order playNext uses.
                    mInterface.getAudioServiceInterface().setMobileStreamingConfirm(true);
                    mInterface.getAudioServiceInterface().play();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mLastClickTime = 0;
                // dismissAllowingStateLoss closes the dialog even after state has been saved, a
                // point at which a plain dismiss would throw.
                fragment.dismissAllowingStateLoss();
                finish();
            }
        });
        fragment.setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Declining stops playback, then closes both the dialog and the activity.
                    mInterface.getAudioServiceInterface().stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mLastClickTime = 0;
                fragment.dismissAllowingStateLoss();
                finish();
            }
        });
        // Cancelling the dialog is handled exactly like the negative button.
        fragment.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    mInterface.getAudioServiceInterface().stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                mLastClickTime = 0;
                fragment.dismissAllowingStateLoss();
                finish();
            }
        });
        fragment.show(getSupportFragmentManager(), CONFIRM_DLG_TAG);
    }

    // 네트워크 접속이 안될 때 보여주기
    private void showNetworkErrorDialog(){
        final FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(0);
        fragment.setTitle(getString(R.string.common_text_notification));
        fragment.setContent(getString(R.string.common_text_dialog_network_error));
        fragment.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Without a network the pending playback is stopped, whichever way the error
                    // dialog is closed.
                    mInterface.getAudioServiceInterface().stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                fragment.dismissAllowingStateLoss();
                finish();
            }
        });
        fragment.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                try {
                    mInterface.getAudioServiceInterface().stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                fragment.dismissAllowingStateLoss();
                finish();
            }
        });
        fragment.show(getSupportFragmentManager(), CONFIRM_DLG_TAG);
    }

    private void playNext(){
        try {
            // Sets the confirm flag even though preferences already allow mobile streaming, then
            // plays and closes without showing any UI.
            mInterface.getAudioServiceInterface().setMobileStreamingConfirm(true);
            mInterface.getAudioServiceInterface().play();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        finish();
    }
}
