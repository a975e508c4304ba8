// Stand-in for the app's backend (which can't be had here): the station detail endpoints.
package backend;

/**
 * 油站详情: getOilStationInfo, getOilStationBasicDetails, getOilStationDetails, getOilStationProductList, stationPreference (J17-J19), 由负责油站详情的一方补上.
 */
public class DetailApi {

    public static void register(BackendServer server) {
        // 油站详情、商品、收藏的接口在这里登记.
    }
}
