package com.solnezo.gomaudio.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder interface of GomAudioService, in the shape AIDL gives it. GomAudioService runs in the
 * application's own process, so Stub.asInterface hands back the service's local stub and calls
 * are plain method calls.
 */
public interface IAudioPlaybackService extends IInterface {

    abstract class Stub extends Binder implements IAudioPlaybackService {
        private static final String DESCRIPTOR = "com.solnezo.gomaudio.service.IAudioPlaybackService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local stub behind the binder, or null when the binder is null or belongs to
         * another process.
         */
        public static IAudioPlaybackService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IAudioPlaybackService) {
                return (IAudioPlaybackService) local;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    int getAudioSessionId() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    boolean isStopped() throws RemoteException;

    boolean isPaused() throws RemoteException;

    void newQueue(int queueId, String tag, long[] list, int position) throws RemoteException;

    void playQueuePosition(int queueId, int position) throws RemoteException;

    void playCurrentQueuePosition(int position) throws RemoteException;

    void play() throws RemoteException;

    void playPause() throws RemoteException;

    void stop() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void prev(boolean seekToFirst) throws RemoteException;

    void next() throws RemoteException;

    void seek(int whereto) throws RemoteException;

    void setVolume(int volume) throws RemoteException;

    int getVolume() throws RemoteException;

    void toggleRepeatMode() throws RemoteException;

    void toggleShuffle() throws RemoteException;

    void setRepeatMode(int repeatmode) throws RemoteException;

    void setShuffle(boolean shuffle) throws RemoteException;

    int getRepeatMode() throws RemoteException;

    boolean isShuffle() throws RemoteException;

    boolean isStreaming() throws RemoteException;

    boolean isSupportAudioEffects() throws RemoteException;

    long getAudioId() throws RemoteException;

    String getArtistName() throws RemoteException;

    String getAlbumName() throws RemoteException;

    String getTrackName() throws RemoteException;

    long getAlbumId() throws RemoteException;

    long getArtistId() throws RemoteException;

    String getDataSourcePath() throws RemoteException;

    long bookmark() throws RemoteException;

    long duration() throws RemoteException;

    long position() throws RemoteException;

    int secondaryPosition() throws RemoteException;

    int getIntFromCurrentAudioCursor(String column) throws RemoteException;

    long getLongFromCurrentAudioCursor(String column) throws RemoteException;

    String getStringFromCurrentAudioCursor(String column) throws RemoteException;

    int getQueueId() throws RemoteException;

    boolean isQueueModified(int queueId, String tag, int hashCode) throws RemoteException;

    void changeQueue(int queueId) throws RemoteException;

    int getQueuePosition(int queueId) throws RemoteException;

    void setQueuePosition(int queueId, int position) throws RemoteException;

    int getQueueLength(int queueId) throws RemoteException;

    String getQueueTag(int queueId) throws RemoteException;

    long[] getQueue(int queueId) throws RemoteException;

    void enqueue(int queueId, long audioId) throws RemoteException;

    void enqueues(int queueId, long[] list) throws RemoteException;

    void removeQueue(int queueId, int position) throws RemoteException;

    boolean removeQueueByAudioId(int queueId, long[] list) throws RemoteException;

    void removeQueueAll(int queueId) throws RemoteException;

    void moveQueueItem(int queueId, int from, int to) throws RemoteException;

    void savePlayLists() throws RemoteException;

    int hasQueueItem(int queueId, long audioId) throws RemoteException;

    int hasQueueLastItem(int queueId, long audioId) throws RemoteException;

    void setMobileStreamingConfirm(boolean confirm) throws RemoteException;

    void setSyncLyrics(String dataPath, boolean mySyncLyricsFirst) throws RemoteException;

    void startSectionRepeat(boolean repeat) throws RemoteException;

    void stopSectionRepeat() throws RemoteException;

    void changePlayer(boolean isStreaming) throws RemoteException;

    boolean queryCurrentItem() throws RemoteException;

    void changePlaybackParams() throws RemoteException;
}
