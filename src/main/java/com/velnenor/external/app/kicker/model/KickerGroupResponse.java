/*
 * Wraps a list of groups. getData and getmUserGroups both return the same list, and setmUserGroups
 * replaces it.
 */
package com.velnenor.external.app.kicker.model;

import java.util.ArrayList;

public class KickerGroupResponse {

    ArrayList<KickerGroup> data;

    public ArrayList<KickerGroup> getData() {
        return data;
    }

    public ArrayList<KickerGroup> getmUserGroups() {
        return data;
    }

    public void setmUserGroups(ArrayList<KickerGroup> userGroups) {
        this.data = userGroups;
    }


}
