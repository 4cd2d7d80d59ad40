/*
 * Wraps the fragment_drawer layout and exposes eight children found by id, plus the root itself,
 * as typed final fields. inflate builds the tree detached and passes its root to bind. bind
 * searches the ids in a fixed order, then either builds the binding or throws naming the first id
 * not found. viewFragmentDrawerRoot is not searched for: it is the root view cast to LinearLayout,
 * so it and getRoot() return the same object.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CircularImageView;

public final class FragmentDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFragmentDrawerSettings;

  @NonNull
  public final ExpandableListView exlistFragmentDrawer;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumart;

  @NonNull
  public final CircularImageView imgAlbumartLayoutAlbumartLandscape;

  @NonNull
  public final LinearLayout linFragmentDrawerSearch;

  @NonNull
  public final TextView txtFragmentDrawerProfile;

  @NonNull
  public final TextView txtFragmentDrawerProfileLandscape;

  @NonNull
  public final LinearLayout viewFragmentDrawerProfileBody;

  /**
   * Same object as rootView. bind sets it from the root rather than from a lookup.
   */
  @NonNull
  public final LinearLayout viewFragmentDrawerRoot;

  private FragmentDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFragmentDrawerSettings,
      @NonNull ExpandableListView exlistFragmentDrawer,
      @NonNull CircularImageView imgAlbumartLayoutAlbumart,
      @NonNull CircularImageView imgAlbumartLayoutAlbumartLandscape,
      @NonNull LinearLayout linFragmentDrawerSearch, @NonNull TextView txtFragmentDrawerProfile,
      @NonNull TextView txtFragmentDrawerProfileLandscape,
      @NonNull LinearLayout viewFragmentDrawerProfileBody, @NonNull LinearLayout viewFragmentDrawerRoot) {
    this.rootView = rootView;
    this.btnFragmentDrawerSettings = btnFragmentDrawerSettings;
    this.exlistFragmentDrawer = exlistFragmentDrawer;
    this.imgAlbumartLayoutAlbumart = imgAlbumartLayoutAlbumart;
    this.imgAlbumartLayoutAlbumartLandscape = imgAlbumartLayoutAlbumartLandscape;
    this.linFragmentDrawerSearch = linFragmentDrawerSearch;
    this.txtFragmentDrawerProfile = txtFragmentDrawerProfile;
    this.txtFragmentDrawerProfileLandscape = txtFragmentDrawerProfileLandscape;
    this.viewFragmentDrawerProfileBody = viewFragmentDrawerProfileBody;
    this.viewFragmentDrawerRoot = viewFragmentDrawerRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout's own top view for bind, and parent just shapes
    // the layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below. id still holds the id that failed, so later ids
    // are not searched.
    missingId: {
      id = R.id.btn_fragment_drawer_settings;
      ImageButton btnFragmentDrawerSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnFragmentDrawerSettings == null) {
        break missingId;
      }

      id = R.id.exlist_fragment_drawer;
      ExpandableListView exlistFragmentDrawer = ViewBindings.findChildViewById(rootView, id);
      if (exlistFragmentDrawer == null) {
        break missingId;
      }

      // Both CircularImageView lookups cast their result. A view with the id but another class
      // raises ClassCastException rather than a missing-id error.
      id = R.id.img_albumart_layout_albumart;
      CircularImageView imgAlbumartLayoutAlbumart = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumart == null) {
        break missingId;
      }

      id = R.id.img_albumart_layout_albumart_landscape;
      CircularImageView imgAlbumartLayoutAlbumartLandscape = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbumartLayoutAlbumartLandscape == null) {
        break missingId;
      }

      id = R.id.lin_fragment_drawer_search;
      LinearLayout linFragmentDrawerSearch = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentDrawerSearch == null) {
        break missingId;
      }

      // This id and txt_fragment_drawer_profile_landscape are both required. Any version of this
      // layout that lacks either one makes bind throw.
      id = R.id.txt_fragment_drawer_profile;
      TextView txtFragmentDrawerProfile = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentDrawerProfile == null) {
        break missingId;
      }

      id = R.id.txt_fragment_drawer_profile_landscape;
      TextView txtFragmentDrawerProfileLandscape = ViewBindings.findChildViewById(rootView, id);
      if (txtFragmentDrawerProfileLandscape == null) {
        break missingId;
      }

      id = R.id.view_fragment_drawer_profile_body;
      LinearLayout viewFragmentDrawerProfileBody = ViewBindings.findChildViewById(rootView, id);
      if (viewFragmentDrawerProfileBody == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, since findChildViewById skips rootView itself.
      // The cast needs a LinearLayout root.
      LinearLayout viewRoot = (LinearLayout) rootView;

      // rootView and viewRoot are the same reference, passed to two parameters.
      return new FragmentDrawerBinding((LinearLayout) rootView, btnFragmentDrawerSettings,
          exlistFragmentDrawer, imgAlbumartLayoutAlbumart, imgAlbumartLayoutAlbumartLandscape,
          linFragmentDrawerSearch, txtFragmentDrawerProfile, txtFragmentDrawerProfileLandscape,
          viewFragmentDrawerProfileBody, viewRoot);
    }
    // Example: without btn_fragment_drawer_settings, the message ends with a name like
    // com.solnezo.gomaudio:id/btn_fragment_drawer_settings, and nothing later is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
