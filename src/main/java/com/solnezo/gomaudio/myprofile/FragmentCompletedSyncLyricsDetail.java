/*
 * Shows the sync lyrics that SyncLyricsManager currently holds as "my profile" lyrics, so the
 * manager must be loaded before this fragment is created. Alignment and font size come from
 * GomAudioPreferences and are applied to the GOMLyricsAdapter before the lines are filled in.
 * Close pops this fragment. The editor button calls the host's goEditorLyricsStep2, and the size
 * button steps the saved font size and applies it.
 */
package com.solnezo.gomaudio.myprofile;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.GOMLyricsAdapter;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.util.FragmentUtil;

/**
 * One of the user's registered sync lyrics, as SyncLyricsManager holds it after
 * requestMyProfileCompletedSyncLyrics: the lines under the song's title and artist, with a font
 * size button and a button that reopens the lyrics in the editor (step 2, the sync).
 */
public class FragmentCompletedSyncLyricsDetail extends Fragment implements View.OnClickListener {

	/**
	 * Base lyric text size; the size cycle restarts here.
	 */
	private static final float DEFAULT_LYRIC_SIZE = 14.0f;
	/**
	 * Each press multiplies the size by this factor.
	 */
	private static final float EXTEND_RATE = 1.2f;

	private GOMLyricsAdapter mLyricsAdapter;
	private SyncLyricsManager mSyncLyricsManager;

	private ListView mListView;
	private View mNoLyricsView;
	private ImageButton mBtnLyricsFontSize;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_completed_synclyrics_detail, container, false);

		mSyncLyricsManager = SyncLyricsManager.getInstance();
		mLyricsAdapter = new GOMLyricsAdapter(getActivity());

		mListView = view.findViewById(R.id.listview);
		mNoLyricsView = view.findViewById(R.id.layout_txt_fragment_completed_synclyrics_detail_no_lyrics);
		mBtnLyricsFontSize = view.findViewById(R.id.lyricsize);
		TextView titleAndArtist = view.findViewById(R.id.tv_title_and_artist);

		view.findViewById(R.id.close).setOnClickListener(this);
		view.findViewById(R.id.btn_editor).setOnClickListener(this);
		mBtnLyricsFontSize.setOnClickListener(this);

		// Title and artist are joined as "title - artist" from the manager. The view is selected
		// so that it can scroll as a marquee.
		titleAndArtist.setText(mSyncLyricsManager.getCurrentMyProfileLyricsTitle() + " - " + mSyncLyricsManager.getCurrentMyProfileLyricsArtist());
		titleAndArtist.setSelected(true);

		// A value of 1 gives vertical centering only, and 2 aligns to the end while centering
		// vertically. Any other value, 0 included, centers both ways.
		int align = GomAudioPreferences.getSyncLyricsAlign(getActivity());
		if (align == 1) {
			mLyricsAdapter.changeTextViewGravity(Gravity.CENTER_VERTICAL);
		} else if (align == 2) {
			mLyricsAdapter.changeTextViewGravity(Gravity.END | Gravity.CENTER_VERTICAL);
		} else {
			mLyricsAdapter.changeTextViewGravity(Gravity.CENTER);
		}
		mLyricsAdapter.changeFontSize(GomAudioPreferences.getLyricSize(getActivity()));

		mListView.setAdapter(mLyricsAdapter);
		// Filled after setAdapter, so the list shows the lines as soon as the data is set.
		setSyncLyrics();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The detail draws its own title bar.
		if (getActivity() instanceof ActivityMyProfileSyncLyrics) {
			((ActivityMyProfileSyncLyrics) getActivity()).setActionBarShown(false);
		}
	}

	/**
	 * Shows the lines of the lyrics the manager holds, or the no-lyrics view.
	 */
	public void setSyncLyrics() {
		Lyrics lyrics = mSyncLyricsManager.getMyProfileLyrics();
		// A null Lyrics, a null mLyric, a null mSync or an empty mSync all lead to the no-lyrics
		// view.
		if (lyrics != null && lyrics.mLyric != null && lyrics.mLyric.mSync != null && lyrics.mLyric.mSync.size() > 0) {
			mLyricsAdapter.setData(lyrics.mLyric.mSync, 0);
			mNoLyricsView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
		} else {
			mLyricsAdapter.setData(null, 0);
			mNoLyricsView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close:
				// Pops this detail off the back stack, back to whatever lay beneath it.
				FragmentUtil.popFragment(getFragmentManager());
				break;

			case R.id.btn_editor:
				((ActivityMyProfileSyncLyrics) getActivity()).goEditorLyricsStep2();
				break;

			case R.id.lyricsize:
				changeLyricsFontSize();
				break;
		}
	}

	/**
	 * Sizes cycle 14 → 16.8 → 20.16 → 14, as on the lyrics search screen.
	 */
	private void changeLyricsFontSize() {
		// Example: a stored 14 becomes 16.8, then 20.16. That equals 14 × 1.2 × 1.2, so the next
		// press resets the size to 14.
		float size = GomAudioPreferences.getLyricSize(getActivity());

		if (size == DEFAULT_LYRIC_SIZE * EXTEND_RATE * EXTEND_RATE) {
			size = DEFAULT_LYRIC_SIZE;
		} else {
			size = size * EXTEND_RATE;
		}
		// Saved first, so onCreateView of a later detail screen starts at this size.
		GomAudioPreferences.setLyricSize(getActivity(), size);

		mLyricsAdapter.changeFontSize(size);
	}
}
