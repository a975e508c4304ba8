// Stand-in for the app's backend (which can't be had here): one account's favourite routes, shared by
// the area files that write and read them (addFavoriteRoad / favoriteRoadInfo, MapApi;
// favoriteRoadList / cancelFavoriteRoad, PersonApi). Reached as account.area(Favorites.class).
// Collected stations are DetailApi.StationCollection.
package backend;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个账号收藏的路线, 按收藏先后排列, 先收藏的在前. 调用方在 BackendState 的锁内 (请求处理中) 使用.
 */
public class Favorites {

    /** 收藏的路线, 先收藏的在前. */
    public final List<Road> roads = new ArrayList<>();
    private int nextFavoriteId = 1;

    /** 一条收藏的路线 (addFavoriteRoad 的请求字段). */
    public static class Road {
        public final int favoriteId;
        /** 途经地名, 逗号分隔: 起点,途经点...,终点. */
        public String place;
        /** 途经坐标, 与 place 一一对应: "纬度,经度;纬度,经度...". */
        public String latLon;
        public String takeTime;
        public String distance;
        public String cost;
        public String skuName;
        public int stationCount;
        /** 路线截图 (PNG), 没有为 null. */
        public byte[] image;
        public final long createdAt;

        Road(int favoriteId, long createdAt) {
            this.favoriteId = favoriteId;
            this.createdAt = createdAt;
        }
    }

    /** 新收藏一条路线 (编号在这个账号内递增), 其余字段由调用方填. */
    public Road addRoad(String place, String latLon, long now) {
        Road road = new Road(nextFavoriteId++, now);
        road.place = place;
        road.latLon = latLon;
        roads.add(road);
        return road;
    }

    public Road road(int favoriteId) {
        for (Road road : roads) {
            if (road.favoriteId == favoriteId) {
                return road;
            }
        }
        return null;
    }

    /** 途经地名相同的收藏路线, 没有为 null. */
    public Road roadByPlace(String place) {
        for (Road road : roads) {
            if (road.place != null && road.place.equals(place)) {
                return road;
            }
        }
        return null;
    }

    /** 取消收藏路线; 没有这条时返回 false. */
    public boolean removeRoad(int favoriteId) {
        Road road = road(favoriteId);
        return road != null && roads.remove(road);
    }
}
