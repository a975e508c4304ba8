/*
 * Holds a read-only summary of the user's driver cards: card count, total balance text, the main
 * card's id and type, and the route planning tab type.
 */
package com.solrato.laolv.bean.oil;

public class UserOilData {

    private int totalCardNum; // 总共司机卡数
    // 总余额显示文本
    private String totalCardBalanceTxt;
    // 主卡的ID
    private String cardId;
    // 主卡的类型
    private int cardType;
    // 最优路线tab类型
    private int routePlanningType = 20;

    public int getTotalCardNum() {
        return totalCardNum;
    }

    public String getTotalCardBalanceTxt() {
        return totalCardBalanceTxt;
    }

    public String getCardId() {
        return cardId;
    }

    public int getCardType() {
        return cardType;
    }

    /**
     * Returns 20 unless the field was filled from outside, because 20 is its initial value and no
     * method here changes it.
     */
    public int getRoutePlanningType() {
        return routePlanningType;
    }
}
