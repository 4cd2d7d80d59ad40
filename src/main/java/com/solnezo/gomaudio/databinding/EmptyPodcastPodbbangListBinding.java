/*
 * Inflates or wraps the empty_podcast_podbbang_list layout and exposes its LinearLayout root plus
 * the tvErrorDescription and tvErrorTitle text views. Each inflate path funnels into bind, which
 * checks the description first and then the title. A missing one stops the lookup and raises
 * NullPointerException naming that id, so callers never get a partly filled binding.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class EmptyPodcastPodbbangListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvErrorDescription;

    @NonNull
    public final TextView tvErrorTitle;

    private EmptyPodcastPodbbangListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvErrorDescription, @NonNull TextView tvErrorTitle) {
        this.rootView = rootView;
        this.tvErrorDescription = tvErrorDescription;
        this.tvErrorTitle = tvErrorTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyPodcastPodbbangListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyPodcastPodbbangListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater size the root for it without adding it. The attach
        // happens only in the branch below, and needs a non-null parent.
        View root = inflater.inflate(R.layout.empty_podcast_podbbang_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyPodcastPodbbangListBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.tvErrorDescription;
            // A null result means the layout has no child with this id, and control jumps past the
            // return.
            TextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorDescription == null) {
                break missingId;
            }

            id = R.id.tvErrorTitle;
            TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here instead of the
            // missing-view error.
            return new EmptyPodcastPodbbangListBinding((LinearLayout) rootView, tvErrorDescription,
                    tvErrorTitle);
        }
        // If both views are absent, only tvErrorDescription is reported, because the title is
        // never looked up once the first check fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
