/*
 * Holds six independent on/off station preferences, all false on a new instance. It has only
 * getters and setters. Nothing requires any flag to be set, and nothing limits how many are set at
 * once.
 */
package com.solrato.laolv.bean.map;

public class PreferStationBrand {
    private boolean  highService = false;
    private boolean  highEntrance = false;
    private boolean  orthers = false;
    private boolean  state = false;
    private boolean  foreign = false;//外资
    private boolean  mprivate = false;


    public boolean isHighService() {
        return highService;
    }

    public void setHighService(boolean highService) {
        this.highService = highService;
    }

    public boolean isHighEntrance() {
        return highEntrance;
    }

    public void setHighEntrance(boolean highEntrance) {
        this.highEntrance = highEntrance;
    }

    public boolean isOrthers() {
        return orthers;
    }

    public void setOrthers(boolean orthers) {
        this.orthers = orthers;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isForeign() {
        return foreign;
    }

    public void setForeign(boolean foreign) {
        this.foreign = foreign;
    }

    public boolean isMprivate() {
        return mprivate;
    }

    public void setMprivate(boolean mprivate) {
        this.mprivate = mprivate;
    }
}
