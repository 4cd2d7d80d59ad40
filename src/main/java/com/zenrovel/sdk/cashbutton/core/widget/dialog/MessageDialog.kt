/*
 * A modal message dialog, built by chaining calls, that shows an optional subject, a message and
 * up to two buttons, and is registered with its host when it is created. The companion factories
 * build it and pass it to an AppRootFragment or AppRootActivity through addDialogView, or, for any
 * other activity, add it to AppConstants.DialogSet. Construction widens the window to full width,
 * hides both buttons, routes their clicks to onClick and makes the dialog non-cancelable. Each
 * setter returns the same instance, so calls can be chained before show(). show() checks the host
 * through a weak reference before it displays the dialog.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentMessageDialogBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppRootFragment
import java.lang.ref.WeakReference

/**
 * The constructor is private, so instances come only from the create factories, which also
 * register the dialog with its host.
 */
class MessageDialog private constructor(private val activity: Activity) :
    BaseCustomDialog<AvtcbLyComponentMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog),
    View.OnClickListener {

    /**
     * show() reads this weak reference to find out whether the host activity is still around and
     * not finishing.
     */
    private val weakActivity: WeakReference<Activity>

    companion object {
        // Returns null when the fragment is null or has no activity. If the fragment is not an
        // AppRootFragment, the dialog is still returned but is not registered with any host.
        fun create(fragment: Fragment?): MessageDialog? {
            val activity = fragment?.activity ?: return null
            return MessageDialog(activity).apply {
                val fragmentRoot = (fragment as? AppRootFragment) ?: return@apply
                fragmentRoot.addDialogView(this)
            }
        }

        // Never returns null. An AppRootActivity registers the dialog through addDialogView, and
        // any other activity falls back to AppConstants.DialogSet.
        fun create(activity: Activity): MessageDialog {
            return MessageDialog(activity).apply {
                val activityRoot = (activity as? AppRootActivity) ?: run {
                    AppConstants.DialogSet.add(activity, this)
                    return@apply
                }
                activityRoot.addDialogView(this)
            }
        }
    }

    init {
        weakActivity = WeakReference(activity)
        // If the dialog has no window, the size change is skipped and the dialog keeps its default
        // layout.
        val window = window
        if (window != null) {
            // copyFrom keeps the current window attributes, so only the width and height are
            // replaced.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(window.attributes)
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = layoutParams
        }
        // Both buttons start hidden, and only a positive() or negative() call makes them visible.
        leakView?.avtCpCmdlButtonPositive?.visibility = View.GONE
        leakView?.avtCpCmdlButtonNegative?.visibility = View.GONE
        leakView?.avtCpCmdlButtonPositive?.setOnClickListener(this)
        leakView?.avtCpCmdlButtonNegative?.setOnClickListener(this)
        // By default, back and outside touches do not close the dialog. cancelable(true) turns
        // this off.
        this.setCancelable(false)
    }

    /**
     * Dismisses only while the dialog is showing, and runCatching discards any exception thrown
     * during dismissal, so repeated calls are harmless.
     */
    override fun dismiss() {
        runCatching {
            if (isShowing) {
                super.dismiss()
            }
        }
    }

    // Shows only while the owning activity is still alive and not finishing
    override fun show() {
        // If the activity has already been collected, nothing happens, and any exception from
        // super.show() is discarded.
        runCatching {
            weakActivity.get()?.let {
                if (!it.isFinishing) {
                    super.show()
                }
            }
        }
    }

    fun cancelable(cancelable: Boolean): MessageDialog {
        this.setCancelable(cancelable)
        return this
    }

    /**
     * Setting a subject also makes its view visible, since the subject view is not made visible
     * anywhere else.
     */
    fun subject(subject: CharSequence): MessageDialog {
        leakView?.avtCpCmdlTvSubject?.text = subject
        leakView?.avtCpCmdlTvSubject?.visibility = View.VISIBLE
        return this
    }

    fun subject(@StringRes textRes: Int): MessageDialog {
        leakView?.avtCpCmdlTvSubject?.setText(textRes)
        leakView?.avtCpCmdlTvSubject?.visibility = View.VISIBLE
        return this
    }

    fun message(message: CharSequence): MessageDialog {
        leakView?.avtCpCmdlTvMessage?.text = message
        leakView?.avtCpCmdlTvMessage?.visibility = View.VISIBLE
        return this
    }

    fun message(@StringRes textRes: Int): MessageDialog {
        leakView?.avtCpCmdlTvMessage?.setText(textRes)
        leakView?.avtCpCmdlTvMessage?.visibility = View.VISIBLE
        return this
    }

    /**
     * The Spanned goes to the CharSequence setText, so its styling spans are kept.
     */
    fun message(textRes: Spanned): MessageDialog {
        leakView?.avtCpCmdlTvMessage?.setText(textRes)
        leakView?.avtCpCmdlTvMessage?.visibility = View.VISIBLE
        return this
    }

    /**
     * A null event keeps any event set earlier, and the button is made visible in every case.
     */
    fun positive(event: IDialogEvent? = null): MessageDialog {
        if (event != null) {
            positiveEvent = event
        }
        leakView?.avtCpCmdlButtonPositive?.visibility = View.VISIBLE
        return this
    }

    /**
     * A null text keeps the current label. Passing visibility = false hides the button, but a
     * registered event stays in place.
     */
    fun positive(visibility: Boolean = true, text: CharSequence? = null, event: IDialogEvent? = null): MessageDialog {
        if (text != null) {
            leakView?.avtCpCmdlButtonPositive?.text = text
        }
        if (event != null) {
            positiveEvent = event
        }
        leakView?.avtCpCmdlButtonPositive?.visibility =
            if (visibility) View.VISIBLE else View.GONE
        return this
    }

    fun positive(
        visibility: Boolean = true,
        @StringRes textRes: Int? = null,
        event: IDialogEvent? = null,
    ): MessageDialog {
        if (textRes != null) {
            leakView?.avtCpCmdlButtonPositive?.setText(textRes)
        }
        if (event != null) {
            positiveEvent = event
        }
        leakView?.avtCpCmdlButtonPositive?.visibility =
            if (visibility) View.VISIBLE else View.GONE
        return this
    }

    fun negative(event: IDialogEvent? = null): MessageDialog {
        if (event != null) {
            negativeEvent = event
        }
        leakView?.avtCpCmdlButtonNegative?.visibility = View.VISIBLE
        return this
    }

    fun negative(visibility: Boolean = true, text: CharSequence? = null, event: IDialogEvent? = null): MessageDialog {
        if (text != null) {
            leakView?.avtCpCmdlButtonNegative?.text = text
        }
        if (event != null) {
            negativeEvent = event
        }
        leakView?.avtCpCmdlButtonNegative?.visibility =
            if (visibility) View.VISIBLE else View.GONE
        return this
    }

    fun negative(
        visibility: Boolean = true,
        @StringRes textRes: Int? = null,
        event: IDialogEvent? = null,
    ): MessageDialog {
        if (textRes != null) {
            leakView?.avtCpCmdlButtonNegative?.setText(textRes)
        }
        if (event != null) {
            negativeEvent = event
        }
        leakView?.avtCpCmdlButtonNegative?.visibility =
            if (visibility) View.VISIBLE else View.GONE
        return this
    }

    /**
     * When one of these is null, clicking the matching button only dismisses the dialog.
     */
    private var positiveEvent: IDialogEvent? = null
    private var negativeEvent: IDialogEvent? = null

    // Without a registered event, a button click simply dismisses the dialog
    override fun onClick(view: View?) {
        // A registered event receives the dialog and decides for itself whether to dismiss it. For
        // example, a positive event that never calls dismiss() leaves the dialog open.
        if (view == null) return
        val positiveEventRun = positiveEvent
        if (view.id == R.id.avt_cp_cmdl_button_positive) {
            if (positiveEventRun != null) {
                positiveEventRun.onCallback(this)
            } else {
                dismiss()
            }
        }
        val negativeEventRun = negativeEvent
        // Each button has a single id, so at most one of the two branches runs for a click.
        if (view.id == R.id.avt_cp_cmdl_button_negative) {
            if (negativeEventRun != null) {
                negativeEventRun.onCallback(this)
                return
            }
            dismiss()
        }
    }

    /**
     * Because this is a fun interface, callers can pass a Kotlin lambda such as { it.dismiss() }.
     */
    fun interface IDialogEvent {
        fun onCallback(dialog: DialogInterface)
    }

    // setTitle is blocked; every call throws
    override fun setTitle(titleId: Int) {
        throw Exception("deprecated")
    }

    /**
     * Like the resource overload, this throws on every call, so text for the subject must be set
     * through subject().
     */
    override fun setTitle(title: CharSequence?) {
        throw Exception("deprecated")
    }
}
