/*
 * Plays one audio file with its own GomMediaPlayer for the sync-lyrics editor, and shows that
 * track's title and artist, album art, a countdown of remaining time, a seek bar in whole seconds
 * and a tempo label. Track details come either from the app's service interface (updateMediaData)
 * or from a file path read through SyncLyricsUtils (initMediaData). The player is created lazily
 * by initMediaPlayer or play() and prepared asynchronously, and its prepared, completion and error
 * callbacks set the isPrepared and isCompleted flags that guard start, pause, seek and stop. While
 * playing, a Handler loop refreshes the progress once a second, and pause stops that loop.
 * Completion and error both release the player, so the next play() builds a new one from the
 * stored path.
 */
package com.solnezo.gomaudio.player2;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.GomMediaPlayer;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.MiniPlayerSeekBar;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class FragmentSyncLyricsEditorPlayer extends Fragment implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {
    private static final String TAG = FragmentSyncLyricsEditorPlayer.class.getSimpleName();
    /**
     * The only message code the progress Handler uses, so removeMessages with it clears every
     * pending refresh.
     */
    private static final int HANDLER_REFRESH_PROGRESS = 0;

    private AudioServiceInterface mServiceInterface;
    private Handler mProgressBarUpdateHandler;
    private GomMediaPlayer mMediaPlayer;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private SimpleDateFormat mDateFormat;
    private Picasso mPicasso;

    private String mMediaPath;
    /**
     * Length in milliseconds. It is set from the service, from the file's media info, or from the
     * player once prepared, and it is reset to 0 on completion.
     */
    private long mDuration;
    private String mSongTitle;
    private String mSongArtist;
    private long mAlbumId;
    /**
     * Percent offset from normal speed, kept between -50 and 100 in steps of 10. It goes back to 0
     * whenever a new player is created.
     */
    private int mTempo;

    /**
     * Set only by onPrepared and cleared by the error and completion callbacks. play, pause, seek
     * and stop act on the player only while it is true.
     */
    private boolean isPrepared;
    private boolean isCompleted;
    private boolean isError;
    /**
     * Read by the seek-bar callbacks. While false, dragging neither pauses nor seeks.
     */
    private boolean isEnabledSeeking;

    private MiniPlayerSeekBar mSeekBar;
    private TextView mTxtDuration;
    private TextView mTxtTitleAndArtist;
    private TextView mTxtTempo;
    private ImageView mImgAlbumArt;

    private ImageButton mBtnPlayAndPause;
    private View mSeekBarDummy;

    public FragmentSyncLyricsEditorPlayer() {
        mPicasso = GomAudioApplication.getInstance().getPicasso();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs an attached activity, because the service interface comes from the application
        // object.
        mServiceInterface = ((GomAudioApplication) getActivity().getApplication()).getServiceInterface();
        // Remaining time is formatted as a date at that many milliseconds after the epoch, so UTC
        // keeps the local zone offset out of it. For example, 95000 ms shows as "-01:35".
        mDateFormat = new SimpleDateFormat("-mm:ss", Locale.US);
        mDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_synclyrics_editor_player, null);

        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        mSeekBar = rootView.findViewById(R.id.seek_fragment_synclyrics_editor_player);
        mSeekBarDummy = rootView.findViewById(R.id.seek_fragment_synclyrics_editor_player_dummy);
        mImgAlbumArt = rootView.findViewById(R.id.img_albumart_layout_albumart);
        mTxtDuration = rootView.findViewById(R.id.txt_fragment_synclyrics_editor_player_duration);
        mTxtTitleAndArtist = rootView.findViewById(R.id.txt_fragment_synclyrics_editor_player_title_artist);
        mBtnPlayAndPause = rootView.findViewById(R.id.btn_fragment_synclyrics_editor_player_play_pause);

        mSeekBar.setOnSeekBarChangeListener(this);
        mBtnPlayAndPause.setOnClickListener(this);
        mBtnPlayAndPause.setImageResource(R.drawable.g20_btn_miniplayer_play);

        // SeekBar 위에 덮인 dummy layer 의 터치 이벤트를 SeekBar 로 위임한다
        mSeekBarDummy.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns the SeekBar's own result, so the overlay consumes a touch exactly when
                // the SeekBar does.
                return mSeekBar.onTouchEvent(event);
            }
        });

        // The first fill comes from whatever track the service currently holds, and that can hide
        // this fragment.
        updateMediaData();
    }

    /**
     * Copies the service's current track details and duration into the fields. An existing player
     * is not touched and keeps its old source.
     */
    public void updateMediaData() {
        mMediaPath = mServiceInterface.getDataSourcePath();
        mSongTitle = mServiceInterface.getTrackName();
        mSongArtist = mServiceInterface.getArtistName();
        mAlbumId = mServiceInterface.getAlbumId();
        mDuration = mServiceInterface.duration();

        updateViews();
    }
    
    /**
     * May run before onCreateView has bound the button, hence the null check.
     */
    public void setEnabledPlayAndPause(boolean enable) {
        if (mBtnPlayAndPause != null) {
            mBtnPlayAndPause.setEnabled(enable);
        }
    }

    /**
     * The source is set before preparing. A failure here is only printed, so isPrepared stays
     * false and play() will not start anything.
     */
    private void prepareAsync() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDataSource(mMediaPath);
                mMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are detached first so that no callback reaches this fragment after release.
     * Nulling the field is what makes the next play() create a new player.
     */
    public void destroyMediaPlayer() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnErrorListener(null);
                mMediaPlayer.setOnCompletionListener(null);
                mMediaPlayer.setOnPreparedListener(null);
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }

        return -1;
    }

    /**
     * Returns the cached mDuration rather than asking the player. It returns -1 when no player
     * exists.
     */
    public long getDuration() {
        if (mMediaPlayer != null) {
            return mDuration;
        }

        return -1;
    }
    
    private void updateViews() {
        // A missing path, or an album id of 0, hides the whole fragment. initMediaData leaves the
        // album id at 0 when the file's info cannot be read.
        if (TextUtils.isEmpty(mMediaPath) || mAlbumId == 0) {
            showHide(false);
            return;
        }

        // The views are filled only after onCreateView has bound them.
        if (mTxtTitleAndArtist != null) {
            updateTitleArtist();
            updateAlbumArt();

            showHide(true);
        }
    }

    private void updateTitleArtist() {
        if (TextUtils.isEmpty(mSongTitle) && TextUtils.isEmpty(mSongArtist)) {
            mTxtTitleAndArtist.setText(R.string.cloud_dont_know);
        } else {
            StringBuilder sb = new StringBuilder();
            // Gives text such as "Title-Artist".
            sb.append(mSongTitle).append("-").append(mSongArtist);

            mTxtTitleAndArtist.setText(sb);
            // Selecting the view lets it scroll its text when the layout uses marquee ellipsizing.
            mTxtTitleAndArtist.setSelected(true);
        }
    }

    private void updateAlbumArt() {
        String thumbUrl = Utils.getAlbumartUri(mAlbumId).toString();
        if (TextUtils.isEmpty(thumbUrl)) {
            mImgAlbumArt.setImageResource(R.drawable.img_playbar_thumb_default);
        } else {
            // The art is scaled to 150x150, with the default thumbnail shown while loading and on
            // failure.
            mPicasso.load(thumbUrl)
                    .error(R.drawable.img_playbar_thumb_default)
                    .placeholder(R.drawable.img_playbar_thumb_default)
                    .noFade()
                    .resize(150, 150)
                    .into(mImgAlbumArt);
        }
    }

    private void updateProgress() {
        if (mMediaPlayer != null && isPrepared) {
            long position = mMediaPlayer.getCurrentPosition();
            if (position > 0) {
                // The seek bar counts seconds. For example, a position of 65400 ms gives progress
                // 65.
                mSeekBar.setProgress((int) position / 1000);
                updateRemainingTime(position);
            } else {
                mSeekBar.setProgress(0);
            }
        } else {
            // With no prepared player, Integer.MAX_VALUE exceeds any normal duration, so the label
            // falls to "-00:00" and the bar to 0.
            updateRemainingTime(Integer.MAX_VALUE);
        }
    }

    private void updateRemainingTime(long position) {
        // For example, with a duration of 200000 and a position of 65400, the label shows 134600
        // ms as "-02:14". A position past the end shows zero instead.
        if (mDuration >= position) {
            mTxtDuration.setText(mDateFormat.format(mDuration - position));
        } else {
            mTxtDuration.setText(mDateFormat.format(0));
            mSeekBar.setProgress(0);
        }
    }

    /**
     * Takes a position in milliseconds. Playback resumes afterwards even when the seek itself was
     * skipped, and updateProgress refreshes the label at once instead of waiting for the next
     * tick.
     */
    public void seek(int position) {
        if (mMediaPlayer != null && isPrepared) {
            LogManager.i(TAG, "seek:" + position);
            mMediaPlayer.seekTo(position);
        }

        updateProgress();
        play();
    }

    private void togglePlayAndPause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            pause();
        } else {
            // Also covers the case with no player yet, since play() then creates one.
            play();
        }
    }

    private void startProgressHandler() {
        if (mProgressBarUpdateHandler == null) {
            // Created on the calling thread's looper. Each message refreshes the display and
            // schedules the next one a second later.
            mProgressBarUpdateHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    updateProgress();

                    // Once stopProgressHandler has nulled the field, the message being handled
                    // does not reschedule, which ends the loop.
                    if (mProgressBarUpdateHandler != null) {
                        mProgressBarUpdateHandler.sendEmptyMessageDelayed(HANDLER_REFRESH_PROGRESS, 1000);
                    }
                }
            };
        }

        // Clearing first keeps repeated play() calls from running several loops at once.
        mProgressBarUpdateHandler.removeMessages(HANDLER_REFRESH_PROGRESS);
        mProgressBarUpdateHandler.sendEmptyMessage(HANDLER_REFRESH_PROGRESS);
    }

    private void stopProgressHandler() {
        if (mProgressBarUpdateHandler != null) {
            mProgressBarUpdateHandler.removeMessages(HANDLER_REFRESH_PROGRESS);
            mProgressBarUpdateHandler = null;
        }
    }

    /**
     * Resets the details before the lookup so that a null result leaves the fragment hidden. A
     * non-numeric duration or album id throws NumberFormatException out of this method. The new
     * path takes effect only when a player is next created.
     */
    public void initMediaData(String path) {
        mMediaPath = path;

        mSongTitle = null;
        mSongArtist = null;
        mDuration = 0;
        mAlbumId = 0;

        String[] infos = SyncLyricsUtils.getMediaInfos(GomAudioApplication.getInstance(), mMediaPath);
        if (infos != null) {
            // Indices 0, 1, 2 and 4 hold the title, artist, duration and album id. Index 3 is not
            // read.
            mSongTitle = infos[0];
            mSongArtist = infos[1];
            mDuration = Long.parseLong(infos[2]);
            mAlbumId = Long.parseLong(infos[4]);
        }

        updateViews();
    }

    public void initMediaPlayer(final boolean forcePlay) {
        LogManager.v(TAG, "initMediaPlayer");

        // Does nothing while a player already exists.
        if (mMediaPlayer == null) {
            mTempo = 0;
            displayTempo();

            mMediaPlayer = new GomMediaPlayer(getActivity(),
                    GomAudioPreferences.isBASSPlayerSupported(GomAudioApplication.getInstance()), true);
            // Holds a partial wake lock so playback continues with the screen off.
            mMediaPlayer.setWakeMode(getActivity(), PowerManager.PARTIAL_WAKE_LOCK);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // With no path, the player exists but has no source or listeners, so play() only
            // changes the button icon.
            if (TextUtils.isEmpty(mMediaPath)) {
                return;
            }

            try {
                // The error is forwarded to the listener registered by the host, and then the
                // player is released so the next play() starts over.
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        LogManager.e(TAG, "onError");
                        isPrepared = false;
                        isError = true;

                        if (mOnErrorListener != null) {
                            mOnErrorListener.onError(player, what, extra);
                        }

                        destroyMediaPlayer();
                        return false;
                    }
                });

                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        LogManager.e(TAG, "onCompletion");
                        isCompleted = true;
                        isPrepared = false;

                        // pause() swaps the icon and stops the refresh loop. Releasing the player
                        // means the next play() restarts from the beginning.
                        pause();
                        destroyMediaPlayer();

                        mDuration = 0;
                        mTxtDuration.setText(mDateFormat.format(0));
                        mSeekBar.setProgress(0);
                    }
                });

                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        LogManager.i(TAG, "onPrepared");

                        isPrepared = true;
                        isCompleted = false;
                        // The player's real duration replaces the value taken from the service or
                        // the media info.
                        mDuration = mMediaPlayer.getDuration();
                        mMediaPlayer.seekTo(0);

                        mTxtDuration.setText(mDateFormat.format(mDuration));
                        // The maximum is in seconds to match updateProgress. For example, 200000
                        // ms gives a maximum of 200.
                        mSeekBar.setMax((int) mDuration / 1000);
                        mSeekBar.setProgress(0);

                        if (forcePlay) {
                            play();
                        }
                    }
                });

                prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a prepared player, playback starts. With no player, one is built and onPrepared starts
     * it. With an unprepared player, nothing starts. In every case the icon shows pause and the
     * refresh loop runs.
     */
    public void play() {
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.start();
        } else if (mMediaPlayer == null) {
            initMediaPlayer(true);
        }

        mBtnPlayAndPause.setImageResource(R.drawable.g20_btn_miniplayer_pause);
        startProgressHandler();
    }

    public void pause() {
        if (mMediaPlayer != null && isPrepared) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            }
        }

        // The icon and the loop change even when nothing was playing.
        mBtnPlayAndPause.setImageResource(R.drawable.g20_btn_miniplayer_play);
        stopProgressHandler();
    }

    public void stop() {
        if (mMediaPlayer != null && isPrepared) {
            mMediaPlayer.stop();
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    public void showHide(boolean visible) {
        if (visible) {
            // Both branches need the fragment to be attached to a FragmentManager. The commit is
            // applied later, not at once.
            getFragmentManager().beginTransaction().show(this).commit();
        } else {
            getFragmentManager().beginTransaction().hide(this).commit();
        }
    }

    /**
     * Stores the flag for this fragment's callbacks and passes it on to the custom seek bar once
     * that is bound.
     */
    public void setEnabledSeeking(boolean isEnabled) {
        LogManager.e(TAG, "setEnabledSeeking:" + isEnabled);
        isEnabledSeeking = isEnabled;

        if (mSeekBar != null) {
            mSeekBar.setEnabledSeeking(isEnabled);
        }
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the loop first keeps it from rescheduling itself and writing to this view's
        // widgets after they are destroyed.
        stopProgressHandler();
        destroyMediaPlayer();
    }

    public void setTempoDisplay(TextView txtView) {
        mTxtTempo = txtView;

        // Shows the current tempo right away in the view the caller passes in.
        displayTempo();
    }

    /**
     * Dereferences mMediaPlayer, so this may only be called while a player exists. For example, 90
     * plus 10 is 100, and a further step up is clamped back to 100.
     */
    public void changeTempo(boolean increase) {
        if (increase) {
            mTempo += 10;
        } else {
            mTempo -= 10;
        }

        if (mTempo >= 100) {
            mTempo = 100;
        } else if (mTempo <= -50) {
            mTempo = -50;
        }

        LogManager.i(TAG, "tempo:" + mTempo);
        // BASS takes the tempo as a percent offset; MediaPlayer takes a speed multiplier, the same
        // one displayTempo shows (-50 is X0.5, 100 is X2.0).
        mMediaPlayer.setSpeed(mMediaPlayer.isBassEnable() ? mTempo : 1 + mTempo / 100f);

        displayTempo();
    }

    @SuppressLint("StringFormatMatches")
    private void displayTempo() {
        if (mTxtTempo != null) {
            // For example, a tempo of -30 gives 70 times 0.01, shown as "X0.7".
            mTxtTempo.setText(String.format(Locale.US, "X%.1f", (float)(100 + mTempo)*0.01f));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fragment_synclyrics_editor_player_play_pause:
                togglePlayAndPause();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (isEnabledSeeking) {
            // While the user drags, the countdown previews the time left from the dragged second,
            // without seeking.
            if (fromUser) {
                int updatePosition = seekBar.getProgress() * 1000;
                updateRemainingTime(updatePosition);
            }
        } else {
            // block seeking
            seekBar.setProgress(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (isEnabledSeeking) {
            // Pausing stops the refresh loop, so it cannot overwrite the position the user is
            // dragging to.
            pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isEnabledSeeking) {
            // Converts seconds back to milliseconds; progress 42 seeks to 42000 ms, and seek()
            // then resumes playback.
            seek(seekBar.getProgress() * 1000);
        }
    }
}
