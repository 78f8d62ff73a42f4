package com.velnenor.xhs.util.errors;

import com.sonyericsson.xhs.R;

/**
 * Possible error dialog types
 */
public enum ErrorDialogType {
    NO_NETWORK(R.string.no_network_error, R.string.no_network_dialog_message),
    /**
     * NO_PEER_CERT reuses the no-network header and message, so the user sees the same dialog for
     * both cases. Only the enum value tells them apart.
     */
    NO_PEER_CERT(R.string.no_network_error, R.string.no_network_dialog_message),
    NO_SERVICE(R.string.service_error, R.string.unable_to_contact_service),
    NO_CONTENT(R.string.content_unavailable_header_text, R.string.content_unavailable_message_text);

    /**
     * Both are string resource ids, fixed per constant when the enum is created.
     */
    private final int mHeaderResId;
    private final int mMessageResId;

    /**
     * Create an instance of an error dialog type
     * @param headerResourceId Error dialog header text, string resource id
     * @param messageResourceId Error dialog message text, string resource id
     */
    ErrorDialogType(final int headerResourceId, final int messageResourceId) {
        mHeaderResId = headerResourceId;
        mMessageResId = messageResourceId;
    }

    /**
     * @return Error dialog header text resource id
     */
    public final int getHeaderResourceId() {
        return mHeaderResId;
    }

    /**
     * @return Error dialog message text resource id
     */
    public final int getMessageResourceId() {
        return mMessageResId;
    }
}
