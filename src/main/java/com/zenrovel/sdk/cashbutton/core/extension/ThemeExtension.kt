/*
 * Builds themed point-icon drawables and bitmaps through PointThemeHelper and either places them
 * on an ImageView or TextView or returns them to the caller. Colour resource IDs are resolved to
 * colour ints with ContextCompat and passed on as strColor and midColor, along with a scale. The
 * public setters return null when the helper yields no drawable, and in that case they leave the
 * view untouched. The bitmap path renders PointThemeHelper's notification drawable, and if that
 * gives null or throws IllegalArgumentException it falls back to a bundled coin image chosen by
 * PrefRepository.PointTheme.name.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.PointThemeHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.math.roundToInt

fun String.getInAppPointName(): String {
    return PointThemeHelper.replaceName(this)
}

fun String.getInAppPointServerText(): String {
    return PointThemeHelper.replaceServerText(this)
}

// strokePointIcon
fun ImageView.setStrokePointIcon(
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int = R.color.avt_theme_00000000,
    iconScale: Float = 1f
): Unit? {
    // Both colour IDs are resolved before the call, so an invalid resource ID fails here rather
    // than in the helper. The result is Unit when a drawable was set and null when the helper
    // produced none.
    return this.setPointIcon(
        iconType = PointThemeHelper.IconType.STROKE,
        startColor = ContextCompat.getColor(this.context, startColorId),
        endColor = ContextCompat.getColor(this.context, endColorId),
        iconScale = iconScale
    )
}
fun TextView.setStrokePointIcon(
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int = R.color.avt_theme_00000000,
    iconScale: Float = 1f,
    isStart: Boolean = false
): Unit? {
    // isStart is passed by position as the last argument; the default false puts the icon after
    // the text.
    return this.setPointIcon(
        iconType = PointThemeHelper.IconType.STROKE,
        startColor = ContextCompat.getColor(this.context, startColorId),
        endColor = ContextCompat.getColor(this.context, endColorId),
        iconScale = iconScale,
        isStart
    )
}
/**
 * Builds the same stroke drawable as the setters but does not apply it, so the caller chooses
 * where it goes.
 */
fun ImageView.getStrokePointIconDrawable(
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int = R.color.avt_theme_00000000,
    iconScale: Float = 1f
): Drawable? {
    return PointThemeHelper.getNewDrawable(
        context = this.context,
        type = PointThemeHelper.IconType.STROKE,
        strColor = ContextCompat.getColor(this.context, startColorId),
        midColor = ContextCompat.getColor(this.context, endColorId),
        scale = iconScale
    )
}

// fillPointIcon

fun ImageView.setFillPointIcon(
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int,
    iconScale: Float = 1f
): Unit? {
    // Unlike the stroke variants, the fill setters have no default end colour, so callers must
    // supply both IDs.
    return this.setPointIcon(
        iconType = PointThemeHelper.IconType.FILL,
        startColor = ContextCompat.getColor(this.context, startColorId),
        endColor = ContextCompat.getColor(this.context, endColorId),
        iconScale = iconScale
    )
}
fun TextView.setFillPointIcon(
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int,
    iconScale: Float = 1f,
    isStart: Boolean = false
): Unit? {
    return this.setPointIcon(
        iconType = PointThemeHelper.IconType.FILL,
        startColor = ContextCompat.getColor(this.context, startColorId),
        endColor = ContextCompat.getColor(this.context, endColorId),
        iconScale = iconScale,
        isStart
    )
}
fun ImageView.getFillPointIconDrawable(
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int,
    iconScale: Float = 1f
): Drawable? {
    return PointThemeHelper.getNewDrawable(
        context = this.context,
        type = PointThemeHelper.IconType.FILL,
        strColor = ContextCompat.getColor(this.context, startColorId),
        midColor = ContextCompat.getColor(this.context, endColorId),
        scale = iconScale
    )
}

/**
 * Variant without a view receiver, for callers that only hold a Context.
 */
fun getFillPointIconDrawable(
    context: Context,
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int,
    iconScale: Float = 1f
): Drawable? {
    return PointThemeHelper.getNewDrawable(
        context = context,
        type = PointThemeHelper.IconType.FILL,
        strColor = ContextCompat.getColor(context, startColorId),
        midColor = ContextCompat.getColor(context, endColorId),
        scale = iconScale
    )
}

/**
 * The three wrapper functions below catch this exception and substitute a bundled coin bitmap.
 */
@Throws(IllegalArgumentException::class)
fun getFillPointIconBitmap(
    context: Context,
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int,
    iconScale: Float = 1f
): Bitmap? {
    // Uses the notification drawable from getNewNotiDrawable, not getNewDrawable, so this output
    // may differ from the in-view icons.
    val drawable = PointThemeHelper.getNewNotiDrawable(
        context = context,
        type = PointThemeHelper.IconType.FILL,
        strColor = ContextCompat.getColor(context, startColorId),
        midColor = ContextCompat.getColor(context, endColorId),
        scale = iconScale
    )
    // A null drawable gives a null bitmap, and the wrappers treat that the same as an exception.
    // toBitmap sizes the bitmap from the drawable's intrinsic width and height.
    return drawable?.toBitmap()
}

fun getFillPointMarkIconBitmap(
    context: Context,
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int,
    iconScale: Float = 1f
): Bitmap? {
    // Both a null result and an IllegalArgumentException lead to the blue coin at the same scale,
    // so the fallback stays the size the caller asked for. For example, iconScale 1.5 on a 40x40
    // source gives a 60x60 coin.
    val imageBitmap = try {
        getFillPointIconBitmap(
            context = context,
            startColorId = startColorId,
            endColorId = endColorId,
            iconScale = iconScale
        ) ?: getBlueCoinBitmap(context = context, scale = iconScale)
    } catch (e: IllegalArgumentException) {
        getBlueCoinBitmap(context = context, scale = iconScale)
    }
    return imageBitmap
}

fun getFillPointButtonIconBitmap(
    context: Context,
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int
): Bitmap? {
    // No scale is passed, so the themed icon uses the default 1f and the white-coin fallback is
    // also unscaled.
    val imageBitmap = try {
        getFillPointIconBitmap(
            context = context,
            startColorId = startColorId,
            endColorId = endColorId
        ) ?: getWhiteCoinBitmap(context = context)
    } catch (e: IllegalArgumentException) {
        getWhiteCoinBitmap(context = context)
    }
    return imageBitmap
}

fun getFillPointInspectIconBitmap(
    context: Context,
    @ColorRes startColorId: Int,
    @ColorRes endColorId: Int
): Bitmap? {
    // Same fallback pattern as the button icon, using the gray coin set instead of the white one.
    val imageBitmap = try {
        getFillPointIconBitmap(
            context = context,
            startColorId = startColorId,
            endColorId = endColorId
        ) ?: getGrayCoinBitmap(context = context)
    } catch (e: IllegalArgumentException) {
        getGrayCoinBitmap(context = context)
    }
    return imageBitmap
}

// private
private fun ImageView.setPointIcon(
    iconType: PointThemeHelper.IconType,
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    iconScale: Float
): Unit? {
    // setImageDrawable runs only for a non-null drawable. Otherwise the view keeps its current
    // image and the whole expression is null.
    return PointThemeHelper
        .getNewDrawable(
            context = this.context,
            type = iconType,
            strColor = startColor,
            midColor = endColor,
            scale = iconScale
        )?.let {
            this.setImageDrawable(it)
        }
}
private fun TextView.setPointIcon(
    iconType: PointThemeHelper.IconType,
    @ColorInt startColor: Int,
    @ColorInt endColor: Int,
    iconScale: Float,
    isStart: Boolean = false
): Unit? {
    return PointThemeHelper
        .getNewDrawable(
            context = this.context,
            type = iconType,
            strColor = startColor,
            midColor = endColor,
            scale = iconScale
        )?.let {
            // The icon goes in the start slot when isStart is true, otherwise in the end slot.
            if (isStart) {
                this.compoundDrawablesWithIntrinsicBoundStart(it)
            } else {
                this.compoundDrawablesWithIntrinsicBoundEnd(it)
            }
        }
}
/**
 * Only the start slot is passed, so any top, end or bottom drawables already on the TextView are
 * replaced with null.
 */
private fun TextView.compoundDrawablesWithIntrinsicBoundStart(start: Drawable? = null) {
    this.compoundDrawablesWithIntrinsicBounds(
        start = start
    )
}
/**
 * Mirror of the start helper: it clears the start, top and bottom slots and sets only end.
 */
private fun TextView.compoundDrawablesWithIntrinsicBoundEnd(end: Drawable? = null) {
    this.compoundDrawablesWithIntrinsicBounds(
        end = end
    )
}
private fun TextView.compoundDrawablesWithIntrinsicBounds(
    start: Drawable? = null,
    top: Drawable? = null,
    end: Drawable? = null,
    bottom: Drawable? = null
) {
    // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom in that order, so
    // start and end land in the absolute left and right slots. Each drawable keeps its intrinsic
    // size.
    this.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom)
}
// bitmap
private fun getWhiteCoinBitmap(context: Context): Bitmap? {
    // The theme name is compared literally against two names. Any other value, including an
    // unrecognised one, selects the _c resource.
    return createScaledBitmap(
        context = context,
        drawableRes = when (PrefRepository.PointTheme.name) {
            "포인트" -> {
                R.drawable.avtcb_noti_button_coin_p
            }
            "마일리지" -> {
                R.drawable.avtcb_noti_button_coin_m
            }
            else -> {
                R.drawable.avtcb_noti_button_coin_c
            }
        },
        scale = 1f
    )
}

/**
 * Same three-way theme choice as the white coin, drawn from the inspect resource set and always at
 * scale 1.
 */
private fun getGrayCoinBitmap(context: Context): Bitmap? {
    return createScaledBitmap(
        context = context,
        drawableRes = when (PrefRepository.PointTheme.name) {
            "포인트" -> {
                R.drawable.avtcb_noti_inspect_coin_p
            }
            "마일리지" -> {
                R.drawable.avtcb_noti_inspect_coin_m
            }
            else -> {
                R.drawable.avtcb_noti_inspect_coin_c
            }
        },
        scale = 1f
    )
}

/**
 * The only fallback that takes a scale, so the mark icon and its fallback stay the same size.
 */
private fun getBlueCoinBitmap(context: Context, scale: Float): Bitmap? {
    return createScaledBitmap(
        context = context,
        drawableRes = when (PrefRepository.PointTheme.name) {
            "포인트" -> {
                R.drawable.avtcb_noti_mark_coin_p
            }
            "마일리지" -> {
                R.drawable.avtcb_noti_mark_coin_m
            }
            else -> {
                R.drawable.avtcb_noti_mark_coin_c
            }
        },
        scale = scale
    )
}

/**
 * Non-null return is assigned to the Bitmap? results of the fallbacks above.
 */
private fun createScaledBitmap(context: Context, @DrawableRes drawableRes: Int, scale: Float): Bitmap {
    val sourceBitmap = BitmapFactory.decodeResource(context.resources, drawableRes)
    // Each dimension is rounded independently with filtering on. For example, a 45x30 source at
    // scale 1.5 becomes 68x45, since 67.5 rounds up to 68.
    return Bitmap.createScaledBitmap(
        sourceBitmap,
        (sourceBitmap.width * scale).roundToInt(),
        (sourceBitmap.height * scale).roundToInt(),
        true
    )
}
