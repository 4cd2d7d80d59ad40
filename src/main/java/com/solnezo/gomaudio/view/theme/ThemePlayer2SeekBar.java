/*
 * Draws a horizontal seek bar with a background track, a buffered (secondary) track, a filled
 * progress track, a round thumb and, in section-repeat mode, two bitmap markers that bound the
 * section. setMax posts a step that runs after layout, reads the view size and calls initialized,
 * which builds the paints, sizes and rectangles, restores a saved section and applies the theme;
 * nothing is drawn until that has happened. onDraw rebuilds the progress and thumb rectangles from
 * the current progress on every frame, while the marker rectangles move only through setRepeatMode
 * and marker drags. A touch either seeks, clamped to the section while repeating, or drags a
 * marker, and each result goes to OnSeekBarChangeListener2.
 */
package com.solnezo.gomaudio.view.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

public class ThemePlayer2SeekBar extends View {
	private static final String TAG = ThemePlayer2SeekBar.class.getSimpleName();

	/**
	 * Length, in progress units, of a new section that setRepeatMode creates when no start is set
	 * yet.
	 */
	private static final int REPEAT_DEFAULT_INTERVAL = 60*1;
	/**
	 * Smallest gap, in progress units, that a marker drag keeps between the section start and end.
	 */
	private static final int REPEAT_LIMIT_INTERVAL = 3;

	//////////////////////////////////////////////////
	// Theme realted
	//////////////////////////////////////////////////
	private int mThumbColor = R.color.bright_turquoise_100_0ce1e0;
	/**
	 * changeTheme picks the THEME_*_n constants by theme number n. The m*Color fields hold
	 * resource ids, which become colors only when a Paint is set.
	 */
	private static final int THEME_THUMB_0 = R.color.bright_turquoise_100_0ce1e0;
	private static final int THEME_THUMB_1 = R.color.lavender_blue_100_bebeff;
	private static final int THEME_THUMB_2 = R.color.gorse_100_fff33a;
	private static final int THEME_THUMB_3 = R.color.lavender_rose_100_ffa0e3;
	private static final int THEME_THUMB_4 = R.color.white_100_ffffff;
	private static final int THEME_THUMB_5 = R.color.dim_gray_100_666666;
	private int mProgressColor = R.color.dark_turquoise_100_0bd1d0;
	private static final int THEME_PROGRESS_0 = R.color.dark_turquoise_100_0bd1d0;
	private static final int THEME_PROGRESS_1 = R.color.lavender_blue_100_bebeff;
	private static final int THEME_PROGRESS_2 = R.color.gorse_100_fff33a;
	private static final int THEME_PROGRESS_3 = R.color.lavender_rose_100_ffa0e3;
	private static final int THEME_PROGRESS_4 = R.color.white_100_ffffff;
	private static final int THEME_PROGRESS_5 = R.color.dim_gray_100_666666;
	/**
	 * Secondary and background colors depend only on isBlack, not on the theme number.
	 */
	private int mSecondaryProgressColor = R.color.white_80_ccffffff;
	private static final int THEME_SECONDARY_PROGRESS_0 = R.color.white_80_ccffffff;
	private static final int THEME_SECONDARY_PROGRESS_1 = R.color.nero_80_cc222222;
	private int mProgressBackgroundColor = R.color.white_20_51ffffff;	
	private static final int THEME_BACKGROUND_WHITE = R.color.white_20_51ffffff;
	private static final int THEME_BACKGROUND_BLACK = R.color.nero_20_51222222;
	/**
	 * Theme 5 has no marker bitmap of its own, so choosing it keeps whichever bitmap was chosen
	 * before.
	 */
	private int mThumbRepeatResource = R.drawable.img_big_thumb00;
	private static final int THEME_REPEAT_0 = R.drawable.img_big_thumb00;
	private static final int THEME_REPEAT_1 = R.drawable.img_big_thumb01;
	private static final int THEME_REPEAT_2 = R.drawable.img_big_thumb02;
	private static final int THEME_REPEAT_3 = R.drawable.img_big_thumb03;
	private static final int THEME_REPEAT_4 = R.drawable.img_big_thumb04;

	//////////////////////////////////////////////////
	// normal Mode - Player Panel Layout
	//////////////////////////////////////////////////
	/* SeekBar and Thumb Circle rect */
	private Rect mRectBackgroundBar;
	/**
	 * The three bar rects share one vertical span; only their left and right edges differ.
	 */
	private Rect mRectProgressBar;
	private Rect mRectProgressSecondBar;
	private RectF mRectFThumb;	
	/**
	 * Set once in initialized; the bar height is a quarter of the thumb size, e.g. a 24 px thumb
	 * gives a 6 px bar with a half height of 3.
	 */
	private int mThumbHalfSize;
	private int mThumbSize;
	private int mBarHalfHeight;
	private int mBarHeight;
	
	/* Repeat Icon rect */
	private Rect mRectRepeatStart;
	private Rect mRectRepeatEnd;
	/**
	 * Decoded with the RGB_565 options in mOptions, and a null mOptions is the signal that
	 * one-time sizing has not yet run.
	 */
	private Bitmap mBitmapRepeat;
	private BitmapFactory.Options mOptions;	
	private int mRepeatWidth;
	private int mRepeatHeight;

	/* Check moved thumb position */
	private boolean isDragRepeatStartFlag;
	private boolean isDragRepeatEndFlag;
	
	private Paint mPaintThumb;
	private Paint mPaintProgressBar;
	private Paint mPaintProgressSecondBar;
	private Paint mPaintBackgroundBar;
	
	private OnSeekBarChangeListener2 mOnSeekBarChangeListener2;
	/**
	 * True from ACTION_DOWN until ACTION_UP or CANCEL, and passed to the listener as fromUser.
	 */
	private boolean isDrag;
	
	/**
	 * Both are refreshed from getWidth and getHeight in the runnable that setMax posts.
	 */
	private int mViewWidth;
	/**
	 * Starts as the full view height, and initialized then moves it up by half a thumb, so the bar
	 * sits near the bottom edge.
	 */
	private int mViewCenter;
	private int mCurrentProgress;
	/**
	 * Last progress reported during a drag; ACTION_MOVE skips the report while the computed
	 * progress equals it.
	 */
	private int mBeforeProgress;
	private int mSecondaryProgress;
	
	/*
	 *  Repeat Start Position
	 *  Repeat End Position
	 */
	private int mRepeatStartPosition = -1;
	/**
	 * -1 in either end means no section; a valid section needs both ends non-negative and at least
	 * one unit apart.
	 */
	private int mRepeatEndPosition = -1;
	/**
	 * When false, setRepeatMode leaves the positions untouched and initialized does not load a
	 * saved section.
	 */
	private boolean isRepeatEnabled = true;
	/* ProgressBar Current Repeat Mode */
	private boolean isRepeat;
	
	/**
	 * Equals mRepeatWidth minus half the thumb, so at progress 0 the thumb's centre lies on the
	 * bar's left end.
	 */
	private int mThumbSizePadding;
	private int mMax;	

	/**
	 * Pixels per progress unit across the bar, whose width is the view width minus one repeat
	 * width on each side.
	 */
	private float mProportion = 0.0F;

	/**
	 * True selects the white translucent background and the first secondary color.
	 */
	private boolean isBlack = true;

	
	public ThemePlayer2SeekBar(Context context) {
		super(context);
	}
	public ThemePlayer2SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ThemePlayer2SeekBar(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}	
	
	/**
	 * Calling setMax again when the view becomes visible re-reads its size, which may have been
	 * zero or different while it was hidden.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		LogManager.i(TAG, "onVisibilityChanged:" + visibility);
				
		if( visibility == VISIBLE ) {
			if( this.mMax > 0  ) {				
				setMax(mMax);
			}
		}		
	}

	/**
	 * Runs from setMax's posted runnable, and only when the width is positive. Paints, bitmap and
	 * pixel sizes are created once behind null checks, but the centre shift, proportion, rects,
	 * saved section and theme are redone on each call. The centre shift does not accumulate
	 * because setMax resets mViewCenter to the height before every call.
	 */
	private void initialized() {
		if( mPaintBackgroundBar == null ) {
			mPaintBackgroundBar = new Paint();
			mPaintBackgroundBar.setColor(getResources().getColor(mProgressBackgroundColor));			
			mPaintBackgroundBar.setStyle(Paint.Style.FILL);			
		}
		if( mPaintProgressBar == null ) {
			mPaintProgressBar = new Paint();
			mPaintProgressBar.setColor(getResources().getColor(mProgressColor));
			mPaintProgressBar.setStyle(Paint.Style.FILL);
			mPaintProgressBar.setAntiAlias(true);	
			
			mPaintProgressSecondBar = new Paint();
			mPaintProgressSecondBar.setColor(getResources().getColor(mSecondaryProgressColor));
			mPaintProgressSecondBar.setStyle(Paint.Style.FILL);
			mPaintProgressSecondBar.setAntiAlias(true);
		}
		
		if( mPaintThumb == null ) {
			mPaintThumb = new Paint();
			mPaintThumb.setColor(getResources().getColor(mThumbColor));
			mPaintThumb.setStyle(Paint.Style.FILL);
			mPaintThumb.setAntiAlias(true);
		}
		
		if( mOptions == null ) {
			mOptions = new BitmapFactory.Options();
			mOptions.inPreferredConfig = Bitmap.Config.RGB_565;			
			mBitmapRepeat = BitmapFactory.decodeResource(getResources(), mThumbRepeatResource, mOptions);
			mThumbSize = DisplayUtil.getDimensionToPixel(getContext(), 8.0F);
			mThumbHalfSize = mThumbSize / 2;
			mBarHeight = mThumbSize / 4;
			mBarHalfHeight = mBarHeight / 2;
			
			mRepeatWidth = DisplayUtil.getDimensionToPixel(getContext(), 14.0F);
			mRepeatHeight = DisplayUtil.getDimensionToPixel(getContext(), 15.0F);
			// E.g. with a repeat width of 21 and a 24 px thumb this gives 9, so the thumb spans
			// 9..33 around the bar start at 21.
			mThumbSizePadding = (mRepeatWidth - (mThumbSize / 2));
		}
		
		// fix the center y position
		mViewCenter -= mThumbHalfSize;
		// E.g. width 942, repeat width 21 and max 300 give (942 - 42) / 300 = 3 pixels per unit.
		mProportion = (mViewWidth - (mRepeatWidth*2)) / ((float)mMax*1.f);
		
		initRects();
		
		// The saved section is loaded only when repeating is allowed and the saved setting is on;
		// setRepeatMode then keeps those ends unless the saved start is -1.
		if( isRepeatEnabled && GomAudioPreferences.isSectionRepeat(getContext()) ) {			
			mRepeatStartPosition = GomAudioPreferences.getSectionRepeatStartPosition(getContext());
			mRepeatEndPosition = GomAudioPreferences.getSectionRepeatEndPosition(getContext());
			/* Repeat Progress Bar Setting */
			setRepeatMode(true);
		}
		// 기본 컬러 셋팅			
		changeTheme(GomAudioPreferences.getPlayerTheme(getContext()), GomAudioPreferences.getAppThemeColorType(getContext()));
		
		LogManager.i(TAG, "init"
			+" thumb(" + mThumbSize + "x" + mThumbSize + ")"
			+" repeat(" + mRepeatWidth + "x" + mRepeatHeight + ")"			
			+" mViewCenter:" + mViewCenter
		);
	}
	/**
	 * Resets every rect to its zero-progress layout. The bar runs from mRepeatWidth to the width
	 * minus mRepeatWidth, which leaves room for a marker on each side, so mViewCenter and the
	 * sizes must already be set.
	 */
	private void initRects() {
		/*
		 *	Rect - Progress bar
		 */
		int rightPosition = mViewWidth - (mRepeatWidth);
		int left = mRepeatWidth;
		int right = rightPosition;
		int top = (mViewCenter - mBarHalfHeight);
		int bottom = (mViewCenter + mBarHalfHeight);
		if( mRectBackgroundBar == null ) {
			mRectBackgroundBar = new Rect(left, top, right, bottom);
			mRectProgressBar = new Rect(left, top, right, bottom);
			mRectProgressSecondBar = new Rect(left, top, right, bottom);
		}else{
			mRectBackgroundBar.set(left, top, right, bottom);
			mRectProgressBar.set(left, top, right, bottom);
			mRectProgressSecondBar.set(left, top, right, bottom);
		}
		
		/*
		 *	RectF - Progress Thumb
		 */
		// fix the center y position
		top = (mViewCenter - mThumbHalfSize);
		left = (mThumbSizePadding);
		right = (left + mThumbSize);
		bottom = (mViewCenter + mThumbHalfSize);
		if( mRectFThumb == null ) {
			mRectFThumb = new RectF(left, top, right, bottom);
		}else{
			mRectFThumb.set(left, top, right, bottom);
		}
		
		/*
		 *	Rect - Progress repeat
		 */
		top = (mViewCenter - (mBarHalfHeight + mRepeatHeight));
		// Markers start at the bar's left end and are one repeat width wide; their bottom lines up
		// with the bar bottom and their top sits mRepeatHeight above the bar top.
		left = mRepeatWidth;
		right = (mRepeatWidth + mRepeatWidth);
		bottom = (mViewCenter + mBarHalfHeight);
		if( mRectRepeatStart == null ) {
			mRectRepeatStart = new Rect(left, top , right, bottom);
			mRectRepeatEnd = new Rect(left, top , right, bottom);
		}else{
			mRectRepeatStart.set(left, top , right, bottom);
			mRectRepeatEnd.set(left, top , right, bottom);
		}
		
		invalidate();
	}
	
	/**
	 * Called at the start of every onDraw; it returns false before initialized has created the
	 * rects, and that turns drawing off. E.g. with 3 px per unit, repeat width 21 and progress
	 * 150, the progress right edge becomes 450 + 21 = 471 and the thumb starts at 450 + 9 = 459.
	 */
	private boolean setProgressBarRect() {		
		final int progressChanged = (int)(getProgress() * mProportion);
		if( mRectProgressBar != null ) {
			mRectProgressBar.right = progressChanged + mRepeatWidth;
			mRectFThumb.left = (progressChanged + mThumbSizePadding);
			mRectFThumb.right = mRectFThumb.left + mThumbSize;

			if( mRectProgressSecondBar != null ) {
				// Secondary progress is read as a percentage of the width minus one repeat width,
				// e.g. 50 on a 942 px view with repeat width 21 gives 460.
				final int progressSecondChanged = (int) ((mViewWidth - mRepeatWidth) * (mSecondaryProgress*0.01f));
				// A value at or before the bar's left edge gives a zero-width rect instead of one
				// that reaches leftwards.
				if( progressSecondChanged > mRectProgressSecondBar.left ) {
					mRectProgressSecondBar.right = progressSecondChanged;
				}else{
					mRectProgressSecondBar.right = mRectProgressSecondBar.left;
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Works out from the current positions whether repeat mode is on and lays out the markers;
	 * returns false if the rects do not exist yet.
	 */
	private boolean setRepeatRects() {		
		if( mRectRepeatStart != null ) {
			/* setProgress Repeat Icon rect iniatilzed */
			isRepeat = false;
			
			// A section needs both ends set and at least one unit between them, and reversed ends
			// are swapped so that the start is always the smaller.
			if( mRepeatStartPosition >= 0 
					&& mRepeatEndPosition >= 0
					&& Math.abs(mRepeatStartPosition-mRepeatEndPosition) >= 1) {
				
				/* swap poistion */
				if( mRepeatStartPosition > mRepeatEndPosition ) {
					int temp = mRepeatStartPosition;
					mRepeatStartPosition = mRepeatEndPosition;
					mRepeatEndPosition = temp;
				}
				
				/* setProgress Repeat Icon rect Iniatilzed */
				isRepeat = true;
			}
						
			if( isRepeat ) {
				updateRepeat();
			}else{
				//Rect Initilized....
				mRectProgressBar.left = mRectBackgroundBar.left;
				// Leaving repeat mode moves the left edges of the progress and secondary fills
				// back to the bar start, undoing updateRepeat's shift.
				mRectProgressBar.top = mRectBackgroundBar.top;
				mRectProgressSecondBar.left = mRectBackgroundBar.left;
			}		
			invalidate();
			return true;
		}
		return false;
	}	
	public boolean isDragMode() {
		return isDrag;
	}
	/**
	 * Only the background and secondary colors change, and each paint is updated only if
	 * initialized has already created it.
	 */
	public void changeBlackAndWhiteUI(boolean isBlack) {
		this.isBlack = isBlack;
		
		mProgressBackgroundColor = isBlack ? THEME_BACKGROUND_WHITE : THEME_BACKGROUND_BLACK;
		mSecondaryProgressColor = isBlack ? THEME_SECONDARY_PROGRESS_0 : THEME_SECONDARY_PROGRESS_1;
		if( mPaintBackgroundBar != null ) {
			mPaintBackgroundBar.setColor(getResources().getColor(mProgressBackgroundColor));
		}
		if( mPaintProgressSecondBar != null ) {
			mPaintProgressSecondBar.setColor(getResources().getColor(mSecondaryProgressColor));
		}
		invalidate();
	}
	/**
	 * Without the player theme, or in landscape, the first theme is forced and the secondary and
	 * background colors are reset from isBlack. Otherwise only the thumb, marker and progress
	 * follow the theme number 0-5, and any other number leaves them unchanged. The marker bitmap
	 * is decoded again only if one is loaded at the time, and the old one is recycled first.
	 */
	public void changeTheme(boolean usePlayer, int theme) {		
		if( usePlayer == false || Utils.isLandscape(getContext()) ) {
			// 강제로 전환....
			mThumbColor = THEME_THUMB_0;
			mThumbRepeatResource = THEME_REPEAT_0;
			mProgressColor = THEME_PROGRESS_0;
			mSecondaryProgressColor = (isBlack ? THEME_SECONDARY_PROGRESS_0 : THEME_SECONDARY_PROGRESS_1);
			mProgressBackgroundColor = (isBlack ? THEME_BACKGROUND_WHITE : THEME_BACKGROUND_BLACK);
		}else{
			switch( theme ) {
			case 0:
				mThumbColor = THEME_THUMB_0;
				mThumbRepeatResource = THEME_REPEAT_0;
				mProgressColor = THEME_PROGRESS_0;
				break;
			case 1:
				mThumbColor = THEME_THUMB_1;
				mThumbRepeatResource = THEME_REPEAT_1;
				mProgressColor = THEME_PROGRESS_1;
				break;
			case 2:
				mThumbColor = THEME_THUMB_2;
				mThumbRepeatResource = THEME_REPEAT_2;
				mProgressColor = THEME_PROGRESS_2;
				break;
			case 3:
				mThumbColor = THEME_THUMB_3;
				mThumbRepeatResource = THEME_REPEAT_3;
				mProgressColor = THEME_PROGRESS_3;
				break;
			case 4:
				mThumbColor = THEME_THUMB_4;
				mThumbRepeatResource = THEME_REPEAT_4;
				mProgressColor = THEME_PROGRESS_4;
				break;
			case 5:
				mThumbColor = THEME_THUMB_5;
				mProgressColor = THEME_PROGRESS_5;
				break;
			}
		}		
		
		if( mPaintThumb != null ) {
			mPaintThumb.setColor(getResources().getColor(mThumbColor));
		}
		if( mPaintProgressBar != null ) {
			mPaintProgressBar.setColor(getResources().getColor(mProgressColor));
		}
		if( mPaintProgressSecondBar != null ) {
			mPaintProgressSecondBar.setColor(getResources().getColor(mSecondaryProgressColor));
		}
		if( mPaintBackgroundBar != null ) {
			mPaintBackgroundBar.setColor(getResources().getColor(mProgressBackgroundColor));
		}
		if( mBitmapRepeat != null ) {
			mBitmapRepeat.recycle();
			mBitmapRepeat = null;
			mBitmapRepeat = BitmapFactory.decodeResource(getResources(), mThumbRepeatResource, mOptions);				
		}
	}
	
	/**
	 * The size-dependent work is posted so that it runs after layout, when getWidth and getHeight
	 * are valid; if the width is still zero, nothing is set up and drawing stays off.
	 */
	public synchronized void setMax(int max) {
		this.mMax = max;
		
		post(new Runnable() {
			@Override
			public void run() {
				mViewWidth = getWidth();
				mViewCenter = getHeight();				
				
				LogManager.d(TAG, "setMax width:" + mViewWidth + " height:" + getHeight() + " Proportion:" + mProportion + " max:" + max);
				if( mViewWidth > 0 ) {
					initialized();
				}
			}
		});
	}	
	public synchronized int getProgress() {
		return mCurrentProgress;
	}
	/**
	 * Values outside 0..max are ignored, not clamped, and while repeating they are clamped to the
	 * section. Setting mBeforeProgress as well stops a following ACTION_MOVE from treating this
	 * value as a change. No listener is called here.
	 */
	public synchronized void setProgress(int progress) {
		if( progress < 0 || progress > this.mMax ) {
			return;
		}
		
		if( isRepeat ) {
			if( progress <= mRepeatStartPosition ) {
				progress = mRepeatStartPosition;
			}else if( progress >= mRepeatEndPosition ) {
				progress = mRepeatEndPosition;
			}
		}
		
		this.mBeforeProgress = progress;
		this.mCurrentProgress = progress;
		invalidate();
	}	
	/**
	 * Read as a percentage by setProgressBarRect; no redraw is requested here.
	 */
	public synchronized void setSecondaryProgress(int secondaryProgress) {
		mSecondaryProgress = secondaryProgress;
	}
	
	public void setRepeatStartPosition(int position) {		
		mRepeatStartPosition = position;
		LogManager.d(TAG, "setRepeatStartPosition:" + mRepeatStartPosition);
	}
	public void setRepeatEndPosition(int position) {
		mRepeatEndPosition = position;
		LogManager.d(TAG, "setRepeatEndPosition:" + mRepeatEndPosition);
	}
	public int getRepeatStartPosition() {
		LogManager.d(TAG, "getRepeatStartPosition:" + mRepeatStartPosition);
		return mRepeatStartPosition;
	}
	public int getRepeatEndPosition() {
		LogManager.d(TAG, "getRepeatEndPosition:" + mRepeatEndPosition);
		return mRepeatEndPosition;
	}	
	/**
	 * Turning repeat on with no start uses the current progress and the default length, e.g.
	 * progress 100 with max 130 gives 100..130. Turning it off clears both ends. Either way
	 * setRepeatRects settles the final mode, and false means the rects did not exist yet.
	 */
	public boolean setRepeatMode(boolean enableRepeat) {
		if( isRepeatEnabled ) {
			if( enableRepeat ){
				if( mRepeatStartPosition == -1 ) {
					//첫 구간 반복 요청 
					mRepeatStartPosition = getProgress();
					mRepeatEndPosition = mRepeatStartPosition + (REPEAT_DEFAULT_INTERVAL);
					if( mRepeatEndPosition >= mMax ){
						mRepeatEndPosition = mMax;
					}
				}
			}else{
				mRepeatStartPosition = -1;
				mRepeatEndPosition = -1;
			}
		}
		return setRepeatRects();
	}
	public void setEnabledRepeatMode(boolean enableRepeat) {
		isRepeatEnabled = enableRepeat;
	}
	public boolean isRepeatMode() {
		return isRepeat;
	}
	
	public void setOnSeekBarChangeListener2(OnSeekBarChangeListener2 l) {
		mOnSeekBarChangeListener2 = l;
	}
	
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The background is drawn even when the view is disabled; the progress, thumb and markers
		// are drawn only when it is enabled.
		if( setProgressBarRect() ) {				
			canvas.drawRect(mRectBackgroundBar, mPaintBackgroundBar);
			if( isEnabled() ) {					
				// In repeat mode the secondary fill is skipped and the progress fill starts at the
				// section start; the drawing order puts the markers below the fill and the fill
				// below the thumb.
				if( isRepeat ) {
					/* Repeat Start Icon */
					if( mBitmapRepeat != null ) {
						canvas.drawBitmap(mBitmapRepeat, null, mRectRepeatStart, null);
						/* Repeat End Icon */
						canvas.drawBitmap(mBitmapRepeat, null, mRectRepeatEnd, null);
					}

					canvas.drawRect(mRectProgressBar, mPaintProgressBar);

					canvas.drawArc(mRectFThumb, 0f, 360.0f, true, mPaintThumb);
				}else{
					canvas.drawRect(mRectProgressSecondBar, mPaintProgressSecondBar);
					canvas.drawRect(mRectProgressBar, mPaintProgressBar);					
					canvas.drawArc(mRectFThumb, 0f, 360.0f, true, mPaintThumb);
				}
			}			
		}		
	}	

	/*
	 * 반복 구간 여부
	 * 일반 : <, ==, > 일 때 thumb 위치 진행.
	 * 반복 : 반복 구간을 벋어나는 구간을 클릭했을 때, 대상 위치로 progress를 제한시켜 progress 이동.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true in every case, even when disabled, so the view keeps receiving the rest of
		// each gesture.
		if( isEnabled() ) {
			float x;
			int progress;
			
			switch( event.getAction() ) {
			case MotionEvent.ACTION_DOWN:	
				isDrag = true;
				isDragRepeatStartFlag = false;
				isDragRepeatEndFlag = false;	
				
				if( isRepeat ){
					int posX = (int)event.getX();
					int posY = (int)event.getY();	
					
					// The start marker is tested first, so it wins where the two markers overlap.
					if( mRectRepeatStart.contains(posX, posY) ) {
						isDragRepeatStartFlag = true;
						break;
					}else if( mRectRepeatEnd.contains(posX, posY) ) {
						isDragRepeatEndFlag = true;
						break;
					}
				}

				if( isDragRepeatStartFlag || isDragRepeatEndFlag ) {
					break;
				}
				
				x = event.getX();
				// x is clamped to 0..width, and the mapping uses the full view width, e.g. x 471
				// on a 942 px view with max 300 gives 150.
				if( x >= mViewWidth ) {
					x = mViewWidth;
				}
				if( x < 0.0f ) {
					x = 0.0f;
				}
				
				progress = (int)(((float)mMax * x) / (float)mViewWidth);
				mCurrentProgress = progress;				
				
				if( isRepeat ) {
					if( progress <= mRepeatStartPosition ) {
						mCurrentProgress = mRepeatStartPosition;
					}else if( progress >= mRepeatEndPosition ) {
						mCurrentProgress = mRepeatEndPosition;
					}
				}
				
				invalidate();				
				
				// The start of tracking is reported before the first progress value.
				onStartTrackingTouch();
				onProgressChanged();
				break;
				
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// A marker drag ends by reporting its final position with false as the first
				// argument; an ordinary seek ends with onStopTrackingTouch.
				if( isDragRepeatStartFlag || isDragRepeatEndFlag ) {
					onRepeatTimeChanged(false, isDragRepeatStartFlag ? mRepeatStartPosition : mRepeatEndPosition);					
				}else{
					onStopTrackingTouch();
				}
				isDrag = false;
				isDragRepeatStartFlag = false;
				isDragRepeatEndFlag = false;
				break;
				
			case MotionEvent.ACTION_MOVE:
				x = event.getX();
				
				if( x >= mViewWidth ) {
					x = mViewWidth;
				}				
				if( x < 0.0f ) {
					x = 0.0f;
				}

				// Marker drags use the same clamped x but never change the playback progress.
				if( isDragRepeatStartFlag || isDragRepeatEndFlag ) {
					updateRepeatIcons(x);
					break;					
				}	
								
				progress = (int)(((float)mMax * x) / (float)mViewWidth);
				mCurrentProgress = progress;
								
				// Reports only when the computed value differs from the last one reported;
				// mBeforeProgress keeps the clamped value that was actually reported.
				if (mBeforeProgress != progress) {
					if( isRepeat ) {
						if( progress <= mRepeatStartPosition ) {
							mCurrentProgress = mRepeatStartPosition;
						}else if( progress >= mRepeatEndPosition ) {
							mCurrentProgress = mRepeatEndPosition;
						}
					}
					mBeforeProgress = mCurrentProgress;					
					invalidate();
					
					onProgressChanged();
				}
				break;
			}
		}
		
		return true;
	}
	/**
	 * Maps x to a position the same way a seek does, and keeps at least REPEAT_LIMIT_INTERVAL
	 * between the ends by pulling the dragged end back, e.g. end 100 with the start dragged to 99
	 * gives 97. Each move reports with true as the first argument, then updateRepeat moves the
	 * marker rects.
	 */
	private void updateRepeatIcons(float x) {
		
		/*
		 * x / screenx = time / totalTime
		 * 레이아웃 Padding 좌우 14 * 2
		 */
		if( isDragRepeatStartFlag ) {
			mRepeatStartPosition = (int)(((float)mMax * x) / (float)mViewWidth);
			if( mRepeatEndPosition - mRepeatStartPosition <= REPEAT_LIMIT_INTERVAL ) {
				mRepeatStartPosition = mRepeatEndPosition - REPEAT_LIMIT_INTERVAL;
			}
			onRepeatTimeChanged(true, mRepeatStartPosition);
			
			updateRepeat();
		}else if( isDragRepeatEndFlag ) {
			mRepeatEndPosition = (int)(((float)mMax * x) / (float)mViewWidth);
			if( mRepeatEndPosition - mRepeatStartPosition <= REPEAT_LIMIT_INTERVAL ) {
				mRepeatEndPosition = mRepeatStartPosition + REPEAT_LIMIT_INTERVAL;
			}					
			onRepeatTimeChanged(true, mRepeatEndPosition);
			
			updateRepeat();
		}				
		invalidate();
	}
	
	/**
	 * Puts each marker's left edge at its position on the bar, e.g. start 60 at 3 px per unit with
	 * repeat width 21 gives 180 + 21 = 201, and moves the progress fill's left edge to the start
	 * marker.
	 */
	private void updateRepeat() {
		final float progressStartRepeatChanged = (int)(mRepeatStartPosition * mProportion);
		final float progressEndRepeatChanged = (int)(mRepeatEndPosition * mProportion);
		
		int startPosition = (int)progressStartRepeatChanged + mRepeatWidth;
		int endPosition = (int)progressEndRepeatChanged + mRepeatWidth;
		
		// 중심 위치 펑션 추가할것.
		mRectRepeatStart.left = startPosition;
		mRectRepeatStart.right = mRectRepeatStart.left + mRepeatWidth;
		
		mRectRepeatEnd.left = endPosition;
		mRectRepeatEnd.right = mRectRepeatEnd.left + mRepeatWidth;

		// repeat icon change....
		mRectProgressBar.left = startPosition;		
	}	
	
	/**
	 * fromUser is isDrag, so the calls from ACTION_DOWN and ACTION_MOVE report true.
	 */
	private void onProgressChanged() {
		if( mOnSeekBarChangeListener2 != null ) {
			mOnSeekBarChangeListener2.onProgressChanged(getProgress(), isDrag);
		}		
	}
	private void onStartTrackingTouch() {
		if( mOnSeekBarChangeListener2 != null ) {
			mOnSeekBarChangeListener2.onStartTrackingTouch();
		}	
	}
	private void onStopTrackingTouch() {
		if( mOnSeekBarChangeListener2 != null ) {
			mOnSeekBarChangeListener2.onStopTrackingTouch();
		}	
	}	
	private void onRepeatTimeChanged(boolean fromTouch, int repeat) {
		if( mOnSeekBarChangeListener2 != null ) {
			mOnSeekBarChangeListener2.onRepeatTimeChanged(fromTouch, repeat);
		}
	}
	
	/**
	 * Frees the marker bitmap's pixels when the view leaves the window.
	 */
	@Override
	protected void onDetachedFromWindow() {
		if( mBitmapRepeat != null ) {
			mBitmapRepeat.recycle();
			mBitmapRepeat = null;
		}		
		super.onDetachedFromWindow();
	}

	/**
	 * Callbacks for seek tracking and for changes to the section ends; in onRepeatTimeChanged the
	 * first argument is true during a marker drag and false when it ends.
	 */
	public interface OnSeekBarChangeListener2 {
		public void onProgressChanged(int progress, boolean fromUser);
		public void onStartTrackingTouch();
		public void onStopTrackingTouch();
		public void onRepeatTimeChanged(boolean repeatStartTracking, int progress);
	}
}
