package com.solnezo.mcache;

import android.graphics.Bitmap;

import java.io.File;

public interface ImageCache {
    /**
     * usually identifies by url
     * @param key
     * @param bitmap
     */
    public void addBitmap(String key, Bitmap bitmap);
    /**
     * Adds the bitmap decoded from a file under the given key.
     */
    public void addBitmap(String key, File bitmapFile);
    public Bitmap getBitmap(String key);
    public void clear();
}
