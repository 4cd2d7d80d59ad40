/*
 * Implements a_2's display method by shrinking the incoming bitmap by mSampling, blurring it and
 * handing the result to imageAware.a. RSBlur is used on API 17 and above, with SuperFastBlur as
 * the fallback. When isAnimation is set, the View from imageAware.d() fades in from transparent
 * afterwards. The constructors differ only in which of radius, down-sampling (default 1) and
 * animation settings (default off, 500 ms) they take.
 */
package com.solnezo.gomaudio.displayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.g.a.b.a.f;
import com.g.a.b.c.a_2;
import com.solnezo.gomaudio.util.LogManager;

public class BlurBitmapDisplayer implements a_2 {

	private final Context mContext;
	private final float mRadius;
	private final int mSampling;
	private boolean isAnimation;
	private int mAnimationDuration;

	/**
	 * A value of 1 keeps the full size; larger values blur a smaller copy.
	 */
	private static int DEFAULT_DOWN_SAMPLING = 1;
	private static int DEFAULT_ANIMATION_DURATION = 500;

	public BlurBitmapDisplayer(Context context, float radius) {
		mRadius = radius;
		mContext = context;
		mSampling = DEFAULT_DOWN_SAMPLING;
		isAnimation = false;
		mAnimationDuration = DEFAULT_ANIMATION_DURATION;
	}

	public BlurBitmapDisplayer(Context context, float radius, boolean isAnimation, int animationDuration) {
		mRadius = radius;
		mContext = context;
		mSampling = DEFAULT_DOWN_SAMPLING;
		this.isAnimation = isAnimation;
		mAnimationDuration = animationDuration;
	}

	public BlurBitmapDisplayer(Context context, float radius, int downSampling) {
		mRadius = radius;
		mContext = context;
		mSampling = downSampling;
		isAnimation = false;
		mAnimationDuration = DEFAULT_ANIMATION_DURATION;
	}

	public BlurBitmapDisplayer(Context context, float radius, int downSampling, boolean isAnimation, int animationDuration) {
		mRadius = radius;
		mContext = context;
		mSampling = downSampling;
		this.isAnimation = isAnimation;
		mAnimationDuration = animationDuration;
	}

	@Override
	public void display(Bitmap bitmap, com.g.a.b.e.a_2 imageAware, f loadedFrom) {

		LogManager.i(getClass().getSimpleName(), "display delay");

		// Integer division, so a 1080x720 bitmap with sampling 4 becomes 270x180. mSampling must
		// be non-zero.
		int scaledWidth = bitmap.getWidth() / mSampling;
		int scaledHeight = bitmap.getHeight() / mSampling;
		Bitmap.Config config = bitmap.getConfig();
		// With no config, the original bitmap is passed on unblurred, with the same optional fade.
		if (config == null) {
			imageAware.a(bitmap);
			blurAnimate(imageAware);
			return;
		} else {

			if (config == Bitmap.Config.RGB_565) {
				LogManager.i(getClass().getSimpleName(), "display Bitmap.Config.RGB_565");
			}

			Bitmap scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
			Bitmap blurredBitmap = null;

			try {
				Canvas canvas = new Canvas(scaledBitmap);
				// Scaling the canvas by 1/mSampling lets the full-size bitmap, drawn at 0,0, fill
				// the smaller target exactly.
				canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
				Paint paint = new Paint();
				paint.setFlags(Paint.FILTER_BITMAP_FLAG);
				canvas.drawBitmap(bitmap, 0, 0, paint);
				// RenderScript blur needs API 17; fall back to the Java blur on failure or older devices
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					try {
						blurredBitmap = RSBlur.blur(mContext, scaledBitmap, mRadius);
					} catch (Exception e) {
						// SuperFastBlur takes an int radius, so a radius of 12.7 is truncated to
						// 12.
						blurredBitmap = SuperFastBlur.blur(scaledBitmap, (int) mRadius);
					}
				} else {
					blurredBitmap = SuperFastBlur.blur(scaledBitmap, (int) mRadius);
				}
			} catch (Exception e) {
				e.printStackTrace();
				blurredBitmap = SuperFastBlur.blur(scaledBitmap, (int) mRadius);
			}

			// If a blur returns null, the unblurred original is shown instead.
			if (blurredBitmap == null) {
				blurredBitmap = bitmap;
			}

			imageAware.a(blurredBitmap);
			blurAnimate(imageAware);
		}
	}

	private void blurAnimate(com.g.a.b.e.a_2 imageAware) {
		if (isAnimation) {
			animate(imageAware.d(), mAnimationDuration);
		}
	}

	/**
	 * Fades the view from alpha 0 to 1 over durationMillis, slowing towards the end, and does
	 * nothing for a null view.
	 */
	public void animate(View imageView, int durationMillis) {
		if (imageView != null) {
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}
}
