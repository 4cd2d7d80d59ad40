/*
 * Draws the login background bitmap stretched into a square as large as the view's longer side and
 * slides it horizontally back and forth. Setup is lazy: onDraw calls initialized(), which once the
 * view has a width decodes the bitmap, builds the drawing Rect and starts a Handler loop. Each
 * tick moves the Rect one pixel, invalidates, and re-posts itself. onDetachedFromWindow recycles
 * the bitmap and cancels pending ticks.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.solnezo.gomaudio.R;

/** 
 * 로그인 화면에 보여지는 배경화면이 좌우로 이동하는 모션을 표시하는 뷰.
 */
public class LoginWallpaperView extends View {
    /**
     * Delay in milliseconds between ticks, about 30 frames per second.
     */
    private static final int FPS = 33;
    private Bitmap mBitmap;
    private Rect mRect;
    private int mCurrentPositionX;
    private int mDistanceLimit;
    private boolean isMovingLeft;
    private Handler mHandler;
    
    public LoginWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public LoginWallpaperView(Context context) {
        super(context);
    }
    
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        
        if (mBitmap != null) {
            // Nulling the bitmap lets a later draw after reattaching run initialization again.
            mBitmap.recycle();
            mBitmap = null;
        }
        
        if (mHandler != null) {
            // Without removing pending ticks the loop would keep invalidating a detached view.
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }
    
    private boolean initialized() {
        
        // 현재 자신의 크기를 가져옴.
        int w = getWidth();
        int h = getHeight();

        // A width of 0 means layout has not happened yet, so this returns false and onDraw skips
        // drawing.
        if (mBitmap != null || w <= 0)
            return mBitmap != null;
        
        // w나 h중 더 긴 사이드를 크기로 함.
        int size = w > h ? w : h;
        
        // 배경을 추출.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_login);
        
        // 그려질 사이즈 계산.
        mRect = new Rect(0, 0, size, size);
        
        // 이동할 거리 크기 계산.
        mCurrentPositionX = 0;
        // For w=1080 and h=1920, size is 1920 and the limit is 840, so the square's left edge
        // travels from 0 to -840 and its right edge from 1920 to 1080.
        mDistanceLimit = w > h ? w-h : h-w;
        isMovingLeft = true;
        
        // 타이머
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                
                // 타이머 모션 처리.
                if (isMovingLeft) {
                    mCurrentPositionX--;
                    // The position overshoots by one, is clamped back and the direction flips.
                    if (mCurrentPositionX < -mDistanceLimit) {
                        mCurrentPositionX = -mDistanceLimit;
                        isMovingLeft = false;
                    }
                } else {
                    mCurrentPositionX++;
                    if (mCurrentPositionX > 0) {
                        mCurrentPositionX = 0;
                        isMovingLeft = true;
                    }
                }
                
                // 위치 계산.
                mRect.left = mCurrentPositionX;
                // size is fixed at setup, so later resizes do not change the square.
                mRect.right = size + mCurrentPositionX;
                
                // 그리기 시작.
                invalidate();
                mHandler.sendEmptyMessageDelayed(0, FPS);
            }
        };
        mHandler.sendEmptyMessageDelayed(0, FPS);

        return mBitmap != null;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        
        // Skips decoding and the timer in the layout editor preview.
        if (isInEditMode())
            return;
        
        // 초기화 성공 시에 그려주기
        if (initialized() && mBitmap != null)
            canvas.drawBitmap(mBitmap, null, mRect, null);
        
        super.onDraw(canvas);
    }
}
