/*
 * Holds the verification state of a cooperation order: an int type, a Data payload with four
 * verification objects, and a local isPulling flag. Data and its nested classes are read-only and
 * get their values from JSON through Gson, which matches keys to field names. shellVerificationVo
 * and zheShiVerificationVo share the ShellVerificationVo type, so both keys parse into the same
 * shape. Each verification object pairs an int status with a separate text, and nothing here keeps
 * the two consistent.
 */
package com.solrato.laolv.bean.order;

import com.google.gson.annotations.SerializedName;

public class CooperationBean {

    /**
     * The field name starts with a capital C, so under name-based mapping its JSON key is
     * CooperationType and not cooperationType; the setter can assign it without this. because the
     * parameter differs in case.
     */
    private int CooperationType;
    private Data data;
    /**
     * Gson maps the field itself, so its JSON key is isPulling, while the accessor pair
     * isPulling() and setPulling() names the property pulling.
     */
    private boolean isPulling;

    public int getCooperationType() {
        return CooperationType;
    }

    public void setCooperationType(int cooperationType) {
        CooperationType = cooperationType;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean isPulling() {
        return isPulling;
    }

    public void setPulling(boolean pulling) {
        isPulling = pulling;
    }

    /**
     * Each of the four objects is null when its key is missing from the response, so callers check
     * each one before reading it.
     */
    public static class Data {

        private ShellVerificationVo shellVerificationVo;
        /**
         * The key is bound explicitly, so renaming the field keeps the mapping, but changing the
         * annotation value breaks it.
         */
        @SerializedName("zheShiVerificationVo")
        private ShellVerificationVo zheShiVerificationVo;
        private NewShellVerificationVo newShellVerificationVo;
        private ShangQiVerificationVo shangQiVerificationVo;

        public NewShellVerificationVo getNewShellVerificationVo() {
            return newShellVerificationVo;
        }

        public ShangQiVerificationVo getShangQiVerificationVo() { return shangQiVerificationVo; }

        public ShellVerificationVo getShellVerificationVo() {
            return shellVerificationVo;
        }

        public ShellVerificationVo getZheShiVerificationVo() {
            return zheShiVerificationVo;
        }

        public static class ShellVerificationVo {

            private int status;
            private String statusDes;
            private String qrCode;
            private long refreshTimes;

            public int getStatus() {
                return status;
            }

            public String getStatusDes() {
                return statusDes;
            }

            public String getQrCode() {
                return qrCode;
            }

            public long getRefreshTimes() {
                return refreshTimes;
            }
        }

        /**
         * currentTime and payTime are strings while displayTime is an int, so any time arithmetic
         * needs parsing first.
         */
        public static class ShangQiVerificationVo {

            private String oilAmount;
            private String oilCardNo;
            private String currentTime;
            private int displayTime;
            private String payTime;

            public String getOilAmount() {
                return oilAmount;
            }

            public String getOilCardNo() {
                return oilCardNo;
            }

            public String getCurrentTime() {
                return currentTime;
            }

            public int getDisplayTime() {
                return displayTime;
            }

            public String getPayTime() {
                return payTime;
            }
        }

        /**
         * Repeats status, statusDes and qrCode from ShellVerificationVo, drops refreshTimes, and
         * adds url plus a shop code type as an int with its text and time as strings.
         */
        public static class NewShellVerificationVo{

            private int status;
            private String statusDes;
            private String url;
            private String qrCode;
            private int shopCodeType;
            private String shopCodeTypeDesc;
            private String shopCodeTime;

            public int getStatus() {
                return status;
            }

            public String getStatusDes() {
                return statusDes;
            }

            public String getUrl() {
                return url;
            }

            public String getQrCode() {
                return qrCode;
            }

            public int getShopCodeType(){
                return shopCodeType;
            }
            public String getShopCodeTypeDesc() {
                return shopCodeTypeDesc;
            }
            public String getShopCodeTime() {
                return shopCodeTime;
            }
        }
    }
}
