/*
 * Binds the synchronized-lyrics list layout, a RelativeLayout root with seven required children,
 * among them a ListView, a themed progress bar and a text view registered under the framework's
 * empty id. Both inflate overloads funnel into bind, which resolves every child before building
 * the object. A binding that is returned therefore never carries a null field, while any missing
 * child aborts the whole call with a NullPointerException.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentEditingSynclyricsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound under the framework-defined android.R.id.empty rather than an id from the app's own R
   * class.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout layoutLoad;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout llCommandbar;

  /**
   * Typed as the app's ThemeProgressBar, so the layout must declare that class or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final RelativeLayout relFragmentEditingSynclyricsListBody;

  @NonNull
  public final TextView subtitle;

  private FragmentEditingSynclyricsListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView empty, @NonNull FrameLayout layoutLoad, @NonNull ListView listview,
      @NonNull LinearLayout llCommandbar, @NonNull ThemeProgressBar progress,
      @NonNull RelativeLayout relFragmentEditingSynclyricsListBody, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.empty = empty;
    this.layoutLoad = layoutLoad;
    this.listview = listview;
    this.llCommandbar = llCommandbar;
    this.progress = progress;
    this.relFragmentEditingSynclyricsListBody = relFragmentEditingSynclyricsListBody;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditingSynclyricsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root's layout attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditingSynclyricsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build matching layout parameters; attaching is done separately
    // so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.fragment_editing_synclyrics_list, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditingSynclyricsListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // This id comes from the framework's R class, so on failure getResourceName reports it under
      // the android package, as android:id/empty, not under the app's package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.layout_load;
      FrameLayout layoutLoad = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoad == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.ll_commandbar;
      LinearLayout llCommandbar = ViewBindings.findChildViewById(rootView, id);
      if (llCommandbar == null) {
        break missingId;
      }

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rel_fragment_editing_synclyrics_list_body;
      RelativeLayout relFragmentEditingSynclyricsListBody = ViewBindings.findChildViewById(rootView, id);
      if (relFragmentEditingSynclyricsListBody == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new FragmentEditingSynclyricsListBinding((RelativeLayout) rootView, empty, layoutLoad,
          listview, llCommandbar, progress, relFragmentEditingSynclyricsListBody, subtitle);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
