/*
 * Holds a single double price that callers can read but not set.
 */
package com.solrato.laolv.bean.oiling;

public class LvPriceBean {

    private double newLaolvPrice;

    public double getNewLaolvPrice() {
        return newLaolvPrice;
    }

}
