/*
 * Binds the fragment_my_profile layout, a FrameLayout root that holds a SwipeRefreshLayout and a
 * LinearLayout under a progress id. inflate creates the tree and hands it to bind. bind finds the
 * swipe layout first and the LinearLayout second, returning a binding when both exist and throwing
 * with the first missing id otherwise.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class FragmentMyProfileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as SwipeRefreshLayout, so the view under R.id.lin_fragment_my_profile must be one, or
   * the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout linFragmentMyProfile;

  @NonNull
  public final LinearLayout linFragmentMyProfileProgress;

  private FragmentMyProfileBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRefreshLayout linFragmentMyProfile,
      @NonNull LinearLayout linFragmentMyProfileProgress) {
    this.rootView = rootView;
    this.linFragmentMyProfile = linFragmentMyProfile;
    this.linFragmentMyProfileProgress = linFragmentMyProfileProgress;
  }

  /**
   * Returns the FrameLayout root, narrowing the View return type of ViewBinding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.lin_fragment_my_profile;
      SwipeRefreshLayout linFragmentMyProfile = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentMyProfile == null) {
        break missingId;
      }

      id = R.id.lin_fragment_my_profile_progress;
      LinearLayout linFragmentMyProfileProgress = ViewBindings.findChildViewById(rootView, id);
      if (linFragmentMyProfileProgress == null) {
        break missingId;
      }

      // Example: a tree with the swipe layout but no progress layout leaves id at
      // lin_fragment_my_profile_progress and throws; when both are present, the root must also be
      // a FrameLayout for this cast to succeed.
      return new FragmentMyProfileBinding((FrameLayout) rootView, linFragmentMyProfile,
          linFragmentMyProfileProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
