/*
 * Write-only holder of a theme id, kept as a string, and its sort position; no getters exist.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

/**
 * 테마 구성용 ID.
 */
public class OnThemeRetrofitGroupCodes {
    private String group_code;
    private int sorder;       // 순서

    public void setSOrder(int sorder) {
        this.sorder = sorder;
    }

    public void setGroup_code(String group_code) {
        this.group_code = group_code;
    }
}
