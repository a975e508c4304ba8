/*
 * Carries the values collected for one scan: card id, driver phone, a result code, two truck
 * numbers, a truck number image and its file path, and the kind of scan. Every field has a plain
 * setter with no validation.
 */
package com.solrato.laolv.bean.oil;

import java.io.Serializable;

public class ScanParams implements Serializable {

    /**
     * Java serialization stores enum constants by name, so renaming a constant breaks reading
     * ScanParams objects written before the rename.
     */
    public enum Type {
        OIL, // 单品油
        CARD, // 年卡 过磅
        QRCODE, // 惠油卡
        QRCODE_ENTERPRISE//企业支付
    }

    private String cardId;
    private String driverPhone;
    /**
     * result is a plain int that starts at 0; this class gives no meaning to its values.
     */
    private int result;
    private String cardTruckNo;
    private String scanTruckNo;
    private String truckNoImg;
    private String truckNoFilePath;
    /**
     * type starts as OIL, so an instance whose setType is never called reports OIL; setType also
     * accepts null, which replaces that default.
     */
    private Type type = Type.OIL;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCardTruckNo() {
        return cardTruckNo;
    }

    public void setCardTruckNo(String cardTruckNo) {
        this.cardTruckNo = cardTruckNo;
    }

    public String getScanTruckNo() {
        return scanTruckNo;
    }

    public void setScanTruckNo(String scanTruckNo) {
        this.scanTruckNo = scanTruckNo;
    }

    public String getTruckNoFilePath() {
        return truckNoFilePath;
    }

    public void setTruckNoFilePath(String truckNoFilePath) {
        this.truckNoFilePath = truckNoFilePath;
    }

    public String getTruckNoImg() {
        return truckNoImg;
    }

    public void setTruckNoImg(String truckNoImg) {
        this.truckNoImg = truckNoImg;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
