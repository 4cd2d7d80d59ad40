/*
 * Binds the views of R.layout.activity_main_drawer to typed fields. inflate builds the view tree
 * and passes its root to bind. bind looks up two children by id and uses the root itself as the
 * DrawerLayout. It then either returns a binding holding all of them or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class ActivityMainDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final LinearLayout drawerContent;

  /**
   * This is the same object as the private root: bind assigns the cast root here instead of
   * searching for it by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout leftDrawer;

  private ActivityMainDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout drawerContent, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout leftDrawer) {
    this.rootView = rootView;
    this.drawerContent = drawerContent;
    this.drawerLayout = drawerLayout;
    this.leftDrawer = leftDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so that parent only supplies layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_main_drawer, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawer_content;
      LinearLayout drawerContent = ViewBindings.findChildViewById(rootView, id);
      if (drawerContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a DrawerLayout; this runs only after
      // drawer_content was found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.left_drawer;
      FrameLayout leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      return new ActivityMainDrawerBinding((DrawerLayout) rootView, drawerContent, drawerLayout,
          leftDrawer);
    }
    // id still holds the lookup that failed, so the message names it, e.g.
    // "com.solnezo.gomaudio:id/left_drawer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
