/*
 * Binds the cloud-main layout: a scrolling root with five LinearLayout rows and five TextViews,
 * which pair up by a shared id suffix. inflate creates the tree and delegates to bind. bind
 * resolves the ten ids one at a time, rows first and then texts, and builds the object only after
 * all ten are present. No state is kept beyond the final fields, so the binding can be used as
 * soon as inflate or bind returns.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentCloudMainBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot as a ScrollView, the type that bind casts the inspected
   * root to.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each lin field pairs by suffix with a txt field below; nothing but the name ties them, and
   * bind checks each one independently.
   */
  @NonNull
  public final LinearLayout linCloudDropbox;

  @NonNull
  public final LinearLayout linCloudFtp;

  @NonNull
  public final LinearLayout linCloudGoogledrive;

  @NonNull
  public final LinearLayout linCloudOnedrive;

  @NonNull
  public final LinearLayout linCloudWebdav;

  @NonNull
  public final TextView txtCloudDropbox;

  @NonNull
  public final TextView txtCloudFtp;

  @NonNull
  public final TextView txtCloudGoogledrive;

  @NonNull
  public final TextView txtCloudOnedrive;

  @NonNull
  public final TextView txtCloudWebdav;

  /**
   * Private, so the only way in is bind, which calls it after all ten lookups returned non-null
   * views.
   */
  private FragmentCloudMainBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout linCloudDropbox, @NonNull LinearLayout linCloudFtp,
      @NonNull LinearLayout linCloudGoogledrive, @NonNull LinearLayout linCloudOnedrive,
      @NonNull LinearLayout linCloudWebdav, @NonNull TextView txtCloudDropbox,
      @NonNull TextView txtCloudFtp, @NonNull TextView txtCloudGoogledrive,
      @NonNull TextView txtCloudOnedrive, @NonNull TextView txtCloudWebdav) {
    this.rootView = rootView;
    this.linCloudDropbox = linCloudDropbox;
    this.linCloudFtp = linCloudFtp;
    this.linCloudGoogledrive = linCloudGoogledrive;
    this.linCloudOnedrive = linCloudOnedrive;
    this.linCloudWebdav = linCloudWebdav;
    this.txtCloudDropbox = txtCloudDropbox;
    this.txtCloudFtp = txtCloudFtp;
    this.txtCloudGoogledrive = txtCloudGoogledrive;
    this.txtCloudOnedrive = txtCloudOnedrive;
    this.txtCloudWebdav = txtCloudWebdav;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent contributes only layout parameters; the explicit
    // addView below handles attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cloud_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudMainBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first one that fails: with lin_cloud_ftp and
      // txt_cloud_webdav both absent, id still holds lin_cloud_ftp at the break, and only that
      // name is reported.
      id = R.id.lin_cloud_dropbox;
      LinearLayout linCloudDropbox = ViewBindings.findChildViewById(rootView, id);
      if (linCloudDropbox == null) {
        break missingId;
      }

      id = R.id.lin_cloud_ftp;
      LinearLayout linCloudFtp = ViewBindings.findChildViewById(rootView, id);
      if (linCloudFtp == null) {
        break missingId;
      }

      id = R.id.lin_cloud_googledrive;
      LinearLayout linCloudGoogledrive = ViewBindings.findChildViewById(rootView, id);
      if (linCloudGoogledrive == null) {
        break missingId;
      }

      id = R.id.lin_cloud_onedrive;
      LinearLayout linCloudOnedrive = ViewBindings.findChildViewById(rootView, id);
      if (linCloudOnedrive == null) {
        break missingId;
      }

      id = R.id.lin_cloud_webdav;
      LinearLayout linCloudWebdav = ViewBindings.findChildViewById(rootView, id);
      if (linCloudWebdav == null) {
        break missingId;
      }

      // The text views are checked only after all five rows were found, so a missing text is never
      // reported while a row is also missing.
      id = R.id.txt_cloud_dropbox;
      TextView txtCloudDropbox = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudDropbox == null) {
        break missingId;
      }

      id = R.id.txt_cloud_ftp;
      TextView txtCloudFtp = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudFtp == null) {
        break missingId;
      }

      id = R.id.txt_cloud_googledrive;
      TextView txtCloudGoogledrive = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudGoogledrive == null) {
        break missingId;
      }

      id = R.id.txt_cloud_onedrive;
      TextView txtCloudOnedrive = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudOnedrive == null) {
        break missingId;
      }

      id = R.id.txt_cloud_webdav;
      TextView txtCloudWebdav = ViewBindings.findChildViewById(rootView, id);
      if (txtCloudWebdav == null) {
        break missingId;
      }

      return new FragmentCloudMainBinding((ScrollView) rootView, linCloudDropbox, linCloudFtp,
          linCloudGoogledrive, linCloudOnedrive, linCloudWebdav, txtCloudDropbox, txtCloudFtp,
          txtCloudGoogledrive, txtCloudOnedrive, txtCloudWebdav);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
