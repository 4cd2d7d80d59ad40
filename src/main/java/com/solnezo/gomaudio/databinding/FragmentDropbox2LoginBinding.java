/*
 * Wraps a layout with five required children: a Button, an ImageView, a FrameLayout, a
 * ThemeProgressBar and a TextView. inflate builds the tree detached and passes its root to bind.
 * bind looks up the five ids in a fixed order, then either builds the binding or throws naming the
 * first missing one.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentDropbox2LoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ThemeProgressBar progressBar;

  @NonNull
  public final TextView textView;

  private FragmentDropbox2LoginBinding(@NonNull FrameLayout rootView, @NonNull Button btnLogin,
      @NonNull ImageView imageView, @NonNull FrameLayout layoutProgress,
      @NonNull ThemeProgressBar progressBar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.imageView = imageView;
    this.layoutProgress = layoutProgress;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDropbox2LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDropbox2LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root for bind. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_dropbox2_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDropbox2LoginBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so the throw after this block names whichever view was
    // missing first. The remaining ids are not searched.
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view with this id but of another class raises ClassCastException, not the missing-id
      // error.
      ThemeProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Requires a FrameLayout root.
      return new FragmentDropbox2LoginBinding((FrameLayout) rootView, btnLogin, imageView, layoutProgress,
          progressBar, textView);
    }
    // Example: if btn_login is absent, the message ends with a name like
    // com.solnezo.gomaudio:id/btn_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
