/*
 * Wraps a response whose data is a list of themes; is_redis and is_save are parsed but not
 * exposed.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * 테마  결과.
 */
public class OnThemeRetrofitResultArray {
    @Expose
    private String is_redis;
    @Expose
    private String is_save;
    @Expose
    private ArrayList<OnThemeRetrofitData> data;

    public ArrayList<OnThemeRetrofitData> getData() {
        return data;
    }

    /**
     * True only when the list is present and non-empty.
     */
    public boolean isData() {
        return (data != null && !data.isEmpty() ? true : false);
    }
}
