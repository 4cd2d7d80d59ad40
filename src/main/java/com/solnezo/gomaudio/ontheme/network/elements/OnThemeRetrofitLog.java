/*
 * Holds the id string read from the JSON key $oid, returned by getOId.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import com.google.gson.annotations.Expose;

/**
 * 로그 데이터.
 */
public class OnThemeRetrofitLog {
    @Expose
    private String $oid;

    public String getOId() {
        return $oid;
    }
}
