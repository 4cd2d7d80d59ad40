/*
 * Callback pair for entering an ActionMode, which is passed in, and for leaving it.
 */
package com.solnezo.gomaudio.base;

import androidx.appcompat.view.ActionMode;

public interface OnActionModeChangedListener {
    void onActionModeEnter(ActionMode mode);
    void onActionModeLeave();
}
