/*
 * Binds the dialog_sync_lyrics layout: two buttons, a CustomCheckBox with its label and container,
 * two message text views and a divider under a LinearLayout root. Callers inflate through either
 * overload, which always ends in bind. bind finds the eight children one by one and returns a
 * binding only when every one is present; otherwise it throws naming the first ID it cannot find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

/**
 * DialogSyncLyrics component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#dialog_sync_lyrics}.
 *
 * @see R.layout#dialog_sync_lyrics
 */
public final class DialogSyncLyricsBinding implements ViewBinding {
	@NonNull private final LinearLayout rootView;

	@NonNull public final Button btnLeft;

	@NonNull public final Button btnRight;

	/**
	 * Typed as CustomCheckBox, so the view at R.id.checkbox must be that class or a subclass, or
	 * the assignment in bind fails with ClassCastException.
	 */
	@NonNull public final CustomCheckBox checkbox;

	@NonNull public final LinearLayout linChkContent;

	@NonNull public final TextView message;

	@NonNull public final TextView messageSecond;

	@NonNull public final TextView textCheckBox;

	@NonNull public final View viewDivider;

	private DialogSyncLyricsBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnLeft,
      @NonNull Button btnRight,
      @NonNull CustomCheckBox checkbox,
      @NonNull LinearLayout linChkContent,
      @NonNull TextView message,
      @NonNull TextView messageSecond,
      @NonNull TextView textCheckBox,
      @NonNull View viewDivider) {
		this.rootView = rootView;
		this.btnLeft = btnLeft;
		this.btnRight = btnRight;
		this.checkbox = checkbox;
		this.linChkContent = linChkContent;
		this.message = message;
		this.messageSecond = messageSecond;
		this.textCheckBox = textCheckBox;
		this.viewDivider = viewDivider;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogSyncLyricsBinding inflate(@NonNull LayoutInflater inflater) {
		// Convenience overload: inflates detached, with no parent.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogSyncLyricsBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		// Always inflates unattached so the returned view is the layout root; with attach set to
		// true the inflater would hand back the parent instead.
		View root = inflater.inflate(R.layout.dialog_sync_lyrics, parent, false);
		if (attachToParent) {
			// Explicit attach; parent must be non-null when the flag is set.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogSyncLyricsBinding bind(@NonNull View rootView) {
		int id;
		// Lookups run in declaration order and stop at the first null, so if both message and
		// message_second were absent only R.id.message would be reported.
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

			id = R.id.checkbox;
			CustomCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
			if (checkbox == null) {
				break missingId;
			}

			id = R.id.lin_chk_content;
			LinearLayout linChkContent = ViewBindings.findChildViewById(rootView, id);
			if (linChkContent == null) {
				break missingId;
			}

			id = R.id.message;
			TextView message = ViewBindings.findChildViewById(rootView, id);
			if (message == null) {
				break missingId;
			}

			id = R.id.message_second;
			TextView messageSecond = ViewBindings.findChildViewById(rootView, id);
			if (messageSecond == null) {
				break missingId;
			}

			id = R.id.text_check_box;
			TextView textCheckBox = ViewBindings.findChildViewById(rootView, id);
			if (textCheckBox == null) {
				break missingId;
			}

			id = R.id.view_divider;
			View viewDivider = ViewBindings.findChildViewById(rootView, id);
			if (viewDivider == null) {
				break missingId;
			}

			// Built only after all eight checks pass; the root cast requires the layout's
			// top-level view to be a LinearLayout.
			return new DialogSyncLyricsBinding((LinearLayout) rootView, btnLeft, btnRight, checkbox,
					linChkContent, message, messageSecond, textCheckBox, viewDivider);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
