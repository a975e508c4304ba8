/*
 * Carries a scan result: a total count, a check serial string and a list of ScanCard entries, each
 * giving a card's id, its status, type and use-type codes as ints, and company and branch names.
 * Only the card id has a setter, on each ScanCard, so the other values must be filled in by
 * whatever builds these objects.
 */
package com.solrato.laolv.bean.plate;

import java.util.List;

public class ScanCardListBean {

    private int total;
    private String checkSn;
    private List<ScanCard> data;

    public int getTotal() {
        return total;
    }

    public String getCheckSn() {
        return checkSn;
    }

    public List<ScanCard> getData() {
        return data;
    }

    /**
     * The inner class is not static, so code that builds one with new needs an enclosing
     * ScanCardListBean instance.
     */
    public class ScanCard {

        private String cardId;
        private int cardStatus;
        private int cardType;
        private int cardUseType;
        private String companyName;
        private String branchName;

        public String getCompanyName() {
            return companyName;
        }

        public String getBranchName() {
            return branchName;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public int getCardUseType() {
            return cardUseType;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public int getCardType() {
            return cardType;
        }
    }
}
