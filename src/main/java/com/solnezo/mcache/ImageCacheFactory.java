/*
 * A process-wide singleton maps names to ImageCache instances; createMemoryCache creates a cache
 * only when the name is missing, and both methods lock the instance, so two threads creating the
 * same name get one cache.
 */
package com.solnezo.mcache;

import java.util.HashMap;

/**
 * Named image caches shared in the process. createMemoryCache makes a cache once; get returns it
 * (null for an unknown name).
 */
public class ImageCacheFactory {

    private static final ImageCacheFactory sInstance = new ImageCacheFactory();

    private final HashMap<String, ImageCache> mCacheMap = new HashMap<String, ImageCache>();

    private ImageCacheFactory() {
    }

    public static ImageCacheFactory getInstance() {
        return sInstance;
    }

    /**
     * @param maxCount number of bitmaps the cache keeps
     */
    public synchronized ImageCache createMemoryCache(String cacheName, int maxCount) {
        // A repeated name ignores maxCount: creating "thumbs" with 10 and then with 50 returns the
        // 10-bitmap cache.
        ImageCache cache = mCacheMap.get(cacheName);
        if (cache == null) {
            cache = new MemoryImageCache(maxCount);
            mCacheMap.put(cacheName, cache);
        }
        return cache;
    }

    public synchronized ImageCache get(String cacheName) {
        return mCacheMap.get(cacheName);
    }
}
