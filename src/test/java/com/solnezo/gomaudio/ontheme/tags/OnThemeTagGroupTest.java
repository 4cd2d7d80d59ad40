/*
 * Opens ActivityOnThemeTagGroup for one tag, served by the on-theme server started by
 * RunningStandIns.onTheme(). It waits for rows, then checks that the list is narrower than the
 * full theme set and that every row title starts with "Theme ".
 */
package com.solnezo.gomaudio.ontheme.tags;

import static org.junit.Assert.assertTrue;
import static standin.online.OnlineTestHost.rowTexts;
import static standin.online.OnlineTestHost.rows;
import static standin.online.OnlineTestHost.waitUntil;

import android.content.Intent;
import android.widget.ListView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import standin.online.OnThemeStandIn;
import standin.online.RunningStandIns;

/** On theme: a tag opens the themes that carry it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = RunningStandIns.PACKAGE)
public class OnThemeTagGroupTest {

    @Test
    public void tagGroupListsOnlyTheThemesWithThatTag() throws Exception {
        RunningStandIns.onTheme();
        // The tag travels in the intent under ARG_DATA, built from the name "rain" and the number
        // 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOnThemeTagGroup.class)
                .putExtra(ActivityOnThemeTagGroup.ARG_DATA, new OnThemeRetrofitTag("rain", 101));
        ActivityOnThemeTagGroup activity = Robolectric.buildActivity(ActivityOnThemeTagGroup.class, intent).setup().get();

        final ListView list = activity.findViewById(R.id.playList);
        waitUntil("the tag's themes", () -> rows(list) > 0);
        // Fewer rows than THEME_COUNT shows the list was narrowed to the tag, not filled with
        // every theme.
        assertTrue(rows(list) < OnThemeStandIn.THEME_COUNT);
        // Each title starts with "Theme ", so every row is a theme.
        for (String title : rowTexts(list, R.id.txt_title)) {
            assertTrue(title, title.startsWith("Theme "));
        }
    }
}
