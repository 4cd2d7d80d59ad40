/*
 * Settings screen for choosing between two player themes, with a separate stored choice for
 * portrait and for landscape. onCreate builds the views and then reads the stored value for the
 * current orientation. That value goes through changeTheme, which syncs the radio buttons, the
 * image buttons and the description text, and writes the value back to the same orientation's
 * preference. Clicking the selected theme's image opens a preview fragment through showFragment.
 * Back pops a portrait preview before the activity itself is closed.
 */
package com.solnezo.gomaudio.settings.theme;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public class ActivityThemeSetting extends OrientationAppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ActivityThemeSetting";
    /**
     * THEME_TYPE1 and THEME_TYPE1_ALBUMART share the value 0 and THEME_TYPE2 is 1; changeTheme
     * only tests for THEME_TYPE1, so any other number is shown as the second theme.
     */
    public static final int THEME_TYPE1 = 0;
    public static final int THEME_TYPE1_ALBUMART = 0;
    public static final int THEME_TYPE1_COLOR1 = 1;
    public static final int THEME_TYPE1_COLOR2 = 2;
    public static final int THEME_TYPE1_COLOR3 = 3;
    public static final int THEME_TYPE1_COLOR4 = 4;
    public static final int THEME_TYPE1_COLOR5 = 5;
    public static final int THEME_TYPE2 = 1;
    private ImageButton mBtnClose;
    private ImageButton mBtnTheme1;
    private ImageButton mBtnTheme2;
    private RadioButton mRadioTheme1;
    private RadioButton mRadioTheme2;
    private TextView mTxtDescription;
    private LinearLayout mLinTheme1Body;
    private LinearLayout mLinTheme2Body;
    private TextView mTxtPreviewTheme1;
    private TextView mTxtPreviewTheme2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogManager.i(TAG, "onCreate");
        setContentView(R.layout.activity_theme_settings);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        Utils.setStatusBarTransParent(getWindow(), Color.TRANSPARENT);
        getSupportActionBar().hide();

        initializedViews();
        initializedValues();
        // super.onCreate may have restored a preview fragment's back-stack entry from before a
        // rotation; popping it immediately starts the screen without that preview, since the
        // preview type depends on orientation.
        getSupportFragmentManager().popBackStackImmediate();
    }

    private void initializedViews() {
        final View aboutAppTop = findViewById(R.id.activity_theme_settings_top);
        int statusBarHeight = Utils.getStatusBarHeight(getApplicationContext(), false);
        // The top bar is stretched to cover the transparent status bar plus the action bar, e.g.
        // 63 + 147 gives 210; the cast drops any fraction, and a zero status bar height leaves the
        // layout height as defined.
        if (aboutAppTop != null && statusBarHeight > 0) {
            final ViewGroup.LayoutParams params = aboutAppTop.getLayoutParams();
            params.height = (int) (statusBarHeight + BaseActivity.getActionBarSize(this));
            aboutAppTop.setLayoutParams(params);
        }

        mLinTheme1Body = findViewById(R.id.lin_activity_theme_settings_theme1);
        mLinTheme2Body = findViewById(R.id.lin_activity_theme_settings_theme2);

        mBtnClose = findViewById(R.id.btn_activity_theme_settings_close);
        mBtnTheme1 = findViewById(R.id.btn_activity_theme_settings_theme1);
        mBtnTheme2 = findViewById(R.id.btn_activity_theme_settings_theme2);
        mRadioTheme1 = findViewById(R.id.radio_activity_theme_settings_theme1);
        mRadioTheme2 = findViewById(R.id.radio_activity_theme_settings_theme2);
        mTxtDescription = findViewById(R.id.txt_activity_theme_settings_description);

        mBtnClose.setOnClickListener(this);
        mBtnTheme1.setOnClickListener(this);
        mBtnTheme2.setOnClickListener(this);
        mRadioTheme1.setOnClickListener(this);
        mRadioTheme2.setOnClickListener(this);

        mTxtPreviewTheme1 = findViewById(R.id.txt_preview_theme1);
        mTxtPreviewTheme2 = findViewById(R.id.txt_preview_theme2);

        // Landscape swaps in the wide preview images and hides the description and both preview
        // labels, so those views keep their text but are never seen.
        if(Utils.isLandscape(getApplicationContext())) {
            mBtnTheme1.setImageResource(R.drawable.land1);
            mBtnTheme2.setImageResource(R.drawable.land2);
            mTxtDescription.setVisibility(View.GONE);
            mTxtPreviewTheme1.setVisibility(View.GONE);
            mTxtPreviewTheme2.setVisibility(View.GONE);
        }
    }

    private void initializedValues() {
        int playTheme;
        // The orientation is checked again here and must match the check in changeTheme, so the
        // value read is written back to the same preference.
        if(Utils.isLandscape(getApplicationContext())) {
            playTheme = GomAudioPreferences.getAppLandscapeTheme(getApplicationContext());
        } else {
            playTheme = GomAudioPreferences.getAppTheme(getApplicationContext());

        }
        changeTheme(playTheme);
    }

    /**
     * Radio state, button state and the stored preference are all driven from this one method, so
     * the screen and the saved value cannot disagree after a call.
     */
    private void changeTheme(int themeType) {
        if (themeType == THEME_TYPE1) {
            mRadioTheme1.setChecked(true);
            mRadioTheme2.setChecked(false);

            // Disabling the image of the unselected theme means its click never reaches onClick,
            // so a preview can only be opened for the selected theme.
            mBtnTheme1.setEnabled(true);
            mBtnTheme2.setEnabled(false);
            mBtnTheme1.setAlpha(1f);
            mBtnTheme2.setAlpha(0.5f);

            mTxtDescription.setText(getString(R.string.settings_category_theme_type1_description));
            LogManager.d(TAG, "changeTheme mRadioTheme1:" + mRadioTheme1.isChecked() + " mRadioTheme2:" + mRadioTheme2.isChecked());
        } else {
            mRadioTheme1.setChecked(false);
            mRadioTheme2.setChecked(true);

            mBtnTheme1.setEnabled(false);
            mBtnTheme2.setEnabled(true);
            mBtnTheme2.setAlpha(1f);
            mBtnTheme1.setAlpha(0.5f);

            mTxtDescription.setText(getString(R.string.settings_category_theme_type2_description));
            LogManager.i(TAG, "changeTheme mRadioTheme1:" + mRadioTheme1.isChecked() + " mRadioTheme2:" + mRadioTheme2.isChecked());
        }
        // Because initializedValues also calls this method, opening the screen rewrites the stored
        // value unchanged; a value other than 0 or 1 is saved as passed.
        if(Utils.isLandscape(getApplicationContext())) {
            GomAudioPreferences.setAppLandscapeTheme(getApplicationContext(), themeType);
        } else {
            GomAudioPreferences.setAppTheme(getApplicationContext(), themeType);
        }

    }

    /**
     * Tells the open screens (BaseActivity's receiver) that the player theme changed.
     */
    public void sendThemeChanged() {
        sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.change_player_theme").setPackage(getPackageName()));
    }

    private void showFragment(int themeType) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment;
        String tag;
        // Only the portrait preview tags are checked here; each one found queues one pop, and the
        // pop is queued before the commit below, so the old entry goes before the new one is
        // added.
        if (fm.findFragmentByTag(FragmentTheme1Setting.class.getName()) != null) {
            fm.popBackStack();
        }

        if (fm.findFragmentByTag(FragmentTheme2Setting.class.getName()) != null) {
            fm.popBackStack();
        }

        boolean bLand = Utils.isLandscape(getApplicationContext());
        if (themeType == THEME_TYPE1) {
            if(bLand) {
                tag = FragmentThemeLandscape1.class.getName();
                fragment = Fragment.instantiate(this, tag);
            } else {
                tag = FragmentTheme1Setting.class.getName();
                fragment = Fragment.instantiate(this, tag);
            }
        } else {
            if(bLand) {
                tag = FragmentThemeLandscape2.class.getName();
                fragment = Fragment.instantiate(this, tag);
            } else {
                tag = FragmentTheme2Setting.class.getName();
                fragment = Fragment.instantiate(this, tag);
            }
        }

        // The class name is used as the tag so that the lookups here and in onBackPressed can find
        // the fragment; addToBackStack lets back undo the replace.
        ft.replace(R.id.content_frame, fragment, tag);
        ft.addToBackStack(null);
        ft.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved, at the cost of the transaction possibly not being restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        // The image buttons only open previews and never change the stored theme; only the radio
        // buttons call changeTheme.
        switch (view.getId()) {
            case R.id.btn_activity_theme_settings_close:
                finish();
                break;
            case R.id.btn_activity_theme_settings_theme1:
                showFragment(THEME_TYPE1);
                break;
            case R.id.btn_activity_theme_settings_theme2:
                showFragment(THEME_TYPE2);
                break;
            case R.id.radio_activity_theme_settings_theme1:
                changeTheme(THEME_TYPE1);
                break;
            case R.id.radio_activity_theme_settings_theme2:
                changeTheme(THEME_TYPE2);
                break;
        }
    }



    @Override
    public void onBackPressed() {
        LogManager.e(TAG, "onBackPressed");
        boolean bBackProcessed = false;
        FragmentManager fm = getSupportFragmentManager();
        // Each portrait preview found pops one entry and marks the back press as handled; when
        // none is found, including when only a landscape preview is shown, the default back
        // handling runs.
        if (fm.findFragmentByTag(FragmentTheme1Setting.class.getName()) != null) {
            fm.popBackStack();
            bBackProcessed = true;
            LogManager.e(TAG, "onBackPressed FragmentTheme1Setting");
        }

        if (fm.findFragmentByTag(FragmentTheme2Setting.class.getName()) != null) {
            fm.popBackStack();
            bBackProcessed = true;
            LogManager.e(TAG, "onBackPressed FragmentTheme2Setting");
        }

        if(!bBackProcessed) {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation mirrors the slide used on entry in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // super is not called, so the saved view states, such as the radio checks, are not
        // reapplied over what initializedValues set from the preferences.
        LogManager.e(TAG, "onRestoreInstanceState1");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        LogManager.e(TAG, "onRestoreInstanceState2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
