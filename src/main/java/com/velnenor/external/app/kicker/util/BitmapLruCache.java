package com.velnenor.external.app.kicker.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{
    /**
     * Returns the size of the stored bitmap in memory in KBytes.
     */
    @Override
    protected int sizeOf(String key, Bitmap value)
    {
        // Must use the same unit as the limit given to super, kilobytes. A bitmap under 1024 bytes
        // counts as zero.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    /**
     * Creates a cache with 1/8th of available memory.
     */
    public BitmapLruCache() {
        // A 64 MB heap gives 65536 KB / 8 = 8192 KB for bitmaps.
        this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    private BitmapLruCache(int maxSize) {
        super(maxSize);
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
