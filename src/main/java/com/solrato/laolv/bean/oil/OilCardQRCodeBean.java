/*
 * Holds the QR and bar codes shown for a card, together with a refresh interval and a
 * truck-verification flag stored as an int.
 */
package com.solrato.laolv.bean.oil;

public class OilCardQRCodeBean {

    private String qrCode;
    private String barCode;
    private int needVerifyTruck;
    private String refreshTimes;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    /**
     * Parses the string on each call. Non-numeric text, and a null value (which parseLong also
     * rejects with NumberFormatException), both fall back to 180.
     */
    public long getRefreshTimes() {
        try {
            return Long.valueOf(refreshTimes);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 180L; // 默认值
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public boolean isNeedVerifyTruck() {
        return needVerifyTruck == 1;
    }

    /**
     * Stores the boolean as 1 or 0, so isNeedVerifyTruck reads back the same value.
     */
    public void setNeedVerifyTruck(boolean needVerifyTruck) {
        this.needVerifyTruck = needVerifyTruck ? 1 : 0;
    }
}
