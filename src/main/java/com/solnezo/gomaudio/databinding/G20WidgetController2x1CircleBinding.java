/*
 * Binds the g20_widget_controller_2x1_circle layout to one object. Its FrameLayout root holds
 * twenty-one children, each exposed as a final public field: eleven ImageButtons, three
 * ImageViews, one LinearLayout and six TextViews. Both inflate overloads end in bind, which finds
 * every child in declaration order and builds the instance only when all are present. The first
 * absent id ends the lookup and is reported in a NullPointerException naming that resource. No
 * binding is ever built with some children and not others, so callers can use any field without a
 * null check. Because the fields are final, a binding keeps the same view objects for its whole
 * life; rebinding means calling bind again.
 */
package com.solnezo.gomaudio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnezo.gomaudio.R;

public final class G20WidgetController2x1CircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The nine btn fields and the two quickplay album-art fields are all ImageButtons, so each can
   * take click listeners and images alike.
   */
  @NonNull
  public final ImageButton btnWidget20FontSize;

  @NonNull
  public final ImageButton btnWidget20Heart;

  @NonNull
  public final ImageButton btnWidget20Next;

  @NonNull
  public final ImageButton btnWidget20PlayPause;

  @NonNull
  public final ImageButton btnWidget20Prev;

  @NonNull
  public final ImageButton btnWidget20QuickplayNext;

  @NonNull
  public final ImageButton btnWidget20Repeat;

  @NonNull
  public final ImageButton btnWidget20Setting;

  @NonNull
  public final ImageButton btnWidget20Shuffle;

  @NonNull
  public final ImageView imgWidget20Albumart;

  @NonNull
  public final ImageView imgWidget20AlbumartDim;

  /**
   * Despite the img prefix this field and the next are typed ImageButton; the layout must declare
   * these ids with ImageButton or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final ImageButton imgWidget20AlbumartQuickplay1;

  @NonNull
  public final ImageButton imgWidget20AlbumartQuickplay2;

  @NonNull
  public final ImageView imgWidget20Frame;

  @NonNull
  public final LinearLayout linWidget20QuickplayBodyItem2;

  /**
   * The only field whose name uses text rather than txt; it is still a plain TextView found under
   * R.id.text_widget20_title.
   */
  @NonNull
  public final TextView textWidget20Title;

  @NonNull
  public final TextView txtWidget20QuickplayTitle1;

  @NonNull
  public final TextView txtWidget20QuickplayTitle2;

  @NonNull
  public final TextView txtWidget20Synclyrics1;

  @NonNull
  public final TextView txtWidget20Synclyrics2;

  @NonNull
  public final TextView txtWidget20Synclyrics3;

  /**
   * Private, so instances come only from bind, which passes the checked root and all twenty-one
   * children in field order.
   */
  private G20WidgetController2x1CircleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnWidget20FontSize, @NonNull ImageButton btnWidget20Heart,
      @NonNull ImageButton btnWidget20Next, @NonNull ImageButton btnWidget20PlayPause,
      @NonNull ImageButton btnWidget20Prev, @NonNull ImageButton btnWidget20QuickplayNext,
      @NonNull ImageButton btnWidget20Repeat, @NonNull ImageButton btnWidget20Setting,
      @NonNull ImageButton btnWidget20Shuffle, @NonNull ImageView imgWidget20Albumart,
      @NonNull ImageView imgWidget20AlbumartDim,
      @NonNull ImageButton imgWidget20AlbumartQuickplay1,
      @NonNull ImageButton imgWidget20AlbumartQuickplay2, @NonNull ImageView imgWidget20Frame,
      @NonNull LinearLayout linWidget20QuickplayBodyItem2, @NonNull TextView textWidget20Title,
      @NonNull TextView txtWidget20QuickplayTitle1, @NonNull TextView txtWidget20QuickplayTitle2,
      @NonNull TextView txtWidget20Synclyrics1, @NonNull TextView txtWidget20Synclyrics2,
      @NonNull TextView txtWidget20Synclyrics3) {
    this.rootView = rootView;
    this.btnWidget20FontSize = btnWidget20FontSize;
    this.btnWidget20Heart = btnWidget20Heart;
    this.btnWidget20Next = btnWidget20Next;
    this.btnWidget20PlayPause = btnWidget20PlayPause;
    this.btnWidget20Prev = btnWidget20Prev;
    this.btnWidget20QuickplayNext = btnWidget20QuickplayNext;
    this.btnWidget20Repeat = btnWidget20Repeat;
    this.btnWidget20Setting = btnWidget20Setting;
    this.btnWidget20Shuffle = btnWidget20Shuffle;
    this.imgWidget20Albumart = imgWidget20Albumart;
    this.imgWidget20AlbumartDim = imgWidget20AlbumartDim;
    this.imgWidget20AlbumartQuickplay1 = imgWidget20AlbumartQuickplay1;
    this.imgWidget20AlbumartQuickplay2 = imgWidget20AlbumartQuickplay2;
    this.imgWidget20Frame = imgWidget20Frame;
    this.linWidget20QuickplayBodyItem2 = linWidget20QuickplayBodyItem2;
    this.textWidget20Title = textWidget20Title;
    this.txtWidget20QuickplayTitle1 = txtWidget20QuickplayTitle1;
    this.txtWidget20QuickplayTitle2 = txtWidget20QuickplayTitle2;
    this.txtWidget20Synclyrics1 = txtWidget20Synclyrics1;
    this.txtWidget20Synclyrics2 = txtWidget20Synclyrics2;
    this.txtWidget20Synclyrics3 = txtWidget20Synclyrics3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static G20WidgetController2x1CircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller gets a detached root and must add
    // it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static G20WidgetController2x1CircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from it,
    // while the addView below does the attaching, so the root is added at most once.
    View root = inflater.inflate(R.layout.g20_widget_controller_2x1_circle, parent, false);
    // With attachToParent true, parent must be non-null; otherwise addView is called on null and
    // throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static G20WidgetController2x1CircleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Twenty-one lookups run in this order and stop at the first null, so only one missing id is
    // ever reported; if both btn_widget20_repeat and txt_widget20_synclyrics3 are absent, id still
    // holds btn_widget20_repeat at the break and the later check never runs.
    missingId: {
      id = R.id.btn_widget20_font_size;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with the right id but the wrong class throws ClassCastException instead of breaking
      // out.
      ImageButton btnWidget20FontSize = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20FontSize == null) {
        break missingId;
      }

      id = R.id.btn_widget20_heart;
      ImageButton btnWidget20Heart = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20Heart == null) {
        break missingId;
      }

      id = R.id.btn_widget20_next;
      ImageButton btnWidget20Next = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20Next == null) {
        break missingId;
      }

      id = R.id.btn_widget20_playPause;
      ImageButton btnWidget20PlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20PlayPause == null) {
        break missingId;
      }

      id = R.id.btn_widget20_prev;
      ImageButton btnWidget20Prev = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20Prev == null) {
        break missingId;
      }

      id = R.id.btn_widget20_quickplay_next;
      ImageButton btnWidget20QuickplayNext = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20QuickplayNext == null) {
        break missingId;
      }

      id = R.id.btn_widget20_repeat;
      ImageButton btnWidget20Repeat = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20Repeat == null) {
        break missingId;
      }

      id = R.id.btn_widget20_setting;
      ImageButton btnWidget20Setting = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20Setting == null) {
        break missingId;
      }

      id = R.id.btn_widget20_shuffle;
      ImageButton btnWidget20Shuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnWidget20Shuffle == null) {
        break missingId;
      }

      id = R.id.img_widget20_albumart;
      ImageView imgWidget20Albumart = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget20Albumart == null) {
        break missingId;
      }

      id = R.id.img_widget20_albumart_dim;
      ImageView imgWidget20AlbumartDim = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget20AlbumartDim == null) {
        break missingId;
      }

      id = R.id.img_widget20_albumart_quickplay1;
      // The view under this id must be an ImageButton; a plain ImageView here makes the
      // assignment's cast throw ClassCastException.
      ImageButton imgWidget20AlbumartQuickplay1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget20AlbumartQuickplay1 == null) {
        break missingId;
      }

      id = R.id.img_widget20_albumart_quickplay2;
      ImageButton imgWidget20AlbumartQuickplay2 = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget20AlbumartQuickplay2 == null) {
        break missingId;
      }

      id = R.id.img_widget20_frame;
      ImageView imgWidget20Frame = ViewBindings.findChildViewById(rootView, id);
      if (imgWidget20Frame == null) {
        break missingId;
      }

      id = R.id.lin_widget20_quickplay_body_item2;
      // The one LinearLayout among the children; its lookup follows the same stop-at-first-missing
      // rule as the others.
      LinearLayout linWidget20QuickplayBodyItem2 = ViewBindings.findChildViewById(rootView, id);
      if (linWidget20QuickplayBodyItem2 == null) {
        break missingId;
      }

      id = R.id.text_widget20_title;
      TextView textWidget20Title = ViewBindings.findChildViewById(rootView, id);
      if (textWidget20Title == null) {
        break missingId;
      }

      id = R.id.txt_widget20_quickplay_title1;
      TextView txtWidget20QuickplayTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWidget20QuickplayTitle1 == null) {
        break missingId;
      }

      id = R.id.txt_widget20_quickplay_title2;
      TextView txtWidget20QuickplayTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtWidget20QuickplayTitle2 == null) {
        break missingId;
      }

      id = R.id.txt_widget20_synclyrics1;
      TextView txtWidget20Synclyrics1 = ViewBindings.findChildViewById(rootView, id);
      if (txtWidget20Synclyrics1 == null) {
        break missingId;
      }

      id = R.id.txt_widget20_synclyrics2;
      TextView txtWidget20Synclyrics2 = ViewBindings.findChildViewById(rootView, id);
      if (txtWidget20Synclyrics2 == null) {
        break missingId;
      }

      id = R.id.txt_widget20_synclyrics3;
      TextView txtWidget20Synclyrics3 = ViewBindings.findChildViewById(rootView, id);
      if (txtWidget20Synclyrics3 == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups found a view; the root cast still throws
      // ClassCastException if bind was given something other than a FrameLayout.
      return new G20WidgetController2x1CircleBinding((FrameLayout) rootView, btnWidget20FontSize,
          btnWidget20Heart, btnWidget20Next, btnWidget20PlayPause, btnWidget20Prev,
          btnWidget20QuickplayNext, btnWidget20Repeat, btnWidget20Setting, btnWidget20Shuffle,
          imgWidget20Albumart, imgWidget20AlbumartDim, imgWidget20AlbumartQuickplay1,
          imgWidget20AlbumartQuickplay2, imgWidget20Frame, linWidget20QuickplayBodyItem2,
          textWidget20Title, txtWidget20QuickplayTitle1, txtWidget20QuickplayTitle2,
          txtWidget20Synclyrics1, txtWidget20Synclyrics2, txtWidget20Synclyrics3);
    }
    // getResourceName gives the failing id in package:type/entry form, for example
    // com.solnezo.gomaudio:id/btn_widget20_heart, which is appended to the fixed prefix in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
