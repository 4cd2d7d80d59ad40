package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2ClientFactory;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.dropbox2.FragmentDropBox2Main;
import com.solnezo.gomaudio.cloud.googledrive.FragmentGoogleDriveMain;
import com.solnezo.gomaudio.cloud.googledrive.GoogleDriveUtils;
import com.solnezo.gomaudio.cloud.googledrive.ShadowGoogleAuthUtil;
import com.solnezo.gomaudio.cloud.webdev.FragmentWebDevMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.apache.catalina.startup.Tomcat;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.TreeSet;

import standin.DropboxStandInServer;
import standin.GoogleDriveStandInServer;

/** Browsing a cloud's top folder from the drawer: folders and songs, other files left out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleAuthUtil.class, instrumentedPackages = "com.google.android.gms.auth")
public class CloudBrowseJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File root;

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder("cloud");
        new File(root, "Albums").mkdirs();
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        Files.write(new File(root, "notes.txt").toPath(), new byte[10]);
    }

    /** Opens the drawer entry and returns the names the list shows once it has loaded. */
    private static String browse(String fragmentClass, int title) throws Exception {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The user allowed the accounts permission, and the device holds the Google account.
        Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        Shadows.shadowOf(AccountManager.get(main)).addAccount(new Account("drive@example.com", "com.google"));
        main.onDrawerMenuSelected(fragmentClass, fragmentClass, title);
        TreeSet<String> names = new TreeSet<>();
        for (int i = 0; i < 100 && names.isEmpty(); i++) {
            // Lets the main thread's time pass, for the lists that load after a short delay.
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            PullToRefreshListView ptr = main.findViewById(R.id.ptr_listview);
            ListAdapter adapter = ptr == null ? null : ((ListView) ptr.getRefreshableView()).getAdapter();
            for (int j = 0; adapter != null && j < adapter.getCount(); j++) {
                Object item = adapter.getItem(j);
                if (item == null)
                    continue;
                Method name;
                try {
                    name = item.getClass().getMethod("getName");
                } catch (NoSuchMethodException e) {
                    name = item.getClass().getMethod("getTitle");
                }
                names.add(String.valueOf(name.invoke(item)));
            }
            Thread.sleep(50);
        }
        return names.toString();
    }

    @Test
    public void browsesWebDav() throws Exception {
        int port = LocalServers.freePort();
        Tomcat server = LocalServers.startWebDav(root, folder.newFolder("work"), port, "user", "secret");
        try {
            GomAudioApplication.getInstance().getWebDavDatabaseManager().insertNode("Home", "http://127.0.0.1:" + port + "/", port, "user", "secret");
            assertEquals("[Albums, song.mp3]", browse(FragmentWebDevMain.class.getName(), R.string.webdav_title));
        } finally {
            server.stop();
            server.destroy();
        }
    }

    @Test
    public void browsesDropbox() throws Exception {
        DropboxStandInServer server = new DropboxStandInServer(root, "listener@example.com", 1L << 30);
        System.setProperty(DropBox2ClientFactory.PROPERTY_API_BASE, server.getBaseUrl());
        try {
            DropBox2Utils.setAccessToken("token-1");
            DropBox2Utils.setUserEmail("listener@example.com");
            assertEquals("[Albums, song.mp3]", browse(FragmentDropBox2Main.class.getName(), R.string.dropbox_title));
        } finally {
            System.clearProperty(DropBox2ClientFactory.PROPERTY_API_BASE);
            server.stop();
        }
    }

    @Test
    public void browsesGoogleDrive() throws Exception {
        GoogleDriveStandInServer server = new GoogleDriveStandInServer(root, "drive@example.com", 1L << 30);
        System.setProperty(GoogleDriveUtils.PROPERTY_ROOT_URL, server.getBaseUrl() + "/");
        try {
            GomAudioPreferences.setGDAccount(GomAudioApplication.getInstance(), "drive@example.com");
            assertEquals("[Albums, song.mp3]", browse(FragmentGoogleDriveMain.class.getName(), R.string.googledrive_title));
        } finally {
            System.clearProperty(GoogleDriveUtils.PROPERTY_ROOT_URL);
            server.stop();
        }
    }
}
