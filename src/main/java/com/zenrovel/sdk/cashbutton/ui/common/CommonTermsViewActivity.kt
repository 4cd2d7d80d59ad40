/*
 * Shows a terms document in a web view. start() packs a TermsParcel into the intent, and onCreate
 * reads it back and looks up the entry with the same id in TermsEntity.createTermsList. If an
 * entry is found, it loads that entry's linkUrl. If none is found, it shows an error toast and
 * closes. While the page scrolls, the scroll callback maps the web view's scroll position onto a
 * progress bar, which shows reading progress.
 */
package com.zenrovel.sdk.cashbutton.ui.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.webkit.WebView
import android.widget.ImageView
import android.widget.ProgressBar
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.entity.terms.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

class CommonTermsViewActivity : AppBaseActivity() {

    companion object {
        const val NAME: String = "CommonTermsViewActivity"
        const val CODE: String = "00000"

        /**
         * The extra key "parcel:terms" must match the key onCreate reads. FLAG_ACTIVITY_CLEAR_TOP
         * means that if an instance is already in the task, the activities above it are cleared
         * rather than a second copy being stacked.
         */
        fun start(activity: Activity, parcel: TermsParcel) {
            Intent(activity, CommonTermsViewActivity::class.java).apply {
                this.putExtra("parcel:terms", parcel)
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(this, ActivityTransitionType.NONE.value, false)
            }
        }
    }

    /**
     * When the web view reports a null view, the callback does nothing.
     */
    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, scrollY: Int, range: Int, extent: Int) {
            view?.let {
                findViewById<ProgressBar>(R.id.avt_cp_ctva_progress_loader).run {
                    // range minus extent is the largest possible scroll offset, so the bar fills
                    // as the reader nears the end. For example, range 3000 and extent 1000 give
                    // max 2000, and scrollY 500 shows a quarter full.
                    this.max = (range - extent)
                    this.progress = scrollY
                }
            }
        }
    }

    private fun requestTerms(url: String) {
        loadingDialog.show()
        findViewById<ScrollWebView>(R.id.avt_cp_ctva_wv_terms_view).loadUrl(url)
        // The scroll callback is attached to the same web view that has just been given the URL.
        findViewById<ScrollWebView>(R.id.avt_cp_ctva_wv_terms_view).setScrollCallback(callback = callbackScroll)
        // the loading dialog is hidden after a fixed delay, not when the page finishes loading
        Handler().apply { this.postDelayed({ loadingDialog.dismiss() }, 2000) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_terms_view_activity)

        val parcel = extraParcel<TermsParcel>("parcel:terms")
        // Elvis binds tighter than ==, so each id is compared with the parcel's id. When no parcel
        // was passed, it is compared with an empty string instead.
        val termsEntity = TermsEntity.createTermsList(context = this).firstOrNull { it.id == parcel?.id ?: "" }
        if (termsEntity != null) {
            findViewById<ImageView>(R.id.avt_cp_ctva_iv_close).setOnClickListener { this.finish() }
            this.requestTerms(url = termsEntity.linkUrl)
        } else {
            // The activity finishes from the toast callback, not immediately.
            showToast(R.string.zenrovel_string_message_error_common) { this.finish() }
        }
    }


}
