/*
 * Wraps the root LinearLayout of the empty_my_gompod_library layout. Either inflate overload
 * produces the view and passes it to bind. bind only rejects null and casts, since the layout
 * exposes no child views by ID.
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

/**
 * EmptyMyGompodLibrary component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#empty_my_gompod_library}.
 *
 * @see R.layout#empty_my_gompod_library
 */
public final class EmptyMyGompodLibraryBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	private EmptyMyGompodLibraryBinding(@NonNull LinearLayout rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static EmptyMyGompodLibraryBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static EmptyMyGompodLibraryBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		View root = inflater.inflate(R.layout.empty_my_gompod_library, parent, false);
		if (attachToParent) {
			// Runs only when attachToParent is true, and then parent must be non-null or addView
			// throws NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static EmptyMyGompodLibraryBinding bind(@NonNull View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		// A root of any type other than LinearLayout throws ClassCastException here.
		return new EmptyMyGompodLibraryBinding((LinearLayout) rootView);
	}
}
