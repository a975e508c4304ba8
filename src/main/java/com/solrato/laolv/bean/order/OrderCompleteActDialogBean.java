/*
 * Read-only payload for a dialog after an order completes, filled from JSON by Gson: a grant
 * amount as a string, status and type codes, and a nested PlatformStationActivity. Only the nested
 * class is Serializable, and OrderDetailBean reuses it under the same key.
 */
package com.solrato.laolv.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderCompleteActDialogBean {

    private String oilBeanGrantNum; //燃油币值

    /**
     * The JSON key is bound to a shorter field name, so renaming the field is harmless, but
     * changing the annotation value breaks the mapping.
     */
    @SerializedName("platformStationActivity")
    private PlatformStationActivity platformStationAct;
    private int status;
    private int activityType;

    public String getOilBeanGrantNum() {
        return oilBeanGrantNum;
    }

    public int getStatus() {
        return status;
    }

    public int getActivityType() {
        return activityType;
    }

    public PlatformStationActivity getPlatformStationAct() {
        return platformStationAct;
    }

    /**
     * 优惠券控件
     */
    public static class PlatformStationActivity implements Serializable {
        /**
         * 券头部标题
         */
        private String title;
        /**
         * 券使用时间倒计时
         */
        private int time;

        private String effectiveTimeDesc;

        private List<String> activityMsg;

        public int getStatus() {
            return status;
        }

        /**
         * This status belongs to the coupon and is separate from the outer bean's status field.
         */
        private int status; //优惠券领取状态

        public String getTitle() {
            return title;
        }

        public List<String> getActivityMsg() {
            return activityMsg;
        }

        public String getEffectiveTimeDesc() {
            return effectiveTimeDesc;
        }

        public int getTime() {
            return time;
        }
    }
}
