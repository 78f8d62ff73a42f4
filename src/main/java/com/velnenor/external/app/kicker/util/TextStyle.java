package com.velnenor.external.app.kicker.util;

/**
 * Text styles of the kicker screens: NORMAL is Roboto Regular, CONDENSED the condensed sans serif.
 */
public enum TextStyle {
    NORMAL,
    CONDENSED
}
