/*
 * Parses a confirm-delivery reply string on a background thread and reports the outcome to a
 * ResponseCallback held through a weak reference, so a listener that has been collected gets no
 * call. If parsing fails or there is no input, the result is null, and the listener gets
 * onError(null). A parsed result goes to onError when its failed flag is set and to onSuccess
 * otherwise.
 */
package com.velnenor.xhs.music.trackdownload;

import android.os.AsyncTask;

import com.velnenor.xhs.music.response.ResponseCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Class responsible for parsing confirm delivery response.
 */
public class ConfirmDeliveryTask extends AsyncTask<String, Integer, Object> {
    private static final String TAG = ConfirmDeliveryTask.class.getSimpleName();
    private final WeakReference<ResponseCallback> listenerRef;

    @Override
    protected Object doInBackground(String... params) {
    	// Without arguments nothing is parsed, and the listener later gets onError(null).
    	if(params != null && params.length > 0) {
    		return parseResponse(params);
    	}
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
    	ConfirmDeliveryResult confirmResult = (ConfirmDeliveryResult)result;
        ResponseCallback listener = listenerRef.get();
        // Failure takes priority over success. A reply that holds both a "Delivery logged" Status
        // and an Error is both delivered and failed, and it goes to onError.
        if (listener != null && confirmResult != null && confirmResult.failed) {
            listener.onError(confirmResult);
        } else if (listener != null && confirmResult != null) {
        	listener.onSuccess(confirmResult);
        } else if (listener != null){
            listener.onError(null);
        }
    }

	/**
     * Creates ConfirmDeliveryTask with listener.
     * 
     * @param listener Listener to receive callbacks.
     */
    public ConfirmDeliveryTask(ResponseCallback listener) {
        listenerRef = new WeakReference<ResponseCallback>(listener);
    }

    /**
     * Sync parsing of the confirm delivery response.
     * 
     * @param strings Strings to parse.
     * @return Response object or null for no response.
     */
    private static ConfirmDeliveryResult parseResponse(String... strings) {
        ConfirmDeliveryResult response = null;
        // Only the first string is read; a null first element gives a null result.
        if (strings != null && strings.length > 0 && strings[0] != null) {
            String responseString = strings[0];
            try {
                // The string is encoded as UTF-8 bytes, and the parser is given no encoding, so it
                // detects the encoding from the XML itself.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(responseString.getBytes("UTF-8"));
                ConfirmDeliveryParser confirmDeliveryParser = new ConfirmDeliveryParser();
                response = confirmDeliveryParser.parse(inputStream);
                new StringBuilder("Confirm delivery result: ").append(response);
            } catch (UnsupportedEncodingException e) {
            	new StringBuilder("UnsupportedEncodingException parsing feeds: ").append(
                        e.getMessage());
            } catch (XmlPullParserException e) {
            	new StringBuilder("XmlPullParserException parsing feeds: ").append(e.getMessage());
            } catch (IOException e) {
            	new StringBuilder("IOException parsing feeds: ").append(e.getMessage());
            }
        }
        return response;
    }
}
