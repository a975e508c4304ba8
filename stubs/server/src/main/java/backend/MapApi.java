// Stand-in for the app's backend (which can't be had here): the map, search and route endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 地图、搜索、路线: listAllStation (地图上的油站)、stationShieldCheck (屏蔽油站提示)、
 * queryOilStationList (搜索结果)、RoutePlanning (沿途油站)、favoriteRoadInfo / addFavoriteRoad
 * (收藏路线; 存在 Favorites, 取消收藏 cancelFavoriteRoad 在 PersonApi)、stationRecomAdd (推荐新油站).
 * 油站的筛选、排序和列表项用 StationApi 的 filterStations、sortStations、stationBean.
 */
public class MapApi {

    public static void register(BackendServer server) {
        server.publicRoute("driver/oilStation/listAllStation", MapApi::listAllStation);
        server.publicRoute("driver/oilStation/stationShieldCheck", MapApi::stationShieldCheck);
        server.publicRoute("driver/index/queryOilStationList", MapApi::queryOilStationList);
        server.publicRoute("driver/oilStation/RoutePlanning", MapApi::routePlanning);
        server.userRoute("driver/user/favoriteRoadInfo", MapApi::favoriteRoadInfo);
        server.userRoute("driver/user/addFavoriteRoad", MapApi::addFavoriteRoad);
        server.userRoute("driver/oilStation/stationRecomAdd", MapApi::stationRecomAdd);
    }

    /* ------------------------------ 屏蔽油站 ------------------------------ */

    /** 一个账号被屏蔽的油站 (如所在企业不许去的站) 与提示语; 地图和沿途油站不列出这些站. */
    public static class Shield {
        public final List<String> oilStationNos = new ArrayList<>();
        public String noticeMsg;
    }

    /** 测试用: 给账号屏蔽这些油站, 并设提示语. */
    public static void shield(BackendState.Account account, String noticeMsg, String... oilStationNos) {
        Shield shield = account.area(Shield.class);
        shield.noticeMsg = noticeMsg;
        shield.oilStationNos.addAll(Arrays.asList(oilStationNos));
    }

    /** {} -> ShieldCheck {isShielded: 有被屏蔽的油站时为 2 (App 显示提示), 否则 1; noticeMsg}. 未登录时为 1. */
    static Object stationShieldCheck(ApiCall call) {
        Shield shield = call.account() == null ? null : call.account().area(Shield.class);
        if (shield == null || shield.oilStationNos.isEmpty()) {
            return ApiCall.obj("isShielded", 1, "noticeMsg", "");
        }
        return ApiCall.obj("isShielded", 2, "noticeMsg", shield.noticeMsg == null ? "" : shield.noticeMsg);
    }

    private static boolean shielded(ApiCall call, BackendData.Station station) {
        return call.account() != null && call.account().area(Shield.class).oilStationNos.contains(station.oilStationNo);
    }

    /* ------------------------------ 地图 ------------------------------ */

    /**
     * {oilsku, longitude, latitude, ossCateList, locationTypes, memberId, needRegion, provenceId, cityId,
     * paymentMethod} -> AllStationBean {stationList, provenceVos}: 按 StationApi.filterStations 筛选
     * (去掉这个账号被屏蔽的), 离请求位置近的在前; needRegion 为 1 时 provenceVos 为这些油站所在的省市.
     */
    static Object listAllStation(ApiCall call) {
        double[] here = call.location();
        String oilsku = call.str("oilsku", "");
        List<BackendData.Station> found = new ArrayList<>();
        for (BackendData.Station station : StationApi.filterStations(call)) {
            if (!shielded(call, station)) {
                found.add(station);
            }
        }
        StationApi.sortStations(found, 1, oilsku, here);
        JsonArray stationList = new JsonArray();
        for (BackendData.Station station : found) {
            stationList.add(stationInfo(station, oilsku, here == null ? null : StationApi.distance(station, here), 0));
        }
        return ApiCall.obj("stationList", stationList,
                "provenceVos", call.integer("needRegion", 0) == 1 ? regions(call, found) : null);
    }

    /**
     * 地图和路线上的一个油站 (AllStationBean.StationInfo): minPrice 为 oilsku 的平台价 (油站没有这个油品时取
     * 最低的), markdown 为比发改委价降了多少; distance 为米数 (不知道时为空).
     */
    static JsonObject stationInfo(BackendData.Station station, String oilsku, Double distance, int routeDirection) {
        BackendData.Sku sku = station.sku(oilsku);
        if (sku == null) {
            sku = station.skus.stream().min(Comparator.comparingDouble(s -> s.solratoPrice)).orElseThrow(IllegalStateException::new);
        }
        List<String> labels = new ArrayList<>();
        for (BackendData.Label label : station.labels) {
            labels.add(label.labelName);
        }
        return ApiCall.obj(
                "stationId", Integer.parseInt(station.oilStationNo),
                "stationName", station.oilName,
                "address", station.address,
                "distance", distance == null ? "" : String.valueOf(Math.round(distance)),
                "latitude", String.valueOf(station.latitude),
                "longitude", String.valueOf(station.longitude),
                "minPrice", ApiCall.money(sku.solratoPrice).toPlainString(),
                "markdown", ApiCall.money(sku.marketPrice - sku.solratoPrice).toPlainString(),
                "isUserSs", station.isUserSs,
                "labels", labels,
                "locationType", station.locationType,
                "oilType", sku.oilTypeCode,
                "promotionStatus", station.promotionStatus,
                "routeDirection", routeDirection,
                "skuName", sku.oilsku,
                "promotionProductCount", station.products.size());
    }

    /** 这些油站所在的省市, 与 getRegions 同样的形式: 第一项为 "全部" 省, 每省第一项为 "全部" 市 (中心为省会). */
    private static JsonArray regions(ApiCall call, List<BackendData.Station> stations) {
        JsonArray provenceVos = new JsonArray();
        JsonArray all = new JsonArray();
        provenceVos.add(ApiCall.obj("provenceId", 0, "provenceName", "全部", "cityVos", all));
        double lon = 0;
        double lat = 0;
        for (BackendData.Province province : call.state().data.provinces) {
            JsonArray cities = new JsonArray();
            for (BackendData.City city : province.cities) {
                if (stations.stream().anyMatch(station -> station.cityId == city.cityId)) {
                    cities.add(ApiCall.obj("cityId", city.cityId, "cityName", city.cityName, "center", city.center));
                }
            }
            if (cities.size() > 0) {
                JsonArray cityVos = new JsonArray();
                cityVos.add(ApiCall.obj("cityId", 0, "cityName", "全部", "center", province.center));
                cityVos.addAll(cities);
                provenceVos.add(ApiCall.obj("provenceId", province.provenceId,
                        "provenceName", province.provenceName, "cityVos", cityVos));
                String[] center = province.center.split(",");
                lon += Double.parseDouble(center[0]);
                lat += Double.parseDouble(center[1]);
            }
        }
        // "全部" 的中心为这些省的省会中心的平均 (没有油站时为空)
        int count = provenceVos.size() - 1;
        all.add(ApiCall.obj("cityId", 0, "cityName", "全部",
                "center", count == 0 ? "" : String.format(Locale.ROOT, "%.6f,%.6f", lon / count, lat / count)));
        return provenceVos;
    }

    /* ------------------------------ 搜索 ------------------------------ */

    /**
     * listOilStation 的请求 + searchCriteria、givenLat/givenLon (App 把关键字地理编码得到的位置)、queryType
     * -> OilStationBean {page, pages, data, queryType}: 名称、地址或品牌含关键字的油站 (StationApi 的筛选与排序,
     * queryType 1); 没有时为地点附近 (StationApi.NEARBY_RADIUS 内, 从 givenLon/givenLat 算起, 没有则从请求
     * 位置) 的油站, 近的在前, queryType 3 (App 显示 "未找到相关油站，为您推荐以下油站"). 距离都从请求位置算.
     */
    static Object queryOilStationList(ApiCall call) {
        double[] here = call.location();
        String oilsku = call.str("oilsku", "");
        List<BackendData.Station> found = StationApi.filterStations(call);
        int queryType = 1;
        if (found.isEmpty() && call.has("searchCriteria")) {
            queryType = 3;
            double[] place = here;
            try {
                place = new double[]{Double.parseDouble(call.str("givenLon", "")), Double.parseDouble(call.str("givenLat", ""))};
            } catch (NumberFormatException e) {
                // 关键字没有编码出位置, 从请求位置推荐
            }
            // 不带关键字再筛一次
            JsonElement keyword = call.body().remove("searchCriteria");
            List<BackendData.Station> all = StationApi.filterStations(call);
            call.body().add("searchCriteria", keyword);
            for (BackendData.Station station : all) {
                if (place != null && StationApi.distance(station, place) <= StationApi.NEARBY_RADIUS) {
                    found.add(station);
                }
            }
            StationApi.sortStations(found, 1, oilsku, place);
        } else {
            StationApi.sortStations(found, call.integer("sortId", 1), oilsku, here);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (BackendData.Station station : found) {
            rows.add(StationApi.stationBean(call, station, here, oilsku));
        }
        JsonObject reply = call.paged(rows);
        reply.addProperty("queryType", queryType);
        return reply;
    }

    /* ------------------------------ 路线规划 ------------------------------ */

    /**
     * listAllStation 的请求 + fromLon, fromLat, destinationLon, destinationLat, routeDirection (1 单程 / 3 往返),
     * geoHashList, lonLatList (Base64 的 gzip 的 JSON ["纬度,经度", ...], 路线的点列) -> AllStationBean:
     * stationList 为路线旁 (StationApi.alongRoute, 离路线 5 公里内) 的油站 (筛选同 listAllStation), 按从起点
     * 沿路线的里程排 (distance 为这段里程), 高速服务区按在行进方向右侧 / 左侧标 routeDirection 1 去程 / 2 返程,
     * 单程时不列返程一侧的; provenceVos 为路线经过的 (有油站的) 省市, 不受 provenceId/cityId 限制.
     */
    static Object routePlanning(ApiCall call) {
        List<double[]> route = StationApi.routePoints(call, "lonLatList");
        boolean oneWay = call.integer("routeDirection", 3) == 1;
        String oilsku = call.str("oilsku", "");
        // 路线经过的 (有这个油品、未失效、未屏蔽的) 油站, 再按其余条件筛
        Map<BackendData.Station, double[]> passed = new LinkedHashMap<>();
        for (BackendData.Station station : call.state().data.stations) {
            double[] place = station.stationStatus == 2 || shielded(call, station)
                    || (!oilsku.isEmpty() && station.sku(oilsku) == null) ? null : StationApi.alongRoute(station, route);
            if (place != null) {
                passed.put(station, place);
            }
        }
        Map<BackendData.Station, double[]> along = new LinkedHashMap<>();
        for (BackendData.Station station : StationApi.filterStations(call)) {
            double[] place = passed.get(station);
            if (place != null && !(oneWay && place[1] == 2)) {
                along.put(station, place);
            }
        }
        List<BackendData.Station> stations = new ArrayList<>(along.keySet());
        stations.sort(Comparator.comparingDouble(s -> along.get(s)[0]));
        JsonArray stationList = new JsonArray();
        for (BackendData.Station station : stations) {
            stationList.add(stationInfo(station, oilsku, along.get(station)[0], (int) along.get(station)[1]));
        }
        return ApiCall.obj("stationList", stationList, "provenceVos", regions(call, new ArrayList<>(passed.keySet())));
    }

    /* ------------------------------ 收藏路线 ------------------------------ */

    /** {place "起点,途经点,终点"} -> RouteCollect {isFavorite 1 已收藏 / 0, favoriteId (未收藏为 0)}. */
    static Object favoriteRoadInfo(ApiCall call) {
        Favorites.Road road = call.user().area(Favorites.class).roadByPlace(call.str("place", ""));
        return ApiCall.obj("isFavorite", road == null ? 0 : 1, "favoriteId", road == null ? 0 : road.favoriteId);
    }

    /**
     * {place, latLon "纬度,经度;...", takeTime, distance, cost, skuName, stationCount, image (Base64 PNG)}
     * -> RouteCollect {isFavorite 1, favoriteId}: 收藏这条路线 (地名与坐标个数要对得上); 同样地名的路线已收藏
     * 时回那一条.
     */
    static Object addFavoriteRoad(ApiCall call) {
        Favorites favorites = call.user().area(Favorites.class);
        String place = call.str("place", "").trim();
        String latLon = call.str("latLon", "").trim();
        if (place.isEmpty() || latLon.isEmpty() || place.split(",").length != latLon.split(";").length) {
            throw ApiError.fail("路线数据有误");
        }
        Favorites.Road road = favorites.roadByPlace(place);
        if (road == null) {
            road = favorites.addRoad(place, latLon, call.state().now());
            road.takeTime = call.str("takeTime");
            road.distance = call.str("distance");
            road.cost = call.str("cost");
            road.skuName = call.str("skuName");
            road.stationCount = call.integer("stationCount", 0);
            road.image = PersonApi.decodeImage(call.str("image"));
        }
        return ApiCall.obj("isFavorite", 1, "favoriteId", road.favoriteId);
    }

    /* ------------------------------ 推荐油站 ------------------------------ */

    /** 用户推荐的一个新油站. */
    public static class Recommendation {
        public String memberId;
        public String ossName;
        public String address;
        public String contactName;
        public String tel;
        public String remark;
        /** 推荐理由, 逗号分隔. */
        public String recomRemark;
        /** 选了地址列表中的地点时才有, 否则为 null. */
        public Double longitude;
        public Double latitude;
        public long createdAt;
    }

    /** 收到的推荐, 先收到的在前. */
    public static class Recommendations {
        public final List<Recommendation> all = new ArrayList<>();
    }

    /**
     * {ossName, address, contactName, tel, remark, recomRemark "理由1,理由2", longitude, latitude} -> 成功即可:
     * 名称、地址必填, 理由或说明至少一项, 联系电话填了要像电话号码; 平台已有同名油站时不收.
     */
    static Object stationRecomAdd(ApiCall call) {
        Recommendation recommendation = new Recommendation();
        recommendation.memberId = call.user().memberId;
        recommendation.ossName = call.str("ossName", "").trim();
        recommendation.address = call.str("address", "").trim();
        recommendation.contactName = call.str("contactName", "").trim();
        recommendation.tel = call.str("tel", "").trim();
        recommendation.remark = call.str("remark", "").trim();
        recommendation.recomRemark = call.str("recomRemark", "").trim();
        if (recommendation.ossName.isEmpty()) {
            throw ApiError.fail("请输入油站名称");
        }
        if (recommendation.address.isEmpty()) {
            throw ApiError.fail("请输入油站地址");
        }
        if (recommendation.recomRemark.isEmpty() && recommendation.remark.isEmpty()) {
            throw ApiError.fail("请选择推荐理由");
        }
        if (!recommendation.tel.isEmpty() && !recommendation.tel.matches("[0-9\\-]{7,13}")) {
            throw ApiError.fail("请输入正确的联系电话");
        }
        for (BackendData.Station station : call.state().data.stations) {
            if (station.oilName.equals(recommendation.ossName)) {
                throw ApiError.fail("该油站已在平台，请直接搜索");
            }
        }
        if (call.decimal("longitude") != null && call.decimal("latitude") != null) {
            recommendation.longitude = call.decimal("longitude").doubleValue();
            recommendation.latitude = call.decimal("latitude").doubleValue();
        }
        recommendation.createdAt = call.state().now();
        call.state().area(Recommendations.class).all.add(recommendation);
        return null;
    }
}
