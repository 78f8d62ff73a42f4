package com.velnenor.xhs.api;

import com.velnenor.xhs.util.errors.ErrorDialogType;

/**
 * Errors that occur downstream can be handled in a unified way, acting on a
 * constrained set of Android resources and dialog types.
 * 
 */
public interface ErrorListener {

    /**
     * Called when the request failed with an error code.
     * 
     * @param errorCode Error code of the request.
     * @param message additional error information
     */
    void onFailure(int errorCode, String message);

    /**
     * Called when the request failed with a preset error type.
     * 
     * @param errorType Preset error type triggering one of a set of
     *            problem/solution-dialogs.
     */
    void onError(ErrorDialogType errorType);
}
