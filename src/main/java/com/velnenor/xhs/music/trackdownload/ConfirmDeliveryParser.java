/*
 * Parses a delivery confirmation XML reply into a ConfirmDeliveryResult by scanning every element
 * for Status, Error and ErrorCode. A Status of "Delivery logged", in any letter case, marks the
 * result delivered. Any Error or ErrorCode marks it failed, and their text is stored in
 * details.title and details.url. The stream is closed even when parsing throws.
 */
package com.velnenor.xhs.music.trackdownload;

import android.util.Xml;

import com.velnenor.xhs.music.response.ResponseInfo;
import com.velnenor.xhs.music.response.XmlResponseParser;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Generic parser for Confirm delivery response.
 */
public final class ConfirmDeliveryParser extends XmlResponseParser {

	public static ConfirmDeliveryResult parse(InputStream inputStream) 
			throws XmlPullParserException, IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
        	// With namespaces off, getName returns each tag exactly as written, prefix included.
        	parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        	parser.setInput(inputStream, null);
        	// Moves to the root element, so the loop below starts from the root's first child.
        	parser.nextTag();
        	
        	ConfirmDeliveryResult confirmResult = new ConfirmDeliveryResult();
            ResponseInfo responseInfo = new ResponseInfo();
            
            // Matches Status, Error and ErrorCode start tags at any depth until the document ends.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Status")) {
                	String status = readText(parser, false);
					// A Status with any other text leaves delivered false and does not mark the
					// result failed.
					if(status.equalsIgnoreCase("Delivery logged")) {
                		confirmResult.delivered = true;
                	}
                } else if(parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("Error")) {
                	String error = parseError(parser);
                	responseInfo.title = error;
                	confirmResult.failed = true;
                } else if(parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("ErrorCode")) {
                	String errorCode = parseErrorCode(parser);
                	// DownloadCompleteIntentService compares this stored code with "403" to decide
                	// whether to retry.
                	responseInfo.url = errorCode;
                	confirmResult.failed = true;
                }
            }

            confirmResult.details = responseInfo;
            
            return confirmResult;
		} finally {
			inputStream.close();
		}
	}
}
