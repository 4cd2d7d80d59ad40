/*
 * Resolves seven required views of R.layout.activity_playlist_detail beneath a LinearLayout root,
 * among them a DraggablePanel and three separately named FrameLayouts. inflate creates the tree
 * and defers to bind. bind searches each id in turn and abandons the labeled block on the first
 * null, turning that id into the exception message. A full set yields a binding whose fields are
 * all non-null.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.pedrovgs.DraggablePanel;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;

public final class ActivityPlaylistDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionBarView;

  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final FrameLayout contentFrame2;

  /**
   * Its class comes from the com.github.pedrovgs package; the view with id draggable_panel must be
   * of that type for the assignment in bind to succeed.
   */
  @NonNull
  public final DraggablePanel draggablePanel;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout frmContainer;

  @NonNull
  public final LinearLayout linActivityPlaylistDetailAddSong;

  /**
   * fragmentContainer and frmContainer are adjacent FrameLayout parameters, so swapping them in a
   * call would still type-check; the argument order in bind must match this list.
   */
  private ActivityPlaylistDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionBarView, @NonNull GAdView adBanner,
      @NonNull FrameLayout contentFrame2, @NonNull DraggablePanel draggablePanel,
      @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout frmContainer,
      @NonNull LinearLayout linActivityPlaylistDetailAddSong) {
    this.rootView = rootView;
    this.actionBarView = actionBarView;
    this.adBanner = adBanner;
    this.contentFrame2 = contentFrame2;
    this.draggablePanel = draggablePanel;
    this.fragmentContainer = fragmentContainer;
    this.frmContainer = frmContainer;
    this.linActivityPlaylistDetailAddSong = linActivityPlaylistDetailAddSong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_playlist_detail, parent, false);
    // addView happens before bind, so if bind throws, the root remains attached to parent; parent
    // must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistDetailBinding bind(@NonNull View rootView) {
    int id;
    // Trace: a layout that has every view except frm_container passes the first five checks, fails
    // the sixth and leaves id at R.id.frm_container for the message.
    missingId: {
      id = R.id.actionBarView;
      LinearLayout actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }

      id = R.id.ad_banner;
      GAdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.content_frame2;
      FrameLayout contentFrame2 = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame2 == null) {
        break missingId;
      }

      id = R.id.draggable_panel;
      DraggablePanel draggablePanel = ViewBindings.findChildViewById(rootView, id);
      if (draggablePanel == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.frm_container;
      FrameLayout frmContainer = ViewBindings.findChildViewById(rootView, id);
      if (frmContainer == null) {
        break missingId;
      }

      id = R.id.lin_activity_playlist_detail_add_song;
      LinearLayout linActivityPlaylistDetailAddSong = ViewBindings.findChildViewById(rootView, id);
      if (linActivityPlaylistDetailAddSong == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every lookup has succeeded.
      return new ActivityPlaylistDetailBinding((LinearLayout) rootView, actionBarView, adBanner,
          contentFrame2, draggablePanel, fragmentContainer, frmContainer,
          linActivityPlaylistDetailAddSong);
    }
    // id names the first absent view, e.g. "com.solnezo.gomaudio:id/draggable_panel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
