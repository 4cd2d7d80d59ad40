/*
 * Inflates or wraps the empty_podcast_subscriptions layout and exposes only its LinearLayout root.
 * Binding does no child lookups: it checks that the root is non-null and casts it.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class EmptyPodcastSubscriptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private EmptyPodcastSubscriptionsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyPodcastSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyPodcastSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only for layout params. Adding to the parent is done
        // separately below, and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.empty_podcast_subscriptions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyPodcastSubscriptionsBinding bind(@NonNull View rootView) {
        // This explicit check turns a null root into NullPointerException with message rootView,
        // before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new EmptyPodcastSubscriptionsBinding((LinearLayout) rootView);
    }
}
