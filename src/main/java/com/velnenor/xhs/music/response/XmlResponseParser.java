/*
 * Static helpers for pull-parsing XML responses. parseError and parseErrorCode each expect the
 * parser on an Error or ErrorCode start tag, read its text with readText, and then check that the
 * parser sits on the matching end tag.
 */
package com.velnenor.xhs.music.response;

import android.text.Html;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlResponseParser {

    public static String parseError(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        // Event types 2 and 3 are XmlPullParser START_TAG and END_TAG; require throws if the
        // current event or tag name differs.
        xmlPullParser.require(2, null, "Error");
        String readText = readText(xmlPullParser, false);
        xmlPullParser.require(3, null, "Error");
        return readText;
    }

    public static String parseErrorCode(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
        xmlPullParser.require(2, null, "ErrorCode");
        String readText = readText(xmlPullParser, false);
        xmlPullParser.require(3, null, "ErrorCode");
        return readText;
    }

    public static String readText(XmlPullParser xmlPullParser, boolean fromHtml) throws IOException, XmlPullParserException {
        String text = "";
        // 4 is TEXT. For an empty element the next event is already the end tag, so the empty
        // default is returned with the parser on that tag. Otherwise nextTag moves past the text
        // to the end tag.
        if (xmlPullParser.next() == 4) {
            text = xmlPullParser.getText();
            if (text != null && fromHtml) {
                text = Html.fromHtml(text).toString();
            }
            xmlPullParser.nextTag();
        }
        return text;
    }
}
