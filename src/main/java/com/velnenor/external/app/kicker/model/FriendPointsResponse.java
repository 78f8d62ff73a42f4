/*
 * Wraps a list of FriendPoint entries. The no-argument constructor leaves the list null, and
 * getPoints returns the same list instance, so changes to it are shared with the caller.
 */
package com.velnenor.external.app.kicker.model;

import java.util.ArrayList;

public class FriendPointsResponse {

    ArrayList<FriendPoint> mPoints;

    public FriendPointsResponse(){}

    public FriendPointsResponse(ArrayList<FriendPoint> mPoints) {
        this.mPoints = mPoints;
    }

    public ArrayList<FriendPoint> getPoints() {
        return mPoints;
    }

    public void setPoints(ArrayList<FriendPoint> mPoints) {
        this.mPoints = mPoints;
    }
}
