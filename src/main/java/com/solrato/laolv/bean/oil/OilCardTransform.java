/*
 * Read-only record of a card transfer: whether the assignee is registered, the amount, the
 * assignee's mobile and name, the card id and the creation time. It has getters only, so values
 * arrive only by filling the fields directly, such as through a JSON parser.
 */
package com.solrato.laolv.bean.oil;

import java.io.Serializable;

public class OilCardTransform implements Serializable {

    /**
     * 被授权人是否已注册
     */
    private int isRegistered;
    /**
     * The amount is kept as a string and never parsed here.
     */
    private String transferAmount;
    /**
     * 手机号
     */
    private String assigneeMobile;
    /**
     * 姓名
     */
    private String assigneeName;
    /**
     * 卡id
     */
    private String cardId;
    /**
     * 创建时间
     */
    private String createTime;

    /**
     * Returns the raw int, unlike the boolean helpers in OilCardBean.DataBean, so callers must
     * compare the value themselves.
     */
    public int getIsRegistered() {
        return isRegistered;
    }

    public String getTransferAmount() {
        return transferAmount;
    }

    public String getAssigneeMobile() {
        return assigneeMobile;
    }

    public String getAssigneeName() {
        return assigneeName;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCreateTime() {
        return createTime;
    }
}
