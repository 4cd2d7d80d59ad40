/*
 * Wraps the main response, whose data holds the grouped theme lists; is_redis and is_save have no
 * getters.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import com.google.gson.annotations.Expose;

/**
 * Main 으로부터의 Data 수신.
 */
public class OnThemeRetrofitResultMain {
    @Expose
    private String is_redis;
    @Expose
    private String is_save;
    @Expose
    private OnThemeRetrofitMainData data;

    public OnThemeRetrofitMainData getData() {
        return data;
    }
}
