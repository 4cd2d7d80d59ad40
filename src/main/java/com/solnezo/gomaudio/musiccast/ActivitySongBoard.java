/*
 * Opens the song board URL from the intent in a FragmentWebView that fills the content frame, and
 * finishes at once when the URL is null or empty.
 */
package com.solnezo.gomaudio.musiccast;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.solnezo.gomaudio.FragmentWebView;
import com.solnezo.gomaudio.R;

/**
 * Shows a cast's song board (the request page of a broadcast) in a web view, with a close button.
 * Started by Utils.popupSongBoard with the board's URL in the extra "songboard".
 */
public class ActivitySongBoard extends AppCompatActivity {

    /**
     * Intent extra key; its value is the board URL string.
     */
    public static final String EXTRA_SONG_BOARD = "songboard";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_musiccast_songboard);

        // Wired before the URL check, although an empty URL finishes the activity anyway.
        findViewById(R.id.btn_activity_musiccast_songboard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String songBoardUrl = getIntent().getStringExtra(EXTRA_SONG_BOARD);
        // A cast without a board has nothing to show.
        if (TextUtils.isEmpty(songBoardUrl)) {
            finish();
            return;
        }

        // On recreation the fragment manager restores the existing web fragment, so a second one
        // is not added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frm_activity_musiccast_songboard_content, FragmentWebView.newInstance(songBoardUrl))
                    .commit();
        }
    }
}
