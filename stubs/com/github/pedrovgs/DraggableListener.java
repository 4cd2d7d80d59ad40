/*
 * Stand-in for the listener of the draggable player panel (a modified fork of the public
 * com.github.pedrovgs DraggablePanel library, not served; the served 1.9 release lacks the
 * fork's members and is built on the support library). Members as the app calls them.
 */
package com.github.pedrovgs;

public interface DraggableListener {

    /** The panel covers the screen. */
    void onMaximized();

    /** The panel went down out of sight. */
    void onMinimized();

    /**
     * @param offset 0 when maximized, 1 when minimized
     */
    void onVerticalDragOffset(float offset);
}
