/*
 * Displays one terms document in a web view, with a progress bar tracking how far it has been
 * scrolled. onCreate reads the TermsParcel stored under "parcel:terms" and finds the entry with
 * that id in TermsEntity.createTermsList. It then passes the entry's linkUrl to requestTerms; an
 * id with no match shows an error toast and finishes the screen. The loading dialog is closed by a
 * fixed two-second timer, not by the page finishing.
 */
package com.zenrovel.sdk.cashbutton.ui.terms

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.webkit.WebView
import android.widget.ProgressBar
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class TermsViewActivity : AppBaseActivity() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE


    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(
            view: WebView?,
            verticalScrollOffset: Int,
            verticalScrollRange: Int,
            computeVerticalScrollExtent: Int
        ) {
            view ?: return
            // The bar's maximum is the scrollable distance, range minus visible extent, and
            // progress is the current offset. Range 3000 and extent 1000 give a max of 2000, so
            // offset 500 fills a quarter.
            findViewById<ProgressBar>(R.id.avt_cp_tva_progress_loader).max =
                verticalScrollRange - computeVerticalScrollExtent
            findViewById<ProgressBar>(R.id.avt_cp_tva_progress_loader).progress =
                verticalScrollOffset
        }
    }

    private fun requestTerms(termsUrl: String) {
        loadingDialog.show()
        findViewById<ScrollWebView>(R.id.avt_cp_tva_wv_view).loadUrl(termsUrl)
        findViewById<ScrollWebView>(R.id.avt_cp_tva_wv_view).setScrollCallback(callbackScroll)
        // The dialog is dismissed after 2000 ms whether or not the page has loaded, so a slow page
        // keeps loading without the dialog.
        Handler().postDelayed({
            this.loadingDialog.dismiss()
        }, 2_000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.terms_view_activity)
        val termsParcel = extraParcel<TermsParcel>("parcel:terms")
        // A missing parcel is looked up with an empty id rather than failing here.
        val termsId = termsParcel?.id ?: ""
        val targetTerms =
            TermsEntity.createTermsList(this).find { it.id == termsId }
        when (targetTerms) {
            null -> {
                // The screen finishes from the toast callback; the header back action is never set
                // on this path.
                showToast(R.string.zenrovel_string_message_error_common) {
                    this@TermsViewActivity.finish()
                }
            }
            else -> {
                this.findViewById<HeaderSmallView>(R.id.avt_cp_tva_header).actionBack {
                    this@TermsViewActivity.finish()
                }
                this.requestTerms(targetTerms.linkUrl)
            }
        }
    }

    companion object {
        const val CODE: String = "00100"
        const val NAME: String = "TermsViewActivity"

        /**
         * The extra key must match the one read in onCreate.
         */
        fun start(activity: Activity, parcel: TermsParcel) {
            activity.start(
                Intent(activity, TermsViewActivity::class.java)
                    .putExtra("parcel:terms", parcel)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                ActivityTransitionType.NONE.value,
                false
            )
        }
    }
}
