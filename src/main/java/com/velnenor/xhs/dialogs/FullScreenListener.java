package com.velnenor.xhs.dialogs;

/**
 * For one showing of a {@link FullScreenDialog}, either onContinue or onDismissed is called, never
 * both.
 */
public interface FullScreenListener {
    void onContinue();

    void onDismissed();
}
