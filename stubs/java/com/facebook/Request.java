/* Stand-in for com.facebook.Request of the Facebook Android SDK 3.x (removed in 4.x; Facebook sign-in is not rebuilt): called members only. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A Graph API request, completed on the main looper. With an open {@link Session} "me" answers the
 * name typed at the stand-in login and a numeric id made from it, "me/friends" an empty list (no
 * friends are known here); any other path, or no open session, ends in an error.
 */
public class Request {

    private final Session session;
    private final String graphPath;
    private Bundle parameters = new Bundle();
    private Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        if (parameters != null) {
            this.parameters = new Bundle(parameters);
        }
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    GraphObject object = response.getGraphObject();
                    callback.onCompleted(object == null ? null
                            : GraphObject.Factory.create(object.getInnerJSONObject(), GraphUser.class), response);
                }
            }
        });
    }

    public static Request newGraphPathRequest(Session session, String graphPath, Callback callback) {
        return new Request(session, graphPath, null, callback);
    }

    public static void executeBatchAsync(Request... requests) {
        // Unlike the SDK, which sends the requests as one batched HTTP call, each request here is
        // posted to the main looper on its own, in order.
        for (Request request : requests) {
            request.executeAsync();
        }
    }

    public final void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Response response;
                if (session == null || !session.isOpened()) {
                    response = new Response(Request.this, null, new FacebookRequestError(2500,
                            "OAuthException", "An active access token must be used to request " + graphPath));
                } else if (graphPath.equals("me") || graphPath.equals("me/friends")) {
                    JSONObject json = new JSONObject();
                    try {
                        if (graphPath.equals("me")) {
                            // Unlike the SDK, where the id comes from Facebook, the id is the
                            // name's String.hashCode read as an unsigned 32-bit number, so it is
                            // never negative: a hash of -1 gives "4294967295".
                            json.put("id", String.valueOf(session.userName.hashCode() & 0xffffffffL)).put("name", session.userName);
                        } else {
                            json.put("data", new JSONArray());
                        }
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    response = new Response(Request.this, GraphObject.Factory.create(json, GraphObject.class), null);
                } else {
                    response = new Response(Request.this, null, new FacebookRequestError(-1,
                            "FacebookException", "The Graph API is not reachable"));
                }
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    public final Bundle getParameters() {
        return parameters;
    }

    public final void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphUserListCallback {
        void onCompleted(List<GraphUser> users, Response response);
    }
}
