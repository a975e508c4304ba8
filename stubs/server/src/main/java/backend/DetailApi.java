// Stand-in for the app's backend (which can't be had here): the station detail endpoints:
// the detail of one station from the data file, its products, and the user's station collections.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 油站详情: getOilStationInfo (详情, 旧版页面), getOilStationBasicDetails (基本信息) 与
 * getOilStationDetails (油价、活动) (新版页面), getOilStationProductList (商品, 分页; 有商品的油站用新版页面),
 * stationPreference (收藏 / 取消收藏).
 */
public class DetailApi {

    public static void register(BackendServer server) {
        server.publicRoute("driver/oilStation/getOilStationInfo", DetailApi::getOilStationInfo);
        server.publicRoute("driver/oilStation/getOilStationBasicDetails", DetailApi::getOilStationBasicDetails);
        server.publicRoute("driver/oilStation/getOilStationDetails", DetailApi::getOilStationDetails);
        server.publicRoute("driver/oilStation/getOilStationProductList", DetailApi::getOilStationProductList);
        server.userRoute("driver/oilStation/stationPreference", DetailApi::stationPreference);
    }

    /**
     * 账号收藏的油站号, 先收藏的在前; 是集合, 重复收藏只留一条. 个人中心的收藏列表
     * (listMyStationCollection) 也读它.
     */
    public static class StationCollection {
        public final Set<String> oilStationNos = new LinkedHashSet<>();
    }

    /**
     * {oilStationNo, longitude, latitude, memberId} -> OilStationDetailBean: 基本信息、油价、活动与分享.
     */
    static Object getOilStationInfo(ApiCall call) {
        BackendData.Station station = station(call);
        JsonObject json = detailFields(call, station);
        addPrices(call, station, json);
        return json;
    }

    /**
     * 同 getOilStationInfo 的请求 -> OilStationDetailInfo 的基本信息 (不含油价与活动) 与图片分类 categoryList.
     */
    static Object getOilStationBasicDetails(ApiCall call) {
        BackendData.Station station = station(call);
        JsonObject json = detailFields(call, station);
        JsonArray categoryList = new JsonArray();
        for (BackendData.ImageCategory category : call.state().data.imageCategories) {
            for (BackendData.Image image : station.images) {
                if (image.attaCategoryId == category.categoryId) {
                    categoryList.add(ApiCall.obj("categoryName", category.categoryName, "categoryId", category.categoryId));
                    break;
                }
            }
        }
        json.add("categoryList", categoryList);
        return json;
    }

    /**
     * 同 getOilStationInfo 的请求 -> OilStationDetailInfo 的油价 oilList 与活动 promotionGroup.
     */
    public static Object getOilStationDetails(ApiCall call) {
        BackendData.Station station = station(call);
        JsonObject json = ApiCall.obj("oilStationNo", Integer.parseInt(station.oilStationNo));
        addPrices(call, station, json);
        return json;
    }

    /**
     * {page, pageSize, oilStationNo, longitude, latitude, memberId} -> OilStationStore {page, pages, data[ProductInfo]},
     * productImg 为图片地址的 JSON 数组文本.
     */
    static Object getOilStationProductList(ApiCall call) {
        BackendData.Station station = station(call);
        List<JsonElement> products = new ArrayList<>();
        for (BackendData.Product product : station.products) {
            List<String> images = new ArrayList<>();
            for (String image : product.images) {
                images.add(call.url(image));
            }
            products.add(ApiCall.obj(
                    "productId", product.productId,
                    "productName", product.productName,
                    "productImg", BackendServer.GSON.toJson(images),
                    "marketPrice", ApiCall.money(product.marketPrice),
                    "activityPrice", ApiCall.money(product.activityPrice).toPlainString(),
                    "salesInfo", product.salesInfo,
                    "priceType", String.valueOf(product.priceType),
                    "priceTypeDesc", product.priceTypeDesc));
        }
        return call.paged(products);
    }

    /**
     * {oilStationNo: "n" 或 "a,b", operationType: 1 收藏 / 2 取消收藏} -> 提示文本.
     * 收藏的油站须存在; 已收藏的再收藏、未收藏的取消都不改变收藏.
     */
    static Object stationPreference(ApiCall call) {
        StationCollection collection = call.user().area(StationCollection.class);
        int operationType = call.integer("operationType", 0);
        List<String> stationNos = new ArrayList<>();
        for (String no : call.str("oilStationNo", "").split(",")) {
            if (!no.trim().isEmpty()) {
                stationNos.add(no.trim());
            }
        }
        if (stationNos.isEmpty()) {
            throw ApiError.fail("请选择油站");
        }
        switch (operationType) {
            case 1:
                for (String no : stationNos) {
                    if (call.state().station(no) == null) {
                        throw ApiError.fail("油站不存在");
                    }
                }
                collection.oilStationNos.addAll(stationNos);
                return "收藏成功";
            case 2:
                collection.oilStationNos.removeAll(stationNos);
                return "已取消收藏";
            default:
                throw ApiError.fail("操作类型错误");
        }
    }

    /** 请求的 oilStationNo 对应的油站, 没有时为业务失败 "油站不存在". */
    private static BackendData.Station station(ApiCall call) {
        BackendData.Station station = call.state().station(call.str("oilStationNo", ""));
        if (station == null) {
            throw ApiError.fail("油站不存在");
        }
        return station;
    }

    /**
     * 详情页的油站信息 (两版详情共用): 名称、地址、位置、与请求位置的距离 (米)、营业信息、图片、标签、
     * 是否已收藏 (登录时)、分享内容、支付方式与语音提示.
     */
    public static JsonObject detailFields(ApiCall call, BackendData.Station station) {
        double[] location = call.location();
        String distanceInfo = location == null ? "" : String.valueOf(Math.round(BackendData.distanceMeters(
                location[1], location[0], station.latitude, station.longitude)));
        JsonArray imageList = new JsonArray();
        for (BackendData.Image image : station.images) {
            imageList.add(ApiCall.obj("imageType", String.valueOf(image.imageType),
                    "imageUrl", call.url(image.imageUrl), "attaCategoryId", image.attaCategoryId));
        }
        JsonArray labelVos = new JsonArray();
        for (BackendData.Label label : station.labels) {
            labelVos.add(ApiCall.obj("labelType", label.labelType, "labelName", label.labelName,
                    "labelDes", label.labelDes, "labelIconUrl", urlOrEmpty(call, label.labelIconUrl)));
        }
        BackendState.Account account = call.account();
        boolean favorite = account != null
                && account.area(StationCollection.class).oilStationNos.contains(station.oilStationNo);
        JsonObject shareVo = ApiCall.obj(
                "imageUrl", call.url(station.imageUrl),
                "wxTitle", station.oilName,
                "friendsTitle", station.oilName + " " + station.address,
                "des", station.address,
                "url", call.url("share/oilStation?id=" + station.oilStationNo));
        return ApiCall.obj(
                "oilStationNo", Integer.parseInt(station.oilStationNo),
                "oilStationName", station.oilName,
                "longitude", String.format(Locale.ROOT, "%.6f", station.longitude),
                "latitude", String.format(Locale.ROOT, "%.6f", station.latitude),
                "businessInfo", station.businessInfo,
                "contactNo", station.contactNo,
                "locationInfo", station.address,
                "status", station.status,
                "distanceInfo", distanceInfo,
                "stationStatus", station.stationStatus,
                "imageList", imageList,
                "labelVos", labelVos,
                "isFavorite", favorite ? 1 : 0,
                "shareVo", shareVo,
                "isUserSs", station.isUserSs,
                "refuelType", station.refuelType,
                "openTime", station.openTime,
                "busytime", station.busytime,
                "externalNumber", station.oilStationNo,
                "voiceTips", raw(station, "voiceTips"),
                "voiceMsg", raw(station, "voiceMsg"),
                "voiceContent", raw(station, "voiceContent"));
    }

    /** 油价 oilList (每个油品: 平台价、发改委价、直降) 与活动 promotionGroup. */
    private static void addPrices(ApiCall call, BackendData.Station station, JsonObject json) {
        JsonArray oilList = new JsonArray();
        for (BackendData.Sku sku : station.skus) {
            oilList.add(ApiCall.obj(
                    "oilDescribe", sku.oilsku + " " + sku.oilType,
                    "solratoPrice", ApiCall.money(sku.solratoPrice).toPlainString(),
                    "marketPrice", ApiCall.money(sku.marketPrice).toPlainString(),
                    "discountPrice", ApiCall.money(sku.marketPrice - sku.solratoPrice).toPlainString(),
                    "oilType", sku.oilTypeCode,
                    "actDescList", sku.actDescList,
                    "oilBeansReturnDesc", new ArrayList<String>(),
                    "platformStationActDesc", new ArrayList<String>()));
        }
        JsonArray promotionGroup = new JsonArray();
        for (BackendData.Promotion promotion : station.promotions) {
            promotionGroup.add(ApiCall.obj("promotionName", promotion.promotionName,
                    "promotionIcon", urlOrEmpty(call, promotion.promotionIcon), "promotionRule", promotion.promotionRule));
        }
        json.add("oilList", oilList);
        json.add("promotionGroup", promotionGroup);
    }

    private static String urlOrEmpty(ApiCall call, String pathOrUrl) {
        return pathOrUrl == null || pathOrUrl.isEmpty() ? "" : call.url(pathOrUrl);
    }

    /** 数据文件中这个油站的某个键 (没有为 null, 不输出). */
    private static JsonElement raw(BackendData.Station station, String key) {
        return station.raw == null ? null : station.raw.get(key);
    }
}
