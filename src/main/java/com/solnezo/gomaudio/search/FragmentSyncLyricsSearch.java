/*
 * Shows synchronized lyrics for the current song, with data served by a SyncLyricsManager that
 * must be injected through setSyncManager before onActivityCreated. onCreate builds the adapter,
 * and onCreateView binds the views, starts in the loading state and applies the saved font size.
 * onActivityCreated sets text alignment and the title line, then requests lyrics for position 0
 * after 500 ms. requestSyncLyrics either waits for an asynchronous request to finish or renders
 * what the manager already holds at once. mListShown gates every button, so taps during loading do
 * nothing. The font button cycles through three sizes stored in preferences.
 */
package com.solnezo.gomaudio.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.synclyrics.GOMLyricsAdapter;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.synclyrics.element.Lyrics;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class FragmentSyncLyricsSearch extends Fragment implements View.OnClickListener, Constants {

    private static String TAG = FragmentSyncLyricsSearch.class.getSimpleName();

    private ImageButton mBtnLyricsFontSize, mBtnClose;

    private View mBodyView;
    private View mListContainer;        // 리스트를 담고 있는 컨테이너.
    private View mProgressContainer;    // 로딩 화면을 담고 있는 컨테이너.

    private TextView mEmptyView;
    private TextView mTxtTitleAndArtist;
    private TextView mTxtLyricsWriter;  // '작사 누구 by(가사 출처)'
    private TextView mTxtLyricsWriterCount;


    private ImageButton mBtnLyricsPrev, mBtnLyricsNext;

    private ListView mListView;
    private GOMLyricsAdapter mLyricsAdapter;

    private String mTitle, mArtist;

    private Lyrics mLyrics;
    /**
     * Records which container setListShownNoAnimation last showed; it is set to true at the end of
     * onCreateView, and while false all click actions are ignored.
     */
    private boolean mListShown;
    private SyncLyricsManager mSyncManager;

    /**
     * The size cycle is 14, then 14 × 1.2 = 16.8, then 16.8 × 1.2 = 20.16, then back to 14.
     */
    private static final float DEFAULT_LYRIC_SIZE = 14.0f;          // small
    private static final float EXTEND_RATE = 1.2f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because onCreateView's setLyricsFontSize already
        // needs it.
        mLyricsAdapter = new GOMLyricsAdapter(getActivity());
        mLyricsAdapter.changeBlackWhiteColor(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_synclyrics_search, null);
        mBodyView = v.findViewById(R.id.view_fragment_synclyrics2_body);
        // Top padding equal to the status bar height keeps the body below it.
        mBodyView.setPadding(0, Utils.getStatusBarHeight(getActivity(), false),0,0);


        mListContainer = v.findViewById(R.id.view_fragment_synclyrics_search_listContainer);
        mProgressContainer = v.findViewById(R.id.view_fragment_synclyrics_search_progressContainer);
        mEmptyView = v.findViewById(android.R.id.empty);

        mTxtTitleAndArtist = v.findViewById(R.id.txt_fragment_synclyrics_search_title_artist);

        mListView = v.findViewById(android.R.id.list);
        mBtnClose = v.findViewById(R.id.btn_fragment_synclyrics_search_close);
        mTxtLyricsWriter = v.findViewById(R.id.txt_fragment_synclyrics_search_writer);
        mTxtLyricsWriterCount = v.findViewById(R.id.txt_fragment_synclyrics_search_writer_count);
        mBtnLyricsNext = v.findViewById(R.id.btn_fragment_synclyrics_search_next_lyrics);
        mBtnLyricsPrev = v.findViewById(R.id.btn_fragment_synclyrics_search_prev_lyrics);
        mBtnLyricsFontSize = v.findViewById(R.id.btn_fragment_synclyrics_search_font_size);

        mBtnClose.setOnClickListener(this);
        // Selecting the text views lets them scroll as a marquee when their layout uses marquee
        // ellipsizing.
        mTxtTitleAndArtist.setSelected(true);
        mTxtLyricsWriter.setSelected(true);
        mBtnLyricsNext.setOnClickListener(this);
        mBtnLyricsPrev.setOnClickListener(this);
        mBtnLyricsFontSize.setOnClickListener(this);
        // The ListView shows this text view on its own whenever the adapter is empty; setEmptyView
        // chooses its message.
        mListView.setEmptyView(mEmptyView); // TextView
        mListView.setDrawSelectorOnTop(true);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Starts on the progress container until the first lyrics request finishes.
        mProgressContainer.setVisibility(View.VISIBLE);
        mListContainer.setVisibility(View.GONE);

        setLyricsFontSize();

        mListShown=true;

        return v;
    }

    /**
     * Must be called before onActivityCreated, which uses mSyncManager without a null check.
     */
    public void setSyncManager(SyncLyricsManager manager){
        mSyncManager = manager;
    }

    // 초기화 작업.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        mListView.setAdapter(mLyricsAdapter);

        int align = GomAudioPreferences.getSyncLyricsAlign(getActivity());
        int gravity = Gravity.CENTER;
        // Preference 0 centers the text, 1 only centers it vertically, and 2 aligns it to the end;
        // any other value keeps CENTER.
        switch(align){
            case 0:
                gravity = Gravity.CENTER;
                break;
            case 1:
                gravity = Gravity.CENTER_VERTICAL;
                break;
            case 2:
                gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                break;
        }
        if (mLyricsAdapter != null) {
            mLyricsAdapter.changeTextViewGravity(gravity);
        }

        updateSongListPrevNextButton();

        mTitle = mSyncManager.getCurrentLyricsTitle();
        mArtist = mSyncManager.getCurrentLyricsArtist();

        StringBuilder sb = new StringBuilder();
        sb.append(mTitle).append(" - ").append(mArtist);
        mTxtTitleAndArtist.setText(sb);

        // The first request is delayed 500 ms and posted through the title view, so it runs on the
        // UI thread.
        mTxtTitleAndArtist.postDelayed(new Runnable(){

            @Override
            public void run() {
                requestSyncLyrics(0);
            }
        }, 500);

    }

    //화살표 버튼, 폰트 크기 조절 버튼을 누를 경우 동작.
    @Override
    public void onClick(View v) {

        switch(v.getId()) {
            case R.id.btn_fragment_synclyrics_search_close:
                // Every action checks mListShown, so taps are ignored while the progress container
                // is showing.
                if (mListShown) {
                    FragmentManager fm = getFragmentManager();
                    // Pops the top back stack entry, which closes this lyrics screen.
                    fm.popBackStack();          // 가사 보기 화면을 종료한다.
                }
                break;
            case R.id.btn_fragment_synclyrics_search_font_size:

                if (mListShown) {
                    changeLyricsFontSize();
                }
                break;
            case R.id.btn_fragment_synclyrics_search_next_lyrics:
                if (mListShown) {
                    requestNextPrevSyncLyrics(true);
                }
                break;
            case R.id.btn_fragment_synclyrics_search_prev_lyrics:
                if (mListShown) {
                    requestNextPrevSyncLyrics(false);
                }
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult:" + requestCode);
    }

    /**
     * Renders the lyrics the manager already holds. For type 0 it fills in the writer alias and
     * the count, and an empty line list gets the message for isLight true. When there are no
     * lyrics, the list, writer and count are cleared and setEmptyView(false) picks an error
     * message.
     */
    public void setSyncLyrics() {

        mLyrics = mSyncManager.getLyrics();
        if(mLyrics != null) {

            int lyrics_type = mSyncManager.getLyricsType();

            mLyricsAdapter.setData(mLyrics.mLyric.mSync, lyrics_type);

            if(lyrics_type == 0) {
                mTxtLyricsWriter.setText(mSyncManager.getCurrentLyricsAlias());
                setTxtLyricsWriterCount(true);  // X/Y 형식 표시

                if (mLyricsAdapter.getCount() == 0) {
                    setEmptyView(true);
                }
            }

        }
        else
        { // 가사 없는 경우
            mLyricsAdapter.setData(null, 0);
            mTxtLyricsWriter.setText("");
            setTxtLyricsWriterCount(false);
            setEmptyView(false);
        }

        // 어댑터를 다시 설정해 리스트를 갱신한다.
        mListView.setAdapter(null);
        mListView.setAdapter(mLyricsAdapter);
        updateSongListPrevNextButton();


    }

    // '1/3', '2/3' 형식 표시.
    private void setTxtLyricsWriterCount(boolean show) {
        // For example, position 0 of a three-song list shows "1/3"; any exception, such as a null
        // song list, hides the count.
        mTxtLyricsWriterCount.setVisibility(show ? View.VISIBLE : View.GONE);
        if(show) {
            try {
                mTxtLyricsWriterCount.setText(String.format(Locale.getDefault(), "%d/%d", mSyncManager.getSongListPosition() + 1, mSyncManager.getSongList().size()));
            }
            catch(Exception e) {
                e.printStackTrace();
                mTxtLyricsWriterCount.setText("");
                mTxtLyricsWriterCount.setVisibility(View.GONE);
            }
        }
        else {
            mTxtLyricsWriterCount.setText("");
        }
    }

    // 이전, 다음 화살표 버튼
    private void requestNextPrevSyncLyrics(boolean next){

        // A negative position means there is no song in that direction, so no request is made.
        int songListPosition =  mSyncManager.getSongListPosition(next);
        if(songListPosition >= 0){
            requestSyncLyrics(songListPosition);
        }
    }

    // 갓 서버로 부터 새 가사를 로딩하고 결과르 처리하는 부분.
    private void requestSyncLyrics(int position) {

        // When requestSyncLyrics returns true, the progress view stays up until onFinish fills the
        // list. When it returns false, the manager's current data is drawn at once and the list is
        // shown directly, without changing mListShown.
        if (mSyncManager.requestSyncLyrics(getActivity(), position, new SyncLyricsManager.OnSyncLyricsRequestListener(){
            @Override
            public void onFinish() {

                mLyrics = mSyncManager.getLyrics();
                if(mLyrics != null) {
                    // Unlike setSyncLyrics, this path always passes lyrics type 0 to the adapter.
                    mLyricsAdapter.setData(mLyrics.mLyric.mSync, 0);
                    mTxtLyricsWriter.setText(mSyncManager.getCurrentLyricsAlias());
                    setTxtLyricsWriterCount(true);

                    if (mLyricsAdapter.getCount() == 0) {
                        setEmptyView(true);
                    }

                }
                else {
                    mLyricsAdapter.setData(null, 0);
                    mTxtLyricsWriter.setText("");
                    // Here the count is shown even when no lyrics came back.
                    setTxtLyricsWriterCount(true);
                    setEmptyView(false);
                }
                // 어댑터를 다시 설정해 리스트를 갱신한다.
                mListView.setAdapter(null);
                mListView.setAdapter(mLyricsAdapter);

                // Switches from progress to the list and shows the writer labels again.
                setListShownNoAnimation(true);

            }

            @Override
            public void onLoading() {
            }
        })) {
            setListShownNoAnimation(false);
        } else {
            setSyncLyrics();
            mProgressContainer.setVisibility(View.GONE);
            mListContainer.setVisibility(View.VISIBLE);
        }
    }


    private void updateSongListPrevNextButton() {

        ArrayList song_list = mSyncManager.getSongList();

        // The arrows need at least two songs; INVISIBLE keeps their layout space when they are
        // hidden.
        if(song_list != null && song_list.size() > 1) {
            mBtnLyricsNext.setVisibility(View.VISIBLE);
            mBtnLyricsPrev.setVisibility(View.VISIBLE);
        }
        else {
            LogManager.e(TAG, "setSongList:" + song_list);
            mBtnLyricsNext.setVisibility(View.INVISIBLE);
            mBtnLyricsPrev.setVisibility(View.INVISIBLE);
        }

    }



    // 가사 없는 경우 에러 메시지.
    private void setEmptyView(boolean isLight) {

        // With isLight set, the light music message is used no matter what the network or
        // preference state is.
        if(isLight) {
            mEmptyView.setText(R.string.player_synclyrics_is_light_music);
            return;
        }

        // The checks run in order: lyrics feature off, then no network, then mobile data without
        // Wi-Fi while mobile lyrics are off, then a nonzero request result, and only then the "no
        // lyrics" text.
        if(GomAudioPreferences.getSyncLyricsUsed(getActivity())) {
            if(!Utils.isNetworkAvailable(getActivity())) {
                mEmptyView.setText(R.string.player_synclyrics_mobile_network);
            }
            else if(!Utils.isWifiConnected(getActivity()) &&
                    !GomAudioPreferences.isSyncLyricsMobileNetworkEnabled(getActivity()) ) {
                mEmptyView.setText(R.string.player_synclyrics_mobile_network_off);
            }
            else if(mSyncManager.mRequestResult != 0) {
                mEmptyView.setText(R.string.synclyrics_request_error);
            }
            else {
                mEmptyView.setText(R.string.player_synclyrics_not_exists);
            }
        }
        else {
            mEmptyView.setText(R.string.player_synclyrics_used_off);
        }



    }

    public void setListShownNoAnimation(boolean shown) {

        // Repeated calls with the same state change nothing.
        if (mListShown == shown) {
            return;
        }

        mListShown = shown;
        if (shown) {
            mProgressContainer.setVisibility(View.GONE);
            mListContainer.setVisibility(View.VISIBLE);
            mTxtLyricsWriter.setVisibility(View.VISIBLE);
            mTxtLyricsWriterCount.setVisibility(View.VISIBLE);
        } else {
            mProgressContainer.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.GONE);
            mTxtLyricsWriter.setVisibility(View.INVISIBLE);
            mTxtLyricsWriterCount.setVisibility(View.INVISIBLE);
        }
    }


    private void setLyricsFontSize() {
        float size = GomAudioPreferences.getLyricSize(getActivity());
        // The button icon tracks the saved size: 14 shows zoom, 16.8 shows zoom2, and any other
        // value shows zoom4.
        if(size == DEFAULT_LYRIC_SIZE) {
            mBtnLyricsFontSize.setImageResource(R.drawable.g20_btn_sync_lyrics_zoom_white);
        }
        else if(size == DEFAULT_LYRIC_SIZE * EXTEND_RATE) {
            mBtnLyricsFontSize.setImageResource(R.drawable.g20_btn_sync_lyrics_zoom2_white);
        }
        else {
            mBtnLyricsFontSize.setImageResource(R.drawable.g20_btn_sync_lyrics_zoom4_white);
        }

        // update font size
        mLyricsAdapter.changeFontSize(size);

    }


    private void changeLyricsFontSize() {

        float size = GomAudioPreferences.getLyricSize(getActivity());

        // Advances one step in the cycle and saves the result: 20.16 goes back to 14, and 16.8
        // becomes 20.16. Any other value, including 14 and unrecognized sizes, is multiplied by
        // 1.2. The icons set here are the black variants.
        if(size == DEFAULT_LYRIC_SIZE * EXTEND_RATE * EXTEND_RATE) {
            size = DEFAULT_LYRIC_SIZE;
            GomAudioPreferences.setLyricSize(getActivity(), size);
            mBtnLyricsFontSize.setImageResource(R.drawable.g20_btn_sync_lyrics_zoom_black);
        }
        else if(size == DEFAULT_LYRIC_SIZE * EXTEND_RATE) {
            size = size * EXTEND_RATE;
            GomAudioPreferences.setLyricSize(getActivity(), size);
            mBtnLyricsFontSize.setImageResource(R.drawable.g20_btn_sync_lyrics_zoom4_black);
        }
        else {
            size = size * EXTEND_RATE;
            GomAudioPreferences.setLyricSize(getActivity(), size);
            mBtnLyricsFontSize.setImageResource(R.drawable.g20_btn_sync_lyrics_zoom2_black);
        }

        // update font size
        mLyricsAdapter.changeFontSize(size);

    }


}
