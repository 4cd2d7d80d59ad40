/*
 * Shows a row for each of four built-in playlists the user has hidden, each with an unhide button,
 * plus an empty message when no row remains. Each row's state comes from an int stored under a
 * fixed key and compared against View.GONE. An unhide button stores View.VISIBLE for its key. It
 * then reruns updateValues, which hides that row and rechecks the empty message, and shows a toast
 * naming the playlist.
 */
package com.solnezo.gomaudio.settings.playlist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.Utils;

public class ActivityPlaylistHiddenListSettings extends OrientationAppCompatActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 100;
	private static final String TAG = "ActivityPlaylistHiddenListSettings";
	
	private ImageButton mBtnClose;
	private LinearLayout mLinFavorite;
	private LinearLayout mLinRecentlyPlayed;
	private LinearLayout mLinManyPlayed;
	private LinearLayout mLinRecentlyAdded;
	private Button mBtnFavoriteUnHide;
	private Button mBtnRecentlyPlayedUnHide;
	private Button mBtnManyPlayedUnHide;
	private Button mBtnRecentlyAddedUnHide;
	
	private TextView mEmptyView;
	private boolean isChanged;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_playlist_hidden_list_settings);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		Utils.setStatusBarTransParent(getWindow(),0);
		getSupportActionBar().hide();
		
		initializedViews();
		updateValues();
	}
	
	private void initializedViews() {
        View top = findViewById(R.id.activity_playlist_hidden_list_top);
        int statusHeight = Utils.getStatusBarHeight(getApplicationContext(), false);
        if(top != null && statusHeight > 0) {
            ViewGroup.LayoutParams params = top.getLayoutParams();
            // Uses the same header sizing as the play module screen: status bar height plus action
            // bar size, applied only when the status height is positive.
            params.height = (int) (statusHeight + BaseActivity.getActionBarSize(this));
            top.setLayoutParams(params);
        }
		mBtnClose = findViewById(R.id.btn_activity_playlist_hidden_list_close);

        mBtnClose.setOnClickListener(this);

		mLinFavorite = findViewById(R.id.lin_activity_playlist_hidden_list_settings_like);
		mLinRecentlyPlayed = findViewById(R.id.lin_activity_playlist_hidden_list_settings_recently_play);
		mLinManyPlayed = findViewById(R.id.lin_activity_playlist_hidden_list_settings_many_played);
		mLinRecentlyAdded = findViewById(R.id.lin_activity_playlist_hidden_list_settings_recently_added);
		mBtnFavoriteUnHide = findViewById(R.id.btn_activity_playlist_hidden_list_settings_like_unhide);
		mBtnRecentlyPlayedUnHide = findViewById(R.id.btn_activity_playlist_hidden_list_settings_recently_play_unhide);
		mBtnManyPlayedUnHide = findViewById(R.id.btn_activity_playlist_hidden_list_settings_many_played_unhide);
		mBtnRecentlyAddedUnHide = findViewById(R.id.btn_activity_playlist_hidden_list_settings_recently_added_unhide);
		// android.R.id.empty is the platform's standard id for an empty-state view; updateValues
		// shows and hides it by hand.
		mEmptyView = findViewById(android.R.id.empty);
		
		mBtnFavoriteUnHide.setOnClickListener(this);
		mBtnRecentlyPlayedUnHide.setOnClickListener(this);
		mBtnManyPlayedUnHide.setOnClickListener(this);
		mBtnRecentlyAddedUnHide.setOnClickListener(this);
	}
	
	/**
	 * Only ever hides rows and never shows them. A row keeps its layout visibility when its stored
	 * value is View.GONE and is hidden for any other value. That lets it run again after an unhide
	 * without disturbing the other rows. Example: favorite stored as View.GONE and the other three
	 * as View.VISIBLE leaves only the favorite row and hides the empty message.
	 */
	private void updateValues() {
		int favorite = GomAudioPreferences.getHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_FAVORITE");
		if(favorite != View.GONE) {
			mLinFavorite.setVisibility(View.GONE);
		}
		
		int recentlyPlayed = GomAudioPreferences.getHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_RECENTLY_PLAYED");
		if(recentlyPlayed != View.GONE) {
			mLinRecentlyPlayed.setVisibility(View.GONE);
		}
		
		int manyPlayed = GomAudioPreferences.getHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_MANY_PLAYED");
		if(manyPlayed != View.GONE) {
			mLinManyPlayed.setVisibility(View.GONE);
		}
		
		int recentlyAdded = GomAudioPreferences.getHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_RECENTLY_ADDED");
		if(recentlyAdded != View.GONE) {
			mLinRecentlyAdded.setVisibility(View.GONE);
		}

		// Shows the empty message only when all four rows are gone, meaning no playlist is hidden
		// any more.
		if ( mLinFavorite.getVisibility() == View.GONE &&
			 mLinRecentlyPlayed.getVisibility() == View.GONE &&
			 mLinManyPlayed.getVisibility() == View.GONE &&
			 mLinRecentlyAdded.getVisibility() == View.GONE ) {
			mEmptyView.setVisibility(View.VISIBLE);
		} else {
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_activity_playlist_hidden_list_close:
				finish();
				break;
			case R.id.btn_activity_playlist_hidden_list_settings_like_unhide:
				// Storing View.VISIBLE takes this playlist out of the hidden set, and the
				// updateValues call that follows then removes its row from the screen.
				GomAudioPreferences.setHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_FAVORITE", View.VISIBLE);
				updateValues();
				
				// Records that at least one playlist was unhidden during this visit.
				isChanged = true;
				// The unhide message is a format string whose placeholder is filled with the
				// playlist's display title.
				Utils.toastMessage(this, String.format(getString(R.string.common_text_unhide_message), getString(R.string.playlist_likesong_title)));
				break;
			case R.id.btn_activity_playlist_hidden_list_settings_many_played_unhide:
				GomAudioPreferences.setHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_MANY_PLAYED", View.VISIBLE);
				updateValues();
				
				isChanged = true;
				Utils.toastMessage(this, String.format(getString(R.string.common_text_unhide_message), getString(R.string.playlist_many_played_title)));
				break;
			case R.id.btn_activity_playlist_hidden_list_settings_recently_added_unhide:
				GomAudioPreferences.setHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_RECENTLY_ADDED", View.VISIBLE);
				updateValues();
				
				isChanged = true;
				Utils.toastMessage(this, String.format(getString(R.string.common_text_unhide_message), getString(R.string.playlist_recently_add_title)));
				break;
			case R.id.btn_activity_playlist_hidden_list_settings_recently_play_unhide:
				GomAudioPreferences.setHiddenPlayList(GomAudioApplication.getInstance(), "HIDDEN_LIST_RECENTLY_PLAYED", View.VISIBLE);
				updateValues();
				
				isChanged = true;
				Utils.toastMessage(this, String.format(getString(R.string.common_text_unhide_message), getString(R.string.common_text_recently_played_audio_list)));
				break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Plays the reverse slide after finishing, so leaving mirrors the entry animation set in
		// onCreate.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
