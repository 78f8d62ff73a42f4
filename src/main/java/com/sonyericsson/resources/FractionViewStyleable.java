package com.sonyericsson.resources;

import com.sonyericsson.xhs.R;

/**
 * Styleable attribute sets of the app's custom views and layout-inflated fragments. Each array is
 * the app's own R.styleable entry; the indices are those declared in res/values/attrs.xml.
 */
public final class FractionViewStyleable {

    /** Attributes of {@link com.velnenor.xhs.ui.widget.FractionView}: fraction. */
    public static final int[] FractionView = R.styleable.FractionView;

    /** Attributes of the parallax list and scroll views. */
    public static final int[] ParallaxView = R.styleable.ParallaxView;

    /** Attributes of the kicker text view: customFont. */
    public static final int[] KickerTextView = R.styleable.KickerTextView;

    /** Arguments of feed fragments inflated from layouts: ids, title, mode/count. */
    public static final int[] FragmentArguments = R.styleable.FragmentArguments;

    private FractionViewStyleable() {
    }
}
