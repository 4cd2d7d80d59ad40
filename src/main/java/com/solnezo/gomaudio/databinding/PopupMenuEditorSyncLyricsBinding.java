/*
 * Binds the sync-lyrics editor popup layout to typed fields, so callers reach its three check
 * boxes, six text views and container layouts without repeated id lookups. Callers use one of the
 * static inflate methods, or call bind on a view they already hold, and both routes end in bind.
 * bind finds each child by id and passes them all to the private constructor. It stops at the
 * first id it cannot find and throws, so an instance exists only when every field is non-null. The
 * root view also fills the background field, so those two references point to the same
 * LinearLayout.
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
import com.solnezo.gomaudio.view.CustomCheckBox;

public final class PopupMenuEditorSyncLyricsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it to the same object it stores in
   * linPopupMenuEditorSyncLyricsBackground.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomCheckBox chkPopupMenu1;

  @NonNull
  public final CustomCheckBox chkPopupMenu2;

  @NonNull
  public final CustomCheckBox chkPopupMenu3;

  /**
   * Not looked up by id: bind casts the root itself into this field.
   */
  @NonNull
  public final LinearLayout linPopupMenuEditorSyncLyricsBackground;

  @NonNull
  public final LinearLayout linPopupMenuEditorSyncLyricsBody;

  @NonNull
  public final LinearLayout linPopupMenuLanguageBody;

  @NonNull
  public final TextView txtPopupMenuLanguage1;

  @NonNull
  public final TextView txtPopupMenuLanguage2;

  @NonNull
  public final TextView txtPopupMenuLanguage3;

  @NonNull
  public final TextView txtPopupMenuText1;

  @NonNull
  public final TextView txtPopupMenuText2;

  @NonNull
  public final TextView txtPopupMenuText3;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PopupMenuEditorSyncLyricsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomCheckBox chkPopupMenu1, @NonNull CustomCheckBox chkPopupMenu2,
      @NonNull CustomCheckBox chkPopupMenu3,
      @NonNull LinearLayout linPopupMenuEditorSyncLyricsBackground,
      @NonNull LinearLayout linPopupMenuEditorSyncLyricsBody,
      @NonNull LinearLayout linPopupMenuLanguageBody, @NonNull TextView txtPopupMenuLanguage1,
      @NonNull TextView txtPopupMenuLanguage2, @NonNull TextView txtPopupMenuLanguage3,
      @NonNull TextView txtPopupMenuText1, @NonNull TextView txtPopupMenuText2,
      @NonNull TextView txtPopupMenuText3) {
    this.rootView = rootView;
    this.chkPopupMenu1 = chkPopupMenu1;
    this.chkPopupMenu2 = chkPopupMenu2;
    this.chkPopupMenu3 = chkPopupMenu3;
    this.linPopupMenuEditorSyncLyricsBackground = linPopupMenuEditorSyncLyricsBackground;
    this.linPopupMenuEditorSyncLyricsBody = linPopupMenuEditorSyncLyricsBody;
    this.linPopupMenuLanguageBody = linPopupMenuLanguageBody;
    this.txtPopupMenuLanguage1 = txtPopupMenuLanguage1;
    this.txtPopupMenuLanguage2 = txtPopupMenuLanguage2;
    this.txtPopupMenuLanguage3 = txtPopupMenuLanguage3;
    this.txtPopupMenuText1 = txtPopupMenuText1;
    this.txtPopupMenuText2 = txtPopupMenuText2;
    this.txtPopupMenuText3 = txtPopupMenuText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the view is created without a parent and left
   * unattached, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static PopupMenuEditorSyncLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuEditorSyncLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while still returning the layout's own root; attaching happens separately below.
    View root = inflater.inflate(R.layout.popup_menu_editor_sync_lyrics, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets id before each lookup, so when one lookup comes back null the break leaves id holding
   * that child's id and the code after the block can name it; the lookup order therefore decides
   * which id is reported.
   */
  @NonNull
  public static PopupMenuEditorSyncLyricsBinding bind(@NonNull View rootView) {
    // The body 'rootView' is the root view of the inflated layout file.
    int id;
    missingId: {
      id = R.id.chk_popup_menu1;
      // findChildViewById searches below rootView and returns null when no view there carries the
      // id.
      CustomCheckBox chkPopupMenu1 = ViewBindings.findChildViewById(rootView, id);
      if (chkPopupMenu1 == null) {
        break missingId;
      }

      id = R.id.chk_popup_menu2;
      CustomCheckBox chkPopupMenu2 = ViewBindings.findChildViewById(rootView, id);
      if (chkPopupMenu2 == null) {
        break missingId;
      }

      id = R.id.chk_popup_menu3;
      CustomCheckBox chkPopupMenu3 = ViewBindings.findChildViewById(rootView, id);
      if (chkPopupMenu3 == null) {
        break missingId;
      }

      // A cast, not a lookup: if rootView is not a LinearLayout this throws ClassCastException
      // rather than the missing-view error.
      LinearLayout linPopupMenuEditorSyncLyricsBackground = (LinearLayout) rootView;

      id = R.id.lin_popup_menu_editor_sync_lyrics_body;
      LinearLayout linPopupMenuEditorSyncLyricsBody = ViewBindings.findChildViewById(rootView, id);
      if (linPopupMenuEditorSyncLyricsBody == null) {
        break missingId;
      }

      id = R.id.lin_popup_menu_language_body;
      LinearLayout linPopupMenuLanguageBody = ViewBindings.findChildViewById(rootView, id);
      if (linPopupMenuLanguageBody == null) {
        break missingId;
      }

      id = R.id.txt_popup_menu_language1;
      TextView txtPopupMenuLanguage1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupMenuLanguage1 == null) {
        break missingId;
      }

      id = R.id.txt_popup_menu_language2;
      TextView txtPopupMenuLanguage2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupMenuLanguage2 == null) {
        break missingId;
      }

      id = R.id.txt_popup_menu_language3;
      TextView txtPopupMenuLanguage3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupMenuLanguage3 == null) {
        break missingId;
      }

      id = R.id.txt_popup_menu_text1;
      TextView txtPopupMenuText1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupMenuText1 == null) {
        break missingId;
      }

      id = R.id.txt_popup_menu_text2;
      TextView txtPopupMenuText2 = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupMenuText2 == null) {
        break missingId;
      }

      id = R.id.txt_popup_menu_text3;
      TextView txtPopupMenuText3 = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupMenuText3 == null) {
        break missingId;
      }

      return new PopupMenuEditorSyncLyricsBinding((LinearLayout) rootView, chkPopupMenu1,
          chkPopupMenu2, chkPopupMenu3, linPopupMenuEditorSyncLyricsBackground,
          linPopupMenuEditorSyncLyricsBody, linPopupMenuLanguageBody, txtPopupMenuLanguage1,
          txtPopupMenuLanguage2, txtPopupMenuLanguage3, txtPopupMenuText1, txtPopupMenuText2,
          txtPopupMenuText3);
    }
    // Turns the numeric id into its resource name, for example
    // "com.solnezo.gomaudio:id/chk_popup_menu2", so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id always holds the id of the lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
