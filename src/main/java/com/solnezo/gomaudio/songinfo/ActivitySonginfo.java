/*
 * Shows song details full screen by hosting FragmentSonginfo, with zoom transitions, a transparent
 * status bar and no action bar.
 */
package com.solnezo.gomaudio.songinfo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.util.Utils;

public class ActivitySonginfo extends OrientationAppCompatActivity {
	/**
	 * Fragment.getArguments() 에 곡 ID 를 지정하는 키.
	 */
	public final static String ARG_SONG_ID = "arg_song_id";

	private FragmentSonginfo mFragmentSonginfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
		setContentView(R.layout.activity_songinfo);
		Utils.setStatusBarTransParent(getWindow(), 0);
		getSupportActionBar().hide();

		// The bundle passed at instantiation is replaced by the launching intent's extras, so the
		// fragment reads ARG_SONG_ID from the intent.
		mFragmentSonginfo = (FragmentSonginfo) Fragment.instantiate(this, FragmentSonginfo.class.getName(), savedInstanceState);
		mFragmentSonginfo.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragmentSonginfo).commit();
	}
}
