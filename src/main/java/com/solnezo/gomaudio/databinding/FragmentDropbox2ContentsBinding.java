/*
 * Wraps a layout with one required FrameLayout child. inflate builds the tree detached and passes
 * the root to bind, which either finds that child or throws with its resource name.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentDropbox2ContentsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frmFragmentDropbox2Contents;

  private FragmentDropbox2ContentsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frmFragmentDropbox2Contents) {
    this.rootView = rootView;
    this.frmFragmentDropbox2Contents = frmFragmentDropbox2Contents;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDropbox2ContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDropbox2ContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attach to false keeps the returned view as the layout root for bind. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_dropbox2_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDropbox2ContentsBinding bind(@NonNull View rootView) {
    int id;
    // When the child is absent, the single lookup breaks to the throw. The search skips the root
    // itself, so a root carrying this id does not count.
    missingId: {
      id = R.id.frm_fragment_dropbox2_contents;
      FrameLayout frmFragmentDropbox2Contents = ViewBindings.findChildViewById(rootView, id);
      if (frmFragmentDropbox2Contents == null) {
        break missingId;
      }

      // The root must also be a FrameLayout for this cast.
      return new FragmentDropbox2ContentsBinding((FrameLayout) rootView, frmFragmentDropbox2Contents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
