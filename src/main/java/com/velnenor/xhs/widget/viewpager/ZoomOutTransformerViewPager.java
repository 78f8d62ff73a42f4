/*
 * SafeViewPager that applies ZoomOutPageTransformer to its pages, keeping the normal drawing
 * order.
 */
package com.velnenor.xhs.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;

public class ZoomOutTransformerViewPager extends SafeViewPager {
    public ZoomOutTransformerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new ZoomOutPageTransformer());
    }
}
