/*
 * Lists songs whose synced lyrics are still being edited, with a checkbox column for choosing rows
 * in action mode. Rows are read from this class's own song list rather than the parent adapter's
 * storage. Selection is a SparseBooleanArray keyed by row position that setCheck, isChecked and
 * checkClears maintain and getSelectedItemPositions reports. setActionMode only flips a flag, so
 * the checkbox column appears or hides on the next getView after the list redraws.
 */
package com.solnezo.gomaudio.myprofile.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableArrayAdapter;
import com.solnezo.gomaudio.synclyrics.element.Song;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CustomCheckBox;

import java.util.ArrayList;

public class EditingSyncLyricsAdapter extends SelectableArrayAdapter<Song> {

    private boolean isActionMode;
    private Context mContext;
    private ArrayList<Song> mSyncLyricsList = new ArrayList<Song>();
    private LayoutInflater mInflater;

    //check box
    private SparseBooleanArray checked_items= new SparseBooleanArray();

    public EditingSyncLyricsAdapter(Context context) {
        super(context, R.layout.listitem_editing_synclyrics);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * clearData empties this class's list, and clear() is the one inherited from the base adapter.
     * Null data leaves the list empty. Checked positions survive this call, so they then refer to
     * whatever song sits at that index.
     */
    public void setData(ArrayList<Song> data){
        clearData();
        clear();

        if(data != null){
            mSyncLyricsList.addAll(data);
        }

        notifyDataSetChanged();
    }

    private void clearData(){
        if(mSyncLyricsList != null){
            mSyncLyricsList.clear();
        }
    }

    @Override
    public int getCount() {
        return mSyncLyricsList.size();
    }

    @Override
    public Song getItem(int position) {
        return mSyncLyricsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setActionMode(boolean isActionMode){
        this.isActionMode = isActionMode;
    }

    /**
     * Unchecking deletes the key instead of storing false, so the array's size always equals the
     * number of checked rows, which getSelectedItemPositions relies on.
     */
    public void setCheck(int position, boolean checked){

        if (checked_items != null) {
            if (!checked) {
                checked_items.delete(position);
            } else {
                checked_items.put(position, checked);
            }
        }
    }

    /**
     * A position that was never set reads as false.
     */
    public boolean isChecked(int position){
        if (checked_items != null) {
            return checked_items.get(position);
        }

        return false;
    }

    public void checkClears(){
        if (checked_items != null) {
            checked_items.clear();
        }
    }

    public SparseBooleanArray getSba(){
        return checked_items;
    }

    /**
     * SparseBooleanArray keeps its keys sorted, so positions come out ascending; for example,
     * checking 5 and then 2 yields [2, 5].
     */
    @Override
    public int[] getSelectedItemPositions() {
        int count = checked_items.size();
        int[] positions = new int[count];
        for (int i = 0; i < count; i++)
            positions[i] = checked_items.keyAt(i);

        return positions;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = mInflater.inflate(R.layout.listitem_editing_synclyrics, parent, false);
        }

        TextView tvType = ViewHolder.get(convertView, R.id.tv_type);
        TextView tvTitle = ViewHolder.get(convertView, R.id.tv_title);
        TextView tvArtistAndAlbum = ViewHolder.get(convertView, R.id.tv_artist_and_album);
        CustomCheckBox checkBox = ViewHolder.get(convertView, R.id.cb_select);
        View layoutCheckBox = ViewHolder.get(convertView, R.id.layout_check_box);
        View layoutLeftMargin = ViewHolder.get(convertView, R.id.layout_left_margin);
        View dividerLeftMargin = ViewHolder.get(convertView, R.id.divider_left_margin);

        // Recycled rows keep their old visibility, so both branches set all three views. The
        // checkbox state is restored from checked_items only in action mode.
        if(isActionMode) {
            layoutCheckBox.setVisibility(View.VISIBLE);
            layoutLeftMargin.setVisibility(View.GONE);
            dividerLeftMargin.setVisibility(View.VISIBLE);
            checkBox.setChecked(isChecked(position));
        } else {
            layoutCheckBox.setVisibility(View.GONE);
            layoutLeftMargin.setVisibility(View.VISIBLE);
            dividerLeftMargin.setVisibility(View.GONE);
        }

        tvTitle.setText(mSyncLyricsList.get(position).mTitle);
        tvArtistAndAlbum.setText(mSyncLyricsList.get(position).mArtist + " - " + mSyncLyricsList.get(position).mAlbum);

        // edit step 1: sync, 0 or 2: lyrics, others: no type label
        if(mSyncLyricsList.get(position).mEditStep == 1) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(mContext.getResources().getString(R.string.common_text_sync));
        } else if(mSyncLyricsList.get(position).mEditStep == 0
                || mSyncLyricsList.get(position).mEditStep == 2) {
            tvType.setVisibility(View.VISIBLE);
            tvType.setText(mContext.getResources().getString(R.string.common_text_lyrics));
        } else {
            tvType.setVisibility(View.GONE);
        }

        return convertView;
    }
}
