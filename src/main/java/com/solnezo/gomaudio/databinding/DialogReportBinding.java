/*
 * Binds the dialog_report layout: a LinearLayout root holding four buttons, an editor area with a
 * text field and label, a selection container and a divider view. Both inflate overloads create
 * the tree from that layout and hand it to bind, which resolves nine child views in a fixed order.
 * The binding is built only once all nine are found. The first absent ID stops the search and is
 * reported by its resource name in a NullPointerException, so callers never see a partly filled
 * binding.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

/**
 * DialogReport component.
 *
 * <p>This class provides access to the views defined in
 * {@link R.layout#dialog_report}.
 *
 * @see R.layout#dialog_report
 */
public final class DialogReportBinding implements ViewBinding {
	/**
	 * Returned by getRoot; the same object bind received, cast to LinearLayout.
	 */
	@NonNull private final LinearLayout rootView;

	@NonNull public final Button btnDialogReportLeft;

	@NonNull public final Button btnDialogReportMemo1;

	@NonNull public final Button btnDialogReportMemo2;

	@NonNull public final Button btnDialogReportRight;

	@NonNull public final EditText edtDialogReportEditor;

	@NonNull public final LinearLayout linDialogReportEditor;

	@NonNull public final LinearLayout linDialogReportSelect;

	@NonNull public final TextView txtDialogReportEditor;

	@NonNull public final View viewDivider;

	private DialogReportBinding(
      @NonNull LinearLayout rootView,
      @NonNull Button btnDialogReportLeft,
      @NonNull Button btnDialogReportMemo1,
      @NonNull Button btnDialogReportMemo2,
      @NonNull Button btnDialogReportRight,
      @NonNull EditText edtDialogReportEditor,
      @NonNull LinearLayout linDialogReportEditor,
      @NonNull LinearLayout linDialogReportSelect,
      @NonNull TextView txtDialogReportEditor,
      @NonNull View viewDivider) {
		this.rootView = rootView;
		this.btnDialogReportLeft = btnDialogReportLeft;
		this.btnDialogReportMemo1 = btnDialogReportMemo1;
		this.btnDialogReportMemo2 = btnDialogReportMemo2;
		this.btnDialogReportRight = btnDialogReportRight;
		this.edtDialogReportEditor = edtDialogReportEditor;
		this.linDialogReportEditor = linDialogReportEditor;
		this.linDialogReportSelect = linDialogReportSelect;
		this.txtDialogReportEditor = txtDialogReportEditor;
		this.viewDivider = viewDivider;
	}

	@Override
	@NonNull
	public LinearLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
		// Without a parent the root is inflated with no container layout params and returned
		// detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogReportBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
		// The parent is passed only so the inflater can create matching layout params; attachment
		// is left to the flag check below.
		View root = inflater.inflate(R.layout.dialog_report, parent, false);
		if (attachToParent) {
			// Requires a non-null parent when attachToParent is true; otherwise this throws
			// NullPointerException.
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogReportBinding bind(@NonNull View rootView) {
		int id;
		// Each lookup sets id before searching, so a break leaves id naming the view that was not
		// found; with eight views present but view_divider absent, the message names
		// R.id.view_divider.
		missingId: {
			id = R.id.btn_dialog_report_left;
			Button btnDialogReportLeft = ViewBindings.findChildViewById(rootView, id);
			if (btnDialogReportLeft == null) {
				break missingId;
			}

			id = R.id.btn_dialog_report_memo1;
			Button btnDialogReportMemo1 = ViewBindings.findChildViewById(rootView, id);
			if (btnDialogReportMemo1 == null) {
				break missingId;
			}

			id = R.id.btn_dialog_report_memo2;
			Button btnDialogReportMemo2 = ViewBindings.findChildViewById(rootView, id);
			if (btnDialogReportMemo2 == null) {
				break missingId;
			}

			id = R.id.btn_dialog_report_right;
			Button btnDialogReportRight = ViewBindings.findChildViewById(rootView, id);
			if (btnDialogReportRight == null) {
				break missingId;
			}

			id = R.id.edt_dialog_report_editor;
			EditText edtDialogReportEditor = ViewBindings.findChildViewById(rootView, id);
			if (edtDialogReportEditor == null) {
				break missingId;
			}

			id = R.id.lin_dialog_report_editor;
			LinearLayout linDialogReportEditor = ViewBindings.findChildViewById(rootView, id);
			if (linDialogReportEditor == null) {
				break missingId;
			}

			id = R.id.lin_dialog_report_select;
			LinearLayout linDialogReportSelect = ViewBindings.findChildViewById(rootView, id);
			if (linDialogReportSelect == null) {
				break missingId;
			}

			id = R.id.txt_dialog_report_editor;
			TextView txtDialogReportEditor = ViewBindings.findChildViewById(rootView, id);
			if (txtDialogReportEditor == null) {
				break missingId;
			}

			id = R.id.view_divider;
			View viewDivider = ViewBindings.findChildViewById(rootView, id);
			if (viewDivider == null) {
				break missingId;
			}

			// Reached only after all nine lookups succeed; the cast fails with ClassCastException
			// if the layout's root is not a LinearLayout.
			return new DialogReportBinding((LinearLayout) rootView, btnDialogReportLeft,
					btnDialogReportMemo1, btnDialogReportMemo2, btnDialogReportRight,
					edtDialogReportEditor, linDialogReportEditor, linDialogReportSelect,
					txtDialogReportEditor, viewDivider);
		}
		// getResourceName gives the full package:type/entry name for the ID, used here only to
		// build the error message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
