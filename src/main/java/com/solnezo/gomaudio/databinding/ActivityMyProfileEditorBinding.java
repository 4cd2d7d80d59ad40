/*
 * Collects the GAdView, progress LinearLayout and WebView of R.layout.activity_my_profile_editor
 * into final fields. inflate inflates the layout and hands the root to bind. bind looks up the
 * three ids in order and either builds the binding or throws for the first one it cannot find.
 * getRoot returns the RelativeLayout at the top of the tree.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ads.GAdView;

public final class ActivityMyProfileEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as GAdView, so the view with id ad_banner must be an instance of it;
   * findChildViewById returns its generic type unchecked, and a view of another class fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final GAdView adBanner;

  @NonNull
  public final LinearLayout linActivityMyProfileEditorProgress;

  @NonNull
  public final WebView webviewActivityMyProfileEditor;

  private ActivityMyProfileEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull GAdView adBanner, @NonNull LinearLayout linActivityMyProfileEditorProgress,
      @NonNull WebView webviewActivityMyProfileEditor) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.linActivityMyProfileEditorProgress = linActivityMyProfileEditorProgress;
    this.webviewActivityMyProfileEditor = webviewActivityMyProfileEditor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyProfileEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root stands alone until the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyProfileEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_profile_editor, parent, false);
    // addView runs before bind, so the view stays attached to parent even if bind then throws;
    // parent must not be null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyProfileEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ad_banner;
      GAdView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.lin_activity_my_profile_editor_progress;
      LinearLayout linActivityMyProfileEditorProgress = ViewBindings.findChildViewById(rootView, id);
      if (linActivityMyProfileEditorProgress == null) {
        break missingId;
      }

      id = R.id.webview_activity_my_profile_editor;
      WebView webviewActivityMyProfileEditor = ViewBindings.findChildViewById(rootView, id);
      if (webviewActivityMyProfileEditor == null) {
        break missingId;
      }

      return new ActivityMyProfileEditorBinding((RelativeLayout) rootView, adBanner,
          linActivityMyProfileEditorProgress, webviewActivityMyProfileEditor);
    }
    // id is the first lookup that returned null, e.g. "com.solnezo.gomaudio:id/ad_banner" if the
    // banner is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
