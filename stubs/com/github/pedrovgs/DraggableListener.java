package com.github.pedrovgs;

/**
 * Stand-in for com.github.pedrovgs:draggablepanel's listener, in the form the app implements it
 * (the served 1.9 artifact is built on the old support library and lacks the members the app
 * calls; see DraggablePanel).
 */
public interface DraggableListener {
    void onMaximized();

    void onMinimized();

    /**
     * 0 when the panel is fully open, 1 when it is fully closed.
     */
    void onVerticalDragOffset(float offset);
}
