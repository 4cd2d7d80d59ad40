/*
 * Draws the wrapped image twice each frame: once in full at alpha 70, then at alpha 255 clipped to
 * a path whose top edge is a sine wave at the fill height. While isIndeterminate is true and
 * waveSpeed is positive, draw moves the wave phase forward and invalidates itself, so frames keep
 * coming while the drawable is drawn. Changing waveAmplitude, waveLength or waveSpeed does not
 * invalidate; the change shows at the next draw.
 */
package com.zenrovel.sdk.cashbutton.core.widget.waveprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/**
 * Fills an image from the bottom up to its level (0..10000) with a wavy top edge: the image is
 * drawn faint in full and solid below the wave. While indeterminate the wave moves on each frame
 * by waveSpeed pixels. keepShape keeps the image's own bounds instead of the drawable's.
 */
class WaveDrawable @JvmOverloads constructor(
    context: Context,
    resId: Int,
    private val keepShape: Boolean = false
) : Drawable() {

    /**
     * mutate() keeps the alpha changes made in draw from reaching other users of the same
     * resource; a missing resource leaves this null, and draw then does nothing.
     */
    private val image: Drawable? = ContextCompat.getDrawable(context, resId)?.mutate()
    private val wavePath = Path()
    private var phase = 0f

    var isIndeterminate: Boolean = true
        set(value) {
            field = value
            invalidateSelf()
        }
    /** The fill level, 0..10000 (Drawable's level, settable as a property). */
    var level: Int
        /**
         * JvmName gives the accessors names that do not clash with Drawable's own getLevel and
         * setLevel methods.
         */
        @JvmName("getWaveLevel") get() = getLevel()
        @JvmName("setWaveLevel") set(value) {
            setLevel(value)
        }

    var waveAmplitude: Int = 10
    var waveLength: Int = 100
    var waveSpeed: Int = 2

    /**
     * -1 with no image means the drawable has no intrinsic size.
     */
    override fun getIntrinsicWidth(): Int = image?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = image?.intrinsicHeight ?: -1

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        // keepShape pins the image to the top-left corner at its intrinsic size, clipped to the
        // bounds; 200x200 bounds with a 120x80 image give a 120x80 box starting at the bounds'
        // left and top.
        image?.bounds = if (keepShape && image != null && image.intrinsicWidth > 0) {
            android.graphics.Rect(bounds.left, bounds.top, bounds.left + minOf(bounds.width(), image.intrinsicWidth),
                bounds.top + minOf(bounds.height(), image.intrinsicHeight))
        } else bounds
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        // Returning true tells Drawable that the new level changed what is drawn.
        return true
    }

    /** Drops the wave: the image shows empty until the level is set again. */
    fun clear() {
        level = 0
    }

    override fun draw(canvas: Canvas) {
        val drawable = image ?: return
        val box = drawable.bounds
        drawable.alpha = 70
        drawable.draw(canvas)
        if (level <= 0) return
        // The waterline comes from the level: a 100 px tall box at level 5000 puts it 50 px above
        // the bottom.
        val waterTop = box.bottom - box.height() * (level / 10000f)
        // Kept at least 1 so the sine divisor and the phase modulo never get zero.
        val length = waveLength.coerceAtLeast(1).toFloat()
        wavePath.reset()
        wavePath.moveTo(box.left.toFloat(), box.bottom.toFloat())
        var x = box.left.toFloat()
        wavePath.lineTo(x, waterTop)
        // The edge is sampled every 4 px; the line that follows to the bottom-right corner
        // finishes the shape whether or not the last sample lands on box.right.
        while (x <= box.right) {
            // One full wave spans length px; amplitude 10 lets the edge swing up to 10 px above
            // and below waterTop.
            val y = waterTop + waveAmplitude * kotlin.math.sin((x + phase) / length * 2 * Math.PI).toFloat()
            wavePath.lineTo(x, y)
            x += 4f
        }
        wavePath.lineTo(box.right.toFloat(), box.bottom.toFloat())
        wavePath.close()
        canvas.save()
        canvas.clipPath(wavePath)
        drawable.alpha = 255
        drawable.draw(canvas)
        canvas.restore()
        if (isIndeterminate && waveSpeed > 0) {
            // The phase wraps at one wavelength: speed 2 with length 100 repeats every 50 frames.
            phase = (phase + waveSpeed) % length
            invalidateSelf()
        }
    }

    override fun setAlpha(alpha: Int) {
        image?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        image?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
