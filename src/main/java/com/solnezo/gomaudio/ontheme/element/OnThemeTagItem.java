/*
 * Groups tags under a category and sub-category, copying the given list into a new ArrayList so
 * that later adds or removes on the caller's list do not change this item.
 */
package com.solnezo.gomaudio.ontheme.element;

import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;

import java.util.ArrayList;
import java.util.List;

public class OnThemeTagItem {
    public String category;
    public String subCategory;
    public ArrayList<OnThemeRetrofitTag> tags;

    public OnThemeTagItem(String category, String subCategory, List<OnThemeRetrofitTag> tags) {
        this.category = category;
        this.subCategory = subCategory;

        this.tags = new ArrayList<>();
        this.tags.addAll(tags);
    }
}
