/*
 * Movement method that opens URLSpan links on tap and reports each tapped URL to one listener. A
 * single shared instance is returned and the listener is static, so each getInstance call replaces
 * the listener for every TextView using this method. Touches are mapped from view to text
 * coordinates, then to a character offset whose URLSpans decide whether the event is consumed.
 */
package com.velnenor.xhs.widget;

import android.content.ActivityNotFoundException;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkClickMovementMethod extends LinkMovementMethod {

    private static LinkClickMovementMethod instance = null;
    private static LinkClickListener linkListener = null;
    private static String TAG = "com.velnenor.xhs.widget.g";

    public static MovementMethod getInstance(LinkClickListener listener) {
        if (instance == null) {
            instance = new LinkClickMovementMethod();
        }
        // Set on every call, even when the instance already existed; passing null turns off
        // reporting.
        LinkClickMovementMethod.linkListener = listener;

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        if (event == null || widget == null) {
            return false;
        }

        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is removed and scroll added to turn view coordinates into layout
            // coordinates.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();

            if (layout == null) {
                return false;
            }

            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            // A down on a link is consumed without action; only the up opens the link.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    try {
                        link[0].onClick(widget);
                    } catch (ActivityNotFoundException e) {
                        new StringBuilder("Failed to start activity with url: ").append(link[0].getURL());
                    }
                    // Reached even when no activity could handle the URL, since that exception is
                    // caught above.
                    if (linkListener != null) {
                        linkListener.linkClicked(link[0].getURL());
                    }
                }
                return true;
            }
        }

        return false;
    }
}
