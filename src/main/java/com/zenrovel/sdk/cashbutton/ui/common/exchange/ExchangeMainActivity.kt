/*
 * Fetches the exchange product list from ApiExchange, shows it in a list, and opens a confirmation
 * screen for the product the user taps. onCreate reads the UseCashParcel, sets up the list view
 * and calls requestProductList. On success an adapter is built; if the parcel names a landing
 * item, the list scrolls toward it and landingDetailForScrollPosition taps that row once it is
 * visible. The parcel's landingItemID and productListAdapter are the state these steps share.
 * Cash-update events refresh the header balance, and a non-cancelled result from the confirm
 * screen closes this activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.exchange

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiExchange
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeMainActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowExchangeProductBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ExchangeMainActivity : AppBaseActivity<AvtcbLyExchangeMainActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "ExchangeMainActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance of this screen
         * in the task. The extra key must match the one onCreate reads with extraParcel.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, ExchangeMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:UseCashParcel", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Only ACTION_NAME_CASH_UPDATE is acted on, and only while the activity is available. Every
     * other action is just logged.
     */
    override val eventObserver = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    if (!available) return
                    LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding?.avtCpEmaHeader?.refreshBalance()
                }

                else -> {
                    LogTracer.i { "$NAME::When@else" }
                }
            }
        }
    }

    /**
     * Set in onCreate from the intent extra. Its landingItemID is set to null once that item's
     * detail has been opened, so later idle scrolls do not open it again.
     */
    var parcel: UseCashParcel? = null

    //region [ Landing ]
    private fun landingDetailForScrollPosition() {
        // Runs after the first load and each time scrolling goes idle. It does nothing until the
        // adapter exists and a landing ID is still pending.
        if (!available) return
        val listAdapter = productListAdapter ?: return
        val exchangeItemID = parcel?.landingItemID ?: return
        binding?.avtCpEmaExchangeItemList
                ?.requestListPostDelayed({
                    // This is -1 when the landing ID is not in the list, and the check below then
                    // skips everything.
                    val position = listAdapter.getPositionForProductID(exchangeID = exchangeItemID)
                    if (position > -1) {
                        runCatching {
                            (binding?.avtCpEmaExchangeItemList?.getListLayoutManager() as? LinearLayoutManager)?.let { layoutManager ->
                                val visibleItemCount = layoutManager.childCount
                                // The row counts as reachable if its index is at most the first
                                // completely visible index plus childCount. For example, with
                                // first fully visible 3 and childCount 6, positions up to 9 pass.
                                // The ID is checked again against the entity at that position.
                                if (position <= visibleItemCount + layoutManager.findFirstCompletelyVisibleItemPosition() && exchangeItemID == listAdapter.getProductItemEntity(position = position).exchangeItemID) {
                                    // The ID is cleared before the simulated click, so the row is
                                    // opened only once.
                                    parcel?.landingItemID = null
                                    val viewByPosition = layoutManager.findViewByPosition(position)
                                    // Clicking the row's wrap view fires the listener set in
                                    // bindView, which calls showProductDetail.
                                    viewByPosition?.findViewById<LinearLayout>(R.id.avt_cp_lrbpl_wrap_content)?.callOnClick()
                                }
                            }
                        }.onFailure { exception ->
                            LogTracer.e { "$activityName -> landingDetailForScrollPosition -> Landing -> Exception { ${exception.message} }" }
                        }
                    }
                }, 0L)
    }
    //endregion

    //region [ Product ]
    private var productListAdapter: ProductListAdapter? = null
    /**
     * nextWorker runs before any view update on both paths; callers use it to dismiss the loading
     * dialog. On failure, the list view is switched to its ERROR status.
     */
    private fun requestProductList(nextWorker: () -> Unit) {
        ApiExchange.getList(object : IEnvelopeCallback<ResExchangeListEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (!available) return
                nextWorker()
                binding?.avtCpEmaExchangeItemList?.status = ComplexListView.ComplexStatus.ERROR
            }

            override fun onSuccess(success: ResExchangeListEntity) {
                if (!available) return
                nextWorker()
                // Each success, including one from a retry, replaces the adapter with one built
                // from the new list.
                productListAdapter = ProductListAdapter(productList = success.exchangeList)
                productListAdapter?.let { listAdapter ->
                    //Adapter 연결과 Landing 연결
                    binding?.avtCpEmaExchangeItemList?.setListAdapter(listAdapter)
                    // Inside run, this is the landing item ID.
                    parcel?.landingItemID?.run {
                        binding?.avtCpEmaExchangeItemList?.requestListPost {
                            runCatching {
                                if (!available) return@runCatching
                                val position = listAdapter.getPositionForProductID(exchangeID = this)
                                val layoutManager = binding?.avtCpEmaExchangeItemList?.getListLayoutManager() as? LinearLayoutManager
                                // If the layout manager is missing or not linear, the count is 0,
                                // so any found position takes the smooth-scroll branch.
                                val visibleItemCount = layoutManager?.childCount ?: 0
                                // For example, with childCount 5, position 8 scrolls smoothly, and
                                // the idle-scroll listener then opens the row; position 2 opens it
                                // straight away. A missing ID gives -1, which falls to the second
                                // branch, where landingDetailForScrollPosition ignores it.
                                when {
                                    (position >= visibleItemCount) -> {
                                        binding?.avtCpEmaExchangeItemList?.setListSmoothScrollToPosition(position)
                                    }
                                    (position < visibleItemCount) -> {
                                        landingDetailForScrollPosition()
                                    }
                                }
                            }.onFailure { exception ->
                                LogTracer.e { "$NAME -> requestProductList -> Landing -> Exception { ${exception.message} }" }
                            }
                        }
                    }
                }
            }

        })
    }

    inner class ProductListAdapter(private val productList: List<ExchangeItemEntity>) : RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowExchangeProductBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindView(entity: ExchangeItemEntity) {

                // The image is loaded only if glider is non-null.
                glider?.load(entity.imageUrl)?.into(itemBinding.avtCpLrbplIvIcon)
                itemBinding.avtCpLrbplTvWon.text = entity.title
                itemBinding.avtCpLrbplTvCash.setFillPointIcon(
                        startColorId = R.color.avt_theme_0091EA,
                        endColorId = R.color.avt_theme_FFFFFF
                )
                itemBinding.avtCpLrbplTvCash.text = getString(R.string.zenrovel_string_banking_product_cash).format(entity.useAmount)

                // Background by exchangeAmount: 3000 gives t03, 7000 gives t02, and 10000 or more
                // gives t04. The value is written onto the entity so it can go into
                // ExchangeProductParcel.
                entity.bgResId =
                    when {
                        (entity.exchangeAmount < 5000) -> R.drawable.avtcb_shp_rt_pick_item_t03
                        (entity.exchangeAmount < 10000) -> R.drawable.avtcb_shp_rt_pick_item_t02
                        else -> R.drawable.avtcb_shp_rt_pick_item_t04
                    }
                itemBinding.avtCpLrbplIvIcon.setBackgroundResource(entity.bgResId)
                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    showProductDetail(entity = entity, binding = itemBinding)
                }

            }

        }

        /**
         * Pairs the row's icon, title and cash views with transition-name strings for a scene
         * transition. The resulting bundle is passed along with the product parcel.
         */
        fun showProductDetail(entity: ExchangeItemEntity, binding: AvtcbLyListRowExchangeProductBinding) {
            val options = ActivityOptions.makeSceneTransitionAnimation(
                    this@ExchangeMainActivity,
                    android.util.Pair.create(binding.avtCpLrbplIvIcon, getString(R.string.zenrovel_transition_name_exchange_image)),
                    android.util.Pair.create(binding.avtCpLrbplTvWon, getString(R.string.zenrovel_transition_name_exchange_won)),
                    android.util.Pair.create(binding.avtCpLrbplTvCash, getString(R.string.zenrovel_transition_name_exchange_cash))
            )
            ExchangeConfirmActivity.start(
                    activity = this@ExchangeMainActivity,
                    parcel = ExchangeProductParcel(
                            entity.exchangeItemID,
                            entity.title,
                            entity.exchangeAmount,
                            entity.useAmount,
                            entity.imageUrl,
                            entity.bgResId
                    ),
                    bundle = options?.toBundle()
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(getProductItemEntity(position = position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(AvtcbLyListRowExchangeProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount() = productList.count()

        /**
         * Throws for an out-of-range position. The landing paths call it inside runCatching.
         */
        fun getProductItemEntity(position: Int) = productList[position]

        /**
         * A linear scan that returns the index of the first entity with a matching exchangeItemID,
         * or -1 when none matches.
         */
        fun getPositionForProductID(exchangeID: String): Int {
            productList.forEach { entity ->
                if (entity.exchangeItemID == exchangeID) {
                    return productList.indexOf(entity)
                }
            }
            return -1
        }
    }
    //endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_CANCELED from the confirm screen closes this list screen as
        // well.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == ExchangeConfirmActivity.REQUEST_CODE) {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key must match the one put in by start().
        parcel = extraParcel<UseCashParcel>("parcel:UseCashParcel")
        // The header title is replaced only when the parcel says it came from the use-cash menu. A
        // null parcel keeps the default title.
        if (parcel?.fromUseCashMenu == true) {
            binding?.avtCpEmaHeader?.updateTitleText(title = (getString(R.string.zenrovel_string_use)).getInAppPointName())
        }

        binding?.avtCpEmaExchangeItemList?.setListLayoutManager(LinearLayoutManager(this))
        binding?.avtCpEmaExchangeItemList?.setListHasFixedSize(true)
        binding?.avtCpEmaExchangeItemList?.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When a scroll settles, the landing is retried, both after the smooth scroll
                // started in requestProductList and after user scrolls.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    landingDetailForScrollPosition()
                }
            }
        })
        // LOADING is set before the first request; requestProductList switches to ERROR on
        // failure.
        binding?.avtCpEmaExchangeItemList?.status = ComplexListView.ComplexStatus.LOADING
        // Retry reissues the same request, with the same dialog dismissal as the initial load.
        binding?.avtCpEmaExchangeItemList?.actionRetry {
            requestProductList {
                if (!available) return@requestProductList
                loadingDialog?.dismiss()
            }
        }

        // The title string is formatted with the currency name from AppConstants.
        binding?.avtCpEmaTitle?.text = getString(R.string.zenrovel_string_use_cash_exchange_menu_title, AppConstants.Setting.AppInfo.currencyName)

        binding?.avtCpEmaHeader?.actionBack { finish() }
        // The initial load. The callback skips dismissing the dialog if the activity is no longer
        // available.
        requestProductList {
            if (!available) return@requestProductList
            loadingDialog?.dismiss()
        }
    }

}
