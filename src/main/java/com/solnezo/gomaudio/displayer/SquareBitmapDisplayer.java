/*
 * Implements a_2's display method by redrawing the bitmap into a new bitmap of the configured
 * width and height. When no size is set, the target is a square of the shorter side. Because the
 * whole source is stretched into the target rectangle rather than cropped, a 400x300 image becomes
 * a horizontally squeezed 300x300. The original bitmap is used when the config is null or drawing
 * fails, and an optional fade runs on the View from imageAware.d().
 */
package com.solnezo.gomaudio.displayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.g.a.b.a.f;
import com.g.a.b.c.a_2;

public class SquareBitmapDisplayer implements a_2 {

	/**
	 * Zero means no size was given. Only mWidth is tested, so mHeight is used only when mWidth is
	 * non-zero.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	private boolean isFadeAnim = false;
	private int mDuration = 0;

	public SquareBitmapDisplayer() {
	}

	public SquareBitmapDisplayer(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public SquareBitmapDisplayer(int width, int height, boolean isFadeAnim, int duration) {
		mWidth = width;
		mHeight = height;
		this.isFadeAnim = isFadeAnim;
		mDuration = duration;
	}

	@Override
	public void display(Bitmap bitmap, com.g.a.b.e.a_2 imageAware, f loadedFrom) {
		Bitmap scaledBitmap;

		int tempWidth = bitmap.getWidth();
		int tempHeight = bitmap.getHeight();

		int scaledWidth;
		int scaledHeight;

		if (mWidth == 0) {
			// no size given: square of the bitmap's shorter side
			if (tempWidth > tempHeight) {
				// For example, 400x300 gives a 300x300 target.
				scaledWidth = tempHeight;
				scaledHeight = tempHeight;
			} else {
				scaledWidth = tempWidth;
				scaledHeight = tempWidth;
			}

		} else {
			scaledWidth = mWidth;
			scaledHeight = mHeight;
		}

		Bitmap.Config config = bitmap.getConfig();
		if (config == null) {
			imageAware.a(bitmap);
			if (isFadeAnim) {
				animate(imageAware.d(), mDuration);
			}
			return;
		} else {
			scaledBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, config);

			try {
				Canvas canvas = new Canvas(scaledBitmap);

				Paint paint = new Paint();
				paint.setFlags(Paint.FILTER_BITMAP_FLAG);

				// A null source rect draws the entire bitmap scaled into the target rect, so the
				// aspect ratio is not kept.
				canvas.drawBitmap(bitmap, null, new Rect(0, 0, scaledWidth, scaledHeight), paint);

			} catch (Exception e) {
				e.printStackTrace();
				scaledBitmap = null;
			}

			// Set to null by the catch above, in which case the original bitmap is shown instead.
			if (scaledBitmap == null) {
				imageAware.a(bitmap);
				if (isFadeAnim) {
					animate(imageAware.d(), mDuration);
				}
				return;
			}

			imageAware.a(scaledBitmap);
			if (isFadeAnim) {
				animate(imageAware.d(), mDuration);
			}
		}
	}

	/**
	 * Static, so other code can use it without an instance; it applies the same 0-to-1
	 * decelerating fade as the blur displayer.
	 */
	public static void animate(View imageView, int durationMillis) {
		if (imageView != null) {
			AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
			fadeImage.setDuration(durationMillis);
			fadeImage.setInterpolator(new DecelerateInterpolator());
			imageView.startAnimation(fadeImage);
		}
	}
}
