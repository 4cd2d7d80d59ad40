/*
 * Binds the listitem_all_songs_g20 song row under a LinearLayout root: a CustomCheckBox, a
 * CircularImageView, an ImageView and three text views. inflate creates the row, attaches it only
 * on request, and passes it to bind. bind looks up the six children in a fixed order and builds
 * the binding only when all are found; the first missing id is reported in a thrown exception. The
 * public fields then give typed access to each view.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class ListitemAllSongsG20Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomCheckBox chkSelected;

    @NonNull
    public final CircularImageView ivAlbumArt;

    @NonNull
    public final ImageView nowPlayingAnim;

    @NonNull
    public final TextView tvArtistAndAlbum;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTitle;

    private ListitemAllSongsG20Binding(@NonNull LinearLayout rootView,
            @NonNull CustomCheckBox chkSelected, @NonNull CircularImageView ivAlbumArt,
            @NonNull ImageView nowPlayingAnim, @NonNull TextView tvArtistAndAlbum,
            @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.chkSelected = chkSelected;
        this.ivAlbumArt = ivAlbumArt;
        this.nowPlayingAnim = nowPlayingAnim;
        this.tvArtistAndAlbum = tvArtistAndAlbum;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemAllSongsG20Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemAllSongsG20Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the row and not the parent; a non-null
        // parent is required when attachToParent is true.
        View root = inflater.inflate(R.layout.listitem_all_songs_g20, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemAllSongsG20Binding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // Breaking out of this block skips the return and reaches the throw with id still set to
        // the failing lookup. Only the first missing view in this order is ever reported.
        missingId: {
            id = R.id.chkSelected;
            // The generic result is cast to the declared local type, so a view with this id that
            // is not a CustomCheckBox throws a ClassCastException here instead of yielding null.
            CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
            if (chkSelected == null) {
                break missingId;
            }

            id = R.id.iv_album_art;
            CircularImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumArt == null) {
                break missingId;
            }

            id = R.id.nowPlayingAnim;
            ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingAnim == null) {
                break missingId;
            }

            id = R.id.tv_artist_and_album;
            TextView tvArtistAndAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvArtistAndAlbum == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other root type makes this cast throw.
            return new ListitemAllSongsG20Binding((LinearLayout) rootView, chkSelected, ivAlbumArt,
                    nowPlayingAnim, tvArtistAndAlbum, tvDuration, tvTitle);
        }
        // The resource name is in package:type/entry form, e.g. ending in id/tv_title when only
        // the last view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
