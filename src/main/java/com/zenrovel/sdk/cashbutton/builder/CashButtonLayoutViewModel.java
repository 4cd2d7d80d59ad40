/*
 * Keeps the current CashButtonLayout in a ViewModel, which survives configuration changes, but
 * only through a WeakReference so the layout can still be garbage-collected.
 */
package com.zenrovel.sdk.cashbutton.builder;

import androidx.lifecycle.ViewModel;

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout;

import java.lang.ref.WeakReference;

public final class CashButtonLayoutViewModel extends ViewModel {

    private WeakReference<CashButtonLayout> _cashButtonLayout;

    public final CashButtonLayout getCashButtonLayout() {
        // Returns null both when nothing was set and when the referent has been collected.
        return _cashButtonLayout != null ? _cashButtonLayout.get() : null;
    }

    public final void setCashButtonLayout(CashButtonLayout cashButtonLayout) {
        // Passing null clears the reference rather than wrapping null.
        _cashButtonLayout = cashButtonLayout != null ? new WeakReference<>(cashButtonLayout) : null;
    }

}
