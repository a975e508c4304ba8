/*
 * Holds one fuel grade's description and two prices as text, one of them the original price.
 * Unlike the station detail beans it does not implement Serializable, and nothing here parses or
 * compares the prices.
 */
package com.solrato.laolv.bean.oil;

public class OilStationPriceBean {

    private String oilDescribe;
    private String solratoPrice;
    private String marketPrice; // 原价

    public String getOilDescribe() {
        return oilDescribe;
    }

    public void setOilDescribe(String oilDescribe) {
        this.oilDescribe = oilDescribe;
    }

    public String getSolratoPrice() {
        return solratoPrice;
    }

    public void setSolratoPrice(String solratoPrice) {
        this.solratoPrice = solratoPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

}
