package com.velnenor.xhs.experiencemodel.model;

/**
 * This class represents if an id is viewed or not and when and id arrived.
 */
public class SeenInfo {
    private String id;
    private boolean isViewed;
    private long arrivedTimeInMillis;

    public SeenInfo(String id, boolean isViewed, long arrivedTimeInMillis) {
        this.id = id;
        this.isViewed = isViewed;
        this.arrivedTimeInMillis = arrivedTimeInMillis;
    }

    public String getId() {
        return this.id;
    }

    public boolean isViewed() {
        return this.isViewed;
    }

    /**
     * One-way: nothing in this class sets isViewed back to false once it is true.
     */
    public void setSeen() {
        this.isViewed = true;
    }

    public long getArrivedTime() {
        return this.arrivedTimeInMillis;
    }
}
