/*
 * Groups a start time with the SyncText entries for that time, replacing a null list with an empty
 * one so the list is non-null after construction.
 */
package com.solnezo.gomaudio.synclyrics.element;

import java.util.ArrayList;

public class SyncTemp {

    public long mStartTime;
    public ArrayList<SyncText> mSyncTexts;


    public SyncTemp(long startTime, ArrayList<SyncText> syncTexts) {
        mStartTime = startTime;
        mSyncTexts = syncTexts;

        if (mSyncTexts == null) {
            mSyncTexts = new ArrayList<>();
        }
    }
}
