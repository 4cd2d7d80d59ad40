/*
 * Binds a feed item row whose root is a LinearLayoutCompat holding title, description, main and
 * icon images in card containers, and a reward area, exposing each as a final field. The inflate
 * methods build the row and pass its root to bind. bind resolves twelve children by id in a fixed
 * order and reuses the root itself as listItemContainer. The first child it cannot find ends the
 * lookups and is named in a NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.sdk.cashbutton.R;

public final class AvtcbLyListRowFeedContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Parent area for the row's content views, found by id like the others.
   */
  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final AppCompatTextView itemDescription;

  @NonNull
  public final AppCompatImageView itemIconImage;

  /**
   * The icon image and its CardView are bound separately, so code can change the card, for example
   * its visibility, apart from the image inside it.
   */
  @NonNull
  public final CardView itemIconImageContainer;

  @NonNull
  public final AppCompatImageView itemMainImage;

  @NonNull
  public final CardView itemMainImageContainer;

  @NonNull
  public final AppCompatTextView itemMainTitle;

  @NonNull
  public final AppCompatTextView itemParticipatedFinished;

  @NonNull
  public final AppCompatTextView itemRewardCount;

  @NonNull
  public final AppCompatImageView itemRewardIcon;

  /**
   * This is the same object as rootView, because bind assigns the cast root here instead of
   * looking it up by id.
   */
  @NonNull
  public final LinearLayoutCompat listItemContainer;

  @NonNull
  public final RelativeLayout rewardContainer;

  /**
   * A second reward area next to rewardContainer, also required to exist in the layout.
   */
  @NonNull
  public final RelativeLayout rewardParticipatedContainer;

  private AvtcbLyListRowFeedContentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RelativeLayout contentContainer, @NonNull AppCompatTextView itemDescription,
      @NonNull AppCompatImageView itemIconImage, @NonNull CardView itemIconImageContainer,
      @NonNull AppCompatImageView itemMainImage, @NonNull CardView itemMainImageContainer,
      @NonNull AppCompatTextView itemMainTitle,
      @NonNull AppCompatTextView itemParticipatedFinished,
      @NonNull AppCompatTextView itemRewardCount, @NonNull AppCompatImageView itemRewardIcon,
      @NonNull LinearLayoutCompat listItemContainer, @NonNull RelativeLayout rewardContainer,
      @NonNull RelativeLayout rewardParticipatedContainer) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.itemDescription = itemDescription;
    this.itemIconImage = itemIconImage;
    this.itemIconImageContainer = itemIconImageContainer;
    this.itemMainImage = itemMainImage;
    this.itemMainImageContainer = itemMainImageContainer;
    this.itemMainTitle = itemMainTitle;
    this.itemParticipatedFinished = itemParticipatedFinished;
    this.itemRewardCount = itemRewardCount;
    this.itemRewardIcon = itemRewardIcon;
    this.listItemContainer = listItemContainer;
    this.rewardContainer = rewardContainer;
    this.rewardParticipatedContainer = rewardParticipatedContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AvtcbLyListRowFeedContentBinding inflate(@NonNull LayoutInflater inflater) {
    // The row is returned unattached, with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvtcbLyListRowFeedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.avtcb_ly_list_row_feed_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvtcbLyListRowFeedContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There are twelve id lookups in a fixed order; the first null breaks out with id set to that
    // view's id. For example, if item_main_image is absent, the lookups stop there and the message
    // ends in id/item_main_image, even when later views are also missing.
    missingId: {
      id = R.id.content_container;
      RelativeLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.item_description;
      AppCompatTextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_icon_image;
      // Each child must be the exact declared widget type or a subclass, because findChildViewById
      // returns the type the variable asks for, so a plain ImageView with this id would throw
      // ClassCastException here.
      AppCompatImageView itemIconImage = ViewBindings.findChildViewById(rootView, id);
      if (itemIconImage == null) {
        break missingId;
      }

      id = R.id.item_icon_image_container;
      CardView itemIconImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemIconImageContainer == null) {
        break missingId;
      }

      id = R.id.item_main_image;
      AppCompatImageView itemMainImage = ViewBindings.findChildViewById(rootView, id);
      if (itemMainImage == null) {
        break missingId;
      }

      id = R.id.item_main_image_container;
      CardView itemMainImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemMainImageContainer == null) {
        break missingId;
      }

      id = R.id.item_main_title;
      AppCompatTextView itemMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMainTitle == null) {
        break missingId;
      }

      id = R.id.item_participated_finished;
      AppCompatTextView itemParticipatedFinished = ViewBindings.findChildViewById(rootView, id);
      if (itemParticipatedFinished == null) {
        break missingId;
      }

      id = R.id.item_reward_count;
      AppCompatTextView itemRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardCount == null) {
        break missingId;
      }

      id = R.id.item_reward_icon;
      AppCompatImageView itemRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemRewardIcon == null) {
        break missingId;
      }

      // The root needs no null check and no id, so id still holds item_reward_icon's id at this
      // point; that never reaches the error path, because the next step reassigns id before any
      // break can happen.
      LinearLayoutCompat listItemContainer = (LinearLayoutCompat) rootView;

      id = R.id.reward_container;
      RelativeLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.reward_participated_container;
      RelativeLayout rewardParticipatedContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardParticipatedContainer == null) {
        break missingId;
      }

      // The same cast root is passed twice, once as rootView and once as listItemContainer, so
      // both fields refer to one view; a root that is not a LinearLayoutCompat has already failed
      // at the cast above.
      return new AvtcbLyListRowFeedContentBinding((LinearLayoutCompat) rootView, contentContainer,
          itemDescription, itemIconImage, itemIconImageContainer, itemMainImage,
          itemMainImageContainer, itemMainTitle, itemParticipatedFinished, itemRewardCount,
          itemRewardIcon, listItemContainer, rewardContainer, rewardParticipatedContainer);
    }
    // Resolves the id of the first missing child to its resource name so the exception shows which
    // layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
