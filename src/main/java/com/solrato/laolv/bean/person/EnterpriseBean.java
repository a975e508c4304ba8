/*
 * Builds an enterprise driver record from the query part of a link string and checks whether its
 * end date is still valid. fromParam first screens the whole string for the required key names. It
 * then parses the text after the first '?' into a map and copies five values from it. dateEnable
 * compares endDate with today using the shared DateUtils.dateFormat.
 */
package com.solrato.laolv.bean.person;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.DateUtils;

public class EnterpriseBean implements Serializable {

    public String memberId; //用户ID
    public String endDate; //结束日期
    public String driverType; //司机类型
    public String belongCompany; //所属公司
    public String parentCompany;//上级公司

    public static EnterpriseBean fromParam(String host) {
        if (AppUtils.isEmpty(host)) return null;
        // These contains checks scan the whole string, so a key name found anywhere passes, even
        // inside a value. The parsed map can still lack that key, which leaves the field null.
        if (!host.contains("?")) return null; //没有参数
        if (!host.contains("driverType")) return null; //没有类型
        if (!host.contains("memberId")) return null; //没有用户ID
        // Either company key is enough on its own, so the other company field may end up null.
        if (!host.contains("belongCompany") && !host.contains("parentCompany")) return null; //没有公司
        EnterpriseBean bean = new EnterpriseBean();
        // Only the text after the first '?' is parsed. For example,
        // 'x?memberId=7&driverType=2&belongCompany=A' passes
        // 'memberId=7&driverType=2&belongCompany=A' to parseQuery.
        Map<String, String> map = AppUtils.parseQuery(host.substring(host.indexOf("?") + 1));
        bean.setMemberId(map.get("memberId"));
        bean.setDriverType(map.get("driverType"));
        // endDate is not among the screened keys, so it can be null here.
        bean.setEndDate(map.get("endDate"));
        bean.setParentCompany(map.get("parentCompany"));
        bean.setBelongCompany(map.get("belongCompany"));
        return bean;
    }

    public boolean dateEnable() {
        try {
            Date date = DateUtils.dateFormat.parse(endDate);
            // The current time is formatted and parsed back, so it goes through the same format as
            // endDate. Any detail the format leaves out is dropped from both sides.
            Date now = DateUtils.dateFormat.parse(DateUtils.dateFormat.format(DateUtils.getNow()));
            // The check uses >=, so the record is still valid on the end date itself.
            return date.getTime() >= now.getTime(); //不早于当前日期
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getBelongCompany() {
        return belongCompany;
    }

    public void setBelongCompany(String belongCompany) {
        this.belongCompany = belongCompany;
    }

    public String getParentCompany() {
        return parentCompany;
    }

    public void setParentCompany(String parentCompany) {
        this.parentCompany = parentCompany;
    }
}
