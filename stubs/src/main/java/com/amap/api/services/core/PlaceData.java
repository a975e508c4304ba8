/*
 * Part of the stand-in for AMap's search servers (com.amap.api.services, search 7.9.0): the
 * small book of places and districts the stand-in PoiSearch, GeocodeSearch, DistrictSearch and
 * the location stand-in answer from. It is read once from the class path resource
 * /amap/places.json (stubs/src/main/resources/amap/places.json). Not a class of the real SDK.
 */
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlaceData {

    /** 数据文件（类路径资源） */
    public static final String RESOURCE = "/amap/places.json";

    private static final double EARTH_RADIUS = 6371000.0;

    private static List<Place> places;
    private static List<District> districts;

    /**
     * 一个地点：POI 搜索、地理编码和定位取地址都用它
     */
    public static class Place {
        public String id;
        public String name;
        /** AMap 分类名，大类;中类;小类 */
        public String type;
        public String address;
        public double lat;
        public double lng;
        public String province;
        public String city;
        public String cityCode;
        public String district;
        public String adCode;

        public LatLonPoint getPoint() {
            return new LatLonPoint(lat, lng);
        }

        /**
         * category 为 "|" 分隔的分类名，任一与本地点的大、中、小类之一相同即匹配；空的 category 全部匹配
         */
        public boolean inCategory(String category) {
            if (category == null || category.trim().isEmpty()) return true;
            for (String wanted : category.split("\\|")) {
                for (String own : type.split(";")) {
                    if (own.equals(wanted.trim())) return true;
                }
            }
            return false;
        }

        /**
         * city 可为城市名（"上海" 或 "上海市"）、城市编码或区域编码；空的 city 全部匹配
         */
        public boolean inCity(String city) {
            if (city == null || city.trim().isEmpty()) return true;
            city = city.trim();
            return this.city.startsWith(city) || this.province.startsWith(city)
                    || city.equals(cityCode) || city.equals(adCode);
        }
    }

    /**
     * 一个行政区
     */
    public static class District {
        public String name;
        /** province / city / district */
        public String level;
        public String adCode;
        public String cityCode;
        public double lat;
        public double lng;

        public LatLonPoint getCenter() {
            return new LatLonPoint(lat, lng);
        }
    }

    public static synchronized List<Place> places() {
        load();
        return places;
    }

    public static synchronized List<District> districts() {
        load();
        return districts;
    }

    /**
     * 关键字匹配：名称含关键字的在前，只有地址含关键字的在后；关键字可用 "|" 分隔多个，空关键字匹配全部
     */
    public static List<Place> search(String keyword, String category, String city) {
        List<Place> byName = new ArrayList<>();
        List<Place> byAddress = new ArrayList<>();
        String[] words = keyword == null ? new String[]{""} : keyword.trim().split("\\|");
        for (Place place : places()) {
            if (!place.inCategory(category) || !place.inCity(city)) continue;
            if (containsAny(place.name, words)) {
                byName.add(place);
            } else if (containsAny(place.address, words)) {
                byAddress.add(place);
            }
        }
        byName.addAll(byAddress);
        return byName;
    }

    /**
     * 离给定点最近的地点，没有地点时为 null
     */
    public static Place nearest(double lat, double lng) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : places()) {
            double d = distance(lat, lng, place.lat, place.lng);
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        return nearest;
    }

    /**
     * 按名称找行政区：名称与关键字相同或以关键字开头（"上海" 找到 "上海市"）
     */
    public static List<District> findDistricts(String keyword) {
        List<District> found = new ArrayList<>();
        if (keyword == null || keyword.trim().isEmpty()) return found;
        keyword = keyword.trim();
        for (District district : districts()) {
            if (district.name.startsWith(keyword)) found.add(district);
        }
        return found;
    }

    /**
     * 两点间的大圆距离，单位米
     */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    public static double distance(LatLonPoint from, LatLonPoint to) {
        return distance(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    private static boolean containsAny(String text, String[] words) {
        for (String word : words) {
            if (text.toLowerCase().contains(word.trim().toLowerCase())) return true;
        }
        return false;
    }

    private static void load() {
        if (places != null) return;
        List<Place> placeList = new ArrayList<>();
        List<District> districtList = new ArrayList<>();
        try (InputStream in = PlaceData.class.getResourceAsStream(RESOURCE)) {
            if (in == null) throw new IllegalStateException("missing resource " + RESOURCE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            JSONArray array = root.getJSONArray("places");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Place place = new Place();
                place.id = o.getString("id");
                place.name = o.getString("name");
                place.type = o.getString("type");
                place.address = o.getString("address");
                place.lat = o.getDouble("lat");
                place.lng = o.getDouble("lng");
                place.province = o.getString("province");
                place.city = o.getString("city");
                place.cityCode = o.getString("cityCode");
                place.district = o.getString("district");
                place.adCode = o.getString("adCode");
                placeList.add(place);
            }
            array = root.getJSONArray("districts");
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                District district = new District();
                district.name = o.getString("name");
                district.level = o.getString("level");
                district.adCode = o.getString("adCode");
                district.cityCode = o.getString("cityCode");
                district.lat = o.getDouble("lat");
                district.lng = o.getDouble("lng");
                districtList.add(district);
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + RESOURCE, e);
        }
        places = Collections.unmodifiableList(placeList);
        districts = Collections.unmodifiableList(districtList);
    }
}
