/*
 * Binds the fragment_podcast_search layout, a LinearLayout root with seven required children: a
 * search button, a ClearDrawableEditText, a logo image, an empty-state LinearLayout, two ListViews
 * and a ThemeProgressBar. inflate creates the tree detached, adds it to the parent only when
 * asked, and hands it to bind. bind resolves each id in declaration order. The first id not found
 * stops binding with a NullPointerException carrying its resource name; otherwise the private
 * constructor stores every view in a final field.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.ClearDrawableEditText;
import com.solnezo.gomaudio.view.theme.ThemeProgressBar;

public final class FragmentPodcastSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnSearch;

  @NonNull
  public final ClearDrawableEditText edtSearch;

  @NonNull
  public final ImageView imgSearchLogo;

  @NonNull
  public final LinearLayout linSearchEmpty;

  /**
   * The two ListViews are told apart only by their ids, so swapping the ids in the layout would
   * swap these fields without any error.
   */
  @NonNull
  public final ListView listSearch;

  @NonNull
  public final ListView listSearchRecommend;

  @NonNull
  public final ThemeProgressBar proSearch;

  /**
   * Only bind calls this constructor, after every lookup has returned a non-null view.
   */
  private FragmentPodcastSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnSearch, @NonNull ClearDrawableEditText edtSearch,
      @NonNull ImageView imgSearchLogo, @NonNull LinearLayout linSearchEmpty,
      @NonNull ListView listSearch, @NonNull ListView listSearchRecommend,
      @NonNull ThemeProgressBar proSearch) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.edtSearch = edtSearch;
    this.imgSearchLogo = imgSearchLogo;
    this.linSearchEmpty = linSearchEmpty;
    this.listSearch = listSearch;
    this.listSearchRecommend = listSearchRecommend;
    this.proSearch = proSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root, and a given parent still lends
    // layout params. attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_podcast_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastSearchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_search;
      ImageButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.edt_search;
      // findChildViewById is generic and takes its type from the assignment, so a view with this
      // id but of another class fails with ClassCastException rather than returning null.
      ClearDrawableEditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_search_logo;
      ImageView imgSearchLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchLogo == null) {
        break missingId;
      }

      id = R.id.lin_search_empty;
      LinearLayout linSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linSearchEmpty == null) {
        break missingId;
      }

      id = R.id.list_search;
      ListView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.list_search_recommend;
      ListView listSearchRecommend = ViewBindings.findChildViewById(rootView, id);
      if (listSearchRecommend == null) {
        break missingId;
      }

      id = R.id.pro_search;
      ThemeProgressBar proSearch = ViewBindings.findChildViewById(rootView, id);
      if (proSearch == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; binding any other root type throws
      // ClassCastException.
      return new FragmentPodcastSearchBinding((LinearLayout) rootView, btnSearch, edtSearch,
          imgSearchLogo, linSearchEmpty, listSearch, listSearchRecommend, proSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
