/*
 * Holds one int flag, read through getScanSupport and never set here.
 */
package com.solrato.laolv.bean.plate;

public class SupportScanCard {

    private int scanSupport;

    public int getScanSupport() {
        return scanSupport;
    }
}
