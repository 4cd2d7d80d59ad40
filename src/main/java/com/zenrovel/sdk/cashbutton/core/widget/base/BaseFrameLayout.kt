/*
 * Base for custom layouts that inflate their view binding into themselves during construction. The
 * binding type is read from the subclass's generic argument. The layout keeps a weak reference to
 * the constructing context, which onClearView releases.
 */
package com.zenrovel.sdk.cashbutton.core.widget.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

abstract class BaseFrameLayout<B : ViewBinding> : FrameLayout {
    var binding: B? = null
    protected var weakContext: WeakReference<Context>

    /**
     * Inflation runs inside the constructor, so binding is already set, or null on failure, before
     * subclass init blocks run.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = -1) : super(
        context, attrs, defStyle
    ) {
        weakContext = WeakReference(context)
        bindCustomView()
    }

    // inflates the binding type given as the generic argument through its static inflate method
    private fun bindCustomView() {
        // The runtime class's direct superclass must carry a concrete binding class, e.g. class X
        // : BaseButtonView<FooBinding>. Otherwise a cast fails here, outside the try.
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        try {
            // attachToParent is true, so the inflated root is added as a child of this layout. Any
            // reflection failure leaves binding null.
            binding = bindingClass.getDeclaredMethod(
                "inflate",
                LayoutInflater::class.java,
                ViewGroup::class.java,
                java.lang.Boolean.TYPE
            ).invoke(null, LayoutInflater.from(context), this, true) as B
        } catch (e: Throwable) {
            LogTracer.e { "BaseFrameLayout -> bindCustomView exception ' $e '" }
        }
    }

    /**
     * Only the weak context reference is cleared. The binding and its views stay referenced.
     */
    protected fun onClearView() {
        try {
            weakContext.clear()
        } catch (e: Throwable) {
            LogTracer.e { "BaseFrameLayout -> onDestroy exception ' $e '" }
        }
    }
}
