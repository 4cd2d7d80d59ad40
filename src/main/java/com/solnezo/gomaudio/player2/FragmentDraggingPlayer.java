package com.solnezo.gomaudio.player2;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Holds the album art fragment and the player fragment of the dragging player
 * and forwards calls to the player fragment.
 */
public class FragmentDraggingPlayer {
    /**
     * Class name for log.
     */
    private static final String TAG = "FragmentDraggingPlayer";

    /**
     * Context object.
     */
    private Context mContext;

    /**
     * Album art fragment.
     */
    private FragmentPlayer2AlbumArt mFragmentPlayer2AlbumArt = new FragmentPlayer2AlbumArt();

    /**
     * Playback information fragment.
     */
    private FragmentPlayer2 mFragmentPlayer2 = new FragmentPlayer2();

    /**
     * Both fragments are created when the fields initialize, so the getters return the same
     * instances for the life of this object.
     */
    public FragmentDraggingPlayer(Context context) {

    }

    /**
     * Set the album art height and top margin on the player fragment.
     *
     * @param height album art height.
     * @param margin album art top margin.
     */
    public void setAlbumArtHeightAndTopMargin(int height, int margin) {
        mFragmentPlayer2.setAlbumArtHeightAndTopMargin(height, margin);
    }

    /**
     * Obtain the fragment which only contains the album art.
     *
     * @return album art fragment
     */
    public Fragment getTopFragment() {
        // Returns the same instance on every call.
        return mFragmentPlayer2AlbumArt;
    }

    /**
     * Obtain the fragment which contains the player UI.
     *
     * @return player fragment
     */
    public Fragment getBottomFragment() {
        return mFragmentPlayer2;
    }

    /**
     * Ask the player fragment to hide its sub views.
     *
     * @return true if fragment hid anything, false otherwise.
     */
    public boolean hideSubFragments() {
        // Returns false when no player fragment is held.
        if (mFragmentPlayer2 != null) {
            return mFragmentPlayer2.hideFragments();
        }

        return false;
    }


    /**
     * Show the synchronized lyrics view of the player fragment.
     */
    public void showSyncLyricsView() {
        if (mFragmentPlayer2 != null) {
            mFragmentPlayer2.showSyncLyrics(true);
        }
    }

    /**
     * Change the theme of the player fragment.
     */
    public void changeTheme() {
        if (mFragmentPlayer2 != null) {
            mFragmentPlayer2.changeTheme();
        }
    }

    /**
     * Forward an activity result to the player fragment.
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFragmentPlayer2 != null) {
            mFragmentPlayer2.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Reports whether the player fragment's volume view is open, or false when no player fragment
     * is held.
     */
    public boolean isVolumeViewOpened() {
        if (mFragmentPlayer2 != null) {
            return mFragmentPlayer2.isVolumeViewOpened();
        }
        return false;
    }

    /**
     * Closes the volume view by asking the player fragment to show it with false.
     */
    public void hideVolumeView() {
        if (mFragmentPlayer2 != null) {
            mFragmentPlayer2.showVolumeView(false);
        }
    }

    /**
     * Passes the vertical drag offset unchanged to the player fragment.
     */
    public void onVerticalDragOffset(float offset) {
        if (mFragmentPlayer2 != null) {
            mFragmentPlayer2.onVerticalDragOffset(offset);
        }
    }
}
