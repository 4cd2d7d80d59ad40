/*
 * Wraps the fragment_completed_synclyrics_list layout in an object whose final fields hold its
 * required child views. inflate builds the view tree without attaching it and passes the root to
 * bind. bind looks each child up in a fixed order, then either constructs the binding or throws
 * naming the first missing id.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentCompletedSynclyricsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout layoutLoad;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final RelativeLayout relFragmentCompletedSynclyricsListBody;

  private FragmentCompletedSynclyricsListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView empty, @NonNull FrameLayout layoutLoad, @NonNull ListView listview,
      @NonNull ThemeProgressBar progress, @NonNull RelativeLayout relFragmentCompletedSynclyricsListBody) {
    this.rootView = rootView;
    this.empty = empty;
    this.layoutLoad = layoutLoad;
    this.listview = listview;
    this.progress = progress;
    this.relFragmentCompletedSynclyricsListBody = relFragmentCompletedSynclyricsListBody;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompletedSynclyricsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompletedSynclyricsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs, and
    // parent still shapes the layout params. With attachToParent true, parent must not be null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_completed_synclyrics_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompletedSynclyricsListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks to the throw below. id is set before each lookup, so it names the
    // first view not found, and later ids are never searched.
    missingId: {
      id = android.R.id.empty;
      // The search covers rootView's descendants. A view with this id but another class fails with
      // ClassCastException, not null.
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

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rel_fragment_completed_synclyrics_list_body;
      RelativeLayout relFragmentCompletedSynclyricsListBody = ViewBindings.findChildViewById(rootView, id);
      if (relFragmentCompletedSynclyricsListBody == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout; any other root throws ClassCastException.
      return new FragmentCompletedSynclyricsListBinding((RelativeLayout) rootView, empty, layoutLoad,
          listview, progress, relFragmentCompletedSynclyricsListBody);
    }
    // Example: with no listview child, the message ends with a name like
    // com.solnezo.gomaudio:id/listview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
