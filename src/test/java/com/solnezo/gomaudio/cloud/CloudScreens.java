package com.solnezo.gomaudio.cloud;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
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
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.transfer.TransferService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The cloud screens as a user works them: sign-in screens, the drawer's cloud hosts, a list's rows and long-press menu. */
public final class CloudScreens {
    private CloudScreens() {
    }

    /** Lets the main thread's time pass until done holds (at most about 10 s). */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    /** Signs in on the OneDrive account screen (the cloud home's OneDrive row opens it). */
    public static void signInToOneDrive() throws Exception {
        Activity login = Robolectric.buildActivity(ActivityOneDriveLoginInfo.class).setup().get();
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
    }

    /** Signs in on the U+Box account screen with the given ID and password. */
    public static void signInToUPlusBox(String id, String password) throws Exception {
        Activity login = Robolectric.buildActivity(ActivityUPlusBoxLoginInfo.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_uplusbox_id)).setText(id);
        ((EditText) login.findViewById(R.id.edit_uplusbox_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
    }

    /** Starts the main screen and opens a cloud host as the drawer's cloud entries do. */
    public static ActivityMain open(String fragmentClass, int title) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The user allowed the accounts permission, and the device holds the Google account.
        Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        Shadows.shadowOf(AccountManager.get(main)).addAccount(new Account("drive@example.com", "com.google"));
        Shadows.shadowOf(AccountManager.get(main.getApplication())).addAccount(new Account("drive@example.com", "com.google"));
        main.onDrawerMenuSelected(fragmentClass, fragmentClass, title);
        return main;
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
        idleUntil(() -> names(main).toString().equals(expected));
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
        final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, position(listView(main), name), 0);
        fragment.onContextItemSelected(new RoboMenuItem(action) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        });
        ShadowLooper.idleMainLooper();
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
