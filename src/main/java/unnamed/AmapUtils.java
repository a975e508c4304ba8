/*
 * Static helpers around the AMap Android SDK that turn raw route numbers into Chinese display
 * text, map SDK result codes to messages, cache marker icons rendered from views, and start
 * asynchronous geocode, POI, district and driving-route searches. The formatters work on plain
 * ints, and the DrivePath overloads cast the path's distance or duration and reuse them. Each
 * search method builds a fresh SDK search object, attaches an anonymous listener, then fires the
 * async request. Results come back on the listener, which treats code 1000 as success and reports
 * through OnResultCallback, usually with null on failure. The drive-route listener also uses
 * describeError to toast failures on a BaseActivity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.oiladd.laolv.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 高德地图接口封装
 */
public class AmapUtils {

    /**
     * Casts the path's distance to int, dropping any fraction, so 1234.9 is formatted as 1234.
     */
    public static String formatDistance(DrivePath path) {
        return formatDistance((int) path.getDistance());
    }

    /**
     * Copies latitude and longitude from the services-package point into the map-package LatLng
     * that map overlays need; a null argument throws.
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * Casts the path's duration to int before formatting, so fractional seconds are dropped.
     */
    public static String formatDuration(DrivePath drivePath) {
        return formatDuration((int) drivePath.getDuration());
    }

    /**
     * Picks a unit by range. Above 10000 it shows whole kilometres by integer division (12345
     * gives "12公里"). Above 1000 it shows one decimal (1500 gives "1.5公里", and exactly 10000 lands
     * here as "10.0公里"). Above 100 it rounds down to a multiple of 50 (237 gives "200米", 1000
     * gives "1000米"). Below that it rounds down to a multiple of 10, but never shows 0 (7 gives
     * "10米").
     */
    public static String formatDistance(int distance) {
        if (distance > 10000) {
            return distance / 1000 + "公里";
        }
        if (distance > 1000) {
            DecimalFormat decimalFormat = new DecimalFormat("##0.0");
            return decimalFormat.format(distance / 1000.0f) + "公里";
        }
        if (distance > 100) {
            int unit = 50;
            // Integer divide then multiply truncates toward zero to the nearest lower multiple of
            // 50.
            distance = distance / unit * unit;
            return distance + "米";
        }
        int unit = 10;
        distance = distance / unit * unit;
        // Values under 10, including 0 and small negatives, would print as 0 metres, so they are
        // shown as the unit instead.
        if (distance == 0) {
            distance = unit;
        }

        return distance + "米";
    }

    /**
     * Strictly above 3600 seconds gives hours and leftover minutes with seconds dropped (3725
     * gives "1小时2分"). Exactly 3600 falls to the minutes branch as "60分". Under 60 it shows
     * seconds, so 59 gives "59秒".
     */
    public static String formatDuration(int duration) {
        if (duration > 3600) {
            return duration / 3600 + "小时" + duration % 3600 / 60 + "分";
        }
        if (duration >= 60) {
            return (duration / 60) + "分";
        }
        return duration + "秒";

    }

    /**
     * Each known code throws an AMapException carrying its message, and the catch block below logs
     * it and returns "查询失败, " plus that message. For example, 1002 returns "查询失败, 用户key不正确或过期".
     * Codes not listed, such as 1805, reach the default branch, which returns the generic text
     * with the number and is not logged.
     */
    public static String describeError(int rCode) {
        try {
            switch (rCode) {
                case 1001:
                    throw new AMapException("用户签名未通过");
                case 1002:
                    throw new AMapException("用户key不正确或过期");
                case 1003:
                    throw new AMapException("请求服务不存在");
                case 1004:
                    throw new AMapException("访问已超出日访问量");
                case 1005:
                    throw new AMapException("用户访问过于频繁");
                case 1006:
                    throw new AMapException("用户IP无效");
                case 1007:
                    throw new AMapException("用户域名无效");
                case 1008:
                    throw new AMapException("用户MD5安全码未通过");
                case 1009:
                    throw new AMapException("请求key与绑定平台不符");
                case 1010:
                    throw new AMapException("IP访问超限");
                case 1011:
                    throw new AMapException("服务不支持https请求");
                case 1012:
                    throw new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    throw new AMapException("开发者删除了key，key被删除后无法正常使用");

                // service error
                case 1100:
                    throw new AMapException("请求服务响应错误");
                case 1101:
                    throw new AMapException("引擎返回数据异常");
                case 1102:
                    throw new AMapException("服务端请求链接超时");
                case 1103:
                    throw new AMapException("读取服务结果超时");

                // param error
                case 1200:
                    throw new AMapException("请求参数非法");
                case 1201:
                    throw new AMapException("缺少必填参数");
                case 1202:
                    throw new AMapException("请求协议非法");
                case 1203:
                    throw new AMapException("其他未知错误");

                // sdk localio error
                case 1800:
                    throw new AMapException("没有对应的错误");
                case 1801:
                    throw new AMapException(
                            "协议解析错误 - ProtocolException");
                case 1802:
                    throw new AMapException(
                            "socket 连接超时 - SocketTimeoutException");
                case 1803:
                    throw new AMapException("url异常 - MalformedURLException");
                case 1804:
                    throw new AMapException(
                            "未知主机 - UnKnowHostException");
                case 1806:
                    throw new AMapException(
                            "http或socket连接失败 - ConnectionException");
                case 1900:
                    throw new AMapException("未知错误");
                case 1901:
                    throw new AMapException(
                            "无效的参数 - IllegalArgumentException");
                case 1902:
                    throw new AMapException(
                            "IO 操作异常 - IOException");
                case 1903:
                    throw new AMapException(
                            "空指针异常 - NullPointException");

                // server
                case 2000:
                    throw new AMapException("tableID格式不正确不存在");
                case 2001:
                    throw new AMapException("ID不存在");
                case 2002:
                    throw new AMapException("服务器维护中");
                case 2003:
                    throw new AMapException("key对应的tableID不存在");

                // locationsearch
                case 2100:
                    throw new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    throw new AMapException("App key未开通“附近”功能,请注册附近KEY");

                // locationupload

                case 2200:
                    throw new AMapException("已开启自动上传");
                case 2201:
                    throw new AMapException(
                            "USERID非法");
                case 2202:
                    throw new AMapException(
                            "NearbyInfo对象为空");
                case 2203:
                    throw new AMapException(
                            "两次单次上传的间隔低于7秒");
                case 2204:
                    throw new AMapException(
                            "Point为空，或与前次上传的相同");
                case 3000:
                    throw new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    throw new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    throw new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    throw new AMapException("起点终点距离过长");
                case 4000:
                    throw new AMapException("短串分享认证失败");
                case 4001:
                    throw new AMapException("短串请求失败");
                default:
                    return "查询失败, 错误码：" + rCode;
            }
        } catch (Exception e) {
            // Only the thrown cases pass through here, so only known codes produce the log block.
            logError(e.getMessage(), rCode);
            return "查询失败, " + e.getMessage();
        }
    }


    /**
     * Writes the message and code as several separate info lines under the "amap" tag, padded with
     * blank-looking header lines.
     */
    private static void logError(String msg, int code) {
        logInfo("                                   错误信息                                     ");
        logInfo(msg);
        logInfo("错误码: " + code);
        logInfo("                                                                               ");
        logInfo("如果需要更多信息，请根据错误码到以下地址进行查询");
        logInfo("  http://lbs.amap.com/api/android-sdk/guide/map-tools/error-code/");
        logInfo("如若仍无法解决问题，请将全部log信息提交到工单系统，多谢合作");
    }

    private static void logInfo(String msg) {
        Log.i("amap", msg);
    }

    /**
     * The cache key is the caller's key plus view.hashCode(), so one key used with two different
     * view instances gives two entries. Returns null only when key or view is null. Otherwise it
     * returns the cached descriptor, or a new one when the cached entry is missing or its bitmap
     * is null or recycled.
     */
    public static BitmapDescriptor getCachedViewIcon(String key, View view) {
        if (key == null || view == null) {
            return null;
        }
        key = key + view.hashCode();
        BitmapDescriptor icon = BitmapCache.getBitmapDescriptor(key);
        if (icon == null || icon.getBitmap() == null || icon.getBitmap().isRecycled()) {
            try {
                // 标记视图不在界面上, 没有量过大小: 按现在的内容量好、排好再画
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Lays the view out at its measured size so that getWidth and getHeight below
                // equal the measured size. Without layout they would stay 0 for a view that was
                // never attached.
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                Bitmap bitmap = BitmapUtils.captureView(view, view.getWidth(), view.getHeight());
                icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                // Caches the fresh descriptor under the combined key so later calls with the same
                // key and view skip measuring and drawing.
                BitmapCache.put(key, icon);
            } catch (Exception e) {
                // On failure the method still returns icon, which holds whatever the cache lookup
                // gave, possibly null.
                e.printStackTrace();
            }
        }
        return icon;
    }

    /**
     * A new GeocodeSearch is made on every call. The callback runs once from the SDK listener,
     * with the whole GeocodeResult on code 1000 and null otherwise.
     */
    public static void geocodeAddress(Context c, String address, String city, final OnResultCallback<GeocodeResult> callback) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(c);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {

            }

            // Only the forward-geocode callback is used; the reverse-geocode callback above is
            // left empty because only forward requests are sent.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int errorCode) {
                if (errorCode == 1000) {
                    if (callback != null) {
                        callback.onResult(geocodeResult);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
        GeocodeQuery geocodeQuery = new GeocodeQuery(address, city);
        geocodeSearch.getFromLocationNameAsyn(geocodeQuery);// 设置异步地理编码请求
    }

    /**
     * Searches the keyword within the listed POI type names separated by "|". The city is empty,
     * page size is 10 and page is 1. The callback receives only the first POI, or null when the
     * code is not 1000 or AppUtils.isEmpty reports the list empty.
     */
    public static void searchPoi(Context c, String keyword, final OnResultCallback<PoiItem> callback) {
        PoiSearch.Query query = new PoiSearch.Query(keyword,
                "汽车服务|汽车维修|生活服务|交通设施服务|道路附属设施|地名地址信息|通行设施|公司企业", "");
        query.setPageSize(10);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(c, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errorCode) {
                if (errorCode == 1000 && !AppUtils.isEmpty(poiResult.getPois())) {
                    if (callback != null) {
                        callback.onResult(poiResult.getPois().get(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Looks up districts by keyword with boundaries off and passes the first district's center
     * point to cb. The callback is never called on a non-1000 code, which is only logged, or on an
     * empty district list, so callers must not wait on it for failure.
     */
    public static void searchDistrictCenter(Context context, final String keyword, final OnResultCallback<LatLonPoint> cb) {
        DistrictSearch districtSearch = new DistrictSearch(context);
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(keyword);
        query.setShowBoundary(false);
        query.setPageNum(1);
        query.setPageSize(10);
        districtSearch.setQuery(query);

        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult districtResult) {
                // The result carries its status as an AMapException whose error code is read as
                // the result code, so 1000 here means success, not an error.
                AMapException exception = districtResult.getAMapException();
                int code = exception.getErrorCode();
                if (code == 1000) {
                    if (districtResult.getDistrict().size() > 0) {
                        DistrictItem item = districtResult.getDistrict().get(0);
                        LatLonPoint centerPoint = item.getCenter();
                        if (cb != null) {
                            cb.onResult(centerPoint);
                        }
                    }
                } else {
                    Logger.e("查询 " + keyword + " 中心点出错，code：" + code);
                }
            }
        });

        districtSearch.searchDistrictAsyn();

    }


    /**
     * Plans a driving route from start to end through the pass-by points, with no avoid areas and
     * an empty avoid-road string. The callback gets the steps of the first returned path. Every
     * failure path shows a toast when the context is a BaseActivity and reports null.
     */
    public static void searchDriveRoute(final Context context, int routeMode, LatLonPoint startPoint, LatLonPoint endPoint,
                                        List<LatLonPoint> passByPoints, final OnResultCallback<List<DriveStep>> callback) {
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(startPoint, endPoint),
                routeMode, passByPoints, null, "");
        RouteSearch routeSearch = new RouteSearch(context);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {
                // Drops the result when the activity is finishing, so neither a toast nor the
                // callback runs after it starts closing.
                if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
                    return;
                }
                if (errorCode == 1000) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            DrivePath path = driveRouteResult.getPaths().get(0);
                            if (!AppUtils.isEmpty(path.getSteps())) {
                                if (callback != null) {
                                    callback.onResult(path.getSteps());
                                }
                            } else {
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).showToastById(R.string.no_result);
                                }
                                if (callback != null) {
                                    callback.onResult(null);
                                }
                            }
                        } else {
                            if (context instanceof BaseActivity) {
                                ((BaseActivity) context).showToastById(R.string.no_result);
                            }
                            if (callback != null) {
                                callback.onResult(null);
                            }
                        }
                    } else {
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).showToastById(R.string.no_result);
                        }
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                } else {
                    // On a non-1000 code the user sees the describeError text, which also writes
                    // the log block for known codes.
                    Logger.e("客车线路规划出错 errorCode：" + errorCode);

                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).showToast(describeError(errorCode));
                    }
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        routeSearch.calculateDriveRouteAsyn(query);
    }
}
