/*
 * Holds a card id that callers can set and read, and a bind message that is only read here.
 */
package com.solrato.laolv.bean.plate;

public class BindCardBean {

    private String bindMsg;
    private String cardId;

    public String getBindMsg() {
        return bindMsg;
    }

    public void setCardId(final String cardId) {
        this.cardId = cardId;
    }

    public String getCardId() {
        return cardId;
    }
}
