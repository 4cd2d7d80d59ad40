/*
 * Binds the activity_edit_sync_lyrics layout, whose root is a RelativeLayout, to typed references
 * for six required descendants. The inflate overloads produce the root and delegate to bind. bind
 * looks each view up by id in a fixed order and either passes them all to the private constructor
 * or throws NullPointerException naming the first id it could not find. The ImageButton fields and
 * the SyncLyricsEditorNavi field are exposed as found; this class attaches no listeners and
 * changes no view state.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.view.SyncLyricsEditorNavi;

public final class ActivityEditSyncLyricsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionBarSyncLyricsEditor;

  @NonNull
  public final ImageButton btnSyncLyricsEditorHome;

  @NonNull
  public final ImageButton btnSyncLyricsEditorSave;

  @NonNull
  public final ImageButton btnSyncLyricsEditorType;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Its declared type is the app's own SyncLyricsEditorNavi, so a view with this id in the layout
   * must be of that class for the lookup result to be assigned here.
   */
  @NonNull
  public final SyncLyricsEditorNavi tabSyncLyricsEditor;

  private ActivityEditSyncLyricsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBarSyncLyricsEditor,
      @NonNull ImageButton btnSyncLyricsEditorHome, @NonNull ImageButton btnSyncLyricsEditorSave,
      @NonNull ImageButton btnSyncLyricsEditorType, @NonNull FrameLayout contentFrame,
      @NonNull SyncLyricsEditorNavi tabSyncLyricsEditor) {
    this.rootView = rootView;
    this.actionBarSyncLyricsEditor = actionBarSyncLyricsEditor;
    this.btnSyncLyricsEditorHome = btnSyncLyricsEditorHome;
    this.btnSyncLyricsEditorSave = btnSyncLyricsEditorSave;
    this.btnSyncLyricsEditorType = btnSyncLyricsEditorType;
    this.contentFrame = contentFrame;
    this.tabSyncLyricsEditor = tabSyncLyricsEditor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditSyncLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; addView does that afterwards so bind receives the layout root. A
   * true attachToParent with a null parent reaches addView on null.
   */
  @NonNull
  public static ActivityEditSyncLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_sync_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if btn_sync_lyrics_editor_type is missing, the action bar, home and save lookups
   * succeed, id stays at that constant, and content_frame and the tab are never searched.
   */
  @NonNull
  public static ActivityEditSyncLyricsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_bar_sync_lyrics_editor;
      LinearLayout actionBarSyncLyricsEditor = ViewBindings.findChildViewById(rootView, id);
      if (actionBarSyncLyricsEditor == null) {
        break missingId;
      }

      id = R.id.btn_sync_lyrics_editor_home;
      ImageButton btnSyncLyricsEditorHome = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncLyricsEditorHome == null) {
        break missingId;
      }

      id = R.id.btn_sync_lyrics_editor_save;
      ImageButton btnSyncLyricsEditorSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncLyricsEditorSave == null) {
        break missingId;
      }

      id = R.id.btn_sync_lyrics_editor_type;
      ImageButton btnSyncLyricsEditorType = ViewBindings.findChildViewById(rootView, id);
      if (btnSyncLyricsEditorType == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.tab_sync_lyrics_editor;
      SyncLyricsEditorNavi tabSyncLyricsEditor = ViewBindings.findChildViewById(rootView, id);
      if (tabSyncLyricsEditor == null) {
        break missingId;
      }

      // Reached only after all six views were found; the RelativeLayout cast fails with
      // ClassCastException if the tree's root is another layout class.
      return new ActivityEditSyncLyricsBinding((RelativeLayout) rootView,
          actionBarSyncLyricsEditor, btnSyncLyricsEditorHome, btnSyncLyricsEditorSave,
          btnSyncLyricsEditorType, contentFrame, tabSyncLyricsEditor);
    }
    // Converts the numeric id to its package:type/entry name so the exception message is readable;
    // this throws Resources.NotFoundException if the id is unknown to these Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
