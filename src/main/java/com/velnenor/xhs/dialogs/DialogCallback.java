package com.velnenor.xhs.dialogs;

import com.velnenor.xhs.experiencenewmodel.Experience;

/**
 * Host of an {@link EnterCodeDialog}.
 */
public interface DialogCallback {
    /**
     * The entry was cancelled; the host closes the dialog.
     */
    void dismissEnterCodeDialog();

    /**
     * An accepted code: the host opens the experience with the code as its token.
     */
    void openDetail(Experience experience, String token);
}
