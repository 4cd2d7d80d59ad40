/*
 * Binds the listitem_add_playlist layout: one image, two text views and two plain views, all found
 * by id under a LinearLayout root. inflate creates the view tree and passes it to bind. bind looks
 * up each child in a fixed order and either builds the binding from all five or throws, naming the
 * first id it could not find. Callers then use the public final fields instead of searching by id
 * again.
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

public final class ListitemAddPlaylistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAlbumArt;

    @NonNull
    public final TextView listMetaInfo;

    @NonNull
    public final TextView listName;

    @NonNull
    public final View viewDim;

    @NonNull
    public final View viewGra;

    private ListitemAddPlaylistBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlbumArt,
            @NonNull TextView listMetaInfo, @NonNull TextView listName, @NonNull View viewDim,
            @NonNull View viewGra) {
        this.rootView = rootView;
        this.ivAlbumArt = ivAlbumArt;
        this.listMetaInfo = listMetaInfo;
        this.listName = listName;
        this.viewDim = viewDim;
        this.viewGra = viewGra;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the inflated row itself; it is added to parent
        // below only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.listitem_add_playlist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemAddPlaylistBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break skips the return and falls through to the throw, with id still holding the
        // lookup that failed. When several views are missing, only the first one in this order is
        // reported.
        missingId: {
            id = R.id.iv_album_art;
            ImageView ivAlbumArt = ViewBindings.findChildViewById(rootView, id);
            if (ivAlbumArt == null) {
                break missingId;
            }

            id = R.id.listMetaInfo;
            TextView listMetaInfo = ViewBindings.findChildViewById(rootView, id);
            if (listMetaInfo == null) {
                break missingId;
            }

            id = R.id.listName;
            TextView listName = ViewBindings.findChildViewById(rootView, id);
            if (listName == null) {
                break missingId;
            }

            id = R.id.view_dim;
            View viewDim = ViewBindings.findChildViewById(rootView, id);
            if (viewDim == null) {
                break missingId;
            }

            id = R.id.view_gra;
            View viewGra = ViewBindings.findChildViewById(rootView, id);
            if (viewGra == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other root type fails
            // here with a ClassCastException.
            return new ListitemAddPlaylistBinding((LinearLayout) rootView, ivAlbumArt,
                    listMetaInfo, listName, viewDim, viewGra);
        }
        // getResourceName returns the id in package:type/entry form. For example, if only the last
        // lookup fails, the message ends in id/view_gra.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
