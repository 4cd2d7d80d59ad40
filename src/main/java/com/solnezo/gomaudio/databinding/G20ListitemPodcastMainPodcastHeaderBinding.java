/*
 * Binds the g20_listitem_podcast_main_podcast_header layout, whose root must be a LinearLayout, to
 * three typed fields: an image button, a ViewPager and a PageIndicatorView. Both inflate overloads
 * inflate the layout and then call bind, which checks the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.solnezo.gomaudio.R;
import com.rd.PageIndicatorView;

public final class G20ListitemPodcastMainPodcastHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnPopularList;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Typed as PageIndicatorView, so the view with id viewPagerIndicator must be that widget; this
   * class only exposes it and does not connect it to viewPager.
   */
  @NonNull
  public final PageIndicatorView viewPagerIndicator;

  private G20ListitemPodcastMainPodcastHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnPopularList, @NonNull ViewPager viewPager,
      @NonNull PageIndicatorView viewPagerIndicator) {
    this.rootView = rootView;
    this.btnPopularList = btnPopularList;
    this.viewPager = viewPager;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20ListitemPodcastMainPodcastHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20ListitemPodcastMainPodcastHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it on the next lines, and
    // only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.g20_listitem_podcast_main_podcast_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20ListitemPodcastMainPodcastHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_popular_list;
      ImageButton btnPopularList = ViewBindings.findChildViewById(rootView, id);
      if (btnPopularList == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerIndicator;
      PageIndicatorView viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast means this layout's top element
      // must be a LinearLayout.
      return new G20ListitemPodcastMainPodcastHeaderBinding((LinearLayout) rootView, btnPopularList,
          viewPager, viewPagerIndicator);
    }
    // id still holds the value from the lookup that broke out, so the message names exactly the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
