/*
 * Holds per-fuel order totals read through the explicitly named key orderSummaryList into the
 * field list. Each DataBean pairs an int fuel code with three totals kept as strings.
 */
package com.solrato.laolv.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 订单统计，按油号汇总
 */
public class OrderStatistics implements Serializable {
    /**
     * Renaming the field is harmless, but the annotation value must match the response key.
     */
    @SerializedName("orderSummaryList")
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean implements Serializable {
        private int oilType;
        private String total;
        private String totalConsume;
        private String totalLitre;

        public int getOilType() {
            return oilType;
        }

        public String getTotal() {
            return total;
        }

        public String getTotalConsume() {
            return totalConsume;
        }

        public String getTotalLitre() {
            return totalLitre;
        }
    }
}
