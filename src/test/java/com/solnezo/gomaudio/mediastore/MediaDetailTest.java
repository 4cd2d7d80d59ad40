package com.solnezo.gomaudio.mediastore;

import static com.solnezo.gomaudio.AppHost.waitFor;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnezo.gomaudio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The detail screens a list opens: the fragment named in the intent, shown with the intent's extras. */
@RunWith(RobolectricTestRunner.class)
public class MediaDetailTest {

    @Test
    public void folderDetailListsTheSongsOfTheFolder() throws Exception {
        // Two songs, both in the same folder.
        File folder = LibraryTestSupport.setUpMusicFolder("Alpha", "Zed", "First", "Beta", "Abe", "Second");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMediaDetail.class)
                .putExtra("arg_detail_title", folder.getName())
                .putExtra("arg_detail_folder_path", folder.getAbsolutePath())
                .putExtra("arg_detail_class_name", FragmentDetailFolder.class.getName());
        FragmentActivity activity = Robolectric.buildActivity(ActivityMediaDetail.class, intent).setup().get();

        // The folder's list starts with the header row that shows the folder path.
        final ListView list = listOf(activity, FragmentDetailFolder.class, android.R.id.list);
        // 3 is the header row plus the two songs; the wait is needed because the list loads
        // asynchronously.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    @Test
    public void albumDetailListsTheSongsOfTheAlbum() throws Exception {
        // Three songs: the first two share album "First", and the third is on "Second".
        LibraryTestSupport.setUpMusicFolder("Alpha", "Zed", "First", "Beta", "Zed", "First", "Gamma", "Abe", "Second");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMediaDetailParallax.class)
                .putExtra("arg_detail_id", 1L)
                .putExtra("arg_detail_title", "First")
                .putExtra("arg_detail_class_name", FragmentDetailAlbumParallax.class.getName());
        FragmentActivity activity = Robolectric.buildActivity(ActivityMediaDetailParallax.class, intent).setup().get();

        // The album's list starts with the padding row under the album art header.
        final ListView list = listOf(activity, FragmentDetailAlbumParallax.class, R.id.listview);
        // 3 is the padding row plus the two "First" songs; the "Second" song is left out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    private static ListView listOf(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // This is called right after setup() with no wait, so the fragment must already be added
        // by then, or detail is null.
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return detail.getView().findViewById(id);
    }
}
