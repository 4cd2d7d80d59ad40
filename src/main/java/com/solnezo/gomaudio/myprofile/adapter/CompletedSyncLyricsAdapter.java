/*
 * Lists songs whose synced lyrics are finished, one row per song, showing the title, "artist -
 * album" and a label naming the lyrics language plus any translation and phonetic language.
 * setData replaces the whole backing list and refreshes the view. getView inflates or reuses a
 * row, finds its views through ViewHolder, and picks the label's shape from the code that
 * checkType returns.
 */
package com.solnezo.gomaudio.myprofile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.util.ViewHolder;

import java.util.ArrayList;

public class CompletedSyncLyricsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<Song> mSyncLyricsList = new ArrayList<Song>();
    private LayoutInflater mInflater;

    public CompletedSyncLyricsAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The list is cleared first, so repeated calls never stack copies of earlier songs, and null
     * data leaves the list empty.
     */
    public void setData(ArrayList<Song> data) {
        clear();

        if(data != null) {
            mSyncLyricsList.addAll(data);
        }

        notifyDataSetChanged();
    }

    private void clear(){
        if(mSyncLyricsList != null){
            mSyncLyricsList.clear();
        }
    }

    @Override
    public int getCount() {
        return mSyncLyricsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSyncLyricsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.listitem_completed_synclyrics, parent, false);
        }

        TextView tvType = ViewHolder.get(convertView, R.id.tv_type);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        TextView tvArtistAndAlbum = ViewHolder.get(convertView, R.id.tv_artist_and_album);

        tvTitle.setText(mSyncLyricsList.get(position).mTitle);
        tvArtistAndAlbum.setText(mSyncLyricsList.get(position).mArtist + " - " + mSyncLyricsList.get(position).mAlbum);

        // The type code only decides how many placeholders the label format gets; each branch
        // passes exactly as many arguments as its format holds.
        int type = checkType(mSyncLyricsList.get(position).mLyricsLang, mSyncLyricsList.get(position).mReadLang, mSyncLyricsList.get(position).mTransLang);

        StringBuilder builder = new StringBuilder();
        // The base format is "<lyrics label> : %s". For example, type 4 grows it to "<lyrics> :
        // %s, <translate> : %s, <phonetic> : %s" and fills it with the lyrics, translation and
        // reading languages in that order.
        builder.append(mContext.getString(R.string.common_text_lyrics)).append(" : %s");

        if(type == 1){
            tvType.setText(String.format(builder.toString(), mSyncLyricsList.get(position).mLyricsLang));
        }
        else if(type == 2){
            builder.append(", ").append(mContext.getString(R.string.common_text_translate)).append(" : %s");
            tvType.setText(String.format(builder.toString(), mSyncLyricsList.get(position).mLyricsLang, mSyncLyricsList.get(position).mTransLang));
        }
        else if(type == 3){
            builder.append(", ").append(mContext.getString(R.string.common_text_phonetic)).append(" : %s");
            tvType.setText(String.format(builder.toString(), mSyncLyricsList.get(position).mLyricsLang, mSyncLyricsList.get(position).mReadLang));
        }
        else if(type == 4){
            builder.append(", " ).append(mContext.getString(R.string.common_text_translate)).append(" : %s, ");
            builder.append(mContext.getString(R.string.common_text_phonetic)).append(" : %s");
            tvType.setText(String.format(builder.toString(), mSyncLyricsList.get(position).mLyricsLang, mSyncLyricsList.get(position).mTransLang, mSyncLyricsList.get(position).mReadLang));
        }

        return convertView;
    }

    /**
     * Returns 4 when all three languages are non-empty, 3 when only the translation is empty, 2
     * when only the reading is empty, and 1 otherwise. For example, lyrics "ko", reading "" and
     * translation "en" give 2, while an empty lyrics language always falls to 1.
     */
    private int checkType(String lyricsLang, String readLang, String translangLang){
        if(!android.text.TextUtils.isEmpty(lyricsLang) && !android.text.TextUtils.isEmpty(readLang) && !android.text.TextUtils.isEmpty(translangLang))
            return 4;
        else if(!android.text.TextUtils.isEmpty(lyricsLang) && !android.text.TextUtils.isEmpty(readLang) && android.text.TextUtils.isEmpty(translangLang))
            return 3;
        else if(!android.text.TextUtils.isEmpty(lyricsLang) && android.text.TextUtils.isEmpty(readLang) && !android.text.TextUtils.isEmpty(translangLang))
            return 2;
        else
            return 1;
    }
}
