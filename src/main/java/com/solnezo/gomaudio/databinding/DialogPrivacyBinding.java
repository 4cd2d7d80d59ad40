/*
 * Gives typed access to the root and two buttons of the dialog_privacy layout. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by ID and
 * throws naming the first one it cannot find, so a returned binding has no null fields.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/**
 * DialogPrivacy component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#dialog_privacy}.
 *
 * @see R.layout#dialog_privacy
 */
public final class DialogPrivacyBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final Button btnLeft;

	@NonNull public final Button btnRight;

	private DialogPrivacyBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnLeft,
      @NonNull Button btnRight) {
		this.rootView = rootView;
		this.btnLeft = btnLeft;
		this.btnRight = btnRight;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogPrivacyBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		// Giving the parent while not attaching lets the parent supply layout params. Attachment
		// happens only below, and then parent must be non-null or addView throws.
		View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogPrivacyBinding bind(@NonNull View rootView) {
		int id;
		// A failed lookup breaks out with id still set to the ID that failed, e.g. R.id.btn_right
		// when only the right button is absent, and that name goes into the exception.
		missingId: {
			id = R.id.btn_left;
			Button btnLeft = ViewBindings.findChildViewById(rootView, id);
			if (btnLeft == null) {
				break missingId;
			}

			id = R.id.btn_right;
			Button btnRight = ViewBindings.findChildViewById(rootView, id);
			if (btnRight == null) {
				break missingId;
			}

			return new DialogPrivacyBinding((LinearLayout) rootView, btnLeft, btnRight);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
