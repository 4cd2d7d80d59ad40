/*
 * Binds the listitem_artist_detail_group row under a FrameLayout root: three text views, two
 * images and a CustomCheckBox. inflate builds the row, attaches it only on request, and passes it
 * to bind. bind checks the six children in a fixed order and returns a binding only when every one
 * is present; otherwise it throws, naming the first id it could not find. The fields then give
 * typed access without further lookups.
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

public final class ListitemArtistDetailGroupBinding implements ViewBinding {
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

    /**
     * Typed as CustomCheckBox here, while the album row binds the same id as a plain CheckBox, so
     * each layout must use the matching class.
     */
    @NonNull
    public final CustomCheckBox chkSelected;

    @NonNull
    public final ImageView ivAlbumArtCover;

    private ListitemArtistDetailGroupBinding(@NonNull FrameLayout rootView,
            @NonNull TextView albumArtist, @NonNull TextView albumMetaInfo,
            @NonNull TextView albumTitle, @NonNull ImageView albumart,
            @NonNull CustomCheckBox chkSelected, @NonNull ImageView ivAlbumArtCover) {
        this.rootView = rootView;
        this.albumArtist = albumArtist;
        this.albumMetaInfo = albumMetaInfo;
        this.albumTitle = albumTitle;
        this.albumart = albumart;
        this.chkSelected = chkSelected;
        this.ivAlbumArtCover = ivAlbumArtCover;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemArtistDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemArtistDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the row, not the parent, is returned; parent must be non-null
        // if attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_artist_detail_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemArtistDetailGroupBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Any break lands on the throw with id set to the failing lookup. Later lookups are
        // skipped, so only the first missing view is reported.
        missingId: {
            id = R.id.albumArtist;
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

            // The search is limited to views beneath rootView, so the same chkSelected id used in
            // other rows does not interfere with this lookup.
            id = R.id.chkSelected;
            CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
            if (chkSelected == null) {
                break missingId;
            }

            id = R.id.iv_album_art_cover;
            ImageView ivAlbumArtCover = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumArtCover == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws.
            return new ListitemArtistDetailGroupBinding((FrameLayout) rootView, albumArtist,
                    albumMetaInfo, albumTitle, albumart, chkSelected, ivAlbumArtCover);
        }
        // For example, if only the cover image is missing, the message ends in
        // id/iv_album_art_cover.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
