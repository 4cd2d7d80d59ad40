/*
 * Keeps the quick play list as a JSON string in app preferences and provides add, remove, play and
 * error-prompt helpers around it. Every change reads the whole list with getQuickPlayList,
 * modifies it and writes the whole list back with Gson, so there is no cached copy to keep in
 * sync. playItem looks up an entry by position and dispatches it to the audio service interface by
 * type. Podcast entries may first go through a network confirmation dialog before play continues
 * in playPodcast.
 */
package com.solnezo.gomaudio.settings.quickplay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.dialog.FragmentDialogNetworkConfirm;
import com.solnezo.gomaudio.dialog.FragmentDialogSyncLyrics;
import com.solnezo.gomaudio.musiccast.MusicCastUtils;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.playlist.PlayListUtils;
import com.solnezo.gomaudio.util.LikeSongManager;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.MyPlaylistsManager;
import com.solnezo.gomaudio.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

public class QuickPlayUtils {
    private static final String TAG = QuickPlayUtils.class.getSimpleName();

    /**
     * Static so that a repeated call to error can dismiss the dialog shown by a previous call.
     */
    private static FragmentDialogSyncLyrics gFragmentDialogSyncLyrics;

    //------------------------------------------------------------
    // Private methods
    //------------------------------------------------------------

    private static void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        // Limiting the intent to this package keeps the update broadcast inside the app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    //------------------------------------------------------------
    // Public methods
    //------------------------------------------------------------

    public static QuickPlay getQuickPlayList(Context context) {
        QuickPlay quickPlay = new QuickPlay();

        String json = GomAudioPreferences.getQuickPlayList(context);
        LogManager.i(TAG, "getQuickPlayList0:" + json);
        // A missing or empty preference yields an empty QuickPlay rather than null, so callers can
        // call size and add directly.
        if (!TextUtils.isEmpty(json)) {
            quickPlay = new Gson().fromJson(json, QuickPlay.class);
        }

        return quickPlay;
    }

    public static boolean addQuickPlayList(Context context, int type, String id, String title) {
        QuickPlay quickPlay = getQuickPlayList(context);
        // The limit is checked against the stored list before adding: with 12 entries already
        // saved, the call logs an error, returns false and writes nothing.
        if (quickPlay.size() >= QuickPlay.MAX_ITEM) {
            LogManager.e(TAG, "QuickPlay.MAX_ITEM Limited:" + quickPlay.size());
            return false;
        }
        boolean result = quickPlay.add(type, id, title);
        // Saving, the update broadcast and the completion toast happen only after a successful
        // add.
        if (result) {
            GomAudioPreferences.setQuickPlayList(context, new Gson().toJson(quickPlay));

            // 변경된 퀵 플레이 정보를 업데이트 하기 위해 브로드 캐스트를 전송한다.
            sendBroadcast(context, "com.solnezo.gomaudio.service.broadcast.update_quickplay");

            Utils.showCustomToast(context, context.getString(R.string.common_text_complete));
        }
        return result;
    }

    public static void removeQuickPlayList(Context context, int position) {
        QuickPlay quickPlay = getQuickPlayList(context);
        // No bounds check is made here, so an out-of-range position throws from QuickPlay.remove
        // before anything is written or broadcast.
        quickPlay.remove(position);
        GomAudioPreferences.setQuickPlayList(context, new Gson().toJson(quickPlay));

        // 변경된 퀵 플레이 정보를 업데이트 하기 위해 브로드 캐스트를 전송한다.
        sendBroadcast(context, "com.solnezo.gomaudio.service.broadcast.update_quickplay");
    }

    /**
     * Uses the same limit as the other add overload. A null item returns false, and a successful
     * add is saved without a broadcast or a toast.
     */
    public static boolean addQuickPlayList(Context context, QuickPlay.QuickPlayItem item) {
        if (item != null) {
            QuickPlay quickPlay = getQuickPlayList(context);
            if (quickPlay.size() >= QuickPlay.MAX_ITEM) {
                LogManager.e(TAG, "QuickPlay.MAX_ITEM Limited:" + quickPlay.size());
                return false;
            }
            boolean result = quickPlay.add(item);
            if (result) {
                GomAudioPreferences.setQuickPlayList(context, new Gson().toJson(quickPlay));
            }
            return result;
        }
        return false;
    }

    /**
     * Returns true only when a play request was issued for the entry. It returns false for an
     * unknown type, for a podcast that waits on the network dialog or has no network, for a music
     * cast entry that cannot be queued, and for any exception, such as a bad position or a
     * non-numeric id.
     */
    public static boolean playItem(final Context context, FragmentManager fragmentManager, int position) {
        try {
            QuickPlay quickPlay = getQuickPlayList(context);
            final QuickPlay.QuickPlayItem item = quickPlay.get(position);
            final AudioServiceInterface client = GomAudioApplication.getInstance().getServiceInterface();
            switch (item.mType) {
                case QuickPlay.QuickPlayItem.TYPE_ARTIST:
                    client.playArtists(new long[]{Long.valueOf(item.mId)}, "", 0);
                    break;
                case QuickPlay.QuickPlayItem.TYPE_ALBUM:
                    client.playAlbums(new long[]{Long.valueOf(item.mId)}, "", 0);
                    break;
                case QuickPlay.QuickPlayItem.TYPE_FOLDER:
                    client.playFolders(new String[]{item.mId}, "", 0);
                    break;
                case QuickPlay.QuickPlayItem.TYPE_LIKESONG: {
                    final long[] ids = LikeSongManager.getAudioIds(context.getContentResolver());
                    client.play(Constants.PLAYQUEUE_ID_LOCAL, "queue_tag_like_songs", ids, 0);
                    // Failures while recording the used playlist are ignored, so a playback
                    // request already made still reports success.
                    try {
                        PlayListUtils.putUsedPlaylist(GomAudioApplication.getInstance(), 30000);
                    } catch (Exception e) {
                    }
                }
                break;
                case QuickPlay.QuickPlayItem.TYPE_MY_PLAYLIST: {
                    final long[] ids = MyPlaylistsManager.getAudioIds(context.getContentResolver(), Long.valueOf(item.mId));
                    client.play(Constants.PLAYQUEUE_ID_LOCAL, "queue_tag_my_list_"+item.mId, ids, 0);
                    try {
                        PlayListUtils.putUsedPlaylist(GomAudioApplication.getInstance(), Integer.valueOf(item.mId));
                    } catch (Exception e) {
                    }
                }
                break;
                case QuickPlay.QuickPlayItem.TYPE_PODCAST:
                    // Podcasts need a connection. Mobile data is allowed only when the preference
                    // permits it; otherwise Wi-Fi is required. If neither holds, the dialog is
                    // shown and false is returned, even though the user may still start playback
                    // from the dialog.
                    if (Utils.isNetworkAvailable(context)) {
                        if (GomAudioPreferences.isMobileNetworkEnabled(context) || Utils.isWifiConnected(context)) {
                            playPodcast(context, client, item);
                        } else {
                            showNetworkAlertDialog(context, client, fragmentManager, item);
                            return false;
                        }
                    } else {
                        Utils.toastMessage(context, R.string.common_text_error_network_disconnected);
                        return false;
                    }
                    break;
                case QuickPlay.QuickPlayItem.TYPE_MUSICCAST:
                    String[] temp = item.mId.split("--quickplayitem--");
                    // Only a positive id from addPlayListForQuickPlay continues; zero or less
                    // returns false.
                    final long audioId = MusicCastUtils.addPlayListForQuickPlay(context, Integer.parseInt(temp[0]), temp[1]);
                    if (audioId > 0) {
                        int playQueuePosition = client.hasQueueItem(Constants.PLAYQUEUE_ID_MUSICCAST, audioId);
                        int playListLength = client.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST);
                        LogManager.i(TAG, "playPos:" + playQueuePosition + " len:" + playListLength);
                        // When the track is not already in the music cast queue, or the queue is
                        // empty, the track is appended and its index becomes the last one: a queue
                        // of length 3 after the enqueue gives position 2. A track already in the
                        // queue is played at the position where it already sits.
                        if (playQueuePosition < 0 || playListLength <= 0) {
                            client.enqueue(Constants.PLAYQUEUE_ID_MUSICCAST, new long[]{audioId});
                            playQueuePosition = client.getQueueLength(Constants.PLAYQUEUE_ID_MUSICCAST)-1;
                        }
                        LogManager.i(TAG, "playQueuePosition:" + playQueuePosition);
                        if (playQueuePosition >= 0) {
                            client.playQueuePosition(Constants.PLAYQUEUE_ID_MUSICCAST, playQueuePosition);
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                    break;
                default:
                    return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static void showNetworkAlertDialog(final Context context, final AudioServiceInterface client, final FragmentManager manager, final QuickPlay.QuickPlayItem item) {
        // Without a fragment manager no dialog can be shown, so the podcast plays straight away.
        if (manager != null) {
            final FragmentDialogNetworkConfirm fragment = FragmentDialogNetworkConfirm.newInstance();
            fragment.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming records mobile streaming consent with the service before playing.
                    // A RemoteException skips playback, but the dialog is still dismissed.
                    try {
                        client.getAudioServiceInterface().setMobileStreamingConfirm(true);
                        QuickPlayUtils.playPodcast(context, client, item);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    fragment.dismissAllowingStateLoss();
                }
            });
            fragment.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.dismissAllowingStateLoss();
                }
            });
            fragment.show(manager, null);
        } else {
            playPodcast(context, client, item);
        }
    }

    /**
     * Episode ids for the channel are collected in cursor order, with no sort order given, and a
     * channel with no episodes plays nothing. When client.isQueueModified returns true for this
     * channel's tag and episode count, a new queue is built and played from index 0; otherwise the
     * existing podcast queue restarts at position 0. For a channel with 8 episodes, the tag
     * queue_tag_podcast_channel_ followed by the channel id and the count 8 are passed to that
     * check.
     */
    private static void playPodcast(Context context, AudioServiceInterface client, QuickPlay.QuickPlayItem item) {
        final ArrayList<Long> audioIds = new ArrayList<>();
        final Uri uri = GomAudioStore.Podcast.Episodes.CONTENT_URI;
        final String condition = "channel_id = ?";
        final String[] selectionArgs = new String[]{item.mId};
        final Cursor cursor = context.getContentResolver().query(uri, null, condition, selectionArgs, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    final long id = cursor.getLong(cursor.getColumnIndex("_id"));
                    audioIds.add(id);
                }
            }
            cursor.close();
        }
        final int size = audioIds.size();
        if (size > 0) {
            final String queueTag = "queue_tag_podcast_channel_" + item.mId;
            if (client.isQueueModified(Constants.PLAYQUEUE_ID_PODCAST, queueTag, size)) {
                final long[] ids = new long[size];
                for (int i = 0; i < size; i++) {
                    ids[i] = audioIds.get(i);
                }
                client.play(Constants.PLAYQUEUE_ID_PODCAST, queueTag, ids, 0);
            } else {
                client.playQueuePosition(Constants.PLAYQUEUE_ID_PODCAST, 0);
            }
        }
    }

    public static void error(final Context context, FragmentManager fragmentManager) {
        // Any earlier error dialog is dismissed first, so at most one is showing.
        if (gFragmentDialogSyncLyrics != null) {
            gFragmentDialogSyncLyrics.dismissAllowingStateLoss();
            gFragmentDialogSyncLyrics = null;
        }

        gFragmentDialogSyncLyrics = FragmentDialogSyncLyrics.newInstance(new FragmentDialogSyncLyrics.FragmentDialogSyncLyricsListener() {
            @Override
            public void onClickLeftButton() {
                // nothing
            }

            @Override
            public void onClickRightButton(boolean dontShowAgain) {
                // 퀵설정 화면으로 이동
                if (context instanceof Activity) {
                    Utils.popupQuickPlaySetting((Activity) context);
                }
            }
        });

        gFragmentDialogSyncLyrics.setMessage(context.getString(R.string.common_text_quickplay_add_failure));
        gFragmentDialogSyncLyrics.setLeftButtonText(context.getString(R.string.common_text_cancel));
        gFragmentDialogSyncLyrics.setRightButtonText(context.getString(R.string.common_text_confirm));
        gFragmentDialogSyncLyrics.show(fragmentManager, null);
    }
}
