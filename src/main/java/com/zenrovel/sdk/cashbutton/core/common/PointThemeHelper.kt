/*
 * Produces tinted, scaled point-theme icons and rewrites text to use the theme's point name. Each
 * icon stacks three bitmap layers, built from the fill, stroke and mark resources, into a
 * LayerDrawable. These are cached per scale in one of four maps, chosen by icon type and by normal
 * or noti variant. The public getters apply SRC_IN color filters to the cached layers according to
 * the icon type, then return a new, mutated drawable taken from the layer drawable's constant
 * state. The text helpers return their input unchanged when the theme name equals the default
 * literal.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.core.graphics.scale
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.math.roundToInt

object PointThemeHelper {

    enum class IconType {
        STROKE, FILL
    }

    /**
     * The theme resource IDs and the name are read from PrefRepository once, when this object is
     * first initialized. Every later call uses these stored values.
     */
    private val fillIconResId: Int = PrefRepository.PointTheme.fillIconResId
    private val strokeIconResId: Int = PrefRepository.PointTheme.strokeIconResId
    private val markIconResId: Int = PrefRepository.PointTheme.markIconResId
    private var name: String = PrefRepository.PointTheme.name

    /**
     * 캐시 Drawable StorkeTye
     */
    private val strokeIconDrawableSizeMap: HashMap<Float, LayerDrawable> = hashMapOf()

    /**
     * 캐시 Drawable StorkeTye Noti
     */
    private val strokeNotiIconDrawableSizeMap: HashMap<Float, LayerDrawable> = hashMapOf()

    /**
     * 캐시 Drawable Fill Tye
     */
    private val fillIconDrawableSizeMap: HashMap<Float, LayerDrawable> = hashMapOf()

    /**
     * 캐시 Drawable Fill Tye Noti
     */
    private val fillNotiIconDrawableSizeMap: HashMap<Float, LayerDrawable> = hashMapOf()

    /**
     * STROKE and FILL keep separate noti maps, so the same scale is built once for each type.
     */
    private fun getNotiScaleLayerDrawable(context: Context, type: IconType, scale: Float): LayerDrawable? {
        return when (type) {
            IconType.STROKE -> getOrNewNotiDrawable(strokeNotiIconDrawableSizeMap, context, scale)
            IconType.FILL -> getOrNewNotiDrawable(fillNotiIconDrawableSizeMap, context, scale)
        }
    }

    private fun getOrNewDrawable(
        drawableSizeMap: HashMap<Float, LayerDrawable>,
        context: Context,
        scale: Float
    ): LayerDrawable? {

        // The lookup uses an exact Float key, so 1.5f and 1.50001f are separate entries. On a
        // miss, the layers are built in the order fill, stroke, mark, and the filter code depends
        // on that index order.
        return drawableSizeMap[scale] ?: run {
            val layers = arrayOf(
                makeScaleDrawable(context, fillIconResId, scale),
                makeScaleDrawable(context, strokeIconResId, scale),
                makeScaleDrawable(context, markIconResId, scale),
            )
            drawableSizeMap[scale] = LayerDrawable(layers)
            drawableSizeMap[scale]
        }
    }

    private fun getOrNewNotiDrawable(
        drawableSizeMap: HashMap<Float, LayerDrawable>,
        context: Context,
        scale: Float
    ): LayerDrawable? {
        // Works like getOrNewDrawable, but builds its layers through makeNotiScaleDrawable, which
        // rejects drawables without a positive intrinsic size.
        return drawableSizeMap[scale] ?: run {
            val layers = arrayOf(
                makeNotiScaleDrawable(context, fillIconResId, scale),
                makeNotiScaleDrawable(context, strokeIconResId, scale),
                makeNotiScaleDrawable(context, markIconResId, scale),
            )
            drawableSizeMap[scale] = LayerDrawable(layers)
            drawableSizeMap[scale]
        }
    }

    private fun getScaleLayerDrawable(context: Context, type: IconType, scale: Float): LayerDrawable? {
        return when (type) {
            IconType.STROKE -> getOrNewDrawable(strokeIconDrawableSizeMap, context, scale)
            IconType.FILL -> getOrNewDrawable(fillIconDrawableSizeMap, context, scale)
        }
    }

    private fun makeNotiScaleDrawable(context: Context, drawableResId: Int, scale: Float): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableResId) ?: return null
        return makeNotiScaleDrawable(context, drawable, scale)
    }

    private fun makeScaleDrawable(context: Context, drawableResId: Int, scale: Float): Drawable? {
        val drawable = ContextCompat.getDrawable(context, drawableResId) ?: return null
        return makeScaleDrawable(context, drawable, scale)
    }

    /**
     * The filters are set on the cached layers themselves. Each call therefore overwrites the
     * colors that an earlier call left for the same type and scale, and the public getters copy
     * the result afterwards.
     */
    private fun setColorFilter(
        layerDrawable: LayerDrawable,
        type: IconType,
        strColor: Int,
        midColor: Int
    ): LayerDrawable {
        when (type) {
            IconType.STROKE -> {
                // STROKE colors the fill layer at index 0 with midColor, and the stroke and mark
                // layers with strColor.
                setColorFilter(
                    layerDrawable.getDrawable(0),
                    midColor
                )
                setColorFilter(
                    layerDrawable.getDrawable(1),
                    strColor
                )
                setColorFilter(
                    layerDrawable.getDrawable(2),
                    strColor
                )
            }
            IconType.FILL -> {
                // FILL colors the fill layer with strColor and the mark with midColor. The stroke
                // layer gets a fully transparent color, which under SRC_IN makes it invisible.
                setColorFilter(
                    layerDrawable.getDrawable(0),
                    strColor
                )
                setColorFilter(
                    layerDrawable.getDrawable(1),
                    Color.parseColor("#00000000")
                )
                setColorFilter(
                    layerDrawable.getDrawable(2),
                    midColor
                )
            }
        }
        return layerDrawable
    }

    fun getNewDrawable(
        context: Context,
        type: IconType,
        strColor: Int,
        midColor: Int,
        scale: Float = 1f
    ): Drawable? {
        // Returns null if there is no layer drawable or it has no constant state. Otherwise it
        // returns a new, mutated drawable created from the filtered layer drawable's constant
        // state.
        return getScaleLayerDrawable(context, type, scale)?.let { layerDrawable ->
            setColorFilter(
                layerDrawable,
                type,
                strColor,
                midColor
            ).constantState?.newDrawable()?.mutate()
        }
    }

    /**
     * Follows the same steps as getNewDrawable, but uses the noti caches and builders.
     */
    fun getNewNotiDrawable(
        context: Context,
        type: IconType,
        strColor: Int,
        midColor: Int,
        scale: Float = 1f
    ): Drawable? {
        return getNotiScaleLayerDrawable(context, type, scale)?.let { layerDrawable ->
            setColorFilter(
                layerDrawable,
                type,
                strColor,
                midColor
            ).constantState?.newDrawable()?.mutate()
        }
    }

    fun replaceName(text: String): String {
        // With the default name there is nothing to replace. Otherwise every occurrence of the
        // default literal, including those inside longer words, becomes the theme name.
        if ("캐시" == name) return text
        return text.replace("캐시", name)
    }

    fun replaceServerText(text: String): String {
        if ("캐시" == name) return text

        // The lookahead is a character class, not an alternation. A match therefore needs one
        // following character that is none of the single characters inside the brackets, and an
        // occurrence at the very end of the text is never replaced.
        val regex = "캐시(?=[^(버튼|박스|모아)])".toRegex()
        return regex.replace(text, name)
    }

    private fun makeNotiScaleDrawable(
        context: Context,
        drawable: Drawable,
        scale: Float
    ): BitmapDrawable {
        // A zero or negative intrinsic width or height, as reported by drawables without an
        // intrinsic size, fails here with IllegalArgumentException.
        require(!(drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0)) { "Drawable width or height cannot be zero." }
        val (width, height) = Pair(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight
        )
        // A BitmapDrawable's bitmap is reused directly. Any other drawable is drawn onto a new
        // ARGB_8888 bitmap at its intrinsic size.
        val bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        // Bitmap 크기 확대
        val upscaledBitmap = bitmap.scale(
            (width * scale).roundToInt(),
            (height * scale).roundToInt(),
            true
        )
        return upscaledBitmap.toDrawable(context.resources)
    }

    private fun makeScaleDrawable(
        context: Context,
        drawable: Drawable,
        scale: Float
    ): BitmapDrawable {
        // The target size is the intrinsic size times the scale, rounded to the nearest integer.
        // For example, 24x24 at scale 1.5 becomes 36x36, and a width of 25 becomes 38 because 37.5
        // rounds up. The bitmap is then filtered while scaling.
        val (width, height) = Pair(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight
        )
        val bitmap = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        // Bitmap 크기 확대
        val upscaledBitmap = bitmap.scale(
            (width * scale).roundToInt(),
            (height * scale).roundToInt(),
            true
        )
        return upscaledBitmap.toDrawable(context.resources)
    }

    /**
     * From Android Q onward this uses BlendModeColorFilter; on earlier versions it uses the
     * deprecated PorterDuff overload. Both use SRC_IN, which keeps the layer's alpha and replaces
     * its color.
     */
    private fun setColorFilter(drawable: Drawable, color: Int): Drawable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            @Suppress("DEPRECATION")
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        return drawable
    }

}
