package com.solnezo.gomaudio.drawer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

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
    public void menuItemsOpenTheirScreensAndSettingsOpensItsActivity() {
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        FragmentDrawer drawer = (FragmentDrawer) activity.getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        ExpandableListView menu = drawer.getView().findViewById(R.id.exlist_fragment_drawer);

        // second group: my lists
        DrawerMenuItem item = (DrawerMenuItem) menu.getExpandableListAdapter().getGroup(1);
        menu.performItemClick(null, menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
        ShadowLooper.idleMainLooper();
        Fragment content = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(item.mClassName, content.getClass().getName());

        drawer.getView().findViewById(R.id.btn_fragment_drawer_settings).performClick();
        assertEquals(ActivitySettings.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
