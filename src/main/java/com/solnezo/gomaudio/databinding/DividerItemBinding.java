/*
 * Wraps the divider_item layout's root as an untyped View. There are no child views to resolve, so
 * bind only checks for null before constructing the binding.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.solnezo.gomaudio.R;

/**
 * DividerItem component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#divider_item}.
 *
 * @see R.layout#divider_item
 */
public final class DividerItemBinding implements ViewBinding {
	/**
	 * Kept as View, so no cast is needed and any root type is accepted.
	 */
	@NonNull private final View rootView;

	private DividerItemBinding(@NonNull View rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static DividerItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DividerItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		// Inflated unattached so root is the layout's own top view; if attachToParent is set it is
		// added to parent next, which then must not be null.
		View root = inflater.inflate(R.layout.divider_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DividerItemBinding bind(@NonNull View rootView) {
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new DividerItemBinding(rootView);
	}
}
