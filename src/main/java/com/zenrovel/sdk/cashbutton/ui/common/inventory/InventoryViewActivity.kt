/*
 * Loads one inventory voucher by the store ID carried in the launch parcel, renders its image,
 * texts, expiry and used or unused styling, and lets the user reveal the PIN barcode and then
 * confirm that the voucher is used. onCreate reads the parcel and calls requestInventoryItem,
 * whose success path calls bindView. Tapping the barcode cover runs requestInventoryUseItem, which
 * verifies the account, marks the item in use and re-fetches it, so bindView runs again and the
 * barcode is now open. The confirm button leads through a dialog to requestInventoryUseCompleted,
 * which finishes with RESULT_OK. storeID is the key for all three requests, and each network
 * callback checks available before it touches views.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inventory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.support.PlatformExtension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInventoryViewActivityBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

internal class InventoryViewActivity : AppBaseActivity<AvtcbLyInventoryViewActivityBinding>() {

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE
    /**
     * Set once in onCreate from the parcel, with a missing ID stored as an empty string. getItem,
     * putItemUse and putItemUseComplete all send this value.
     */
    var storeID = ""

    companion object {
        /**
         * Launches for a result with REQUEST_CODE, so the caller can tell from RESULT_OK that the
         * item changed on the server. CLEAR_TOP removes activities stacked above an existing
         * instance of this screen.
         */
        fun start(activity: Activity, parcel: InventoryDetailParcel, intentOption: Bundle? = null) {
            val intent = Intent(activity, InventoryViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // This key must match the one that onCreate and bindView read back with extraParcel.
            intent.putExtra("parcel:inventory-view", parcel)

            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, intentOption)
        }

        internal const val NAME = "InventoryViewActivity"
        internal const val CODE = "00000"
        internal const val REQUEST_CODE = 20001
    }

    /**
     * The header back action also comes here, so both exits finish the screen through the
     * shared-element transition path.
     */
    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get parcelable data
        val title = extraParcel<InventoryDetailParcel>("parcel:inventory-view")
            ?.title ?: getString(R.string.zenrovel_string_inventory_detail_title)
        // The parcel is read a second time here. A null parcel or a null storeID both become an
        // empty string, which the check below rejects.
        storeID = extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.storeID ?: ""

        // set update header text
        binding?.avtCpIvaHeader?.updateTitleText(title)

        // set close
        binding?.avtCpIvaHeader?.actionBack {
            onBackPressed()
        }

        // Stops onCreate before any request, so getItem is never sent with an empty ID. Confirming
        // the dialog closes the screen.
        if (storeID.isEmpty()) {
            return MessageDialogHelper.confirm(
                activity = this,
                message = getString(R.string.zenrovel_string_inventory_detail_id_is_null),
                onConfirm = { finish() }
            ).show()
        }

        // request update
        this.requestInventoryItem(
            work = { loadingDialog?.show() },
            nextWork = { loadingDialog?.dismiss() }
        )
    }

    /**
     * work runs at once, before the request. nextWork runs only when a result arrives and the
     * activity is still available. Both default to no-ops, so requestInventoryUseItem passes only
     * nextWork because its loader is already showing.
     */
    private fun requestInventoryItem(
        work: () -> Unit = {},
        nextWork: () -> Unit = {}
    ) {
        work()

        ApiInventory.getItem(storeID, object : IEnvelopeCallback<ResInventoryItem> {
            override fun onSuccess(success: ResInventoryItem) {
                // A result that arrives after the activity is no longer available is dropped, and
                // no view is touched.
                if (available) {
                    nextWork()
                    bindView(success)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    // The error path also needs the weakly held activity to be alive before it
                    // shows the failure dialog. Closing that dialog finishes the screen.
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            nextWork()
                            failure.showDialog(activity) { finish() }
                        }
                    }
                }
            }
        })
    }

    /**
     * Can run twice on the same views: once on the first load and again after putItemUse succeeds.
     * For that reason the unused branch clears the color filter and resets the background and
     * alpha that the used branch may have set.
     */
    private fun bindView(item: ResInventoryItem) {

        binding?.avtCpIvaIvImage?.let { glider?.load(item.imageUrl)?.into(it) }

        binding?.avtCpIvaTvTitle?.text = item.name

        /**
         * 1. ShopName
         * 2. used item process
         * 3. expire item process
         */

        item.voucherEntity?.let {
            binding?.avtCpIvaTvItemShop?.text = it.usage
            binding?.avtCpIvaTvDetailDescription?.text = it.description
            // Lets a long description scroll inside its TextView.
            binding?.avtCpIvaTvDetailDescription?.movementMethod = ScrollingMovementMethod()
        }

        item.voucherEntity?.let {
            // Example: with voucherUsed false and isUsed false, the button is enabled here and
            // then disabled again in the not-used branch below. With voucherUsed false and isUsed
            // true, it stays enabled.
            binding?.avtCpIvaButtonConfirm?.isEnabled = it.voucherUsed.not()

            val alphaValue: Float
            if (it.voucherUsed) {
                val filter = ColorMatrix()
                // A saturation of 0 turns the item image grayscale.
                filter.setSaturation(0F)
                val saturationFilter = ColorMatrixColorFilter(filter)

                binding?.avtCpIvaIvImage?.colorFilter = saturationFilter
                binding?.avtCpIvaIvImage?.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                alphaValue = 0.2F
            } else {
                binding?.avtCpIvaIvImage?.colorFilter = null
                // The background alternates with the list position's parity. Position 3 gives 3 %
                // 2 = 1, so t02 is used. A missing position counts as 0, which gives t01.
                binding?.avtCpIvaIvImage?.setBackgroundResource(
                    if ((extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.adapterPosition ?: 0) % 2 == 0) R.drawable.avtcb_shp_rt_pick_item_t01
                    else R.drawable.avtcb_shp_rt_pick_item_t02
                )
                alphaValue = 1F
            }

            // 0.2 dims every part of a used voucher, and 1 restores full opacity on a re-bind.
            binding?.avtCpIvaIvImage?.alpha = alphaValue
            binding?.avtCpIvaIvBarcodeBigOpen?.alpha = alphaValue
            binding?.avtCpIvaTvBarcodePinBigNumber?.alpha = alphaValue
            binding?.avtCpIvaLyBarcode?.alpha = alphaValue
            binding?.avtCpIvaTvTitle?.alpha = alphaValue
            binding?.avtCpIvaTvExpireDatetime?.alpha = alphaValue
            binding?.avtCpIvaTvItemShop?.alpha = alphaValue
        }
        item.expireDateTime?.let {
            // The pattern comes from string resources. When expireDateTime is null, the text keeps
            // its layout value.
            binding?.avtCpIvaTvExpireDatetime?.text = it.toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern))
        }

        // isUsed decides whether the barcode is shown open or stays hidden behind the tappable
        // cover.
        if (item.isUsed) {
            // The click listener below captures this value. It stays empty if voucherEntity is
            // null.
            var barcode = ""
            binding?.avtCpIvaTvBarcodeCover?.visibleAnim(visible = false)
            binding?.avtCpIvaIvBarcodeOpen?.visibleAnim(visible = true)

            item.voucherEntity?.let {
                // The PIN is masked in the log.
                LogTracer.i { "$activityName -> it.pinNumber -> ***" }
                barcode = it.pinNumber
                createBarCode(it.pinNumber, binding?.avtCpIvaIvBarcodeOpen)
                binding?.avtCpIvaTvBarcodePinNumber?.text = it.pinNumber
            }

            // Tapping the small barcode fills in the large PIN text and fades in the enlarged
            // overlay.
            binding?.avtCpIvaIvBarcodeOpen?.setOnClickListener {
                binding?.avtCpIvaTvBarcodePinBigNumber?.text = barcode
                binding?.avtCpIvaLyBigBarcode?.visibleAnim(
                    visible = true,
                    animListener = object : Animation.AnimationListener {
                        override fun onAnimationEnd(animation: Animation?) {
                            if (available) {
                                // Posting delays encoding until the overlay has been made visible
                                // and laid out. createBarCode sizes the bitmap from the view's
                                // current width and height.
                                binding?.avtCpIvaLyBigBarcode?.post {
                                    createBarCode(barcode, binding?.avtCpIvaIvBarcodeBigOpen)
                                }
                            }
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }
                    }
                )
            }
        } else {
            // An item that has not been opened cannot be confirmed. The cover tap is the only way
            // forward from here.
            binding?.avtCpIvaButtonConfirm?.isEnabled = false
            binding?.avtCpIvaTvBarcodeCover?.visibleAnim(visible = true)
            binding?.avtCpIvaIvBarcodeOpen?.visibleAnim(visible = false)
            binding?.avtCpIvaTvBarcodeCover?.text = getString(R.string.zenrovel_string_inventory_barcode_cover)
            binding?.avtCpIvaTvBarcodeCover?.setOnClickListener {
                // The cover text changes before account verification and the request start.
                binding?.avtCpIvaTvBarcodeCover?.text = getString(R.string.zenrovel_string_inventory_barcode_check)
                this.requestInventoryUseItem()
            }
        }

        // Tapping the overlay fades it out, and visibleAnim sets it to GONE when the fade ends.
        binding?.avtCpIvaLyBigBarcode?.setOnClickListener { binding?.avtCpIvaLyBigBarcode?.visibleAnim(visible = false) }

        binding?.avtCpIvaButtonConfirm?.setOnClickListener {
            // For an unopened item, the button only shows a hint. This case is reachable only if
            // the button was enabled by an earlier bind.
            if (item.isUsed.not()) {
                showSnackBar(getString(R.string.zenrovel_string_inventory_use_confirm_info))
            } else {
                // The dialog cannot be cancelled. The positive button dismisses it and then calls
                // requestInventoryUseCompleted, and the negative button only dismisses it.
                MessageDialog.create(activity = this).apply {
                    cancelable(false)
                    message(getString(R.string.zenrovel_string_inventory_voucher_use_complete_info))
                    positive(
                        textRes = R.string.zenrovel_string_button_confirm,
                        event = object : MessageDialog.IDialogEvent {
                            override fun onCallback(dialog: DialogInterface) {
                                dialog.dismiss()
                                requestInventoryUseCompleted()
                            }
                        }
                    )
                    negative(
                        textRes = R.string.zenrovel_string_button_cancel,
                        event = object : MessageDialog.IDialogEvent {
                            override fun onCallback(dialog: DialogInterface) {
                                dialog.dismiss()
                            }
                        }
                    )
                }.show()
            }
        }
    }

    /**
     * The request runs only inside the verification callback for the BARCODE action. The loader is
     * shown there, not before verification.
     */
    private fun requestInventoryUseItem() {
        VerifyAccountLinkHelper.verifyAccount(this, VerifyAccountActionType.BARCODE) {
            loadingDialog?.show()

            ApiInventory.putItemUse(storeID, object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    if (available) {
                        // RESULT_OK is set before the re-fetch, so the caller learns of the change
                        // even if the re-fetch then fails.
                        setResult(Activity.RESULT_OK)
                        // Only nextWork is passed because the loader is already showing. On
                        // success, bindView redraws the screen with the barcode open.
                        requestInventoryItem(
                            nextWork = { loadingDialog?.dismiss() }
                        )
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    if (available) {
                        weakActivity?.get()?.let { activity ->
                            if (activity.isAlive) {
                                loadingDialog?.dismiss()
                                failure.showDialog(activity) { finish() }
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * On success, dismisses the loader, sets RESULT_OK and closes the screen. On failure, shows
     * the error dialog, which also finishes the screen.
     */
    internal fun requestInventoryUseCompleted() {
        loadingDialog?.show()

        ApiInventory.putItemUseComplete(storeID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                if (available) {
                    loadingDialog?.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (available) {
                    weakActivity?.get()?.let { activity ->
                        if (activity.isAlive) {
                            loadingDialog?.dismiss()
                            failure.showDialog(activity) { finish() }
                        }
                    }
                }
            }
        })
    }

    /**
     * Plays a 100 ms alpha fade on the receiver. It always makes the view VISIBLE first, so a
     * fade-out can play before the view goes GONE.
     */
    private fun View.visibleAnim(visible: Boolean, animListener: Animation.AnimationListener? = null) {
        val fromAlpha = if (visible) 0F else 1F
        val toAlpha = if (visible) 1F else 0F
        val visibleAnim = AlphaAnimation(fromAlpha, toAlpha)
        visibleAnim.duration = 100
        // The view's own alpha is set to the end value, so it stays there after the animation
        // ends.
        alpha = if (visible) 1F else 0F
        this.visibility = View.VISIBLE
        this.startAnimation(visibleAnim)
        visibleAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
                if (available) {
                    animListener?.onAnimationRepeat(animation)
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                if (available) {
                    // The final visibility is applied only while the activity is available, and
                    // only then is the caller's listener forwarded.
                    this@visibleAnim.visibility = if (visible) View.VISIBLE else View.GONE
                    animListener?.onAnimationEnd(animation)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
                if (available) {
                    animListener?.onAnimationStart(animation)
                }
            }
        })
    }

    /**
     * Encodes the string as CODE_128 into a BitMatrix the size of the view, then copies it pixel
     * by pixel into a new bitmap. It returns early when the view is null or the activity is no
     * longer available. An encoding exception is printed and leaves the view's previous image in
     * place.
     */
    fun createBarCode(barcodeStr: String, view: ImageView?) {
        if (view == null) return
        if (available.not()) return

        val width = view.width
        val height = view.height
        try {
            val bitMatrix: BitMatrix = MultiFormatWriter().encode(
                barcodeStr,
                BarcodeFormat.CODE_128,
                width,
                height
            )
            val bitMap = Bitmap.createBitmap(
                width, height,
                Bitmap.Config.ARGB_8888
            )
            // i walks columns (x) and j walks rows (y). A 300 by 100 view takes 30,000 setPixel
            // calls, with set bits drawn black and clear bits white.
            for (i in 0 until width) {
                for (j in 0 until height) {
                    bitMap.setPixel(
                        i,
                        j,
                        if (bitMatrix.get(i, j)) Color.BLACK else Color.WHITE
                    )
                }
            }

            view.setImageBitmap(bitMap)
        } catch (e: WriterException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
