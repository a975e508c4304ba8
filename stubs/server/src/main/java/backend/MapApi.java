// Stand-in for the app's backend (which can't be had here): the map, search and route endpoints.
package backend;

/**
 * 地图、搜索、路线: listAllStation, stationShieldCheck, queryOilStationList, routePlanning, favoriteRoadInfo, addFavoriteRoad, cancelFavoriteRoad, stationRecomAdd (J15, J16, J20, J21), 由负责地图的一方补上.
 */
public class MapApi {

    public static void register(BackendServer server) {
        // 地图、搜索、路线规划、推荐油站的接口在这里登记.
    }
}
