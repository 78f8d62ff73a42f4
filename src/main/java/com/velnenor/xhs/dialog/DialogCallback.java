/*
 * Declares no methods; listeners only check whether a dialog holds one.
 */
package com.velnenor.xhs.dialog;

public interface DialogCallback {
}
