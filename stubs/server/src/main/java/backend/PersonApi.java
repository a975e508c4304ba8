// Stand-in for the app's backend (which can't be had here): the person-centre endpoints: profile
// update, station and route collections (lists, route cancel), coupons, banners, feedback and the
// customer service number, answered from the account's state.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 个人中心: updateUserInfo (修改资料), listMyStationCollection (收藏的油站), favoriteRoadList /
 * cancelFavoriteRoad (收藏的路线), listCoupons (优惠券), bannerList (活动 banner), feedback (意见反馈),
 * customerServiceTel (客服电话).
 * 收藏的油站在 DetailApi.StationCollection (由 DetailApi 的 stationPreference 写), 收藏的路线在 Favorites
 * (由 MapApi 的 addFavoriteRoad 写);
 * 用户信息的 PersonBean 见 LaunchApi.personBean, 广告的 AdBean 见 LaunchApi.adBean.
 */
public class PersonApi {

    /** 收藏路线截图的地址前缀: /favorite-img/会员号/收藏id.png */
    static final String FAVORITE_IMAGE_PATH = "/favorite-img/";

    public static void register(BackendServer server) {
        server.userRoute("driver/user/updateUserInfo", PersonApi::updateUserInfo);
        server.userRoute("driver/user/feedback", PersonApi::feedback);
        server.publicRoute("driver/user/customerServiceTel", PersonApi::customerServiceTel);
        server.userRoute("driver/oilStation/listMyStationCollection", PersonApi::listMyStationCollection);
        server.userRoute("driver/user/favoriteRoadList", PersonApi::favoriteRoadList);
        server.userRoute("driver/user/cancelFavoriteRoad", PersonApi::cancelFavoriteRoad);
        server.userRoute("driver/coupon/listCoupons", PersonApi::listCoupons);
        server.publicRoute("driver/common/bannerList", PersonApi::bannerList);
        server.page(FAVORITE_IMAGE_PATH, uri -> favoriteImage(server, uri));
    }

    /* ------------------------------ 资料 ------------------------------ */

    /**
     * SavePersonData {type: 1 基本信息 (userName, birthday, locationRgId, locationRgName) / 2 车辆
     * (carNumber, carType, fuelTankSize, carAge, carOwner, companyName) / 3 常跑路线 (routeInfos
     * [{routeName, routeLatLon}], 整份替换)} -> 只改这一部分; 没发来的字段 (null) 保持原值.
     */
    static Object updateUserInfo(ApiCall call) {
        BackendState.Account account = call.user();
        switch (call.integer("type", 0)) {
            case 1:
                if (call.has("userName") && call.str("userName").trim().isEmpty()) {
                    throw ApiError.fail("请输入姓名");
                }
                account.userName = call.str("userName", account.userName);
                account.birthday = call.str("birthday", account.birthday);
                account.locationRgId = call.str("locationRgId", account.locationRgId);
                account.locationRgName = call.str("locationRgName", account.locationRgName);
                return null;
            case 2:
                if (call.has("carNumber") && call.str("carNumber").trim().isEmpty()) {
                    throw ApiError.fail("请输入车牌号");
                }
                account.carNumber = call.str("carNumber", account.carNumber);
                account.carType = call.integer("carType", account.carType);
                account.fuelTankSize = call.str("fuelTankSize", account.fuelTankSize);
                account.carAge = call.str("carAge", account.carAge);
                account.carOwner = call.integer("carOwner", account.carOwner);
                account.companyName = call.str("companyName", account.companyName);
                return null;
            case 3:
                JsonElement routeInfos = call.body().get("routeInfos");
                if (routeInfos == null || !routeInfos.isJsonArray() || routeInfos.getAsJsonArray().size() == 0) {
                    throw ApiError.fail("请添加常跑路线");
                }
                List<String[]> routes = new ArrayList<>();
                for (JsonElement element : routeInfos.getAsJsonArray()) {
                    JsonObject route = element.getAsJsonObject();
                    String name = route.has("routeName") ? route.get("routeName").getAsString() : "";
                    String latLon = route.has("routeLatLon") ? route.get("routeLatLon").getAsString() : "";
                    if (name.trim().isEmpty()) {
                        throw ApiError.fail("路线不能为空");
                    }
                    routes.add(new String[]{name, latLon});
                }
                account.routes.clear();
                account.routes.addAll(routes);
                return null;
            default:
                throw ApiError.fail("保存类型不正确");
        }
    }

    /* ------------------------------ 反馈、客服 ------------------------------ */

    /** 账号提交过的意见反馈. */
    public static class Feedbacks {
        public final List<Feedback> list = new ArrayList<>();
    }

    public static class Feedback {
        public final String content;
        public final String platform;
        public final long time;

        Feedback(String content, String platform, long time) {
            this.content = content;
            this.platform = platform;
            this.time = time;
        }
    }

    /** {content (5-500 字), platform} -> 记下这条反馈. */
    static Object feedback(ApiCall call) {
        BackendState.Account account = call.user();
        String content = call.str("content", "").trim();
        if (content.length() < 5 || content.length() > 500) {
            throw ApiError.fail("内容必须多于5个字，少于500个字");
        }
        account.area(Feedbacks.class).list.add(new Feedback(content, call.str("platform"), call.state().now()));
        return null;
    }

    /** {} -> {tel}: 数据文件中的客服电话. */
    static Object customerServiceTel(ApiCall call) {
        return ApiCall.obj("tel", call.state().data.servicePhone);
    }

    /* ------------------------------ 收藏 ------------------------------ */

    /**
     * {longitude, latitude, pageNo, pageSize} -> OilStationBean {page, pages, data}: 收藏的油站,
     * 后收藏的在前, 带与请求位置的距离.
     */
    static Object listMyStationCollection(ApiCall call) {
        List<String> collected = new ArrayList<>(call.user().area(DetailApi.StationCollection.class).oilStationNos);
        double[] lonLat = call.location();
        List<JsonObject> stations = new ArrayList<>();
        for (int i = collected.size() - 1; i >= 0; i--) {
            BackendData.Station station = call.state().station(collected.get(i));
            if (station != null) {
                stations.add(StationApi.stationBean(call, station, lonLat, null));
            }
        }
        return call.paged(stations);
    }

    /**
     * {pageNo, pageSize} -> RouteCollectBean {page, pages, data [{favoriteId, place, latLon, imageUrl,
     * takeTime, distance, skuName, stationCount}]}: 收藏的路线, 后收藏的在前.
     */
    static Object favoriteRoadList(ApiCall call) {
        BackendState.Account account = call.user();
        Favorites favorites = account.area(Favorites.class);
        List<JsonObject> roads = new ArrayList<>();
        for (int i = favorites.roads.size() - 1; i >= 0; i--) {
            Favorites.Road road = favorites.roads.get(i);
            roads.add(ApiCall.obj(
                    "favoriteId", road.favoriteId,
                    "place", road.place,
                    "latLon", road.latLon,
                    "imageUrl", road.image == null ? null
                            : call.url(FAVORITE_IMAGE_PATH + account.memberId + "/" + road.favoriteId + ".png"),
                    "takeTime", road.takeTime,
                    "distance", road.distance,
                    "skuName", road.skuName,
                    "stationCount", road.stationCount));
        }
        return call.paged(roads);
    }

    /**
     * {favoriteIds: "1,2"} -> 取消这些收藏, 回复提示文字; 有一个不是本账号的收藏时整体失败, 什么都不删.
     */
    static Object cancelFavoriteRoad(ApiCall call) {
        Favorites favorites = call.user().area(Favorites.class);
        Set<Integer> ids = new LinkedHashSet<>();
        for (String id : call.str("favoriteIds", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException e) {
                throw ApiError.fail("收藏不存在");
            }
        }
        if (ids.isEmpty()) {
            throw ApiError.fail("请选择要取消的路线");
        }
        for (int id : ids) {
            if (favorites.road(id) == null) {
                throw ApiError.fail("收藏不存在");
            }
        }
        for (int id : ids) {
            favorites.removeRoad(id);
        }
        return "取消收藏成功";
    }

    /** 收藏路线的截图 (addFavoriteRoad 传来的 PNG). */
    static BackendServer.Page favoriteImage(BackendServer server, URI uri) {
        String[] parts = uri.getPath().substring(FAVORITE_IMAGE_PATH.length()).replace(".png", "").split("/");
        if (parts.length == 2) {
            BackendState state = server.state();
            synchronized (state) {
                BackendState.Account account = state.accountByMember(parts[0]);
                try {
                    Favorites.Road road = account == null ? null
                            : account.area(Favorites.class).road(Integer.parseInt(parts[1]));
                    if (road != null && road.image != null) {
                        return new BackendServer.Page(200, "image/png", road.image);
                    }
                } catch (NumberFormatException ignored) {
                    // 不是收藏 id 按没有处理
                }
            }
        }
        return new BackendServer.Page(404, "text/plain", new byte[0]);
    }

    /** addFavoriteRoad 的 image (base64 PNG, 可带 data: 前缀) 转成字节, 不是 base64 时为 null. */
    public static byte[] decodeImage(String base64) {
        if (base64 == null || base64.trim().isEmpty()) {
            return null;
        }
        String text = base64.trim();
        if (text.startsWith("data:") && text.contains(",")) {
            text = text.substring(text.indexOf(',') + 1);
        }
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /* ------------------------------ 优惠券 ------------------------------ */

    /** 账号的优惠券. */
    public static class Coupons {
        public final List<Coupon> list = new ArrayList<>();
        private int nextId = 1;
    }

    public static class Coupon {
        public final String couponId;
        public String name;
        public BigDecimal amount;
        /** 使用门槛: 实付满多少元. */
        public BigDecimal bar;
        public String startTime;
        public String endTime;
        public String description;
        public String oilDescription;
        public boolean used;

        Coupon(String couponId) {
            this.couponId = couponId;
        }
    }

    /**
     * 发给账号一张优惠券 (测试钩子, 也供下单时用券的区域使用). 时间为 "yyyy-MM-dd HH:mm:ss".
     */
    public static Coupon grantCoupon(BackendState.Account account, String name, double amount, double bar,
                                     String startTime, String endTime, String oilDescription, String description) {
        Coupons coupons = account.area(Coupons.class);
        Coupon coupon = new Coupon(String.valueOf(coupons.nextId++));
        coupon.name = name;
        coupon.amount = BigDecimal.valueOf(amount);
        coupon.bar = BigDecimal.valueOf(bar);
        coupon.startTime = startTime;
        coupon.endTime = endTime;
        coupon.oilDescription = oilDescription;
        coupon.description = description;
        coupons.list.add(coupon);
        return coupon;
    }

    /**
     * {page, pageSize, provinceName, cityName, longitude, latitude, cityId, memberId} -> CouponListBean
     * {page, pages, data [Coupon]}: 账号未使用、未过期的券, 先到期的在前.
     */
    static Object listCoupons(ApiCall call) {
        long now = call.state().now();
        List<Coupon> usable = new ArrayList<>();
        for (Coupon coupon : call.user().area(Coupons.class).list) {
            Long end = BackendState.parseTime(coupon.endTime);
            if (!coupon.used && (end == null || now <= end)) {
                usable.add(coupon);
            }
        }
        usable.sort(Comparator.comparing((Coupon c) -> {
            Long end = BackendState.parseTime(c.endTime);
            return end == null ? Long.MAX_VALUE : end;
        }));
        List<JsonObject> data = new ArrayList<>();
        for (Coupon coupon : usable) {
            data.add(ApiCall.obj(
                    "couponId", coupon.couponId,
                    "name", coupon.name,
                    "amount", plain(coupon.amount),
                    "bar", plain(coupon.bar),
                    "startTime", coupon.startTime,
                    "endTime", coupon.endTime,
                    "description", coupon.description,
                    "oilDescription", coupon.oilDescription));
        }
        return call.paged(data);
    }

    private static String plain(BigDecimal value) {
        return value == null ? null : value.stripTrailingZeros().toPlainString();
    }

    /* ------------------------------ banner ------------------------------ */

    /**
     * {page, pageSize, provinceName, cityName} -> MyAdvertBean {page, pages, data [AdBean]}: 此刻在投放的
     * banner (adType 3), 不限地区的与投放在请求省份的, 新加的在前.
     */
    static Object bannerList(ApiCall call) {
        String provinceName = call.str("provinceName", "").trim();
        List<BackendData.Advert> banners = new ArrayList<>();
        for (BackendData.Advert advert : call.state().adverts) {
            boolean anywhere = advert.provinceName == null || advert.provinceName.trim().isEmpty();
            if (advert.adType == 3 && call.state().isLive(advert)
                    && (anywhere || advert.provinceName.trim().equals(provinceName))) {
                banners.add(advert);
            }
        }
        List<JsonObject> data = new ArrayList<>();
        for (JsonElement element : LaunchApi.adBeans(call, banners)) {
            data.add(element.getAsJsonObject());
        }
        return call.paged(data);
    }
}
