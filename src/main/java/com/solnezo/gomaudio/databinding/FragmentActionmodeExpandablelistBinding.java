/*
 * Inflates or wraps the fragment_actionmode_expandablelist layout and exposes its FrameLayout root
 * with eight required parts. These are two buttons, cmdBarContainer, the empty view as a nested
 * binding, an ExpandableListView, listContainer, a ThemeProgressBar and progressContainer. Both
 * inflate overloads feed the new root to bind. bind resolves the parts one by one and throws
 * NullPointerException with the resource name of the first missing one, so callers receive either
 * a fully populated binding or an exception.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentActionmodeExpandablelistBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final LinearLayout cmdBarContainer;

    /**
     * This holds a binding object, not a view. It wraps whatever child carries the framework id
     * empty.
     */
    @NonNull
    public final EmptyDefaultBinding empty;

    @NonNull
    public final ExpandableListView list;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final ThemeProgressBar progress;

    @NonNull
    public final LinearLayout progressContainer;

    private FragmentActionmodeExpandablelistBinding(@NonNull FrameLayout rootView,
            @NonNull Button button1, @NonNull Button button2,
            @NonNull LinearLayout cmdBarContainer, @NonNull EmptyDefaultBinding empty,
            @NonNull ExpandableListView list, @NonNull FrameLayout listContainer,
            @NonNull ThemeProgressBar progress, @NonNull LinearLayout progressContainer) {
        this.rootView = rootView;
        this.button1 = button1;
        this.button2 = button2;
        this.cmdBarContainer = cmdBarContainer;
        this.empty = empty;
        this.list = list;
        this.listContainer = listContainer;
        this.progress = progress;
        this.progressContainer = progressContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentActionmodeExpandablelistBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActionmodeExpandablelistBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. The root is added to it separately below,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_actionmode_expandablelist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActionmodeExpandablelistBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.button1;
            // findChildViewById returns null when no descendant of the root has this id. That null
            // triggers the break to the error path.
            Button button1 = ViewBindings.findChildViewById(rootView, id);
            if (button1 == null) {
                break missingId;
            }

            id = R.id.button2;
            Button button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = R.id.cmdBarContainer;
            LinearLayout cmdBarContainer = ViewBindings.findChildViewById(rootView, id);
            if (cmdBarContainer == null) {
                break missingId;
            }

            // These two lookups use framework ids from android.R rather than app ids, so the
            // layout must declare the empty and list views with @android:id names.
            id = android.R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            // The empty child is wrapped by EmptyDefaultBinding.bind before the list is looked up.
            // An exception from that call propagates out of this method unchanged.
            EmptyDefaultBinding binding_empty = EmptyDefaultBinding.bind(empty);

            id = android.R.id.list;
            // The generic return is cast to ExpandableListView by assignment, so a view of another
            // class under this id throws ClassCastException, not the missing-view error.
            ExpandableListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.listContainer;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.progress;
            ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException at this cast.
            return new FragmentActionmodeExpandablelistBinding((FrameLayout) rootView, button1,
                    button2, cmdBarContainer, binding_empty, list, listContainer, progress,
                    progressContainer);
        }
        // Because id is reassigned just before each lookup, it names the first view that failed.
        // For example, if only progress is missing, the message ends with the resource name of
        // R.id.progress and progressContainer is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
