/*
 * Binds the register fragment layout to its RelativeLayout root and five child views: two buttons,
 * a close image, a close text and a recovery text. inflate creates the tree and hands its root to
 * bind, which finds each view by id in the order the fields are declared. The first null stops the
 * search and throws with that id's name, so an instance exists only when all five views are
 * present. Instances hold references only and share no state.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_register_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountRegisterFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpArfButtonJoin;

  @NonNull
  public final Button avtCpArfButtonRecovery;

  /**
   * The close image and the close text are bound as separate required views, and either one
   * missing makes bind throw.
   */
  @NonNull
  public final ImageView avtCpArfIvActionClose;

  @NonNull
  public final TextView avtCpArfTvActionClose;

  @NonNull
  public final TextView avtCpArfTvRecovery;

  /**
   * Called only from bind, and only after every argument was found non-null.
   */
  private AvtcbLyAccountRegisterFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpArfButtonJoin, @NonNull Button avtCpArfButtonRecovery,
      @NonNull ImageView avtCpArfIvActionClose, @NonNull TextView avtCpArfTvActionClose,
      @NonNull TextView avtCpArfTvRecovery) {
    this.rootView = rootView;
    this.avtCpArfButtonJoin = avtCpArfButtonJoin;
    this.avtCpArfButtonRecovery = avtCpArfButtonRecovery;
    this.avtCpArfIvActionClose = avtCpArfIvActionClose;
    this.avtCpArfTvActionClose = avtCpArfTvActionClose;
    this.avtCpArfTvRecovery = avtCpArfTvRecovery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountRegisterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is passed to bind. A true
    // attachToParent relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.avtcb_ly_account_register_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountRegisterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only the recovery text is missing, the first four lookups succeed, id ends at
    // R.id.avt_cp_arf_tv_recovery, and the throw names that id.
    missingId: {
      id = R.id.avt_cp_arf_button_join;
      Button avtCpArfButtonJoin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArfButtonJoin == null) {
        break missingId;
      }

      id = R.id.avt_cp_arf_button_recovery;
      Button avtCpArfButtonRecovery = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArfButtonRecovery == null) {
        break missingId;
      }

      id = R.id.avt_cp_arf_iv_action_close;
      ImageView avtCpArfIvActionClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArfIvActionClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_arf_tv_action_close;
      TextView avtCpArfTvActionClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArfTvActionClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_arf_tv_recovery;
      TextView avtCpArfTvRecovery = ViewBindings.findChildViewById(rootView, id);
      if (avtCpArfTvRecovery == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a root that is not a RelativeLayout throws
      // ClassCastException only once every child has been found.
      return new AvtcbLyAccountRegisterFragmentBinding((RelativeLayout) rootView,
          avtCpArfButtonJoin, avtCpArfButtonRecovery, avtCpArfIvActionClose, avtCpArfTvActionClose,
          avtCpArfTvRecovery);
    }
    // Builds the message from the id left by the failed lookup, giving its resource name rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
