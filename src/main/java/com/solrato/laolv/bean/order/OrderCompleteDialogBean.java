/*
 * Read-only holder with no setters: a usage flag kept as a string, a minimum amount, detail text,
 * start and end times as longs, and a list of station ids.
 */
package com.solrato.laolv.bean.order;

import java.util.List;

/**
 * 活动码显示的对话框
 */
public class OrderCompleteDialogBean {

    private String isUse;
    private double minimum;
    private String activityDetail;
    /**
     * Nothing here checks that the start time comes before the end time.
     */
    private long activityStartTime;
    private long activityEndTime;
    private List<String> stationId;

    public List<String> getStationId() {
        return stationId;
    }

    public double getMinimum() {
        return minimum;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public String getActivityDetail() {
        return activityDetail;
    }

    public String getIsUse() {
        return isUse;
    }
}
