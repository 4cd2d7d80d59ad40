/*
 * Shows one notice. start() puts a NoticeParcel into the intent, and onCreate reads it back under
 * the same key. onCreate then passes the parcel's noticeID to requestNotice, which fetches the
 * notice through ApiSupport.getNotice. On success the callback fills the title, date and WebView
 * from the response, and on failure it shows the failure dialog.
 */
package com.zenrovel.sdk.cashbutton.ui.common.notice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResNotice
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.databinding.NoticeViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class NoticeViewActivity : AppBaseActivity<NoticeViewActivityBinding>() {

        companion object {
            internal const val CODE = "00100"
            internal const val NAME = "NoticeViewActivity"

            fun start(activity: Activity, parcel: NoticeParcel) {
                val intent = Intent(activity, NoticeViewActivity::class.java)
                // The "parcel:notice" key must match the one onCreate reads with extraParcel, or
                // the screen sees no parcel and closes.
                intent.putExtra("parcel:notice", parcel)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.start(intent, ActivityTransitionType.NONE.value)
            }
        }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private fun requestNotice(noticeID: String) {
        // The loading dialog is dismissed first in both callbacks, so it never stays up after a
        // response.
        loadingDialog?.show()
        ApiSupport.getNotice(
            noticeID,
            object : IEnvelopeCallback<ResNotice> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog?.dismiss()
                    // The dialog's action is empty, so after a failure the screen stays open and
                    // the user leaves with the back action.
                    failure.showDialog(this@NoticeViewActivity) { }
                }

                override fun onSuccess(success: ResNotice) {
                    loadingDialog?.dismiss()
                    binding?.avtCpNvaTvTitle?.text = success.subject
                    // If noticeDateTime is null, the whole expression is null and the date view is
                    // left without text.
                    binding?.avtCpNvaTvDatetime?.text = success.noticeDateTime?.toString("yyyy.MM.dd")
                    // The notice body is inserted into a string-resource HTML template and loaded
                    // as plain HTML, so '#' or '%' in it is not read as URL syntax.
                    val html = getString(R.string.zenrovel_string_notice_detail_html, success.body)
                    // Both the base URL and the history URL are null.
                    binding?.avtCpNvaWbContent?.loadDataWithBaseURL(
                        null,
                        html,
                        "text/html",
                        "UTF-8",
                        null
                    )
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parcelNotice = extraParcel<NoticeParcel>("parcel:notice")
        // Without a parcel no request is made, and the activity finishes from the toast's
        // callback.
        if (parcelNotice == null) {
            showToast(R.string.zenrovel_string_message_error_common) {
                finish()
            }
        } else {
            this.requestNotice(noticeID = parcelNotice.noticeID)
        }
        // The back action is registered outside the branch, so it is set both when the parcel is
        // missing and when it is present.
        binding?.avtCpNvaHeader?.actionBack { finish() }
    }

}
