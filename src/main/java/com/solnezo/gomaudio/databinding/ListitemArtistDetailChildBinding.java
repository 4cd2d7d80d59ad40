/*
 * Binds the listitem_artist_detail_child row under a FrameLayout root: a CustomCheckBox, an
 * ImageView and two text views. inflate creates the row, optionally attaches it, and passes it to
 * bind. bind resolves the four children in a fixed order and either constructs the binding or
 * throws, naming the first id it could not find.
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

public final class ListitemArtistDetailChildBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CustomCheckBox chkSelected;

    @NonNull
    public final ImageView nowPlayingAnim;

    @NonNull
    public final TextView tvDuration;

    @NonNull
    public final TextView tvTitle;

    private ListitemArtistDetailChildBinding(@NonNull FrameLayout rootView,
            @NonNull CustomCheckBox chkSelected, @NonNull ImageView nowPlayingAnim,
            @NonNull TextView tvDuration, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.chkSelected = chkSelected;
        this.nowPlayingAnim = nowPlayingAnim;
        this.tvDuration = tvDuration;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemArtistDetailChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemArtistDetailChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the returned view is the row itself; attaching afterwards needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.listitem_artist_detail_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemArtistDetailChildBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break jumps past the return to the throw, with id holding the lookup that failed;
        // views after it are not checked.
        missingId: {
            id = R.id.chkSelected;
            CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
            if (chkSelected == null) {
                break missingId;
            }

            id = R.id.nowPlayingAnim;
            ImageView nowPlayingAnim = ViewBindings.findChildViewById(rootView, id);
            if (nowPlayingAnim == null) {
                break missingId;
            }

            // This row uses the ids tvDuration and tvTitle, which are different resources from
            // tv_duration and tv_title in the all-songs row. A renamed id in the layout has to be
            // matched here.
            id = R.id.tvDuration;
            TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root.
            return new ListitemArtistDetailChildBinding((FrameLayout) rootView, chkSelected,
                    nowPlayingAnim, tvDuration, tvTitle);
        }
        // The message ends in the entry name of the first missing id, e.g. id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
