/*
 * Opens the main activity, clicks every top-level group of the drawer's expandable menu, and
 * checks where each click leads. A menu item whose class is an Activity subclass must start that
 * activity. Any other item must put a fragment of that class into the content frame. Finally it
 * clicks the settings button and expects the settings activity. Child rows under groups are not
 * clicked.
 */
package com.solnezo.gomaudio.drawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.settings.ActivitySettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DrawerNavigationTest {

    @Test
    public void everyMenuItemOpensItsScreenAndSettingsOpensItsActivity() throws Exception {
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        FragmentDrawer drawer = (FragmentDrawer) activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        ExpandableListView menu = drawer.getView().findViewById(R.id.exlist_fragment_drawer);

        // The count is read once. Clicking groups must not change the number of groups, or the
        // loop would skip or overrun items.
        int groups = menu.getExpandableListAdapter().getGroupCount();
        for (int group = 0; group < groups; group++) {
            DrawerMenuItem item = (DrawerMenuItem) menu.getExpandableListAdapter().getGroup(group);
            // performItemClick takes a flat list position. Converting from the packed group
            // position keeps this correct even if an earlier group was expanded and its children
            // shift later rows.
            int flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            menu.performItemClick(null, flat, menu.getExpandableListAdapter().getGroupId(group));
            // Idling lets a fragment transaction commit before the content frame is inspected.
            ShadowLooper.idleMainLooper();

            // Class.forName loads the named class, so a name that does not resolve fails the test
            // with ClassNotFoundException.
            if (Activity.class.isAssignableFrom(Class.forName(item.mClassName))) {
                // getNextStartedActivity consumes the intent it returns, so each loop pass sees
                // only the activity that its own click started.
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals(item.mClassName, started.getComponent().getClassName());
            } else {
                assertEquals(item.mClassName, activity.getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame).getClass().getName());
            }
        }

        drawer.getView().findViewById(R.id.btn_fragment_drawer_settings).performClick();
        assertEquals(ActivitySettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
