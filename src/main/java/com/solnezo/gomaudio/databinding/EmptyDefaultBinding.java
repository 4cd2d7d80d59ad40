/*
 * Wraps the empty_default layout, whose root is a single TextView with no children to look up.
 * bind checks the root for null and casts it; the inflate overloads supply a freshly inflated
 * root.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

/**
 * EmptyDefault component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#empty_default}.
 *
 * @see R.layout#empty_default
 */
public final class EmptyDefaultBinding implements ViewBinding {
	@NonNull private final TextView rootView;

	private EmptyDefaultBinding(@NonNull TextView rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public TextView getRoot() {
		return rootView;
	}

	@NonNull
	public static EmptyDefaultBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EmptyDefaultBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		View root = inflater.inflate(R.layout.empty_default, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EmptyDefaultBinding bind(@NonNull View rootView) {
		// A null root is rejected here, since the cast below would let null through silently.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// Throws ClassCastException if the layout's top-level view is not a TextView.
		return new EmptyDefaultBinding((TextView) rootView);
	}
}
