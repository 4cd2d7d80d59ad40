/*
 * Builds preconfigured MessageDialog instances and opens a prefilled support email. Confirm
 * builders attach one button and determine builders attach two. Each full builder follows the same
 * order: MessageDialog.create, switch off cancellation, set the message, then attach handlers that
 * dismiss the dialog before running the caller's lambda. The result goes back to the caller. The
 * short overloads only resolve the text or supply no-op lambdas and then delegate. Fragment
 * variants accept a nullable fragment and return null instead of a dialog when there is nothing to
 * build from. requestSuggestion is independent of the dialogs: it assembles a mailto URI from
 * device and account values and reports launch failures with a snackbar.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer

internal object MessageDialogHelper {

    // confirm

    // Activity

    fun confirm(activity: Activity, @StringRes resId: Int): MessageDialog {
        // The resource is resolved to a String here, so this delegates to the String-plus-callback
        // overload with a no-op callback.
        return confirm(activity, activity.getString(resId)) {}
    }

    fun confirm(activity: Activity, message: String): MessageDialog {
        // The trailing empty lambda selects the String overload that takes onConfirm.
        return confirm(activity, message) {}
    }

    fun confirm(activity: Activity, message: CharSequence): MessageDialog {
        // Same delegation for CharSequence input, which lets styled text such as spans reach the
        // dialog unchanged.
        return confirm(activity, message) {}
    }

    fun confirm(activity: Activity, @StringRes resId: Int, onConfirm: () -> Unit): MessageDialog {
        val dialog = MessageDialog.create(activity)
        // Cancellation is switched off, so within this helper the only close path set up is the
        // positive button handler.
        dialog.cancelable(false)
        dialog.message(resId)
        dialog.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                // Dismissal happens before onConfirm runs, so the callback can open another dialog
                // or finish the screen without this one still on top. If onConfirm throws, the
                // dialog is already gone.
                dialog.dismiss()
                onConfirm()
            }

        })
        return dialog
    }

    fun confirm(activity: Activity, message: String, onConfirm: () -> Unit): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }

        })
        return dialog
    }

    fun confirm(activity: Activity, message: CharSequence, onConfirm: () -> Unit): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }

        })
        return dialog
    }

    // Fragment

    fun confirm(fragment: Fragment?, @StringRes resId: Int): MessageDialog? {
        // A null fragment yields null without touching resources. Otherwise the string is resolved
        // through the fragment and passed to the String overload with a no-op callback.
        return fragment?.let { innerFragment -> confirm(innerFragment, innerFragment.getString(resId)) {} }
    }

    fun confirm(fragment: Fragment?, message: String): MessageDialog? {
        return fragment?.let { innerFragment -> confirm(innerFragment, message) {} }
    }

    fun confirm(fragment: Fragment?, message: CharSequence): MessageDialog? {
        return fragment?.let { innerFragment -> confirm(innerFragment, message) {} }
    }

    fun confirm(fragment: Fragment?, @StringRes resId: Int, onConfirm: () -> Unit): MessageDialog? {
        // MessageDialog.create returns a nullable dialog here. When it is null, every following
        // safe call is skipped and null is returned, so callers must handle a missing dialog.
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(resId)
        dialog?.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }
        })
        return dialog
    }

    fun confirm(fragment: Fragment?, message: String, onConfirm: () -> Unit): MessageDialog? {
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(message)
        dialog?.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }
        })
        return dialog
    }

    fun confirm(fragment: Fragment?, message: CharSequence, onConfirm: () -> Unit): MessageDialog? {
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(message)
        dialog?.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }
        })
        return dialog
    }

    // determine

    // Activity

    fun determine(activity: Activity, @StringRes resId: Int): MessageDialog {
        // Both lambdas are passed positionally. A lambda cannot fill the Int? pText slot, so this
        // resolves to the plain four-argument overload, not the button-text variant.
        return determine(activity, activity.getString(resId), {}, {})
    }

    fun determine(activity: Activity, message: String): MessageDialog {
        return determine(activity, message, {}, {})
    }

    fun determine(activity: Activity, message: CharSequence): MessageDialog {
        return determine(activity, message, {}, {})
    }

    /**
     * A call with only activity and resId still reaches the two-argument overload above, because
     * Kotlin prefers the candidate that needs no default values. The defaults here only matter
     * when one callback is named.
     */
    fun determine(activity: Activity, @StringRes resId: Int, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(resId)
        // The positive button dismisses first, then runs onPositive, mirroring the confirm
        // builders.
        dialog.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        // The negative button follows the same order. Because cancellation is off, these two
        // handlers are the only exits this builder wires up.
        dialog.negative(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    fun determine(activity: Activity, message: String, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    fun determine(activity: Activity, message: CharSequence, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    // Fragment

    fun determine(fragment: Fragment?, @StringRes resId: Int): MessageDialog? {
        // Returns null for a null fragment; otherwise resolves the text through the fragment and
        // delegates with no-op callbacks.
        return fragment?.let { innerFragment -> determine(innerFragment, innerFragment.getString(resId), {}, {}) }
    }

    fun determine(fragment: Fragment?, message: String): MessageDialog? {
        return fragment?.let { innerFragment -> determine(innerFragment, message, {}, {}) }
    }

    fun determine(fragment: Fragment?, message: CharSequence): MessageDialog? {
        return fragment?.let { innerFragment -> determine(innerFragment, message, {}, {}) }
    }

    fun determine(fragment: Fragment?, @StringRes resId: Int, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog? {
        // A null result from create makes every configuration step below a no-op, and null is
        // returned.
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(resId)
        dialog?.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }

        })
        // The negative handler is only attached when the dialog exists, like the other safe calls
        // in this builder.
        dialog?.negative(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }

        })
        return dialog
    }

    fun determine(fragment: Fragment?, message: String, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog? {
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(message)
        dialog?.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog?.negative(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    fun determine(fragment: Fragment?, message: CharSequence, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog? {
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(message)
        dialog?.positive(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog?.negative(object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    // determine -- with button custom

    // Activity


    fun determine(activity: Activity, @StringRes resId: Int
                  , pText: Int? = null, nText: Int? = null
                  , onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        // This is the custom button-text variant. pText and nText are string resource ids handed
        // to MessageDialog as textRes, and null is passed through unchanged. To reach this
        // overload instead of the plain one, a caller must supply pText or nText, by name or
        // positionally as Ints. No CharSequence form of this variant exists.
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(resId)
        dialog.positive(textRes = pText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        // nText labels the negative button. Its handler still dismisses before calling onNegative.
        dialog.negative(textRes = nText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    fun determine(activity: Activity,
                  message: String
                  , pText: Int? = null, nText: Int? = null
                  , onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        // Same as the resource-id variant, but the message is a ready String.
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(textRes = pText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(textRes = nText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }


    // Fragment

    fun determine(fragment: Fragment?, @StringRes resId: Int
                  , pText: Int? = null, nText: Int? = null
                  , onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog? {
        // Fragment form of the custom-text builder. A null dialog from create skips all setup and
        // is returned as null.
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(resId)
        dialog?.positive(textRes = pText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }

        })
        dialog?.negative(textRes = nText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }

        })
        return dialog
    }

    fun determine(fragment: Fragment?
                  , message: String
                  , pText: Int? = null, nText: Int? = null
                  , onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog? {
        // Fragment and String form. The same null rule applies, and the button texts pass through
        // as resource ids.
        val dialog = MessageDialog.create(fragment)
        dialog?.cancelable(false)
        dialog?.message(message)
        dialog?.positive(textRes = pText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog?.negative(textRes = nText, event = object : MessageDialog.IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    /**
     * Opens the user's mail app with a support request. The subject carries the partner app name.
     * The body starts with blank space for the user, followed by a divider and diagnostic lines.
     * Any exception during assembly or launch is caught, logged and shown as a common error
     * snackbar instead of propagating.
     */
    fun requestSuggestion(activity: Activity) {
        try {
            val emailTitle = "[${activity.partnerAppName()}] 캐시버튼 문의"
            // Uri.encode percent-escapes the text so it survives as a query value. Spaces become
            // %20, and non-ASCII characters become UTF-8 escapes.
            val encodedTitle = Uri.encode(emailTitle)
            // Nine encoded newlines (%0A each) leave empty lines at the top of the body where the
            // user types, above the diagnostic block.
            val encodedLn = Uri.encode("\n\n\n\n\n\n\n\n\n")
            val encodedAv = Uri.encode("\n--------------------")
            val encodedOs = Uri.encode("\nSystem: Android")

            // Whitespace in the model name is replaced and the result is uppercased. For example,
            // "Pixel 7 Pro" becomes "PIXEL-7-PRO". toUpperCase here follows the device's default
            // locale.
            val deviceModel = Build.MODEL.replace("\\s".toRegex(), "-").toUpperCase();
            val encodedDevice = Uri.encode("\nDevice: $deviceModel")

            // SDK_INT is the numeric API level, such as 33, not the release name.
            val installedOsVersion = Build.VERSION.SDK_INT
            val encodedOsVersion = Uri.encode("\nOSVersion: $installedOsVersion")

            val encodedAppid = Uri.encode("\nAppID: ${CashButtonSetting.appID}")
            // The user id is read at call time, so the email reflects the account stored when the
            // method runs.
            val encodedUserId = Uri.encode("\nUserID: ${PrefRepository.Account.userID}")

            // Each body fragment is encoded separately and then concatenated, which gives the same
            // result as encoding the whole body at once. Only the subject and body query fields
            // are set.
            val uriText = "mailto:help@support.example?subject=${encodedTitle}&body=$encodedLn$encodedAv$encodedOs$encodedDevice$encodedOsVersion$encodedAppid$encodedUserId"
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto links.
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse(uriText)
            // If no app can handle the intent, startActivity throws ActivityNotFoundException. It
            // is an Exception, so the catch below handles it.
            activity.startActivity(emailIntent)
        } catch (e: Exception) {
            // The failure is logged with only the exception message. The user then sees the
            // generic error snackbar on the same activity.
            LogTracer.e { "MoreMainFragment -> Suggestion -> e:${e.message}" }
            activity.showSnackBar(R.string.zenrovel_string_message_error_common)
        }
    }


}
