package com.solnezo.gomaudio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.ads.RetrofitAdClient;
import com.solnezo.gomaudio.dialog.FragmentDialogPermissions;
import com.solnezo.gomaudio.drawer.DrawerMenuItem;
import com.solnezo.gomaudio.standin.AddonInfoServer;

import java.io.IOException;
import java.time.Duration;

/** What the host does for the app under Robolectric: lets time pass and answers as a user. */
final class AppHost {
    private static AddonInfoServer sAddonInfoServer;

    private AppHost() {
    }

    /**
     * Starts the add-on info stand-in once for all tests and points the client at it:
     * RetrofitAdClient keeps the address it was first built with.
     */
    static synchronized void startAddonInfoServer() throws IOException {
        if (sAddonInfoServer == null) {
            sAddonInfoServer = new AddonInfoServer();
            System.setProperty(RetrofitAdClient.SERVER_URL_PROPERTY, sAddonInfoServer.url());
        }
    }

    /**
     * Lets the splash run out.
     *
     * @return the permission dialog when the splash showed it, or null when it went on by itself
     */
    static DialogFragment runSplash(ActivitySplash splash) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FragmentDialogPermissions) {
                    return (DialogFragment) fragment;
                }
            }
            if (shadowOf(splash).peekNextStartedActivity() != null) {
                return null;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("the splash did not end");
    }

    /** Presses the dialog's confirm button and returns the activity the splash starts next. */
    static Intent answerPermissionDialog(ActivitySplash splash, DialogFragment dialog) {
        dialog.requireView().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(splash).getNextStartedActivity();
    }

    static String groupTitle(ExpandableListView menus, int group) {
        DrawerMenuItem item = (DrawerMenuItem) menus.getExpandableListAdapter().getGroup(group);
        return menus.getContext().getString(item.getTitleId());
    }
}
