/*
 * Wraps the divider_dotted_item layout, whose only exposed view is its root, held as a plain View.
 * The inflate overloads create that view, and bind wraps it without any child lookups.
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
 * DividerDottedItem component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#divider_dotted_item}.
 *
 * @see R.layout#divider_dotted_item
 */
public final class DividerDottedItemBinding implements ViewBinding {
	@NonNull private final View rootView;

	private DividerDottedItemBinding(@NonNull View rootView) {
		this.rootView = rootView;
	}

	@Override
	@NonNull
	public View getRoot() {
		return rootView;
	}

	@NonNull
	public static DividerDottedItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DividerDottedItemBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		View root = inflater.inflate(R.layout.divider_dotted_item, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DividerDottedItemBinding bind(@NonNull View rootView) {
		// The @NonNull annotation is not enforced at run time, so this check fails fast with the
		// message rootView instead of producing a binding whose getRoot returns null.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}

		return new DividerDottedItemBinding(rootView);
	}
}
