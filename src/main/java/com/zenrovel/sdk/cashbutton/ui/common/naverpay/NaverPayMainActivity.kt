/*
 * Shows a list of exchange products fetched through ApiNaverPay and opens NaverPayConfirmActivity
 * for the chosen product, using a shared-element transition. onCreate reads the UseCashParcel,
 * sets up the list and requests the products. On success it installs an adapter, and if the parcel
 * carries a landingItemID it scrolls toward that row and opens it by clicking the row in code.
 * landingDetailForScrollPosition does this opening and also runs each time scrolling goes idle. It
 * clears landingItemID on its first click, so landing happens at most once.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverPayProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNaverPay
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowNaverPayProductBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverPayMainActivityBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class NaverPayMainActivity : AppBaseActivity<AvtcbLyNaverPayMainActivityBinding>() {

    companion object {
        val NAME: String = NaverPayMainActivity::class.java.simpleName

        internal const val CODE = "00000"
        /**
         * Both codes are compared with the result code of a returned ActivityResult in
         * onActivityResultCallBack, not used as request codes in this class.
         */
        internal const val REQUEST_CODE_FINISH = 30001
        internal const val REQUEST_CODE_EXECUTE_CONFIRM = 30002
        internal const val EXTRA_EXCHANGE_ITEM_ID = "exchangeItemID"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance in the task and clears the
         * activities above it; the parcel travels under the same key that onCreate passes to
         * extraParcel.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, NaverPayMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:UseCashParcel", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Holds landingItemID, which landingDetailForScrollPosition sets to null after the first
     * programmatic click.
     */
    private var parcel: UseCashParcel? = null
    /**
     * Stays null until the first successful product request, so landing attempts before then
     * return early.
     */
    private var naverPayProductListAdapter: NaverPayProductListAdapter? = null

    /**
     * The two result checks are independent; a missing item id becomes "" through orEmpty and
     * fails isNotBlank, so no confirm screen opens.
     */
    override val onActivityResultCallBack: ((result: ActivityResult) -> Unit)? =
        { result: ActivityResult ->
            LogTracer.i { "$activityName -> registerForActivityResult -> resultCode: ${result.resultCode}" }
            if (result.resultCode == REQUEST_CODE_EXECUTE_CONFIRM) {
                val exchangeItemID: String = result.data?.extras?.getString(EXTRA_EXCHANGE_ITEM_ID).orEmpty()
                LogTracer.i { "$activityName -> registerForActivityResult -> exchangeItemID : $exchangeItemID" }
                if (exchangeItemID.isNotBlank()) {
                    NaverPayConfirmActivity.start(this, NaverPayProductParcel(exchangeItemID))
                }
            }
            if (result.resultCode == REQUEST_CODE_FINISH) {
                finish()
            }
        }

    /**
     * Only cash updates change the UI, and only while available is true; every other action is
     * just logged.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    if (available) {
                        LogTracer.i { "$activityName -> Flower.ACTION_NAME_CASH_UPDATE" }
                        binding?.avtCpNpmaHeader?.refreshBalance()
                    }
                }
                else -> {
                    LogTracer.i { "$activityName -> Flower::${action.name}" }
                }
            }
        }
    }

    inner class NaverPayProductListAdapter(private val productList: List<ExchangeItemEntity>) : RecyclerView.Adapter<NaverPayProductListAdapter.ItemViewHolder>() {

        /**
         * Finds the first entity whose exchangeItemID matches, then returns indexOf for it, or -1
         * when none matches; for ids [a, b, c], "b" gives 1 and "z" gives -1.
         */
        fun getPositionForProductID(exchangeItemId: String) = this.productList.find { exchangeItemId == it.exchangeItemID }?.run { this@NaverPayProductListAdapter.productList.indexOf(this) }
            ?: -1

        /**
         * Throws for an out-of-range position; the callers here only pass a position after
         * checking it is above -1.
         */
        fun getProductItemEntity(position: Int) = this.productList[position]

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowNaverPayProductBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            /**
             * The click listener is set again on every bind, so a recycled holder always opens the
             * entity it currently shows.
             */
            fun bindView(entity: ExchangeItemEntity) {
                glider?.load(entity.imageUrl)?.into(itemBinding.avtCpLrbplIvIcon)
                itemBinding.avtCpLrbplTvNaverPayPoint.text = entity.title
                itemBinding.avtCpLrbplTvCash.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                itemBinding.avtCpLrbplTvCash.text = String.format(getString(R.string.zenrovel_string_banking_product_cash), entity.useAmount)

                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    showProductDetail(entity, itemBinding)
                }
            }
        }

        override fun getItemCount(): Int {
            return this.productList.count()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding: AvtcbLyListRowNaverPayProductBinding = AvtcbLyListRowNaverPayProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(entity = this.productList[position])
        }

        /**
         * Each view is paired with a transition-name string; the confirm layout needs views with
         * the same names for the shared-element animation to match them.
         */
        fun showProductDetail(entity: ExchangeItemEntity, binding: AvtcbLyListRowNaverPayProductBinding) {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@NaverPayMainActivity,
                Pair.create(
                    binding.avtCpLrbplIvIcon,
                    getString(R.string.zenrovel_transition_name_naver_pay_image)
                ),
                Pair.create(
                    binding.avtCpLrbplTvNaverPayPoint,
                    getString(R.string.zenrovel_transition_name_naver_pay_point)
                ),
                Pair.create(
                    binding.avtCpLrbplTvCash,
                    getString(R.string.zenrovel_transition_name_naver_pay_cash)
                )
            )
            NaverPayConfirmActivity.start(this@NaverPayMainActivity, NaverPayProductParcel(entity.exchangeItemID), options)
        }
    }

    // Opens the landing item's detail once its row is within the visible range of the list
    fun landingDetailForScrollPosition() {
        // Returns when the weak activity reference is cleared or the activity is no longer alive.
        this.weakActivity?.get()
            ?.takeIf { it.isAlive() }
            ?: return

        val naverPayProductListAdapter: NaverPayProductListAdapter = this.naverPayProductListAdapter
            ?: return

        val landingItemID = this.parcel?.landingItemID
            ?: return
        // Deferred with a 0 ms delay through the list, so the layout manager is read on a later
        // turn rather than inside the current call.
        this.binding?.avtCpNpmaProductItemList?.requestListPostDelayed({
            val position = naverPayProductListAdapter.getPositionForProductID(landingItemID)
            if (position > -1) {
                try {
                    val layoutManager = this@NaverPayMainActivity.binding?.avtCpNpmaProductItemList?.getListLayoutManager() as? LinearLayoutManager
                    if (layoutManager != null) {
                        val visibleItemCount = layoutManager.childCount
                        // Treats the row as reachable when it is at most childCount past the first
                        // completely visible row; with first completely visible 2 and childCount
                        // 6, positions up to 8 qualify.
                        if (position <= layoutManager.findFirstCompletelyVisibleItemPosition() + visibleItemCount) {
                            // Re-reads the entity at that position to confirm it still carries the
                            // landing id before acting.
                            if (landingItemID == naverPayProductListAdapter.getProductItemEntity(position).exchangeItemID) {
                                // Cleared before the click, so later idle-scroll calls stop at the
                                // parcel check and the detail opens at most once.
                                this.parcel?.landingItemID = null
                                // callOnClick fires the listener set in bindView, which calls
                                // showProductDetail with the row's shared views.
                                layoutManager.findViewByPosition(position)
                                    ?.findViewById<LinearLayout>(R.id.avtCpLrbplWrapContent)
                                    ?.callOnClick()
                            }
                        }
                    }
                } catch (throwable: Throwable) {
                    LogTracer.e { "$activityName -> landingDetailForScrollPosition -> Landing -> Exception { ${throwable.message} }" }
                }
            }
        }, 0L)
    }

    /**
     * Both callbacks act only while available is true and invoke nextWorker first; the callers
     * pass dismissal of the loading dialog.
     */
    private fun requestProductList(nextWorker: () -> Unit) {
        ApiNaverPay.getExchangeList(object : IEnvelopeCallback<ResNaverPayExchangeEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    nextWorker.invoke()
                    // A failed request switches the list to the ERROR status; the adapter and
                    // landing state stay unchanged.
                    this@NaverPayMainActivity.binding?.avtCpNpmaProductItemList?.status = ComplexListView.ComplexStatus.ERROR
                }
            }

            override fun onSuccess(success: ResNaverPayExchangeEntity) {
                if (available) {
                    nextWorker.invoke()

                    // Every success builds a new adapter from exchangeList and replaces any
                    // earlier one.
                    this@NaverPayMainActivity.naverPayProductListAdapter = NaverPayProductListAdapter(success.exchangeList)
                    this@NaverPayMainActivity.binding?.avtCpNpmaProductItemList?.setListAdapter(this@NaverPayMainActivity.naverPayProductListAdapter)

                    val adapter = this@NaverPayMainActivity.naverPayProductListAdapter
                        ?: return
                    
                    val landingItemID = this@NaverPayMainActivity.parcel?.landingItemID
                        ?: return

                    // If the landing row lies at or beyond childCount, the list smooth-scrolls to
                    // it and the idle-scroll listener opens it later; otherwise it tries to open
                    // it directly. With 5 children laid out, index 7 scrolls and index 3 opens
                    // directly. An unknown id gives -1, which takes the direct branch and is then
                    // ignored. A missing layout manager makes childCount 0, so any found position
                    // scrolls.
                    this@NaverPayMainActivity.binding?.avtCpNpmaProductItemList?.requestListPost {
                        try {
                            val position = adapter.getPositionForProductID(landingItemID)
                            if (position >= (this@NaverPayMainActivity.binding?.avtCpNpmaProductItemList?.getListLayoutManager() as? LinearLayoutManager)?.childCount ?: 0) {
                                this@NaverPayMainActivity.binding?.avtCpNpmaProductItemList?.setListSmoothScrollToPosition(position)
                            } else {
                                landingDetailForScrollPosition()
                            }
                        } catch (throwable: Throwable) {
                            LogTracer.e { "$activityName -> requestProductList -> Landing -> Exception { ${throwable.message} }" }
                        }
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the extra is absent the parcel is null, which skips both the title change and
        // landing.
        this.parcel = extraParcel("parcel:UseCashParcel")

        // A null parcel compares as not true here, so the default title stays.
        if (this.parcel?.fromUseCashMenu == true) {
            this.binding?.avtCpNpmaHeader?.apply {
                val rewardName = getString(R.string.zenrovel_string_use)
                updateTitleText((rewardName).getInAppPointName())
            }
        }

        this.binding?.avtCpNpmaProductItemList?.setListLayoutManager(LinearLayoutManager(this))
        this.binding?.avtCpNpmaProductItemList?.setListHasFixedSize(true)
        // Going idle after the smooth scroll from requestProductList is what retries landing once
        // the target row is on screen.
        this.binding?.avtCpNpmaProductItemList?.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    landingDetailForScrollPosition()
                }
            }
        })
        // The list shows LOADING until a request either fails and sets ERROR, or succeeds and
        // installs an adapter.
        this.binding?.avtCpNpmaProductItemList?.status = ComplexListView.ComplexStatus.LOADING
        // Retry runs the same request as the first load, so a later success installs the adapter
        // and attempts landing as before.
        this.binding?.avtCpNpmaProductItemList?.actionRetry {
            if (available) {
                requestProductList { loadingDialog?.dismiss() }
            }
        }

        this.binding?.avtCpNpmaHeader?.actionBack { finish() }

        // Makes the first product request; the loading dialog is dismissed whether the request
        // succeeds or fails.
        requestProductList { loadingDialog?.dismiss() }
    }
}
