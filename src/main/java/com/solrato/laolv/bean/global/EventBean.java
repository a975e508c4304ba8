/*
 * Plain holder for one event: an action string plus an optional Bundle and an optional Object,
 * each set on its own through setters and read back unchanged by getters.
 */
package com.solrato.laolv.bean.global;

import android.os.Bundle;

/**
 * RxBus 事件：action 区分事件，bundle 和 obj 带附加数据，二者都可为空。
 */
public class EventBean {

    private String action;//事件名
    private Bundle bundle;//附加数据
    private Object obj;//附加对象

    public EventBean() {
    }

    /**
     * Leaves bundle and obj null; callers attach them afterwards with the setters.
     */
    public EventBean(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
