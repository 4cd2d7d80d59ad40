/*
 * Test helpers that drive the app under Robolectric as the device and a user would. waitFor is the
 * core: most helpers poll through it, advancing the main looper's clock in small steps while
 * background threads finish their work. setUpDevice and startAddonInfoServer prepare the
 * environment before an activity starts. runSplash and answerPermissionDialog then walk the
 * splash, the permission dialog and the optional tutorial, in that order. mySongs, tapMySong,
 * pickContextAction and the find helpers locate and operate lists and views.
 */
package com.solnezo.gomaudio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.ads.RetrofitAdClient;
import com.solnezo.gomaudio.dialog.FragmentDialogPermissions;
import com.solnezo.gomaudio.drawer.DrawerMenuItem;
import com.solnezo.gomaudio.mediastore.FragmentListAll;
import com.solnezo.gomaudio.service.PlaybackTestSupport;
import com.solnezo.gomaudio.standin.AddonInfoServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the host does for the app under Robolectric: lets time pass and answers as a user. */
public final class AppHost {
    /**
     * Shared by every test in the run; it is set only under the class lock in startAddonInfoServer
     * and is never stopped here.
     */
    private static AddonInfoServer sAddonInfoServer;

    private AppHost() {
    }

    /**
     * Starts the add-on info stand-in once for all tests and points the client at it:
     * RetrofitAdClient keeps the address it was first built with.
     */
    static synchronized void startAddonInfoServer() throws IOException {
        // The null check turns later calls into no-ops, so every test shares one server and one
        // url.
        if (sAddonInfoServer == null) {
            sAddonInfoServer = new AddonInfoServer();
            // The property has to be set before anything builds RetrofitAdClient, so this call
            // must come before any activity that loads add-ons starts.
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
        // A one-element array lets the lambda record the page it finds, because locals captured by
        // a lambda must be effectively final.
        FragmentListAll[] songs = new FragmentListAll[1];
        try {
            // The pages are searched again on every poll because the fragment may be added after
            // the first check; if several match, the last FragmentListAll found wins.
            waitFor(() -> {
                for (Fragment page : content.getChildFragmentManager().getFragments()) {
                    if (page instanceof FragmentListAll) {
                        songs[0] = (FragmentListAll) page;
                    }
                }
                // count > position means the row exists: position 0 needs at least one row, and a
                // missing adapter keeps the wait going.
                return songs[0] != null && songs[0].getListAdapter() != null && songs[0].getListAdapter().getCount() > position;
            });
        } catch (AssertionError noRow) {
            return null;
        }
        return songs[0];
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
        // The title is read from the row's cursor before the click, so the caller gets the title
        // of the row that was tapped.
        Cursor row = (Cursor) list.getItemAtPosition(position);
        String title = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
        // performItemClick takes the child view, whose index counts from the first visible row.
        // With position 7 and first visible position 3, child 3 is used; a row outside the visible
        // range gives a null view.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        return title;
    }

    /**
     * Lets the splash run out.
     *
     * @return the permission dialog when the splash showed it, or null when it went on by itself
     */
    static DialogFragment runSplash(ActivitySplash splash) throws Exception {
        // Waits until the splash either shows the permission dialog or starts its next activity;
        // peek leaves that intent queued for whoever reads it next.
        waitFor(() -> permissionDialog(splash) != null || shadowOf(splash).peekNextStartedActivity() != null);
        // Looked up again after the wait; null means the splash started its next activity without
        // showing the dialog.
        return permissionDialog(splash);
    }

    private static DialogFragment permissionDialog(ActivitySplash splash) {
        // Only the splash's own fragments are searched, not their child managers.
        for (Fragment fragment : splash.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FragmentDialogPermissions) {
                return (DialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Presses the dialog's confirm button and returns the activity the splash starts next; when
     * that is the first run's tutorial, the user closes it, and the activity it starts is returned.
     */
    static Intent answerPermissionDialog(ActivitySplash splash, DialogFragment dialog) {
        dialog.requireView().findViewById(R.id.btn_right).performClick();
        // Idling lets the splash handle the press and start its next activity before it is read.
        // Without this step, next could be null and the class check below would throw.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // A start of the tutorial is recognised by its class name; any other activity is returned
        // as it is.
        if (ActivityTutorial.class.getName().equals(next.getComponent().getClassName())) {
            ActivityTutorial tutorial = Robolectric.buildActivity(ActivityTutorial.class, next).setup().get();
            tutorial.findViewById(R.id.button_close).performClick();
            next = shadowOf(tutorial).getNextStartedActivity();
        }
        return next;
    }

    static String groupTitle(ExpandableListView menus, int group) {
        // The adapter's groups are DrawerMenuItem objects holding a string resource id, which is
        // resolved with the list's context.
        DrawerMenuItem item = (DrawerMenuItem) menus.getExpandableListAdapter().getGroup(group);
        return menus.getContext().getString(item.getTitleId());
    }

    /** Picks the action in the long-press menu of the fragment's list row at position (with its id), as a user would. */
    public static void pickContextAction(Fragment fragment, int action, int position, long id) {
        // The menu info carries only the position and id, with no target view. The RoboMenuItem
        // subclass below returns it from getMenuInfo, as a real long-press menu item would.
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position, id);
        fragment.onContextItemSelected(new RoboMenuItem(action) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        // Idles the main looper so work posted by the action runs before the caller checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of this class in the tree under view (view itself included), or null. */
    public static <T> T find(View view, Class<T> type) {
        // Depth-first, checking each view before its children, so the outermost and then earliest
        // match is returned; a view that is not a ViewGroup ends the loop at once.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The first shown fragment of this class anywhere under the manager, or null. */
    public static Fragment find(FragmentManager manager, Class<?> type) {
        for (Fragment f : manager.getFragments()) {
            // A fragment counts only once it has a view; one without a view is skipped, but its
            // child fragments are still searched.
            if (type.isInstance(f) && f.getView() != null) return f;
            Fragment child = find(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The first text view under view that shows text, or null. */
    public static View findText(View view, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches a
        // plain string with the same characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Lets the main looper's time pass in 10 ms steps until the condition holds: network replies,
     * loaders and the service's worker thread (which runs its delayed commands on Robolectric's
     * clock) finish on other threads meanwhile. Fails after about ten seconds of real sleeps, which
     * a loaded machine needs.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // slept counts only the real sleeps. Each round also moves the looper's clock 10 ms, so
        // the condition is checked 1001 times, at slept 0 through 10000, before the error.
        for (int slept = 0; ; slept += 10) {
            // The clock advances before the first check, so even a condition that is already true
            // costs one 10 ms step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            if (slept >= 10000) {
                throw new AssertionError("condition not reached");
            }
            // The real sleep gives other threads wall-clock time, which moving Robolectric's clock
            // alone does not give them.
            Thread.sleep(10);
        }
    }
}
