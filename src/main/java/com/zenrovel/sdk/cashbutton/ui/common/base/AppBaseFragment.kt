/*
 * Base fragment that inflates a view binding by reflection from its own type argument, and tracks
 * whether the fragment can still touch its views. onCreate stores a weak activity reference and,
 * if the activity is alive, builds the Glide request manager and the preference repository from
 * the app context. onCreateView inflates the binding and calls onCompleteViewBinding.
 * onDestroyView drops the binding, and onDestroy marks the fragment dead, which makes available
 * false from then on.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.CashButtonSetting
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.support.logger.LogTracer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

abstract class AppBaseFragment<B : ViewBinding> : AppRootFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView; it also stays null when reflective
     * inflation fails.
     */
    var binding: B? = null
    protected var glider: RequestManager? = null
    var weakActivity: WeakReference<Activity>? = null
        protected set

    private var isDestroyed: Boolean = false
    /**
     * True only when the fragment is not destroyed, the activity is still referenced and not
     * finishing, and binding is non-null; a finishing activity with a bound view gives false.
     */
    val available: Boolean
        get() {
            if (isDestroyed) return false
            return try {
                weakActivity?.get()?.let { activity ->
                    !activity.isFinishing && binding != null
                } ?: false
            } catch (e: Throwable) {
                LogTracer.e { "$viewName -> getAvailable::exception: $e" }
                false
            }
        }

    private val viewName by lazy { this.javaClass.simpleName }

    // Inflates the binding class given as type argument through its static inflate method
    @Suppress("UNCHECKED_CAST")
    private fun bindViewFragment(inflater: LayoutInflater, container: ViewGroup?) {
        // These casts sit outside the try block and read the runtime class's direct superclass, so
        // the concrete fragment must itself extend AppBaseFragment with the binding type.
        val type = this.javaClass.genericSuperclass as ParameterizedType
        val types = type.actualTypeArguments[0] as Class<*>
        try {
            // Matches the generated static inflate(LayoutInflater, ViewGroup?, Boolean); passing
            // false leaves attaching the returned root to the fragment framework.
            val method = types.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            this.binding = method.invoke(null, inflater, container, false) as B
            LogTracer.i { "$viewName@bindViewFragment { type: $type, bindMethod: '$method' }" }
            // Runs only after binding is assigned, so subclasses can rely on a non-null binding
            // here.
            onCompleteViewBinding()
        } catch (e: Exception) {
            // On failure binding stays null, so onCreateView returns a null view.
            LogTracer.e { "$viewName@bindViewFragment::exception # ${e.cause}, # ${e.message}" }
        }
    }

    abstract fun onCompleteViewBinding()

    override fun onCreate(savedInstanceState: Bundle?) {
        LogTracer.i { "$viewName@onCreate" }
        super.onCreate(savedInstanceState)
        weakActivity = WeakReference(activity)
        weakActivity?.get()?.let { activity ->
            if (activity.isAlive() == false) return
            CashButtonSetting.appContext?.let {
                glider = Glide.with(it)
                PrefRepository.makeInstance(it)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        LogTracer.i { "$viewName@onCreateView" }
        // Restores the reference cleared by onDestroyView when the view is rebuilt for the same
        // fragment instance.
        if (weakActivity?.get() == null) weakActivity = WeakReference(activity)
        bindViewFragment(inflater, container)
        return binding?.root
    }

    override fun onDestroy() {
        LogTracer.i { "$viewName@onDestroy" }
        super.onDestroy()
        // Never reset, so available stays false for the rest of this instance's life.
        runCatching { isDestroyed = true }
    }

    override fun onDestroyView() {
        LogTracer.i { "$viewName@onDestroyView" }
        super.onDestroyView()
        runCatching {
            binding = null
            weakActivity?.clear()
        }
    }
}
