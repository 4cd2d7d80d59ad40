/*
 * Seeds the preferences with the three first-run categories, then hosts FragmentPodcastCategory in
 * a plain activity. It finds one checked and one unchecked row and clicks their star buttons,
 * reading GomAudioPreferences right after each click with no waiting. The sequence checks that a
 * star is stored and removed, and that a fourth removal is refused once only three remain.
 */
package com.solnezo.gomaudio.podcast.category;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.online.OnlineTestHost.shownRow;

import android.content.Context;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.podcast.main.interest.InterestCategoryItem;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Podcast categories: a star marks an interest, and at least three stay marked. */
@RunWith(RobolectricTestRunner.class)
public class PodcastCategoryTest {

    @Test
    public void starsAreStoredAndTheLastThreeStay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first run's choice.
        for (int code : new int[] {1301, 1321, 1303}) {
            // All three are written before the fragment is created, so its list shows them as
            // checked.
            GomAudioPreferences.setPodcastCategorySelected(context, code, true);
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FragmentPodcastCategory fragment = new FragmentPodcastCategory();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Taken after commitNow, which has already built the fragment's view.
        ListView list = fragment.requireView().findViewById(R.id.list_fragment_podcast_category);

        int unchosen = -1;
        int chosen = -1;
        // Scanning starts at row 1 and stops as soon as both a checked row and an unchecked row
        // have been found.
        for (int row = 1; row < list.getAdapter().getCount() && (unchosen < 0 || chosen < 0); row++) {
            InterestCategoryItem item = (InterestCategoryItem) list.getAdapter().getItem(row);
            // The first checked row found becomes chosen and the first unchecked one becomes
            // unchosen; later matches are ignored.
            if (item.checked && chosen < 0) {
                chosen = row;
            } else if (!item.checked && unchosen < 0) {
                unchosen = row;
            }
        }
        // The category codes are read before any click, because the checked flags change on
        // tapping.
        int added = ((InterestCategoryItem) list.getAdapter().getItem(unchosen)).category;
        int kept = ((InterestCategoryItem) list.getAdapter().getItem(chosen)).category;

        // The first tap stores the added category, making four; the second tap removes it again,
        // leaving three.
        shownRow(list, unchosen).findViewById(R.id.btn_favorite).performClick();
        assertTrue(GomAudioPreferences.getPodcastCategorySelected(context, added));
        shownRow(list, unchosen).findViewById(R.id.btn_favorite).performClick();
        assertFalse(GomAudioPreferences.getPodcastCategorySelected(context, added));
        // Three are left: one more can't go.
        shownRow(list, chosen).findViewById(R.id.btn_favorite).performClick();
        // With only three stored, the tap on a chosen category is refused and its stored value
        // stays true.
        assertTrue(GomAudioPreferences.getPodcastCategorySelected(context, kept));
    }
}
