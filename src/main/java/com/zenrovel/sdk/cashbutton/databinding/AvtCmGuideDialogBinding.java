/*
 * Binds the guide dialog layout: a RelativeLayout root with a next button, an indicator
 * LinearLayout and a ViewPager2 for the pages. inflate builds the view tree and passes it to bind;
 * bind looks up the three children in order and either returns a binding or throws naming the
 * first id not found.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtCmGuideDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCmGdBtNext;

  @NonNull
  public final LinearLayout avtCmGdIndicator;

  /**
   * A ViewPager2, so pages come from an adapter that the caller sets on it.
   */
  @NonNull
  public final ViewPager2 avtCmGdVpContent;

  /**
   * Private; bind is the sole creator and guarantees non-null fields.
   */
  private AvtCmGuideDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button avtCmGdBtNext,
      @NonNull LinearLayout avtCmGdIndicator, @NonNull ViewPager2 avtCmGdVpContent) {
    this.rootView = rootView;
    this.avtCmGdBtNext = avtCmGdBtNext;
    this.avtCmGdIndicator = avtCmGdIndicator;
    this.avtCmGdVpContent = avtCmGdVpContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is the layout root.
    View root = inflater.inflate(R.layout.avt_cm_guide_dialog, parent, false);
    // Caller must supply a parent when this is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmGuideDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Leaving this block early on a null lookup skips the return; id retains the id that failed.
    missingId: {
      // Order is button, indicator, pager; the first missing one is the one reported.
      id = R.id.avtCmGdBtNext;
      Button avtCmGdBtNext = ViewBindings.findChildViewById(rootView, id);
      if (avtCmGdBtNext == null) {
        break missingId;
      }

      id = R.id.avtCmGdIndicator;
      LinearLayout avtCmGdIndicator = ViewBindings.findChildViewById(rootView, id);
      if (avtCmGdIndicator == null) {
        break missingId;
      }

      id = R.id.avtCmGdVpContent;
      ViewPager2 avtCmGdVpContent = ViewBindings.findChildViewById(rootView, id);
      if (avtCmGdVpContent == null) {
        break missingId;
      }

      // Only reached with all three views present.
      return new AvtCmGuideDialogBinding((RelativeLayout) rootView, avtCmGdBtNext,
          avtCmGdIndicator, avtCmGdVpContent);
    }
    // Builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
