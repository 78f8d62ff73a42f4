/*
 * Holds a timestamp, a data string and a version number, with plain getters and setters. setData
 * stores its argument in the data field, whatever the parameter name.
 */
package com.velnenor.external.app.kicker.model;

public class KickerWSReponseData {

    private long mTimestamp;

    private String mData;

    private int mVersion;

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getData() {
        return mData;
    }

    public void setData(String mBundle) {
        this.mData = mBundle;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int mVersion) {
        this.mVersion = mVersion;
    }
}
