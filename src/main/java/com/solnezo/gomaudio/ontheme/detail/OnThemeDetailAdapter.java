/*
 * Binds theme tracks to rows showing title, artist and duration, swapping the duration for an
 * animated indicator on the track that the audio service is playing from the theme queue. It also
 * keeps per-item selected flags for the fragment's action mode, counting them, testing whether all
 * are set and collecting the selected items in list order.
 */
package com.solnezo.gomaudio.ontheme.detail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitChild;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;

public class OnThemeDetailAdapter extends ArrayAdapter<OnThemeRetrofitChild> {
    private static final String TAG = OnThemeDetailAdapter.class.getSimpleName();
    private AudioServiceInterface mAudioServiceInterface;
    private boolean isActionMode;

    public OnThemeDetailAdapter(Context context, int resource,
        ArrayList<OnThemeRetrofitChild> items) {
        super(context, resource, items);
        mAudioServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    /**
     * Every switch, into or out of action mode, clears all selections and redraws, so a new action
     * mode always starts with nothing checked.
     */
    public void setActionMode(boolean actionMode) {
        isActionMode = actionMode;
        unCheckedAll();
    }

    private void unCheckedAll() {
        final int totalCount = getCount();
        for (int i = 0; i < totalCount; ++i) {
            getItem(i).setSelected(false);
        }
        notifyDataSetChanged();
    }

    public int getCheckedCount() {
        final int totalCount = getCount();
        int count = 0;
        for (int i = 0; i < totalCount; ++i) {
            if (getItem(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts selected items and compares the count with the total; for an empty list 0 equals 0,
     * so it returns true.
     */
    public boolean isAllChecked() {
        final int totalCount = getCount();
        int count = 0;
        for (int i = 0; i < totalCount; ++i) {
            if (getItem(i).isSelected()) {
                count++;
            }
        }
        return totalCount == count;
    }

    /**
     * Walks the items in adapter order, so the returned list keeps the on-screen order of the
     * selection.
     */
    public ArrayList<OnThemeRetrofitChild> getSelectedItems() {
        final int totalCount = getCount();
        ArrayList<OnThemeRetrofitChild> items = new ArrayList<>();
        for (int i = 0; i < totalCount; ++i) {
            if (getItem(i).isSelected()) {
                items.add(getItem(i));
            }
        }
        return items;
    }

    @Override public int getCount() {
        return super.getCount();
    }

    @Override public OnThemeRetrofitChild getItem(int position) {
        return super.getItem(position);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        OnThemeRetrofitChild info = getItem(position);
        // Rows are reused: a new view is inflated and its children cached in a ViewHolder stored
        // as the view's tag, while a recycled view gets its holder back from that tag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                .inflate(R.layout.g20_listitem_ontheme_music, parent, false);
            holder = new ViewHolder();
            holder.mChkBox = convertView.findViewById(R.id.chkSelected);
            holder.txtTitle = convertView.findViewById(R.id.txt_title);
            holder.txtArtist = convertView.findViewById(R.id.txt_artist);
            holder.txtDuration = convertView.findViewById(R.id.txt_duration);
            holder.nowPlayingAnim = convertView.findViewById(R.id.nowPlayingAnim);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.txtTitle.setText(info.getMusic_name());
        holder.txtArtist.setText(info.getArtist_name());
        holder.txtDuration.setText(Utils.milliSecondsToTimer(info.getPlaytime()));

        // A row counts as playing only when the service queue is the theme queue and its current
        // source path equals this track's URL; then the duration is hidden and the background
        // animation is started or stopped by play state.
        int queueId = mAudioServiceInterface.getQueueId();
        String dataSource = mAudioServiceInterface.getDataSourcePath();
        if (queueId == Constants.PLAYQUEUE_ID_ONTHEME
            && dataSource.equals(info.getMusic_url())) {
            holder.txtDuration.setVisibility(View.INVISIBLE);
            holder.nowPlayingAnim.setVisibility(View.VISIBLE);

            if (mAudioServiceInterface.isPlaying()) {
                ((AnimationDrawable)holder.nowPlayingAnim.getBackground()).start();
            } else {
                ((AnimationDrawable)holder.nowPlayingAnim.getBackground()).stop();
            }
        } else {
            // Resets recycled rows that last showed the playing indicator.
            holder.txtDuration.setVisibility(View.VISIBLE);
            holder.nowPlayingAnim.setVisibility(View.INVISIBLE);
        }

        // The checked state is set on every bind so a reused row never keeps another item's check;
        // the box is shown only in action mode.
        holder.mChkBox.setChecked(info.isSelected());
        if (isActionMode) {
            holder.mChkBox.setVisibility(View.VISIBLE);
        } else {
            holder.mChkBox.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView does not look them up again when the row is reused.
     */
    private class ViewHolder {
        public CheckBox mChkBox;
        public TextView txtTitle;
        public TextView txtArtist;
        public TextView txtDuration;
        public ImageView nowPlayingAnim;
    }
}
