/*
 * Holds an int result code and a remark, both read-only here.
 */
package com.solrato.laolv.bean.plate;

public class VerifyPlateNumBean {

    private int result;
    private String remark;

    public int getResult() {
        return result;
    }

    public String getRemark() {
        return remark;
    }
}
