/*
 * A single callback that receives the container's scroll position as a Float.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

/**
 * Told how far a scrolling container has moved (the main menu's cards).
 */
interface ScrollOffsetListener {
    fun onScrollOffset(position: Float)
}
