/*
 * Binds the listitem_album_g20 row under a FrameLayout root: three text views, two images, a plain
 * margin view and two check boxes. inflate builds the tree without attaching it, optionally adds
 * it to a parent, and hands it to bind. bind resolves all eight children in a fixed order and
 * returns a binding only when every one is present; otherwise it throws, naming the first id it
 * did not find. The resulting fields give typed access to the row's views without further lookups.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ListitemAlbumG20Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView albumArtist;

    @NonNull
    public final TextView albumMetaInfo;

    @NonNull
    public final TextView albumTitle;

    @NonNull
    public final ImageView albumart;

    @NonNull
    public final View albumartMarginView;

    /**
     * Typed as a plain CheckBox, as is chkSelected in this row. Several other bindings in this
     * package type chkSelected as CustomCheckBox instead.
     */
    @NonNull
    public final CheckBox chkPlayPause;

    @NonNull
    public final CheckBox chkSelected;

    @NonNull
    public final ImageView ivAlbumArtCover;

    private ListitemAlbumG20Binding(@NonNull FrameLayout rootView, @NonNull TextView albumArtist,
            @NonNull TextView albumMetaInfo, @NonNull TextView albumTitle,
            @NonNull ImageView albumart, @NonNull View albumartMarginView,
            @NonNull CheckBox chkPlayPause, @NonNull CheckBox chkSelected,
            @NonNull ImageView ivAlbumArtCover) {
        this.rootView = rootView;
        this.albumArtist = albumArtist;
        this.albumMetaInfo = albumMetaInfo;
        this.albumTitle = albumTitle;
        this.albumart = albumart;
        this.albumartMarginView = albumartMarginView;
        this.chkPlayPause = chkPlayPause;
        this.chkSelected = chkSelected;
        this.ivAlbumArtCover = ivAlbumArtCover;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemAlbumG20Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemAlbumG20Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row itself while still taking layout
        // parameters from a non-null parent; attaching is done separately and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.listitem_album_g20, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemAlbumG20Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Any break here bypasses the constructor call and reaches the throw, with id set to the
        // failing lookup. Later ids are never checked, so only the first missing view in this
        // order appears in the message.
        missingId: {
            id = R.id.albumArtist;
            // findChildViewById searches the views beneath rootView, so an id carried only by the
            // root itself is not found.
            TextView albumArtist = ViewBindings.findChildViewById(rootView, id);
            if (albumArtist == null) {
                break missingId;
            }

            id = R.id.albumMetaInfo;
            TextView albumMetaInfo = ViewBindings.findChildViewById(rootView, id);
            if (albumMetaInfo == null) {
                break missingId;
            }

            id = R.id.albumTitle;
            TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
            if (albumTitle == null) {
                break missingId;
            }

            id = R.id.albumart;
            ImageView albumart = ViewBindings.findChildViewById(rootView, id);
            if (albumart == null) {
                break missingId;
            }

            id = R.id.albumart_margin_view;
            View albumartMarginView = ViewBindings.findChildViewById(rootView, id);
            if (albumartMarginView == null) {
                break missingId;
            }

            id = R.id.chk_play_pause;
            CheckBox chkPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (chkPlayPause == null) {
                break missingId;
            }

            id = R.id.chkSelected;
            CheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
            if (chkSelected == null) {
                break missingId;
            }

            id = R.id.iv_album_art_cover;
            ImageView ivAlbumArtCover = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumArtCover == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws a ClassCastException.
            return new ListitemAlbumG20Binding((FrameLayout) rootView, albumArtist, albumMetaInfo,
                    albumTitle, albumart, albumartMarginView, chkPlayPause, chkSelected,
                    ivAlbumArtCover);
        }
        // Example: if the first four views exist but albumart_margin_view does not, id holds that
        // id and the message ends in id/albumart_margin_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
