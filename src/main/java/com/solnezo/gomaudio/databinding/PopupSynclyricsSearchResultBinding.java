/*
 * Wraps the sync-lyrics search-result popup layout, exposing its close button, result list and
 * result text view as fields. Both inflate overloads create the layout and hand its root to bind,
 * which can also be called on a view inflated elsewhere. bind casts the root into the background
 * field first, then looks up the three children by id and throws on the first one that is missing.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class PopupSynclyricsSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind fills it from the root rather than by id.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final Button btnPopupSynclyricsSearchResultClose;

  @NonNull
  public final ListView listPopupSynclyricsSearchResult;

  @NonNull
  public final TextView txtPopupSynclyricsSearchResultResult;

  private PopupSynclyricsSearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background,
      @NonNull Button btnPopupSynclyricsSearchResultClose,
      @NonNull ListView listPopupSynclyricsSearchResult,
      @NonNull TextView txtPopupSynclyricsSearchResultResult) {
    this.rootView = rootView;
    this.background = background;
    this.btnPopupSynclyricsSearchResultClose = btnPopupSynclyricsSearchResultClose;
    this.listPopupSynclyricsSearchResult = listPopupSynclyricsSearchResult;
    this.txtPopupSynclyricsSearchResultResult = txtPopupSynclyricsSearchResultResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSynclyricsSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSynclyricsSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here; any attachment happens through addView on the
    // next lines, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.popup_synclyrics_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSynclyricsSearchResultBinding bind(@NonNull View rootView) {
    // The body 'rootView' is the root view of the inflated layout file.
    int id;
    // The lookup order decides which id is reported: if the close button is present but the list
    // is missing, id is list_popup_synclyrics_search_result when the break runs, and that name
    // goes into the message.
    missingId: {
      // Throws ClassCastException before any lookup if the root is not a LinearLayout.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.btn_popup_synclyrics_search_result_close;
      Button btnPopupSynclyricsSearchResultClose = ViewBindings.findChildViewById(rootView, id);
      if (btnPopupSynclyricsSearchResultClose == null) {
        break missingId;
      }

      id = R.id.list_popup_synclyrics_search_result;
      ListView listPopupSynclyricsSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (listPopupSynclyricsSearchResult == null) {
        break missingId;
      }

      id = R.id.txt_popup_synclyrics_search_result_result;
      TextView txtPopupSynclyricsSearchResultResult = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupSynclyricsSearchResultResult == null) {
        break missingId;
      }

      return new PopupSynclyricsSearchResultBinding((LinearLayout) rootView, background,
          btnPopupSynclyricsSearchResultClose, listPopupSynclyricsSearchResult,
          txtPopupSynclyricsSearchResultResult);
    }
    // getResourceName turns the id left by the failed lookup into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
