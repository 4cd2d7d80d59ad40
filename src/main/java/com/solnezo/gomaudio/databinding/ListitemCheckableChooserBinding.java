/*
 * Binds the listitem_checkable_chooser row: a text view and a ThemeRadioButton under a
 * LinearLayout root. inflate builds the row, attaches it only on request, and passes it to bind.
 * bind finds both children in order and either builds the binding or throws, naming the first
 * missing id.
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
import com.solnezo.gomaudio.view.theme.ThemeRadioButton;

public final class ListitemCheckableChooserBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView textName;

    /**
     * bind only accepts a view with id view_check that is a ThemeRadioButton; any other class
     * fails with a ClassCastException during the lookup.
     */
    @NonNull
    public final ThemeRadioButton viewCheck;

    private ListitemCheckableChooserBinding(@NonNull LinearLayout rootView,
            @NonNull TextView textName, @NonNull ThemeRadioButton viewCheck) {
        this.rootView = rootView;
        this.textName = textName;
        this.viewCheck = viewCheck;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemCheckableChooserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListitemCheckableChooserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the row is returned; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.listitem_checkable_chooser, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemCheckableChooserBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        // A break reaches the throw with id naming the lookup that failed: text_name if both are
        // missing, otherwise view_check.
        missingId: {
            id = R.id.text_name;
            TextView textName = ViewBindings.findChildViewById(rootView, id);
            if (textName == null) {
                break missingId;
            }

            id = R.id.view_check;
            ThemeRadioButton viewCheck = ViewBindings.findChildViewById(rootView, id);
            if (viewCheck == null) {
                break missingId;
            }

            return new ListitemCheckableChooserBinding((LinearLayout) rootView, textName,
                    viewCheck);
        }
        // The resource name comes in package:type/entry form, ending in the missing view's id
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
