/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnenor.external.app.kicker.model;

public class BundleUtil {
}
