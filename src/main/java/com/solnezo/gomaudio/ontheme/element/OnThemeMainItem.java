/*
 * Holds one row of a themed main list: a category plus either a list of content entries or a list
 * of tags flagged popular or not. Each constructor fills only one of the two lists, so the other
 * stays empty; positional getters index into them, and size getters return 0 if a list field has
 * been set to null.
 */
package com.solnezo.gomaudio.ontheme.element;

import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;

import java.util.ArrayList;

public class OnThemeMainItem {
    public String mCategory;
    public ArrayList<OnThemeRetrofitData> mContents = new ArrayList<>();
    public ArrayList<OnThemeRetrofitTag> mTags = new ArrayList<>();
    private boolean isPopularTag;

    /**
     * Copies the given entries into this item's own list; mTags stays empty and isPopularTag stays
     * false, and a null list makes addAll throw.
     */
    public OnThemeMainItem(String category, ArrayList<OnThemeRetrofitData> contents) {
        mCategory = category;
        mContents.addAll(contents);
    }

    /**
     * Copies the given tags into this item's own list and leaves mContents empty.
     */
    public OnThemeMainItem(String category, boolean isPopular, ArrayList<OnThemeRetrofitTag> tags) {
        mCategory = category;
        isPopularTag = isPopular;
        mTags.addAll(tags);
    }

    /**
     * position must lie in 0 to size minus 1, or get throws IndexOutOfBoundsException.
     */
    public OnThemeRetrofitData getOnThemeContent(int position) {
        return mContents.get(position);
    }

    public OnThemeRetrofitTag getOnThemeTag(int position) {
        return mTags.get(position);
    }

    public int getOnThemeContentSize() {
        if(mContents != null) {
            return mContents.size();
        } else {
            return 0;
        }
    }

    public int getOnThemeTagSize() {
        if(mTags != null) {
            return mTags.size();
        } else {
            return 0;
        }
    }

    public boolean isPopularTag() {
        return isPopularTag;
    }
}
