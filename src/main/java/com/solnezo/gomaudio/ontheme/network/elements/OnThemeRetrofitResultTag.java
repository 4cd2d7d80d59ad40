/*
 * Wraps the tag response, whose data holds the hot tags and the genre tag groups; is_redis and
 * is_save have no getters.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import com.google.gson.annotations.Expose;

/**
 * OnTheme 태그 데이터.
 */
public class OnThemeRetrofitResultTag {
    @Expose
    private String is_redis;
    @Expose
    private String is_save;
    @Expose
    private OnThemeRetrofitTagData data;

    public OnThemeRetrofitTagData getData() {
        return data;
    }

}
