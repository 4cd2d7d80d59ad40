package com.solnezo.gomaudio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.standin.MediaStoreStandIn;
import com.solnezo.gomaudio.standin.PlayLogServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app under Robolectric from its launcher as a new user
 * would, prints what the main screen shows and saves a screenshot as target/start-screen.png.
 * Surefire runs it only when asked for by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        PlayLogServer playLog = new PlayLogServer();
        System.setProperty(PlayLogServer.PROPERTY, playLog.start());
        // The device's media store, filled from the folder named by -Dgomaudio.music.folder.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // The user allows reading the music library when the system asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        AppHost.startAddonInfoServer();
        try {
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            System.out.println("== " + splash.getClass().getSimpleName());
            DialogFragment dialog = AppHost.runSplash(splash);
            Intent next;
            if (dialog != null) {
                System.out.println("== permission dialog shown; pressing its confirm button");
                next = AppHost.answerPermissionDialog(splash, dialog);
            } else {
                next = shadowOf(splash).getNextStartedActivity();
            }
            Activity main = Robolectric.buildActivity(ActivityMain.class, next).setup().visible().get();
            System.out.println("== " + main.getClass().getSimpleName() + ": " + main.getTitle());
            ExpandableListView menus = main.findViewById(R.id.exlist_fragment_drawer);
            for (int i = 0; i < menus.getExpandableListAdapter().getGroupCount(); i++) {
                System.out.println("drawer: " + AppHost.groupTitle(menus, i));
            }
            printLists(main.findViewById(R.id.content_frame));
            View root = main.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            playLog.stop();
        }
    }

    /** Prints the visible rows of every list under the view, one line per row's texts. */
    private static void printLists(View view) {
        if (view instanceof AbsListView || view instanceof androidx.recyclerview.widget.RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("row: " + texts(list.getChildAt(i)));
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printLists(group.getChildAt(i));
            }
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = texts(group.getChildAt(i));
                if (!text.isEmpty()) {
                    out.append(out.length() > 0 ? " | " : "").append(text);
                }
            }
        }
        return out.toString();
    }
}
