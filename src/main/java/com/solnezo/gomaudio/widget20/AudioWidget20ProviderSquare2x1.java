/*
 * Drives the square widget, whose layout is chosen from the reported height and the widget's
 * lyrics and quick-playlist settings. Lyrics come from a listener registered with
 * AudioWidget20LyricsUpdateThread under the concrete class name; it rebuilds the RemoteViews and
 * pushes fresh lyrics only while playback runs. The overridden update hooks each receive the same
 * RemoteViews array. Several of them also write into the shared AudioWidget20Metadata, which
 * updateAlbumArt then reads. updateAppWidgetSettings pairs views[row] with appWidgetIds[row], so
 * both arrays must line up index by index.
 */
package com.solnezo.gomaudio.widget20;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting;
import com.solnezo.gomaudio.settings.widget.AppWidgetSetting.AppWidgetSettingItem;
import com.solnezo.gomaudio.settings.widget.AppWidgetSettingUtils;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;
import com.solnezo.gomaudio.util.LogManager;

/**
 * 정사각형 사이즈 2x1 컨트롤 위젯
 */
public class AudioWidget20ProviderSquare2x1 extends AudioWidget20Provider {
    private static final String TAG = AudioWidget20ProviderSquare2x1.class.getSimpleName();
    /**
     * The lyrics callback, kept in a field so that onDeleted can tell whether a registration was
     * made.
     */
    public AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener mOnUpdateLyricsListener;

    /**
     * Registers under getClass().getName(), so subclasses such as the 2x2 and 2x4 providers each
     * hold their own registration instead of sharing this class's key.
     */
    public AudioWidget20ProviderSquare2x1() {
        if (mOnUpdateLyricsListener == null) {
            mOnUpdateLyricsListener = new AudioWidget20LyricsUpdateThread.OnUpdateLyricsListener() {

                @Override
                public void onUpdateLyrics() {
                    try {
                        AudioServiceInterface interface1 = GomAudioApplication.getInstance()
                                .getServiceInterface();
                        // Skips the whole refresh when the service is absent or paused, so lyrics
                        // are never redrawn for a stopped track.
                        if (interface1 == null || interface1.isPlaying() == false) {
                            return;
                        }
                        RemoteViews[] views = createRemoteViews(GomAudioApplication.getInstance());
                        if (views != null) {
                            boolean isWidgetExist = false;
                            // Scans every built view; the refresh continues only if at least one
                            // layout contains a synced-lyrics text view.
                            for (int row = 0; row < views.length; row++) {
                                if (AudioWidget20Utils.hasSyncLyricsTextView(views[row])) {
                                    isWidgetExist = true;
                                }
                            }
                            if (isWidgetExist == false)
                                return;

                            if (GomAudioApplication.getInstance() != null) {
                                // getLyrics runs before updateSyncLyrics so that the text set on
                                // the views comes from the manager's current state.
                                SyncLyricsManager.getInstance().getLyrics();

                                // Forces lyrics visible, then pushes the updated views to the
                                // widgets.
                                updateSyncLyrics(GomAudioApplication.getInstance(), views, true);
                                updateWidget(GomAudioApplication.getInstance(), views);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception is printed and swallowed here, so it does not propagate
                        // into the thread that invoked the callback.
                        e.printStackTrace();
                    }

                }
            };
        }
        AudioWidget20LyricsUpdateThread.register(this.getClass().getName(),
                mOnUpdateLyricsListener);
    }

    /**
     * Unregisters the listener stored under this class's name after the base class handles the
     * deletion.
     */
    @Override public void onDeleted(Context context, int[] appWidgetIds) {
        LogManager.e(TAG, "onDeleted:" + this.getClass().getName());
        super.onDeleted(context, appWidgetIds);
        if (mOnUpdateLyricsListener != null) {
            AudioWidget20LyricsUpdateThread.unregister(this.getClass().getName());
        }
    }

    /**
     * Height thresholds are in dp. With a setting item, more than 294 fits both panels, more than
     * 180 fits one, and more than 120 gives 2x2. Example: heightDp 200 with only isSyncLyrics set
     * returns the 2x3 synclyrics layout, while heightDp 150 returns 2x2 whatever the settings say.
     */
    @Override protected int getLayoutId(Context context, int widthDp, int heightDp, int widgetId) {

        // Without a setting item, this band defaults to the 2x4 layout with both panels.
        if (heightDp > 294) {
            AppWidgetSettingItem item =
                    AppWidgetSettingUtils.getAppWidgetSettingItem(context, widgetId);
            if (item != null) {
                if (item.isSyncLyrics && item.isQuickPlayList) {
                    // 2x4 size
                    return R.layout.g20_widget_controller_2x4_square;
                } else if (item.isSyncLyrics) {
                    // 2x3 size sync
                    return R.layout.g20_widget_controller_2x3_square_synclyrics;
                } else if (item.isQuickPlayList) {
                    // 2x3 size quick
                    return R.layout.g20_widget_controller_2x3_square_quick;
                } else {
                    // 2x2 size
                    return R.layout.g20_widget_controller_2x2_square;
                }
            } else {
                return R.layout.g20_widget_controller_2x4_square;
            }
        } else if (heightDp > 180) {
            AppWidgetSettingItem item =
                    AppWidgetSettingUtils.getAppWidgetSettingItem(context, widgetId);
            if (item != null) {
                if (item.isSyncLyrics && item.isQuickPlayList) {
                    // 2x3 size quick
                    return R.layout.g20_widget_controller_2x3_square_quick;
                } else if (item.isSyncLyrics) {
                    // 2x3 size sync
                    return R.layout.g20_widget_controller_2x3_square_synclyrics;
                } else if (item.isQuickPlayList) {
                    // 2x3 size quick
                    return R.layout.g20_widget_controller_2x3_square_quick;
                } else {
                    // 2x2 size
                    return R.layout.g20_widget_controller_2x2_square;
                }
            } else {
                return R.layout.g20_widget_controller_2x3_square_quick;
            }
        } else if (heightDp > 120) {
            // 2x2 size
            return R.layout.g20_widget_controller_2x2_square;
        } else {
            // 2x1 size
            return R.layout.g20_widget_controller_2x1_square;
        }
    }

    // data bind methods
    @Override protected void updateMetadata(Context context, RemoteViews[] views,
            AudioWidget20Metadata metadata) {
        // The album art type is 1 here and -1 in updateQuickPlay; updateAlbumArt reads the value
        // from metadata.
        metadata.mAlbumArtType = 1;
        // Holds one slot per view index, giving the quick-play view count for that layout, with 0
        // when a layout has none.
        metadata.mQuickPlayCount = new int[views.length];
        boolean isWidgetExist = false;
        for (int row = 0; row < views.length; row++) {
            metadata.mQuickPlayCount[row] = AudioWidget20Utils.hasQuickPlayView(views[row]);
            if (metadata.mQuickPlayCount[row] > 0) {
                isWidgetExist = true;
            }
        }
        // Quick-play text is filled only when at least one layout actually shows quick-play views.
        if (isWidgetExist)
            AudioWidget20Utils.setQuickPlayText(context, views, metadata);
        updateAlbumArt(context, views, metadata, null);
    }

    @Override protected void updatePlayState(Context context, RemoteViews[] views,
            AudioWidget20Metadata metadata) {
        // Current song and play state
        if (TextUtils.isEmpty(metadata.mTitle)) {
            // Placeholders are written back into metadata itself, so code that reads it later sees
            // them too.
            metadata.mTitle = context.getResources().getString(R.string.widget_no_title);
        }
        if (TextUtils.isEmpty(metadata.mArtist)) {
            metadata.mArtist = context.getResources().getString(R.string.widget_no_artist);
        }
        for (RemoteViews view : views) {
            // Renders as "artist - title"; an empty artist and the title "Song" give "<no-artist
            // string> - Song".
            view.setTextViewText(R.id.text_widget20_title, metadata.mArtist + " - " + metadata.mTitle);
            int layoutId = view.getLayoutId();
            // A playing track shows the pause icon and a paused track shows the play icon.
            view.setImageViewResource(R.id.btn_widget20_playPause,
                    metadata.isPlaying ? getPauseResource(layoutId) : getPlayResource(layoutId));
        }
        AudioWidget20Utils.setLikeSongView(context, views); // set like icon
    }

    @Override protected void updateSyncLyrics(Context context, RemoteViews[] views,
            boolean isSyncLyricsOn) {
        // The same three lyric lines are toggled in every view in the array.
        for (int row = 0; row < views.length; row++) {
            if (isSyncLyricsOn) {
                views[row].setViewVisibility(R.id.txt_widget20_synclyrics1, View.VISIBLE);
                views[row].setViewVisibility(R.id.txt_widget20_synclyrics2, View.VISIBLE);
                views[row].setViewVisibility(R.id.txt_widget20_synclyrics3, View.VISIBLE);

            } else {
                views[row].setViewVisibility(R.id.txt_widget20_synclyrics1, View.INVISIBLE);
                views[row].setViewVisibility(R.id.txt_widget20_synclyrics2, View.INVISIBLE);
                views[row].setViewVisibility(R.id.txt_widget20_synclyrics3, View.INVISIBLE);

                // Hidden lines also have their text cleared, so none of them keeps stale lyrics.
                views[row].setTextViewText(R.id.txt_widget20_synclyrics1, null);
                views[row].setTextViewText(R.id.txt_widget20_synclyrics2, null);
                views[row].setTextViewText(R.id.txt_widget20_synclyrics3, null);
            }
        }
        // Text is filled only after all three lines have been made visible.
        if (isSyncLyricsOn) {
            AudioWidget20Utils.setSyncLyricsText(context, views);
        }
    }

    @Override protected void updateQuickPlay(Context context, RemoteViews[] views,
            AudioWidget20Metadata metadata) {

        // Mirrors updateMetadata except for the album art type, which is -1 here.
        metadata.mAlbumArtType = -1;

        metadata.mQuickPlayCount = new int[views.length];
        boolean isWidgetExist = false;
        for (int row = 0; row < views.length; row++) {
            metadata.mQuickPlayCount[row] = AudioWidget20Utils.hasQuickPlayView(views[row]);
            if (metadata.mQuickPlayCount[row] > 0) {
                isWidgetExist = true;
            }
        }
        if (isWidgetExist)
            AudioWidget20Utils.setQuickPlayText(context, views, metadata);
        updateAlbumArt(context, views, metadata, null);
    }

    /**
     * For each widget id, searches the saved settings linearly; the first item with a matching
     * mAppWidgetId sets the frame drawable and alpha on the view at the same index.
     */
    @Override protected void updateAppWidgetSettings(Context context, RemoteViews[] views, int[] appWidgetIds) {
        AppWidgetSetting appWidgetSetting = AppWidgetSettingUtils.getAppWidgetSetting(context);
        int size = appWidgetSetting.size();
        for (int row = 0; row < appWidgetIds.length; row++) {
            boolean isColorSet = false;
            for (int i = 0; i < size; i++) {
                AppWidgetSettingItem item = appWidgetSetting.get(i);
                if (item != null && item.mAppWidgetId == appWidgetIds[row]) {
                    isColorSet = true;
                    // Color types 0 to 4 map to the five square frame drawables. Any other value
                    // leaves the frame image as it is, though the alpha is still applied.
                    switch (item.mColorType) {
                        case 0:
                            views[row]
                                    .setImageViewResource(R.id.img_widget20_frame,
                                            R.drawable.g20_appwidget_background_square_color1);
                            break;
                        case 1:
                            views[row]
                                    .setImageViewResource(R.id.img_widget20_frame,
                                            R.drawable.g20_appwidget_background_square_color2);
                            break;
                        case 2:
                            views[row]
                                    .setImageViewResource(R.id.img_widget20_frame,
                                            R.drawable.g20_appwidget_background_square_color3);
                            break;
                        case 3:
                            views[row]
                                    .setImageViewResource(R.id.img_widget20_frame,
                                            R.drawable.g20_appwidget_background_square_color4);
                            break;
                        case 4:
                            views[row]
                                    .setImageViewResource(R.id.img_widget20_frame,
                                            R.drawable.g20_appwidget_background_square_color5);
                            break;
                        default:
                            break;
                    }
                    // Calls ImageView.setImageAlpha on the frame, which takes 0 (transparent) to
                    // 255 (opaque).
                    views[row].setInt(R.id.img_widget20_frame, "setImageAlpha", item.mTransparent);
                    // Stops at the first matching item, so a later duplicate entry for the same id
                    // is ignored.
                    break;
                }
            }
            // Widgets with no saved item get color 1 at full opacity (alpha 255).
            if (isColorSet == false) {
                LogManager.e(TAG, "updateAppWidgetSettings setDefault appWidgetIds:" + appWidgetIds[row]);
                views[row]
                        .setImageViewResource(R.id.img_widget20_frame,
                                R.drawable.g20_appwidget_background_square_color1);
                views[row].setInt(R.id.img_widget20_frame, "setImageAlpha", 255);
            }
        }
    }

    // helper methods
    private int getPlayResource(int layoutid) {
        // Returns the large play drawable for every layout id.
        return R.drawable.g20_btn_play_widget_large;
    }

    private int getPauseResource(int layoutid) {
        return R.drawable.g20_btn_pause_widget_large;
    }
}
