/*
 * Base fragment that gives subclasses an application-scoped Glide request manager and an
 * isAvailable() check. The check returns false once onDestroy has run, and otherwise requires an
 * attached activity and isAdded.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

internal abstract class AppBaseFragment : Fragment() {

    /**
     * A one-way flag. It is set in onDestroy and never reset, so isAvailable() stays false from
     * then on.
     */
    private var isDestroyed = false

    protected val glider: RequestManager = Glide.with(CashButtonConfig.appContext)

    fun isAvailable(): Boolean {
        if (this.isDestroyed) return false
        return try {
            // Any exception thrown here is logged and treated as unavailable.
            this.activity != null && this.isAdded
        } catch (e: Exception) {
            LogTracer.e { "${javaClass.simpleName} -> isAvailable -> Exception:{ ${e.message} }" }
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "${javaClass.simpleName} -> LifeCycle -> onCreate(isDestroyed:$isDestroyed)" }
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
        LogTracer.i { "${javaClass.simpleName} -> LifeCycle -> onDestroy(isDestroyed:$isDestroyed)" }
    }
}
