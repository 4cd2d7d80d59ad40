/*
 * Binds a small LinearLayout panel with three children: a logout button and two text views for
 * account name and storage usage. inflate builds the tree and passes it to bind, which finds the
 * three views in field order and constructs the object only when all are present. Otherwise bind
 * throws, naming the first id it could not find.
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

public final class FragmentCloudMenuLoginInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot, typed as LinearLayout because bind casts the root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvStorageUsage;

  private FragmentCloudMenuLoginInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLogout, @NonNull TextView tvAccountName,
      @NonNull TextView tvStorageUsage) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.tvAccountName = tvAccountName;
    this.tvStorageUsage = tvStorageUsage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudMenuLoginInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and no parent layout parameters are
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudMenuLoginInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching and lets the addView call below do it; that call
    // dereferences parent, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cloud_menu_login_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudMenuLoginInfoBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so if every view is absent the message names btn_logout.
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_storage_usage;
      TextView tvStorageUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorageUsage == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException after
      // the lookups have succeeded.
      return new FragmentCloudMenuLoginInfoBinding((LinearLayout) rootView, btnLogout,
          tvAccountName, tvStorageUsage);
    }
    // The message carries the resource name, e.g. "Missing required view with ID:
    // com.solnezo.gomaudio:id/btn_logout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
