/*
 * Mutable data for one category cell: its code, title, icon resource and selection, with checked
 * flipped in place by the interest screen.
 */
package com.solnezo.gomaudio.podcast.main.interest;

public class InterestCategoryItem {
    public int category;
    public String title;
    public boolean checked;
    public int imgResource;

    public InterestCategoryItem(int category, String title, int resId, boolean checked) {
        this.category = category;
        this.title = title;
        this.imgResource = resId;
        this.checked = checked;
    }
}
