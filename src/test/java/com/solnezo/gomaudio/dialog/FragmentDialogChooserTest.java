/*
 * Shows a chooser dialog with a title, three names and a preselected row, then taps a row and
 * checks that the caller's item listener and dismiss listener both ran. The main looper is idled
 * after showing and after clicking, so fragment transactions and posted work finish before the
 * checks. The list is measured and laid out by hand, because a ListView builds its child rows only
 * during layout.
 */
package com.solnezo.gomaudio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FragmentDialogChooserTest {

    @Test
    public void checkedRowAndPickedPositionReachTheCaller() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // One-element arrays let the lambdas write results that the test reads afterwards, since
        // captured locals must be effectively final.
        final int[] picked = {-1};
        final boolean[] dismissed = {false};

        final FragmentDialogChooser dialog = FragmentDialogChooser.newInstance();
        dialog.setTitle("Sort");
        dialog.setNameListStr(Arrays.asList("Title", "Artist", "File name"));
        // Turns on radio buttons and checks index 1, "Artist", which the assertions below confirm.
        dialog.setCheckable(true, 1);
        dialog.setOnItemClickListener((parent, view, position, id) -> {
            picked[0] = position;
            // The listener dismisses the dialog itself. That dismissal is what should reach the
            // dismiss listener set next.
            dialog.dismissAllowingStateLoss();
        });
        dialog.setDissmissListener(() -> dismissed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "chooser");
        ShadowLooper.idleMainLooper();

        ListView list = dialog.getView().findViewById(R.id.list_item);
        assertEquals("Sort", ((TextView) dialog.getView().findViewById(R.id.text_title)).getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        list.measure(0, 0);
        // Before measure and layout, getChildAt returns null. An 800-pixel height leaves room for
        // all three rows.
        list.layout(0, 0, 480, 800);
        assertTrue(((RadioButton) list.getChildAt(1).findViewById(R.id.view_check)).isChecked());
        assertFalse(((RadioButton) list.getChildAt(0).findViewById(R.id.view_check)).isChecked());

        // Clicks row 2 ("File name"), with position and ID both 2, so the listener should record
        // 2.
        list.performItemClick(list.getChildAt(2), 2, 2);
        ShadowLooper.idleMainLooper();

        assertEquals(2, picked[0]);
        assertTrue(dismissed[0]);
    }
}
