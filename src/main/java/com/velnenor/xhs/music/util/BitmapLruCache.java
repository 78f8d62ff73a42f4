/*
 * Memory cache of bitmaps keyed by string that serves as Volley's image cache; capacity and entry
 * sizes are both counted in kilobytes.
 */
package com.velnenor.xhs.music.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    private BitmapLruCache(int i) {
        super(i);
    }

    // Uses an eighth of the available heap, measured in kilobytes.
    public BitmapLruCache() {
        // With a 64 MB maximum heap this is 65536 / 8 = 8192 KB.
        this((int) (Runtime.getRuntime().maxMemory() / 1024L) / 8);
    }

    protected int sizeOf(String key, Bitmap value) {
        // A bitmap 200 rows high with 800 bytes per row counts as 160000 / 1024 = 156 KB; integer
        // division rounds down, so a bitmap under 1 KB counts as zero.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public final Bitmap getBitmap(String str) {
        return get(str);
    }

    @Override
    public final void putBitmap(String str, Bitmap bitmap) {
        put(str, bitmap);
    }
}
