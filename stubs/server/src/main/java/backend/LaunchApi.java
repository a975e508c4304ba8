// Stand-in for the app's backend (which can't be had here): the launch endpoints:
// the user's profile the launcher loads, the splash / popup advert, advert reads.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 启动: getUserInfo (用户信息), appAdverts (开屏 / 首页弹框广告), appAdRead (广告点击上报).
 */
public class LaunchApi {

    public static void register(BackendServer server) {
        server.userRoute("driver/user/getUserInfo", LaunchApi::getUserInfo);
        server.publicRoute("common/driver/common/appAdverts", LaunchApi::appAdverts);
        server.publicRoute("common/driver/common/appAdRead", LaunchApi::appAdRead);
    }

    /**
     * {type: 0 一般 / 1 完善资料页} -> 令牌对应账号的 PersonBean.
     */
    static Object getUserInfo(ApiCall call) {
        return personBean(call, call.user());
    }

    /**
     * 账号的 PersonBean: 姓名 (未填时为打码的手机号)、手机号、油豆余额、商城地址、完善资料进度
     * (step = 已完成的资料页数: 基本信息、车辆、常跑路线; 三页都完成为 isFinish 1)、公众号关注.
     */
    public static JsonObject personBean(ApiCall call, BackendState.Account account) {
        boolean baseDone = notEmpty(account.userName) && notEmpty(account.birthday) && notEmpty(account.locationRgId);
        boolean truckDone = notEmpty(account.carNumber);
        boolean routesDone = !account.routes.isEmpty();
        int step = (baseDone ? 1 : 0) + (truckDone ? 1 : 0) + (routesDone ? 1 : 0);
        String userName = notEmpty(account.userName) ? account.userName
                : account.phone.length() == 11 ? account.phone.substring(0, 3) + "****" + account.phone.substring(7)
                : account.phone;

        JsonObject baseInfo = !baseDone ? null : ApiCall.obj(
                "userName", account.userName,
                "userPhone", account.phone,
                "birthday", account.birthday,
                "locationRgId", account.locationRgId,
                "locationRgName", account.locationRgName);
        JsonObject truckInfo = !truckDone ? null : ApiCall.obj(
                "carNumber", account.carNumber,
                "carType", account.carType,
                "fuelTankSize", account.fuelTankSize,
                "carAge", account.carAge,
                "carOwner", account.carOwner,
                "companyName", account.companyName);
        JsonArray routeInfos = new JsonArray();
        for (String[] route : account.routes) {
            routeInfos.add(ApiCall.obj("routeName", route[0], "routeLatLon", route[1]));
        }
        return ApiCall.obj(
                "userName", userName,
                "userPhone", account.phone,
                "urBalance", account.oilBeans,
                "storeUrl", call.url("fuel/appStore/?memberId=" + account.memberId),
                "step", Math.min(step, 2),
                "isFinish", step == 3 ? 1 : 0,
                "followStatus", account.followStatus,
                "baseInfo", baseInfo,
                "truckInfo", truckInfo,
                "routeInfos", routeInfos);
    }

    /**
     * {adType: 1 开屏 / 2 首页弹框, memberId} -> 此刻在投放的该类广告中最新的一条 (AdBean), 没有为 null.
     */
    static Object appAdverts(ApiCall call) {
        int adType = call.integer("adType", 1);
        for (BackendData.Advert advert : call.state().adverts) {
            if (advert.adType == adType && call.state().isLive(advert)) {
                return adBean(call, advert);
            }
        }
        return null;
    }

    /** 广告的 AdBean (图片为完整地址, bannerTime 为投放时间段). */
    public static JsonObject adBean(ApiCall call, BackendData.Advert advert) {
        String bannerTime = advert.startTime == null && advert.endTime == null ? "长期有效"
                : date(advert.startTime) + " 至 " + date(advert.endTime);
        return ApiCall.obj(
                "adId", advert.adId,
                "adTitle", advert.adTitle,
                "adPhoto", call.url(advert.adPhoto),
                "status", advert.status,
                "adPhotosStatus", advert.adPhotosStatus,
                "showDuration", advert.showDuration,
                "adType", advert.adType,
                "routeType", advert.routeType,
                "adRoute", advert.adRoute,
                "adRouteStatus", advert.adRouteStatus,
                "id", advert.id,
                "bannerTime", bannerTime);
    }

    /** 广告列表的 AdBean. */
    public static JsonArray adBeans(ApiCall call, List<BackendData.Advert> adverts) {
        JsonArray array = new JsonArray();
        for (BackendData.Advert advert : adverts) {
            array.add(adBean(call, advert));
        }
        return array;
    }

    /**
     * {advertsId, clientType, memberId 或 0, lng, lat} -> 记下一次阅读; 广告不存在时失败.
     */
    static Object appAdRead(ApiCall call) {
        String advertsId = call.str("advertsId");
        if (call.state().advert(advertsId) == null) {
            throw ApiError.fail("广告不存在");
        }
        call.state().adReads.add(new BackendState.AdRead(advertsId, call.str("memberId"),
                call.integer("clientType", 0), call.str("lng"), call.str("lat"), call.state().now()));
        return null;
    }

    private static String date(String time) {
        return time == null ? "" : time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
