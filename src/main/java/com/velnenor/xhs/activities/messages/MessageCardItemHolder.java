/*
 * Card holder that the message adapter creates; it only keeps a second reference to that adapter.
 */
package com.velnenor.xhs.activities.messages;

import android.view.View;

public final class MessageCardItemHolder extends MessageCardViewHolder {
    final MessageCardAdapter adapter2;

    public MessageCardItemHolder(MessageCardAdapter adapter, View itemView) {
        super(adapter, itemView);
        adapter2 = adapter;
    }
}
