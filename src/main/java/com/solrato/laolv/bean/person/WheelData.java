/*
 * Both fields are set only by the constructor and there are no setters, so an entry never changes
 * after it is made.
 */
package com.solrato.laolv.bean.person;

/**
 * 滚轮选择器中的一项：id 为选项的值，value 为显示的文字。
 */
public class WheelData {

    private int id;
    private String value;

    public WheelData(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
