/*
 * Binds the avtcb_ly_account_join_complete_fragment layout to an object holding its root
 * RelativeLayout, three Buttons and one TextView. inflate builds the tree, optionally adds it to a
 * parent, then calls bind, which resolves the four ids in order and fails on the first absent one.
 * The object keeps references only, so it shares the lifetime of the view tree it was bound to.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

/**
 * Binding for avtcb_ly_account_join_complete_fragment, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyAccountJoinCompleteFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button avtCpAjcfButtonClipboard;

  @NonNull
  public final Button avtCpAjcfButtonComplete;

  @NonNull
  public final Button avtCpAjcfButtonEmail;

  @NonNull
  public final TextView avtCpAjcfTvRecoveryCode;

  private AvtcbLyAccountJoinCompleteFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull Button avtCpAjcfButtonClipboard, @NonNull Button avtCpAjcfButtonComplete,
      @NonNull Button avtCpAjcfButtonEmail, @NonNull TextView avtCpAjcfTvRecoveryCode) {
    this.rootView = rootView;
    this.avtCpAjcfButtonClipboard = avtCpAjcfButtonClipboard;
    this.avtCpAjcfButtonComplete = avtCpAjcfButtonComplete;
    this.avtCpAjcfButtonEmail = avtCpAjcfButtonEmail;
    this.avtCpAjcfTvRecoveryCode = avtCpAjcfTvRecoveryCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyAccountJoinCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false. The flag must stay false whenever the parent
    // is null, or addView would be called on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyAccountJoinCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.avtcb_ly_account_join_complete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyAccountJoinCompleteFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The block label and the local String declared after it share the name missingId. Labels live
    // in their own namespace, so the two never clash.
    missingId: {
      id = R.id.avt_cp_ajcf_button_clipboard;
      Button avtCpAjcfButtonClipboard = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjcfButtonClipboard == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajcf_button_complete;
      Button avtCpAjcfButtonComplete = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjcfButtonComplete == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajcf_button_email;
      Button avtCpAjcfButtonEmail = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjcfButtonEmail == null) {
        break missingId;
      }

      id = R.id.avt_cp_ajcf_tv_recovery_code;
      TextView avtCpAjcfTvRecoveryCode = ViewBindings.findChildViewById(rootView, id);
      if (avtCpAjcfTvRecoveryCode == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null, so every @NonNull field really is
      // non-null once constructed.
      return new AvtcbLyAccountJoinCompleteFragmentBinding((RelativeLayout) rootView,
          avtCpAjcfButtonClipboard, avtCpAjcfButtonComplete, avtCpAjcfButtonEmail,
          avtCpAjcfTvRecoveryCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
