/*
 * Shows the player over the keyguard while audio plays, hosting a lock screen fragment picked from
 * the saved index and a playlist fragment inside a sliding panel. While the panel is down and the
 * fragment is not in drag mode, every touch is also fed to LockScreenUnlockView, whose listener
 * finishes the activity once a drag passes its unlock distance. Back, power, pausing and panel
 * callbacks keep the panel and fragment state in step, and leaving the activity through a user
 * action finishes it. Fullscreen mode follows orientation.
 */
package com.solnezo.gomaudio.lockscreen;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.SlidingUpPanelLayout2;

/**
 * Lock Screen Activity
 */
public class LockScreen2Activity extends OrientationAppCompatActivity {
    private static final String TAG = LockScreen2Activity.class.getSimpleName();
    private SlidingUpPanelLayout2 mSlidingUpPanelLayout2;
    private FrameLayout mFrmRootView;
    private Fragment mFragmentLockScreen;
    private Fragment mFragmentLockScreenPlayList;
    private int mPivotX;
    private int mPivotY;
    private int mUnlockRange;
    private int mUnlockMinRange;
    private int mUnlockDistanceX;
    private int mUnlockDistanceY;
    private LockScreenUnlockView mUnlockView;
    private ImageView mImgBackgroundView;
    private ImageView mImgBackgroundBlurView;
    private ImageView mImgFullDimView;
    private ImageView mImgFullView;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // These flags let the window show above the keyguard and dismiss a non-secure one; they
        // are added before the content is set up.
        int flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        getWindow().addFlags(flags);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.g20_lockscreen_activity);

        Utils.setStatusBarTransParent(getWindow(), 0);

        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        mFrmRootView = findViewById(R.id.lockScreenRoot);
        mImgFullView = findViewById(R.id.img_g20_lockscreen_activity_full);
        mImgBackgroundView = findViewById(R.id.img_g20_lockscreen_activity_background);
        mImgBackgroundBlurView = findViewById(R.id.img_g20_lockscreen_activity_background_dim);
        mImgFullDimView = findViewById(R.id.img_g20_lockscreen_activity_dim);
        mUnlockView = findViewById(R.id.view_g20_lockscreen_activity_unlock);
        mFrmRootView.setDrawingCacheEnabled(true);
        // The playlist fragment is always created; only the main lock screen fragment varies.
        mFragmentLockScreenPlayList = Fragment.instantiate(this, FragmentLockScreenPlayList.class.getName());

        // Index 1 maps to Theme1, 2 to Theme2 and 3 to PhoneBG; any other value, such as 0 or 7,
        // falls back to Theme1 and stores 1 back in preferences.
        int lockScreenIndex = GomAudioPreferences.getLockScreenIndex(getApplicationContext());
        switch (lockScreenIndex) {
            case 1:
                mFragmentLockScreen = Fragment.instantiate(this, FragmentLockScreenTheme1.class.getName());
                break;
            case 2:
                mFragmentLockScreen = Fragment.instantiate(this, FragmentLockScreenTheme2.class.getName());
                break;
            case 3:
                mFragmentLockScreen = Fragment.instantiate(this, FragmentLockScreenPhoneBG.class.getName());
                break;

            default:
                mFragmentLockScreen = Fragment.instantiate(this, FragmentLockScreenTheme1.class.getName());
                GomAudioPreferences.setLockScreenIndex(getApplicationContext(), 1);
                break;
        }

        int displayHeight = DisplayUtil.getDisplayHeight(getApplicationContext());
        // The panel's sub view is 144 converted to pixels plus the status bar height; for example,
        // a conversion of 432 and a status bar of 72 give 504.
        int subViewHeight = DisplayUtil.getDimensionToPixel(getApplicationContext(), 144) + Utils.getStatusBarHeight(getApplicationContext(), false);

        mSlidingUpPanelLayout2 = findViewById(R.id.sliding_layout2);
        mSlidingUpPanelLayout2.setSubViewHeight(subViewHeight);
        // Both fragments go to the panel, which places them; every branch above yields a
        // BaseFragmentLockScreen subclass, so the casts in the listener hold.
        mSlidingUpPanelLayout2.setFragments(getSupportFragmentManager(), mFragmentLockScreen, mFragmentLockScreenPlayList);
        mSlidingUpPanelLayout2.setOnSlidingUpPanelLayout2Listener(new SlidingUpPanelLayout2.OnSlidingUpPanelLayout2Listener() {
            @Override
            public void onPanelSlide(float rate) {
            }

            // Collapse and expand are forwarded so the lock screen fragment can react to the
            // playlist panel's position.
            @Override
            public void onPanelCollapsed() {
                ((BaseFragmentLockScreen) mFragmentLockScreen).onPanelCollapsed();
            }

            @Override
            public void onPanelExpanded() {
                ((BaseFragmentLockScreen)mFragmentLockScreen).onPanelExpanded();
            }
        });

        mUnlockRange = DisplayUtil.getDimensionToPixel(getApplicationContext(), 100);
        mUnlockMinRange = DisplayUtil.getDimensionToPixel(getApplicationContext(), 50);
        mUnlockView.setOnUnlockListener(new LockScreenUnlockView.OnUnlockListener() {
            @Override
            public void onUnlock(boolean unlock) {
                // A true value means the drag reached the view's unlock distance; a false value
                // leaves the lock screen open.
                if (unlock) {
                    LockScreen2Activity.this.finish();
                }
            }
        });
        // Applied once here for the starting orientation and again after each configuration
        // change.
        changeFullscreenMode();
    }

    /**
     * Landscape sets the fullscreen flag and portrait clears it, so the status bar shows only in
     * portrait.
     */
    private void changeFullscreenMode() {
        if (Utils.isLandscape(getApplicationContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * These accessors hand out the activity-owned album art image views to code that holds this
     * activity.
     */
    public ImageView getFullAlbumArtBackgroundView() {
        return mImgBackgroundView;
    }

    public ImageView getFullAlbumArtBackgroundDimView() {
        return mImgBackgroundBlurView;
    }

    public ImageView getFullAlbumArtView() {
        return mImgFullView;
    }

    public ImageView getFullAlbumArtDimView() {
        return mImgFullDimView;
    }

    /**
     * Opens the playlist panel if it is down and closes it if it is up.
     */
    public void togglePlayNowList() {
        if (mSlidingUpPanelLayout2 != null) {
            if (mSlidingUpPanelLayout2.isUpPanel()) {
                mSlidingUpPanelLayout2.downPanel();
            } else {
                mSlidingUpPanelLayout2.upPanel();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: it collapses the panel and never closes the lock screen, even
        // if the panel is already down.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSlidingUpPanelLayout2 != null) {
                mSlidingUpPanelLayout2.downPanel();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event still reaches the normal dispatch at the end; the unlock view only receives
        // an extra copy when the panel is down and the fragment is not dragging.
        boolean ret = false;

        if (mSlidingUpPanelLayout2 != null) {
            if (!mSlidingUpPanelLayout2.isUpPanel() && !((BaseFragmentLockScreen) mFragmentLockScreen).isDragMode()) {
                // getAction() is compared without masking, so secondary-pointer actions such as
                // ACTION_POINTER_DOWN match no case and are not forwarded.
                int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // A press records the start point in the unlock view without showing it
                        // yet.
                        mFrmRootView.invalidate();
                        mUnlockView.onTouchEvent(ev);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        ((BaseFragmentLockScreen) mFragmentLockScreen).onUnLockSlide(true);
                        mUnlockView.setVisibility(View.VISIBLE);
                        mUnlockView.onTouchEvent(ev);
                        break;

                    case MotionEvent.ACTION_UP:
                        ((BaseFragmentLockScreen)mFragmentLockScreen).onUnLockSlide(false);
                        // The overlay is hidden before the release is delivered, because that
                        // delivery can fire the listener and finish the activity.
                        mUnlockView.setVisibility(View.GONE);
                        mUnlockView.onTouchEvent(ev);
                        break;
                }
            }
        }

        ret = super.dispatchTouchEvent(ev);
        return ret;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Power collapses the panel so it is down when the screen returns; the event is still
        // passed on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_POWER) {
            LogManager.i(TAG, "dispatchKeyEvent");
            if (mSlidingUpPanelLayout2 != null) {
                mSlidingUpPanelLayout2.downPanel();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogManager.i(TAG, "onPause");
        // Collapsing on pause means the lock screen comes back with the playlist closed.
        if (mSlidingUpPanelLayout2 != null) {
            mSlidingUpPanelLayout2.downPanel();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        LogManager.i(TAG, "onUserLeaveHint");
        // Leaving through a user action such as Home ends the lock screen rather than keeping it
        // in the background.
        this.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reapplies the fullscreen flag to match the new orientation.
        changeFullscreenMode();
    }
}
