/*
 * An in-memory image cache for Volley. It keeps bitmaps keyed by URL, evicts the least recently
 * used ones, and counts its size in kilobytes.
 */
package com.velnenor.xhs.cache.musiclegacy;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

@SuppressWarnings("deprecation")
public class BitmapLruCache extends LruCache<String, Bitmap> implements
        ImageLoader.ImageCache {

    public BitmapLruCache() {
        // The capacity is one eighth of the maximum heap, in KB. For example, a 256 MB heap gives
        // 262144 KB / 8 = 32768 KB.
        this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    private BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // The pixel bytes are converted to KB with integer division, so a bitmap smaller than 1024
        // bytes counts as 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public final Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public final void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

}
