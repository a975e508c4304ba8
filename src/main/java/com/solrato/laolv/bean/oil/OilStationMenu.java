/*
 * Holds the options for a station list: search tips, default search text, sort choices, SKU
 * filters grouped by fuel type, and payment methods. Gson's SerializedName maps the JSON keys
 * skuFilterVo and paymentMethodList onto fields with different names, so those annotation strings,
 * not the field names, must match the incoming data; the other fields match by their own names.
 */
package com.solrato.laolv.bean.oil;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OilStationMenu implements Serializable {


    private String searchTips;
    private String defaultSearch;
    private List<SortListBean> sortList;
    @SerializedName("skuFilterVo")
    private List<SkuFilterVo> skuList;
    @SerializedName("paymentMethodList")
    private List<PayTypeBean> PayTypeList;

    public List<SortListBean> getSortList() {
        return sortList;
    }

    public List<SkuFilterVo> getSkuList() {
        return skuList;
    }

    public List<PayTypeBean> getPayTypeList() {
        return PayTypeList;
    }

    public String getDefaultSearch() {
        return defaultSearch;
    }

    public String getSearchTips() {
        return searchTips;
    }

    /**
     * Groups SKU strings under one oilType. Its skuList is a separate field from the outer class's
     * skuList, which holds a list of these groups.
     */
    public static class SkuFilterVo implements Serializable {
        private String oilType;
        private List<String> skuList;

        public String getOilType() {
            return oilType;
        }

        public void setOilType(String oilType) {
            this.oilType = oilType;
        }

        public List<String> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<String> skuList) {
            this.skuList = skuList;
        }
    }

    public static class SortListBean implements Serializable {
        private int sortId;//  排序id
        private String sortName;//排序名称

        public int getSortId() {
            return sortId;
        }

        public void setSortId(int sortId) {
            this.sortId = sortId;
        }

        public String getSortName() {
            return sortName;
        }

        public void setSortName(String sortName) {
            this.sortName = sortName;
        }
    }


    /**
     * Both the id and the name are strings with getters only, so instances cannot be changed after
     * they are filled.
     */
    public static class PayTypeBean implements Serializable {

        private String paymentMethodId;    //支付方式Id
        private String paymentMethodName;  //支付方式名称

        public String getPaymentMethodId() {
            return paymentMethodId;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }
    }
}
