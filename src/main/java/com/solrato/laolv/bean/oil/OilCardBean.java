/*
 * Models one page of an oil card list: page number, page size, total count, page count, a total
 * saved amount and the cards. The nested DataBean keeps each card's server fields mostly as
 * received. It turns int flags into booleans where only the value 1 means true, and gates the
 * partner logo and voice text behind their own flags.
 */
package com.solrato.laolv.bean.oil;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import unnamed.AppUtils;

public class OilCardBean {

    /**
     * The paging numbers are stored exactly as received. No relation between page, size, total and
     * pages is checked here.
     */
    private int page;
    private int size;
    private int total;
    private int pages;
    /**
     * Kept as a string and never parsed in this class.
     */
    private String totalSaveAmount;
    private List<DataBean> data;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public String getTotalSaveAmount() {
        return totalSaveAmount;
    }

    public void setTotalSaveAmount(String totalSaveAmount) {
        this.totalSaveAmount = totalSaveAmount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is Serializable on its own, while the outer page object is not. A single card can
     * therefore be serialised without the list around it.
     */
    public static final class DataBean implements Serializable {

        private String oilCardNo;
        private int cardType;
        private int cardStatus;
        /**
         * Money values (balance, spent, frozen, limit) are kept as strings and never parsed here.
         */
        private String cardBalance;//余额
        private String cardUseAmount; //累计消费
        private String carNumber;
        private String companyName;
        private int needVerifyTruck; //是否需要验证车辆
        private int bindType;
        private String aoCode;
        private String transferableMsg;
        private String frozenAmount;
        private String headOfficeName;
        private int restrictionType;
        /**
         * These three starting values stay whenever an instance is built through its constructor
         * and the field is never set afterwards.
         */
        private String restrictionDes = "单次可用";
        private int cardUseType = 10;
        private String limitAmount = "2000";

        /**
         * Read only by getPartnerImgUrl, and has no getter of its own.
         */
        private int isSdgs;
        private List<String> partnerLogos; // 合作商图标
        private int isProtocolAcct;

        private int isTemporary;
        private int checkNearByOilStation;
        private String voiceContent; // 卡使⽤语⾳播报
        private int voiceTips; //0：不需要播放 1：需要播放
        private String voiceMsg; //提示⽂案
        private int oilCostTransferSwitch;

        public String getCardBalance() {
            return cardBalance;
        }

        public void setCardBalance(String cardBalance) {
            this.cardBalance = cardBalance;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getOilCardNo() {
            return oilCardNo;
        }

        public void setOilCardNo(String oilCardNo) {
            this.oilCardNo = oilCardNo;
        }

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public String getCardUseAmount() {
            return cardUseAmount;
        }

        public void setCardUseAmount(String cardUseAmount) {
            this.cardUseAmount = cardUseAmount;
        }

        public String getCarNumber() {
            return carNumber;
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        public int getRestrictionType() {
            return restrictionType;
        }

        public void setRestrictionType(int restrictionType) {
            this.restrictionType = restrictionType;
        }

        public String getRestrictionDes() {
            return restrictionDes;
        }

        public void setRestrictionDes(String restrictionDes) {
            this.restrictionDes = restrictionDes;
        }

        public int getCardUseType() {
            return cardUseType;
        }

        public void setCardUseType(int cardUseType) {
            this.cardUseType = cardUseType;
        }

        public String getLimitAmount() {
            return limitAmount;
        }

        public void setLimitAmount(String limitAmount) {
            this.limitAmount = limitAmount;
        }

        public int getBindType() {
            return bindType;
        }

        public void setBindType(int bindType) {
            this.bindType = bindType;
        }

        public String getAoCode() {
            return aoCode;
        }

        public void setAoCode(String aoCode) {
            this.aoCode = aoCode;
        }

        /**
         * Has a getter but no setter, so it stays null unless the value is filled directly on the
         * field.
         */
        public String getTransferableMsg() {
            return transferableMsg;
        }

        public String getFrozenAmount() {
            return frozenAmount;
        }

        public void setFrozenAmount(String frozenAmount) {
            this.frozenAmount = frozenAmount;
        }

        public String getHeadOfficeName() {
            return headOfficeName;
        }

        public void setHeadOfficeName(String headOfficeName) {
            this.headOfficeName = headOfficeName;
        }

        /**
         * Needs both the flag set to 1 and a non-empty car number. For example, a flag of 1 with a
         * null carNumber gives false.
         */
        public boolean isNeedVerifyTruck() {
            return needVerifyTruck == 1 && !TextUtils.isEmpty(carNumber);
        }

        /**
         * As with the other int flags here, only exactly 1 counts as true. A value of 0, 2, or a
         * missing value (which leaves 0) gives false.
         */
        public boolean isTemporary() {
            return isTemporary == 1;
        }

        public boolean isProtocolAcct() {
            return isProtocolAcct == 1;
        }

        /**
         * Returns the first logo only when isSdgs is 1 and the list is non-empty. In every other
         * case it returns null.
         */
        public String getPartnerImgUrl() {
            if (isSdgs == 1 && !AppUtils.isEmpty(partnerLogos)) {
                return partnerLogos.get(0);
            }
            return null;
        }

        /**
         * Returns "" rather than null when voiceTips is not 1 or there is no content. For example,
         * voiceTips 0 with text present still gives "".
         */
        public String getVoiceContent() {
            if (voiceTips == 1 && !AppUtils.isEmpty(voiceContent)) {
                return voiceContent;
            }
            return "";
        }

        /**
         * Unlike getVoiceContent, this getter is not gated by voiceTips and may return null.
         */
        public String getVoiceMsg() {
            return voiceMsg;
        }

        public boolean hasNearByOilStation() {
            return checkNearByOilStation == 1;
        }

        public boolean isOilCostTransferSwitch() {
            return oilCostTransferSwitch == 1;
        }
    }
}
