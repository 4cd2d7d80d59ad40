/*
 * Holds a ContextWrapper. Its constructor is package-private, so instances are created within this
 * package.
 */
package com.solnezo.gomaudio.service;

import android.content.ContextWrapper;

public class ServiceToken {
    ContextWrapper mWrappedContext;

    ServiceToken(ContextWrapper context) {
        mWrappedContext = context;
    }
}
