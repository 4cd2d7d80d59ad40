/*
 * Runs the audio effect settings screen. initializedView decides once whether the BASS engine, the
 * platform audio effects or neither is usable, and initializedFragment then loads the matching
 * settings fragment or shows a not-supported message. The on/off row saves the enabled flag, shows
 * or hides a touch-swallowing dim overlay over the controls, and re-applies effects through the
 * chosen engine. Child fragments call the popup methods to open preset dialogs, and each method
 * keeps at most one dialog of its kind open. initializedView must run first, because the fragment
 * choice reads isEffectType, which setEffectEnabled may lower to none.
 */
package com.solnezo.gomaudio.settings.effect;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.bass.BassEffect;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetEQ;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetFreeverb;
import com.solnezo.gomaudio.dialog.FragmentDialogPresetSave;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.GomAudioEffects;
import com.solnezo.gomaudio.util.Utils;

public class ActivityEffect extends OrientationAppCompatActivity implements View.OnClickListener {

    /**
     * Values for isEffectType; EFFECT_TYPE_NONE leaves the screen without a settings fragment.
     */
    public static final int EFFECT_TYPE_NONE    = 0;
    public static final int EFFECT_TYPE_BASS    = 1;
    public static final int EFFECT_TYPE_DEFAULT = 2;

    private ImageButton mBtnClose;

    private LinearLayout mLinEffectEnabled;
    private CheckBox mChkEffectEnabled;
    private View mViewDim;

    private TextView mTxtEffectNotSupported;

    private FragmentDialogPresetEQ mFragmentDialogPresetEQ;
    private FragmentDialogPresetFreeverb mFragmentDialogPresetFreeverb;
    private FragmentDialogPresetSave mFragmentDialogPresetSave;

    /**
     * One of the EFFECT_TYPE constants, set in initializedView and lowered to EFFECT_TYPE_NONE if
     * applying the platform effects throws.
     */
    private int isEffectType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect);

        overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);

        Window window = getWindow();
        Utils.setStatusBarColor(window, getResources().getColor(R.color.persian_green_100_00AEAC));

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.hide();

        initializedView();
        initializedFragment();
    }

    private void initializedView() {

        mBtnClose = findViewById(R.id.btn_activity_effect_close);

        mLinEffectEnabled = findViewById(R.id.lin_activity_effect_effect);
        mChkEffectEnabled = findViewById(R.id.chk_activity_effect_effect);
        mViewDim          = findViewById(R.id.view_activity_effect_dim);

        mTxtEffectNotSupported = findViewById(R.id.txt_activity_effect_not_supported);

        mBtnClose.setOnClickListener(this);
        mLinEffectEnabled.setOnClickListener(this);

        // The dim view covers the controls while effects are off, and returning true consumes
        // every touch so nothing beneath it reacts.
        mViewDim.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The order of checks picks the engine: BASS support from preferences wins, and the
        // platform effects are tried only without it. With neither, the effect is forced off,
        // which also writes false to preferences.
        Context context = getApplicationContext();
        if (GomAudioPreferences.isBASSPlayerSupported(context)) {

            isEffectType = EFFECT_TYPE_BASS;
            setEffectEnabled(GomAudioPreferences.getEffectEnabled(context));

        } else if (GomAudioEffects.isSupported() && GomAudioEffects.isAvailable()) {

            isEffectType = EFFECT_TYPE_DEFAULT;
            setEffectEnabled(GomAudioPreferences.getEffectEnabled(context));

        } else {
            isEffectType = EFFECT_TYPE_NONE;
            setEffectEnabled(false);
        }
    }

    /**
     * EFFECT_TYPE_NONE matches no case, so fragmentClassName stays null and the empty check below
     * takes the not-supported branch.
     */
    private void initializedFragment() {

        String fragmentClassName = null;

        switch (isEffectType) {
            case EFFECT_TYPE_BASS:
                fragmentClassName = FragmentEffectBass.class.getName();
                break;

            case EFFECT_TYPE_DEFAULT:
                fragmentClassName = FragmentEffectDefault.class.getName();
                break;
        }

        if (!TextUtils.isEmpty(fragmentClassName)) {

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // The class name doubles as the fragment's tag in the container.
            transaction.replace(R.id.fragment_container, Fragment.instantiate(this, fragmentClassName), fragmentClassName);
            transaction.setCustomAnimations(R.anim.zoom_in, 0, 0, R.anim.zoom_out);

            transaction.commitAllowingStateLoss();

            mTxtEffectNotSupported.setVisibility(View.GONE);

        } else {
            // With no engine, the overlay and checkbox are hidden and the row is disabled, so
            // onClick can never toggle it.
            mTxtEffectNotSupported.setVisibility(View.VISIBLE);
            mViewDim.setVisibility(View.GONE);
            mChkEffectEnabled.setVisibility(View.GONE);

            mLinEffectEnabled.setEnabled(false);
        }
    }

    /**
     * Writes the flag to preferences, mirrors it in the checkbox and the dim overlay (visible only
     * when disabled), then asks the active engine to apply effects; EFFECT_TYPE_NONE applies
     * nothing.
     */
    private void setEffectEnabled(boolean enabled) {

        Context context = getApplicationContext();

        GomAudioPreferences.setEffectEnabled(context, enabled);
        mChkEffectEnabled.setChecked(enabled);
        mViewDim.setVisibility(enabled ? View.GONE : View.VISIBLE);

        switch (isEffectType) {
            case EFFECT_TYPE_BASS:
                BassEffect.getInstance().applyEffects();
                break;

            case EFFECT_TYPE_DEFAULT:
                // If the platform effects throw, the type drops to NONE and the method calls
                // itself with false. That call stores disabled and shows the overlay, and because
                // NONE has no case, the recursion ends there.
                try {
                    GomAudioEffects.applyEffects(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    isEffectType = EFFECT_TYPE_NONE;
                    setEffectEnabled(false);
                }
                break;
        }
    }

    /**
     * Any dialog still held is dismissed first, so repeated calls never stack two EQ preset
     * dialogs; the effect type reaches the dialog under the key "type".
     */
    public void popupEQPresetDialog(int effectType, FragmentDialogPresetEQ.FragmentDialogPresetEQListener callback) {
        if (mFragmentDialogPresetEQ != null) {
            mFragmentDialogPresetEQ.dismissAllowingStateLoss();
            mFragmentDialogPresetEQ = null;
        }

        mFragmentDialogPresetEQ = FragmentDialogPresetEQ.newInstance(callback);

        Bundle arguments = new Bundle();
        arguments.putInt("type", effectType);
        mFragmentDialogPresetEQ.setArguments(arguments);

        mFragmentDialogPresetEQ.show(getSupportFragmentManager(), null);
    }

    /**
     * Keeps the same one-dialog rule as popupEQPresetDialog and passes no arguments.
     */
    public void popupFreeverbPresetDialog(FragmentDialogPresetFreeverb.FragmentDialogPresetFreeverbListener callback) {
        if (mFragmentDialogPresetFreeverb != null) {
            mFragmentDialogPresetFreeverb.dismissAllowingStateLoss();
            mFragmentDialogPresetFreeverb = null;
        }

        mFragmentDialogPresetFreeverb = FragmentDialogPresetFreeverb.newInstance(callback);
        mFragmentDialogPresetFreeverb.show(getSupportFragmentManager(), null);
    }

    /**
     * Hands the dialog the type, effect and band values under the keys "type", "effect" and
     * "band_values".
     */
    public void popupPresetSaveDialog(int effectType, int effect, short[] bandValues, FragmentDialogPresetSave.FragmentDialogPresetSaveListener callback) {
        if (mFragmentDialogPresetSave != null) {
            mFragmentDialogPresetSave.dismissAllowingStateLoss();
            mFragmentDialogPresetSave = null;
        }

        mFragmentDialogPresetSave = FragmentDialogPresetSave.newInstance(callback);

        Bundle arguments = new Bundle();
        arguments.putInt("type", effectType);
        arguments.putInt("effect", effect);
        arguments.putShortArray("band_values", bandValues);
        mFragmentDialogPresetSave.setArguments(arguments);

        mFragmentDialogPresetSave.show(getSupportFragmentManager(), null);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_effect_close:
                finish();
                break;

            // Toggles from the checkbox state; a checked box leads to setEffectEnabled(false).
            case R.id.lin_activity_effect_effect:
                setEffectEnabled(!mChkEffectEnabled.isChecked());
                break;
        }
    }
}
