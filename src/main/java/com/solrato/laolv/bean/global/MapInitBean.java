/*
 * Keeps a map screen's setup state (province list, oil station menu, province and city indices,
 * chosen oil type) and persists it as JSON in shared preferences under "map_intent_data" through
 * the static setData and getData. The two oil-type getters fall back to the first entry of the
 * station menu when no choice has been stored.
 */
package com.solrato.laolv.bean.global;

import android.text.TextUtils;

import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.oil.OilStationMenu;

import java.io.Serializable;
import java.util.List;

import unnamed.AppUtils;
import unnamed.GsonHolder;
import unnamed.SpUtils;

public class MapInitBean implements Serializable {
    //region 全局

    public static void setData(MapInitBean data){
        String json = GsonHolder.toJson(data);
        if (!TextUtils.isEmpty(json)){
            SpUtils.putString(App.instance,"map_intent_data",json);
        }
    }
    /**
     * Returns null when nothing is stored. Otherwise it deserialises a new object on each call, so
     * changes made to it are kept only after passing it back to setData.
     */
    public static MapInitBean getData(){
        String json = SpUtils.getString(App.instance, "map_intent_data");
        if (!TextUtils.isEmpty(json)){
            return GsonHolder.fromJson(json,MapInitBean.class);
        }else {
            return null;
        }
    }
    private List<RegionsBean.ProvenceVosBean> provenceVos;
    private OilStationMenu oilStationMenu;
    /**
     * Both indices start at 0 and are never range-checked against provenceVos here.
     */
    private int provinceIndex = 0;
    private int cityIndex = 0;
    private String oilTypeIndex = "";
    private String oilTypeName  = "";

    //endregion
    //region 属性

    public List<RegionsBean.ProvenceVosBean> getProvenceVos() {
        return provenceVos;
    }

    public void setProvenceVos(List<RegionsBean.ProvenceVosBean> provenceVos) {
        this.provenceVos = provenceVos;
    }

    public OilStationMenu getOilStationMenu() {
        return oilStationMenu;
    }

    public void setOilStationMenu(OilStationMenu oilStationMenu) {
        this.oilStationMenu = oilStationMenu;
    }

    public int getProvinceIndex() {
        return provinceIndex;
    }

    public void setProvinceIndex(int provinceIndex) {
        this.provinceIndex = provinceIndex;
    }

    public int getCityIndex() {
        return cityIndex;
    }

    public void setCityIndex(int cityIndex) {
        this.cityIndex = cityIndex;
    }

    /**
     * Falls back only when the menu has a first filter group with a non-empty sku list and the
     * stored index is empty. For example, with a stored "" and a first group holding skus [x, y],
     * it returns x. With no menu, it returns the stored value, possibly "".
     */
    public String getOilTypeIndex() {
        List<OilStationMenu.SkuFilterVo> skuList = oilStationMenu == null ? null : oilStationMenu.getSkuList();
        if (AppUtils.isEmpty(skuList)||AppUtils.isEmpty(skuList.get(0).getSkuList())){
            return oilTypeIndex;
        }
        if (AppUtils.isEmpty(oilTypeIndex)){
            return skuList.get(0).getSkuList().get(0);
        }else {
            return oilTypeIndex;
        }
    }

    public void setOilTypeIndex(String oilTypeIndex) {
        this.oilTypeIndex = oilTypeIndex;
    }

    /**
     * Checks only that the outer list is non-empty, so the first group's oil type is used even
     * when that group's sku list is empty. This is a looser test than getOilTypeIndex applies.
     */
    public String getOilTypeName() {
        List<OilStationMenu.SkuFilterVo> skuList = oilStationMenu == null ? null : oilStationMenu.getSkuList();
        if (AppUtils.isEmpty(skuList)){
            return oilTypeName;
        }
        else if (AppUtils.isEmpty(oilTypeName)){
            return skuList.get(0).getOilType();
        }else {
            return oilTypeName;
        }
    }

    public void setOilTypeName(String oilTypeName) {
        this.oilTypeName = oilTypeName;
    }
    //endregion
}
