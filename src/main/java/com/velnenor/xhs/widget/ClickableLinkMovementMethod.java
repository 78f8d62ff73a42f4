package com.velnenor.xhs.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Hands a tapped link's url to a listener instead of opening it.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {
    private final LinkClickListener listener;

    private ClickableLinkMovementMethod(LinkClickListener listener) {
        this.listener = listener;
    }

    public static MovementMethod getInstance(LinkClickListener listener) {
        return new ClickableLinkMovementMethod(listener);
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        Layout layout = widget.getLayout();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) && layout != null) {
            // View coordinates to layout coordinates: padding off, scroll on.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            URLSpan[] links = buffer.getSpans(offset, offset, URLSpan.class);
            if (links.length != 0) {
                // The press is consumed so that the lift comes here; only the lift is reported.
                if (action == MotionEvent.ACTION_UP && listener != null) {
                    listener.linkClicked(links[0].getURL());
                }
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
