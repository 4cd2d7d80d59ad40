/*
 * Builds the "use cash" screen as a grid of menu tiles, one for each feature flag enabled in
 * AppConstants.Setting.AppInfo, added in a fixed order: pick, purchase, transfer, Naver Pay,
 * exchange. makeMenuView positions each new tile relative to the tiles already in the grid, so
 * each tile must be added to the grid before the next one is built. Each tile's click opens its
 * activity through the weakly held parent activity. While the fragment is available,
 * receiveFlowerObserver refreshes the header balance when a cash update arrives.
 */
package com.zenrovel.sdk.cashbutton.ui.common.use

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyUseCashMainFragmentBinding
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.toPX
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.naverpay.NaverPayMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.purchase.PurchaseMainActivity

class UseCashMainFragment : MainBaseFragment<AvtcbLyUseCashMainFragmentBinding>() {

    companion object {
        const val NAME = "UseCashMainFragment"
        const val CODE = "00000"

        fun createInstance(): UseCashMainFragment = UseCashMainFragment()
    }

    private fun makeMenuView(@DrawableRes menuImage: Int, newTitle: String, newDescription: String): View {
        val newMenuView: View = LayoutInflater.from(context)
            .inflate(R.layout.avtcb_ly_list_row_use_cash_menu, null)
        val imageView: ImageView? = newMenuView.findViewById(R.id.avt_cp_lrucm_iv)
        imageView?.run { setImageResource(menuImage) }
        newMenuView.findViewById<TextView>(R.id.avt_cp_lrucm_tv_title)?.text = newTitle
        newMenuView.findViewById<TextView>(R.id.avt_cp_lrucm_tv_description)?.text = newDescription
        // Each tile is a square whose side is 150 passed through toPX, with a margin of 6 passed
        // through toPX on every side.
        val layerSize: Int = 150.toPX.toInt()
        val newLayout = RelativeLayout.LayoutParams(layerSize, layerSize)
        val margin: Int = 6.toPX.toInt()
        newLayout.setMargins(margin, margin, margin, margin)
        // Two menus a row in the grid (a RelativeLayout): this one goes after the menus already added.
        val grid = binding?.avtCpUcmfLyGrid
        // The tile's slot is the current child count. Index 0 gets no rule and sits at the top
        // start. Index 1 goes END_OF child 0. Index 2 goes BELOW child 0 at the start. Index 3
        // goes END_OF child 2 and BELOW child 1.
        val index = grid?.childCount ?: 0
        // A generated id lets later tiles name this one in their END_OF and BELOW rules.
        newMenuView.id = View.generateViewId()
        // The !! here and on the next line is only reached when index is above zero, which can
        // only happen when grid is non-null.
        if (index % 2 == 1) newLayout.addRule(RelativeLayout.END_OF, grid!!.getChildAt(index - 1).id)
        if (index >= 2) newLayout.addRule(RelativeLayout.BELOW, grid!!.getChildAt(index - 2).id)
        newMenuView.layoutParams = newLayout
        return newMenuView
    }

    override fun onCompleteViewBinding() {
        // actionClose takes the block to run when the header's close control is used.
        binding?.avtCpUcmfHeader?.actionClose {
            // Close finishes the parent AvtDashBoardMainActivity while it is still held; otherwise
            // the tap does nothing.
            val parentActivity = weakParentActivity?.get()
            parentActivity?.finish()
        }
        /** Items **/
        val appInfo = AppConstants.Setting.AppInfo
        // 01. menu
        if (appInfo.usePick) {
            val menuTitle: String = getString(R.string.zenrovel_string_use_cash_pick_menu_title)
            // The pick, transfer and Naver Pay descriptions pass through getInAppPointName, but
            // the purchase description is used as it is.
            val menuDescription: String = getString(R.string.zenrovel_string_use_cash_pick_menu_description).getInAppPointName()
            val menuView = makeMenuView(R.drawable.avtcb_ic_pick, menuTitle, menuDescription)
            menuView.setOnClickListener {
                // The parent is held weakly: if it has been collected, the tap does nothing. Every
                // menu opens its screen with fromUseCashMenu = true.
                weakParentActivity?.get()?.run {
                    PickMainActivity.start(this, UseCashParcel(fromUseCashMenu = true))
                }
            }
            binding?.avtCpUcmfLyGrid?.addView(menuView)
        }
        if (appInfo.usePurchase) {
            val menuTitle: String = getString(R.string.zenrovel_string_use_cash_purchase_menu_title)
            val menuDescription: String = getString(R.string.zenrovel_string_use_cash_purchase_menu_description)
            val menuView = makeMenuView(R.drawable.avtcb_ic_purchase, menuTitle, menuDescription)
            menuView.setOnClickListener {
                weakParentActivity?.get()?.run {
                    PurchaseMainActivity.start(this, UseCashParcel(fromUseCashMenu = true))
                }
            }
            binding?.avtCpUcmfLyGrid?.addView(menuView)
        }
        if (appInfo.useTransfer) {
            val menuTitle: String = getString(R.string.zenrovel_string_use_cash_transfer_menu_title)
            val menuDescription: String = getString(R.string.zenrovel_string_use_cash_transfer_menu_description).getInAppPointName()
            val menuView = makeMenuView(R.drawable.avtcb_ic_banking, menuTitle, menuDescription)
            menuView.setOnClickListener {
                weakParentActivity?.get()?.run {
                    BankingMainActivity.start(this, UseCashParcel(fromUseCashMenu = true))
                }
            }
            binding?.avtCpUcmfLyGrid?.addView(menuView)
        }
        // Unlike the other menus, this tile is built inside the grid's run block, so it is not
        // even created when the binding or grid is null.
        if (appInfo.useNaverPay) {
            binding?.avtCpUcmfLyGrid?.run {
                val menuTitle: String = getString(R.string.zenrovel_string_use_cash_exchange_naver_pay_menu_title)
                val menuDescription: String = getString(R.string.zenrovel_string_use_cash_exchange_naver_pay_menu_description).getInAppPointName()
                val menuView: View = makeMenuView(R.drawable.avtcb_ic_naver_pay, menuTitle, menuDescription)
                menuView.setOnClickListener {
                    weakParentActivity?.get()?.run {
                        NaverPayMainActivity.start(this, UseCashParcel(fromUseCashMenu = true))
                    }
                }
                // this is the grid here, the same view whose child count makeMenuView reads.
                this.addView(menuView)
            }
        }
        if (appInfo.useExchange) {
            // The currency name fills the format argument of both the title string and the
            // description string.
            val currency: String = AppConstants.Setting.AppInfo.currencyName
            val menuTitle: String = getString(R.string.zenrovel_string_use_cash_exchange_menu_title, currency)
            val menuDescription: String = getString(R.string.zenrovel_string_use_cash_exchange_menu_description, currency)
            val menuView: View = makeMenuView(R.drawable.avt_cm_ir_menu_exchange, menuTitle, menuDescription)
            menuView.setOnClickListener {
                weakParentActivity?.get()?.run {
                    ExchangeMainActivity.start(this, UseCashParcel(fromUseCashMenu = true))
                }
            }
            binding?.avtCpUcmfLyGrid?.addView(menuView)
        }
    }

    /**
     * Reacts to cash actions sent to this fragment. The extras bundle is not read.
     */
    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        // While available is false, every action is dropped. No deferred refresh is kept, so the
        // balance stays as it is until the next update arrives.
        if (available.not()) return

        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i { "UseCashMainFragment -> receiveFlowerObserver -> ACTION_NAME_CASH_UPDATE" }
                // Only ACTION_NAME_CASH_UPDATE triggers work: it asks the header to reload its
                // balance. Every other action falls through the empty else branch.
                binding?.avtCpUcmfHeader?.refreshBalance()
            }
            else -> {}
        }
    }
}
