/*
 * Overrides onScrollChanged to pass each new offset to the callback set with setScrollCallback,
 * and onDestroy tears the view down.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that reports each scroll to a callback with the scroll offset, the page's drawn
 * height and the view's height (the reading-progress bars of the terms, news and feed pages).
 */
class ScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface IScrollComputeCallback {
        fun onScrollCompute(view: WebView?, scaleY: Int, contentHeight: Int, viewHeight: Int)
    }

    private var callback: IScrollComputeCallback? = null

    fun setScrollCallback(callback: IScrollComputeCallback?) {
        this.callback = callback
    }

    @Suppress("DEPRECATION")
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // contentHeight is in page units, so it is multiplied by the deprecated scale to compare
        // with t and height. For example, contentHeight 1000 at scale 2.5 gives 2500, and with a
        // view height of 800 the bottom is reached at t 1700. The scaleY parameter receives t.
        this.callback?.onScrollCompute(this, t, (this.contentHeight * this.scale).toInt(), this.height)
    }

    /**
     * For the owning screen's onDestroy: drops the scroll callback, stops the page and frees the
     * WebView, which is not used again.
     */
    fun onDestroy() {
        this.callback = null
        stopLoading()
        destroy()
    }
}
