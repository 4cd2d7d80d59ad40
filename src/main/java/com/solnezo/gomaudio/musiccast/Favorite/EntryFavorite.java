/*
 * Holds one favorite cast as plain public fields; FavoriteNetworkManager keeps a list of these for
 * a server reply and copies them, with fresh 1-based orders, into JsonFavorite objects for upload.
 */
package com.solnezo.gomaudio.musiccast.Favorite;

public class EntryFavorite {
  public long mId;
  public int mCategory;
  public int mOrder;
  public String mTitle;
  public String mListenUrl;
  public String mHomepageUrl;
  public String mBoardUrl;
  public String mThumbnailUrl;
  public EntryFavorite(long id, int category, int order, String title, String listenUrl, String homepageUrl, String boardUrl, String thumbnailUrl) {
    mId = id;
    mCategory = category;
    mOrder = order;
    mTitle = title;
    mListenUrl = listenUrl;
    mHomepageUrl = homepageUrl;
    mBoardUrl = boardUrl;
    mThumbnailUrl = thumbnailUrl;
  }
}
