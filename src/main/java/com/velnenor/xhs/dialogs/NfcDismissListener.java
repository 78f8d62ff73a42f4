package com.velnenor.xhs.dialogs;

/**
 * Told when an {@link NFCDialog} is closed.
 */
public interface NfcDismissListener {
    void onClosed();
}
