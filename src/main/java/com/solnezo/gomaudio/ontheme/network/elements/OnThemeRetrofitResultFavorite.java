/*
 * Carries the message and state strings of a favorite response, both filled by Gson and returned
 * as they are.
 */
package com.solnezo.gomaudio.ontheme.network.elements;

import com.google.gson.annotations.Expose;

public class OnThemeRetrofitResultFavorite {
    @Expose
    private String message;
    @Expose
    private String state;

    public String getMessage() {
        return message;
    }

    public String getState() {
        return state;
    }
}
