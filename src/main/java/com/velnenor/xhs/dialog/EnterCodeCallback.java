/*
 * Receives the code dialog's result: an accepted experience with the typed code, or a cancel.
 */
package com.velnenor.xhs.dialog;

import com.velnenor.xhs.experiencemodel.Experience;

public interface EnterCodeCallback
{
    public void onCodeAccepted(Experience accepted, String code);

    public void onCancelled();
}
