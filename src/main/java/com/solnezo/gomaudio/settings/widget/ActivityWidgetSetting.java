/*
 * Runs the settings screen for one home-screen player widget: it reads the widget id from the
 * launching intent, picks a preview image from the widget's layout and height, and loads any
 * stored options for that id. Five color buttons, two option switches and a 0–255 transparency
 * seek bar edit the options, and each change redraws the preview through updatePreview,
 * changeColor and changeTransParent. Save writes the options back through AppWidgetSettingUtils,
 * broadcasts an update to the app's own package and returns RESULT_OK with the widget id. Views
 * must be bound by initializedViews before initializeAppWidget runs, because the latter writes the
 * stored values into those views.
 */
package com.solnezo.gomaudio.settings.widget;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.SwitchCheckBox;
import com.solnezo.gomaudio.view.theme.ThemePlayer2SeekBar;

import java.util.Locale;

/**
 * Registers itself as the click listener for every button and switch, so all clicks route through
 * onClick by view id.
 */
public class ActivityWidgetSetting extends OrientationAppCompatActivity implements View.OnClickListener {
	private static final String TAG = "ActivityWidgetSetting";


	/**
	 * Preview codes for round-cornered widgets sit in the 100s; changeColor treats any code below
	 * PREVIEW_2x1_SQUARE as round.
	 */
	private static final int PREVIEW_2x1_CIRCLE = 100;
	private static final int PREVIEW_2x2_CIRCLE = 101;
	private static final int PREVIEW_2x3_CIRCLE = 102;
	private static final int PREVIEW_2x4_CIRCLE = 103;
	private static final int PREVIEW_4x1_CIRCLE = 104;
	private static final int PREVIEW_4x2_CIRCLE = 105;
	private static final int PREVIEW_4x3_CIRCLE = 106;

	/**
	 * Square preview codes start at 200 and must stay at or above PREVIEW_2x1_SQUARE, since
	 * changeColor picks square frame images by comparing against it.
	 */
	private static final int PREVIEW_2x1_SQUARE = 200;
	private static final int PREVIEW_2x2_SQUARE = 201;
	private static final int PREVIEW_2x3_SQUARE = 202;
	private static final int PREVIEW_2x4_SQUARE = 203;
	private static final int PREVIEW_4x2_SQUARE = 204;
	private static final int PREVIEW_4x3_SQUARE = 205;

	/**
	 * Holds one PREVIEW_* code chosen in initializeAppWidget; it stays 0 when the widget's layout
	 * matches none of the known ones, and then updatePreview changes no preview image and
	 * changeColor uses the round frames.
	 */
	private int mPreviewLayout;
	
	private int mAppWidgetId;
	/**
	 * Color index 0–4, one per color button; it picks the frame image in changeColor and the
	 * selected button in updatePreview.
	 */
	private int mColorType;
	
	private ImageView mImgPreView;
	private ImageView mImgPreViewFrame;
	private ImageView mImgBackground;
	private Button mBtnCancel, mBtnSave;
	private ImageButton mBtnColor1, mBtnColor2, mBtnColor3, mBtnColor4, mBtnColor5;
	private SwitchCheckBox mChkSyncLyrics, mChkQuickPlayList;

	private ThemePlayer2SeekBar mSeekBar;
	private FrameLayout mFrmSeekBarDummy;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Marks the result as canceled up front, so every exit path other than save reports
		// cancellation to the widget host.
		setResult(RESULT_CANCELED);

		// The layout is chosen from the current orientation here, and onConfigurationChanged
		// chooses it again later.
		if(Utils.isLandscape(getApplicationContext())) {
			setContentView(R.layout.activity_appwidget_settings_landscape);
		} else {
			setContentView(R.layout.activity_appwidget_settings);
		}

		overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
		Utils.setStatusBarColor(getWindow(), getResources().getColor(R.color.persian_green_100_00AEAC));
		getSupportActionBar().hide();

		// Views must be found before initializeAppWidget, which writes the stored options into
		// them.
		initializedViews();
		initializeAppWidget();
	}

	private void initializedViews() {
		mImgPreView = findViewById(R.id.img_activity_appwidget_settings_preview);
		mImgPreViewFrame = findViewById(R.id.img_activity_appwidget_settings_preview_background);
		mImgBackground = findViewById(R.id.img_activity_appwidget_settings_bg);
		mBtnCancel = findViewById(R.id.btn_activity_appwidget_settings_cancel);
		mBtnSave = findViewById(R.id.btn_activity_appwidget_settings_save);
		mBtnColor1 = findViewById(R.id.btn_activity_appwidget_settings_color1);
		mBtnColor2 = findViewById(R.id.btn_activity_appwidget_settings_color2);
		mBtnColor3 = findViewById(R.id.btn_activity_appwidget_settings_color3);
		mBtnColor4 = findViewById(R.id.btn_activity_appwidget_settings_color4);
		mBtnColor5 = findViewById(R.id.btn_activity_appwidget_settings_color5);
		mChkSyncLyrics = findViewById(R.id.chk_activity_appwidget_settings_synclyrics);
		mChkQuickPlayList = findViewById(R.id.chk_activity_appwidget_settings_quickplay);
		mSeekBar = findViewById(R.id.seek_activity_appwidget_settings_transparent);
		mFrmSeekBarDummy = findViewById(R.id.frm_activity_appwidget_settings_transparent_dummy);
		
		// Cancel, save, color and switch clicks all arrive in onClick; the seek bar uses its own
		// listener below.
		mBtnCancel.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mBtnColor1.setOnClickListener(this);
		mBtnColor2.setOnClickListener(this);
		mBtnColor3.setOnClickListener(this);
		mBtnColor4.setOnClickListener(this);
		mBtnColor5.setOnClickListener(this);
		mChkSyncLyrics.setOnClickListener(this);
		mChkQuickPlayList.setOnClickListener(this);
		

		// Range 0–255 matches the alpha range of ImageView.setImageAlpha, so progress is passed on
		// unchanged: 255 is fully opaque and 0 is invisible.
		mSeekBar.setMax(255);
		mSeekBar.setProgress(255);
		mSeekBar.setEnabledRepeatMode(false);
		mSeekBar.changeBlackAndWhiteUI(false);
		// Transparency is applied live while the user drags and once more when the touch ends;
		// changes made in code (fromUser false) are ignored here and applied through changeColor
		// instead.
		mSeekBar.setOnSeekBarChangeListener2(new ThemePlayer2SeekBar.OnSeekBarChangeListener2() {

			@Override
			public void onStartTrackingTouch() {
			}

			@Override
			public void onStopTrackingTouch() {
				changeTransParent(mSeekBar.getProgress());
			}

			@Override
			public void onProgressChanged(int progress, boolean fromUser) {
				if(fromUser) {
					changeTransParent(progress);
				}
			}

			@Override
			public void onRepeatTimeChanged(boolean isblinking, int repeat) {
			}
		});

		// Touches on the dummy frame are handed straight to the seek bar, which widens the area
		// that drags it.
		mFrmSeekBarDummy.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return mSeekBar.onTouchEvent(event);
			}
		});

        // Shows the device wallpaper behind the preview; any exception is only logged and the
        // background keeps whatever the layout set.
        try {
            WallpaperManager wallpapermanager = WallpaperManager.getInstance(getApplicationContext());
            Drawable drawable = wallpapermanager.getDrawable();
            mImgBackground.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
		// 잠시 후 seekbar 테마를 다시 적용하고 갱신한다.
		mSeekBar.postDelayed(new Runnable() {

			@Override
			public void run() {

				mSeekBar.setMax(255);

				mSeekBar.postDelayed(new Runnable() {

					@Override
					public void run() {
						mSeekBar.changeTheme(true, 5);
						mSeekBar.invalidate();
					}
				}, 50);
			}
		}, 50);

	}

	/**
	 * Fills mAppWidgetId, mPreviewLayout and the controls; it runs at creation and again after
	 * every configuration change.
	 */
	private void initializeAppWidget() {

		// With no extras the id stays 0, which is the value of
		// AppWidgetManager.INVALID_APPWIDGET_ID, so the check further down finishes the screen.
		mAppWidgetId = 0;

		// Defaults used when no stored entry matches the id: both switches on, color 0, fully
		// opaque.
		boolean isSyncLyrics = true;
		boolean isQuickPlayList = true;
		int colorType = 0;
		int transparent = 255;
		
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {

			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			LogManager.i(TAG, "AppWidgetId:"+mAppWidgetId + ":"+extras.toString());
			Context context = getApplicationContext();

			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			AppWidgetProviderInfo appWidgetProviderInfo = appWidgetManager.getAppWidgetInfo(mAppWidgetId);
			
			// A missing provider info means the id is not bound to a known widget, so the screen
			// closes without touching settings.
			if(appWidgetProviderInfo == null) {
				finish();
				return;
			}
			int layoutId = appWidgetProviderInfo.initialLayout;

			Bundle options = appWidgetManager.getAppWidgetOptions(mAppWidgetId);
			// The preview size comes from the widget's current minimum height rather than its
			// layout alone, so a resized widget gets a matching preview.
			int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
			LogManager.i(TAG, "minHeight:"+minHeight);

			// For the 2-wide round family, a minHeight of 200 fails the 294 test and passes the
			// 180 test, giving PREVIEW_2x3_CIRCLE; 120 or less falls to 2x1.
			if(layoutId == R.layout.g20_widget_controller_2x1_circle ||
					layoutId == R.layout.g20_widget_controller_2x2_circle ||
					layoutId == R.layout.g20_widget_controller_2x4_circle ) {

				if(minHeight > 294) {	// 2x4
					mPreviewLayout = PREVIEW_2x4_CIRCLE;
				} else if(minHeight > 180) {	// 2x3
					mPreviewLayout = PREVIEW_2x3_CIRCLE;
				} else if(minHeight > 120) {	// 2x2
					mPreviewLayout = PREVIEW_2x2_CIRCLE;
				} else {
					mPreviewLayout = PREVIEW_2x1_CIRCLE;
				}
			} else if(layoutId == R.layout.g20_widget_controller_4x1_circle ||
					layoutId == R.layout.g20_widget_controller_4x3_circle ) {

				if(minHeight > 180) {	// 4x3
					mPreviewLayout = PREVIEW_4x3_CIRCLE;
				} else if(minHeight > 120) {	// 4x2
					mPreviewLayout = PREVIEW_4x2_CIRCLE;
				} else {
					mPreviewLayout = PREVIEW_4x1_CIRCLE;
				}
			} else if(layoutId == R.layout.g20_widget_controller_2x1_square ||
					layoutId == R.layout.g20_widget_controller_2x2_square ||
					layoutId == R.layout.g20_widget_controller_2x4_square) {
				// Square
				if(minHeight > 294) {	// 2x4
					mPreviewLayout = PREVIEW_2x4_SQUARE;
				} else if(minHeight > 180) {	// 2x3
					mPreviewLayout = PREVIEW_2x3_SQUARE;
				} else if(minHeight > 120) {	// 2x2
					mPreviewLayout = PREVIEW_2x2_SQUARE;
				} else {
					mPreviewLayout = PREVIEW_2x1_SQUARE;
				}
			} else if(layoutId == R.layout.g20_widget_controller_4x2_square_synclyrics ||
					layoutId == R.layout.g20_widget_controller_4x3_square ) {
				if(minHeight > 180) {	// 4x3
					mPreviewLayout = PREVIEW_4x3_SQUARE;
				} else {
					mPreviewLayout = PREVIEW_4x2_SQUARE;
				}
			}
		}

		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}

		// Scans every stored entry; if several share this id, the last match in list order wins,
		// and null entries are skipped.
		AppWidgetSetting appWidgetSetting = AppWidgetSettingUtils.getAppWidgetSetting(getApplicationContext());
		int settingSize = appWidgetSetting.size();
		for(int i=0;i<settingSize;i++) {
			AppWidgetSetting.AppWidgetSettingItem item = appWidgetSetting.get(i);
			if(item == null) continue;
			if(item.mAppWidgetId == mAppWidgetId) {
				isSyncLyrics = item.isSyncLyrics;
				isQuickPlayList = item.isQuickPlayList;
				colorType = item.mColorType;
				transparent = item.mTransparent;
			}
		}
		
		mChkSyncLyrics.setChecked(isSyncLyrics);
		mChkQuickPlayList.setChecked(isQuickPlayList);
		mColorType = colorType;
		// Setting progress from code does not reach the listener as a user change; updatePreview
		// below applies the alpha through changeColor.
		mSeekBar.setProgress(transparent);


		updatePreview();
	}
	
	/**
	 * Redraws everything that depends on mColorType, the switches and mPreviewLayout; call it
	 * after any of them changes.
	 */
	private void updatePreview() {

		// Exactly one color button shows as selected when mColorType is 0–4; any other value
		// leaves all five unselected.
		mBtnColor1.setSelected(mColorType == 0);
		mBtnColor2.setSelected(mColorType == 1);
		mBtnColor3.setSelected(mColorType == 2);
		mBtnColor4.setSelected(mColorType == 3);
		mBtnColor5.setSelected(mColorType == 4);
		
		switch(mPreviewLayout) {
		case PREVIEW_2x1_CIRCLE:
			set2x1CirclePreview();
			break;
			
		case PREVIEW_2x2_CIRCLE:
			set2x2CirclePreview();
			break;

		case PREVIEW_2x3_CIRCLE:
			set2x3CirclePreview();
			break;
			
		case PREVIEW_2x4_CIRCLE:
			set2x4CirclePreview();
			break;
			
		case PREVIEW_4x1_CIRCLE:
			set4x1CirclePreview();
			break;
			
		case PREVIEW_4x2_CIRCLE:
			set4x2CirclePreview();
			break;
			
		case PREVIEW_4x3_CIRCLE:
			set4x3CirclePreview();
			break;


		case PREVIEW_2x1_SQUARE:
			set2x1SquarePreview();
			break;

		case PREVIEW_2x2_SQUARE:
			set2x2SquarePreview();
			break;

		case PREVIEW_2x3_SQUARE:
			set2x3SquarePreview();
			break;
			
		case PREVIEW_2x4_SQUARE:
			set2x4SquarePreview();
			break;
			
		case PREVIEW_4x2_SQUARE:
			set4x2SquarePreview();
			break;
			
		case PREVIEW_4x3_SQUARE:
			set4x3SquarePreview();
			break;
		}

		changeColor();
	}
	
	/**
	 * Picks the frame image for the current color and shape; a mColorType outside 0–4 keeps the
	 * previous frame.
	 */
	private void changeColor() {

		boolean isSquare = false;
		if(mPreviewLayout >= PREVIEW_2x1_SQUARE) {
			isSquare = true;
		}

		switch(mColorType) {
		case 0:
			mImgPreViewFrame.setImageResource(isSquare ? R.drawable.g20_appwidget_background_square_color1 : R.drawable.g20_appwidget_background_rounded_color1);
			break;
			
		case 1:
			mImgPreViewFrame.setImageResource(isSquare ? R.drawable.g20_appwidget_background_square_color2 : R.drawable.g20_appwidget_background_rounded_color2);
			break;
			
		case 2:
			mImgPreViewFrame.setImageResource(isSquare ? R.drawable.g20_appwidget_background_square_color3 : R.drawable.g20_appwidget_background_rounded_color3);
			break;
			
		case 3:
			mImgPreViewFrame.setImageResource(isSquare ? R.drawable.g20_appwidget_background_square_color4 : R.drawable.g20_appwidget_background_rounded_color4);
			break;
			
		case 4:
			mImgPreViewFrame.setImageResource(isSquare ? R.drawable.g20_appwidget_background_square_color5 : R.drawable.g20_appwidget_background_rounded_color5);
			break;

		}
		// 이미지 변경 후 투명도를 다시 적용한다.
		changeTransParent(mSeekBar.getProgress());
	}

	/**
	 * Alpha is set on the frame image only, so the widget's content preview stays fully visible at
	 * every level.
	 */
	private void changeTransParent(int level) {
		mImgPreViewFrame.setImageAlpha(level);
	}
	
	private void set2x1CirclePreview() {
		mImgPreView.setImageResource(R.drawable.appwidget_2x1);
	}
	
	private void set2x2CirclePreview() {
		mImgPreView.setImageResource(R.drawable.appwidget_2x2);
	}
	
	/**
	 * Quick play alone shows the same image as both options together, sync lyrics alone shows the
	 * lyrics image, and neither falls back to the 2x2 image.
	 */
	private void set2x3CirclePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();
		LogManager.i(TAG, "set2x3CirclePreview isSyncLyrics:"+isSyncLyrics+ " isQuickPlayList:"+isQuickPlayList);
		
		if(isQuickPlayList && isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_2x3);
		} else if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_2x3_lyrics);
		} else if(isQuickPlayList) {
			mImgPreView.setImageResource(R.drawable.appwidget_2x3);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_2x2);
		}
	}
	
	/**
	 * Only with both options on does the full 2x4 image show; a single option shrinks the preview
	 * to a 2x3 image and none to 2x2.
	 */
	private void set2x4CirclePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();
		
		if(isQuickPlayList && isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_2x4);
		} else if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_2x3_lyrics);
		} else if(isQuickPlayList) {
			mImgPreView.setImageResource(R.drawable.appwidget_2x3);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_2x2);
		}
	}
	
	private void set4x1CirclePreview() {
		mImgPreView.setImageResource(R.drawable.appwidget_4x1);
	}
	
	/**
	 * Sync lyrics decides the image whether or not quick play is on; quick play alone gives the
	 * plain 4x2 image and neither gives 4x1.
	 */
	private void set4x2CirclePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();
		
		if(isQuickPlayList && isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_4x2_lyrics);
		} else if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_4x2_lyrics);
		} else if(isQuickPlayList) {
			mImgPreView.setImageResource(R.drawable.appwidget_4x2);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_4x1);
		}
	}
	
	/**
	 * Mirrors set4x2CirclePreview except that both options together show the 4x3 image.
	 */
	private void set4x3CirclePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();
		
		if(isQuickPlayList && isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_4x3);
		} else if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_4x2_lyrics);
		} else if(isQuickPlayList) {
			mImgPreView.setImageResource(R.drawable.appwidget_4x2);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_4x1);
		}
	}

	private void set2x1SquarePreview() {
		mImgPreView.setImageResource(R.drawable.appwidget_square_2x1);
	}

	private void set2x2SquarePreview() {
		mImgPreView.setImageResource(R.drawable.appwidget_square_2x2);
	}

	/**
	 * Quick play alone is not handled separately here, so it falls to the else branch and shows
	 * the 2x2 square image, unlike set2x4SquarePreview.
	 */
	private void set2x3SquarePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();

		if(isQuickPlayList && isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_2x3);
		} else if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_2x3_lyrics);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_square_2x2);
		}
	}

	private void set2x4SquarePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();

		if(isQuickPlayList && isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_2x4);
		} else if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_2x3_lyrics);
		} else if(isQuickPlayList) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_2x3);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_square_2x2);
		}
	}

	/**
	 * Only the sync lyrics switch affects this preview; quick play is not read.
	 */
	private void set4x2SquarePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_4x2_lyrics);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_square_4x2);
		}
	}

	/**
	 * Both options show the 4x3 lyrics image, lyrics alone the 4x2 lyrics image, quick play alone
	 * the plain 4x3 image, and neither the plain 4x2.
	 */
	private void set4x3SquarePreview() {
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();
		if(isQuickPlayList && isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_4x3_lyrics);
		} else if(isSyncLyrics) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_4x2_lyrics);
		} else if(isQuickPlayList) {
			mImgPreView.setImageResource(R.drawable.appwidget_square_4x3);
		} else {
			mImgPreView.setImageResource(R.drawable.appwidget_square_4x2);
		}
	}
	
	
	/**
	 * Stores the current control values under mAppWidgetId, tells the app to refresh its widgets,
	 * then reports success to the widget host and closes.
	 */
	private void save() {
		
		LogManager.i(TAG, "save AppWidgetId:"+mAppWidgetId);
		
		boolean isSyncLyrics = mChkSyncLyrics.isChecked();
		boolean isQuickPlayList = mChkQuickPlayList.isChecked();
		int transparent = mSeekBar.getProgress();

		LogManager.i(TAG, String.format(Locale.US, "syncLyrics:%s quickPlayList:%s colorType:%d transparent:%d",
				isSyncLyrics, isQuickPlayList, mColorType, transparent));

		boolean add = true;

		AppWidgetSetting appWidgetSetting = AppWidgetSettingUtils.getAppWidgetSetting(getApplicationContext());
		int settingSize = appWidgetSetting.size();
		// Every stored entry with a matching id is overwritten, and the whole list is written back
		// after each match; add stays true only if no entry matched.
		if(settingSize > 0) {

			for(int i=0;i<settingSize;i++) {
				AppWidgetSetting.AppWidgetSettingItem item = appWidgetSetting.get(i);
				if(item == null) continue;
				if(item.mAppWidgetId == mAppWidgetId) {
					item.isSyncLyrics = isSyncLyrics;
					item.isQuickPlayList = isQuickPlayList;
					item.mColorType = mColorType;
					item.mTransparent = transparent;
					appWidgetSetting.set(i, item);
					AppWidgetSettingUtils.replaceAppWidgetSetting(getApplicationContext(), appWidgetSetting);
					add = false;
				}
			}
		}
	
		if(add) {
			// A new entry is created only when the scan above found no entry for this id, which
			// keeps one entry per widget in the usual case.
			AppWidgetSettingUtils.addAppWidgetSetting(getApplicationContext(), mAppWidgetId, isSyncLyrics, isQuickPlayList, mColorType, transparent);
		}

		// The broadcast is limited to this app's package, so only the app's own receivers get the
		// update request.
		sendBroadcast(new Intent("com.solnezo.gomaudio.service.broadcast.update_appwidget_settings").setPackage(getPackageName()));

		// Returning the widget id with RESULT_OK replaces the RESULT_CANCELED set in onCreate.
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);
		
		finish();
	}

	@Override
	public void onClick(View v) {
		// Color buttons change mColorType and redraw; the switches only redraw, because the
		// preview methods read their checked state directly.
		switch (v.getId()) {

		case R.id.btn_activity_appwidget_settings_cancel:
			// Closing here leaves the RESULT_CANCELED result set in onCreate and stores nothing.
			finish();
			break;

		case R.id.btn_activity_appwidget_settings_color1:
			mColorType = 0;
			updatePreview();
			break;
			
		case R.id.btn_activity_appwidget_settings_color2:
			mColorType = 1;
			updatePreview();
			break;
			
		case R.id.btn_activity_appwidget_settings_color3:
			mColorType = 2;
			updatePreview();
			break;
			
		case R.id.btn_activity_appwidget_settings_color4:
			mColorType = 3;
			updatePreview();
			break;
			
		case R.id.btn_activity_appwidget_settings_color5:
			mColorType = 4;
			updatePreview();
			break;

		case R.id.btn_activity_appwidget_settings_save:
			save();
			break;

		case R.id.chk_activity_appwidget_settings_synclyrics:
		case R.id.chk_activity_appwidget_settings_quickplay:
			updatePreview();
			break;

		default:
			break;
		}
	}


	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Rebuilds the screen in the new orientation; the activity is kept alive, so onCreate does not
	 * run again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean landscape = false;
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
			landscape = false;
		} else {
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
			landscape = true;
		}

		// The locale is reapplied before inflating so the new layout's text uses the app's
		// language setting.
		Utils.setLocale(getApplicationContext());

		// 레이아웃 xml을 변경해주고 다시 뷰들을 셋업한다
		if (landscape) {
			setContentView(R.layout.activity_appwidget_settings_landscape);
		} else {
			setContentView(R.layout.activity_appwidget_settings);
		}

		// Re-binding views and reloading the stored settings sets every control again, so choices
		// not yet saved are replaced by the stored values or the defaults.
		initializedViews();
		initializeAppWidget();
	}

}
