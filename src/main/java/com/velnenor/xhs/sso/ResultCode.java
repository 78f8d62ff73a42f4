package com.velnenor.xhs.sso;

/**
 * Result codes carried in {@link SignInState#state}. The sign-in flow reports them under their
 * general names; the sign-in screen reads some of them under the name of the case it handles.
 */
public final class ResultCode {

    /** Signed in. */
    public static final int SUCCESS = 0;

    /** Signed in, but a later step did not complete. Counts as valid, like SUCCESS. */
    public static final int PARTIAL_SUCCESS = 1;

    /** Failed with a message for the user, which SignInState.displayName carries. */
    public static final int ERROR = 2;

    /** The sign-in screen's name for ERROR: the message is shown in the failure dialog. */
    public static final int ERROR_FETCHING_USER = ERROR;

    /** Failed without a message for the user, for example an error answer from the back end. */
    public static final int FAILURE = 3;

    /** The sign-in screen's name for FAILURE: the failure dialog shows only its title. */
    public static final int ERROR_BACKEND = FAILURE;

    /** Sign-in could not run because the network is unavailable. */
    public static final int UNAVAILABLE = 4;

    /** The sign-in screen's name for UNAVAILABLE: the no-network dialog is shown. */
    public static final int ERROR_NO_INTERNET = UNAVAILABLE;

    /** The user cancelled sign-in. */
    public static final int CANCELLED = 5;

    /** Same as CANCELLED, in the spelling the providers use. */
    public static final int CANCELED = CANCELLED;

    /** The user cancelled the setup guide sign-in. */
    public static final int ERROR_CANCELLED = 6;

    private ResultCode() {
    }
}
