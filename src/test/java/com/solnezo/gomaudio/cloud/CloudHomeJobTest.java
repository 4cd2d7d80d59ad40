package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.ActivityOneDriveLoginInfo;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.ftp.FragmentFtpFileList;
import com.solnezo.gomaudio.cloud.ftp.FragmentFtpMain;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.apache.ftpserver.FtpServer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/** The cloud home (one row per service with its account state) and the FTP browser from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CloudHomeJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String text(ActivityMain main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachServiceWithItsAccountAndOpensOneDriveSignIn() {
        DropBox2Utils.setAccessToken("token-1");
        DropBox2Utils.setUserEmail("listener@example.com");
        GomAudioPreferences.setGDAccount(GomAudioApplication.getInstance(), "drive@example.com");
        GomAudioApplication.getInstance().getFtpDatabaseManager().insertNode("Home FTP", "127.0.0.1", 2121, "user", "secret", 0, false);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.onDrawerMenuSelected(FragmentCloud.class.getName(), "FragmentCloud", 0);
        ShadowLooper.idleMainLooper();

        assertEquals("listener@example.com", text(main, R.id.txt_cloud_dropbox));
        assertEquals("drive@example.com", text(main, R.id.txt_cloud_googledrive));
        assertEquals("Home FTP", text(main, R.id.txt_cloud_ftp));
        assertEquals(main.getString(R.string.cloud_login), text(main, R.id.txt_cloud_webdav));
        assertEquals(main.getString(R.string.cloud_login), text(main, R.id.txt_cloud_onedrive));

        main.findViewById(R.id.lin_cloud_onedrive).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityOneDriveLoginInfo.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void browsesTheSavedFtpServer() throws Exception {
        File root = folder.newFolder("ftp");
        new File(root, "Albums").mkdirs();
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        int port = LocalServers.freePort();
        FtpServer server = LocalServers.startFtp(root, port, "user", "secret");
        try {
            GomAudioApplication.getInstance().getFtpDatabaseManager().insertNode("Home FTP", "127.0.0.1", port, "user", "secret", 0, false);
            ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
            main.onDrawerMenuSelected(FragmentFtpMain.class.getName(), "FragmentFtpMain", R.string.ftp_title);
            ListView list = null;
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) main.findViewById(R.id.ptr_listview)).getRefreshableView();
                if (list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount())
                    break;
                Thread.sleep(50);
            }
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof org.apache.commons.net.ftp.FTPFile)
                    names.append(((org.apache.commons.net.ftp.FTPFile) item).getName()).append(';');
            }
            assertEquals("Albums;song.mp3;", names.toString());
        } finally {
            server.stop();
        }
    }

    /** Waits until the visible FTP list shows rows, and returns that list's fragment and view. */
    private static ListView ftpList(ActivityMain main) throws Exception {
        ListView list = null;
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            FragmentFtpFileList top = topFtpList(main);
            list = top == null || top.getView() == null ? null
                    : ((com.handmark.pulltorefresh.library.PullToRefreshListView) top.getView().findViewById(R.id.ptr_listview)).getRefreshableView();
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount())
                break;
            Thread.sleep(50);
        }
        return list;
    }

    private static FragmentFtpFileList topFtpList(ActivityMain main) {
        FragmentFtpFileList top = null;
        for (androidx.fragment.app.Fragment host : main.getSupportFragmentManager().getFragments())
            if (host instanceof FragmentFtpMain)
                for (androidx.fragment.app.Fragment child : host.getChildFragmentManager().getFragments())
                    if (child instanceof FragmentFtpFileList && child.isVisible())
                        top = (FragmentFtpFileList) child;
        return top;
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof org.apache.commons.net.ftp.FTPFile && ((org.apache.commons.net.ftp.FTPFile) item).getName().equals(name))
                return i;
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void deletesASongInASubfolderOfTheFtpServer() throws Exception {
        File root = folder.newFolder("ftp");
        File albums = new File(root, "Albums");
        albums.mkdirs();
        Files.write(new File(albums, "deep.mp3").toPath(), new byte[100]);
        Files.write(new File(root, "deep.mp3").toPath(), new byte[100]);
        int port = LocalServers.freePort();
        FtpServer server = LocalServers.startFtp(root, port, "user", "secret");
        try {
            GomAudioApplication.getInstance().getFtpDatabaseManager().insertNode("Home FTP", "127.0.0.1", port, "user", "secret", 0, false);
            ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
            main.onDrawerMenuSelected(FragmentFtpMain.class.getName(), "FragmentFtpMain", R.string.ftp_title);
            ListView list = ftpList(main);
            list.performItemClick(null, position(list, "Albums"), 0);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < 100 && !(ftpList(main).getAdapter().getCount() == 1 + ftpList(main).getHeaderViewsCount() + ftpList(main).getFooterViewsCount()); i++)
                Thread.sleep(50);
            list = ftpList(main);
            final android.view.ContextMenu.ContextMenuInfo info = new android.widget.AdapterView.AdapterContextMenuInfo(null, position(list, "deep.mp3"), 0);
            FragmentFtpFileList fragment = topFtpList(main);
            fragment.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.action_delete) {
                @Override
                public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                    return info;
                }
            });
            ShadowLooper.idleMainLooper();
            androidx.fragment.app.DialogFragment confirm = (androidx.fragment.app.DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("confirm_dialog");
            confirm.requireDialog().findViewById(R.id.button_ok).performClick();
            for (int i = 0; i < 100 && new File(albums, "deep.mp3").exists(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals(false, new File(albums, "deep.mp3").exists());
            assertEquals(true, new File(root, "deep.mp3").exists());
        } finally {
            server.stop();
        }
    }
}
