/*
 * Shows the stored favorite casts in a drag-sortable list and keeps the server copy in step with
 * local changes. newView builds each row and caches its child views, and bindView fills the row
 * from the favorites cursor. The row's two buttons open the song board or remove the favorite.
 * Removal and drag reordering check the stored user id. A positive id means signed in, and the
 * change goes through FavoriteNetworkManager on a background thread; otherwise only the local list
 * changes. Action mode swaps the buttons and drag handle for a selection checkbox per row.
 */
package com.solnezo.gomaudio.musiccast.Favorite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableDragSortCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntryFavoriteCursorAdapter extends SelectableDragSortCursorAdapter {
  private static final String TAG = EntryFavoriteCursorAdapter.class.getSimpleName();

  private Context mContext;
  private LayoutInflater mInflater;
  public Picasso mPicasso;
  /**
   * Both button handlers use this to map a clicked button back to its row, so setListView must be
   * called before any click or getPositionForView fails on null.
   */
  private ListView mListView;
  /**
   * Read only in bindView, so a change takes effect when rows are next bound.
   */
  private boolean isActionMode;
  /**
   * Gets onResponse(true) directly just before a remove or reorder request. It is also handed to
   * FavoriteNetworkManager, which calls onLoading and later onResponse with the real outcome.
   */
  private FavoriteNetworkManager.OnListener mOnListener;
  
  public EntryFavoriteCursorAdapter(Context context, Cursor c) {
    super(context, c, 0);
    mPicasso = GomAudioApplication.getInstance().getPicasso();
    
    mContext = context;
    mInflater = LayoutInflater.from(context); 
  }
  
  public void setFavoriteNetworkManagerListener(FavoriteNetworkManager.OnListener listener) {
    mOnListener = listener;
  }
  
  public void setListView(ListView listView) {
    mListView = listView;
  }
  
  public void setActionMode(boolean isActionMode) {
    this.isActionMode = isActionMode;
  }
  
  /**
   * Caches a row's child views so bindView does not search for them on every rebind; newView
   * stores it as the view's tag.
   */
  private class ViewHolder {
    public ImageView mImgDrag;
    public ImageView mImgThumbnail;
    public TextView mTxtCastName;
    public ImageButton mBtnSongBoard;
    public ImageButton mBtnFavorite;
    public CheckBox mChkSelected;
  }
  
  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    View view = mInflater.inflate(R.layout.g20_listitem_musiccast_favorite, parent, false);
    ViewHolder holder = new ViewHolder();
    holder.mChkSelected = view.findViewById(R.id.chkSelected);
    holder.mImgThumbnail = view.findViewById(R.id.img_g20_listitem_musiccast_favorite_thumbnail);
    holder.mTxtCastName = view.findViewById(R.id.txt_g20_listitem_musiccast_favorite_castname);
    holder.mBtnSongBoard = view.findViewById(R.id.btn_g20_listitem_musiccast_favorite_song_board);
    holder.mBtnFavorite = view.findViewById(R.id.btn_g20_listitem_musiccast_favorite_favorite);
    holder.mImgDrag = view.findViewById(R.id.drag_image);
    
      
    // bindView casts the tag back to ViewHolder, so every row view must come from newView.
    view.setTag(holder);
    return view;
  }

  @Override
  public void bindView(View view, Context context, final Cursor cursor) {
    ViewHolder holder = (ViewHolder) view.getTag();
    // getColumnIndex gives -1 for a missing column and getString then fails, so these names must
    // match the favorites table exactly.
    final String castname = cursor.getString(cursor.getColumnIndex("cast_name"));
    String thumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
    String songboardUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));
    
    holder.mTxtCastName.setText(castname);
    
    // A focusable button inside a list row would take focus and keep the row itself from receiving
    // item clicks.
    holder.mBtnSongBoard.setFocusable(false);
    holder.mBtnFavorite.setFocusable(false);
    
    // Every row here is already a favorite, so the favorite button is always drawn in its selected
    // state.
    holder.mBtnFavorite.setSelected(true);
    
    // The handler looks the row up again at click time instead of capturing bindView's cursor,
    // because that cursor is moved as other rows bind, and a recycled view would otherwise act on
    // a stale row.
    holder.mBtnSongBoard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View parentView = (View) v.getParent();
        int position = mListView.getPositionForView(parentView); 
        LogManager.i(TAG, "position:" + position);
        
        Cursor cursor = (Cursor) getItem(position);      
        String castname = cursor.getString(cursor.getColumnIndex("cast_name"));
        String songboardUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));
        // This cast requires the adapter to have been built with an Activity context.
        Utils.popupSongBoard((Activity) mContext, songboardUrl);
        
        LogManager.i(TAG, "title:" + castname +" songBoardUrl:" + songboardUrl);
      }
    }); // btn_g20_listitem_musiccast_favorite_song_board
    
    // 즐겨찾기 리스트에서 제거
    holder.mBtnFavorite.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        View parentView = (View) v.getParent();
        int position = mListView.getPositionForView(parentView); 

        Cursor cursor = (Cursor) getItem(position);
        // server_id names the item for the server delete; category and listen_url name it for the
        // local delete used when signed out.
        long itemId = cursor.getInt(cursor.getColumnIndex("server_id"));
        int category = cursor.getInt(cursor.getColumnIndex("category"));
        String listenUrl = cursor.getString(cursor.getColumnIndex("listen_url"));
        String caststring = cursor.getString(cursor.getColumnIndex("cast_name"));
        
        LogManager.i(TAG, "title:" + caststring + " listenUrl:" + listenUrl);
        
        // When signed in, a successful server delete rewrites the local table from the server's
        // reply. When signed out (id 0 or less), only the local list is changed.
        long gomlabUserId = GomAudioPreferences.getGOMlabUserId(mContext);
        // Sent before the request even starts, so the listener hears of the change at once; the
        // network path reports its own result later.
        if(mOnListener != null) {
          mOnListener.onResponse(true);
        }
        if(gomlabUserId > 0) {
          FavoriteNetworkManager.requestFavoriteRemove(mContext, gomlabUserId, itemId, mOnListener);
        } else {
          MusicCastUtils.removeFavoriteList(mContext, category, listenUrl);
        }
        
        // This redraws from the current cursor; when signed in, the delete is still running on its
        // background thread at this point.
        notifyDataSetChanged();
      }
    });
    
    // A null or empty URL shows the fallback image directly, since Picasso rejects an empty path.
    if(TextUtils.isEmpty(thumbnailUrl)) {
      holder.mImgThumbnail.setImageResource(R.drawable.img_no_large1);
    } else {
      // The same drawable serves as placeholder and error image, so a recycled row never keeps the
      // previous row's thumbnail while loading or after a failure.
      mPicasso.load(thumbnailUrl)
      .error(R.drawable.img_no_large1)
      .placeholder(R.drawable.img_no_large1)
      .noFade()
      .resize(150, 150)
      .into(holder.mImgThumbnail);
    }
    

    if(isActionMode) {
      // Selection is kept by cursor position, so it follows row order rather than a particular
      // item.
      boolean isSelected = this.isSelectedItem(cursor.getPosition());
      
      holder.mChkSelected.setVisibility(View.VISIBLE);
      holder.mChkSelected.setChecked(isSelected);
      
      holder.mBtnSongBoard.setVisibility(View.GONE);
      holder.mBtnFavorite.setVisibility(View.GONE);
      holder.mImgDrag.setVisibility(View.GONE);
    } else {
      holder.mChkSelected.setVisibility(View.GONE);
      holder.mBtnSongBoard.setVisibility(View.VISIBLE);
      holder.mBtnFavorite.setVisibility(View.VISIBLE);
      holder.mImgDrag.setVisibility(View.VISIBLE);
      
      // The song board button appears only when a board URL exists and is not the fixed URL that
      // ends with an empty boardkey= value.
      if(TextUtils.isEmpty(songboardUrl)) {
        holder.mBtnSongBoard.setVisibility(View.GONE);
      } else {
        if(songboardUrl.equals("http://audio.castservice.example/audio/broadcast_reqboard_app.php?boardkey=")) {
          holder.mBtnSongBoard.setVisibility(View.GONE);
        } else {
          holder.mBtnSongBoard.setVisibility(View.VISIBLE);
        }
      }
    }
  } // bindView


  /**
   * from and to are list positions at the end of a drag. The parent reorders first, then the
   * stored play_order is moved. When signed in, the whole table is re-read in play_order and sent
   * to the server as one update.
   */
  @Override
  public void drop(int from, int to) {
    if(from != to) {
      super.drop(from, to);
      GomAudioStore.MusicCast.Favorite.moveItem(mContext.getContentResolver(), from, to);
      
      long gomlabUserId = GomAudioPreferences.getGOMlabUserId(mContext);
      if(mOnListener != null) {
        mOnListener.onResponse(true);
      }
      if(gomlabUserId > 0) {
        // Every favorite is read, not just the moved ones, because the update request carries the
        // complete ordered list.
        Cursor cursor = mContext.getContentResolver().query(GomAudioStore.MusicCast.Favorite.CONTENT_URI,  null,  null,  null,  "play_order ASC");
        if(cursor != null) {
          int totalCount = cursor.getCount();
          LogManager.i(TAG, "favorite count:" + totalCount);
          // An empty table sends nothing; the cursor is still closed below.
          if(totalCount > 0) {
            List<JsonFavorite> favoriteList = new ArrayList<JsonFavorite>();
            
            while(cursor.moveToNext()) {
              int category = cursor.getInt(cursor.getColumnIndex("category"));
              int order = cursor.getInt(cursor.getColumnIndex("play_order"));
              String castname = cursor.getString(cursor.getColumnIndex("cast_name"));
              String listenUrl = cursor.getString(cursor.getColumnIndex("listen_url"));
              String chatUrl = cursor.getString(cursor.getColumnIndex("chat_url"));
              String songboardUrl = cursor.getString(cursor.getColumnIndex("song_broad_url"));
              String thumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
              LogManager.i(TAG, String.format(Locale.US, "favorite order:%d title:%s", order, castname));
              
              JsonFavorite jsonFavorite = new JsonFavorite(category, order, castname, listenUrl, chatUrl, songboardUrl, thumbnailUrl);
              favoriteList.add(jsonFavorite);
            }
            
            // Runs on a new thread; on success the local table is rewritten from the server's
            // reply.
            FavoriteNetworkManager.requestUpdateServerDB(mContext, gomlabUserId, favoriteList, mOnListener);
          }
          
          cursor.close();
        }
      }
    }
  }

  /**
   * Intermediate moves during a drag need no work here; only the final drop is stored.
   */
  @Override
  public void drag(int from, int to) {
  }

  /**
   * Does nothing; favorites leave the list through the row's favorite button instead.
   */
  @Override
  public void remove(int id) {
  }
}
