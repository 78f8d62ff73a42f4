/*
 * Callbacks from HiResAudioWarningDialog: continue was pressed, or the dialog closed without
 * continuing.
 */
package com.velnenor.xhs.dialog;

public interface WarningDialogListener
{
    public void onContinue();

    public void onDismissed();
}
