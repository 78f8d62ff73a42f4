/* Stand-in for com.sonyericsson.extras.liveware.extension.util.control.ControlListItem (Sony
   SmartExtension Utils, not served). */
package com.sonyericsson.extras.liveware.extension.util.control;

import android.os.Bundle;

/**
 * One item of a list on the accessory.
 */
public class ControlListItem {
    /** Id of the list view in the shown layout. */
    public int layoutReference;
    /** Layout of the item. */
    public int dataXmlLayout;
    /** Id of the item. */
    public int listItemId;
    /** Position of the item in the list. */
    public int listItemPosition;
    /** Texts and images of the item views. */
    public Bundle[] layoutData;
}
