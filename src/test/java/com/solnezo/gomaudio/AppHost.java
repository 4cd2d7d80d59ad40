package com.solnezo.gomaudio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.ads.RetrofitAdClient;
import com.solnezo.gomaudio.dialog.FragmentDialogPermissions;
import com.solnezo.gomaudio.drawer.DrawerMenuItem;
import com.solnezo.gomaudio.mediastore.FragmentListAll;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.standin.AddonInfoServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

/** What the host does for the app under Robolectric: lets time pass and answers as a user. */
public final class AppHost {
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
     * What the device does for the app before it starts: the user allows reading the music
     * library when asked, and the system creates the audio service and hands its binder to the
     * app's own bindService call (GomAudioApplication.getServiceInterface, which BaseActivity
     * reaches first).
     */
    static void setUpDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        PlaybackTestSupport.bindService();
    }

    /** My songs' song list (the main screen's first page) once it shows a row at the position, else null. */
    public static FragmentListAll mySongs(ActivityMain main, int position) throws Exception {
        Fragment content = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        FragmentListAll songs = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (songs == null || songs.getListAdapter() == null
                || songs.getListAdapter().getCount() <= position)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment page : content.getChildFragmentManager().getFragments()) {
                if (page instanceof FragmentListAll) {
                    songs = (FragmentListAll) page;
                }
            }
            Thread.sleep(10);
        }
        return songs == null || songs.getListAdapter() == null || songs.getListAdapter().getCount() <= position ? null : songs;
    }

    /**
     * Taps the row of My songs' song list (the main screen's first page) at the position, as a
     * user would, once the list shows it.
     *
     * @return the tapped song's title, or null when the list has no row there
     */
    static String tapMySong(ActivityMain main, int position) throws Exception {
        FragmentListAll songs = mySongs(main, position);
        if (songs == null) {
            return null;
        }
        ListView list = songs.getListView();
        Cursor row = (Cursor) list.getItemAtPosition(position);
        String title = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        return title;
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
