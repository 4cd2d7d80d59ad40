/*
 * Inflates or wraps the fragment_actionmode_list layout and exposes its FrameLayout root with
 * eight required parts. These are two buttons, cmdBarContainer, the empty view held as a nested
 * binding, an IndexableListView, listContainer, a ThemeProgressBar and progressContainer. bind
 * looks the parts up in that order and stops at the first absent one with NullPointerException
 * naming its id, so no binding is built with a null field.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.IndexableListView;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentActionmodeListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final LinearLayout cmdBarContainer;

    /**
     * This field is a nested binding rather than a view, made by EmptyDefaultBinding.bind from the
     * child with the framework id empty.
     */
    @NonNull
    public final EmptyDefaultBinding empty;

    @NonNull
    public final IndexableListView list;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final ThemeProgressBar progress;

    @NonNull
    public final LinearLayout progressContainer;

    private FragmentActionmodeListBinding(@NonNull FrameLayout rootView, @NonNull Button button1,
            @NonNull Button button2, @NonNull LinearLayout cmdBarContainer,
            @NonNull EmptyDefaultBinding empty, @NonNull IndexableListView list,
            @NonNull FrameLayout listContainer, @NonNull ThemeProgressBar progress,
            @NonNull LinearLayout progressContainer) {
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
    public static FragmentActionmodeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActionmodeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the inflater layout params for the root, and nothing more. Attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_actionmode_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActionmodeListBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.button1;
            // A null from findChildViewById means no child under the root carries this id, and
            // control breaks to the error.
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

            // The empty and list lookups use framework ids from android.R, not app ids. Declaring
            // these views with app ids in the layout makes bind throw here.
            id = android.R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            // The empty view is found as a plain View and wrapped by EmptyDefaultBinding.bind. Any
            // exception from that call ends this method before the list is checked.
            EmptyDefaultBinding binding_empty = EmptyDefaultBinding.bind(empty);

            id = android.R.id.list;
            // The generic lookup is cast to IndexableListView on assignment, so a view of a
            // different class under this id throws ClassCastException instead of the missing-view
            // error.
            IndexableListView list = ViewBindings.findChildViewById(rootView, id);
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

            // The root is cast to FrameLayout, so a different root class throws ClassCastException
            // here.
            return new FragmentActionmodeListBinding((FrameLayout) rootView, button1, button2,
                    cmdBarContainer, binding_empty, list, listContainer, progress,
                    progressContainer);
        }
        // If the first three children are found but the empty view is absent, id equals
        // android.R.id.empty. The message then ends with that framework resource name, and the
        // four later lookups are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
