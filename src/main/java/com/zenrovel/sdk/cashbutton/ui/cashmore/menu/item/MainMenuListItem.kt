/*
 * Builds one menu row view from a server list entry. When a row layout is given, it inflates that
 * layout, fills the title, description, amount badge and image, and sends a tap to
 * MainMenuHelper.landingTab with the entry's item type. The card that holds the rows passes list
 * scroll positions on through onScrollOffset, which only logs them.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.bumptech.glide.Glide
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem

/**
 * One row of a main-menu card (an offer, a use menu, an exchange, a ticket, the roulette, a news
 * item), inflated from the card type's row layout and filled from the server's list entry. A tap
 * opens the card's tab.
 */
@SuppressLint("ViewConstructor")
internal class MainMenuListItem(
    context: Context,
    val index: Int,
    val itemEntity: ResMain.MainMenuListItemEntity,
    @LayoutRes layoutRes: Int
) : FrameLayout(context) {

    /**
     * Tag passed to LogTracer, so that onScrollOffset's log lines carry this class's name.
     */
    private val sourceName = "MainMenuListItem"

    init {
        // A layout resource of 0 skips inflating and filling, which leaves an empty frame that can
        // still get the tap listener below.
        if (layoutRes != 0) {
            val view = LayoutInflater.from(context).inflate(layoutRes, this, false)
            addView(view)
            // Each lookup is null-checked, so a row layout without one of these views just skips
            // that field. displayTitle is used unless it is empty, and then title is used.
            view.findViewById<TextView>(R.id.avt_cm_mmli_tv_title)?.text =
                itemEntity.displayTitle.ifEmpty { itemEntity.title }
            view.findViewById<TextView>(R.id.avt_cm_mmli_tv_description)?.text = itemEntity.description
            view.findViewById<TextView>(R.id.avt_cm_mmli_tv_amount)?.apply {
                // Only positive amounts are shown, with a plus sign: 300 becomes "+300", while 0
                // or a negative amount leaves the badge empty.
                text = if (itemEntity.amount > 0) "+${itemEntity.amount}" else ""
                if (itemEntity.actionBgColor.isNotEmpty()) {
                    // Color.parseColor throws on a string it cannot parse, so runCatching keeps
                    // the layout's own background instead of failing the row.
                    runCatching { setBackgroundColor(Color.parseColor(itemEntity.actionBgColor)) }
                }
            }
            view.findViewById<ImageView>(R.id.avt_cm_mmli_iv_image)?.let { imageView ->
                if (itemEntity.imageUrl.isNotEmpty()) {
                    // The application context is given to Glide, so the load is tied to the
                    // application rather than to this view's Activity.
                    Glide.with(context.applicationContext).load(itemEntity.imageUrl).into(imageView)
                }
            }
        }
        // landingTab is given an Activity, so rows built with any other context get no click
        // listener.
        if (context is Activity) {
            setOnClickListener { MainMenuHelper.landingTab(context, itemEntity.itemType) }
        }
    }

    /**
     * The card passes on the scroll offset of the menu list.
     */
    fun onScrollOffset(itemType: MainMenuItem.MenuType, position: Float) {
        LogTracer.i(sourceName) { "MainMenuListItem -> onScrollOffset { type: ${itemType.value}, index: $index, position: $position }" }
    }
}
