/*
 * Pairs a display address with coordinates and an AMap PoiItem. It is built either from a
 * LocationBean, which creates a new PoiItem, or from an existing PoiItem, whose coordinates it
 * takes.
 */
package com.solrato.laolv.bean.map;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.solrato.laolv.bean.location.LocationBean;

public class LocationAddress {
    private String address;
    private LatLonPoint latlon;

    public LocationAddress(String address,LocationBean locationBean){
        this.address = address;
        latlon = locationBean.getPoint();
        // The PoiItem arguments are id, point, title and snippet. The address serves as both id
        // and title, and the LocationBean's own address becomes the snippet.
        poiItem = new PoiItem(address,locationBean.getPoint(),address,locationBean.
                getAddress());
    }
    public LocationAddress(String title,PoiItem poiItem){
        address = title;
        this.poiItem = poiItem;
        // latlon is copied once here. Later calls to setPoiItem or setLatlon do not keep the two
        // in step.
        latlon = poiItem.getLatLonPoint();
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }

    public void setPoiItem(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    private PoiItem poiItem;
    public String getAddress() {
        return address;
    }



    public LatLonPoint getLatlon() {
        return latlon;
    }

    public void setLatlon(LatLonPoint latlon) {
        this.latlon = latlon;
    }


}
