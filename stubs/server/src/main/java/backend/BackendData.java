// Stand-in for the app's backend (which can't be had here): the catalogue the backend keeps,
// read from the data file server/backend-data.json (stations, regions, adverts, list menu).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据文件的内容. 字段名与数据文件中的键相同 (Gson 直接映射); 每个油站还保留原始 JSON (raw),
 * 以后的接口要用数据文件中新加的键时不必改这里.
 */
public class BackendData {

    public static final String RESOURCE = "server/backend-data.json";

    /** 地区数据版本号, getRegions 用它决定是否下发整份地区列表. */
    public int regionVersion;
    public List<Province> provinces = new ArrayList<>();
    public Menu menu = new Menu();
    public List<Station> stations = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    /** 客服电话 (customerServiceTel). */
    public String servicePhone;
    /** 自助加油的常见问题 (selfServiceFAQ). */
    public List<Faq> selfServiceFaq = new ArrayList<>();

    public static class Faq {
        public String question;
        public String answer;
    }

    /** 油站图片的分类 (图片的 attaCategoryId 指向 categoryId). */
    public List<ImageCategory> imageCategories = new ArrayList<>();

    public static class ImageCategory {
        public int categoryId;
        public String categoryName;
    }

    public static class Province {
        public int provenceId;
        public String provenceName;
        /** 省会中心点 "经度,纬度", 作为本省 "全部" 城市的中心. */
        public String center;
        public List<City> cities = new ArrayList<>();
    }

    public static class City {
        public int cityId;
        public String cityName;
        /** 城市中心点 "经度,纬度". */
        public String center;
    }

    /** 油站列表页的菜单配置 (排序方式、支付方式、搜索提示); 油品分组由油站的油品算出. */
    public static class Menu {
        public String searchTips;
        public String defaultSearch;
        public List<Sort> sorts = new ArrayList<>();
        public List<PaymentMethod> paymentMethods = new ArrayList<>();
        /** 油品分组的先后 (oilType 名称). */
        public List<String> oilTypeOrder = new ArrayList<>();
    }

    public static class Sort {
        public int sortId;
        public String sortName;
    }

    public static class PaymentMethod {
        public int paymentMethodId;
        public String paymentMethodName;
    }

    public static class Station {
        public String oilStationNo;
        public String oilName;
        public int provenceId;
        public int cityId;
        public String address;
        public double longitude;
        public double latitude;
        public String brand;
        /** 油站品牌类别: 1 国营, 5 外资, 3 民营 (ossCateList). */
        public int ossCate;
        /** 位置类别: 1 高速服务区, 2 高速出入口, 3 其他 (locationTypes). */
        public int locationType;
        /** 1 正常, 其他为升级中. */
        public int status;
        /** 营业状态: 0 休息中, 1 营业, 2 已失效. */
        public int stationStatus;
        public int isUserSs;
        public int isOilerQr;
        public int promotionStatus;
        /** 支持的支付方式: 1 一键加油, 2 扫码加油. */
        public List<Integer> paymentMethods = new ArrayList<>();
        /** 1 按升, 2 按金额. */
        public int refuelType;
        public int gunSwitch;
        public String contactNo;
        public String businessInfo;
        public List<String> openTime = new ArrayList<>();
        public String busytime;
        public String imageUrl;
        public List<Image> images = new ArrayList<>();
        public List<Label> labels = new ArrayList<>();
        public List<Sku> skus = new ArrayList<>();
        public List<Promotion> promotions = new ArrayList<>();
        public List<Product> products = new ArrayList<>();
        /** 数据文件中这个油站的原始 JSON. */
        public transient JsonObject raw;

        public Sku sku(String oilsku) {
            for (Sku sku : skus) {
                if (sku.oilsku.equals(oilsku)) {
                    return sku;
                }
            }
            return null;
        }
    }

    public static class Image {
        public int imageType;
        public String imageUrl;
        public int attaCategoryId;
    }

    public static class Label {
        /** 1 特色 (带图标), 其他为普通标签. */
        public int labelType;
        public String labelName;
        public String labelDes;
        public String labelIconUrl;
    }

    public static class Sku {
        /** 油品种类名称: 柴油 / 汽油 / 天然气. */
        public String oilType;
        /** 油品种类代码: 10 柴油, 20 汽油, 30 天然气. */
        public int oilTypeCode;
        public String oilsku;
        public String skuCode;
        public double marketPrice;
        public double solratoPrice;
        public List<String> actDescList = new ArrayList<>();
        /** 油枪号. */
        public List<String> guns = new ArrayList<>();
    }

    public static class Promotion {
        public String promotionName;
        public String promotionIcon;
        public List<String> promotionRule = new ArrayList<>();
    }

    public static class Product {
        public String productId;
        public String productName;
        public List<String> images = new ArrayList<>();
        public double marketPrice;
        public double activityPrice;
        public String salesInfo;
        public int priceType;
        public String priceTypeDesc;
    }

    /** 广告 (开屏、首页弹框、banner). adPhoto 可以是相对本服务根路径的地址. */
    public static class Advert {
        public String adId;
        public String adTitle;
        public String adPhoto;
        /** 1 开屏, 2 首页弹框, 3 banner. */
        public int adType;
        /** 1 启用, 0 停用. */
        public int status = 1;
        public int adPhotosStatus = 1;
        /** 展示秒数. */
        public int showDuration = 3;
        /** 1 跳转 APP 内页面, 其他为 H5. */
        public int routeType;
        public String adRoute;
        public int adRouteStatus;
        /** 路由指向油站时的油站号. */
        public int id;
        /** 投放时间段 "yyyy-MM-dd HH:mm:ss", 空为不限. */
        public String startTime;
        public String endTime;
        /** 投放地区 (省名), 空为全国. */
        public String provinceName;
    }

    /** 读取类路径上的数据文件. */
    public static BackendData load() {
        InputStream in = BackendData.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IllegalStateException("数据文件不在类路径上: " + RESOURCE);
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            BackendData data = new Gson().fromJson(json, BackendData.class);
            JsonArray rawStations = json.getAsJsonArray("stations");
            for (int i = 0; i < data.stations.size(); i++) {
                data.stations.get(i).raw = rawStations.get(i).getAsJsonObject();
            }
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("读取数据文件失败: " + RESOURCE, e);
        }
    }

    /** 两点间球面距离 (米). */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000d;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1d, Math.sqrt(a)));
    }
}
