/*
 * Finds the binding class by reflection on the subclass's declared generic argument. It calls that
 * class's static inflate with a LayoutInflater for the dialog's context and sets the root as
 * content, all inside the constructor.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.reflect.ParameterizedType

/**
 * Base of the SDK's dialogs: inflates the binding named as the generic argument (through its
 * static inflate(LayoutInflater)) and uses its root as the dialog's content, the same way
 * BaseFrameLayout binds its views. leakView stays null when inflation fails.
 */
abstract class BaseCustomDialog<B : ViewBinding>(context: Context, @StyleRes themeResId: Int) :
    Dialog(context, themeResId) {

    protected var leakView: B? = null
        private set

    init {
        // The title feature has to be requested before setContentView, which the try block below
        // calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        try {
            // The subclass must extend BaseCustomDialog directly with a concrete binding type;
            // otherwise this cast throws, the error is logged and no content is set.
            val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
            @Suppress("UNCHECKED_CAST")
            leakView = bindingClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
                .invoke(null, LayoutInflater.from(context)) as B
            leakView?.let { setContentView(it.root) }
        } catch (e: Throwable) {
            LogTracer.e { "BaseCustomDialog -> bindView exception ' $e '" }
        }
    }
}
