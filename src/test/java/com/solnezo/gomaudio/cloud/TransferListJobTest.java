/*
 * Checks the transfer list screen: two rows written straight into the transfer provider must
 * appear in its list, and the menu's delete-all action must leave the table empty. insert fills
 * one row with the columns the list reads, and rows counts everything in the provider. The test
 * opens the screen through the main activity's drawer handler, waits on the adapter, then calls
 * the fragment's private menu listener directly.
 */
package com.solnezo.gomaudio.cloud;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.AppHost;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.transfer.FragmentTransferList;
import com.solnezo.gomaudio.transfer.db.TransferStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/** The transfer list shows the uploads and downloads; "delete all" in its menu empties it. */
@RunWith(RobolectricTestRunner.class)
public class TransferListJobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void insert(int type, int direction, String name, int state, int progress) {
        ContentValues values = new ContentValues();
        values.put(TransferStore.Transfer.Columns.TYPE, type);
        values.put(TransferStore.Transfer.Columns.TYPE_TRANSFER, direction);
        values.put(TransferStore.Transfer.Columns.FILE_NAME_WITH_EXTENSION, name);
        values.put(TransferStore.Transfer.Columns.FILE_DOWNLOAD_URL, "ftp://127.0.0.1/" + name);
        values.put(TransferStore.Transfer.Columns.FILE_TRANSFER_STATE, state);
        values.put(TransferStore.Transfer.Columns.PROGRESS, progress);
        values.put(TransferStore.Transfer.Columns.DATE, String.valueOf(System.currentTimeMillis()));
        values.put(TransferStore.Transfer.Columns.SIZE, 1000);
        // Combines type and name, so the two rows get different ids, for example "5/done.mp3" and
        // "3/failed.mp3".
        values.put(TransferStore.Transfer.Columns.FILE_ID, type + "/" + name);
        app.getContentResolver().insert(TransferStore.Transfer.CONTENT_URI, values);
    }

    private int rows() {
        // No selection is given, so rows of every type and direction count; the cursor closes
        // before the count returns.
        try (Cursor c = app.getContentResolver().query(TransferStore.Transfer.CONTENT_URI, null, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void listsTransfersAndDeleteAllEmptiesIt() throws Exception {
        // The two rows differ in type, direction, state and progress, so the list must show both
        // rather than only one kind.
        insert(5, 1, "done.mp3", 4, 100);
        insert(3, 2, "failed.mp3", 5, 0);

        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.onDrawerMenuSelected(FragmentTransferList.class.getName(), "FragmentTransferList", R.string.transfer_title);
        // The list fills asynchronously, so this polls until the adapter exists and holds both
        // rows; waiting only for a non-null adapter could read a count of zero.
        AppHost.waitFor(() -> {
            ListView list = main.findViewById(R.id.list_transfer);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 2;
        });
        assertEquals(2, ((ListView) main.findViewById(R.id.list_transfer)).getAdapter().getCount());

        // The tag must match the one passed to onDrawerMenuSelected above.
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("FragmentTransferList");
        // "Delete all" in the list's "more" popup.
        java.lang.reflect.Field field = FragmentTransferList.class.getDeclaredField("mMenuItemClickListener");
        // The listener is private and is normally reached only through a shown popup, so
        // reflection calls it with a menu item that carries just the delete-all id.
        field.setAccessible(true);
        ((androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener) field.get(fragment)).onMenuItemClick(new RoboMenuItem(R.id.action_transfer_all_delete));
        // Lets the deletion work posted to the main looper finish before counting.
        ShadowLooper.idleMainLooper();

        assertEquals(0, rows());
    }
}
