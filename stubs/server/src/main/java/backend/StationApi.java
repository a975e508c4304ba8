// Stand-in for the app's backend (which can't be had here): the station endpoints, answered from
// the stations and regions of the data file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * 油站列表与首页推荐: 地区 (getRegions)、列表菜单 (listOilSearch)、油站列表 (listOilStation)、
 * 首页推荐 (listRecomOilStation)、加油偏好 (userFavInfo / userFavSet)、推荐用的常用路线
 * (recomFavoriteRoadList / addRecomFavoriteRoad / cancelRecomFavoriteRoad).
 * 搜索、详情、地图、路线规划见 MapApi、DetailApi. 列表中的一个油站由 stationBean 生成, 别的区域也可用.
 */
public class StationApi {

    public static void register(BackendServer server) {
        server.publicRoute("driver/common/getRegions", StationApi::getRegions);
        server.publicRoute("driver/index/listOilSearch", StationApi::listOilSearch);
        server.publicRoute("driver/index/listOilStation", StationApi::listOilStation);
        server.publicRoute("driver/index/listRecomOilStation", StationApi::listRecomOilStation);
        server.userRoute("driver/index/userFavInfo", StationApi::userFavInfo);
        server.userRoute("driver/index/userFavSet", StationApi::userFavSet);
        server.userRoute("driver/user/recomFavoriteRoadList", StationApi::recomFavoriteRoadList);
        server.userRoute("driver/user/addRecomFavoriteRoad", StationApi::addRecomFavoriteRoad);
        server.userRoute("driver/user/cancelRecomFavoriteRoad", StationApi::cancelRecomFavoriteRoad);
    }

    /** 首页 "附近" 推荐的范围 (米). */
    static final double NEARBY_RADIUS = 50000;
    /** 首页 "沿途" 推荐: 离路线上的点不超过这么远 (米) 的油站算在沿途. */
    static final double ROUTE_CORRIDOR = 5000;
    /** 首页推荐最多给出的油站数. */
    static final int RECOMMEND_LIMIT = 20;
    /** 每个账号最多保存的推荐路线数. */
    static final int MAX_RECOMMEND_ROUTES = 10;

    /**
     * {regionVersion: App 缓存的版本, 首次 0} -> 版本较新时为整份地区 {regionVersion, provenceVos},
     * 否则只回 {regionVersion} (App 用自己的缓存). 第一项为 "全部" 省 (provenceId 0), 每省第一项为
     * "全部" 市 (cityId 0, 中心为省会).
     */
    static Object getRegions(ApiCall call) {
        BackendData data = call.state().data;
        if (call.integer("regionVersion", 0) >= data.regionVersion) {
            return ApiCall.obj("regionVersion", data.regionVersion);
        }
        JsonArray provenceVos = new JsonArray();
        double lon = 0;
        double lat = 0;
        for (BackendData.Province province : data.provinces) {
            String[] center = province.center.split(",");
            lon += Double.parseDouble(center[0]) / data.provinces.size();
            lat += Double.parseDouble(center[1]) / data.provinces.size();
        }
        JsonArray allCities = new JsonArray();
        allCities.add(ApiCall.obj("cityId", 0, "cityName", "全部",
                "center", String.format(Locale.ROOT, "%.6f,%.6f", lon, lat)));
        provenceVos.add(ApiCall.obj("provenceId", 0, "provenceName", "全部", "cityVos", allCities));
        for (BackendData.Province province : data.provinces) {
            JsonArray cityVos = new JsonArray();
            cityVos.add(ApiCall.obj("cityId", 0, "cityName", "全部", "center", province.center));
            for (BackendData.City city : province.cities) {
                cityVos.add(ApiCall.obj("cityId", city.cityId, "cityName", city.cityName, "center", city.center));
            }
            provenceVos.add(ApiCall.obj("provenceId", province.provenceId,
                    "provenceName", province.provenceName, "cityVos", cityVos));
        }
        return ApiCall.obj("regionVersion", data.regionVersion, "provenceVos", provenceVos);
    }

    /**
     * {} -> 油站列表的菜单 (OilStationMenu): 搜索提示、排序方式、支付方式, 以及由在营油站的油品
     * 算出的油品分组 skuFilterVo [{oilType, skuList}] (按 oilTypeOrder 排, 组内按数据中先出现的在前).
     */
    static Object listOilSearch(ApiCall call) {
        BackendData data = call.state().data;
        Map<String, List<String>> groups = new LinkedHashMap<>();
        for (String oilType : data.menu.oilTypeOrder) {
            groups.put(oilType, new ArrayList<>());
        }
        for (BackendData.Station station : data.stations) {
            if (station.stationStatus == 2) {
                continue;
            }
            for (BackendData.Sku sku : station.skus) {
                List<String> skus = groups.computeIfAbsent(sku.oilType, k -> new ArrayList<>());
                if (!skus.contains(sku.oilsku)) {
                    skus.add(sku.oilsku);
                }
            }
        }
        JsonArray skuFilterVo = new JsonArray();
        for (Map.Entry<String, List<String>> group : groups.entrySet()) {
            if (!group.getValue().isEmpty()) {
                skuFilterVo.add(ApiCall.obj("oilType", group.getKey(), "skuList", group.getValue()));
            }
        }
        JsonArray sortList = new JsonArray();
        for (BackendData.Sort sort : data.menu.sorts) {
            sortList.add(ApiCall.obj("sortId", sort.sortId, "sortName", sort.sortName));
        }
        JsonArray paymentMethodList = new JsonArray();
        for (BackendData.PaymentMethod method : data.menu.paymentMethods) {
            paymentMethodList.add(ApiCall.obj("paymentMethodId", String.valueOf(method.paymentMethodId),
                    "paymentMethodName", method.paymentMethodName));
        }
        return ApiCall.obj(
                "searchTips", data.menu.searchTips,
                "defaultSearch", data.menu.defaultSearch,
                "sortList", sortList,
                "skuFilterVo", skuFilterVo,
                "paymentMethodList", paymentMethodList);
    }

    /* ------------------------------ 油站列表 ------------------------------ */

    /**
     * {sortId, longitude, latitude, oilsku, page, pageSize, memberId, provenceId, cityId, [searchCriteria],
     * ossCateList "1,5,3", locationTypes "1,2,3", givenLat, givenLon, paymentMethod} -> OilStationBean
     * {page, pages, data}: 有效 (未失效) 且有该油品的油站, 按省市、品牌类别、位置类别、支付方式 (0 为不限)
     * 与关键字筛选; 距离从 givenLon/givenLat (有时) 或请求位置算起; 排序 sortId 1 距离最近、2 价格最低、
     * 3 优惠最多 (同值按距离), 其他按距离.
     */
    static Object listOilStation(ApiCall call) {
        double[] from = origin(call);
        String oilsku = call.str("oilsku", "");
        List<BackendData.Station> found = filterStations(call);
        sortStations(found, call.integer("sortId", 1), oilsku, from);
        List<JsonObject> rows = new ArrayList<>();
        for (BackendData.Station station : found) {
            rows.add(stationBean(call, station, from, oilsku));
        }
        return call.paged(rows);
    }

    /**
     * 列表的筛选 (listOilStation 的请求字段, 搜索 queryOilStationList 也可用): 失效油站 (stationStatus 2)
     * 不列出; oilsku、provenceId、cityId、ossCateList、locationTypes、paymentMethod 为空或 0 时不限;
     * searchCriteria 匹配油站名、地址或品牌.
     */
    public static List<BackendData.Station> filterStations(ApiCall call) {
        String oilsku = call.str("oilsku", "");
        int provenceId = call.integer("provenceId", 0);
        int cityId = call.integer("cityId", 0);
        Set<Integer> ossCates = codes(call.str("ossCateList"));
        Set<Integer> locationTypes = codes(call.str("locationTypes"));
        int paymentMethod = call.integer("paymentMethod", 0);
        String keyword = call.str("searchCriteria", "").trim();
        List<BackendData.Station> found = new ArrayList<>();
        for (BackendData.Station station : call.state().data.stations) {
            if (station.stationStatus == 2
                    || (!oilsku.isEmpty() && station.sku(oilsku) == null)
                    || (provenceId != 0 && station.provenceId != provenceId)
                    || (cityId != 0 && station.cityId != cityId)
                    || (!ossCates.isEmpty() && !ossCates.contains(station.ossCate))
                    || (!locationTypes.isEmpty() && !locationTypes.contains(station.locationType))
                    || (paymentMethod != 0 && !station.paymentMethods.contains(paymentMethod))
                    || (!keyword.isEmpty() && !station.oilName.contains(keyword)
                        && !station.address.contains(keyword) && !station.brand.contains(keyword))) {
                continue;
            }
            found.add(station);
        }
        return found;
    }

    /** 排序: 1 距离最近, 2 价格最低 (该油品的平台价), 3 优惠最多 (发改委价减平台价), 其他同 1; 同值按距离. */
    public static void sortStations(List<BackendData.Station> stations, int sortId, String oilsku, double[] from) {
        Comparator<BackendData.Station> byDistance = Comparator.comparingDouble(s -> distance(s, from));
        Comparator<BackendData.Station> order;
        if (sortId == 2) {
            order = Comparator.<BackendData.Station>comparingDouble(s -> price(s, oilsku).solratoPrice).thenComparing(byDistance);
        } else if (sortId == 3) {
            order = Comparator.<BackendData.Station>comparingDouble(s -> {
                BackendData.Sku sku = price(s, oilsku);
                return sku.solratoPrice - sku.marketPrice;
            }).thenComparing(byDistance);
        } else {
            order = byDistance;
        }
        stations.sort(order);
    }

    /**
     * 列表中的一个油站 (OilStationBean.DataBean): distanceInfo 为到 lonLat {经度, 纬度} 的米数 (没有位置时为空);
     * oilLists 为 oilsku 这一个油品 (oilsku 为空或油站没有时为全部油品).
     */
    public static JsonObject stationBean(ApiCall call, BackendData.Station station, double[] lonLat, String oilsku) {
        JsonArray labelVos = new JsonArray();
        for (BackendData.Label label : station.labels) {
            labelVos.add(ApiCall.obj("labelType", label.labelType, "labelName", label.labelName,
                    "labelDes", label.labelDes, "labelIconUrl", urlOrEmpty(call, label.labelIconUrl)));
        }
        JsonArray oilLists = new JsonArray();
        for (BackendData.Sku sku : station.skus) {
            if (oilsku == null || oilsku.isEmpty() || station.sku(oilsku) == null || sku.oilsku.equals(oilsku)) {
                oilLists.add(ApiCall.obj(
                        "oilDescribe", sku.oilsku + " " + sku.oilType,
                        "oilType", sku.oilTypeCode,
                        "marketPrice", ApiCall.money(sku.marketPrice).toPlainString(),
                        "solratoPrice", ApiCall.money(sku.solratoPrice).toPlainString(),
                        "discountPrice", ApiCall.money(sku.marketPrice - sku.solratoPrice).toPlainString(),
                        "actDescList", sku.actDescList));
            }
        }
        return ApiCall.obj(
                "oilStationNo", Integer.parseInt(station.oilStationNo),
                "oilName", station.oilName,
                "imageUrl", urlOrEmpty(call, station.imageUrl),
                "locationInfo", station.address,
                "latitude", String.valueOf(station.latitude),
                "longitude", String.valueOf(station.longitude),
                "distanceInfo", lonLat == null ? "" : String.valueOf(Math.round(distance(station, lonLat))),
                "status", station.status,
                "stationStatus", station.stationStatus,
                "isUserSs", station.isUserSs,
                "isOilerQr", station.isOilerQr,
                "promotionStatus", station.promotionStatus,
                "promotionProductCount", station.products.size(),
                "labelVos", labelVos,
                "oilLists", oilLists);
    }

    /* ------------------------------ 首页推荐 ------------------------------ */

    /**
     * HomeRecommedStationParam {type 1 附近 / 2 沿途, sku, longitude, latitude, fromLon, fromLat, latlngs,
     * geoHashList, routeDirection 1 去程 / 2 返程 / 3 都要, sortType 0 综合 / 1 价格 / 2 距离,
     * ossCateType 1 只要品质站 (国营), locationType 0 不限 / 1 高速 / 2 非高速, isSet} -> OilStationBean {data}:
     * 附近为离 (longitude, latitude) NEARBY_RADIUS 内的油站, 距离为直线距离; 沿途为离路线 (latlngs 解压后的
     * "纬度,经度" 点列) ROUTE_CORRIDOR 内的油站, 距离为从起点沿路线到油站旁的里程, 服务区按在路线右侧 (去程)
     * 或左侧 (返程) 标 routeDirection. 只列有该油品、在营 (未失效) 的油站; 营业中的在前, 再按 sortType 排
     * (综合: 直降多的在前, 同值按距离), 最多 RECOMMEND_LIMIT 个, 第一个带推荐语 recomDesc.
     */
    static Object listRecomOilStation(ApiCall call) {
        String sku = call.str("sku", "");
        if (sku.isEmpty()) {
            throw ApiError.fail("请选择油品");
        }
        int type = call.integer("type", 1);
        int sortType = call.integer("sortType", 0);
        int routeDirection = call.integer("routeDirection", 3);
        int locationType = call.integer("locationType", 0);
        boolean qualityOnly = call.integer("ossCateType", 0) == 1;
        List<double[]> route = type == 2 ? routePoints(call, "latlngs") : null;
        double[] here = call.location();
        if (type != 2 && here == null) {
            throw ApiError.fail("定位失败，请稍后重试");
        }
        Map<BackendData.Station, double[]> found = new LinkedHashMap<>();
        for (BackendData.Station station : call.state().data.stations) {
            if (station.stationStatus == 2 || station.sku(sku) == null
                    || (qualityOnly && station.ossCate != 1)
                    || (locationType == 1 && station.locationType == 3)
                    || (locationType == 2 && station.locationType != 3)) {
                continue;
            }
            // {距离 (米), 路线方向}
            double[] place;
            if (route == null) {
                double meters = distance(station, here);
                place = meters <= NEARBY_RADIUS ? new double[]{meters, 0} : null;
            } else {
                place = alongRoute(station, route);
                if (place != null && ((routeDirection == 1 && place[1] == 2) || (routeDirection == 2 && place[1] == 1))) {
                    place = null;
                }
            }
            if (place != null) {
                found.put(station, place);
            }
        }
        List<BackendData.Station> stations = new ArrayList<>(found.keySet());
        Comparator<BackendData.Station> byDistance = Comparator.comparingDouble(s -> found.get(s)[0]);
        Comparator<BackendData.Station> order = Comparator.comparingInt(s -> s.status == 1 && s.stationStatus == 1 ? 0 : 1);
        if (sortType == 1) {
            order = order.thenComparingDouble(s -> s.sku(sku).solratoPrice);
        } else if (sortType == 0) {
            order = order.thenComparingDouble(s -> s.sku(sku).solratoPrice - s.sku(sku).marketPrice);
        }
        stations.sort(order.thenComparing(byDistance));
        JsonArray data = new JsonArray();
        for (BackendData.Station station : stations.subList(0, Math.min(RECOMMEND_LIMIT, stations.size()))) {
            JsonObject bean = stationBean(call, station, null, sku);
            double[] place = found.get(station);
            bean.addProperty("distanceInfo", String.valueOf(Math.round(place[0])));
            bean.addProperty("routeDirection", (int) place[1]);
            if (data.size() == 0) {
                String where = route == null ? "附近" : "沿途";
                bean.addProperty("recomDesc", sortType == 1 ? where + "价格最低" : sortType == 2 ? where + "距离最近" : where + "优惠最多");
            }
            data.add(bean);
        }
        return ApiCall.obj("page", 1, "pages", 1, "data", data);
    }

    /** 请求体的 key (如 latlngs): Base64 (标准字母表) 的 gzip 的 JSON 文本 ["纬度,经度", ...], 解成 {经度, 纬度} 点列. */
    static List<double[]> routePoints(ApiCall call, String key) {
        String latlngs = call.str(key, "");
        List<double[]> points = new ArrayList<>();
        try (Reader reader = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(latlngs))), StandardCharsets.UTF_8)) {
            for (JsonElement item : JsonParser.parseReader(reader).getAsJsonArray()) {
                String[] latLon = item.getAsString().split(",");
                points.add(new double[]{Double.parseDouble(latLon[1].trim()), Double.parseDouble(latLon[0].trim())});
            }
        } catch (IOException | RuntimeException e) {
            throw ApiError.fail("路线数据有误");
        }
        if (points.size() < 2) {
            throw ApiError.fail("路线数据有误");
        }
        return points;
    }

    /**
     * 油站在路线旁时为 {从起点沿路线的里程 (米), 路线方向}, 否则为 null. 取离油站最近的路段; 路线方向只给
     * 高速服务区 (locationType 1): 在行进方向右侧为 1 去程, 左侧为 2 返程; 其他油站两个方向都能进, 为 0.
     */
    static double[] alongRoute(BackendData.Station station, List<double[]> route) {
        double best = Double.MAX_VALUE;
        double bestMileage = 0;
        double bestSide = 0;
        double mileage = 0;
        for (int i = 0; i + 1 < route.size(); i++) {
            double[] a = route.get(i);
            double[] b = route.get(i + 1);
            // 在 a 点附近展开成平面 (米): x 向东, y 向北
            double kx = Math.cos(Math.toRadians(a[1])) * 111320d;
            double ky = 110540d;
            double bx = (b[0] - a[0]) * kx;
            double by = (b[1] - a[1]) * ky;
            double sx = (station.longitude - a[0]) * kx;
            double sy = (station.latitude - a[1]) * ky;
            double length = Math.hypot(bx, by);
            double t = length == 0 ? 0 : Math.max(0, Math.min(1, (sx * bx + sy * by) / (length * length)));
            double off = Math.hypot(sx - t * bx, sy - t * by);
            if (off < best) {
                best = off;
                bestMileage = mileage + t * length;
                bestSide = bx * sy - by * sx;
            }
            mileage += length;
        }
        if (best > ROUTE_CORRIDOR) {
            return null;
        }
        int direction = station.locationType != 1 ? 0 : bestSide < 0 ? 1 : 2;
        return new double[]{bestMileage, direction};
    }

    /* ------------------------------ 加油偏好 ------------------------------ */

    /** 一个账号的加油偏好 (userFavSet 发来的整份 PreferDataBean), 未设置时为 null. */
    public static class Preference {
        public JsonObject saved;
    }

    /**
     * {} -> PreferDataBean {isSet, skuFilter [{oilType, skuList [{val, sel}]}], stationFilter {content [{sel} x3]}
     * (价格优先、品质优先、距离优先), locationFilter [{sel} x2] (高速、非高速)}. 油品分组同 listOilSearch;
     * 设置过时按保存的勾选, 未设置时 isSet 0, 勾选第一组的第一个油品, 油站偏好都不选, 两种位置都选.
     */
    static Object userFavInfo(ApiCall call) {
        JsonObject saved = call.user().area(Preference.class).saved;
        Set<String> selected = new HashSet<>();
        if (saved != null) {
            for (JsonElement group : saved.getAsJsonArray("skuFilter")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("skuList")) {
                    if (item.getAsJsonObject().get("sel").getAsInt() == 1) {
                        selected.add(item.getAsJsonObject().get("val").getAsString());
                    }
                }
            }
        }
        JsonArray skuFilter = new JsonArray();
        for (JsonElement element : ((JsonObject) listOilSearch(call)).getAsJsonArray("skuFilterVo")) {
            JsonObject group = element.getAsJsonObject();
            JsonArray skuList = new JsonArray();
            for (JsonElement sku : group.getAsJsonArray("skuList")) {
                boolean sel = saved != null ? selected.contains(sku.getAsString()) : skuFilter.size() == 0 && skuList.size() == 0;
                skuList.add(ApiCall.obj("val", sku.getAsString(), "sel", sel ? 1 : 0));
            }
            skuFilter.add(ApiCall.obj("oilType", group.get("oilType").getAsString(), "skuList", skuList));
        }
        if (saved != null) {
            return ApiCall.obj("isSet", 1, "skuFilter", skuFilter,
                    "stationFilter", saved.get("stationFilter"), "locationFilter", saved.get("locationFilter"));
        }
        JsonArray content = new JsonArray();
        for (int i = 0; i < 3; i++) {
            content.add(ApiCall.obj("sel", 0));
        }
        JsonArray locationFilter = new JsonArray();
        locationFilter.add(ApiCall.obj("sel", 1));
        locationFilter.add(ApiCall.obj("sel", 1));
        return ApiCall.obj("isSet", 0, "skuFilter", skuFilter,
                "stationFilter", ApiCall.obj("content", content), "locationFilter", locationFilter);
    }

    /**
     * 整份 PreferDataBean (isSet 1, 勾选为 0/1) -> 保存. 要勾选 1 到 3 个油品, 油站偏好 3 项中价格与距离不能
     * 同时选, 位置 2 项至少选一项.
     */
    static Object userFavSet(ApiCall call) {
        JsonObject body = call.body();
        int skus = 0;
        int[] station;
        int[] location;
        try {
            for (JsonElement group : body.getAsJsonArray("skuFilter")) {
                for (JsonElement item : group.getAsJsonObject().getAsJsonArray("skuList")) {
                    skus += item.getAsJsonObject().get("sel").getAsInt() == 1 ? 1 : 0;
                }
            }
            station = sels(body.getAsJsonObject("stationFilter").getAsJsonArray("content"));
            location = sels(body.getAsJsonArray("locationFilter"));
        } catch (RuntimeException e) {
            throw ApiError.fail("偏好设置有误");
        }
        if (skus == 0 || skus > 3) {
            throw ApiError.fail(skus == 0 ? "未选择常用油品" : "常用油品最多选3个");
        }
        if (station.length != 3 || location.length != 2 || (station[0] == 1 && station[2] == 1)) {
            throw ApiError.fail("偏好设置有误");
        }
        if (location[0] + location[1] == 0) {
            throw ApiError.fail("未选择加油位置");
        }
        call.user().area(Preference.class).saved = body.deepCopy();
        return null;
    }

    private static int[] sels(JsonArray items) {
        int[] sels = new int[items.size()];
        for (int i = 0; i < sels.length; i++) {
            sels[i] = items.get(i).getAsJsonObject().get("sel").getAsInt() == 1 ? 1 : 0;
        }
        return sels;
    }

    /* ------------------------------ 推荐用的常用路线 ------------------------------ */

    /** 一个账号的常用路线 (首页沿途推荐用, 与收藏的路线分开), 先加的在前. */
    public static class RecommendRoutes {
        public final List<JsonObject> routes = new ArrayList<>();
        int nextFavoriteId = 1;
    }

    /** {type 10, page, pageSize} -> PreferRouteList {page, size, total, pages, data [{favoriteId, place, latLon}]}: 后加的在前. */
    static Object recomFavoriteRoadList(ApiCall call) {
        List<JsonObject> routes = new ArrayList<>(call.user().area(RecommendRoutes.class).routes);
        java.util.Collections.reverse(routes);
        JsonObject page = call.paged(routes);
        page.add("size", page.get("pageSize"));
        return page;
    }

    /**
     * {type 10, place "起点,途经点...,终点", latLon "纬度,经度;..."} -> {favoriteId}. 地名与坐标一一对应且至少两个,
     * 坐标是数字; 同样的路线 (地名与坐标都相同) 不重复保存; 最多 MAX_RECOMMEND_ROUTES 条.
     */
    static Object addRecomFavoriteRoad(ApiCall call) {
        String place = call.str("place", "");
        String latLon = call.str("latLon", "");
        String[] names = place.split(",");
        String[] points = latLon.split(";");
        if (place.isEmpty() || names.length != points.length || points.length < 2) {
            throw ApiError.fail("路线地址有误");
        }
        for (String point : points) {
            String[] pair = point.split(",");
            try {
                if (pair.length != 2 || Math.abs(Double.parseDouble(pair[0])) > 90 || Math.abs(Double.parseDouble(pair[1])) > 180) {
                    throw ApiError.fail("路线坐标有误");
                }
            } catch (NumberFormatException e) {
                throw ApiError.fail("路线坐标有误");
            }
        }
        RecommendRoutes routes = call.user().area(RecommendRoutes.class);
        for (JsonObject route : routes.routes) {
            if (route.get("place").getAsString().equals(place) && route.get("latLon").getAsString().equals(latLon)) {
                throw ApiError.fail("该路线已添加");
            }
        }
        if (routes.routes.size() >= MAX_RECOMMEND_ROUTES) {
            throw ApiError.fail("最多添加" + MAX_RECOMMEND_ROUTES + "条路线");
        }
        String favoriteId = String.valueOf(routes.nextFavoriteId++);
        routes.routes.add(ApiCall.obj("favoriteId", favoriteId, "place", place, "latLon", latLon));
        return ApiCall.obj("favoriteId", favoriteId);
    }

    /** {type 10, favoriteIds "1,2"} -> 删除这些路线; 一条也没有时失败. */
    static Object cancelRecomFavoriteRoad(ApiCall call) {
        Set<String> ids = new HashSet<>();
        for (String id : call.str("favoriteIds", "").split(",")) {
            ids.add(id.trim());
        }
        if (!call.user().area(RecommendRoutes.class).routes.removeIf(route -> ids.contains(route.get("favoriteId").getAsString()))) {
            throw ApiError.fail("路线不存在");
        }
        return null;
    }

    /* ------------------------------ 工具 ------------------------------ */

    /** 列表距离的起点 {经度, 纬度}: givenLon/givenLat 有值时用它们, 否则为请求位置; 都没有为 null. */
    private static double[] origin(ApiCall call) {
        try {
            String lon = call.str("givenLon", "").trim();
            String lat = call.str("givenLat", "").trim();
            if (!lon.isEmpty() && !lat.isEmpty()) {
                return new double[]{Double.parseDouble(lon), Double.parseDouble(lat)};
            }
        } catch (NumberFormatException ignored) {
            // 不是数字按没给处理
        }
        return call.location();
    }

    /** 到 lonLat 的直线距离 (米); 没有位置时为 0 (不影响排序). */
    static double distance(BackendData.Station station, double[] lonLat) {
        return lonLat == null ? 0 : BackendData.distanceMeters(lonLat[1], lonLat[0], station.latitude, station.longitude);
    }

    /** 油站的 oilsku 价格; 不限油品 (或没有这个油品) 时取最低的平台价那个. */
    private static BackendData.Sku price(BackendData.Station station, String oilsku) {
        BackendData.Sku sku = station.sku(oilsku);
        if (sku == null) {
            sku = station.skus.stream().min(Comparator.comparingDouble(s -> s.solratoPrice)).orElseThrow(IllegalStateException::new);
        }
        return sku;
    }

    /** "1,5,3" -> {1, 5, 3}; 空为不限 (空集), 不是数字的项忽略. */
    private static Set<Integer> codes(String text) {
        Set<Integer> codes = new HashSet<>();
        if (text != null) {
            for (String code : text.split(",")) {
                try {
                    codes.add(Integer.parseInt(code.trim()));
                } catch (NumberFormatException ignored) {
                    // 跳过
                }
            }
        }
        return codes;
    }

    private static String urlOrEmpty(ApiCall call, String pathOrUrl) {
        return pathOrUrl == null || pathOrUrl.isEmpty() ? "" : call.url(pathOrUrl);
    }
}
