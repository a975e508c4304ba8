/*
 * Serializable three-level tree of region data: a version number at the root, a list of provinces,
 * and under each province a list of cities. Each level is a mutable bean whose getters return the
 * stored list references directly, so changing a returned list changes the bean. Because every
 * nested level also implements Serializable, the whole tree can be serialized in one piece.
 */
package com.solrato.laolv.bean.global;

import java.io.Serializable;
import java.util.List;

/**
 * 油站地区（省、市）列表。整份 data 以 JSON 缓存在 "oil_stations_regions"，
 * regionVersion 大于缓存的版本号时才覆盖缓存。
 */
public class RegionsBean implements Serializable {

    /**
     * Plain int that stays 0 until set, so a tree that never received a version compares as the
     * lowest one.
     */
    private int regionVersion;//地区数据版本号
    private List<ProvenceVosBean> provenceVos;//省份列表

    public int getRegionVersion() {
        return regionVersion;
    }

    public void setRegionVersion(int regionVersion) {
        this.regionVersion = regionVersion;
    }

    public List<ProvenceVosBean> getProvenceVos() {
        return provenceVos;
    }

    public void setProvenceVos(List<ProvenceVosBean> provenceVos) {
        this.provenceVos = provenceVos;
    }

    public static class ProvenceVosBean implements Serializable {
        private int provenceId;//省份id，0 为“全部”
        private String provenceName;//省份名称
        private List<CityVosBean> cityVos;//城市列表

        public int getProvenceId() {
            return provenceId;
        }

        public void setProvenceId(int provenceId) {
            this.provenceId = provenceId;
        }

        public String getProvenceName() {
            return provenceName;
        }

        public void setProvenceName(String provenceName) {
            this.provenceName = provenceName;
        }

        public List<CityVosBean> getCityVos() {
            return cityVos;
        }

        public void setCityVos(List<CityVosBean> cityVos) {
            this.cityVos = cityVos;
        }

        /**
         * Leaf of the tree; it has to stay Serializable for the province and city lists above it
         * to serialize.
         */
        public static class CityVosBean implements Serializable {
            private int cityId;//城市id
            private String cityName;//城市名称
            /**
             * Stored as raw text and never parsed here; the two coordinates must be split and
             * converted by whoever reads it.
             */
            private String center;//城市中心点 "经度,纬度"

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCenter() {
                return center;
            }

            public void setCenter(String center) {
                this.center = center;
            }
        }
    }
}
