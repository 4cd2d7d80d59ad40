/*
 * Inflates or wraps the empty_songs_description layout and exposes its LinearLayout root with
 * three required children: an icon ImageView and title and description TextViews. inflate hands
 * the new root to bind. bind resolves the icon, then the description, then the title. The first
 * one missing aborts the lookup with NullPointerException carrying its resource name, so a
 * returned binding always holds all three views.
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

public final class EmptySongsDescriptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivErrorIcon;

    @NonNull
    public final TextView tvErrorDescription;

    @NonNull
    public final TextView tvErrorTitle;

    private EmptySongsDescriptionBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivErrorIcon, @NonNull TextView tvErrorDescription,
            @NonNull TextView tvErrorTitle) {
        this.rootView = rootView;
        this.ivErrorIcon = ivErrorIcon;
        this.tvErrorDescription = tvErrorDescription;
        this.tvErrorTitle = tvErrorTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptySongsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptySongsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. Attaching is done by addView below, which
        // throws on a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.empty_songs_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptySongsDescriptionBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.ivErrorIcon;
            // findChildViewById yields null when the id is not found below the root, and that null
            // routes to the error.
            ImageView ivErrorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivErrorIcon == null) {
                break missingId;
            }

            id = R.id.tvErrorDescription;
            // Each later lookup overwrites id before searching, which keeps id pointing at the
            // view being checked.
            TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorDescription == null) {
                break missingId;
            }

            id = R.id.tvErrorTitle;
            TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new EmptySongsDescriptionBinding((LinearLayout) rootView, ivErrorIcon,
                    tvErrorDescription, tvErrorTitle);
        }
        // Suppose the icon is found but the description is missing. Then id equals
        // R.id.tvErrorDescription, the title is never checked, and the message names
        // tvErrorDescription.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
