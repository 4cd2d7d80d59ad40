/*
 * Wraps a single-theme response: the theme under data, plus is_redis and is_save strings that have
 * no getters.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import com.google.gson.annotations.Expose;

/**
 * 테마 결과.
 */
public class OnThemeRetrofitResult {
    @Expose
    private String is_redis;
    @Expose
    private String is_save;
    @Expose
    private OnThemeRetrofitData data;

    public OnThemeRetrofitData getData() {
        return data;
    }
}
