/*
 * Binds the sync-editor tab indicator, a LinearLayout holding a single label. It has the same
 * shape as the plain tab indicator binding except that no icon is looked up, so bind succeeds
 * whenever a tab_text view exists below a LinearLayout root.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class TabSyncEditorIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses the same id, tab_text, as the plain tab indicator, so code can read the label through
   * that name in either binding.
   */
  @NonNull
  public final TextView tabText;

  private TabSyncEditorIndicatorBinding(@NonNull LinearLayout rootView, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabSyncEditorIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSyncEditorIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches through addView, which keeps the
    // returned view equal to the layout's own root.
    View root = inflater.inflate(R.layout.tab_sync_editor_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSyncEditorIndicatorBinding bind(@NonNull View rootView) {
    // The body 'rootView' is the root view of the inflated layout file.
    int id;
    // With one lookup, the only id this can report is tab_text; a root that is not a LinearLayout
    // fails at the cast instead.
    missingId: {
      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new TabSyncEditorIndicatorBinding((LinearLayout) rootView, tabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
