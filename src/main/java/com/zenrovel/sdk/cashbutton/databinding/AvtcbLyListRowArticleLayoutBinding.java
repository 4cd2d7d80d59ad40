/*
 * Wraps an avtcb_ly_list_row_article_layout tree whose root is a NativeArticleView, and exposes
 * the included row through its own binding rather than as bare views. bind finds the included row
 * by its include id, passes that view to AvtcbLyComponentFeedRowBinding.bind and stores the
 * result. A missing include makes bind throw with that id's resource name.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView;

/**
 * Binding for avtcb_ly_list_row_article_layout, holding the views its callers read. The root is the
 * rewards feed's article view; the row's views come from the included
 * avtcb_ly_component_feed_row.
 */
public final class AvtcbLyListRowArticleLayoutBinding implements ViewBinding {
  @NonNull
  private final NativeArticleView rootView;

  /**
   * This is the child binding for the included row; callers reach the row's views through it, not
   * through fields on this class.
   */
  @NonNull
  public final AvtcbLyComponentFeedRowBinding avtcbLyComponentFeedRow;

  private AvtcbLyListRowArticleLayoutBinding(@NonNull NativeArticleView rootView,
      @NonNull AvtcbLyComponentFeedRowBinding avtcbLyComponentFeedRow) {
    this.rootView = rootView;
    this.avtcbLyComponentFeedRow = avtcbLyComponentFeedRow;
  }

  @Override
  @NonNull
  public NativeArticleView getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowArticleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowArticleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and not attached here, so the value returned is
    // always the article view itself.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_article_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowArticleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avtcb_ly_component_feed_row;
      View avtcbLyComponentFeedRow = ViewBindings.findChildViewById(rootView, id);
      if (avtcbLyComponentFeedRow == null) {
        break missingId;
      }
      // Any view missing inside the included row is reported by the nested bind, with its own
      // exception, before this holder is created.
      AvtcbLyComponentFeedRowBinding binding_avtcbLyComponentFeedRow = AvtcbLyComponentFeedRowBinding.bind(avtcbLyComponentFeedRow);

      // The cast throws ClassCastException if the view given to bind is not a NativeArticleView.
      return new AvtcbLyListRowArticleLayoutBinding((NativeArticleView) rootView,
          binding_avtcbLyComponentFeedRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
