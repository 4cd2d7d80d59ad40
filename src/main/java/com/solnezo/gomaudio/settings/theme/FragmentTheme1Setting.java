/*
 * Lets the user pick one of five background color types for the app theme, tune its saturation
 * with a seek bar while a live preview updates, and then save or discard the choice. onCreateView
 * binds the views and loads the stored type and saturation. After that, color-type buttons go
 * through changeColorType, and saturation-bar moves go through processSaturation and then
 * changeSaturation. mColorType, mCurrentColor and the scratch array mHSV are shared by these
 * methods, so mCurrentColor must hold the selected type's base color before a saturation is
 * computed or applied. Save writes the preview color, type and raw progress to preferences,
 * notifies the host activity and pops the back stack; cancel and close pop without writing.
 */
package com.solnezo.gomaudio.settings.theme;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

import java.util.Locale;

public class FragmentTheme1Setting extends Fragment implements View.OnClickListener {
    private static final String TAG = FragmentTheme1Setting.class.getSimpleName();

    /**
     * Half the range of mSeekBar: its max becomes 100 and its start progress 50, which puts the
     * thumb in the middle. The saturation bar does not use it.
     */
    private static final int MAX_PROGRESS = 50;

    private LinearLayout mLinBody;
    private ImageButton mBtnClose;
    private Button mBtnCancel;
    private Button mBtnSave;
    private ThemePlayer2SeekBar mSeekBar;
    private ThemePlayer2SeekBar mSeekBarSaturation;

    private CircularImageView mAlbumArtView;
    private CircularImageView mAlbumArtBackgroundView;

    private ImageButton mBtnColorType1;
    private ImageButton mBtnColorType2;
    private ImageButton mBtnColorType3;
    private ImageButton mBtnColorType4;
    private ImageButton mBtnColorType5;

    private TextView mTxtColorType1;
    private TextView mTxtColorType2;
    private TextView mTxtColorType3;
    private TextView mTxtColorType4;
    private TextView mTxtColorType5;

    private FrameLayout mFrmSeekBarDummy;
    private TextView mTxtSaturationLeft;
    private TextView mTxtSaturationRight;
    private TextView mTxtSaturationCenter;

    /**
     * Selected color type, 0 to 4. Type 0 shows a blurred image background with no saturation
     * control, and types 1 to 4 show solid colors.
     */
    private int mColorType;
    /**
     * Base color of the selected type, before any saturation change; both processSaturation and
     * changeSaturation read it.
     */
    private int mCurrentColor;
    /**
     * mCurrentColor with its HSV saturation replaced. It is the previewed background and the color
     * save() stores, except for type 0.
     */
    private int mCurrentSaturationColor;
    /**
     * Raw progress of the saturation bar (0 to 50), not an HSV value; processSaturation converts
     * it.
     */
    private int mSaturation;

    /**
     * Scratch HSV buffer that each colorToHSV call overwrites. onClick reads index 1 right after
     * filling it, so its contents only mean something immediately after a conversion.
     */
    private float[] mHSV = new float[3];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme1_settings, null);

        // Views must be bound before initializedValues, which sets text, progress and colors on
        // them.
        initializedViews(view);
        initializedValues();

        return view;
    }

    private void initializedViews(View view) {
        mLinBody = view.findViewById(R.id.lin_fragment_theme1_settings_body);
        mBtnClose = view.findViewById(R.id.btn_fragment_theme1_settings_close);
        mBtnCancel = view.findViewById(R.id.btn_fragment_theme1_settings_cancel);
        mBtnSave = view.findViewById(R.id.btn_fragment_theme1_settings_save);

        mSeekBar = view.findViewById(R.id.seek_fragment_theme1_settings);
        mSeekBarSaturation = view.findViewById(R.id.seek_fragment_theme1_settings_saturation);
        mFrmSeekBarDummy = view.findViewById(R.id.frm_fragment_theme1_settings_saturation);

        mAlbumArtView = view.findViewById(R.id.img_albumart_layout_albumart);
        mAlbumArtBackgroundView = view.findViewById(R.id.img_albumart_layout_albumart_background);

        mBtnColorType1 = view.findViewById(R.id.btn_fragment_theme1_settings_type1);
        mBtnColorType2 = view.findViewById(R.id.btn_fragment_theme1_settings_type2);
        mBtnColorType3 = view.findViewById(R.id.btn_fragment_theme1_settings_type3);
        mBtnColorType4 = view.findViewById(R.id.btn_fragment_theme1_settings_type4);
        mBtnColorType5 = view.findViewById(R.id.btn_fragment_theme1_settings_type5);

        mTxtColorType1 = view.findViewById(R.id.txt_fragment_theme1_settings_type1);
        mTxtColorType2 = view.findViewById(R.id.txt_fragment_theme1_settings_type2);
        mTxtColorType3 = view.findViewById(R.id.txt_fragment_theme1_settings_type3);
        mTxtColorType4 = view.findViewById(R.id.txt_fragment_theme1_settings_type4);
        mTxtColorType5 = view.findViewById(R.id.txt_fragment_theme1_settings_type5);

        mTxtSaturationLeft = view.findViewById(R.id.txt_fragment_theme1_settings_saturation_left);
        mTxtSaturationCenter = view.findViewById(R.id.txt_fragment_theme1_settings_saturation_center);
        mTxtSaturationRight = view.findViewById(R.id.txt_fragment_theme1_settings_saturation_right);

        mAlbumArtView.setTransparentBackground(true);
        mAlbumArtBackgroundView.setTransparentBackground(true);
        mAlbumArtBackgroundView.setVisibility(View.VISIBLE);

        // set statusbar height
        mLinBody.setPadding(0, Utils.getStatusBarHeight(getActivity(), false), 0, 0);

        // event binding
        mBtnClose.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        mBtnColorType1.setOnClickListener(this);
        mBtnColorType2.setOnClickListener(this);
        mBtnColorType3.setOnClickListener(this);
        mBtnColorType4.setOnClickListener(this);
        mBtnColorType5.setOnClickListener(this);

        // forward touches on the surrounding frame to the saturation seek bar
        mFrmSeekBarDummy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mSeekBarSaturation.onTouchEvent(event);
            }
        });
    }

    private void initializedValues() {
        mTxtColorType1.setText(R.string.common_text_albumart);
        mTxtColorType2.setText(String.format(Locale.getDefault(), getString(R.string.common_text_color), 1));
        mTxtColorType3.setText(String.format(Locale.getDefault(), getString(R.string.common_text_color), 2));
        mTxtColorType4.setText(String.format(Locale.getDefault(), getString(R.string.common_text_color), 3));
        mTxtColorType5.setText(String.format(Locale.getDefault(), getString(R.string.common_text_color), 4));

        // Restores the saved type and raw saturation progress so the screen opens on the current
        // theme.
        mColorType = GomAudioPreferences.getAppThemeColorType(getActivity());
        mSaturation = GomAudioPreferences.getAppThemeSaturation(getActivity());

        // Gives mSeekBar a 0 to 100 range with the thumb at the middle; after this only its theme
        // changes.
        mSeekBar.setMax(MAX_PROGRESS * 2);
        mSeekBar.setProgress(MAX_PROGRESS);
        mSeekBar.setEnabledRepeatMode(false);

        // Saturation progress runs 0 to 50; for types 1 to 3 the midpoint 25 gives the unchanged
        // base color.
        mSeekBarSaturation.setMax(50);
        mSeekBarSaturation.setProgress(mSaturation);
        mSeekBarSaturation.setEnabledRepeatMode(false);
        mSeekBarSaturation.changeBlackAndWhiteUI(false);

        mSeekBarSaturation.setOnSeekBarChangeListener2(new ThemePlayer2SeekBar.OnSeekBarChangeListener2() {
            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onStopTrackingTouch() {
                // Applies the final value when a drag ends, on top of the per-move updates below.
                float saturation = processSaturation(mSeekBarSaturation.getProgress());
                changeSaturation(saturation);
            }

            @Override
            public void onRepeatTimeChanged(boolean isOn, int time) {
            }

            @Override
            public void onProgressChanged(int progress, boolean fromUser) {
                // Changes not flagged as coming from the user are ignored here, so the setProgress
                // calls in onClick leave the preview to changeColorType.
                if (fromUser) {
                    float saturation = processSaturation(progress);
                    changeSaturation(saturation);
                }
            }
        });

        // processSaturation reads mCurrentColor, so the base color has to be set from the stored
        // type before the call below. Type 0 has no case here: its base color is set inside
        // changeColorType, and processSaturation returns 0 for it without using the color.
        switch (mColorType) {
            case 1:
                mCurrentColor = getResources().getColor(R.color.rich_blue_100_5963b2);
                break;
            case 2:
                mCurrentColor = getResources().getColor(R.color.atomic_tangerine_100_fb975e);
                break;
            case 3:
                mCurrentColor = getResources().getColor(R.color.deep_blush_100_e16d87);
                break;
            case 4:
                mCurrentColor = getResources().getColor(R.color.comet_100_5f5f61);
                break;
        }

        changeColorType(mColorType, processSaturation(mSaturation));
        // post defers this work to the UI thread's message queue, where it redraws both bars and
        // applies theme 5 to the saturation bar.
        mSeekBar.post(new Runnable() {
            @Override
            public void run() {
                mSeekBar.invalidate();
                mSeekBarSaturation.invalidate();

                mSeekBarSaturation.changeTheme(true, 5);
            }
        });
    }

    // maps seek bar progress to an HSV saturation relative to the current base color
    private float processSaturation(int progress) {
        // Refreshes mHSV from the base color so that index 1 holds the type's original saturation.
        Color.colorToHSV(mCurrentColor, mHSV);

        float realSaturation = 0f;
        float saturation = 0f;

        switch (mColorType) {
            case 0:
                saturation = 0f;
                break;
            case 1:
            case 2:
            case 3:
                // Types 1 to 3 center on progress 25, and each step away adds or removes 0.01. For
                // example, progress 30 gives base + 0.05 and progress 0 gives base - 0.25; the
                // result is not clamped here.
                if (progress == 25) {
                    saturation = mHSV[1];
                } else {
                    realSaturation = progress - 25;
                    saturation = (float)(mHSV[1] + realSaturation * 0.01);
                }
                break;
            case 4:
                // Type 4 starts at progress 0 and only raises saturation: progress 20 gives base +
                // 0.20.
                if (progress == 0) {
                    saturation = mHSV[1];
                } else {
                    realSaturation = progress;
                    saturation = mHSV[1] + realSaturation * 0.01f;
                }
                break;
        }

        // A type outside 0 to 4 matches no case and also yields 0.
        return saturation;
    }

    private void changeColorType(int colorType, float saturation) {
        // Set first because changeSaturation returns early when mColorType is 0.
        mColorType = colorType;

        // Enabled by default; only type 0 turns it off again below.
        enabledSaturationSeekBar(true);

        switch (colorType) {
            case 0:
                // For type 0 this base color is kept only for saving. The preview uses the blurred
                // drawable and the album image instead of a solid fill.
                mCurrentColor = getResources().getColor(R.color.java_100_1a9d9a);

                mLinBody.setBackgroundResource(R.drawable.bg_blur);
                mAlbumArtView.setImageResource(R.drawable.album_image_nemo);

                mBtnColorType1.setSelected(true);
                mBtnColorType2.setSelected(false);
                mBtnColorType3.setSelected(false);
                mBtnColorType4.setSelected(false);
                mBtnColorType5.setSelected(false);

                enabledSaturationSeekBar(false);

                break;
            case 1:
                // The base color must be assigned before changeSaturation, which derives the
                // preview from mCurrentColor.
                mCurrentColor = getResources().getColor(R.color.rich_blue_100_5963b2);

                changeSaturation(saturation);
                mAlbumArtView.setImageResource(R.drawable.transparent);

                mBtnColorType1.setSelected(false);
                mBtnColorType2.setSelected(true);
                mBtnColorType3.setSelected(false);
                mBtnColorType4.setSelected(false);
                mBtnColorType5.setSelected(false);

                break;
            case 2:
                mCurrentColor = getResources().getColor(R.color.atomic_tangerine_100_fb975e);

                changeSaturation(saturation);
                mAlbumArtView.setImageResource(R.drawable.transparent);

                mBtnColorType1.setSelected(false);
                mBtnColorType2.setSelected(false);
                mBtnColorType3.setSelected(true);
                mBtnColorType4.setSelected(false);
                mBtnColorType5.setSelected(false);

                break;
            case 3:
                mCurrentColor = getResources().getColor(R.color.deep_blush_100_e16d87);

                changeSaturation(saturation);
                mAlbumArtView.setImageResource(R.drawable.transparent);

                mBtnColorType1.setSelected(false);
                mBtnColorType2.setSelected(false);
                mBtnColorType3.setSelected(false);
                mBtnColorType4.setSelected(true);
                mBtnColorType5.setSelected(false);

                break;
            case 4:
                mCurrentColor = getResources().getColor(R.color.comet_100_5f5f61);

                changeSaturation(saturation);
                mAlbumArtView.setImageResource(R.drawable.transparent);

                mBtnColorType1.setSelected(false);
                mBtnColorType2.setSelected(false);
                mBtnColorType3.setSelected(false);
                mBtnColorType4.setSelected(false);
                mBtnColorType5.setSelected(true);

                break;
        }

        // The main bar's look follows the type index. For an out-of-range type no case runs, but
        // the bar is still themed and the saturation bar stays enabled.
        mSeekBar.changeTheme(true, colorType);

        mSeekBar.invalidate();
    }

    private void changeSaturation(float saturation) {
        if (mColorType == 0) {
            return;
        }

        // Only the saturation channel is replaced. Hue and value stay those of the base color, so
        // each type keeps its hue at any saturation.
        Color.colorToHSV(mCurrentColor, mHSV);

        LogManager.i(TAG, " default Saturation:" + mHSV[1] + " change saturation:" + saturation);
        mHSV[1] = saturation;
        mCurrentSaturationColor = Color.HSVToColor(mHSV);

        mLinBody.setBackgroundColor(mCurrentSaturationColor);
    }

    private void enabledSaturationSeekBar(boolean isEnabled) {
        mSeekBarSaturation.setEnabled(isEnabled);

        // The labels turn grey while the bar is disabled, which happens for type 0.
        mTxtSaturationLeft.setTextColor(getResources().getColor(isEnabled ? R.color.nero_100_222222 : R.color.nobel_100_999999));
        mTxtSaturationCenter.setTextColor(getResources().getColor(isEnabled ? R.color.nero_100_222222 : R.color.nobel_100_999999));
        mTxtSaturationRight.setTextColor(getResources().getColor(!isEnabled ? R.color.nobel_100_999999 : R.color.nero_100_222222));

    }

    private void cancel() {
        // Nothing is written to preferences, so leaving this way discards the preview.
        getFragmentManager().popBackStack();
    }

    private void save() {
        // Stores the raw progress, not the derived HSV value, so initializedValues can restore the
        // thumb and recompute the color.
        mSaturation = mSeekBarSaturation.getProgress();

        // Type 0 never updates mCurrentSaturationColor, so its base color is saved instead.
        if (mColorType == 0) {
            mCurrentSaturationColor = mCurrentColor;
        }

        // Records theme index 0 in preferences along with the color settings that follow.
        GomAudioPreferences.setAppTheme(getActivity(), 0);
        GomAudioPreferences.setAppThemeColor(getActivity(), mCurrentSaturationColor);
        GomAudioPreferences.setAppThemeColorType(getActivity(), mColorType);
        GomAudioPreferences.setAppThemeSaturation(getActivity(), mSaturation);

        ((ActivityThemeSetting)getActivity()).sendThemeChanged();

        // Closes only after the preferences are written and the host activity has been notified.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onClick(View v) {
        // Close and cancel both just pop the back stack; save persists first.
        switch (v.getId()) {
            case R.id.btn_fragment_theme1_settings_close:
                getFragmentManager().popBackStack();
                break;
            case R.id.btn_fragment_theme1_settings_cancel:
                cancel();
                break;
            case R.id.btn_fragment_theme1_settings_save:
                save();
                break;
            case R.id.btn_fragment_theme1_settings_type1:
                // Type 0 ignores the saturation argument, so mHSV is not refreshed here and
                // mHSV[1] still holds whatever the last conversion left.
                mCurrentColor = getResources().getColor(R.color.java_100_1a9d9a);
                mSaturation = 25;

                changeColorType(0, mHSV[1]);
                mSeekBarSaturation.setProgress(mSaturation);
                break;
            case R.id.btn_fragment_theme1_settings_type2:
                mCurrentColor = getResources().getColor(R.color.rich_blue_100_5963b2);
                // Fills mHSV so that mHSV[1] is the base saturation, which makes the preview the
                // unmodified color.
                Color.colorToHSV(mCurrentColor, mHSV);
                // 25 is the midpoint where processSaturation returns the base saturation for types
                // 1 to 3.
                mSaturation = 25;

                changeColorType(1, mHSV[1]);
                mSeekBarSaturation.setProgress(mSaturation);
                break;
            case R.id.btn_fragment_theme1_settings_type3:
                mCurrentColor = getResources().getColor(R.color.atomic_tangerine_100_fb975e);
                Color.colorToHSV(mCurrentColor, mHSV);
                mSaturation = 25;

                changeColorType(2, mHSV[1]);
                mSeekBarSaturation.setProgress(mSaturation);
                break;
            case R.id.btn_fragment_theme1_settings_type4:
                mCurrentColor = getResources().getColor(R.color.deep_blush_100_e16d87);
                Color.colorToHSV(mCurrentColor, mHSV);
                mSaturation = 25;

                changeColorType(3, mHSV[1]);
                mSeekBarSaturation.setProgress(mSaturation);
                break;
            case R.id.btn_fragment_theme1_settings_type5:
                mCurrentColor = getResources().getColor(R.color.comet_100_5f5f61);
                Color.colorToHSV(mCurrentColor, mHSV);
                // Type 4's neutral point is progress 0 rather than 25, matching its raise-only
                // mapping in processSaturation.
                mSaturation = 0;

                changeColorType(4, mHSV[1]);
                mSeekBarSaturation.setProgress(mSaturation);
                break;
        }
    }
}
