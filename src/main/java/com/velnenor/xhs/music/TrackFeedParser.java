/*
 * Turns a track feed XML stream into a TrackFeedResult using a pull parser. parse walks every
 * event in the document and builds a TrackEntry from each Track element via parseTrack. An Error
 * element marks the result failed and stores its text as details.title, and an ErrorCode element's
 * text goes into details.url. Tracks and error details can therefore both be present, and the
 * stream is closed whatever the outcome.
 */
package com.velnenor.xhs.music;

import android.util.Xml;

import com.velnenor.xhs.music.response.ResponseInfo;
import com.velnenor.xhs.music.response.XmlResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TrackFeedParser extends XmlResponseParser {

    private static final String TAG = "b";

    public static TrackFeedResult parse(InputStream xmlStream)
            throws XmlPullParserException, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, getName returns the raw tag text, so matching against plain
            // names works.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(xmlStream, null);
            // Moves to the root start tag; the loop below then examines everything after it, at
            // any depth.
            parser.nextTag();

            TrackFeedResult result = new TrackFeedResult();

            List<TrackEntry> trackEntries = new ArrayList<>();

            ResponseInfo details = new ResponseInfo();

            // Track elements are found at any nesting level. A later Error or ErrorCode overwrites
            // an earlier one.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName()
                        .equals("Track")) {
                    trackEntries.add(parseTrack(parser));
                } else if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName()
                        .equals("Error")) {

                    details.title = parseError(parser);
                    result.failed = true;

                } else if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName()
                        .equals("ErrorCode")) {
                    details.url = parseErrorCode(parser);
                }
            }

            result.tracks = trackEntries;
            result.details = details;
            return result;
        } finally {
            // Closes the stream on success and on every exception.
            xmlStream.close();
        }
    }

    /**
     * Reads the children of one Track element until its own end tag. TrackNumber, URL and
     * ConfirmationURL are read, and any other child is skipped along with its subtree. Missing
     * children leave url and confirmationUrl null and the number at -1.
     */
    private static TrackEntry parseTrack(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, "Track");
        String url = null;
        String confirmationUrl = null;
        int number = -1;
        // Each child handler leaves the parser on that child's end tag, so the next END_TAG seen
        // at this level is the Track's own closing tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("TrackNumber")) {
                number = parseTrackNumber(parser);
            } else if (name.equals("URL")) {
                parser.require(XmlPullParser.START_TAG, null, "URL");
                url = readText(parser, true);
                parser.require(XmlPullParser.END_TAG, null, "URL");
            } else if (name.equals("ConfirmationURL")) {
                parser.require(XmlPullParser.START_TAG, null, "ConfirmationURL");
                confirmationUrl = readText(parser, true);
                parser.require(XmlPullParser.END_TAG, null, "ConfirmationURL");
            } else {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    throw new IllegalStateException();
                }
                // Skip this element together with all nested elements
                int depth = 1;
                // Counts nesting. For <Extra><A/></Extra>, depth goes from 1 to 2 on A, back to 1
                // after A, and to 0 at Extra's end, which leaves the parser on Extra's end tag.
                while (depth != 0) {
                    int next = parser.next();
                    if (next == XmlPullParser.START_TAG) {
                        depth++;
                    } else if (next == XmlPullParser.END_TAG) {
                        depth--;
                    }
                }
            }
        }
        return new TrackEntry(number, url, confirmationUrl);
    }

    private static int parseTrackNumber(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "TrackNumber");
        String trackNumber = readText(parser, true);
        // Stays -1 when the text is not an integer, e.g. "3a". Such an entry can only match a row
        // whose number is also -1.
        int trackNumberInt = -1;
        try {
            trackNumberInt = Integer.parseInt(trackNumber);
        } catch (NumberFormatException e) {
            new StringBuilder("NumberFormatException parsing track id: ")
                    .append(e.getMessage());
        }
        parser.require(XmlPullParser.END_TAG, null, "TrackNumber");
        return trackNumberInt;
    }
}
