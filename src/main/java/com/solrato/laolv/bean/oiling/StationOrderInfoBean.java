/*
 * Describes what one station offers for an order: its identity, its fuels in three separate lists,
 * the payment cards a user can choose, and whether a gun must be picked. Each fuel entry nests its
 * own list of guns, so a gun is reached through station, fuel list, OilInfoVosBean and then
 * StationGunVosBean. Every class in the tree implements Serializable so the whole structure can be
 * passed as one object. The List objects placed in it through the setters must themselves be
 * serializable for that to succeed.
 */
package com.solrato.laolv.bean.oiling;

import java.io.Serializable;
import java.util.List;

public class StationOrderInfoBean implements Serializable {

    /**
     * An int here, while OrderDetailBean and OilingOrderBean keep oilStationNo as a String, so
     * moving the value between them needs conversion.
     */
    private int oilStationNo;
    private String oilStationName;
    private int refuelType;
    private int gunSwitch;
    /**
     * The three fuel lists share one element type but are stored apart, and any of them is null
     * when never set, so callers check before iterating.
     */
    private List<OilInfoVosBean> gasolineInfoVos;
    private List<OilInfoVosBean> oilInfoVos;
    private List<CardVosBean> cardVos;
    private List<OilInfoVosBean> naturalGasList;

    /**
     * Returns true only when gunSwitch is exactly 1; the unset default 0 and every other value
     * give false.
     */
    public boolean needOilGun() {
        return this.gunSwitch == 1;
    }

    public int getOilStationNo() {
        return oilStationNo;
    }

    public void setOilStationNo(int oilStationNo) {
        this.oilStationNo = oilStationNo;
    }

    public String getOilStationName() {
        return oilStationName;
    }

    public void setOilStationName(String oilStationName) {
        this.oilStationName = oilStationName;
    }

    public int getRefuelType() {
        return refuelType;
    }

    public void setRefuelType(int refuelType) {
        this.refuelType = refuelType;
    }

    public List<CardVosBean> getCardVos() {
        return cardVos;
    }

    public void setCardVos(List<CardVosBean> cardVos) {
        this.cardVos = cardVos;
    }

    public List<OilInfoVosBean> getOilInfoVos() {
        return oilInfoVos;
    }

    public void setOilInfoVos(List<OilInfoVosBean> oilInfoVos) {
        this.oilInfoVos = oilInfoVos;
    }

    public List<OilInfoVosBean> getGasolineInfoVos() {
        return gasolineInfoVos;
    }

    public void setGasolineInfoVos(List<OilInfoVosBean> gasolineInfoVos) {
        this.gasolineInfoVos = gasolineInfoVos;
    }

    public List<OilInfoVosBean> getNaturalGasList() {
        return naturalGasList;
    }

    public void setNaturalGasList(List<OilInfoVosBean> naturalGasList) {
        this.naturalGasList = naturalGasList;
    }

    /**
     * One payment card with its balance, limit and restriction data. frozenAmount, carNum and
     * oilBeansReturnDesc have getters but no setters, and nothing in this class assigns them, so
     * they stay null unless filled from outside the normal accessors.
     */
    public static class CardVosBean implements Serializable {

        private int cardType;
        private String cardName;
        /**
         * The balance and the limit are doubles while frozenAmount is a string, so comparing the
         * frozen sum with the balance needs a parse first.
         */
        private double cardBalance;
        private int cardUseType;
        private String restrictionDes;
        private double limitAmount;
        private String aoCode;
        private String carNum;
        private String oilCardNo;
        private int restrictionType;
        private List<String> oilBeansReturnDesc; // 燃油币返还说明
        private String frozenAmount;// 冻结金额

        public String getOilCardNo() {
            return oilCardNo;
        }

        public void setOilCardNo(String oilCardNo) {
            this.oilCardNo = oilCardNo;
        }

        public double getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(double cardBalance) {
            this.cardBalance = cardBalance;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getRestrictionType() {
            return restrictionType;
        }

        public void setRestrictionType(int restrictionType) {
            this.restrictionType = restrictionType;
        }

        public int getCardUseType() {
            return cardUseType;
        }

        public void setCardUseType(int cardUseType) {
            this.cardUseType = cardUseType;
        }

        public String getRestrictionDes() {
            return restrictionDes;
        }

        public void setRestrictionDes(String restrictionDes) {
            this.restrictionDes = restrictionDes;
        }

        public double getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(double limitAmount) {
            this.limitAmount = limitAmount;
        }

        public String getAoCode() {
            return aoCode;
        }

        public void setAoCode(String aoCode) {
            this.aoCode = aoCode;
        }

        public String getFrozenAmount() {
            return frozenAmount;
        }

        public String getCarNum() {
            return carNum;
        }
        
        public List<String> getOilBeansReturnDesc() { return oilBeansReturnDesc; }
    }

    /**
     * One fuel grade with three prices held as doubles; an unset price reads 0.0, which looks the
     * same as a real zero price.
     */
    public static class OilInfoVosBean implements Serializable {

        private double skuListPrice;
        private double discountPrice;
        private String oilsku;
        private String oilType;
        private double laolvPrice;
        /**
         * Null when never set, so code that walks the guns of a grade needs a null check first.
         */
        private List<StationGunVosBean> stationGunVos;

        public String getOilsku() {
            return oilsku;
        }

        public void setOilsku(String oilsku) {
            this.oilsku = oilsku;
        }

        public String getOilType() {
            return oilType;
        }

        public void setOilType(String oilType) {
            this.oilType = oilType;
        }

        public double getLaolvPrice() {
            return laolvPrice;
        }

        public void setLaolvPrice(double laolvPrice) {
            this.laolvPrice = laolvPrice;
        }

        public double getSkuListPrice() {
            return skuListPrice;
        }

        public void setSkuListPrice(double skuListPrice) {
            this.skuListPrice = skuListPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public List<StationGunVosBean> getStationGunVos() {
            return stationGunVos;
        }

        public void setStationGunVos(List<StationGunVosBean> stationGunVos) {
            this.stationGunVos = stationGunVos;
        }

        /**
         * One gun entry that keeps both a numeric osgId and a string osgCode, plus a skuCode; the
         * class does not check that skuCode matches the oilsku of the grade that holds it.
         */
        public static class StationGunVosBean implements Serializable {

            private int osgId;
            private String osgCode;
            private String skuCode;

            public int getOsgId() {
                return osgId;
            }

            public void setOsgId(int osgId) {
                this.osgId = osgId;
            }

            public String getOsgCode() {
                return osgCode;
            }

            public void setOsgCode(String osgCode) {
                this.osgCode = osgCode;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }
        }
    }
}
