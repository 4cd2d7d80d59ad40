/*
 * Binds the activity_add_song layout to final fields that callers read directly: a LinearLayout
 * root holding a close ImageButton, a CustomCheckBox, an EditText, a FrameLayout and a TextView.
 * Inflation funnels into bind, which searches for the five children in a fixed order. It either
 * builds the binding with all of them or throws for the first one not found.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class ActivityAddSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnActivityAddSongClose;

  @NonNull
  public final CustomCheckBox chkSelected;

  @NonNull
  public final EditText edtAddSong;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView txtActivityAddSongTitle;

  private ActivityAddSongBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnActivityAddSongClose, @NonNull CustomCheckBox chkSelected,
      @NonNull EditText edtAddSong, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView txtActivityAddSongTitle) {
    this.rootView = rootView;
    this.btnActivityAddSongClose = btnActivityAddSongClose;
    this.chkSelected = chkSelected;
    this.edtAddSong = edtAddSong;
    this.fragmentContainer = fragmentContainer;
    this.txtActivityAddSongTitle = txtActivityAddSongTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddSongBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params from that
    // parent; the addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_add_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddSongBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The five lookups run in field order and none is retried, so once an earlier view is missing
    // no later view is checked.
    missingId: {
      id = R.id.btn_activity_add_song_close;
      ImageButton btnActivityAddSongClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAddSongClose == null) {
        break missingId;
      }

      id = R.id.chkSelected;
      CustomCheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.edt_add_song;
      EditText edtAddSong = ViewBindings.findChildViewById(rootView, id);
      if (edtAddSong == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.txt_activity_add_song_title;
      TextView txtActivityAddSongTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtActivityAddSongTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type that still holds
      // all five children throws ClassCastException here.
      return new ActivityAddSongBinding((LinearLayout) rootView, btnActivityAddSongClose, chkSelected,
          edtAddSong, fragmentContainer, txtActivityAddSongTitle);
    }
    // getResourceName turns the numeric id into a package:type/name string; for example, when the
    // EditText is absent it names edt_add_song.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
