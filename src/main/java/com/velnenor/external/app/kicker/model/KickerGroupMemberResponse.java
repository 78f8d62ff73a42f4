/*
 * Holds a list of group members together with a paging object, whose next string getNext returns.
 * Only the member list has a setter. NextKickerGroup is an inner class, so each instance belongs
 * to an enclosing response.
 */
package com.velnenor.external.app.kicker.model;

import java.util.ArrayList;

public class KickerGroupMemberResponse {

    KickerGroupMemberResponse.NextKickerGroup paging;
    ArrayList<KickerGroupMember> data;

    public KickerGroupMemberResponse.NextKickerGroup getPaging() {
        return paging;
    }

    public ArrayList<KickerGroupMember> getData() {
        return data;
    }

    public void setData(ArrayList<KickerGroupMember> data) {
        this.data = data;
    }

    public class NextKickerGroup {
        private String next;

        public String getNext() {
            return next;
        }
    }
}
