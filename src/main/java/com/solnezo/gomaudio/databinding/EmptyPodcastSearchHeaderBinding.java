/*
 * Inflates or wraps the empty_podcast_search_header layout, whose LinearLayout root is exposed
 * both through getRoot and as the linSearchEmpty field.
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

public final class EmptyPodcastSearchHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is the same object as the root, because bind passes the one view for both.
     */
    @NonNull
    public final LinearLayout linSearchEmpty;

    private EmptyPodcastSearchHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout linSearchEmpty) {
        this.rootView = rootView;
        this.linSearchEmpty = linSearchEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyPodcastSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyPodcastSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params. attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.empty_podcast_search_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyPodcastSearchHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root itself serves as linSearchEmpty, so no child lookup is done. A root of another
        // class throws ClassCastException at this cast.
        LinearLayout linearLayout = (LinearLayout) rootView;

        return new EmptyPodcastSearchHeaderBinding((LinearLayout) rootView,
                linearLayout);
    }
}
