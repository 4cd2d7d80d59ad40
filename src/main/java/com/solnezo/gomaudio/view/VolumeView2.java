/*
 * Shows the music stream volume as a full-screen overlay: a gradient band whose top edge rises
 * with the volume, with a centred icon and the volume number. The volume is read from AudioManager
 * when a system-settings change is observed (unless a drag is in progress) and when the display
 * height changes. A vertical drag moves the band and reports the resulting level through
 * OnVolumeListener, which applies it; this class does not set the stream itself. Each
 * setVisibility(VISIBLE) restarts a 2-second timer that hides the view, so updates and drags keep
 * it on screen. Sizes come from the display dimensions, not the view's.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.DisplayUtil;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.WeakHandler;

/**
 * <pre>
 * 볼륨 뷰
 * </pre>
 *
 */
public class VolumeView2 extends View
{
	private static String TAG = "VolumeView2"; 
	/**
	 * A finger movement of 1 px moves the band edge 2 px.
	 */
	private static final float SENSITIVITY = 2;
	
	private OnVolumeListener	mOnVolumeListener;
	private WeakHandler 		mWeakHandler;
	private Runnable 		mRunnable;
	private ContentObserver 	mContentObserver;
	
	private int mTopColor;
	private int mBottomColor;
	
	private int mDisplayHeight;
	private Paint mPaintGradient;
	private Paint mPaintText;
	private Rect  mRectGradient;
	
	private int mMaxVolume;
	private int mCurrentVolume;
	/**
	 * Gap kept above the bottom of the display so that volume 0 still shows a band of this height.
	 */
	private int mMinimumHeight; // rectGradient top 시작지점
	
	/** 볼륨 이미지 */
	private Bitmap mBitmapVolumeNormal;
	private Bitmap mBitmapVolumePress;
	private Rect mRectVolume;
	private boolean isDrag;	
	// 정사각형 가로 & 세로
	private int mVolumeWidthHeight;
		
	/** 이전 y 값 */
	private float mBeforeY;
	
	/** 볼륨 View Hide 시간 */  
	private static final int HIDE_DELAY = 2000; // 2초
	
	
	public VolumeView2(Context context)
	{
		super(context);
		// -1 matches no real volume, so the first updateVolume always calls setVolume.
		mCurrentVolume = -1;
		mWeakHandler = new WeakHandler();
		initialized();
	}
	
	public VolumeView2(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mCurrentVolume = -1;
		mWeakHandler = new WeakHandler();
		initialized();
	}
	
	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();		
		registerVolumeObserver();
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();		
		unregisterVolumeObserver();
		if(mBitmapVolumeNormal != null)
		{
			mBitmapVolumeNormal.recycle();
			mBitmapVolumeNormal = null;
		}
		
		if(mBitmapVolumePress!= null)
		{
			mBitmapVolumePress.recycle();
			mBitmapVolumePress = null;
		}
	}
	
	/**
	 * Making the view visible restarts the auto-hide timer; every visibility change is reported
	 * through onShow.
	 */
	@Override
	public void setVisibility(int visibility) 
	{

		super.setVisibility(visibility);
		
		if (visibility == View.VISIBLE) 
		{
			synchronized (mRunnable) 
			{
				mWeakHandler.removeCallbacks(mRunnable);
				mWeakHandler.postDelayed(mRunnable, HIDE_DELAY);
			}
			
			if (mOnVolumeListener != null)
			{
				mOnVolumeListener.onShow(true);
			}
		}
		else
		{
			if (mOnVolumeListener != null)
			{
				mOnVolumeListener.onShow(false);
			}
		}
	}
	
	
	/**
	 * Watches all of Settings.System; onChange runs on the thread that attached the view. It skips
	 * updates during a drag so the system value does not overwrite the user's finger position.
	 */
	private void registerVolumeObserver()
	{
		if(mContentObserver == null)
		{
			mContentObserver = new ContentObserver(new Handler()) 
			{
				@Override
				public void onChange(boolean selfChange) 
				{
					super.onChange(selfChange);
					if(!isDrag)
						updateVolume();
				}			
			};
		}		
				
		try
		{
			 getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mContentObserver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void unregisterVolumeObserver()
	{
		try
		{
			getContext().getContentResolver().unregisterContentObserver(mContentObserver);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
	private void initialized()
	{
		if(mRunnable == null)
		{
			mRunnable = new Runnable() 
			{			
				@Override
				public void run() 
				{					
					if(getVisibility() != View.GONE)
					{
						setVisibility(View.GONE);
					}
				}
			};
		}		
		
		mTopColor = this.getResources().getColor(R.color.aqua_50_801afffc);
		mBottomColor = this.getResources().getColor(R.color.aqua_50_801afffc);		
		this.setBackgroundColor(this.getResources().getColor(R.color.black_5_1a000000));
				
		initDrawResources();
	}
	
	/**
	 * Returns false if the display size is unknown. Geometry is rebuilt only when the display
	 * height changes (for example on rotation). The first pass creates paints and bitmaps; later
	 * passes only resize and re-read the volume.
	 */
	private boolean initDrawResources()
	{
		final int displayWith = DisplayUtil.getDisplayWidth(this.getContext());
		final int displayHeight = DisplayUtil.getDisplayHeight(this.getContext());
		if(displayWith <= 0 || displayHeight <= 0)
		{
			return false;
		}
		
		if(mDisplayHeight != displayHeight)
		{
			mDisplayHeight = displayHeight;			
			if(mRectGradient == null)
			{
				mRectGradient = new Rect(0, 0, displayWith, displayHeight);
				mPaintGradient = new Paint();			
				
				mPaintGradient.setShader(
						new LinearGradient(		0, 0, 0, displayHeight , 
												mTopColor, mBottomColor, 
								Shader.TileMode.MIRROR));	
				
				// 정사각형 가로 & 세로
				mVolumeWidthHeight = DisplayUtil.getDimensionToPixel(this.getContext(), 80);
				
				// Options 
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.outHeight = mVolumeWidthHeight;
				options.outWidth = mVolumeWidthHeight;
				
				mBitmapVolumeNormal = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_volume_n, null);
				mBitmapVolumePress = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_volume_p, null);
				
				mRectVolume = new Rect();
				mRectVolume.left = (displayWith/2) - (mVolumeWidthHeight/2);
				mRectVolume.top = (displayHeight/2) - mVolumeWidthHeight;				
				mRectVolume.right = mRectVolume.left + mVolumeWidthHeight;
				mRectVolume.bottom = mRectVolume.top + mVolumeWidthHeight;				
				
				mPaintText = new Paint();
				mPaintText.setAntiAlias(true);
				mPaintText.setTextSize(mVolumeWidthHeight/2);
				mPaintText.setTextAlign(Paint.Align.CENTER);
				mPaintText.setColor(this.getResources().getColor(R.color.white_100_ffffff));
				
				// 최초 볼륨 업데이트
				updateVolume();
			}
			else
			{
				mRectGradient.set(0, 0, displayWith, displayHeight);
				mPaintGradient.setShader(
						new LinearGradient(		0, 0, 0, displayHeight , 
												mTopColor, mBottomColor, 
								Shader.TileMode.MIRROR));
				// Forces updateVolume to recompute the gradient top for the new height.
				mCurrentVolume = -1;				
				mRectVolume.left = (displayWith/2) - (mVolumeWidthHeight/2);
				mRectVolume.top = (displayHeight/2) - mVolumeWidthHeight;				
				mRectVolume.right = mRectVolume.left + mVolumeWidthHeight;
				mRectVolume.bottom = mRectVolume.top + mVolumeWidthHeight;	
				updateVolume();
			}
					
		}
		
		return true;
	}
	
	public void updateVolume()
	{
		if(mDisplayHeight <= 0)
		{
			return;
		}
		
		final AudioManager audioFx = (AudioManager)this.getContext().getSystemService(Context.AUDIO_SERVICE);
		// 최대 볼륨 가져오기
		mMaxVolume = audioFx.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Integer division first: a 1920 px display with a maximum of 15 gives 1920/15 = 128, then
		// 256.
		mMinimumHeight = (int)(mDisplayHeight / mMaxVolume * 2);
		// 현재 볼륨 가져오기
		int currentVolume =  audioFx.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		if(currentVolume != mCurrentVolume)
		{
			mCurrentVolume = currentVolume;		
			setVolume(currentVolume);
		}			
		
		invalidate();
	}
	
	/**
	 * Maps the volume linearly onto the band top. With 1920 px and 256 the range is 1664: volume
	 * 15 puts the top at 0, volume 0 at 1664, and volume 5 at 1664 - 554 = 1110. The listener is
	 * not notified here.
	 */
	private void setVolume(final int volume)
	{
		mCurrentVolume = volume;
		if(mDisplayHeight >= 0 && mRectGradient != null)
		{ 
			// 볼륨 비율에 따라 Gradient top 위치 계산
			mRectGradient.top = (mDisplayHeight-mMinimumHeight) - (int)(volume * ((mDisplayHeight-mMinimumHeight)*1.0f/mMaxVolume));
			// 최저값 만큼 Drawable Top position 수정
			if(mRectGradient.top > mDisplayHeight-mMinimumHeight)
			{// 최소값만큼 높이 설정 
				mRectGradient.top = (mDisplayHeight-mMinimumHeight);
			}	
			else if(mRectGradient.top < 0)
			{
				mRectGradient.top = 0;
			}
		}
		
		LogManager.d(TAG, "setVolume:"+volume);
		
		// isShown requires every ancestor to be visible; in that case setVisibility restarts the
		// hide timer.
		if(this.isShown())
		{
			this.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Vibrates for 50 ms, sets volume 1 or 0 and reports it to the listener. The band keeps its
	 * current height, since mMinimumHeight and mMaxVolume are not read again.
	 */
	public void setVolumeOnOff(boolean isStart)
	{		
		this.setVisibility(View.VISIBLE);
		// 진동 울리기
		Utils.vibrate(this.getContext(), 50);
			
		if(isStart)
		{
			setVolume(1);
			changeVolume();
		}
		else
		{
			setVolume(0);
			changeVolume();
		}
		
		invalidate();
	}
	
	public void setOnVolumeListener(OnVolumeListener l)
	{
		mOnVolumeListener = l;
		// Reports the current value at once; before the first updateVolume this is -1.
		changeVolume();
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		if(!initDrawResources())
		{
			return;
		}
		else if(mBitmapVolumeNormal == null || mBitmapVolumePress == null)
		{
			return;
		}
		
		canvas.drawRect(mRectGradient, mPaintGradient);
		canvas.drawBitmap(isDrag ? mBitmapVolumePress : mBitmapVolumeNormal, null, mRectVolume, null);
		
		// The number is drawn half an icon below the icon's bottom edge, centred horizontally.
		canvas.drawText(String.valueOf(mCurrentVolume), 
				mRectVolume.left+mVolumeWidthHeight/2, 
				(mRectVolume.bottom+mVolumeWidthHeight/2), 
				mPaintText);
	}
	
	/**
	 * moveY is the previous y minus the new y, so it is positive when the finger moves up, and the
	 * top moves up by twice that. The volume is derived back from the top: with prop 110.93 and a
	 * top of 832, 7.5 - 15 gives |-7.5|, which is 7. A top clamped to the bottom keeps volume 0; a
	 * top above 0 is clamped there and gives the maximum.
	 */
	private void updateRect(final float moveY)
	{ 
		// rect를 y축 이동하면 sensitivity 만큼 곱한다
		if(moveY >= 0)
		{
			mRectGradient.top -= (moveY*SENSITIVITY);
		}
		else
		{
			mRectGradient.top -= (moveY*SENSITIVITY);
		}
		
		int volume = 0;
		final float prop = (float)(mDisplayHeight-mMinimumHeight)*1.0f/mMaxVolume;
												
		// 최저값 만큼 Drawable Top position 수정
		if(mRectGradient.top > mDisplayHeight-mMinimumHeight)
		{// 최소값만큼 높이 설정 
			mRectGradient.top = (mDisplayHeight-mMinimumHeight);
        }	
		else if(mRectGradient.top < 0)
	    {// 최대값만큼 높이 설정 
			mRectGradient.top = 0;					
			volume = mMaxVolume;
	    }//  정상범위내 비례 볼륨 설정
		else
		{// 비례식
			volume = (int)Math.abs(mRectGradient.top/prop-mMaxVolume);					
		}
		
		// The listener hears only about changes in level, not about every pixel moved.
		if(volume != mCurrentVolume)
		{
			mCurrentVolume = volume;
			changeVolume();	
			LogManager.i(TAG, "updateRect:"+volume+" prop:"+prop+" mRectGradient.top:"+mRectGradient.top+" mMinimumHeight:"+mMinimumHeight);
		}
		
		invalidate();		
	}
	
	private void changeVolume()
	{
		if(mOnVolumeListener != null) 
		{
			mOnVolumeListener.onVolumeChanged(mCurrentVolume);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
				
				int x = (int)event.getX();
				int y = (int)event.getY();
				// A touch that starts inside the band begins a drag; any other touch hides the
				// overlay.
				if (mRectGradient.contains(x, y)) 
				{
					mBeforeY = event.getY();
					isDrag = true;
				}
				else
				{
					setVisibility(View.GONE);
				}
			break;
			
			case MotionEvent.ACTION_MOVE:
				
				
				float moveY = event.getY();
				updateRect(mBeforeY-moveY);
				mBeforeY = moveY;
				
			break;
			
			case MotionEvent.ACTION_CANCEL:
				isDrag = false;
			break;
			
			case MotionEvent.ACTION_UP:				
				isDrag = false;
			break;
			
			default:
				isDrag = false;
			break;
		}
		
		// Every drag event restarts the hide timer. Returning isDrag means a press outside the
		// band consumes no further events.
		if(isShown() && isDrag)
		{
			this.setVisibility(View.VISIBLE);
	    }		
		
		return isDrag;
	}
	
	
	/**
	 * 볼륨뷰 콜백 리스너 
	 *
	 */
	public interface OnVolumeListener
	{
		/**
		 * 볼륨 변경 
		 * @param volume
		 */
		void onVolumeChanged(int volume);
		/**
		 * 보이기 유무 변경 
		 * @param isShow
		 */
		void onShow(boolean isShow);
	}
}
