/*
 * Binds a LinearLayout-rooted layout to a Button, an ImageView and two TextViews held in final
 * public fields. Both inflate overloads create the tree from one layout and pass its root to bind.
 * bind finds the four children in a fixed order and throws a NullPointerException naming the first
 * id it cannot find. Otherwise it builds the binding through the private constructor, the only way
 * to make an instance.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFragmentInfoUpdate;

  @NonNull
  public final ImageView imgFragmentInfoLatestVersion;

  @NonNull
  public final TextView txtFragmentInfoCurrentVersion;

  @NonNull
  public final TextView txtFragmentInfoLatestVersion;

  private FragmentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFragmentInfoUpdate, @NonNull ImageView imgFragmentInfoLatestVersion,
      @NonNull TextView txtFragmentInfoCurrentVersion,
      @NonNull TextView txtFragmentInfoLatestVersion) {
    this.rootView = rootView;
    this.btnFragmentInfoUpdate = btnFragmentInfoUpdate;
    this.imgFragmentInfoLatestVersion = imgFragmentInfoLatestVersion;
    this.txtFragmentInfoCurrentVersion = txtFragmentInfoCurrentVersion;
    this.txtFragmentInfoLatestVersion = txtFragmentInfoLatestVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is built with no parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; with attachToParent true the explicit addView below
    // does it, and throws NullPointerException if parent is null. Because the attach comes before
    // bind, a missing view still leaves the root inside parent.
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id of the view that was not found.
    int id;
    // The Button is searched first and the latest-version TextView last; if only the two TextViews
    // are missing, the block breaks at the current-version TextView and the message names that
    // one.
    missingId: {
      id = R.id.btn_fragment_info_update;
      Button btnFragmentInfoUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentInfoUpdate == null) {
        break missingId;
      }

      id = R.id.img_fragment_info_latest_version;
      ImageView imgFragmentInfoLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (imgFragmentInfoLatestVersion == null) {
        break missingId;
      }

      id = R.id.txt_fragment_info_current_version;
      TextView txtFragmentInfoCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentInfoCurrentVersion == null) {
        break missingId;
      }

      id = R.id.txt_fragment_info_latest_version;
      TextView txtFragmentInfoLatestVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentInfoLatestVersion == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups pass; a root of another type throws
      // ClassCastException here.
      return new FragmentInfoBinding((LinearLayout) rootView, btnFragmentInfoUpdate,
          imgFragmentInfoLatestVersion, txtFragmentInfoCurrentVersion,
          txtFragmentInfoLatestVersion);
    }
    // getResourceName turns the int id into a readable name for the message, such as
    // "com.solnezo.gomaudio:id/txt_fragment_info_latest_version".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
