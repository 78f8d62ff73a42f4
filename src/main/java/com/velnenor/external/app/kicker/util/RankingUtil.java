/*
 * Maps a group number from 1 to 8 onto the letters A to H and puts that letter into the caller's
 * format string through String.format.
 */
package com.velnenor.external.app.kicker.util;

import com.velnenor.external.app.kicker.view.KickerBaseActivity;

public class RankingUtil extends KickerBaseActivity
{
    public static String formatGroupLabel(int groupNumber, String groupLabelText) {
        // Numbers outside 1 to 8, including 0 and negatives, fall through the switch and return
        // this empty string rather than failing; for example 3 with "Group %s" gives "Group C",
        // while 9 gives "".
        String groupLabel = "";
        switch (groupNumber) {
            case 1: {
                groupLabel = String.format(groupLabelText, "A");
                break;
            }
            case 2: {
                groupLabel = String.format(groupLabelText, "B");
                break;
            }
            case 3: {
                groupLabel = String.format(groupLabelText, "C");
                break;
            }
            case 4: {
                groupLabel = String.format(groupLabelText, "D");
                break;
            }
            case 5: {
                groupLabel = String.format(groupLabelText, "E");
                break;
            }
            case 6: {
                groupLabel = String.format(groupLabelText, "F");
                break;
            }
            case 7: {
                groupLabel = String.format(groupLabelText, "G");
                break;
            }
            case 8: {
                groupLabel = String.format(groupLabelText, "H");
                break;
            }
        }
        return groupLabel;
    }
}
