/*
 * Puts one of two playback engines behind a single MediaPlayer-style API: a BassPlayer when BASS
 * is requested and its library initializes, otherwise an Android MediaPlayer. Each public call
 * checks isBassEnable and forwards to whichever engine is live. When that engine is null, as after
 * release(), a call does nothing or returns 0, false, an empty string or 1.0. On the MediaPlayer
 * engine, start() and pause() can fade the volume in or out with a daemon Timer that steps iVolume
 * by one every 3 ms. start, pause, release and every timer tick lock this instance, and that lock
 * guards iVolume and mFadeTimer.
 */
package com.solnezo.gomaudio.base;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.bass.BassPlayer;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GomMediaPlayer {
    private final static String TAG = GomMediaPlayer.class.getSimpleName();

    private BassPlayer mBassPlayer;
    private MediaPlayer mMediaPlayer;
    private Context mContext = null;
    /**
     * True only while the BASS engine is in use; init() clears it when the library fails to
     * initialize, so it can differ from the constructor argument.
     */
    private boolean isBassEnable = false;

    /**
     * Same as the three-argument form with useRealtimeSaveTag false.
     */
    public GomMediaPlayer(Context context, boolean isBassEnable) {
        this(context, isBassEnable, false);
    }

    public GomMediaPlayer(Context context ,boolean isBassEnable, boolean useRealtimeSaveTag ) {
        init(context, isBassEnable, useRealtimeSaveTag);
    }

    private void init(Context context, boolean isBassEnable, boolean useRealtimeSaveTag) {
        LogManager.d(TAG, "Constructor isBassEnable:" + isBassEnable);
        mContext = context;
        this.isBassEnable = isBassEnable;
        if (this.isBassEnable) {
            // useRealtimeSaveTag reaches only BassPlayer; the MediaPlayer path never sees it.
            mBassPlayer = new BassPlayer(context, useRealtimeSaveTag);
            int nRet = mBassPlayer.initBassLibrary();
            // 14: library already initialized
            if ((nRet != 0) && (nRet != 14)) {
                // Any result other than 0 or 14 falls back to a fresh MediaPlayer and records in
                // preferences that BASS isn't supported; on success mMediaPlayer stays null, so an
                // instance only ever holds one engine.
                this.isBassEnable = false;
                mBassPlayer = null;
                LogManager.e(TAG, "Constructor Failure:" + nRet);
                mMediaPlayer = new MediaPlayer();
                GomAudioPreferences.setBASSPlayerSupported(context, false);
            } else {
                LogManager.d(TAG, "Constructor Success");
            }
        } else {
            this.isBassEnable = false;
            mBassPlayer = null;
            mMediaPlayer = new MediaPlayer();
        }
    }

    public boolean isBassEnable() {
        return isBassEnable;
    }

    public void setWakeMode(Context context, int mode) {
        LogManager.d(TAG, "setWakeMode flag:" + mode + " isBassEnable:" + isBassEnable);
        if (this.isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setWakeMode(context, mode);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setWakeMode(context, mode);
            }
        }
    }

    /**
     * Plain form: no queue id is set and no Authorization header is added, even for Google hosts.
     */
    public void setDataSource(String path)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        LogManager.d(TAG, "setDataSource:" + path + " isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setDataSource(path);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDataSource(path);
            }
        }
    }

    /**
     * In BASS mode queueId is handed to the engine before the path, while MediaPlayer mode drops
     * it; for paths isGoogleDrivePath accepts, the saved Google Drive access token goes along as a
     * Bearer Authorization header.
     */
    public void setDataSource(int queueId, String path)
            throws IllegalArgumentException, SecurityException, IllegalStateException, IOException {
        LogManager.d(TAG, "setDataSource:" + path + " isBassEnable:" + isBassEnable + " queueId:"+queueId);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setQueueId(queueId);
                //ondemand streaming 처리
                if (isGoogleDrivePath(path))
                {
                    String accessToken = GomAudioPreferences.getGDAccessToken(this.mContext);
                    // BASS gets the header inside the path string itself: the URL, a CRLF, the
                    // header line, then a closing CRLF.
                    String customPath = path + "\r\n" + "Authorization: Bearer " + accessToken + "\r\n";
                    mBassPlayer.setDataSource(customPath);
                }
                else
                {
                    mBassPlayer.setDataSource(path);
                }

            }
        } else {
            if (mMediaPlayer != null) {

                if (isGoogleDrivePath(path)) {
                    String accessToken = GomAudioPreferences.getGDAccessToken(this.mContext);
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", "Bearer " + accessToken);
                    // MediaPlayer takes headers as a map, which needs the Context/Uri overload
                    // rather than the plain string one.
                    mMediaPlayer.setDataSource(this.mContext, Uri.parse(path), headers);
                }
                else
                {
                    mMediaPlayer.setDataSource(path);
                }

            }
        }
    }

    private static boolean isGoogleDrivePath(String path) {
        // A null path, or any path containing CR or LF, is never treated as a Drive path, so no
        // token is added to it.
        if (path == null || path.indexOf('\r') >= 0 || path.indexOf('\n') >= 0) {
            return false;
        }
        Uri uri = Uri.parse(path);
        String host = uri.getHost();
        if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
            return false;
        }
        // Locale.ROOT keeps the lowercasing the same whatever default locale is set, and the
        // activities here do call Locale.setDefault.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("googleapis.com") || host.endsWith(".googleapis.com")
                || host.equals("google.com") || host.endsWith(".google.com");
    }

    public void setAudioStreamType(int streamType) {
        LogManager.d(TAG, "setAudioStreamType:" + streamType + " isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setAudioStreamType(streamType);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setAudioStreamType(streamType);
            }
        }
    }

    public void prepareAsync() {
        LogManager.d(TAG, "prepareAsync isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.prepareAsync();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.prepareAsync();
            }
        }
    }

    public void seekTo(int position) {
        LogManager.d(TAG, "seekTo:" + position + " isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.seekTo(position);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.seekTo(position);
            }
        }
    }

    public boolean isPlaying() {
        LogManager.d(TAG, "isPlaying isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                return mBassPlayer.isPlaying();
            }
        } else {
            if (mMediaPlayer != null) {
                return mMediaPlayer.isPlaying();
            }
        }
        return false;
    }

    private final static int INT_VOLUME_MAX = 100;
    private final static int INT_VOLUME_MIN = 0;
    private final static float FLOAT_VOLUME_MAX = 1;
    private final static float FLOAT_VOLUME_MIN = 0;
    /**
     * A fade step from 0 to 100, not a loudness; updateVolume maps it to MediaPlayer's 0..1 gain
     * on a log curve.
     */
    private int iVolume = 0;
    /**
     * Timer of the fade in progress, or null; a tick whose own timer no longer equals this field
     * stops itself.
     */
    private Timer mFadeTimer = null;

    /**
     * Cancelling drops queued ticks, and nulling the field makes a tick already waiting on the
     * lock see itself as replaced and exit.
     */
    private void cancelFadeTimer() {
        if (mFadeTimer != null) {
            mFadeTimer.cancel();
            mFadeTimer = null;
        }
    }
    /**
     * BASS mode starts at once; the fade preference only affects the MediaPlayer engine.
     */
    public synchronized void start() {
        LogManager.d(TAG, "start isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.start();
            }
        } else {
            if (mMediaPlayer != null) {
                try {
                    // Fade-in: drop to silence, start playback if it isn't running, then raise
                    // iVolume by one every 3 ms, so 0 to 100 takes 100 ticks, about 300 ms, after
                    // which the timer cancels itself.
                    if (GomAudioPreferences.getFadeInOut(GomAudioApplication.getInstance())) {
                        cancelFadeTimer();
                        iVolume = INT_VOLUME_MIN;
                        updateVolume(0);
                        if (!mMediaPlayer.isPlaying())
                            mMediaPlayer.start();
                        // A daemon timer, so a running fade doesn't keep the JVM alive; the final
                        // local lets each tick compare itself with mFadeTimer.
                        final Timer timer = new Timer(true);
                        mFadeTimer = timer;
                        TimerTask task = new TimerTask() {
                            public void run() {
                                synchronized (GomMediaPlayer.this) {
                                    // A timer replaced by a later start/pause or by release() ends here.
                                    if (timer != mFadeTimer) {
                                        timer.cancel();
                                        return;
                                    }
                                    updateVolume(1);
                                    if (iVolume == INT_VOLUME_MAX) {
                                        timer.cancel();
                                        timer.purge();
                                    }
                                }
                            }
                        };
                        final long delay = 3;
                        timer.schedule(task, delay, delay);
                    } else {
                        // Full volume is set here because a finished fade-out leaves the player at
                        // volume 0.
                        mMediaPlayer.setVolume(1, 1);
                        mMediaPlayer.start();
                    }
                }catch (Exception e) {
                    // If the fade setup throws, playback still starts, at whatever volume was last
                    // set.
                    e.printStackTrace();
                    mMediaPlayer.start();
                }
            }
        }
    }

    public synchronized void pause() {
        LogManager.d(TAG, "pause isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.pause();
            }
        } else {
            if (mMediaPlayer != null) {
                try {
                    // Fade-out: jump to full gain, lower iVolume by one every 3 ms, and pause only
                    // when it reaches 0, so the real pause comes about 300 ms after this call
                    // returns.
                    if (GomAudioPreferences.getFadeInOut(GomAudioApplication.getInstance())) {
                        cancelFadeTimer();
                        iVolume = INT_VOLUME_MAX;
                        updateVolume(0);
                        final Timer timer = new Timer(true);
                        mFadeTimer = timer;
                        TimerTask task = new TimerTask() {
                            public void run() {
                                synchronized (GomMediaPlayer.this) {
                                    // A timer replaced by a later start/pause or by release() ends here.
                                    if (timer != mFadeTimer) {
                                        timer.cancel();
                                        return;
                                    }
                                    updateVolume(-1);
                                    if (iVolume == INT_VOLUME_MIN) {
                                        // The isPlaying check means a player that is no longer
                                        // playing when the fade ends is not paused.
                                        if (mMediaPlayer.isPlaying())
                                            mMediaPlayer.pause();
                                        timer.cancel();
                                        timer.purge();
                                    }
                                }
                            }
                        };
                        final long delay = 3;
                        timer.schedule(task, delay, delay);
                    } else {
                        mMediaPlayer.pause();
                    }
                } catch (Exception e) {
                    // If the fade setup throws, the player pauses at once with no fade.
                    e.printStackTrace();
                    mMediaPlayer.pause();
                }
            }
        }
    }

    /**
     * Clamps iVolume to 0..100 after adding step (a step of 0 just reapplies the current level),
     * then sets gain = 1 - ln(100 - iVolume) / ln(100). Worked values: iVolume 0 gives 1 - 1 = 0;
     * 50 gives 1 - 3.912/4.605, about 0.15; 90 gives 1 - 0.5 = 0.5; 100 gives ln(0), negative
     * infinity, so the gain is positive infinity and the clamp makes it 1. Gain thus rises slowly
     * at first and fastest near the end.
     */
    private void updateVolume(int step) {
        iVolume += step;
        if (iVolume < INT_VOLUME_MIN) {
            iVolume = INT_VOLUME_MIN;
        } else if (iVolume > INT_VOLUME_MAX) {
            iVolume = INT_VOLUME_MAX;
        }
        float diff = (float) Math.log(INT_VOLUME_MAX - iVolume);
        float max = (float) Math.log(INT_VOLUME_MAX);
        float volume = FLOAT_VOLUME_MAX - (diff / max);

        if (volume < FLOAT_VOLUME_MIN) {
            volume = FLOAT_VOLUME_MIN;
        } else if (volume > FLOAT_VOLUME_MAX) {
            volume = FLOAT_VOLUME_MAX;
        }
        mMediaPlayer.setVolume(volume, volume);
    }

    public int getCurrentPosition() {
        if (isBassEnable) {
            if (mBassPlayer != null) {
                return mBassPlayer.getCurrentPosition();
            }
        } else {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getCurrentPosition();
            }
        }
        return 0;
    }

    /**
     * Only BASS reports a secondary position; MediaPlayer mode returns 0.
     */
    public int getSecondaryPosition() {
        if (isBassEnable) {
            if (mBassPlayer != null) {
                return mBassPlayer.getSecondaryPosition();
            }
        }
        return 0;
    }

    public int getDuration() {
        if (isBassEnable) {
            if (mBassPlayer != null) {
                return mBassPlayer.getDuration();
            }
        } else {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getDuration();
            }
        }
        return 0;
    }

    public int getAudioSessionId() {
        LogManager.d(TAG, "getAudioSessionId isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                return mBassPlayer.getAudioSessionId();
            }
        } else {
            if (mMediaPlayer != null) {
                return mMediaPlayer.getAudioSessionId();
            }
        }
        return 0;
    }

    /**
     * Stream titles come only from BASS; MediaPlayer mode returns an empty string.
     */
    public String getShoutCastStreamTitle() {
        if (isBassEnable) {
            if (mBassPlayer != null) {
                return mBassPlayer.getShoutCastStreamTitle();
            }
        }
        return "";
    }

    /**
     * The engines read speed differently: BASS takes it as a tempo change, MediaPlayer as a
     * PlaybackParams rate.
     */
    public void setSpeed(float speed) {
        LogManager.d(TAG, "setSpeed:" + speed);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                // In BASS mode the caller passes the tempo's percent offset (-50..100 in steps of
                // 10, see FragmentSyncLyricsEditorPlayer.changeTempo), a whole number the cast keeps.
                mBassPlayer.changeTempo((int)speed);
            }
        } else {
            if (mMediaPlayer != null) {

                // With effects off in preferences, the requested speed is ignored and the rate is
                // set back to 1.0.
                boolean isUseEffect = GomAudioPreferences.getEffectEnabled(mContext);
                PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
                if (isUseEffect)
                    playbackParams.setSpeed(speed);
                else
                    playbackParams.setSpeed(1.0f);

                // setPlaybackParams can start a paused or prepared player, so the playing state is
                // read first and a player that wasn't playing is paused again.
                boolean bIsPlaying = mMediaPlayer.isPlaying();
                mMediaPlayer.setPlaybackParams(playbackParams);
                if (bIsPlaying == false) {
                    mMediaPlayer.pause();
                }
            }
        }
    }

    /**
     * Reads only the MediaPlayer, so in BASS mode, where mMediaPlayer is null, and after release
     * it returns 1.0.
     */
    public float getSpeed() {
        if (mMediaPlayer != null) {
            PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
            return playbackParams.getSpeed();
        }
        return 1.0f;
    }

    /**
     * Pitch is applied only on the MediaPlayer engine, and in BASS mode the call does nothing;
     * effects off forces pitch 1.0, and the playing state is put back as in setSpeed.
     */
    public void setPitch(float pitch) {
        if (!isBassEnable) {
            if (mMediaPlayer != null) {

                boolean isUseEffect = GomAudioPreferences.getEffectEnabled(mContext);
                PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
                if (isUseEffect)
                    playbackParams.setPitch(pitch);
                else
                    playbackParams.setPitch(1.0f);

                boolean bIsPlaying = mMediaPlayer.isPlaying();
                mMediaPlayer.setPlaybackParams(playbackParams);
                if (bIsPlaying == false) {
                    mMediaPlayer.pause();
                }

            }
        }
    }

    /**
     * Like getSpeed, reports 1.0 whenever there is no MediaPlayer.
     */
    public float getPitch() {
        if (mMediaPlayer != null) {
            PlaybackParams playbackParams = mMediaPlayer.getPlaybackParams();
            return playbackParams.getPitch();
        }
        return 1.0f;
    }

    /**
     * The same value goes to both channels; while a fade timer runs, its next tick overwrites this
     * level.
     */
    public void setVolume(float NoFocusCanDuck) {
        LogManager.d(TAG, "GomAudioService setVolume NoFocusCanDuck:" + NoFocusCanDuck);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setVolume(NoFocusCanDuck);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(NoFocusCanDuck, NoFocusCanDuck);
            }
        }
    }

    public void stop() {
        LogManager.e(TAG, "stop isBassEnable:" + isBassEnable);

        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.stop();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
            }
        }
    }

    public void reset() {
        LogManager.e(TAG, "reset isBassEnable:" + isBassEnable);

        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.reset();
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.reset();
            }
        }
    }

    /**
     * The fade timer is cancelled before the release, so a later tick finds mFadeTimer null and
     * exits; nulling the engine turns every later call into a no-op or default return, while
     * isBassEnable keeps its value.
     */
    public synchronized void release() {
        LogManager.e(TAG, "release isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.release();
                mBassPlayer = null;
            }
        } else {
            if (mMediaPlayer != null) {
                cancelFadeTimer();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }
    }

    /**
     * Listeners are typed as MediaPlayer callbacks in both modes; BassPlayer receives the same
     * objects.
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        LogManager.d(TAG, "setOnPreparedListener isBassEnable:" + isBassEnable);

        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setOnPreparedListener(listener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnPreparedListener(listener);
            }
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        LogManager.d(TAG, "setOnCompletionListener isBassEnable:" + isBassEnable);

        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setOnCompletionListener(listener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnCompletionListener(listener);
            }
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        LogManager.d(TAG, "setOnErrorListener isBassEnable:" + isBassEnable);

        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setOnErrorListener(listener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnErrorListener(listener);
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked indicating buffering
     * status of a media resource being streamed over the network.
     */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        LogManager.d(TAG, "setOnBufferingUpdateListener isBassEnable:" + isBassEnable);

        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setOnBufferingUpdateListener(listener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnBufferingUpdateListener(listener);
            }
        }
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        LogManager.d(TAG, "setOnSeekCompleteListener isBassEnable:" + isBassEnable);
        if (isBassEnable) {
            if (mBassPlayer != null) {
                mBassPlayer.setOnSeekCompleteListener(listener);
            }
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.setOnSeekCompleteListener(listener);
            }
        }
    }
}
