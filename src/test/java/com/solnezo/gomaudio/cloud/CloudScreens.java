package com.solnezo.gomaudio.cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.ActivityOneDriveLoginInfo;
import com.solnezo.gomaudio.ActivityUPlusBoxLoginInfo;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.transfer.TransferService;

import org.apache.ftpserver.FtpServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/** The cloud screens as a user works them: sign-in screens (each service signed in against its stand-in), the drawer's cloud hosts, a list's rows and long-press menu. */
public final class CloudScreens {
    private CloudScreens() {
    }

    /** Presses the screen's sign-in button and waits for its answer: the screen ends, or a toast tells of a failure. */
    public static Activity pressSignIn(Activity login, int button) throws Exception {
        login.findViewById(button).performClick();
        AppHost.waitFor(() -> login.isFinishing() || ShadowToast.shownToastCount() > 0);
        return login;
    }

    /** Signs in on the OneDrive account screen (the cloud home's OneDrive row opens it). */
    public static Activity signInToOneDrive() throws Exception {
        return pressSignIn(Robolectric.buildActivity(ActivityOneDriveLoginInfo.class).setup().get(), R.id.btn_login);
    }

    /** Signs in on the U+Box account screen with the given ID and password. */
    public static Activity signInToUPlusBox(String id, String password) throws Exception {
        Activity login = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_uplusbox_id)).setText(id);
        ((EditText) login.findViewById(R.id.edit_uplusbox_password)).setText(password);
        return pressSignIn(login, R.id.btn_login);
    }

    /** Runs the sign-in against the started stand-in; a failed sign-in stops the stand-in again. */
    private static AutoCloseable signedIn(AutoCloseable server, Callable<?> signIn) throws Exception {
        try {
            signIn.call();
            return server;
        } catch (Throwable failed) {
            server.close();
            throw failed;
        }
    }

    /** Dropbox's stand-in over root (1 GB) with the user signed in as the sign-in screen leaves it; close it at the end. */
    public static AutoCloseable signedInToDropbox(File root) throws Exception {
        AutoCloseable server = LocalServers.startDropbox(root, 1L << 30);
        DropBox2Utils.setAccessToken("token-1");
        DropBox2Utils.setUserEmail("listener@example.com");
        return server;
    }

    /** Google Drive's stand-in over root (1 GB) with the device's account picked by the user; close it at the end. */
    public static AutoCloseable signedInToGoogleDrive(File root) throws Exception {
        AutoCloseable server = LocalServers.startGoogleDrive(root, 1L << 30);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(AccountManager.get(app)).addAccount(new Account("drive@example.com", "com.google"));
        GomAudioPreferences.setGDAccount(app, "drive@example.com");
        return server;
    }

    /** OneDrive's stand-in over root (1 GB), signed in on the account screen; close it at the end. */
    public static AutoCloseable signedInToOneDrive(File root) throws Exception {
        return signedIn(LocalServers.startOneDrive(root, 1L << 30), CloudScreens::signInToOneDrive);
    }

    /** U+Box's stand-in over root (1 GB), signed in on the account screen; close it at the end. */
    public static AutoCloseable signedInToUPlusBox(File root) throws Exception {
        return signedIn(LocalServers.startUPlusBox(root, 1L << 30), () -> signInToUPlusBox("listener@example.com", "secret"));
    }

    /** A real FTP server over root, saved in the app as "Home FTP"; close it at the end. */
    public static AutoCloseable savedFtpServer(File root) throws Exception {
        int port = LocalServers.freePort();
        FtpServer server = LocalServers.startFtp(root, port, "user", "secret");
        GomAudioApplication.getInstance().getFtpDatabaseManager().insertNode("Home FTP", "127.0.0.1", port, "user", "secret", 0, false);
        return server::stop;
    }

    /** Starts the main screen and opens a cloud host as the drawer's cloud entries do. */
    public static ActivityMain open(String fragmentClass, int title) {
        return openScreen(fragmentClass, title).get();
    }

    /** As open, and hands back the screen's controller, to leave it and come back. */
    public static ActivityController<ActivityMain> openScreen(String fragmentClass, int title) {
        ActivityController<ActivityMain> screen = Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityMain main = screen.get();
        // The user allowed the accounts permission, and the device holds the Google account.
        Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        Shadows.shadowOf(AccountManager.get(main)).addAccount(new Account("drive@example.com", "com.google"));
        Shadows.shadowOf(AccountManager.get(main.getApplication())).addAccount(new Account("drive@example.com", "com.google"));
        main.onDrawerMenuSelected(fragmentClass, fragmentClass, title);
        return screen;
    }

    private static void collect(FragmentManager manager, Map<View, Fragment> byView) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getView() != null)
                byView.put(fragment.getView(), fragment);
            collect(fragment.getChildFragmentManager(), byView);
        }
    }

    /** The fragment that owns the file list the screen shows. */
    public static Fragment listFragment(ActivityMain main) {
        Map<View, Fragment> byView = new HashMap<>();
        collect(main.getSupportFragmentManager(), byView);
        for (View view = main.findViewById(R.id.ptr_listview); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null)
            if (byView.containsKey(view))
                return byView.get(view);
        return null;
    }

    public static ListView listView(ActivityMain main) {
        PullToRefreshListView list = main.findViewById(R.id.ptr_listview);
        return list == null ? null : list.getRefreshableView();
    }

    private static String nameOf(Object item) throws Exception {
        Method name;
        try {
            name = item.getClass().getMethod("getName");
        } catch (NoSuchMethodException e) {
            name = item.getClass().getMethod("getTitle");
        }
        return String.valueOf(name.invoke(item));
    }

    /** The names of the rows the visible list shows, sorted. */
    public static Set<String> names(ActivityMain main) throws Exception {
        Set<String> names = new TreeSet<>();
        ListView list = listView(main);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item != null)
                names.add(nameOf(item));
        }
        return names;
    }

    /** Waits until the visible list shows expected, and returns what it shows then. */
    public static String waitForNames(ActivityMain main, String expected) throws Exception {
        AppHost.waitFor(() -> names(main).toString().equals(expected));
        return names(main).toString();
    }

    /** The list position (header rows counted) of the row named name. */
    public static int position(ListView list, String name) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && nameOf(item).equals(name))
                return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /** Taps the row named name. */
    public static void tap(ActivityMain main, String name) throws Exception {
        ListView list = listView(main);
        list.performItemClick(null, position(list, name), 0);
        ShadowLooper.idleMainLooper();
    }

    /** Picks action in the long-press menu of the row named name and answers yes if a confirm dialog asks. */
    public static void longPressAction(ActivityMain main, String name, int action) throws Exception {
        Fragment fragment = listFragment(main);
        AppHost.pickContextAction(fragment, action, position(listView(main), name), 0);
        DialogFragment confirm = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("confirm_dialog");
        if (confirm != null)
            confirm.requireDialog().findViewById(R.id.button_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the transfer service for the transfers the app queued; the caller destroys it. */
    public static ServiceController<TransferService> startTransfers() {
        Intent intent;
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (intent != null && !TransferService.class.getName().equals(intent.getComponent().getClassName()));
        ServiceController<TransferService> service = Robolectric.buildService(TransferService.class, intent).create();
        service.startCommand(0, 1);
        return service;
    }
}
