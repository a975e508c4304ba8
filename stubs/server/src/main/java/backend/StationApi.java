// Stand-in for the app's backend (which can't be had here): the station endpoints, answered from
// the stations and regions of the data file.
package backend;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 油站: getRegions, listOilSearch 已有; 列表、搜索、详情、商品、地图、路线规划、偏好、推荐
 * (listOilStation, queryOilStationList, getOilStationInfo, getOilStationBasicDetails,
 * getOilStationDetails, getOilStationProductList, listRecomOilStation, userFavInfo, userFavSet,
 * recomFavoriteRoadList/add/cancel, listAllStation, RoutePlanning, stationShieldCheck, stationRecomAdd)
 * 由负责油站的一方补上.
 */
public class StationApi {

    public static void register(BackendServer server) {
        server.publicRoute("driver/common/getRegions", StationApi::getRegions);
        server.publicRoute("driver/index/listOilSearch", StationApi::listOilSearch);
    }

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
}
