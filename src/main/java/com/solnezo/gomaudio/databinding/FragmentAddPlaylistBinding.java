/*
 * Wraps the views of the add-playlist layout in typed fields: inflate builds the view tree and
 * bind looks up the list, the progress bar and the progress container beneath the root. The
 * private constructor stores the three views only after all of them are found, so a layout lacking
 * any one makes bind throw instead of returning a partly filled object.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentAddPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  @NonNull
  public final ThemeProgressBar progress;

  @NonNull
  public final LinearLayout progressContainer;

  /**
   * Reached only from bind, after every lookup returned non-null, which is what keeps the NonNull
   * fields true.
   */
  private FragmentAddPlaylistBinding(@NonNull LinearLayout rootView, @NonNull ListView list,
      @NonNull ThemeProgressBar progress, @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.list = list;
    this.progress = progress;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so a given parent only supplies layout parameters; addView
    // below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_add_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddPlaylistBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // A platform id rather than one from the app's R, so a missing list is reported under the
      // android package, as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progress;
      ThemeProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      return new FragmentAddPlaylistBinding((LinearLayout) rootView, list, progress,
          progressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
