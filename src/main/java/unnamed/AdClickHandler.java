/*
 * Handles a click on a splash-screen or list advertisement: it reports the click to the server,
 * then opens either an in-app page chosen by the route string or an H5 page in a web view. The
 * constructor fixes the activity, ad id, link type, title, route and source. setOilStationId and
 * setCallback supply data that only some routes read, so they must be called before the click.
 * When the user is not logged in or the token is overdue, the route is parked in AppConfig and the
 * login screen opens instead. For splash ads (source 0) the main screen is started first and fade
 * transitions are applied. initMapData separately builds a MapInitBean and hands it to
 * MapInitBean.setData.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.MapInitBean;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.net.HttpResultMsg;
import com.solrato.laolv.ui.login.activity.LoginActivity;
import com.solrato.laolv.ui.login.viewModel.LauncherModule;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.map.MainMapActivity;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.ui.message.activity.MessageActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardListActivity;
import com.solrato.laolv.ui.oilbean.activity.WebViewOilBeanActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.activity.FeedBackActivity;
import com.solrato.laolv.ui.person.activity.MyAdvertActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.laolv.ui.person.activity.SettingActivity;
import com.solrato.laolv.ui.person.activity.collect.StationCollectActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.station.activity.OilStationSearchActivity;
import com.solrato.oiladd.laolv.R;

import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class AdClickHandler implements View.OnClickListener {
    private BaseActivity activity;
    private String route;
    private String title;
    private String advertId;
    private LinkType linkType;
    private int source = 0;// 0 闪屏页广告跳转 1列表页广告跳转
    /**
     * The constructor always overwrites this, making it true only for splash ads (source 0). It is
     * passed to every ActivityNavigator.startActivity call that takes a flag.
     */
    private boolean clearTask = true;
    /**
     * Only the lvjy/oilStore route reads this; if it is never set, that route does nothing.
     */
    private OnResultCallback<String> callback;

    /**
     * Stays 0 unless setOilStationId is called. It is sent as a string extra for lvjy/oilStation
     * and saved as pendingAdStationId when an in-app link needs login first.
     */
    private int oilStationId;

    public void setOilStationId(int id){
        this.oilStationId = id;
    }

    public AdClickHandler(BaseActivity activity, String advertId, LinkType linkType, String title, String route, int source) {
        this.activity = activity;
        this.advertId = advertId;
        this.linkType = linkType;
        this.title = title;
        this.route = route;
        this.source = source;
        clearTask = source == 0;
    }

    /**
     * Province and city indexes always restart at 0. oilValue is read as a pair: {"x", "y"} gives
     * oil type index "x" and name "y". A null array is swapped for an empty two-slot array, so
     * both fields become null, and a non-null array must hold at least two elements.
     */
    public void initMapData(List<OilStationMenu.SkuFilterVo> menuList, String[] oilValue, OilStationMenu oilStationMenu, List<RegionsBean.ProvenceVosBean> provenceVos) {

        MapInitBean mapInitBean = new MapInitBean();
        mapInitBean.setCityIndex(0);
        mapInitBean.setProvinceIndex(0);
        mapInitBean.setOilStationMenu(oilStationMenu);
        mapInitBean.setOilTypeIndex((oilValue == null ? new String[2] : oilValue)[0]);
        mapInitBean.setOilTypeName((oilValue == null ? new String[2] : oilValue)[1]);

        mapInitBean.setProvenceVos(provenceVos);
        MapInitBean.setData(mapInitBean);
    }

    /**
     *   启动页广告 管理列表页广告 根据不同广告类型进行解析
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // An empty route does nothing: no report, no navigation, and pendingAdUrl stays as it was.
        // The exit call must come before the return so it pairs with the enter call.
        if (AppUtils.isEmpty(route)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Cleared on every non-empty click so a route left over from an earlier ad cannot linger;
        // the login branches below refill it with this ad's route.
        AppConfig.pendingAdUrl = "";
        reportAdRead(advertId); //采集广告点击事件
        if (linkType == LinkType.APP) {// App 内页跳转
            // A session counts only when the user is logged in and the token is not overdue;
            // otherwise the route is parked and login opens.
            if (UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isTokenOverdue()) {
                navigateByRoute();
            } else {
                //需要先登录，记录待跳转路由
                AppConfig.pendingAdUrl = this.route;
                // Only in-app links park the station id alongside the route; the H5 branch below
                // parks the URL alone.
                AppConfig.pendingAdStationId = oilStationId;
                Intent intent = new Intent(activity, LoginActivity.class);
                ActivityNavigator.startActivity(activity, intent, clearTask);
            }
        } else { // H5
            if (UserSession.getInstance().isLoggedIn() && !UserSession.getInstance().isTokenOverdue()) {
                // Splash ads start the main screen before the web page, while list ads open the
                // page from the current activity.
                if (source == 0)
                    ActivityNavigator.startActivity(activity, MainActivity.class);
                // The page type records where the ad came from: SPLASH_AD for source 0, HOME_AD
                // for any other source.
                activity.openWebViewDefault(title, route, source == 0 ? WebPageParams.PageType.SPLASH_AD : WebPageParams.PageType.HOME_AD);
            } else {
                AppConfig.pendingAdUrl = this.route;
                Intent intent = new Intent(activity, LoginActivity.class);
                ActivityNavigator.startActivity(activity, intent, clearTask);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds one Intent aimed at MainActivity. For splash ads, each route launches it first, then
     * retargets the same Intent with setClass and launches again. Route strings must match exactly
     * as written, and any unknown route just opens the main screen.
     */
    private void navigateByRoute() {
        Intent intent = new Intent(activity, MainActivity.class);
        switch (route) {
            case "lvjy/main":
                startWithTransition(intent);
                break;
            case "lvjy/searchStation":
                if (source == 0)
                    startWithTransition(intent);
                intent.setClass(activity, OilStationSearchActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/map":
                if (source == 0)
                    startWithTransition(intent);

                // The map opens only after the activity reports location permission; without it, a
                // permission request is made and nothing is navigated.
                activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean hasPermission) {
                        if (hasPermission) {
                            intent.setClass(activity, MainMapActivity.class);
                            startWithTransition(intent);
                        } else {
                            activity.requestLocationPermission();
                        }
                    }
                });
                break;
            case "lvjy/routePlan":
                if (source == 0)
                    startWithTransition(intent);

                // Same permission gate as the map route, leading to the route-address screen
                // instead.
                activity.checkLocationPermission(new OnResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean hasPermission) {
                        if (hasPermission) {
                            intent.setClass(activity, RouteAddressActivity.class);
                            startWithTransition(intent);
                        } else {
                            activity.requestLocationPermission();
                        }
                    }
                });
                break;
            case "lvjy/oilStation":
                if (source == 0)
                startWithTransition(intent);
                AnalyticsManager.trackEvent("home_banner_stationDetail");
                // The callback result picks the detail screen: true opens the new detail activity,
                // false the older one. Both get the id as a string, so an unset id arrives as "0".
                activity.checkOilStation(true, String.valueOf(oilStationId), new OnResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean hasRights) {
                        intent.putExtra("oil_station_id", String.valueOf(oilStationId));
                        intent.setClass(activity, hasRights ? OilStationDetailNewActivity.class : OilStationDetailActivity.class);
                        startWithTransition(intent);
                    }
                });

                break;
            case "lvjy/oilCardList":
                if (source == 0)
                    startWithTransition(intent);
                intent.setClass(activity, OilCardListActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/orderList":
                if (source == 0)
                    startWithTransition(intent);
                intent.setClass(activity, OrderListActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/selfCenter":
                if (source == 0)
                    startWithTransition(intent);
                intent.setClass(activity, PersonActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/myOilBean":
                if (source == 0)
                    startWithTransition(intent);
                AnalyticsManager.trackEvent("myOilBean_openingFigure");

                // The oil-bean page gets an empty title and the URL from UrlConfig, wrapped in
                // WebPageParams and passed as the web_url extra.
                WebPageParams webPageParamsOilBean = new WebPageParams();
                webPageParamsOilBean.setTitle("");
                webPageParamsOilBean.setUrl(UrlConfig.getOilBeansUrl());
                webPageParamsOilBean.setPageType(WebPageParams.PageType.OILBEAN);
                intent.putExtra("web_url", webPageParamsOilBean);
                intent.setClass(activity, WebViewOilBeanActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/oilStore":
                // This route does no navigation itself; it hands the route string to the callback,
                // or does nothing when none is set.
                if (callback != null)
                    callback.onResult(route);
                break;
            case "lvjy/routeColllect":
                if (source == 0)
                startWithTransition(intent);
                // PAGE_DATA 1 here versus 0 for lvjy/stationColllect is the only difference
                // between the two collect routes.
                intent.putExtra("PAGE_DATA", 1);
                intent.setClass(activity, StationCollectActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/stationColllect":
                if (source == 0)
                    startWithTransition(intent);
                intent.putExtra("PAGE_DATA", 0);
                intent.setClass(activity, StationCollectActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/notice":
                if (source == 0)
                    startWithTransition(intent);
                intent.setClass(activity, MessageActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/feedBack":
                if (source == 0)
                    startWithTransition(intent);
                intent.setClass(activity, FeedBackActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/setting":
                if (source == 0)
                    startWithTransition(intent);
                intent.setClass(activity, SettingActivity.class);
                startWithTransition(intent);
                break;
            case "lvjy/about":
                if (source == 0)
                    startWithTransition(intent);
                // About and task center open web pages with a title resource id; the Intent here
                // serves only to start the main screen for splash ads.
                activity.openWebViewByIdDefault(R.string.setting_about, "https://h5.oilapp.example/app/about_app.html", WebPageParams.PageType.About);
                break;
            case "lvjy/taskCenter":
                if (source == 0)
                    startWithTransition(intent);
                activity.openWebViewByIdDefault(R.string.task_center, UrlConfig.getTaskCenterUrl(), WebPageParams.PageType.TASKCENTER);
                break;
            case "lvjy/activityCenter":
                if (source == 0)
                    startWithTransition(intent);

                intent.setClass(activity, MyAdvertActivity.class);
                startWithTransition(intent);
                break;
            // Unrecognized routes fall back to the main screen, with or without a splash source.
            default:
                startWithTransition(intent);
                break;
        }
    }

    public void setCallback(OnResultCallback<String> callback) {
        this.callback = callback;
    }

    /**
     * Route launches go through here so clearTask is applied uniformly; only splash launches get
     * the fade animation, and list launches keep the default.
     */
    private void startWithTransition(Intent intent) {
        ActivityNavigator.startActivity(activity, intent, clearTask);
        if (source == 0) {
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * 上报广告点击事件
     */
    public void reportAdRead(String advertId) {
        // With no id there is no report, and currentAdId keeps its previous value.
        if (AppUtils.isEmpty(advertId)) return;
        AppConstants.currentAdId = advertId;
        HashMap<String, Object> params = new HashMap<>();
        params.put("advertsId", advertId);
        params.put("clientType", 2);
        // A logged-out user is reported with memberId 0.
        params.put("memberId", UserSession.getInstance().isLoggedIn() ? UserSession.getInstance().getMemberId() : 0);
        // Coordinates stay empty strings when no cached location exists.
        String lng = "", lat = "";
        LocationBean locationBean = AppCache.getLocation();
        if (locationBean != null) {
            lng = locationBean.getLongitude();
            lat = locationBean.getLatitude();
        }
        params.put("lng", lng);
        params.put("lat", lat);
        // Fire-and-forget: no loading dialog or error messages; both handlers ignore the result.
        new ModuleManager().get(LauncherModule.class).appAdRead(params).request(new RequestConfig.Builder().setShowErrors(false).setShowLoading(false).setHttpResult(new ResultCallback<HttpResultMsg>() {
            @Override
            public void onSuccess(ResultHolder<HttpResultMsg> holder) {

            }

            @Override
            public void onFailure(ResultHolder<HttpResultMsg> holder) {

            }
        }).build(), null);
    }

}
