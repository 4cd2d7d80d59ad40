/*
 * Binds the dialog_sns layout, exposing its LinearLayout root, three buttons, a divider view and
 * an inner LinearLayout. Inflation always goes through bind. bind checks five IDs in declaration
 * order and either returns a complete binding or throws for the first one it cannot find.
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
 * DialogSns component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#dialog_sns}.
 *
 * @see R.layout#dialog_sns
 */
public final class DialogSnsBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final Button btnDialogSnsFacebook;

	@NonNull public final Button btnDialogSnsTwitter;

	@NonNull public final Button btnDialogSnsUrlCopy;

	@NonNull public final View dividerDialogSnsUrlCopy;

	/**
	 * Resolved via R.id.lin_dialog_report_select; findChildViewById searches only this root's
	 * descendants, so the same ID name in another layout does not conflict.
	 */
	@NonNull public final LinearLayout linDialogReportSelect;

	private DialogSnsBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnDialogSnsFacebook,
      @NonNull Button btnDialogSnsTwitter,
      @NonNull Button btnDialogSnsUrlCopy,
      @NonNull View dividerDialogSnsUrlCopy,
      @NonNull LinearLayout linDialogReportSelect) {
		this.rootView = rootView;
		this.btnDialogSnsFacebook = btnDialogSnsFacebook;
		this.btnDialogSnsTwitter = btnDialogSnsTwitter;
		this.btnDialogSnsUrlCopy = btnDialogSnsUrlCopy;
		this.dividerDialogSnsUrlCopy = dividerDialogSnsUrlCopy;
		this.linDialogReportSelect = linDialogReportSelect;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogSnsBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as inflate(inflater, null, false): no parent, no layout params from a container,
		// not attached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogSnsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		// Attach is always false here because with true the inflater would return the parent, not
		// the layout's root, and bind would then cast the wrong view.
		View root = inflater.inflate(R.layout.dialog_sns, parent, false);
		if (attachToParent) {
			// A null parent with attachToParent true fails here with NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogSnsBinding bind(@NonNull View rootView) {
		int id;
		// Any null lookup breaks to the code after this block, where id holds the failed ID; e.g.
		// an absent divider leaves id equal to R.id.divider_dialog_sns_url_copy.
		missingId: {
			id = R.id.btn_dialog_sns_facebook;
			Button btnDialogSnsFacebook = ViewBindings.findChildViewById(rootView, id);
			if (btnDialogSnsFacebook == null) {
				break missingId;
			}

			id = R.id.btn_dialog_sns_twitter;
			Button btnDialogSnsTwitter = ViewBindings.findChildViewById(rootView, id);
			if (btnDialogSnsTwitter == null) {
				break missingId;
			}

			id = R.id.btn_dialog_sns_url_copy;
			Button btnDialogSnsUrlCopy = ViewBindings.findChildViewById(rootView, id);
			if (btnDialogSnsUrlCopy == null) {
				break missingId;
			}

			id = R.id.divider_dialog_sns_url_copy;
			View dividerDialogSnsUrlCopy = ViewBindings.findChildViewById(rootView, id);
			if (dividerDialogSnsUrlCopy == null) {
				break missingId;
			}

			id = R.id.lin_dialog_report_select;
			LinearLayout linDialogReportSelect = ViewBindings.findChildViewById(rootView, id);
			if (linDialogReportSelect == null) {
				break missingId;
			}

			// Casting to LinearLayout assumes the layout's root type; a different root throws
			// ClassCastException.
			return new DialogSnsBinding((LinearLayout) rootView, btnDialogSnsFacebook,
					btnDialogSnsTwitter, btnDialogSnsUrlCopy, dividerDialogSnsUrlCopy,
					linDialogReportSelect);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
