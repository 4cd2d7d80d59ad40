/*
 * Gives typed access to a close ImageButton, a FrameLayout and a LinearLayout inside the
 * activity_add_playlist layout, whose root is a LinearLayout. Both inflate overloads end in bind,
 * which looks up each child by id in a fixed order. It builds the binding only when all three are
 * found, and otherwise throws, naming the first id that was absent.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityAddPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnActivityAddPlaylistClose;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout linActivityAddPlaylistNew;

  private ActivityAddPlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnActivityAddPlaylistClose, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout linActivityAddPlaylistNew) {
    this.rootView = rootView;
    this.btnActivityAddPlaylistClose = btnActivityAddPlaylistClose;
    this.fragmentContainer = fragmentContainer;
    this.linActivityAddPlaylistNew = linActivityAddPlaylistNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root's own layout_ attributes are ignored because nothing
    // supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, so the inflater uses the parent only for
    // layout params; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_add_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddPlaylistBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return, so reaching the code after it means a
    // lookup failed and id still holds that lookup's id.
    missingId: {
      id = R.id.btn_activity_add_playlist_close;
      ImageButton btnActivityAddPlaylistClose = ViewBindings.findChildViewById(rootView, id);
      if (btnActivityAddPlaylistClose == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.lin_activity_add_playlist_new;
      LinearLayout linActivityAddPlaylistNew = ViewBindings.findChildViewById(rootView, id);
      if (linActivityAddPlaylistNew == null) {
        break missingId;
      }

      return new ActivityAddPlaylistBinding((LinearLayout) rootView, btnActivityAddPlaylistClose,
          fragmentContainer, linActivityAddPlaylistNew);
    }
    // Example: if fragment_container is absent, the close button lookup passes, the second fails,
    // and the message carries the resource name of R.id.fragment_container; the third view is
    // never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
