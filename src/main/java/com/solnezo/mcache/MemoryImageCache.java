/*
 * Keeps decoded bitmaps in memory under string keys, in an LruCache that drops the least recently
 * used entry when full. Both add methods skip null bitmaps, and the file variant also skips
 * missing or undecodable files, so getBitmap returns null for those keys.
 */
package com.solnezo.mcache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.collection.LruCache;

import java.io.File;

public class MemoryImageCache implements ImageCache{
    private static final String TAG = "MemoryImageCache";
    private LruCache<String, Bitmap> lruCache;

    public MemoryImageCache(int maxMemSize) {
        // sizeOf is not overridden, so each bitmap counts as 1 and maxMemSize limits the number of
        // entries, not bytes.
        lruCache = new LruCache<String, Bitmap>(maxMemSize);
    }

    @Override
    public void addBitmap(String url, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // A null url makes LruCache.put throw, and an existing entry for the same url is replaced.
        lruCache.put(url, bitmap);
    }

    @Override
    public void addBitmap(String url, File bitmapFile) {
        if (bitmapFile == null || bitmapFile.exists() == false) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath());
        if (bitmap == null) {
            return;
        }

        lruCache.put(url, bitmap);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return lruCache.get(url);
    }

    @Override
    public void clear() {
        lruCache.evictAll();
    }
}
