/*
 * Binds the layout for the dialog shown when logging in with another account: a FrameLayout root
 * with change, description and not-change text views. inflate builds the view tree and hands it to
 * bind; bind finds the three children by id and returns a binding, or throws naming the first id
 * it did not find.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtCmLoginAnotherAccountDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView avtCmLaadTvChange;

  @NonNull
  public final TextView avtCmLaadTvDescription;

  /**
   * Like avtCmLaadTvChange, a TextView, so any tap handling must be attached to it by the caller.
   */
  @NonNull
  public final TextView avtCmLaadTvNotChange;

  /**
   * Private; the only route to an instance is bind, after every child is confirmed present.
   */
  private AvtCmLoginAnotherAccountDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView avtCmLaadTvChange, @NonNull TextView avtCmLaadTvDescription,
      @NonNull TextView avtCmLaadTvNotChange) {
    this.rootView = rootView;
    this.avtCmLaadTvChange = avtCmLaadTvChange;
    this.avtCmLaadTvDescription = avtCmLaadTvDescription;
    this.avtCmLaadTvNotChange = avtCmLaadTvNotChange;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtCmLoginAnotherAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtCmLoginAnotherAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents the inflater from attaching, so the layout root comes back for bind.
    View root = inflater.inflate(R.layout.avt_cm_login_another_account_dialog, parent, false);
    // Requires a non-null parent when true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtCmLoginAnotherAccountDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A null lookup breaks out here, skipping the return; id holds the failing id for the message
    // below.
    missingId: {
      // Checked in order change, description, not-change.
      id = R.id.avtCmLaadTvChange;
      TextView avtCmLaadTvChange = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLaadTvChange == null) {
        break missingId;
      }

      id = R.id.avtCmLaadTvDescription;
      TextView avtCmLaadTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLaadTvDescription == null) {
        break missingId;
      }

      id = R.id.avtCmLaadTvNotChange;
      TextView avtCmLaadTvNotChange = ViewBindings.findChildViewById(rootView, id);
      if (avtCmLaadTvNotChange == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new AvtCmLoginAnotherAccountDialogBinding((FrameLayout) rootView, avtCmLaadTvChange,
          avtCmLaadTvDescription, avtCmLaadTvNotChange);
    }
    // Resource name of the missing id, used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
