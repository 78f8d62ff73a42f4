/* Stand-in for com.sonyericsson.extras.liveware.extension.util.registration.WidgetClassList (Sony
   SmartExtension Utils, not served). */
package com.sonyericsson.extras.liveware.extension.util.registration;

import com.sonyericsson.extras.liveware.extension.util.widget.BaseWidget;

import java.util.ArrayList;

/**
 * The widget classes an extension registers.
 */
public class WidgetClassList extends ArrayList<Class<? extends BaseWidget>> {

    private static final long serialVersionUID = 1L;
}
