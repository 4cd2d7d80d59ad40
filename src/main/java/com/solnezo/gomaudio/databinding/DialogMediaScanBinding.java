/*
 * Gives typed access to the nine views of the dialog_media_scan layout under a LinearLayout root.
 * They are two buttons, three LinearLayout sections (a description and two process steps), a
 * ThemeProgressBar, a plain ProgressBar and a TextView for step 2, and a divider. inflate turns
 * the layout into a view tree and hands it to bind, which resolves every child by ID in
 * declaration order and throws on the first that is missing. The private constructor only copies
 * the references, so the public fields are the sole way callers reach these views after binding.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class DialogMediaScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogMediaScanLeft;

  @NonNull
  public final Button btnDialogMediaScanRight;

  /**
   * The three LinearLayout fields are containers for sections of the dialog; this class does not
   * switch between them or change their visibility.
   */
  @NonNull
  public final LinearLayout linDialogMediaScanDescription;

  @NonNull
  public final LinearLayout linDialogMediaScanProcessStep1;

  @NonNull
  public final LinearLayout linDialogMediaScanProcessStep2;

  /**
   * There are two progress views: this one is a ThemeProgressBar bound from ID progress, while the
   * field below is a plain ProgressBar tied to step 2.
   */
  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final ProgressBar progressDialogMediaScanProcessStep2Progress;

  @NonNull
  public final TextView txtDialogMediaScanProcessStep2Progress;

  @NonNull
  public final View viewDivider;

  private DialogMediaScanBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogMediaScanLeft, @NonNull Button btnDialogMediaScanRight,
      @NonNull LinearLayout linDialogMediaScanDescription,
      @NonNull LinearLayout linDialogMediaScanProcessStep1,
      @NonNull LinearLayout linDialogMediaScanProcessStep2, @NonNull ThemeProgressBar progress,
      @NonNull ProgressBar progressDialogMediaScanProcessStep2Progress,
      @NonNull TextView txtDialogMediaScanProcessStep2Progress, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.btnDialogMediaScanLeft = btnDialogMediaScanLeft;
    this.btnDialogMediaScanRight = btnDialogMediaScanRight;
    this.linDialogMediaScanDescription = linDialogMediaScanDescription;
    this.linDialogMediaScanProcessStep1 = linDialogMediaScanProcessStep1;
    this.linDialogMediaScanProcessStep2 = linDialogMediaScanProcessStep2;
    this.progress = progress;
    this.progressDialogMediaScanProcessStep2Progress = progressDialogMediaScanProcessStep2Progress;
    this.txtDialogMediaScanProcessStep2Progress = txtDialogMediaScanProcessStep2Progress;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attach false even when attachToParent is true, then added by hand;
    // a null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_media_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaScanBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id, looks the view up and breaks on null, so id always names the failed
    // lookup when the code below the block runs.
    missingId: {
      id = R.id.btn_dialog_media_scan_left;
      Button btnDialogMediaScanLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogMediaScanLeft == null) {
        break missingId;
      }

      id = R.id.btn_dialog_media_scan_right;
      Button btnDialogMediaScanRight = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogMediaScanRight == null) {
        break missingId;
      }

      id = R.id.lin_dialog_media_scan_description;
      LinearLayout linDialogMediaScanDescription = ViewBindings.findChildViewById(rootView, id);
      if (linDialogMediaScanDescription == null) {
        break missingId;
      }

      id = R.id.lin_dialog_media_scan_process_step1;
      LinearLayout linDialogMediaScanProcessStep1 = ViewBindings.findChildViewById(rootView, id);
      if (linDialogMediaScanProcessStep1 == null) {
        break missingId;
      }

      id = R.id.lin_dialog_media_scan_process_step2;
      LinearLayout linDialogMediaScanProcessStep2 = ViewBindings.findChildViewById(rootView, id);
      if (linDialogMediaScanProcessStep2 == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic lookup is cast to the declared type on assignment, so a view under progress
      // that is not a ThemeProgressBar throws ClassCastException rather than breaking out.
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_dialog_media_scan_process_step2_progress;
      ProgressBar progressDialogMediaScanProcessStep2Progress = ViewBindings.findChildViewById(rootView, id);
      if (progressDialogMediaScanProcessStep2Progress == null) {
        break missingId;
      }

      id = R.id.txt_dialog_media_scan_process_step2_progress;
      TextView txtDialogMediaScanProcessStep2Progress = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogMediaScanProcessStep2Progress == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new DialogMediaScanBinding((LinearLayout) rootView, btnDialogMediaScanLeft,
          btnDialogMediaScanRight, linDialogMediaScanDescription, linDialogMediaScanProcessStep1,
          linDialogMediaScanProcessStep2, progress, progressDialogMediaScanProcessStep2Progress,
          txtDialogMediaScanProcessStep2Progress, viewDivider);
    }
    // Example: with the first five views present and progress absent, id is R.id.progress and the
    // message names progress, even if later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
