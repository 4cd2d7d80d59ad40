/*
 * Draws a countdown timer over a background image, with an arc gauge that grows clockwise from 12
 * o'clock and the remaining time as HH:MM:SS in the middle. setExpiredTime must be called first:
 * it fixes the stop instant, the current position and the degrees per second, and it creates the
 * Handler. start, pause and stop do nothing until that Handler exists. Each command clears all
 * pending messages and posts one message. The Handler then changes the status, notifies
 * OnTimerListener and, while running, moves the time one second per tick until the stop instant,
 * when it stops itself. Layout is computed lazily on the first draw with a nonzero width.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.util.LogManager;

import java.util.Locale;

/**
 * <pre>
 * 타이머 설정메뉴 뷰
 * </pre>
 *
 */
public class TimerSettingsView extends View 
{
	private static final String TAG = "TimerSettingsView";
	
	/**
	 * Handler message codes; these are internal and separate from the public STATUS_* values.
	 */
	private static final int TIMER_START = 0;
	private static final int TIMER_PAUSE = 1;
	private static final int TIMER_STOP = 2;
	private static final int TIMER_REFRESH = 3;
	
	public static final int STATUS_STARTED = 1;	// 타이머 시작
	public static final int STATUS_PAUSED = 2; // 타이머 일시정지
	public static final int STATUS_STOPPED = 3; // 타이머 종료
	
	private static final float MAX_GAUGE = 360.0f;
	
	private Handler 		mHandler;
	private BitmapFactory.Options mOptions;
	private Bitmap mBitmapTimer;
	private Rect  	mRectTimer;
	private RectF 	mRectTimerGauge;
	private Paint 	mPaintGauge;
	private Paint	mPaintText;
	
	// 타이머 셋팅
	private float 	mGaugeValue;
	/**
	 * Degrees of arc added per elapsed second.
	 */
	private float 	mGaugeInterval;
	private long 	mCurrentTime;
	/**
	 * Absolute instant at which the countdown ends, startedTime + expiredTime.
	 */
	private long 	mTimerStoppedTime;
	private long 	mExpiredTime;
	private long 	mPausedTime; // 일시정지 시점의 남은시간
	
	/**
	 * Starts at 0, so isStarted, isPaused and isStopped all return false until the first command
	 * is handled.
	 */
	private int isStatus; // 타이머 상태
	
	private OnTimerListener mOnTimerListener;
	/**
	 * Builds paints and rectangles once the view has a width, then returns true on every later
	 * call. The image is centred at no more than its own size, then cut to a square on the shorter
	 * side. Example: a 400x800 view with a 520x520 image gives x 0..400 and y 140..660, then
	 * shrinks to y 200..600.
	 */
	private boolean initialized()
	{
		final int viewWidth = this.getWidth();
		final int viewHeight = this.getHeight();
		
		if(mOptions == null && viewWidth > 0)
		{
			
			mOptions = new BitmapFactory.Options();
			mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			// decodeResource fills mOptions.outWidth and outHeight, which the centring below uses.
			mBitmapTimer = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_timer2, mOptions);
                        
			mPaintGauge = new Paint();
			mPaintGauge.setColor(this.getResources().getColor(R.color.white_100_ffffff));
			mPaintGauge.setAntiAlias(true);
			mPaintGauge.setStyle(Paint.Style.STROKE);
			mPaintGauge.setStrokeCap(Paint.Cap.ROUND);
			
			mPaintText = new Paint();
			mPaintText.setAntiAlias(true);
			mPaintText.setTextAlign(Paint.Align.CENTER);
			mPaintText.setColor(this.getResources().getColor(R.color.white_100_ffffff));
			
			float left = 0;
			float top = 0;
			float right = 0;
			float bottom = 0;

			// 화면 사이즈가 이미지보다 크면 이미지 사이즈(mOptions.outWidth/mOptions.outHeight) 만큼만 ..
			if(viewWidth >= mOptions.outWidth)
			{
				left = (viewWidth - mOptions.outWidth)/2.0f;
				right = (viewWidth - left);
			}
			else
			{
				right = viewWidth;
			}				
			
			if(viewHeight >=  mOptions.outHeight)
			{
				top = (viewHeight - mOptions.outHeight)/2.0f;
				bottom =  (viewHeight - top);
			}
			else
			{
				bottom = viewHeight;
			}	
			
			// 넓이와 높이 중 작은것 기준으로 ...			
			int rectWidth = (int)(right - left);
			int rectHeight = (int)(bottom - top);
			
			if(rectWidth > rectHeight)
			{
				left = (viewWidth - rectHeight)/2.0f;
				right = (viewWidth - left);
			}
			else if(rectWidth < rectHeight)
			{
				top = (viewHeight - rectWidth)/2.0f;
				bottom = (viewHeight - top);
			}
			rectWidth = (int)(right - left);
			rectHeight = (int)(bottom - top);			
			// Margin, stroke and text size scale with the square; a 520 px square gives a 45 px
			// margin, a 30 px stroke and text of about 72 px.
			float wdith45 = rectWidth * 45 /520.0f; // 520*520 기준으로 Gauge 여백
			float wdith30 = rectWidth * 30 /520.0f; // 520*520 기준으로 Gauge 두께
			float wdith100 = rectHeight * 100 /720.f; // 720*720 기준으로 글자 사이즈
			
			mRectTimer = new Rect((int)left, (int)top, (int)right, (int)bottom);
			mRectTimerGauge
			= new RectF(	
							left + wdith45, 
							top + wdith45,  
							right - wdith45, 
							bottom - wdith45
						);
			mPaintGauge.setStrokeWidth(wdith30); // 게이지 두께 설정
			mPaintText.setTextSize(wdith100);
		}
		
		return (mOptions != null);
	}
	
	public void setOnTimerListener(OnTimerListener listener)
	{
		mOnTimerListener = listener;
	}
	
	/**
	 * 타이머 초기화 <br>
	 * mCurrentTime : 현재시간(points). pausedExpiredTime 가 없는 경우 referenceTime 로 시간 보정<br>
	 * mTimerStoppedTime : 타이머 종료지점<br>
	 * @param expiredTime 설정된 타이머의 종료시간
	 * @param startedTime 타이머 시작시간
	 * @param pausedExpiredTime 일시정지 당시 경과한 타이머 시간. 일시정지 중이 아닐경우 0
	 * @param referenceTime 보정용 기준 시간
	 */	
	public void setExpiredTime(final long expiredTime, final long startedTime, long pausedExpiredTime, final long referenceTime) 
	{
		mExpiredTime = expiredTime;
		
		mTimerStoppedTime = startedTime + expiredTime;		
		if(pausedExpiredTime > 0 )
		{// 일시정지 상태의 타이머를 셋팅
			mCurrentTime = startedTime + pausedExpiredTime; 
		}
		else
		{// 재생상태의 타이머를 셋팅
			mCurrentTime = System.currentTimeMillis() - referenceTime;
		}
		
		mGaugeInterval = MAX_GAUGE*1000 /mExpiredTime;
		mGaugeValue = 0;
		
		int points = (int)Math.ceil((mCurrentTime - startedTime)/1000.0f); 
		
		if(points > 0)
		{
			mGaugeValue = mGaugeInterval * points;
		}
		
		LogManager.i(TAG, "ExpiredTime:"+expiredTime + " CurrentTime:"+mCurrentTime + " startedTime:"+startedTime + "  TimerStoppedTime:"+mTimerStoppedTime +  " interval:"+points + " pausedExpiredTime:"+pausedExpiredTime +  " GaugeInterval:"+mGaugeInterval +  " GaugeValue:"+mGaugeValue);
		
		// The Handler is created only once, on the thread of the first call; later calls change
		// only the timing fields.
		if(mHandler == null)
		{
			mHandler = new Handler()
			{
				@Override
				public void handleMessage(android.os.Message msg) 
				{
					super.handleMessage(msg);				
					switch (msg.what) 
					{
						case TIMER_START:
						{
							isStatus = STATUS_STARTED;
							// Clears the remaining time that pause() recorded.
							mPausedTime = 0;
							
							invalidate();
							mHandler.sendEmptyMessageDelayed(TIMER_REFRESH, 1 * 1000);
							
							if(mOnTimerListener != null)
								mOnTimerListener.onStarted();
						}
						break;						
						case TIMER_PAUSE:
						{
							isStatus = STATUS_PAUSED;
							
							invalidate();
							
							if(mOnTimerListener != null)
								mOnTimerListener.onPaused();
						}
						break;						
						case TIMER_STOP:
						{
							isStatus = STATUS_STOPPED;
							mTimerStoppedTime = 0;
							mExpiredTime = 0;
							mCurrentTime = 0;
							mGaugeValue = 0;
							mGaugeInterval = 0;
							
							invalidate();
							if(mOnTimerListener != null)
								mOnTimerListener.onStopped();							
						}
						break;
						
						case TIMER_REFRESH:
						{							
							// 타이머 Update   
							mCurrentTime += 1*1000;  // 현재 시간을 1초 증가
							// Each tick moves time and gauge by one fixed step and does not read
							// the clock again.
							mGaugeValue += mGaugeInterval; // 타이머 게이지 1초 증가
							
							// 타이머 종료시간에 도달하면 타이머 종료
							LogManager.i(TAG, "GaugeValue:"+mGaugeValue+ " CurrentTime:"+mCurrentTime +  " GaugeInterval:"+mGaugeInterval);
							if(mCurrentTime >= mTimerStoppedTime)
							{
								// Clamped so the text shows exactly 00:00:00; the 500 ms delay
								// leaves that frame on screen before TIMER_STOP resets every field
								// to zero.
								mCurrentTime = mTimerStoppedTime;
								invalidate(); // 모니터상에 표기
								Message msgTimer = mHandler.obtainMessage();
								msgTimer.what = TIMER_STOP;		
								mHandler.sendMessageDelayed(msgTimer, 500); // 화면상에 최종 결과를 그리기위한 딜레이
							}
							else
							{
								invalidate(); // 모니터상에 표기
								mHandler.sendEmptyMessageDelayed(TIMER_REFRESH, 1 * 1000);							
							}
						}
						break;
					}
				}
				
			};			
		}
	}
	
	public boolean isStarted() {
		return isStatus == STATUS_STARTED;
	}
	
	public boolean isPaused() {
		return isStatus == STATUS_PAUSED;
	}
	
	public boolean isStopped() {
		return isStatus == STATUS_STOPPED;
	}
	
	
	public long getPausedTime() {
		return mPausedTime;
	}
	
	public long getCurrentTime() {
		return mCurrentTime;
	}
	
	/**
	 * Clearing pending messages first means a leftover TIMER_REFRESH cannot run alongside the new
	 * chain of ticks.
	 */
	public void start()
	{
		if(mHandler != null)
		{
			removeHandlerMessage();			
			mHandler.sendEmptyMessage(TIMER_START);
		}
	}
	
	public void pause()
	{		
		if(mHandler != null)
		{
			removeHandlerMessage();	
			// Remaining time at the moment of pausing; the TIMER_START handler sets it back to 0.
			mPausedTime = mTimerStoppedTime - mCurrentTime;
			LogManager.d(TAG, "pause PausedTime:"+mPausedTime);
			mHandler.sendEmptyMessage(TIMER_PAUSE);
		}
	}
	
	public void stop()
	{		
		if(mHandler != null)
		{
			removeHandlerMessage();			
			mHandler.sendEmptyMessage(TIMER_STOP);
		}
	}
	
	private void removeHandlerMessage()
	{
		if(mHandler != null)
		{
			mHandler.removeMessages(TIMER_START);
			mHandler.removeMessages(TIMER_PAUSE);
			mHandler.removeMessages(TIMER_STOP);
			mHandler.removeMessages(TIMER_REFRESH);	
		}
	}
	
	/**
	 * Example: 3725000 ms is 3725 s, shown as 01:02:05. Any negative value shows 00:00:00.
	 */
	private String milliSecondsToText(long moTime)
	{
		if(moTime < 0)
		{
			return "00:00:00";
		}
		
		moTime /= 1000;
		int hour = (int) (moTime / 3600); //시
		int min = (int) (moTime / 60) % 60; //분
		int sec= (int) (moTime % 60);//초
		
		StringBuilder builder = new StringBuilder();
		builder.append(String.format(Locale.US, "%02d:", hour));
		builder.append(String.format(Locale.US, "%02d:", min));
		builder.append(String.format(Locale.US, "%02d", sec));
		
		return builder.toString();
	}
		
	/**
	 * Text 문자열 가져오기
	 * @return 남은 시간 문자열
	 */
	private String getText()
	{
		String time = milliSecondsToText(mTimerStoppedTime - mCurrentTime);	// 타이머는 현재시간으로 부터 남은 시간을 표기
		return time;
	}
	
	/**
	 * Text 그리기
	 * @param canvas
	 */
	private void drawText(Canvas canvas)
	{
		final String text = getText();
		// ascent is negative, so half of the absolute value of ascent + descent moves the baseline
		// down until the glyphs are centred on the gauge.
		final float y = Math.abs(mPaintText.ascent() + mPaintText.descent())/2;
		
		canvas.drawText(text, mRectTimerGauge.centerX(), mRectTimerGauge.centerY()+y, mPaintText);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		if (isInEditMode()) 
		{
			return;
		}
		
		if(initialized()) 
		{		
			if(mBitmapTimer != null)
			{
				canvas.drawBitmap(mBitmapTimer, null, mRectTimer, null);		
				// A start of 270 degrees is 12 o'clock; mGaugeValue is the clockwise sweep.
				canvas.drawArc(mRectTimerGauge , 270, mGaugeValue, false, mPaintGauge); // 12시 방향부터 경과시간만큼 게이지 표시
				drawText(canvas);
			}
		}
		
		super.onDraw(canvas);
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		// With the Handler gone, start, pause and stop do nothing until setExpiredTime runs again.
		// mOptions stays set, so initialized() does not decode the bitmap again and onDraw draws
		// nothing.
		removeHandlerMessage();	
		mHandler = null;
		
		if (mBitmapTimer != null) 
		{
			mBitmapTimer.recycle();
			mBitmapTimer = null;
		}
		super.onDetachedFromWindow();
	}
	
	public TimerSettingsView(Context context) {
		super(context);
	}

	public TimerSettingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 타이머 리스너
	 */
	public interface OnTimerListener
	{
		/**
		 * 시작
		 */
		void onStarted();
		/**
		 * 일시정지
		 */
		void onPaused();		
		/**
		 * 정지 
		 */
		void onStopped();

	}
}
