/*
 * Inflates or wraps the empty_podcast_episode_list layout and exposes its LinearLayout root. No
 * child views are looked up, so binding checks only that the root is non-null and casts it.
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

public final class EmptyPodcastEpisodeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private EmptyPodcastEpisodeListBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyPodcastEpisodeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyPodcastEpisodeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by the addView step below, so attachToParent true with a null parent
        // throws NullPointerException there.
        View root = inflater.inflate(R.layout.empty_podcast_episode_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyPodcastEpisodeListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any class other than LinearLayout fails here with ClassCastException.
        return new EmptyPodcastEpisodeListBinding((LinearLayout) rootView);
    }
}
