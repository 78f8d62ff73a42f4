package com.velnenor.xhs.util.image;

/**
 * How a loaded image is put into its view.
 */
public enum ImageDisplayMode {
    /**
     * The image is set as it is, scaled by the view's own scale type.
     */
    DEFAULT
}
