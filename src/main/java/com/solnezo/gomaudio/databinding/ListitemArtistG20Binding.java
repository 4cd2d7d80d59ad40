/*
 * Binds the listitem_artist_g20 row under a FrameLayout root: three text views, a CustomCheckBox
 * and an ImageView. inflate creates the row, attaches it only if asked, and hands it to bind. bind
 * looks up the five children in a fixed order and constructs the binding only when all exist; the
 * first missing id ends up in a thrown exception.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class ListitemArtistG20Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView artistAlbums;

    @NonNull
    public final TextView artistName;

    @NonNull
    public final TextView artistSongs;

    @NonNull
    public final CustomCheckBox chkSelected;

    @NonNull
    public final ImageView nowPlayingAnim;

    private ListitemArtistG20Binding(@NonNull FrameLayout rootView, @NonNull TextView artistAlbums,
            @NonNull TextView artistName, @NonNull TextView artistSongs,
            @NonNull CustomCheckBox chkSelected, @NonNull ImageView nowPlayingAnim) {
        this.rootView = rootView;
        this.artistAlbums = artistAlbums;
        this.artistName = artistName;
        this.artistSongs = artistSongs;
        this.chkSelected = chkSelected;
        this.nowPlayingAnim = nowPlayingAnim;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemArtistG20Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemArtistG20Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the row itself; the separate addView requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.listitem_artist_g20, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemArtistG20Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break skips the return and falls through to the throw with id still set. Only the
        // first missing view in this order is named, even if later ones are also absent.
        missingId: {
            id = R.id.artistAlbums;
            TextView artistAlbums = ViewBindings.findChildViewById(rootView, id);
            if (artistAlbums == null) {
                break missingId;
            }

            id = R.id.artistName;
            TextView artistName = ViewBindings.findChildViewById(rootView, id);
            if (artistName == null) {
                break missingId;
            }

            id = R.id.artistSongs;
            TextView artistSongs = ViewBindings.findChildViewById(rootView, id);
            if (artistSongs == null) {
                break missingId;
            }

            id = R.id.chkSelected;
            // A view with this id that is not a CustomCheckBox fails here with a
            // ClassCastException when the result is assigned.
            CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
            if (chkSelected == null) {
                break missingId;
            }

            id = R.id.nowPlayingAnim;
            ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingAnim == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new ListitemArtistG20Binding((FrameLayout) rootView, artistAlbums, artistName,
                    artistSongs, chkSelected, nowPlayingAnim);
        }
        // Example: with every view present but nowPlayingAnim, the message ends in
        // id/nowPlayingAnim.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
