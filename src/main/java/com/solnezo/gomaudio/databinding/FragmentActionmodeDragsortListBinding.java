/*
 * Inflates or wraps the fragment_actionmode_dragsort_list layout and exposes its FrameLayout root
 * with eight required parts. These are two buttons, the cmdBarContainer layout, the empty view
 * wrapped in its own binding, a DragSortListView, the listContainer layout, a ThemeProgressBar and
 * the progressContainer layout. bind checks them in a fixed order and throws NullPointerException
 * naming the first absent id, so every public field of a returned binding is non-null.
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
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;
import com.mobeta.android.dslv.DragSortListView;

public final class FragmentActionmodeDragsortListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button button1;

    @NonNull
    public final Button button2;

    @NonNull
    public final LinearLayout cmdBarContainer;

    /**
     * This is not a view but a nested binding, built by EmptyDefaultBinding.bind from the child
     * with the framework id empty.
     */
    @NonNull
    public final EmptyDefaultBinding empty;

    @NonNull
    public final DragSortListView list;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final ThemeProgressBar progress;

    @NonNull
    public final LinearLayout progressContainer;

    private FragmentActionmodeDragsortListBinding(@NonNull FrameLayout rootView,
            @NonNull Button button1, @NonNull Button button2,
            @NonNull LinearLayout cmdBarContainer, @NonNull EmptyDefaultBinding empty,
            @NonNull DragSortListView list, @NonNull FrameLayout listContainer,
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
    public static FragmentActionmodeDragsortListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentActionmodeDragsortListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent only lets the inflater create layout params for the root. Attaching
        // is done separately below, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_actionmode_dragsort_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentActionmodeDragsortListBinding bind(@NonNull View rootView) {
        // A missing required child breaks out to the error below with its id.
        int id;
        missingId: {
            id = R.id.button1;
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

            // The empty and list children use framework ids from android.R. If the layout gives
            // them app ids instead, bind throws on this check.
            id = android.R.id.empty;
            View empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }
            // The empty child is found as a plain View and handed to EmptyDefaultBinding.bind. Any
            // exception from that call leaves this method before the remaining checks run.
            EmptyDefaultBinding binding_empty = EmptyDefaultBinding.bind(empty);

            id = android.R.id.list;
            // The generic lookup is cast to DragSortListView on assignment, so a view of another
            // class under this id throws ClassCastException rather than taking the missing-view
            // path.
            DragSortListView list = ViewBindings.findChildViewById(rootView, id);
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

            // The root is cast to FrameLayout, and a different root class throws
            // ClassCastException here. The arguments follow the private constructor's parameter
            // order.
            return new FragmentActionmodeDragsortListBinding((FrameLayout) rootView, button1,
                    button2, cmdBarContainer, binding_empty, list, listContainer, progress,
                    progressContainer);
        }
        // Say button1 and button2 are found but cmdBarContainer is absent. Then id still equals
        // R.id.cmdBarContainer, the message ends with that id's resource name, and the five later
        // views are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
