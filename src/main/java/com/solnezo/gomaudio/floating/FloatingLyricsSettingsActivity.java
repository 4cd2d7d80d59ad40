/*
 * Screen for choosing the floating lyrics' background opacity and text size with a live preview.
 * onCreate binds the views, then loads the stored values into mTransparent and mFontSize and
 * applies them to the preview, filling it with the three lyric lines returned for the current
 * playback position. The seek bar and size buttons change only those two fields and the preview.
 * The confirm button writes both to preferences and then calls finish. Every finish, including
 * leaving without confirming, sends a broadcast limited to this app's package announcing a
 * floating lyrics settings update.
 */
package com.solnezo.gomaudio.floating;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationFragmentActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.SyncLyrics3Line;

import java.util.ArrayList;

public class FloatingLyricsSettingsActivity extends OrientationFragmentActivity implements View.OnClickListener {

	private LinearLayout		mFrmSyncLyrics		= null;
	private TextView			mTxtSyncLyrics		= null;
	private TextView			mTxtTransparent		= null;
	
	private Button				mBtnFontSize1;
	private Button				mBtnFontSize2;
	private Button				mBtnFontSize4;
	private SeekBar				mSeekTransparent	= null;
	private Button				mBtnConfirm			= null;

	/**
	 * Pending size choice: 0, 1 or 2, matching the x1, x2 and x4 buttons; saved only on confirm.
	 */
	private int					mFontSize			= 0;
	/**
	 * Pending background alpha, 0 to 255; saved only on confirm.
	 */
	private int					mTransparent		= 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_floatinglyrics_settings);
		
		initializedView();
		initTransparent();
		initFontSize();
	}
	
	
	private void initializedView() {
		mFrmSyncLyrics = findViewById(R.id.frm_activity_floatinglyrics_settings);
		mTxtSyncLyrics = findViewById(R.id.txt_activity_floatinglyrics_settings);
		mTxtTransparent = findViewById(R.id.txt_activity_floatinglyrics_settings_transparent);
		mBtnFontSize1 = findViewById(R.id.btn_activity_floatinglyrics_settings_fontsize_x1);
		mBtnFontSize2 = findViewById(R.id.btn_activity_floatinglyrics_settings_fontsize_x2);
		mBtnFontSize4 = findViewById(R.id.btn_activity_floatinglyrics_settings_fontsize_x4);
		mSeekTransparent = findViewById(R.id.seek_activity_floatinglyrics_settings);
		mBtnConfirm = findViewById(R.id.btn_activity_floatinglyrics_settings_confirm);
		
		// The seek range matches the drawable alpha range, so progress is applied as alpha
		// unchanged.
		mSeekTransparent.setMax(255);
		mSeekTransparent.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				setTransparent(seekBar.getProgress());
			}
			@Override public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Programmatic setProgress calls are ignored here, which is why initTransparent
				// applies the loaded value itself.
				if (fromUser) {
					setTransparent(progress);
				}
			}
		});
		
		mBtnConfirm.setOnClickListener(this);
		mBtnFontSize1.setOnClickListener(this);
		mBtnFontSize2.setOnClickListener(this);
		mBtnFontSize4.setOnClickListener(this);
	}
	
	private void initTransparent() {
		mTransparent = GomAudioPreferences.getFloatingLyricsSyncLyricsTransparent(getApplicationContext());
		mSeekTransparent.setProgress(mTransparent);
		setTransparent(mTransparent);
	}
	
	private void setTransparent(int value) {
		mFrmSyncLyrics.getBackground().setAlpha(value);
		mTransparent = value;
		// The label shows (value + 1) / 255 × 100 truncated: 0 shows 0%, 127 shows 50%, and both
		// 254 and 255 show 100%.
		mTxtTransparent.setText(String.format("%s %d%%", getString(R.string.common_text_transparent), (int)( (value + 1) / 255.0f * 100) ));
	}
	
	private void initFontSize() {
		mFontSize = GomAudioPreferences.getFloatingLyricsSyncLyricsFontSize(getApplicationContext());		
		setFontSize(mFontSize);
		
		try {
			// Any failure while reading the position or the lyrics is swallowed, and the preview
			// keeps its layout text.
			int currentTime = (int) GomAudioApplication.getInstance().getServiceInterface().position();
			ArrayList<SyncLyrics3Line> listData3Line = SyncLyricsManager.getInstance().getSyncLyrics3Line(currentTime);
			if (listData3Line != null) {
				int count = listData3Line.size();
				// The preview is filled only when exactly three lines come back, joined by
				// newlines with none after the last.
				if (count == 3) {
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < count; i++) {
						sb.append(listData3Line.get(i).mLyrics);
						if (i != count - 1) {
							sb.append("\n");
						}
					}
					mTxtSyncLyrics.setText(sb);
				}
			}
		} catch (Exception e) {
		}
	}
	
	private void setFontSize(int value) {
		float fontSize = 14.0f;
		// Sizes in dip: 0 gives 14, 1 gives 16.8, and any other value gives 20.16, each step 1.2
		// times the one before, with only the matching button selected.
		if (value == 0) {
			fontSize = 14.0f;
			mBtnFontSize1.setSelected(true);
			mBtnFontSize2.setSelected(false);
			mBtnFontSize4.setSelected(false);
		} else if (value == 1) {
			fontSize = 14.0f * 1.2f;
			mBtnFontSize1.setSelected(false);
			mBtnFontSize2.setSelected(true);
			mBtnFontSize4.setSelected(false);
		} else {
			fontSize = 14.0f * 1.44f;
			mBtnFontSize1.setSelected(false);
			mBtnFontSize2.setSelected(false);
			mBtnFontSize4.setSelected(true);
		}
		mTxtSyncLyrics.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	public void finish() {
		Intent	intent = new Intent("com.solnezo.gomaudio.service.broadcast.update_floating_lyrics_settings").setPackage(getPackageName());
		sendBroadcast(intent);
		super.finish();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.btn_activity_floatinglyrics_settings_confirm:
			// Both values are written before finish, so they are stored by the time finish sends
			// its broadcast.
			GomAudioPreferences.setFloatingLyricsSyncLyricsTransparent(getApplicationContext(), mTransparent);
			GomAudioPreferences.setFloatingLyricsSyncLyricsFontSize(getApplicationContext(), mFontSize);
			finish();
			break;
		case R.id.btn_activity_floatinglyrics_settings_fontsize_x1:
			mFontSize = 0;
			setFontSize(mFontSize);
			break;
		case R.id.btn_activity_floatinglyrics_settings_fontsize_x2:
			mFontSize = 1;
			setFontSize(mFontSize);
			break;
		case R.id.btn_activity_floatinglyrics_settings_fontsize_x4:
			mFontSize = 2;
			setFontSize(mFontSize);
			break;
		}
	}
}
