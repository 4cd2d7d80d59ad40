/*
 * Turns a menu-configuration JSON response into tab entries, main-menu entries with their parsed
 * list items, and three feature flags. makeBody first reads the "menu" array, adding each entry to
 * tabItems and raising a flag by tab type. It then reads "mainMenuItems", picks a layout per item
 * type, parses the nested items and keeps the entry or logs it. Both arrays can raise the same
 * flags, and no later false lowers them. A parse exception is printed, which leaves whatever was
 * added before it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.support.JSONExtension.until
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import org.json.JSONArray
import org.json.JSONObject

class ResMain : EnvelopeSuccess() {
    data class MainMenuListItemEntity(
        var itemID: String = "",
        var title: String = "",
        var displayTitle: String = "",
        var description: String = "",
        var amount: Int = 0,
        var imageUrl: String = "",
        var itemType: String = "",
        var actionBgColor: String = ""
    )

    // once enabled, a flag stays enabled
    var useAccumulate: Boolean = false
        set(value) {
            field = field or value
        }
    /**
     * Follows the same OR rule; both arrays in makeBody write to it, so a tab shown true stays
     * true even if a main-menu entry says false.
     */
    var useCashUse : Boolean = false
        set(value) {
            field = field or value
        }
    var useRoulette: Boolean = false
        set(value) {
            field = field or value
        }

    /**
     * Tab entries always get viewType NONE and an empty listEntity; only main-menu entries carry a
     * layout and parsed items.
     */
    internal data class MainMenuItemEntity(
        var use: Boolean = true,
        var itemType: String,
        var viewType: MainMenuItem.ListType,
        var listEntity: ArrayList<MainMenuListItemEntity> = ArrayList()
    )
    /**
     * Both lists are only appended to, so running makeBody twice on one instance duplicates their
     * entries.
     */
    internal var tabItems = ArrayList<MainMenuItemEntity>()
    internal var menuItems = ArrayList<MainMenuItemEntity>()

    /**
     * itemID, title, amount and itemType are read with getString/getInt and throw when missing,
     * which ends all of makeBody through its catch. displayTitle, description and imageUrl fall
     * back to an empty string.
     */
    private fun getMainMenuItemList(items: JSONArray): ArrayList<MainMenuListItemEntity> {
        val listItems = ArrayList<MainMenuListItemEntity>()

        items.until MainMenuItemList@{ item ->
            LogTracer.i(message = { "ResMain -> ${item.toString(2)}" })
            listItems.add(
                MainMenuListItemEntity(
                    itemID = item.getString("itemID"),
                    title = item.getString("title"),
                    displayTitle = if (item.has("displayTitle")) item.getString("displayTitle") else "",
                    description = if (item.has("description")) item.getString("description") else "",
                    amount = item.getInt("amount"),
                    itemType = item.getString("itemType"),
                    imageUrl = if (item.has("imageUrl")) item.getString("imageUrl") else ""
                )
            )
        }
        return listItems
    }

    /**
     * Anything outside the six listed menu types, including an unknown value, gets NONE, which
     * makeBody then keeps even with no items.
     */
    private fun setViewType(value: String): MainMenuItem.ListType {
        return when (MainMenuItem.MenuType.from(value)) {
            MainMenuItem.MenuType.Roulette -> MainMenuItem.ListType.HORIZONTAL
            MainMenuItem.MenuType.CashExchange -> MainMenuItem.ListType.HORIZONTAL
            MainMenuItem.MenuType.CashUse -> MainMenuItem.ListType.HORIZONTAL
            MainMenuItem.MenuType.Ticket -> MainMenuItem.ListType.VERTICAL
            MainMenuItem.MenuType.Offerwalls -> MainMenuItem.ListType.VERTICAL
            MainMenuItem.MenuType.News -> MainMenuItem.ListType.VERTICAL
            else -> MainMenuItem.ListType.NONE
        }
    }
    override fun makeBody(responseValue: String) {
       try {
           JSONObject(responseValue).apply {
               this.getJSONArray("menu").until { itemObject ->
                   MainMenuItemEntity(
                       use = itemObject.getBoolean("show"),
                       itemType = itemObject.getString("itemType"),
                       viewType = MainMenuItem.ListType.NONE
                   ).let { entity ->
                       tabItems.add(entity)
                       // Types other than these three are only recorded in tabItems and touch no
                       // flag.
                       when (MainMenuTabItem.TabType.from(entity.itemType)) {
                           MainMenuTabItem.TabType.ACCUMULATE -> {
                               useAccumulate = entity.use
                           }
                           MainMenuTabItem.TabType.CASH_USE -> {
                               useCashUse = entity.use
                           }
                           MainMenuTabItem.TabType.ROULETTE -> {
                               useRoulette = entity.use
                           }
                           else -> {}
                       }
                   }
               }

               this.getJSONArray("mainMenuItems").until { item ->
                   val itemType = item.getString("itemType")
                   // Example: a News-type entry with an empty "items" array gets VERTICAL, so
                   // isUse is false and it is only logged. An unrecognised type with the same
                   // empty array gets NONE and is kept.
                   val viewType = setViewType(itemType)
                   val listItems = getMainMenuItemList(item.getJSONArray("items"))
                   // menus without a list type are always kept, list menus only when they have entries
                   val isUse = (viewType == MainMenuItem.ListType.NONE) || (listItems.size > 0)
                   // Here a missing "show" means false, whereas the "menu" array requires "show"
                   // and throws without it.
                   val entity = MainMenuItemEntity(
                       use = if (item.has("show")) item.getBoolean("show") else false,
                       itemType = itemType,
                       viewType = viewType,
                       listEntity = listItems
                   )

                   when {
                       // Matches the raw string against the enum value; a dropped entry still
                       // updates the flag, because this runs before the isUse check.
                       entity.itemType == MainMenuItem.MenuType.Roulette.value -> {
                           useRoulette = entity.use
                       }
                       entity.itemType == MainMenuItem.MenuType.CashUse.value -> {
                           useCashUse = entity.use
                       }
                       else -> Unit
                   }
                   if (isUse) {
                       menuItems.add(entity)
                   } else {
                       LogTracer.i(message = { "ResMain -> !isUse type: ${entity.itemType}}" })
                   }
               }
           }
       } catch (e: Exception) {
           // Lists and flags filled before the failure are kept as they are.
           e.printStackTrace()
       }
    }
}
