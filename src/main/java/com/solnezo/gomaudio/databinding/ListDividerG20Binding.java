/*
 * Holds the root of the list_divider_g20 layout; this binding exposes no child views, so binding
 * only stores that root. Both inflate overloads end in bind, which rejects null and keeps the view
 * that getRoot returns.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

public final class ListDividerG20Binding implements ViewBinding {
    private final View rootView;

    private ListDividerG20Binding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ListDividerG20Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListDividerG20Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the call returns the new layout rather than the parent, and a
        // non-null parent still supplies its layout parameters; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_divider_g20, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListDividerG20Binding bind(@NonNull View rootView) {
        // @NonNull is not checked at run time, so a null root is rejected here with an exception
        // named after the argument.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ListDividerG20Binding(rootView);
    }
}
