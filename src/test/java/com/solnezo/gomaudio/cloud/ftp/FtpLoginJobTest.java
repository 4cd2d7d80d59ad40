/*
 * Drives the FTP login form against a local FTP server with user "user" and password "secret".
 * submit fills the host, port, user and password fields, presses connect through
 * CloudScreens.pressSignIn and returns the activity. A correct password must close the form with
 * RESULT_OK and save one server row; a wrong one must keep it open and save nothing. The last test
 * seeds a saved row and uses pickFromMenu to rename it and then delete it through its long-press
 * menu.
 */
package com.solnezo.gomaudio.cloud.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.ActivityFTPLoginInfo;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudScreens;
import com.solnezo.gomaudio.cloud.LocalServers;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpDatabaseManager;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.dialog.FragmentDialogEditText;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Adding an FTP server from the cloud home's FTP form, against a real local FTP server. */
@RunWith(RobolectricTestRunner.class)
public class FtpLoginJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FtpServer server;
    private int port;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("ftp");
        Files.write(new File(root, "song.mp3").toPath(), new byte[100]);
        // A port chosen at run time avoids clashes over a fixed one; the same value is typed into
        // the form and checked in the saved row.
        port = LocalServers.freePort();
        server = LocalServers.startFtp(root, port, "user", "secret");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity submit(String password) throws Exception {
        ActivityController<ActivityFTPLoginInfo> controller = Robolectric.buildActivity(ActivityFTPLoginInfo.class).setup();
        Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etFTPUri)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.etPortNumber)).setText(String.valueOf(port));
        ((EditText) activity.findViewById(R.id.etUserId)).setText("user");
        ((EditText) activity.findViewById(R.id.etPassword)).setText(password);
        // The tests read only the activity's state and the database after this returns.
        return CloudScreens.pressSignIn(activity, R.id.btnConnect);
    }

    @Test
    public void addsTheServerAndReturnsOk() throws Exception {
        Activity activity = submit("secret");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(activity).getResultCode());
        // Read through the application's manager, where the row the form saved must appear.
        List<FtpLoginItem> nodes = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
        assertEquals(1, nodes.size());
        assertEquals("127.0.0.1", nodes.get(0).getUrl());
        assertEquals(port, nodes.get(0).getPort());
    }

    @Test
    public void wrongPasswordSavesNothing() throws Exception {
        Activity activity = submit("wrong");
        // A refused login leaves the form open for another try, and no row may be saved.
        assertFalse(activity.isFinishing());
        assertEquals(0, GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList().size());
    }

    /** A saved server's long-press menu on the FTP screen renames it, then deletes it. */
    @Test
    public void aSavedServerIsRenamedAndDeletedFromItsMenu() throws Exception {
        FtpDatabaseManager nodes = GomAudioApplication.getInstance().getFtpDatabaseManager();
        // Seeds exactly one row, so the first child of the list is this server.
        nodes.insertNode("Home FTP", "127.0.0.1", port, "user", "secret", 0, false);
        // visible() attaches the window so the list lays out its rows before pickFromMenu reads
        // child 0.
        FragmentActivity activity = Robolectric.buildActivity(ActivityFTPLoginInfo.class).setup().visible().get();

        pickFromMenu(activity, R.string.common_text_menu_rename);
        // The rename dialog is found by the tag it was shown with; its nickname field is filled
        // and confirmed with OK.
        FragmentDialogEditText rename = (FragmentDialogEditText) activity.getSupportFragmentManager().findFragmentByTag("FragmentDialogEditText");
        ((EditText) rename.requireView().findViewById(R.id.edit_nickname)).setText("Studio");
        rename.requireView().findViewById(R.id.button_ok).performClick();
        // The new name must already be in the database, checked before the delete.
        assertEquals("Studio", nodes.getNodeList().get(0).getName());

        // The same row is deleted through the same menu, which must leave the table empty.
        pickFromMenu(activity, R.string.common_text_delete);
        assertEquals(0, nodes.getNodeList().size());
    }

    /** Long-presses the first saved server and taps the menu's row of that text. */
    private static void pickFromMenu(FragmentActivity activity, int text) {
        ListView servers = activity.findViewById(R.id.connect_list);
        // Calls the list's long-click listener directly instead of simulating a touch.
        servers.getOnItemLongClickListener().onItemLongClick(servers, servers.getChildAt(0), 0, 0);
        ShadowLooper.idleMainLooper();
        // Found by its tag, once the idle looper above has let the long-press show it.
        DialogFragment chooser = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FragmentDialogChooser");
        ListView rows = chooser.requireView().findViewById(R.id.list_item);
        // The chooser's list has no on-screen layout here, so measuring it and laying it out at a
        // fixed 480 by 800 creates the child views that getChildAt needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched by their text, so the loop does not depend on the order of the menu
            // entries; every matching row is clicked.
            if (activity.getString(text).equals(rows.getItemAtPosition(i))) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        // Lets the chosen action, and any dialog it opens, run before the caller checks the
        // results.
        ShadowLooper.idleMainLooper();
    }
}
