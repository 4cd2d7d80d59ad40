/*
 * Shows one inventory voucher fetched by store ID, lets the user reveal its barcode, and then lets
 * them mark the voucher as used. The flow starts in onCreate, which reads the parcel that start
 * put in the intent. If the store ID is present, onCreate calls requestInventoryItem, and a
 * successful fetch goes to bindView. bindView fills the views and wires the cover text to
 * requestInventoryUseItem and the confirm button to requestInventoryUseCompleted. Every request
 * failure shows a dialog whose callback finishes the activity. Barcode bitmaps are drawn in a
 * posted block, because the encoder is given the image view's current width and height.
 */
package com.zenrovel.sdk.cashbutton.ui.inventory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.journeyapps.barcodescanner.BarcodeEncoder

class InventoryViewActivity : AppBaseActivity() {

    companion object {
        /**
         * Request code that start passes to startResult, so the caller can match the result this
         * activity sets with setResult(RESULT_OK).
         */
        const val REQUEST_CODE = 20001
        const val CODE = "00000"
        const val NAME = "InventoryViewActivity"

        /**
         * Puts the parcel under the key "parcel:inventory-view", which both onCreate and bindView
         * read back. FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance in
         * the task.
         */
        fun start(activity: Activity, parcel: InventoryDetailParcel, options: Bundle? = null) {
            val intent = Intent(activity, InventoryViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:inventory-view", parcel)
            }
            activity.startResult(
                intent = intent,
                requestCode = REQUEST_CODE,
                transitionType = ActivityTransitionType.NONE.value,
                options = options,
            )
        }
    }

    /**
     * Set once in onCreate from the parcel, and used by all three ApiInventory calls. An empty
     * value means the ID is missing, and onCreate stops before any request.
     */
    var storeID: String = ""
    private val transitionType: ActivityTransitionType = ActivityTransitionType.NONE
    override fun getActivityTransitionType(): ActivityTransitionType = transitionType

    /**
     * The header's back action also routes here. supportFinishAfterTransition finishes the
     * activity and plays a return transition if one is set.
     */
    override fun onBackPressed() {
        this.supportFinishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.inventory_view_activity)
        // The parcel may be null. In that case the title falls back to a string resource and
        // storeID becomes empty.
        val inventoryDetailParcel = this.extraParcel<InventoryDetailParcel>("parcel:inventory-view")
        val title = inventoryDetailParcel?.title ?: this.getString(R.string.zenrovel_string_inventory_detail_title)
        this.storeID = inventoryDetailParcel?.storeID.orEmpty()

        this.findViewById<HeaderSmallView>(R.id.avt_cp_iva_header).run {
            this.updateTitleText(title = title)
            this.actionBack { onBackPressed() }
        }

        // The early return keeps requestInventoryItem from running with an empty ID. The dialog's
        // callback then closes the screen.
        if (this.storeID.isEmpty()) {
            MessageDialogHelper.confirm(this, getString(R.string.zenrovel_string_inventory_detail_id_is_null)) {
                this.finish()
            }.show()
            return
        }
        // The loading dialog opens before the request and is dismissed through nextWork on both
        // success and failure.
        this.requestInventoryItem(beforeWork = {
            this.loadingDialog.show()
        }, nextWork = {
            this.loadingDialog.dismiss()
        })
    }

    /**
     * beforeWork runs before the request is sent. nextWork runs first in both callbacks, ahead of
     * bindView or the error dialog. Both default to no-ops, so requestInventoryUseItem can pass
     * only nextWork while its loading dialog is already showing.
     */
    private fun requestInventoryItem(beforeWork: () -> Unit = {}, nextWork: () -> Unit = {}) {
        beforeWork.invoke()
        ApiInventory.getItem(storeID = storeID, callback = object : IEnvelopeCallback<ResInventoryItem> {
            override fun onSuccess(item: ResInventoryItem) {
                nextWork()
                this@InventoryViewActivity.bindView(item)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                nextWork()
                showDialog(failure, this@InventoryViewActivity) {
                    this@InventoryViewActivity.finish()
                }
            }
        })
    }

    /**
     * Can run more than once: after putItemUse succeeds, the item is fetched again and bound
     * again. Each setOnClickListener call then replaces the listener from the earlier bind, so
     * handlers always capture the latest item.
     */
    private fun bindView(item: ResInventoryItem) {
        this.glider.load(item.imageUrl).into(this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image))
        val titleTV: TextView = findViewById(R.id.avt_cp_iva_tv_title)
        titleTV.text = item.name

        // When voucherEntity is null, usage, description, the button state and the dimming are all
        // skipped, and those views keep their layout defaults.
        item.voucherEntity?.let { voucherEntity ->
            val detailTV: TextView = findViewById(R.id.avt_cp_iva_tv_item_shop)
            detailTV.text = voucherEntity.usage

            val descTV: TextView = findViewById(R.id.avt_cp_iva_tv_detail_description)
            descTV.text = voucherEntity.description
            val useButton: Button = findViewById(R.id.avt_cp_iva_button_confirm)
            useButton.isEnabled = !voucherEntity.voucherUsed

            this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image).run {
                // A used voucher gets saturation 0 (grayscale), a gray background and alpha 0.2.
                // Otherwise the filter is cleared and the background alternates by adapterPosition
                // parity. For example, position 3 gives t02 and position 4 gives t01. A missing
                // parcel counts as 0, which gives t01.
                alpha = if (voucherEntity.voucherUsed) {
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    val filter = ColorMatrixColorFilter(matrix)
                    this.colorFilter = filter
                    this.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                    0.2f
                } else {
                    this.colorFilter = null
                    val position = this@InventoryViewActivity.extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.adapterPosition ?: 0
                    this.setBackgroundResource(if (position % 2 == 0) R.drawable.avtcb_shp_rt_pick_item_t01 else R.drawable.avtcb_shp_rt_pick_item_t02)
                    1.0f
                }
            }
            // Copies the image's alpha (0.2 or 1.0), set just above, onto the barcode, PIN, title,
            // expiry and shop views so the whole card dims together.
            this.findViewById<ImageView>(R.id.avt_cp_iva_iv_barcode_big_open).alpha = this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image).alpha
            this.findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_pin_big_number).alpha = this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image).alpha
            this.findViewById<RelativeLayout>(R.id.avt_cp_iva_ly_barcode).alpha = this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image).alpha
            this.findViewById<TextView>(R.id.avt_cp_iva_tv_title).alpha = this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image).alpha
            this.findViewById<TextView>(R.id.avt_cp_iva_tv_expire_datetime).alpha = this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image).alpha
            this.findViewById<TextView>(R.id.avt_cp_iva_tv_item_shop).alpha = this.findViewById<ImageView>(R.id.avt_cp_iva_iv_image).alpha
        }

        // When expireDateTime is null, the expiry text is left as laid out. Otherwise it is
        // formatted with the pattern held in a string resource.
        item.expireDateTime?.let { date ->
            val expireDateTimeTV = this.findViewById<TextView>(R.id.avt_cp_iva_tv_expire_datetime)
            expireDateTimeTV.text = date.toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern))
        }
        val barcodeTV: TextView = findViewById(R.id.avt_cp_iva_tv_barcode_cover)
        val barcodeIV: ImageView = findViewById(R.id.avt_cp_iva_iv_barcode_open)
        val barcodeBigLL: RelativeLayout = findViewById(R.id.avt_cp_iva_ly_big_barcode)
        val pincodeTV: TextView = findViewById(R.id.avt_cp_iva_tv_barcode_pin_number)
        val pincodeBigTV: TextView = findViewById(R.id.avt_cp_iva_tv_barcode_pin_big_number)

        // Here isUsed selects the revealed state: the barcode image fades in and the cover text
        // fades out. The else branch shows the cover instead.
        if (item.isUsed) {
            var barcodeStr = ""
            var pinText = ""
            barcodeTV.visibleAnim(false)
            barcodeIV.visibleAnim(true)
            // pinNumber is split into 3, 3, 3 and the remainder. For example, "123456789012"
            // becomes "123   456   789   012". A PIN shorter than 9 characters makes substring
            // throw. If voucherEntity is null, barcodeStr and pinText stay empty.
            item.voucherEntity?.let { voucher ->
                barcodeStr = voucher.pinNumber

                // pin number shown in groups separated by spaces
                pinText = "${barcodeStr.substring(0, 3)}   ${barcodeStr.substring(3, 6)}   ${barcodeStr.substring(6, 9)}   ${barcodeStr.substring(9, barcodeStr.length)}"
                // The barcode encodes the raw pinNumber. The spaced pinText is only for display.
                createBarCode(barcodeStr = barcodeStr, imageView = barcodeIV)
                pincodeTV.text = pinText
            }

            // Tapping the small barcode fills the big PIN text and fades in the overlay. The big
            // barcode is drawn only after the fade-in ends, once the overlay is visible.
            barcodeIV.setOnClickListener {
                pincodeBigTV.text = pinText
                barcodeBigLL.visibleAnim(true, object : Animation.AnimationListener {
                    override fun onAnimationRepeat(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        // Posting defers encoding until after pending layout, so the big image
                        // view reports its measured size.
                        barcodeBigLL.post {
                            createBarCode(barcodeStr = barcodeStr, imageView = this@InventoryViewActivity.findViewById(R.id.avt_cp_iva_iv_barcode_big_open))
                        }
                    }

                    override fun onAnimationStart(animation: Animation?) {
                    }
                })
            }
        } else {
            // Not yet revealed: the confirm button is disabled. Tapping the cover first changes
            // its text, then starts account verification and the use request.
            val button = findViewById<Button>(R.id.avt_cp_iva_button_confirm)
            button.isEnabled = false
            barcodeTV.visibleAnim(true)
            barcodeIV.visibleAnim(false)
            barcodeTV.text = getString(R.string.zenrovel_string_inventory_barcode_cover)
            barcodeTV.setOnClickListener {
                barcodeTV.text = getString(R.string.zenrovel_string_inventory_barcode_check)
                this.requestInventoryUseItem()
            }
        }

        // Tapping the overlay fades it out. visibleAnim(false) sets it to GONE when the animation
        // ends.
        barcodeBigLL.setOnClickListener {
            barcodeBigLL.visibleAnim(false)
        }

        val useButton: Button = findViewById(R.id.avt_cp_iva_button_confirm)
        // Uses the item captured by this bind. When isUsed is true, a non-cancelable dialog asks
        // for confirmation, and only its positive button calls requestInventoryUseCompleted.
        // Otherwise a toast is shown.
        useButton.setOnClickListener {
            if (item.isUsed) {
                val dialog = MessageDialog.create(context = this)
                dialog.cancelable(false)
                dialog.message(message = getString(R.string.zenrovel_string_inventory_voucher_use_complete_info))
                dialog.positive(stringResId = R.string.zenrovel_string_button_confirm, callback = object : MessageDialog.IDialogEvent {
                    override fun onCallback(dialog: DialogInterface) {
                        dialog.dismiss()
                        this@InventoryViewActivity.requestInventoryUseCompleted()
                    }
                })
                dialog.negative(stringResId = R.string.zenrovel_string_button_cancel, callback = object : MessageDialog.IDialogEvent {
                    override fun onCallback(dialog: DialogInterface) {
                        dialog.dismiss()
                    }
                })
                dialog.show()
            } else {
                this.showToast(getString(R.string.zenrovel_string_inventory_use_confirm_info))
            }
        }
    }

    /**
     * On success, sets RESULT_OK and closes. On failure, the error dialog's callback also closes
     * the activity, without setting a result here.
     */
    private fun requestInventoryUseCompleted() {
        this.loadingDialog.show()
        ApiInventory.putItemUseComplete(storeID = this.storeID, callback = object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(result: ResVoid) {
                this@InventoryViewActivity.loadingDialog.dismiss()
                this@InventoryViewActivity.setResult(Activity.RESULT_OK)
                this@InventoryViewActivity.finish()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                this@InventoryViewActivity.loadingDialog.dismiss()
                showDialog(failure, this@InventoryViewActivity) {
                    this@InventoryViewActivity.finish()
                }
            }
        })
    }

    /**
     * The request runs inside the block given to VerifyAccountLinkHelper.verifyAccount with the
     * BARCODE action. On success, RESULT_OK is set before the item is fetched again. The caller
     * therefore gets OK even if that re-fetch fails and finishes the activity. The loading dialog
     * stays up until the re-fetch completes.
     */
    private fun requestInventoryUseItem() {
        VerifyAccountLinkHelper.verifyAccount(context = this, action = VerifyAccountActionType.BARCODE) {
            this.loadingDialog.show()
            ApiInventory.putItemUse(storeID = this.storeID, callback = object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(result: ResVoid) {
                    this@InventoryViewActivity.setResult(Activity.RESULT_OK)
                    this@InventoryViewActivity.requestInventoryItem(
                        nextWork = { this@InventoryViewActivity.loadingDialog.dismiss() },
                    )
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    this@InventoryViewActivity.loadingDialog.dismiss()
                    showDialog(failure, this@InventoryViewActivity) {
                        this@InventoryViewActivity.finish()
                    }
                }
            })
        }
    }

    // View Ext
    private fun View.visibleAnim(visible: Boolean, listener: Animation.AnimationListener? = null) {
        // Sets the final alpha at once and always makes the view VISIBLE, so a fade-out still
        // plays. The AlphaAnimation then runs 100 ms from fromAlpha to toAlpha.
        val fromAlpha: Float = if (visible) 0.0f else 1.0f
        val toAlpha: Float = if (visible) 1.0f else 0.0f
        val alphaAnimation = AlphaAnimation(fromAlpha, toAlpha)
        alphaAnimation.duration = 100
        val alpha = if (visible) 1.0f else 0.0f
        this.alpha = alpha
        this.visibility = View.VISIBLE

        this.startAnimation(alphaAnimation)
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {

                // The caller's onAnimationEnd runs before a hidden view is set to alpha 0 and
                // GONE.
                listener?.let { _ ->
                    listener.onAnimationEnd(animation)
                }

                if (!visible) {
                    this@visibleAnim.alpha = 0.0f
                    this@visibleAnim.visibility = View.GONE
                }
            }
        })
    }

    /**
     * Posts to the image view so width and height are read after layout, and encodes barcodeStr as
     * CODE_128 at that size. runCatching swallows any encoding error. In that case barcode stays
     * null and setImageBitmap(null) clears the image.
     */
    fun createBarCode(barcodeStr: String, imageView: ImageView) {
        imageView.post(Runnable {
            var barcode: Bitmap? = null
            runCatching {
                val hint = HashMap<EncodeHintType, ErrorCorrectionLevel>()
                hint[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H  // H = about 30% error recovery
                val barcodeFormat = BarcodeFormat.CODE_128
                val barcodeEncoder = MultiFormatWriter()
                val matrix: BitMatrix = barcodeEncoder.encode(barcodeStr, barcodeFormat, imageView.width, imageView.height, hint)
                barcode = BarcodeEncoder().createBitmap(matrix)
            }
            imageView.setImageBitmap(barcode)
            imageView.invalidate()
        })
    }
}
