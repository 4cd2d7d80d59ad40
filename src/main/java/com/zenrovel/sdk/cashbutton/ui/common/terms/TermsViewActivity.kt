/*
 * Shows one terms document in a scrolling web view and mirrors the scroll position onto a progress
 * bar. onCreate reads the TermsParcel from the "parcel:terms" extra and finds the matching entity
 * in a newly built terms list. It then either loads that entity's linkUrl or shows an error
 * snackbar that ends the screen. requestTerms shows the loading dialog, starts the load, registers
 * the scroll callback and hides the dialog on a fixed timer.
 */
package com.zenrovel.sdk.cashbutton.ui.common.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class TermsViewActivity : AppBaseActivity<AvtcbLyTermsViewActivityBinding>() {

    companion object {
        const val CODE = "00100"
        const val NAME = "TermsViewActivity"

        fun start(activity: Activity, parcel: TermsParcel) {
            val intent = Intent(activity, TermsViewActivity::class.java).apply {
                // onCreate reads back the same key, so changing one without the other sends every
                // open into the error branch.
                this.putExtra("parcel:terms", parcel)
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = extraParcel<TermsParcel>("parcel:terms")
        // A missing extra does not throw; it falls through to the same lookup and, if nothing
        // matches, to the snackbar branch.
        val id = data?.id ?: ""
        // When several entities share an id, the first one in list order wins.
        val entity = TermsEntity.createTermsList(this).firstOrNull { it.id == id }
        if (entity != null) {
            binding?.avtCpTvaHeader?.actionBack { finish() }
            requestTerms(entity.linkUrl)
        } else {
            // finish is passed as the snackbar's callback rather than called directly.
            showSnackBar(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The web view is torn down after the base class's onDestroy; the null-safe calls cover a
        // binding that is already gone.
        binding?.avtCpTvaWvView?.onDestroy()
    }

    private fun requestTerms(url: String) {
        loadingDialog?.show()
        binding?.avtCpTvaWvView?.loadUrl(url)
        binding?.avtCpTvaWvView?.setScrollCallback(callbackScroll)
        // The dialog is dismissed 2000 ms after the load starts, whether or not the page has
        // finished; the dismiss is skipped when available is false.
        binding?.avtCpTvaWvView?.postDelayed({
            if (available) {
                loadingDialog?.dismiss()
            }
        }, (1 * 2000).toLong())
    }

    /**
     * The bar's max is the scrollable range. For example, with contentHeight 3000 and viewHeight
     * 1000 the max is 2000, so scaleY 500 fills a quarter of the bar.
     */
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, scaleY: Int, contentHeight: Int, viewHeight: Int) {
            if (available) {
                view?.let {
                    binding?.avtCpTvaProgressLoader?.max = contentHeight - viewHeight

                    binding?.avtCpTvaProgressLoader?.progress = scaleY
                }
            }
        }
    }
}
