/*
 * Carries a log response: a boolean result flag and the data object whose $oid holds the returned
 * id; data stays null when the JSON has no such key.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import com.google.gson.annotations.Expose;

/**
 * 로그에 대한 결과.
 */
public class OnThemeRetrofitResultLog {
    @Expose
    private boolean result; // Result code
    @Expose
    private OnThemeRetrofitLog data;

    public boolean isResult() {
        return result;
    }

    public OnThemeRetrofitLog getData() {
        return data;
    }
}
