/*
 * Tracks one loading dialog fragment at a time through a single static reference. Showing always
 * dismisses the tracked fragment before creating and showing a new one. Dismissing clears the
 * reference, and isShowing asks the tracked fragment's dialog. All three paths hold the class lock
 * and print and swallow any exception.
 */
package com.solnezo.gomaudio.util;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.dialog.LoadDialogFragment;

public class LoadingDialog {
    private static LoadDialogFragment mLoadDialogFragment = null;

    public synchronized static void showLoadDialog(FragmentManager fm) {
        showLoadDialog(fm, false, null);
    }

    public synchronized static void showLoadDialog(FragmentManager fm, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        try {
            // Dismissing first means a repeat call replaces the tracked dialog instead of losing
            // the reference to one still on screen.
            dismissLoadDialog();
            mLoadDialogFragment = LoadDialogFragment.newInstance(cancelable, cancelListener);
            mLoadDialogFragment.show(fm,null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public synchronized static void dismissLoadDialog() {
        try {
            if( mLoadDialogFragment != null) {
                // State-loss dismissal lets this run after the host has saved its state; nulling
                // the field afterwards turns repeat calls into no-ops.
                mLoadDialogFragment.dismissAllowingStateLoss();
                mLoadDialogFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isShowing(){
        synchronized (LoadingDialog.class) {
            try {
                // getDialog() can be null, in which case this reports false.
                if (mLoadDialogFragment != null && mLoadDialogFragment.getDialog() != null) {
                    return mLoadDialogFragment.getDialog().isShowing();
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return false;
    }
}
