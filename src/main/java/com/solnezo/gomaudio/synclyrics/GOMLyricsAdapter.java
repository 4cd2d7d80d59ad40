/*
 * Adapts a list of Sync lyric lines to a ListView. setData copies the lines and builds a parallel
 * list of start times, which getItemPositionBySyncTime scans to map a playback time to a row. The
 * change* setters store display settings and redraw, and getView uses them to render either ID3
 * tag lyrics as plain text or synced lines with the ListView's checked row highlighted.
 */
package com.solnezo.gomaudio.synclyrics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.synclyrics.element.Sync;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.ViewHolder;

import java.util.ArrayList;

public class GOMLyricsAdapter extends BaseAdapter {
	private static final String TAG = GOMLyricsAdapter.class.getSimpleName();

	private Context mContext;
    private LayoutInflater mInflater;
    
	private ArrayList<Sync> mData = new ArrayList<Sync>();
    /**
     * Start times parallel to mData by index; the search in getItemPositionBySyncTime only picks
     * the current line correctly when these are in ascending order.
     */
    private ArrayList<Integer> mSyncKeys;
    /**
     * Holds a GOMLyricsLoader id once setData runs; -1 matches neither, so isTagLyrics is false
     * until then.
     */
    private int mLyricsType = -1;
    
    private Hangul2Roman mHangul2Roman;
    
    private boolean isBlackColor;
    private int mGravity;
    private float mFontSize;
    private boolean isTranslate;
    
    public GOMLyricsAdapter(Context context) {
    	mContext = context;
        mInflater = LayoutInflater.from(context);
        mHangul2Roman = new Hangul2Roman();
        mFontSize = 14.0f;
    }
    
    // Black = true, White = false
    public void changeBlackWhiteColor(boolean isBlack) {
    	isBlackColor = isBlack;
    	notifyDataSetChanged();
    }
    
    public void changeTextViewGravity(int gravity) {
    	mGravity = gravity;
    	// A gravity of 0 is stored without a redraw, and getView then skips setGravity, so
    	// recycled rows keep whatever gravity they last had.
    	if (gravity != 0) {
    		notifyDataSetChanged();
    	}
    }
    
    public void changeFontSize(float fontSize) {
    	mFontSize = fontSize;
    	notifyDataSetChanged();
    }
    
    public void changeTranslateMode(boolean translate) {
    	isTranslate = translate;
    	notifyDataSetChanged();
    }
	
	public void setData(ArrayList<Sync> data, int lyricsType) {
		LogManager.d(TAG, "setData type:"+lyricsType);
		// Existing contents are cleared first; null data leaves the adapter empty while still
		// recording the new lyrics type.
		clear();
		if (data != null) {
			mData.addAll(data);
	        mSyncKeys = new ArrayList<Integer>();
	        
	        int size = data.size();
	        for (int i=0;i<size;i++){
	            // mStart is cast to int, dropping any fraction or high bits.
	            mSyncKeys.add((int) mData.get(i).mStart);
	        }
		}
        
        mLyricsType = lyricsType;
        
		notifyDataSetChanged();
	}
	
	public boolean isTagLyrics() {
		return mLyricsType==GOMLyricsLoader.LOADER_ID_ID3TAG?true:false;
	}
	
	/**
	 * Returns the last line whose start is not after syncTime. With keys [0, 1000, 5000]: 3000
	 * stops at index 2 and steps back to 1; 6000 runs off the end and becomes 2; -5 stops at 0 and
	 * stays 0. Empty keys give size - 1 = -1, as does a null list.
	 */
	public int getItemPositionBySyncTime(int syncTime) {
		int pos = -1;
		if (mSyncKeys != null) {
			int size = mSyncKeys.size();
			for(pos = 0;pos<size;pos++) {
				if (mSyncKeys.get(pos) > syncTime) {
					break;
				}
			}
			
			if (pos == size) {
				pos = size - 1;
			} else if (pos < size) {
				// A time before the first key still maps to row 0 rather than -1.
				if (pos != 0) {
					pos -= 1;
				}
			} 
		}
		
		return pos;
	}
	
	private void clear() {
		if (mData != null) {
			mData.clear();
		}
		
		if (mSyncKeys != null) {
			mSyncKeys.clear();
		}
	}

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Sync getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Every row is disabled, so rows do not respond to clicks.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    
    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = mInflater.inflate(R.layout.listitem_synclyrics, null);
        }
        
        // The same lyrics TextView is restyled on every call, since convertView may carry settings
        // from another row.
        TextView mTextLyrics = (TextView)ViewHolder.get(v, R.id.lyrics);
        if (mGravity != 0) {
        	mTextLyrics.setGravity(mGravity);
        }
        
        // Tag lyrics are drawn at the base size and full-opacity color with no highlight;
        // romanization goes through Hangul2Roman rather than the Sync translation used below.
        if (isTagLyrics()) {
        	String text = getItem(position).getSyncText();
            
            if (isTranslate) {
            	text = mHangul2Roman.convertRomanString(text);
            }
            mTextLyrics.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFontSize);
            mTextLyrics.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            mTextLyrics.setText(text);
            mTextLyrics.setTextColor(mContext.getResources().getColor(isBlackColor == true?R.color.white_100_ffffff:R.color.nero_100_222222));
            return v;
        }
        
        // With no lines, the row shows the light-music message instead of reading an item.
        if (getCount() == 0) {
        	mTextLyrics.setText(R.string.player_synclyrics_is_light_music);
        	return v;
        }
        
        mTextLyrics.setText(getItem(position).getSyncText(isTranslate).trim());
        
        // The checked position marks the current line: bold, 2 dip larger and full-opacity color;
        // other lines use normal weight and the 50 percent color variants.
        ListView mListView = (ListView)parent;
        if (mListView.getCheckedItemPosition() == position) {
        	mTextLyrics.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);
        	mTextLyrics.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFontSize+2);
        	mTextLyrics.setTextColor(mContext.getResources().getColor(isBlackColor == true?R.color.white_100_ffffff:R.color.nero_100_222222));
		} else { 
        	mTextLyrics.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        	mTextLyrics.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mFontSize);
        	mTextLyrics.setTextColor(mContext.getResources().getColor(isBlackColor == true?R.color.white_50_80ffffff:R.color.nero_50_80222222));
		}
        
        return v;
    }
}
