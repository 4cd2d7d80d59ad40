/*
 * Draws a full grey track and, over it, a colored arc whose sweep is the value's position between
 * min and max. The setters redraw at once. updateSmoothProgressValue animates progressValue from
 * where it stands to the target and redraws on each frame.
 */
package com.zenrovel.sdk.cashbutton.core.widget.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * The round countdown of the reward pages: an arc that fills from the minimum to the maximum as
 * the value given to updateSmoothProgressValue grows.
 */
public class CircleProgressView extends View {
  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private float progressMin = 0f;
  private float progressMax = 100f;
  private float progressValue = 0f;
  private ValueAnimator animator;

  public CircleProgressView(Context context) {
    this(context, null);
  }

  public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // Both paints share a four-dp stroke, e.g. 8 px at density 2.0.
    float stroke = 4f * getResources().getDisplayMetrics().density;
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setStrokeWidth(stroke);
    trackPaint.setColor(Color.LTGRAY);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeWidth(stroke);
    progressPaint.setColor(Color.rgb(0x00, 0x91, 0xEA));
  }

  public float getProgressMin() {
    return progressMin;
  }

  public void setProgressMin(float progressMin) {
    this.progressMin = progressMin;
    invalidate();
  }

  public float getProgressMax() {
    return progressMax;
  }

  public void setProgressMax(float progressMax) {
    this.progressMax = progressMax;
    invalidate();
  }

  public void setProgressMax(long progressMax) {
    setProgressMax((float) progressMax);
  }

  public float getProgressValue() {
    return progressValue;
  }

  /** Moves the arc to the value over a short animation. */
  public void updateSmoothProgressValue(float value) {
    // Cancelling the running animation leaves progressValue at its last frame, and the new
    // animation starts from there, so rapid updates do not jump back.
    if (animator != null) {
      animator.cancel();
    }
    animator = ValueAnimator.ofFloat(progressValue, value);
    animator.setDuration(200L);
    animator.addUpdateListener(animation -> {
      progressValue = (float) animation.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  public void updateSmoothProgressValue(long value) {
    updateSmoothProgressValue((float) value);
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops the listener from changing progressValue and invalidating a detached view.
    if (animator != null) {
      animator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Insetting by half the stroke keeps the stroke's outer edge inside the view; with an 8 px
    // stroke the rectangle starts 4 px in.
    float inset = trackPaint.getStrokeWidth() / 2f;
    bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
    canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
    float range = progressMax - progressMin;
    // The ratio is clamped to 0..1 and is 0 when max is not above min. With min 0, max 100 and
    // value 25 it is 0.25, a 90-degree sweep clockwise from the top, where -90 starts.
    float ratio = range <= 0f ? 0f : Math.max(0f, Math.min(1f, (progressValue - progressMin) / range));
    canvas.drawArc(bounds, -90f, 360f * ratio, false, progressPaint);
  }
}
