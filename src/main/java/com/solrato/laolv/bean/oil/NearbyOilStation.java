/*
 * Nearby stations: a wrapper list of station entries, each with a name, a numeric distance, an
 * image link, two voice text fields and a list of fuel grades with their maximum amounts. Every
 * level is a plain mutable bean whose getters hand back the stored references. Nothing here sorts
 * or filters the entries, so their order is whatever order the list was filled in.
 */
package com.solrato.laolv.bean.oil;

import java.util.List;

/**
 * 油卡详情页展示的附近油站，按距离排列。
 */
public class NearbyOilStation {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String oilName;//油站名称
        /**
         * Unlike the string distances in the other station beans, this one is a double, so it can
         * be compared or formatted numerically without parsing.
         */
        private double distance;//距离（米）
        private String partnerImgUrl;//合作方图片
        private String voiceMsg;//安卓电话播报内容
        private String voiceContent;//语音提示内容
        private List<OilDes> oilList;//油品

        public String getOilName() {
            return oilName;
        }

        public void setOilName(String oilName) {
            this.oilName = oilName;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getPartnerImgUrl() {
            return partnerImgUrl;
        }

        public void setPartnerImgUrl(String partnerImgUrl) {
            this.partnerImgUrl = partnerImgUrl;
        }

        public String getVoiceMsg() {
            return voiceMsg;
        }

        public void setVoiceMsg(String voiceMsg) {
            this.voiceMsg = voiceMsg;
        }

        public String getVoiceContent() {
            return voiceContent;
        }

        public void setVoiceContent(String voiceContent) {
            this.voiceContent = voiceContent;
        }

        public List<OilDes> getOilList() {
            return oilList;
        }

        public void setOilList(List<OilDes> oilList) {
            this.oilList = oilList;
        }

        public static class OilDes {
            private String oilDescribe;//油号
            /**
             * Amount kept as text; it must be parsed before any arithmetic or comparison.
             */
            private String maxAmount;//最高可加金额

            public String getOilDescribe() {
                return oilDescribe;
            }

            public void setOilDescribe(String oilDescribe) {
                this.oilDescribe = oilDescribe;
            }

            public String getMaxAmount() {
                return maxAmount;
            }

            public void setMaxAmount(String maxAmount) {
                this.maxAmount = maxAmount;
            }
        }
    }
}
