/*
 * Callback that receives the index of the chosen popup menu item.
 */
package com.solnezo.gomaudio.popup;

public interface PopupWindowMenuListener {
    void onMenuIndex(int index);
}
