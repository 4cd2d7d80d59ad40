/*
 * Binds rows of a favorites cursor (title, artwork, song count, up to two tags and a group code)
 * into a drag-sortable list, and routes taps to playback, tag browsing or removal of the favorite.
 * Click handlers find the row by asking the ListView given to setListView where the clicked view's
 * parent sits, so setListView, setParentFragmentManager and setActivity must be called before rows
 * are tapped. Removal and reordering go to the server through OnThemeRetrofitClient when
 * preferences hold a user id above zero. Without one, removal is done locally. Reordering always
 * moves the row in the local store first.
 */
package com.solnezo.gomaudio.ontheme.favorite;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableDragSortCursorAdapter;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitGroupCodes;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;

public class OnThemeFavoriteCursorAdapter extends SelectableDragSortCursorAdapter
{
	private static final String TAG = OnThemeFavoriteCursorAdapter.class.getSimpleName();
    
    private Context mContext;
    private LayoutInflater mInflater;
    
    private ListView mListView;
    private FragmentManager mFragmentManager;
    private Activity mActivity;

    // Image fetcher
    public Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

    /**
     * Child views are looked up once in newView and kept as the row's tag, so bindView can reuse
     * them on every rebind of a recycled row.
     */
    private class ViewHolder
    {
        public ImageView mImgDrag;
        public ImageView imgArtwork;
        public TextView txtTitle;
        public TextView txtCount;
        public TextView txtTag1;
        public TextView txtTag2;
        public ImageButton btnFavorite;
    }

    /**
     * Passes flags 0 to the superclass and keeps the context for inflating rows.
     */
    public OnThemeFavoriteCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);

        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setActivity(Activity activity){
    	mActivity = activity;
    }
    
    public void setParentFragmentManager(FragmentManager fragmentManager){
    	mFragmentManager = fragmentManager;
    }

    public void setListView(ListView listView){
        mListView = listView;
    }
    
	/**
	 * With a user id above zero, reads the row's group_code and asks the server to remove it, then
	 * calls notifyDataSetChanged without looking at the result. With no user id, the row is
	 * removed locally by its adapter item id.
	 */
	private void removeFavorite(final int position){
		
		long id = getItemId(position);
		long goMlabUserId = GomAudioPreferences.getGOMlabUserId(mContext);
		if (goMlabUserId > 0)
		{
			LoadingDialog.showLoadDialog(mFragmentManager);
			// getItem returns the adapter's cursor moved to this row, so group_code is read from
			// the tapped favorite.
			final Cursor cursor = (Cursor)getItem(position);
			int groupCode = cursor.getInt(cursor.getColumnIndex("group_code"));
			OnThemeRetrofitClient.getInstance().removeThemeFavorite(String.valueOf(goMlabUserId), groupCode, mFragmentManager, new OnThemeRetrofitClient.OnListener() {
				@Override
				public void onResponse(boolean result) 
				{
					notifyDataSetChanged();
				}
			});
		}
		else{
			OnThemeUtils.removeFavoriteList(mContext, id);
		}
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.g20_listitem_ontheme_favorite, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.imgArtwork = view.findViewById(R.id.img_artwork);
        holder.btnFavorite = view.findViewById(R.id.btn_favorite);
        holder.txtTitle = view.findViewById(R.id.txt_title);
        holder.txtCount = view.findViewById(R.id.txt_count);
        holder.txtTag1 = view.findViewById(R.id.txt_tag_1);
        holder.txtTag2 = view.findViewById(R.id.txt_tag_2);
        holder.mImgDrag = view.findViewById(R.id.drag_image);
  
        // The tag backgrounds never change, so they are set once at inflation rather than on each
        // bind.
        holder.txtTag1.setBackgroundResource(R.drawable.bg_rounded_white_45_stroke_ripple);
        holder.txtTag2.setBackgroundResource(R.drawable.bg_rounded_white_45_stroke_ripple);
        
        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) 
    {
        ViewHolder holder = (ViewHolder)view.getTag();
        final String title = cursor.getString(cursor.getColumnIndex("title"));
        final String artworkUri = cursor.getString(cursor.getColumnIndex("image"));
        int childCount = cursor.getInt(cursor.getColumnIndex("child_cnt"));
        String tag1 = cursor.getString(cursor.getColumnIndex("tag1"));
        String tag2 = cursor.getString(cursor.getColumnIndex("tag2"));

        holder.txtTitle.setText(title);
        // The child_cnt value is shown with a fixed unit suffix. For example, 12 is shown as
        // "12곡".
        holder.txtCount.setText(childCount + "곡");
        // A recycled view may still show the tags of an earlier row, so both tags are hidden first
        // and shown again only when their column is not empty.
        holder.txtTag1.setVisibility(View.GONE);
        holder.txtTag2.setVisibility(View.GONE);
        
        // Every row in this list is a favorite, so the button is always selected. It is also made
        // non-focusable so it does not take focus away from the list row.
        holder.btnFavorite.setSelected(true);
        holder.btnFavorite.setFocusable(false);
        
        if (!TextUtils.isEmpty(tag1)) {
            holder.txtTag1.setVisibility(View.VISIBLE);
            holder.txtTag1.setText(Utils.getEllipsize(5, "#" + tag1));
        }
        if (!TextUtils.isEmpty(tag2)) {
            holder.txtTag2.setVisibility(View.VISIBLE);
            holder.txtTag2.setText(Utils.getEllipsize(5, "#" + tag2));
        }

        holder.imgArtwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) 
            {
            	// The position is looked up when the click happens, not kept from bind time,
            	// because the view is recycled for other rows. The clicked view's parent must be a
            	// direct child of mListView.
            	int position = mListView.getPositionForView((View)v.getParent());
                Cursor cursor = (Cursor)getItem(position);
                final int groupCode = cursor.getInt(cursor.getColumnIndex("group_code"));
                LoadingDialog.showLoadDialog(mFragmentManager);
                // The loading dialog is dismissed whatever the result. The player pops up only
                // when playback of the group succeeded.
                OnThemeUtils.playGroupCode(mContext, GomAudioApplication.getInstance().getServiceInterface(), groupCode, new OnThemeRetrofitClient.OnListener() {
					@Override
					public void onResponse(boolean result) 
					{
						LoadingDialog.dismissLoadDialog();
						if (result){
							Utils.popupPlayer(mActivity, false);
						}
					}
				});
            }
        });
        
        holder.txtTag1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
                int position = mListView.getPositionForView((View)v.getParent());
                Cursor cursor = (Cursor)getItem(position);
                
                String name = cursor.getString(cursor.getColumnIndex("tag1"));
                int tagCode = cursor.getInt(cursor.getColumnIndex("tag1_code"));
                // The tag's name and code are attached to the clicked view before that view is
                // passed to startTagGroupActivity.
                v.setTag(new OnThemeRetrofitTag(name, tagCode));
                                
                Utils.startTagGroupActivity(mContext, v);
			}
		});
        
        holder.txtTag2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = mListView.getPositionForView((View)v.getParent());
                Cursor cursor = (Cursor)getItem(position);
                
                String name = cursor.getString(cursor.getColumnIndex("tag2"));
                int tagCode = cursor.getInt(cursor.getColumnIndex("tag2_code"));
                // This works like the first tag, but reads the tag2 and tag2_code columns.
                v.setTag(new OnThemeRetrofitTag(name, tagCode));
                                
                Utils.startTagGroupActivity(mContext, v);
			}
		});
        
        holder.btnFavorite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Tapping the filled favorite button removes the row. The position is looked up at
				// click time, the same way as for the artwork.
				int position = mListView.getPositionForView((View)v.getParent());
				LogManager.i(TAG, "position:"+position);
            	removeFavorite(position);
			}
		});

        // Artwork is requested at 230x230. The same drawable is shown while it loads and if it
        // fails to load.
        mPicasso.load(artworkUri)		
                .resize(230, 230)
        		.error(R.drawable.img_no_large1)
                .placeholder(R.drawable.img_no_large1)
                .into(holder.imgArtwork);
    }
    
    /**
     * A drop without network is rejected before anything changes: any open dialog is closed and a
     * toast is shown, so the adapter, the local store and the server keep the same order. A drop
     * onto the same position does nothing.
     */
    @Override
    public void drop(int from, int to) 
    {

    	if(!Utils.isNetworkAvailable(GomAudioApplication.getInstance())){
    		LoadingDialog.dismissLoadDialog();
    		Toast.makeText(GomAudioApplication.getInstance(), GomAudioApplication.getInstance().getResources().getString(R.string.common_text_error_network_disconnected), Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
        if(from != to) {
        	// The move is applied to the adapter and then to the local store. For example,
        	// dragging row 3 to row 0 calls moveItem with 3 and 0.
        	super.drop(from, to);
            GomAudioStore.OnTheme.Favorite.moveItem(mContext.getContentResolver(), from, to);
            
    	    long goMlabUserId = GomAudioPreferences.getGOMlabUserId(mContext);
    	    if(goMlabUserId > 0)
    		{
    	    	LoadingDialog.showLoadDialog(mFragmentManager);	
    	    	OnThemeRetrofitGroupCodes rftGroupCodes = new OnThemeRetrofitGroupCodes();
    	    	// The full list of favorite group codes is sent, not only the moved item. It is
    	    	// read after moveItem has run.
    	    	rftGroupCodes.setGroup_code(OnThemeUtils.getFavoriteGroupCodes());

    	    	OnThemeRetrofitClient.getInstance().reOrderThemeFavorite(String.valueOf(goMlabUserId),rftGroupCodes, new OnThemeRetrofitClient.OnListener() {
    				@Override
    				public void onResponse(boolean result) 
    				{
    					LoadingDialog.dismissLoadDialog();
    				}
    			});
    		}
        }
    }
    
	/**
	 * Dragging needs no extra handling here, and swipe removal is not used. Rows leave the list
	 * only through the favorite button.
	 */
	@Override
	public void drag(int from, int to) {
	}
	@Override
	public void remove(int which) {
	}


}
