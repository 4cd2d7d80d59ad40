/*
 * Shows one terms document in a web view, chosen by the id in the TermsParcel that start puts into
 * the intent. onCreate reads that parcel back and looks up the matching TermsEntity; an unknown id
 * shows an error and closes the screen.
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
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCommonTermsViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class CommonTermsViewActivity : AppBaseActivity<AvtcbLyCommonTermsViewActivityBinding>() {

    companion object {
        const val CODE: String = "00000"
        const val NAME = "CommonTermsViewActivity"
        fun start(activity: Activity, parcel: TermsParcel) {
            val intent = Intent(activity, CommonTermsViewActivity::class.java)
            // The key must match the one onCreate reads with extraParcel.
            intent.putExtra(
                "parcel:terms",
                parcel
            )
            // If this activity is already in the task, the activities above it are finished.
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, scrollY: Int, scrollRange: Int, height: Int) {
            if (available && view != null) {
                // Max is the furthest scroll offset: content 3000 px tall in a 1000 px view gives
                // 2000, so scrollY 500 fills a quarter.
                binding?.avtCpCtvaProgressLoader?.max = scrollRange - height
                binding?.avtCpCtvaProgressLoader?.progress = scrollY
            }
        }
    }

    private fun requestTerms(url: String) {
        this.loadingDialog?.show()
        this.binding?.avtCpCtvaWvTermsView?.loadUrl(url)
        this.binding?.avtCpCtvaWvTermsView?.setScrollCallback(callbackScroll)
        // Dismissed after a fixed 2000 ms rather than on page completion; available keeps it from
        // touching a closed screen.
        this.binding?.avtCpCtvaWvTermsView?.postDelayed({
            if (available) {
                this.loadingDialog?.dismiss()
            }
        }, 2000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing parcel falls back to an empty id and fromJoin false.
        val termsId = this.extraParcel<TermsParcel>("parcel:terms")?.id ?: ""
        val fromJoin = this.extraParcel<TermsParcel>("parcel:terms")?.fromJoin ?: false
        val terms = TermsEntity.createTermsList(this, fromJoin).firstOrNull { it.id == termsId }
        // On no match the snackbar callback finishes the activity, and the return skips the close
        // button and loading.
        if (terms == null) {
            this.showSnackBar(R.string.zenrovel_string_message_error_common) {
                this.finish()
            }
            return
        }

        this.binding?.avtCpCtvaIvClose?.setOnClickListener {
            this.finish()
        }
        this.requestTerms(terms.linkUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.binding?.avtCpCtvaWvTermsView?.onDestroy()
    }
}
