/*
 * Gives typed access to the fourteen required views of the avtcb_ly_roulette_view_activity layout.
 * They are the roulette images and pin, the play and result containers with their texts, the
 * ticket count texts, the winner RecyclerView with its companion text, a header and a banner.
 * inflate builds the tree and calls bind, which resolves every view by ID in a fixed order and
 * constructs the binding only when all fourteen are present. Any absent view stops binding with a
 * NullPointerException that names it, so a returned binding never holds a null field.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView;
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView;

/**
 * Binding for avtcb_ly_roulette_view_activity, holding the views its callers read.
 * Every view must exist in the layout.
 */
public final class AvtcbLyRouletteViewActivityBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to RelativeLayout; getRoot returns this exact object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under the avt_cp_fmf ID that the roulette list binding also uses. The search is
   * limited to this root, so the two bindings resolve different views.
   */
  @NonNull
  public final LinearBannerView avtCpFmfLinearBannerView;

  @NonNull
  public final HeaderBaseView avtCpRvaHeader;

  @NonNull
  public final ImageView avtCpRvaIvRoulette;

  @NonNull
  public final ImageView avtCpRvaIvRouletteBackground;

  @NonNull
  public final ImageView avtCpRvaIvRouletteBackgroundPin;

  @NonNull
  public final TextView avtCpRvaIvRouletteResultText;

  @NonNull
  public final LinearLayout avtCpRvaLyRoulettePlay;

  @NonNull
  public final LinearLayout avtCpRvaLyRouletteResultContainer;

  @NonNull
  public final RecyclerView avtCpRvaRcvWinnerList;

  @NonNull
  public final TextView avtCpRvaTvCashTicketCount;

  @NonNull
  public final TextView avtCpRvaTvCashTicketNeedCount;

  @NonNull
  public final TextView avtCpRvaTvRoulettePlay;

  @NonNull
  public final TextView avtCpRvaTvRouletteResultClose;

  @NonNull
  public final TextView avtCpRvaTvWinnerListNull;

  /**
   * Private, so bindings come only from bind, which has already checked that every argument is
   * non-null.
   */
  private AvtcbLyRouletteViewActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearBannerView avtCpFmfLinearBannerView, @NonNull HeaderBaseView avtCpRvaHeader,
      @NonNull ImageView avtCpRvaIvRoulette, @NonNull ImageView avtCpRvaIvRouletteBackground,
      @NonNull ImageView avtCpRvaIvRouletteBackgroundPin,
      @NonNull TextView avtCpRvaIvRouletteResultText, @NonNull LinearLayout avtCpRvaLyRoulettePlay,
      @NonNull LinearLayout avtCpRvaLyRouletteResultContainer,
      @NonNull RecyclerView avtCpRvaRcvWinnerList, @NonNull TextView avtCpRvaTvCashTicketCount,
      @NonNull TextView avtCpRvaTvCashTicketNeedCount, @NonNull TextView avtCpRvaTvRoulettePlay,
      @NonNull TextView avtCpRvaTvRouletteResultClose, @NonNull TextView avtCpRvaTvWinnerListNull) {
    this.rootView = rootView;
    this.avtCpFmfLinearBannerView = avtCpFmfLinearBannerView;
    this.avtCpRvaHeader = avtCpRvaHeader;
    this.avtCpRvaIvRoulette = avtCpRvaIvRoulette;
    this.avtCpRvaIvRouletteBackground = avtCpRvaIvRouletteBackground;
    this.avtCpRvaIvRouletteBackgroundPin = avtCpRvaIvRouletteBackgroundPin;
    this.avtCpRvaIvRouletteResultText = avtCpRvaIvRouletteResultText;
    this.avtCpRvaLyRoulettePlay = avtCpRvaLyRoulettePlay;
    this.avtCpRvaLyRouletteResultContainer = avtCpRvaLyRouletteResultContainer;
    this.avtCpRvaRcvWinnerList = avtCpRvaRcvWinnerList;
    this.avtCpRvaTvCashTicketCount = avtCpRvaTvCashTicketCount;
    this.avtCpRvaTvCashTicketNeedCount = avtCpRvaTvCashTicketNeedCount;
    this.avtCpRvaTvRoulettePlay = avtCpRvaTvRoulettePlay;
    this.avtCpRvaTvRouletteResultClose = avtCpRvaTvRouletteResultClose;
    this.avtCpRvaTvWinnerListNull = avtCpRvaTvWinnerListNull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyRouletteViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyRouletteViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent serves only to derive layout params. The root
    // is then added to parent by hand when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.avtcb_ly_roulette_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyRouletteViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and left untouched on failure. Of the 14 lookups, if the tenth,
    // avt_cp_rva_tv_cash_ticket_count, is missing, nine succeed and the break fires with id still
    // at that ID. The four remaining lookups never run, so adding one missing view can expose the
    // next one on the following run.
    missingId: {
      id = R.id.avt_cp_fmf_linearBannerView;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but a different class throws a ClassCastException before the null check.
      LinearBannerView avtCpFmfLinearBannerView = ViewBindings.findChildViewById(rootView, id);
      if (avtCpFmfLinearBannerView == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_header;
      HeaderBaseView avtCpRvaHeader = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaHeader == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_iv_roulette;
      ImageView avtCpRvaIvRoulette = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaIvRoulette == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_iv_roulette_background;
      ImageView avtCpRvaIvRouletteBackground = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaIvRouletteBackground == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_iv_roulette_background_pin;
      ImageView avtCpRvaIvRouletteBackgroundPin = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaIvRouletteBackgroundPin == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_iv_roulette_result_text;
      TextView avtCpRvaIvRouletteResultText = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaIvRouletteResultText == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_ly_roulette_play;
      LinearLayout avtCpRvaLyRoulettePlay = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaLyRoulettePlay == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_ly_roulette_result_container;
      LinearLayout avtCpRvaLyRouletteResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaLyRouletteResultContainer == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_rcv_winner_list;
      RecyclerView avtCpRvaRcvWinnerList = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaRcvWinnerList == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_tv_cash_ticket_count;
      TextView avtCpRvaTvCashTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaTvCashTicketCount == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_tv_cash_ticket_need_count;
      TextView avtCpRvaTvCashTicketNeedCount = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaTvCashTicketNeedCount == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_tv_roulette_play;
      TextView avtCpRvaTvRoulettePlay = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaTvRoulettePlay == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_tv_roulette_result_close;
      TextView avtCpRvaTvRouletteResultClose = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaTvRouletteResultClose == null) {
        break missingId;
      }

      id = R.id.avt_cp_rva_tv_winner_list_null;
      TextView avtCpRvaTvWinnerListNull = ViewBindings.findChildViewById(rootView, id);
      if (avtCpRvaTvWinnerListNull == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several neighbours share
      // a type (ImageView, LinearLayout, TextView), so a swap still compiles but binds the wrong
      // view to a field.
      return new AvtcbLyRouletteViewActivityBinding((RelativeLayout) rootView,
          avtCpFmfLinearBannerView, avtCpRvaHeader, avtCpRvaIvRoulette,
          avtCpRvaIvRouletteBackground, avtCpRvaIvRouletteBackgroundPin,
          avtCpRvaIvRouletteResultText, avtCpRvaLyRoulettePlay, avtCpRvaLyRouletteResultContainer,
          avtCpRvaRcvWinnerList, avtCpRvaTvCashTicketCount, avtCpRvaTvCashTicketNeedCount,
          avtCpRvaTvRoulettePlay, avtCpRvaTvRouletteResultClose, avtCpRvaTvWinnerListNull);
    }
    // Reached only through a break. The resource name of the failed ID is put into the exception
    // text to show which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
