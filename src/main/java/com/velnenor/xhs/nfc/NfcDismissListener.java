package com.velnenor.xhs.nfc;

/**
 * Told when the NFC dialog closes.
 */
public interface NfcDismissListener {
    void onDismissed();
}
