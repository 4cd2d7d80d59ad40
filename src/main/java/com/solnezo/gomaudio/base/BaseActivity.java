/*
 * Hosts a draggable player panel and a small play-control fragment on top of any subclass screen,
 * and keeps the panel's size and theme in step with the screen. onCreate fetches the shared audio
 * service interface and registers a receiver for a player-theme broadcast. onPostCreate measures
 * the display, action bar and status bar, then configures and builds the panel once the layout
 * views exist. The panel's drag callbacks show or hide the panel and action bar, toggle the
 * keep-screen-on flag and call the subclass hooks. Orientation changes and the theme broadcast
 * recompute the same geometry, and activity and permission results are routed to the player
 * fragment or a PermissionUtils helper.
 */
package com.solnezo.gomaudio.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.github.pedrovgs.DraggableListener;
import com.github.pedrovgs.DraggablePanel;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.player2.FragmentDraggingPlayer;
import com.solnezo.gomaudio.player2.FragmentSimplePlayControl;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.PermissionUtils;
import com.solnezo.gomaudio.util.Utils;

import java.util.Locale;

public abstract class BaseActivity extends OrientationAppCompatActivity implements DraggableListener {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Registered in onCreate and unregistered in onDestroy; a null action or any other action is
     * ignored.
     */
    private BroadcastReceiver mThemeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.solnezo.gomaudio.service.broadcast.change_player_theme")) {
                    LogManager.i(TAG, "BroadcastReceiver CHANGE_PLAYER_THEME");
                    changePlayerTheme();
                }
            }
        }
    };
    /**
     * Set only by setNotActionBarShow and never reset here, so once set, dragging the panel never
     * brings the action bar back.
     */
    private boolean isNotActionBarShow = false;
    /**
     * Cached orientation; in landscape the panel is always switched to the non-default theme
     * whatever the preference says.
     */
    private boolean isLandscape = false;
    /**
     * True from onMaximized until onMinimized; isPlayerOpened reports it.
     */
    private boolean isDraggablePanelOpened = false;

    private AudioServiceInterface mInterface = null;
    private DraggablePanel mDraggablePanel = null;
    private PermissionUtils mPermissionUtils = null;


    private FragmentDraggingPlayer mFragmentDraggingPlayer = null;
    private FragmentSimplePlayControl mFragmentSimplePlayControl = null;

    /**
     * Static, so it is shared by every instance and reset to false whenever any subclass activity
     * is created.
     */
    public static boolean mIsActionMode = false;

    /**
     * Drag offsets above this show the action bar; at or below it, the action bar is hidden while
     * the play queue has items.
     */
    private static final float ACTION_BAR_SHOW_OFFSET = 0.10f;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsActionMode = false;
        // Fetched once here; later queue-length checks dereference it without a null check.
        mInterface = GomAudioApplication.getInstance().getServiceInterface();
        registerBroadcast();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        isLandscape = Utils.isLandscape(getApplicationContext());

        // The status bar is made transparent, so the action bar view is made taller by the status
        // bar height to keep its content below it, e.g. 168 px + 72 px = 240 px.
        Utils.setStatusBarTransParent(getWindow(), 0);
        int statusBarHeight = Utils.getStatusBarHeight(getApplicationContext(), false);

        View actionbarView = findViewById(R.id.actionBarView);
        if( actionbarView != null) {
            if( statusBarHeight > 0 ) {
                ViewGroup.LayoutParams mlp = actionbarView.getLayoutParams();
                mlp.height = (int) (getActionBarSize(this) + statusBarHeight);
                actionbarView.setLayoutParams(mlp);
            }
        }

        // The panel is optional; when the layout has none, player setup is skipped and the
        // panel-guarded methods below do nothing.
        mDraggablePanel = findViewById(R.id.draggable_panel);
        if (mDraggablePanel != null) {
            // Worked example: a display height of 2460 gives 2460*500/1230 = 1000 px of album art;
            // an action bar of 168 px gives a scale of 168/1000 + 1 = 1.168, and a top margin of
            // 168 + the artist/album dimension + the status bar height.
            int playerAlbumArtHeight = getAlbumArtHeight(getApplicationContext());
            float actionBarSize = getActionBarSize(this);
            float scale = (actionBarSize / (float) playerAlbumArtHeight) + 1;
            int topMargin = (int) (actionBarSize + getResources().getDimension(R.dimen.player_artist_album_height)+statusBarHeight);
            float adViewHeight = getResources().getDimension(R.dimen.adview_height);
            LogManager.i(TAG, String.format(Locale.getDefault(), "actionBarSize:%d, scale:%.2f playerAlbumArtHeight:%d adViewHeight:%d", (int) actionBarSize, scale, playerAlbumArtHeight, (int) adViewHeight));
            // This object supplies both the top and bottom fragments for the panel and is created
            // only when a panel exists, so the two are non-null together.
            mFragmentDraggingPlayer = new FragmentDraggingPlayer(BaseActivity.this);
            mFragmentDraggingPlayer.setAlbumArtHeightAndTopMargin(playerAlbumArtHeight, topMargin);

            mDraggablePanel = findViewById(R.id.draggable_panel);
            // All sizing and fragment setters run before initializeView, which builds the panel
            // from them.
            mDraggablePanel.setFragmentManager(getSupportFragmentManager());
            mDraggablePanel.setTopFragment(mFragmentDraggingPlayer.getTopFragment());
            mDraggablePanel.setBottomFragment(mFragmentDraggingPlayer.getBottomFragment());
            mDraggablePanel.setTopViewHeight(playerAlbumArtHeight);
            mDraggablePanel.setScaleFactor(scale);
            mDraggablePanel.setTopMargin(topMargin);
            mDraggablePanel.setBottomMargin((int) adViewHeight);
            mDraggablePanel.setDraggableListener(this);
            // The panel starts disabled.
            mDraggablePanel.setEnabled(false);
            mDraggablePanel.setClickToMaximizeEnabled(true);
            mDraggablePanel.setClickToMinimizeEnabled(true);
            // Landscape forces the non-default theme.
            if(isLandscape) {
                mDraggablePanel.setDefaultTheme(false);
            }else {
                mDraggablePanel.setDefaultTheme(useDefaultTheme());
            }
            mDraggablePanel.initializeView();
        }
        // Null when the layout has no such fragment; showHideSimplePlayControl then does nothing.
        mFragmentSimplePlayControl = (FragmentSimplePlayControl)getSupportFragmentManager().findFragmentById(R.id.frag_simple_playcontrol);
    }

    @Override
    public void onMaximized() {
        // The subclass hook runs before the panel is made visible and the opened flag is set.
        onDraggingPlayerMaximized();
        mDraggablePanel.setVisibility(View.VISIBLE);
        isDraggablePanelOpened = true;
        // Keep-screen-on is applied here only when the stored preference asks for it; onMinimized
        // always clears the flag.
        if( GomAudioPreferences.getKeepScreenByPlayer(GomAudioApplication.getInstance()) ) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            LogManager.i(TAG, "setKeepScreen ON");
        }
    }

    @Override
    public void onMinimized() {
        onDraggingPlayerMinimized();
        isDraggablePanelOpened = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LogManager.e(TAG, "setKeepScreen OFF");
    }

    @Override
    public void onVerticalDragOffset(float offset) {
        // Offset exactly 1.0 hides the panel. Offsets between 0.10 and 1.0 show it with the action
        // bar. At 0.10 or below, the panel is shown and the action bar hidden only if the queue is
        // non-empty; with an empty queue the visibility is left unchanged.
        if (offset == 1.0f) {
            mDraggablePanel.setVisibility(View.GONE);
        } else if (offset > BaseActivity.ACTION_BAR_SHOW_OFFSET) {
            mDraggablePanel.setVisibility(View.VISIBLE);
            if( !isNotActionBarShow )
                getSupportActionBar().show();
        } else if( mInterface.getQueueLength(mInterface.getQueueId()) != 0 ){
            mDraggablePanel.setVisibility(View.VISIBLE);
            getSupportActionBar().hide();
        }

        // Every offset is forwarded so the player fragment can animate along with the drag.
        if(mFragmentDraggingPlayer != null) {
            mFragmentDraggingPlayer.onVerticalDragOffset(offset);
        }
    }

    private void registerBroadcast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.solnezo.gomaudio.service.broadcast.change_player_theme");
            // The not-exported flag exists from API 33 and limits delivery to broadcasts sent from
            // this app; any registration exception is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mThemeChangedReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mThemeChangedReceiver, intentFilter);
            }
        } catch (java.lang.Exception e) {
        }
    }

    private void unregisterBroadcast() {
        try{
            // Exceptions, such as unregistering a receiver that was never registered, are
            // swallowed.
            unregisterReceiver(mThemeChangedReceiver);
        }catch(java.lang.Exception e){

        }
    }

    /**
     * Geometry is recomputed only in portrait with the default theme; the custom theme keeps the
     * previous sizes and only switches the theme flag. The fragment's changeTheme runs even when
     * there is no panel.
     */
    public void changePlayerTheme() {
        boolean useDefaultTheme;

        if (mDraggablePanel != null) {
            if(isLandscape) {
                mDraggablePanel.setDefaultTheme(false);
            }else {
                useDefaultTheme = useDefaultTheme();
                if( useDefaultTheme ) {
                    int statusBarHeight = Utils.getStatusBarHeight(getApplicationContext(), false);
                    int playerAlbumArtHeight = getAlbumArtHeight(getApplicationContext());
                    float actionBarSize = getActionBarSize(this);
                    float scale = (actionBarSize / (float) playerAlbumArtHeight) + 1;
                    int topMargin = (int) (actionBarSize + getResources().getDimension(R.dimen.player_artist_album_height)+statusBarHeight);
                    float adViewHeight = getResources().getDimension(R.dimen.adview_height);

                    // mFragmentDraggingPlayer is non-null here because it is created together with
                    // the panel in onPostCreate.
                    mFragmentDraggingPlayer.setAlbumArtHeightAndTopMargin(playerAlbumArtHeight, topMargin);
                    mDraggablePanel.setTopViewHeight(playerAlbumArtHeight);
                    mDraggablePanel.setScaleFactor(scale);
                    mDraggablePanel.setTopMargin(topMargin);
                    mDraggablePanel.setBottomMargin((int) adViewHeight);
                }
                mDraggablePanel.setDefaultTheme(useDefaultTheme);
            }
        }

        if (mFragmentDraggingPlayer != null) {
            mFragmentDraggingPlayer.changeTheme();
        }
    }

    public void setDraggingViewInFirstViewVisibility(int visibility) {
        if (mDraggablePanel != null) {
            mDraggablePanel.setFirstViewVisible(visibility);
        }
    }

    public void setDraggingViewDragMode(boolean dragMode) {
        if (mDraggablePanel != null) {
            mDraggablePanel.setDragMode(dragMode);
        }
    }

    public void showHideDraggingView(boolean showHide) {

        if (mDraggablePanel != null) {
            // A show request maximizes the panel only when the queue has items. Every other case
            // closes the innermost layer first: the volume view, then any sub-fragment, and only
            // when hideSubFragments returns false the panel itself.
            if (showHide && mInterface.getQueueLength(mInterface.getQueueId()) != 0 ) {
                mDraggablePanel.maximize();
            } else {
                if (mFragmentDraggingPlayer.isVolumeViewOpened()) {
                    mFragmentDraggingPlayer.hideVolumeView();
                } else if (!mFragmentDraggingPlayer.hideSubFragments()) {
                    mDraggablePanel.minimize();
                }
            }
        }
    }

    public void showHideSimplePlayControl( boolean show ) {
        if( mFragmentSimplePlayControl != null ) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The control is shown only when the queue holds at least one item;
            // commitAllowingStateLoss avoids an exception if this runs after the state is saved.
            if (show && mInterface.getQueueLength(mInterface.getQueueId()) > 0) {
                ft.setCustomAnimations(R.anim.slide_in_bottom, 0);
                ft.show(mFragmentSimplePlayControl);
            } else {
                ft.setCustomAnimations(0, R.anim.slide_out_bottom);
                ft.hide(mFragmentSimplePlayControl);
            }
            ft.commitAllowingStateLoss();
        }
    }

    public void showSyncLyricsView() {
        if( mFragmentDraggingPlayer != null ) {
            mFragmentDraggingPlayer.showSyncLyricsView();
        }
    }

    protected abstract void onDraggingPlayerMaximized();

    protected abstract void onDraggingPlayerMinimized();

    public boolean isPlayerOpened() {
        // Always false when this activity has no panel.
        if( mDraggablePanel != null ) {
            LogManager.i(TAG, "isPlayerOpened:"+isDraggablePanelOpened);
            return isDraggablePanelOpened;
        }else {
            return false;
        }
    }

    /**
     * Cached action bar height in pixels, shared by all instances; 0 means not yet resolved, so a
     * failed attribute lookup is retried on the next call.
     */
    private static int gActionbarHeight = 0;

    /**
     * Falls back to the default theme (true) when the application instance is unavailable.
     */
    public static boolean useDefaultTheme() {
        GomAudioApplication app = GomAudioApplication.getInstance();
        if (app != null) {
            return GomAudioPreferences.getPlayerTheme(app);
        }

        return true;
    }

    public static float getActionBarSize( Context context ) {
        if( gActionbarHeight == 0 ) {
            TypedValue tv = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
                gActionbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
            }
        }
        return gActionbarHeight;
    }

    public static int getAlbumArtHeight(Context context) {
        // Integer arithmetic: a 1920 px display gives 1920*500/1230 = 780 px.
        return DisplayUtil.getDisplayHeight(context) * 500 / 1230;
    }
    public static int getMiniPlayerAlbumArtWidth(Activity activity) {
        // Scales the display width by the ratio of action bar height to album art height, e.g.
        // 168*1080/780 ≈ 232.6, truncated to 232.
        return (int) (getActionBarSize(activity) * DisplayUtil.getDisplayWidth(activity) / getAlbumArtHeight(activity));
    }

    /**
     * Unlike the panel's top margin, this leaves out the status bar height; it returns 0 in
     * landscape and only the action bar height for the custom theme.
     */
    public static int getAlbumartTopMargin(Context context) {
        if (Utils.isLandscape(context)) {
            return 0;
        } else {
            boolean useDefaultTheme = useDefaultTheme();
            float actionBarSize = getActionBarSize(context);
            if (useDefaultTheme) {
                return (int) (actionBarSize + context.getResources().getDimension(R.dimen.player_artist_album_height));
            } else {
                return (int) (actionBarSize);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogManager.i(TAG, "onActivityResult:"+requestCode+" ^ "+resultCode );
        // Request 4096 goes to the player fragment; 200 resumes the pending permission flow,
        // either the main check or the Google Drive check, depending on which one the helper was
        // running.
        if( requestCode == 4096 ) {
            if( mFragmentDraggingPlayer != null ) {
                mFragmentDraggingPlayer.onActivityResult(requestCode, resultCode, data);
            }
        }else if( requestCode == 200 ) {
            if (mPermissionUtils != null) {
                if (mPermissionUtils.isCheckMainPermission()) {
                    mPermissionUtils.checkMainPermission();
                } else {
                    mPermissionUtils.checkGoogleDrivePermission();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is removed before super.onDestroy tears the activity down.
        unregisterBroadcast();
        super.onDestroy();
    }

    public void setNotActionBarShow() {
        isNotActionBarShow = true;
    }

    /**
     * Sets or clears the window flag and also stores the choice, so later calls to onMaximized
     * apply it again.
     */
    public void setKeepScreen( boolean keepScreen ) {
        if( keepScreen ) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            LogManager.i(TAG, "setKeepScreen ON");
        }else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            LogManager.e(TAG, "setKeepScreen OFF");
        }
        GomAudioPreferences.setKeepScreenByPlayer( GomAudioApplication.getInstance(), keepScreen );
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is treated as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
            isLandscape = false;
        }else {
            LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
            isLandscape = true;
        }

        // The same geometry as in changePlayerTheme, but here it is recomputed for both themes
        // whenever the screen is in portrait.
        if (mDraggablePanel != null) {
            if(isLandscape) {
                mDraggablePanel.setDefaultTheme(false);
            }else {
                boolean useDefaultTheme = useDefaultTheme();
                int statusBarHeight = Utils.getStatusBarHeight(getApplicationContext(), false);
                int playerAlbumArtHeight = getAlbumArtHeight(getApplicationContext());
                float actionBarSize = getActionBarSize(this);
                int topMargin = (int) (actionBarSize + getResources().getDimension(R.dimen.player_artist_album_height)+statusBarHeight);
                float adViewHeight = getResources().getDimension(R.dimen.adview_height);
                mFragmentDraggingPlayer.setAlbumArtHeightAndTopMargin(playerAlbumArtHeight, topMargin);
                mDraggablePanel.setTopViewHeight(playerAlbumArtHeight);
                mDraggablePanel.setScaleFactor( (actionBarSize / (float) playerAlbumArtHeight) + 1);
                mDraggablePanel.setTopMargin(topMargin);
                mDraggablePanel.setBottomMargin((int) adViewHeight);
                mDraggablePanel.setDefaultTheme(useDefaultTheme);
            }
        }
    }


    /**
     * 구글 계정 권한 체크
     */
    public void checkGooglePermission(PermissionUtils.PermissionCheckerListener listener) {
        // The previous helper is destroyed before a new one replaces it, so only the newest helper
        // gets result callbacks.
        if (mPermissionUtils != null) {
            mPermissionUtils.destory();
            mPermissionUtils = null;
        }

        mPermissionUtils = new PermissionUtils(this, listener);
        mPermissionUtils.checkGoogleDrivePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogManager.i(TAG, "onRequestPermissionsResult");
        // Permission results are forwarded only while a helper exists; otherwise they are only
        // logged.
        if( mPermissionUtils != null )
            mPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
