/*
 * Records whether the item with a given id has been seen and when it arrived. The seen flag can
 * only be switched on, through setSeen, never off.
 */
package com.velnenor.xhs.experiencenewmodel.model;

public class SeenInfo {
    private String id;
    private boolean seen;
    private long arrived;

    public SeenInfo(String id, boolean seen, long arrived) {
        this.id=id;
        this.seen=seen;
        this.arrived=arrived;
    }

    public String getId() {
        return id;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen() {
        this.seen = true;
    }

    public long getArrived() {
        return this.arrived;
    }
}
