/*
 * Inflates or wraps the empty_songs layout and exposes its LinearLayout root with a required
 * TextView and ImageView. Every inflate ends in bind. bind finds the text view first and then the
 * image by id, and refuses to build the binding if either is absent, throwing NullPointerException
 * with the missing view's resource name.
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

public final class EmptySongsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView emptyText;

    /**
     * This field is bound from the layout id iv_empty.
     */
    @NonNull
    public final ImageView ivEmpty;

    private EmptySongsBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyText,
            @NonNull ImageView ivEmpty) {
        this.rootView = rootView;
        this.emptyText = emptyText;
        this.ivEmpty = ivEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptySongsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptySongsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The attach is done below and needs a non-null
        // parent when requested.
        View root = inflater.inflate(R.layout.empty_songs, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptySongsBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.emptyText;
            // The lookup returns null when no child under the root has this id. That null is what
            // triggers the break.
            TextView emptyText = ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.iv_empty;
            // The generic result is cast to ImageView on assignment, so a view of another class
            // under iv_empty throws ClassCastException, not the missing-view error.
            ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            return new EmptySongsBinding((LinearLayout) rootView, emptyText, ivEmpty);
        }
        // With both views absent, id still equals R.id.emptyText, because the image is never
        // looked up. The message therefore ends with the resource name of emptyText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
