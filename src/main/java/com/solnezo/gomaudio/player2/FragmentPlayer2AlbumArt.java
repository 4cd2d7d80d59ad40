package com.solnezo.gomaudio.player2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnezo.gomaudio.R;

/**
 * Part of the player which only contains the album art.
 */
public class FragmentPlayer2AlbumArt extends BaseFragmentAlbumArt {
    /** Class name for log. */
    private static final String TAG = "FragmentPlayer2AlbumArt";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the base class this fragment's log tag, after the base onCreate has run.
        setChildTAG(TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_player2_album_art, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes the album art background visible once the base class has handled the created view.
        getAlbumArtBackGroundView().setVisibility(View.VISIBLE);
    }

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the player theme after a configuration change.
        changePlayerTheme();
    }

    /**
     * This fragment shows only the album art, so playback updates and metadata updates are
     * ignored.
     */
    @Override
    protected void updateUI(int flag, int currentPosition) {
        // Nothing to update in this fragment.
    }

    @Override
    protected void updateMetadata() {
        // Nothing to update in this fragment.
    }

}
