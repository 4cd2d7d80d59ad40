/*
 * Backs a list of the user's playlists in which each row shows a title, a song count with total
 * length, and the playlist's first album art. Each row's checked state is a flag on its
 * MyPlayListItem, so the counting and id-collecting methods walk every item in adapter order
 * rather than the views. getView starts a Picasso load whose ImageLoadListener recolours the text
 * and toggles the dim and gradient overlays once the art arrives or fails, so a row's final look
 * depends on the outcome of an asynchronous load.
 */
package com.solnezo.gomaudio.mylists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AddPlayListAdapter extends ArrayAdapter<MyPlayListItem> {
  @SuppressWarnings("unused")
  private static final String TAG = AddPlayListAdapter.class.getSimpleName();

  private boolean isActionMode;
  /**
   * Shared Picasso instance from the application, used for every row's album art.
   */
  private Picasso mPicasso;

  public AddPlayListAdapter(Context context, int resource, ArrayList<MyPlayListItem> items) {
    super(context, resource, items);
    mPicasso = GomAudioApplication.getInstance().getPicasso();
  }

  public boolean isActionMode() {
    return isActionMode;
  }

  public void setActionMode(boolean isActionMode) {
    this.isActionMode = isActionMode;
    // Entering or leaving the mode always starts from an empty selection, and setAllChecked also
    // refreshes the list.
    setAllChecked(false);
  }

  private void setAllChecked(boolean isChecked) {
    int count = getCount();
    for (int i = 0; i < count; i++) {
      MyPlayListItem item = getItem(i);
      item.isChecked = isChecked;
    }

    // The flags live on the items, not on the views, so the list must be redrawn for the rows to
    // be bound again with the new state.
    notifyDataSetChanged();
  }

  /**
   * Compares the number of checked items with getCount; an empty adapter gives 0 == 0 and so
   * reports true.
   */
  public boolean isAllChecked() {
    int count = getCount();
    int checkedCount = 0;

    for (int i = 0; i < count; i++) {
      MyPlayListItem item = getItem(i);
      if (item.isChecked) {
        ++checkedCount;
      }
    }

    return (count == checkedCount) ? true : false;
  }

  public int getCheckedCount() {
    int count = getCount();
    int checkedCount = 0;

    for (int i = 0; i < count; i++) {
      MyPlayListItem item = getItem(i);
      if (item.isChecked) {
        ++checkedCount;
      }
    }

    return checkedCount;
  }

  /**
   * Collects mMyPlayListId of the checked items in adapter order, then unboxes them into a
   * primitive array; with nothing checked the result is an empty array, not null. For example,
   * with four items of which only 1 and 3 are checked, the result holds the ids of items 1 and 3
   * in that order.
   */
  public long[] getCheckedPlaylistId() {
    ArrayList<Long> itemIdList = new ArrayList<Long>();

    int count = getCount();
    for (int i = 0; i < count; i++) {
      MyPlayListItem item = getItem(i);
      if (item.isChecked) {
        itemIdList.add(item.mMyPlayListId);
      }
    }

    long[] itemIds = new long[itemIdList.size()];
    int size = itemIds.length;

    for (int i = 0; i < size; i++) {
      itemIds[i] = itemIdList.get(i);
    }

    return itemIds;
  }

  /**
   * Same walk as getCheckedPlaylistId but records adapter positions instead of ids, so with items
   * 1 and 3 of four checked it returns {1, 3}.
   */
  public int[] getCheckedPosition() {
    ArrayList<Integer> itemIdList = new ArrayList<Integer>();

    int count = getCount();
    for (int i = 0; i < count; i++) {
      MyPlayListItem item = getItem(i);
      if (item.isChecked) {
        itemIdList.add(i);
      }
    }

    int [] itemIds = new int[itemIdList.size()];
    int size = itemIds.length;

    for (int i = 0; i < size; i++) {
      itemIds[i] = itemIdList.get(i);
    }

    return itemIds;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Reuses the recycled row when the ListView supplies one; otherwise inflates without
    // attaching, since the ListView adds the row itself.
    View v = convertView;

    if (v == null) {
      LayoutInflater vi = LayoutInflater.from(getContext());
      v = vi.inflate(R.layout.listitem_add_playlist, parent, false);
    }

    View dim = ViewHolder.get(v, R.id.view_dim);
    View gra = ViewHolder.get(v, R.id.view_gra);

    TextView listName = (TextView)ViewHolder.get(v, R.id.listName);
    TextView listMetaInfo = (TextView)ViewHolder.get(v, R.id.listMetaInfo);
    ImageView imageView = (ImageView) ViewHolder.get(v, R.id.iv_album_art);

    MyPlayListItem myPlayListItem = getItem(position);

    listName.setText(myPlayListItem.mTitle);
    // The plural form is picked by mTotalSongs, and the same count fills the format argument; the
    // formatted total duration follows after a single space.
    listMetaInfo.setText(getContext().getResources().getQuantityString(
        R.plurals.numberOfSongs, myPlayListItem.mTotalSongs, myPlayListItem.mTotalSongs)
        + " " + Utils.milliSecondsToTimer(myPlayListItem.mTotalDuration));

    // 이미지가 다운로드 되면 폰트 변경
    ImageLoadListener imageLoadListener = new ImageLoadListener(dim, gra, listName, listMetaInfo);

    // Playlists with no songs or no first album art URI get the plain look: dark title, grey
    // metadata and no overlays. The pending Picasso request on this recycled ImageView is
    // cancelled first so that a late callback from the row it showed before cannot recolour it.
    if (myPlayListItem.mTotalSongs == 0 || myPlayListItem.mAlbumArtUris == null
        || myPlayListItem.mAlbumArtUris[0] == null) {
      mPicasso.cancelRequest(imageView);
      imageView.setImageResource(R.drawable.transparent);
      listName.setTextColor(getContext().getResources().getColor(R.color.nero_100_222222));
      listMetaInfo.setTextColor(getContext().getResources().getColor(R.color.pink_swan_100_b2b2b2));
      dim.setVisibility(View.GONE);
      gra.setVisibility(View.GONE);
    } else {
      if (myPlayListItem.mAlbumArtUris != null && myPlayListItem.mAlbumArtUris[0] != null) {
        // Colours and overlays stay as they were until the callback fires, and the transparent
        // placeholder and error image keep a pending or failed load blank. Only the first URI in
        // mAlbumArtUris is used.
        mPicasso.load(myPlayListItem.mAlbumArtUris[0].toString())
                .noFade()
                .resize(250, 250)
                .error(R.drawable.transparent)
                .placeholder(R.drawable.transparent)
                .into(imageView, imageLoadListener);
      }
    }

    return v;
  }

  /**
   * Holds the row's views by reference and resolves its four colours once when created, so each
   * getView call builds a fresh listener bound to that row.
   */
  private class ImageLoadListener implements Callback {
    private View dim;
    private View gra;

    private TextView listName;
    private TextView listMetaInfo;

    private int colorWhite100;
    private int colorWhite60;
    private int colorNero100;
    private int colorPink100;

    public ImageLoadListener(View dim, View gra, TextView listName, TextView listMetaInfo) {

      this.dim = dim;
      this.gra = gra;

      this.listName = listName;
      this.listMetaInfo = listMetaInfo;

      // 색상 값 정의
      colorWhite100 = getContext().getResources().getColor(R.color.white_100_ffffff);
      colorWhite60 = getContext().getResources().getColor(R.color.white_60_99ffffff);
      colorNero100 = getContext().getResources().getColor(R.color.nero_100_222222);
      colorPink100 = getContext().getResources().getColor(R.color.pink_swan_100_b2b2b2);
    }

    /**
     * Art loaded: the white colours for both texts, and the dim and gradient layers shown over the
     * image.
     */
    @Override
    public void onSuccess() {
      listName.setTextColor(colorWhite100);
      listMetaInfo.setTextColor(colorWhite60);
      dim.setVisibility(View.VISIBLE);
      gra.setVisibility(View.VISIBLE);

    }

    /**
     * Load failed: the same colours and hidden overlays as the no-art branch of getView.
     */
    @Override
    public void onError(Exception e) {
      listName.setTextColor(colorNero100);
      listMetaInfo.setTextColor(colorPink100);
      dim.setVisibility(View.GONE);
      gra.setVisibility(View.GONE);
    }
  }
}
