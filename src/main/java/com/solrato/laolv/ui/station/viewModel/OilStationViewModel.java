/*
 * Holds the state and network calls behind the oil station screens: the filter menu, the region
 * picker, paged station lists and searches, station detail and store pages, recommended stations,
 * the user's fuel card, preference settings, favourite routes and a local search history. Each
 * load method builds a HashMap of request parameters and hands it to an OilStationModule request
 * with a RequestConfig. In the callback it parses result.data.getData() through GsonHolder and
 * posts the outcome to one of the MutableLiveData fields, which the UI reads through the getters.
 * Selection state (sort index, oil sku, province and city index, page counters) lives in plain
 * fields and is read when the next list request is built. loadMenu and loadRegions therefore need
 * to have filled menu and provinces first, or list requests fall back to sortId, provenceId and
 * cityId 0. Region data, preferences, pay types and the search history are also written to local
 * preferences.
 */
package com.solrato.laolv.ui.station.viewModel;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.App;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.oil.HomeRecommedStationParam;
import com.solrato.laolv.bean.oil.OilStationBean;
import com.solrato.laolv.bean.oil.OilStationDetailBean;
import com.solrato.laolv.bean.oil.OilStationDetailInfo;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.oil.OilStationStore;
import com.solrato.laolv.bean.oil.PreferDataBean;
import com.solrato.laolv.bean.oil.PreferRouteList;
import com.solrato.laolv.bean.oil.UserOilData;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RequestConfig;
import unnamed.AppCache;
import unnamed.UserSession;
import unnamed.RequestBodies;
import unnamed.AppConstants;
import unnamed.GsonHolder;
import unnamed.SpUtils;
import unnamed.ConfigPrefs;
import unnamed.AppUtils;

/**
 * 加油临近模块
 */
public class OilStationViewModel extends BaseAndroidViewModel {
    /**
     * Last menu parsed by loadMenu. It stays null until that succeeds; until then list requests
     * send sortId 0 and selectSortIndex does nothing.
     */
    private OilStationMenu menu;//菜单
    /**
     * 加油站列表数据
     */
    private MutableLiveData<OilStationBean> stationData = new MutableLiveData<>();
    /**
     * 更多加油站列表数据
     */
    private MutableLiveData<OilStationBean> moreStationData = new MutableLiveData<>();
    /**
     * 加载错误数据
     */
    private MutableLiveData<Boolean> loadErrorData = new MutableLiveData<>();
    /**
     * 当前地区加油站数据
     */
    private MutableLiveData<OilStationBean> regionStationData = new MutableLiveData<>();
    /**
     * 加油站详情数据
     */
    private MutableLiveData<OilStationDetailBean> stationDetailData = new MutableLiveData<>();
    /**
     * 加油站详情错误数据
     */
    private MutableLiveData<Boolean> stationDetailErrorData = new MutableLiveData<>();
    /**
     * 排序列表
     */
    private MutableLiveData<List<OilStationMenu.SortListBean>> sortListData = new MutableLiveData<>();
    /**
     * 排序名字
     */
    private MutableLiveData<String> sortNameData = new MutableLiveData<>();
    /**
     * 油种数据列表
     */
    private MutableLiveData<List<OilStationMenu.SkuFilterVo>> skuFilterData = new MutableLiveData<>();
    /**
     * 汽油种类数据
     */
    private MutableLiveData<String[]> skuAndOilTypeData = new MutableLiveData<>();
    /**
     * 地区数据
     */
    private MutableLiveData<RegionsBean> regionsData = new MutableLiveData<>();
    /**
     * 地区名字数据
     */
    private MutableLiveData<String> regionNameData = new MutableLiveData<>();
    /**
     * 推荐加油站数据
     */
    private MutableLiveData<OilStationBean> recommendStationData = new MutableLiveData<>();
    /**
     * 用户加油卡数据
     */
    private MutableLiveData<UserOilData> userOilData = new MutableLiveData<>();
    /**
     * 偏好设置数据
     */
    private MutableLiveData<PreferDataBean> preferData = new MutableLiveData<>();
    /**
     * 偏好设置修改结果数据
     */
    private MutableLiveData<Boolean> updatePreferResultData = new MutableLiveData<>();
    /**
     * 偏好常用路线数据
     */
    private MutableLiveData<PreferRouteList> preferRouteData = new MutableLiveData<>();
    /**
     * 添加偏好路线结果数据
     */
    private MutableLiveData<String> addPreferRouteResultData = new MutableLiveData<>();
    /**
     * 删除偏好路线结果数据
     */
    private MutableLiveData<String> deletePreferRouteResultData = new MutableLiveData<>();
    /**
     * 搜索历史记录数据
     */
    private MutableLiveData<List<String>> historyData = new MutableLiveData<>();
    /**
     * 加油站基本信息
     */
    private MutableLiveData<OilStationDetailInfo> stationBaseInfoData = new MutableLiveData<>();
    /**
     * 加油站详情信息
     */
    private MutableLiveData<OilStationDetailInfo> stationDetailInfoData = new MutableLiveData<>();
    /**
     * 加油站商铺数据
     */
    private MutableLiveData<OilStationStore> stationStoreData = new MutableLiveData<>();
    /**
     * 加油站更多商铺数据
     */
    private MutableLiveData<OilStationStore> moreStationStoreData = new MutableLiveData<>();
    /**
     * 加油站商铺错误数据
     */
    private MutableLiveData<Boolean> storeErrorData = new MutableLiveData<>();

    /**
     * Index into menu.getSortList(). Only selectSortIndex changes it, and loadStations and
     * queryStations use it as-is to pick the sortId, so it must stay within the current sort list.
     */
    private int sortIndex = 0;//当前排序序号
    /**
     * Sku sent as oilsku in list requests. It starts at 0#; loadMenu may replace it with the user
     * session value or a default, and selectOilType sets it directly.
     */
    private String oilSku = "0#";//汽油sku
    /**
     * Display name paired with oilSku. Only loadMenu's callback assigns it; selectOilType
     * publishes its own oilType argument without storing it here.
     */
    private String oilType = "柴油";//汽油种类
    /**
     * Province list from the last loadRegions. While null, requests send provenceId and cityId 0,
     * and selectRegion only stores the indexes.
     */
    private List<RegionsBean.ProvenceVosBean> provinces;//省份列表
    /**
     * Indexes into provinces and into that province's getCityVos(). selectRegion sets them, and
     * each successful loadRegions re-applies them to the new list.
     */
    private int provinceIndex = 0;//当前省份下标
    private int cityIndex = 0;//当前城市下标
    /**
     * Set by loadMenu. When 0, loadMenu takes the sku from UserSession and selectOilType writes
     * the user's choice back to UserSession; any other value keeps choices local to this view
     * model.
     */
    private int entryType = 0;//进入方式，为0时保存所选油种
    /**
     * Next page number shared by loadStations and queryStations. A fresh load resets it to 1 and
     * each successful reply sets it to the returned page plus 1, so mixing the two methods
     * continues from one counter.
     */
    private int page = 1;//上拉分页
    /**
     * Next page for loadStationStore, kept apart from page so store paging and station paging
     * don't disturb each other.
     */
    private int storePage = 1;
    /**
     * Chooses how loadMenu fills an empty oilSku: -1 takes the first entry from the menu, while
     * 10, 20 and 30 pick fixed diesel, gasoline and LNG defaults.
     */
    private int stationType = -1;//进入油站的类型

    /**
     * Flag exposed through isReady and setReady. loadMenu and loadRegions clear it just before
     * re-applying the stored sort or region selection, and only setReady can set it again.
     */
    private boolean ready = true;

    public OilStationViewModel(Application application) {
        super(application);
    }

    /**
     * 加载加油站菜单数据
     */
    public void loadMenu(int type) {
        // Stored at once so that selectOilType, which may run before or after this reply, sees the
        // entry type of this call; the callback itself reads the captured type argument.
        this.entryType = type;
        // The menu endpoint takes no parameters, so an empty map is sent.
        HashMap<String, Object> hashMap = new HashMap<>();
        getModel(OilStationModule.class).getGasStationMenu(hashMap).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setShowErrors(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // An empty body leaves every field and LiveData unchanged, and so does a
                        // parse result of null; no error flag is raised in either case.
                        if (result.data != null && result.data.getData() != null) {
                            OilStationMenu oilStationMenu = GsonHolder.fromJson(result.data.getData(), OilStationMenu.class);
                            if (oilStationMenu == null) {
                                return;
                            }
                            OilStationViewModel.this.menu = oilStationMenu;
                            // With type 0 the user's saved sku and name replace the current ones.
                            // If the saved sku is empty, the defaulting below fills it.
                            if (type == 0) {
                                oilSku = UserSession.getInstance().getOilType();
                                oilType = UserSession.getInstance().getOilTypeName();
                            }
                            //获取数据
                            List<OilStationMenu.SkuFilterVo> skuFilterVos = new ArrayList<>();
                            if (!AppUtils.isEmpty(oilStationMenu.getSkuList())) {
                                skuFilterVos.addAll(oilStationMenu.getSkuList());
                            }
                            // A sku is only defaulted while oilSku is still empty. Example:
                            // stationType -1 and a menu whose first group has oilType A and
                            // skuList [X, Y] give oilType A and oilSku X.
                            if (stationType == -1) {
                                if (AppUtils.isEmpty(oilSku)) {
                                    if (!skuFilterVos.isEmpty()) {
                                        oilType = skuFilterVos.get(0).getOilType();
                                        // The group name is taken even when its sku list is empty;
                                        // oilSku then stays empty and is sent that way in later
                                        // list requests.
                                        if (!skuFilterVos.get(0).getSkuList().isEmpty()) {
                                            oilSku = skuFilterVos.get(0).getSkuList().get(0);//默认取第一个数据
                                        }
                                    }
                                }
                            } else {
                                if (AppUtils.isEmpty(oilSku)) {
                                    // Only 10, 20 and 30 are handled; any other stationType leaves
                                    // oilSku empty.
                                    switch (stationType) {
                                        case 10://请求柴油
                                            oilSku = "0#";
                                            oilType = "柴油";
                                            break;
                                        case 20://请求汽油
                                            oilSku = "92#";
                                            oilType = "汽油";
                                            break;
                                        case 30://请求LNG - 天然气
                                            oilSku = "LNG";
                                            oilType = "天然气";
                                            break;
                                    }
                                }
                            }
                            // Published before the stored selection is re-applied, so observers
                            // have both lists by the time sortNameData and skuAndOilTypeData fire.
                            sortListData.setValue(oilStationMenu.getSortList());
                            skuFilterData.setValue(skuFilterVos);
                            //存支付方式数据
                            ConfigPrefs.getInstance().putString("station_paytype_data", GsonHolder.toJson(oilStationMenu.getPayTypeList()));

                            // The stored sortIndex and sku are re-published only when both the
                            // sort list and the sku list are non-empty. Otherwise sortNameData and
                            // skuAndOilTypeData keep their earlier values.
                            if (!AppUtils.isEmpty(oilStationMenu.getSortList()) && !AppUtils.isEmpty(skuFilterVos)) {
                                ready = false;
                                // Re-applies the previous sortIndex (0 on first load) to the new
                                // menu, which publishes its sort name; the index must still fit
                                // the new list.
                                selectSortIndex(sortIndex);
                                skuAndOilTypeData.setValue(new String[]{oilSku, oilType});
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Shared error flag: loadRegions, loadStations and queryStations set the
                        // same LiveData, so observers can't tell which request failed.
                        loadErrorData.setValue(true);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 加载地区数据
     */
    public void loadRegions() {
        // The version sent here controls whether the server reply or the locally cached region
        // JSON ends up published.
        HashMap<String, Object> params = new HashMap<>();
        //前端保存的地区版本号
        int regionVersion = SpUtils.getInt(App.instance, "oil_station_regions_version", 0);
        // If the cached region JSON is missing, the stored version is reset to 0, so the server
        // isn't told the client already holds current data it no longer has.
        String tempJson = SpUtils.getString(App.instance, "oil_stations_regions");
        if (AppUtils.isEmpty(tempJson)) {
            SpUtils.putInt(App.instance, "oil_station_regions_version", 0);
            regionVersion = 0;
        }
        // The server is told which version the client holds; the regionVersion in the reply
        // decides below whether its data replaces the cache.
        params.put("regionVersion", regionVersion);

        getModel(OilStationModule.class).getAllRegions(params).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setShowErrors(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            RegionsBean regionsBean = GsonHolder.fromJson(result.data.getData(), RegionsBean.class);
                            if (regionsBean == null) {
                                return;
                            }
                            //存储版本号
                            int tempVersion = SpUtils.getInt(App.instance, "oil_station_regions_version", 0);
                            // Example: cached version 3 and reply version 4 with a province list
                            // mean the reply and version 4 are cached and the parsed bean is used.
                            // A reply version of 3 or lower means regionsBean is replaced by the
                            // cached JSON.
                            if (regionsBean.getRegionVersion() > tempVersion) {
                                //需要更新
                                if (regionsBean.getProvenceVos() != null) {
                                    // Version and JSON are saved only when the reply carries
                                    // provinces, so a reply without them is never recorded as the
                                    // current cache.
                                    SpUtils.putInt(App.instance, "oil_station_regions_version", regionsBean.getRegionVersion());
                                    Gson gson = GsonHolder.gson;
                                    Object data = result.data.getData();
                                    // The raw response data is serialized again and stored instead
                                    // of regionsBean, so the cache holds exactly what the server
                                    // sent and is parsed back with parseJson later.
                                    SpUtils.putString(App.instance, "oil_stations_regions",
                                            !(gson instanceof Gson) ? gson.toJson(data)
                                            : NBSGsonInstrumentation.toJson(gson, data));
                                }
                            } else {
                                //不需要更新
                                regionsBean = GsonHolder.parseJson(SpUtils.getString(App.instance, "oil_stations_regions"), RegionsBean.class);
                            }
                            // A null here can only come from the cached-JSON path. The version is
                            // then reset to 0 so the next call asks the server for everything
                            // again.
                            if (regionsBean != null) {
                                provinces = regionsBean.getProvenceVos();
                                // A null province list also resets the version, but the bean is
                                // still published and provinces stays null, so list requests send
                                // region ids 0.
                                if (provinces == null) {
                                    SpUtils.putInt(App.instance, "oil_station_regions_version", 0);
                                }
                                regionsData.setValue(regionsBean);
                                // Cleared before the previous province and city indexes are
                                // re-applied; selectRegion then publishes the region name for
                                // them.
                                ready = false;
                                selectRegion(provinceIndex, cityIndex);
                            } else {
                                SpUtils.putInt(App.instance, "oil_station_regions_version", 0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        // Shares loadErrorData with the menu and list requests.
                        loadErrorData.setValue(true);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 获取加油站列表数据
     */
    public void loadStations(boolean isLoadMore, int pageLimit, String query, String locationTypes, String classifyTypes, String givenLat, String givenLon, int paymentMethods) {
        // A fresh load restarts from page 1; a load-more keeps the page left by the last
        // successful reply.
        if (!isLoadMore) {
            page = 1;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        // Without a cached location, empty strings are sent for both coordinates instead of
        // leaving the keys out.
        LocationBean location = AppCache.getLocation();
        String longitude = "";
        String latitude = "";
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        // sortId comes from the currently selected sort entry. Without a menu or sort list, 0 is
        // sent.
        if (menu != null && menu.getSortList() != null) {
            hashMap.put("sortId", menu.getSortList().get(sortIndex).getSortId());
        } else {
            hashMap.put("sortId", 0);
        }
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        hashMap.put("oilsku", oilSku);
        hashMap.put("page", page);
        hashMap.put("pageSize", pageLimit);
        hashMap.put("memberId", UserSession.getInstance().getMemberId());
        // Province and city ids follow the selected indexes into provinces; both are 0 until
        // loadRegions has filled the list.
        hashMap.put("provenceId", provinces != null ? provinces.get(provinceIndex).getProvenceId() : 0);
        hashMap.put("cityId", provinces != null ? provinces.get(provinceIndex).getCityVos().get(cityIndex).getCityId() : 0);
        // searchCriteria is left out for an empty query, while the other optional strings are sent
        // even when empty.
        if (!TextUtils.isEmpty(query))
            hashMap.put("searchCriteria", query);
        hashMap.put("ossCateList", classifyTypes);
        hashMap.put("locationTypes", locationTypes);
        hashMap.put("givenLat", givenLat);
        hashMap.put("givenLon", givenLon);
        hashMap.put("paymentMethod", paymentMethods);

        // Errors are shown by the request layer but no loading indicator; the success callback
        // picks its target LiveData from the captured isLoadMore.
        getModel(OilStationModule.class).getOilStation(hashMap).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setShowErrors(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            OilStationBean station = GsonHolder.fromJson(result.data.getData(), OilStationBean.class);
                            // The next page is the returned page plus 1. Example: a reply for page
                            // 2 makes the next load-more request page 3.
                            page = station.getPage() + 1;
                            // Fresh results replace the list through stationData, and further
                            // pages are delivered separately through moreStationData.
                            if (!isLoadMore) {
                                stationData.setValue(station);
                            } else {
                                moreStationData.setValue(station);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        loadErrorData.setValue(true);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 加载加油站列表数据
     */
    public void loadStationPage(boolean isLoadMore, int pageLimit, String locationTypes, String classifyTypes, int paymentMethods) {
        // Plain listing with no search text and empty given coordinates; it shares page and output
        // LiveData with loadStations.
        loadStations(isLoadMore, pageLimit, "", locationTypes, classifyTypes, "", "", paymentMethods);
    }

    /**
     * 查询加油站列表数据
     */
    public void queryStations(boolean isLoadMore, int pageLimit, String name, String locationTypes, String classifyTypes, String givenLat, String givenLon, int searchType, int paymentMethods) {
        // Builds the same parameters as loadStations plus queryType and calls the query endpoint.
        // It uses the same page counter and output LiveData, so list and search results arrive
        // through the same observers.
        if (!isLoadMore) {
            page = 1;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        LocationBean location = AppCache.getLocation();
        String longitude = "";
        String latitude = "";
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        if (menu != null && menu.getSortList() != null) {
            hashMap.put("sortId", menu.getSortList().get(sortIndex).getSortId());
        } else {
            hashMap.put("sortId", 0);
        }
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        hashMap.put("oilsku", oilSku);
        hashMap.put("page", page);
        hashMap.put("pageSize", pageLimit);
        hashMap.put("memberId", UserSession.getInstance().getMemberId());
        hashMap.put("provenceId", provinces != null ? provinces.get(provinceIndex).getProvenceId() : 0);
        hashMap.put("cityId", provinces != null ? provinces.get(provinceIndex).getCityVos().get(cityIndex).getCityId() : 0);
        if (!TextUtils.isEmpty(name))
            hashMap.put("searchCriteria", name);
        hashMap.put("ossCateList", classifyTypes);
        hashMap.put("locationTypes", locationTypes);
        hashMap.put("givenLat", givenLat);
        hashMap.put("givenLon", givenLon);
        hashMap.put("queryType", searchType);
        hashMap.put("paymentMethod", paymentMethods);

        getModel(OilStationModule.class).queryOilStationList(hashMap).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setShowErrors(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            OilStationBean station = GsonHolder.fromJson(result.data.getData(), OilStationBean.class);
                            // A null parse result leaves page and both LiveData unchanged and
                            // raises no error.
                            if (station == null) return;
                            page = station.getPage() + 1;
                            if (!isLoadMore) {
                                stationData.setValue(station);
                            } else {
                                moreStationData.setValue(station);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        loadErrorData.setValue(true);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 请求推荐加油站接口
     */
    public void loadRecommendStations(boolean showLoading, HomeRecommedStationParam param) {
        // The caller builds the parameters in param. An empty reply and a failure both post null,
        // so observers get null whenever no recommendation list is available.
        getModel(OilStationModule.class).getRecommendStationList(param).execute(new RequestConfig.Builder()
                .setShowLoading(showLoading)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            OilStationBean bean = GsonHolder.fromJson(result.data.getData(), OilStationBean.class);
                            recommendStationData.setValue(bean);
                        } else {
                            recommendStationData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        recommendStationData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 请求用户加油卡数据
     */
    public void loadUserOilData() {
        // Fixed filters cardStatus 1 and status -1 are always sent; the method takes no arguments.
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardStatus", 1);
        params.put("status", -1);
        getModel(OilStationModule.class).getUserOilData(params).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            UserOilData bean = GsonHolder.fromJson(result.data.getData(), UserOilData.class);
                            if (bean != null) {
                                // The card count, default card id and type are copied into static
                                // AppConstants fields, where code outside this view model can read
                                // them without observing userOilData.
                                AppConstants.totalCardNum = bean.getTotalCardNum();
                                AppConstants.defaultCardId = bean.getCardId();
                                AppConstants.defaultCardType = bean.getCardType();
                            }
                            // Published even when parsing returned null; in that case the
                            // AppConstants fields keep their earlier values.
                            userOilData.setValue(bean);
                        } else {
                            userOilData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        userOilData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 请求偏好设置数据
     */
    public void loadPreferData(boolean showLoading) {
        // No parameters are sent. On success the parsed preferences are also cached as JSON under
        // user_prefer_data before being published.
        HashMap<String, Object> params = new HashMap<>();
        getModel(OilStationModule.class).getPreferData(params).execute(new RequestConfig.Builder()
                .setShowLoading(showLoading)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            PreferDataBean bean = GsonHolder.fromJson(result.data.getData(), PreferDataBean.class);
                            if (bean != null) {
                                //存储偏好设置数据
                                SpUtils.putString(App.instance, "user_prefer_data", GsonHolder.toJson(bean));
                            }
                            preferData.setValue(bean);
                        } else {
                            preferData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        preferData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);

    }

    /**
     * 修改偏好设置
     */
    public void updatePreferData(PreferDataBean preferData) {
        // The preferData parameter shadows the LiveData field of the same name, so this method
        // never touches that LiveData. After success the passed bean, not the server reply, is
        // cached under user_prefer_data, and updatePreferResultData reports true or false.
        getModel(OilStationModule.class).updatePreferData(preferData).execute(new RequestConfig.Builder()
                .setShowLoading(true)
                .setShowSuccessMessage(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (preferData != null) {
                            //存储偏好设置数据
                            SpUtils.putString(App.instance, "user_prefer_data", GsonHolder.toJson(preferData));
                        }
                        updatePreferResultData.setValue(true);
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        updatePreferResultData.setValue(false);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 请求常用线路接口
     */
    public void loadPreferRoutes() {
        HashMap<String, Object> params = new HashMap<>();
        // Type 10 with page 1 and pageSize 100 fetches up to 100 routes in one request; routes
        // have no paging here.
        params.put("type", 10);
        params.put("page", 1);
        params.put("pageSize", 100);
        getModel(OilStationModule.class).getPreferRoute(params).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            PreferRouteList bean = GsonHolder.fromJson(result.data.getData(), PreferRouteList.class);
                            preferRouteData.setValue(bean);
                        } else {
                            preferRouteData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        preferRouteData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 添加常用路线
     * place 地址描述
     */
    public void addPreferRoute(boolean showLoading, String place, String latLon) {
        // Type 10 matches the type used by loadPreferRoutes and deletePreferRoute. place and
        // latLon are sent as given, without any checks.
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 10);
        params.put("place", place);
        params.put("latLon", latLon);
        getModel(OilStationModule.class).addPreferRoute(params).execute(new RequestConfig.Builder()
                .setShowLoading(showLoading)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            try {
                                // The data object is serialized back to JSON and read with
                                // org.json to pull out only favoriteId; optString yields an empty
                                // string when the key is absent, which differs from the null sent
                                // on failure.
                                String jsonObject = GsonHolder.toJson(result.data.getData());
                                JSONObject string = new JSONObject(jsonObject);
                                addPreferRouteResultData.setValue(string.optString("favoriteId"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                addPreferRouteResultData.setValue(null);
                            }
                        } else {
                            addPreferRouteResultData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        addPreferRouteResultData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 删除常用路线接口
     */
    public void deletePreferRoute(String favoriteIds) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 10);
        // favoriteIds is sent as given. On success the same string is posted to
        // deletePreferRouteResultData, so observers can tell which ids were removed; null means
        // failure.
        params.put("favoriteIds", favoriteIds);
        getModel(OilStationModule.class).deletePreferRoute(params).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        deletePreferRouteResultData.setValue(favoriteIds);
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        deletePreferRouteResultData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 加载加油站详情数据
     */
    public void loadStationDetail(String id) {
        // Sends the station number, current coordinates (empty strings without a location) and
        // member id.
        HashMap<String, Object> hashMap = new HashMap<>();
        //加油站编号
        hashMap.put("oilStationNo", id);
        //经纬度
        LocationBean location = AppCache.getLocation();
        String longitude = "";
        String latitude = "";
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        //用户编号
        hashMap.put("memberId", UserSession.getInstance().getMemberId());
        // Uses a cancelable loading indicator. A missing reply, a reply that can't be parsed and a
        // failure all set stationDetailErrorData to true instead of posting null.
        getModel(OilStationModule.class).getGasStationDetail(hashMap).execute(new RequestConfig.Builder()
                .setShowCancelableLoading(true)
                .setShowErrors(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            OilStationDetailBean oilStationDetailBean = GsonHolder.fromJson(result.data.getData(), OilStationDetailBean.class);
                            if (oilStationDetailBean != null) {
                                stationDetailData.setValue(oilStationDetailBean);
                            } else {
                                stationDetailErrorData.setValue(true);
                            }
                        } else {
                            stationDetailErrorData.setValue(true);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        stationDetailErrorData.setValue(true);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 设置排序下标
     */
    public void selectSortIndex(int index) {
        // Ignored until a non-empty sort list exists. Callers must pass an index inside that list,
        // since it is stored and used without a range check.
        if (menu == null || menu.getSortList() == null || menu.getSortList().size() == 0) {
            return;
        }
        // Stored before publishing, so the next list request already uses the new sortId.
        sortIndex = index;
        sortNameData.setValue(menu.getSortList().get(index).getSortName());
    }

    /**
     * 选择油种
     */
    public void selectOilType(String sku, String oilType) {
        // Updates the sku used by later list requests and publishes the sku and name pair; the
        // name is only published, not stored in the oilType field.
        oilSku = sku;
        skuAndOilTypeData.setValue(new String[]{sku, oilType});
        // Only entry type 0 saves the choice to the user session, which loadMenu reads back when
        // called with type 0.
        if (entryType == 0) {
            UserSession.getInstance().setOilType(sku, oilType);
        }
    }

    /**
     * 选择地区下标
     */
    public void selectRegion(int provinceIndex, int cityIndex) {
        // The indexes are stored even without provinces, so the next loadRegions applies them when
        // it re-selects.
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        if (provinces != null) {
            String provinceName = provinces.get(provinceIndex).getProvenceName();
            String cityName = provinces.get(provinceIndex).getCityVos().get(cityIndex).getCityName();
            // Example: province 全部 gives 全部地区; province P with city 全部 gives P; any other pair
            // gives the city name.
            if ("全部".equals(provinceName)) {
                regionNameData.setValue("全部地区");
            } else if ("全部".equals(cityName)) {
                regionNameData.setValue(provinceName);
            } else {
                regionNameData.setValue(cityName);
            }
        }
    }

    /**
     * 加载搜索历史记录数据
     */
    public void loadHistories() {
        // History is one string of items, each followed by ';', newest first, as addHistory writes
        // it; an empty string publishes null.
        String string = ConfigPrefs.getInstance().getString("oil_station_histories", "");
        if (TextUtils.isEmpty(string)) {
            historyData.setValue(null);
            return;
        }
        // split drops trailing empty strings, so "a;b;" gives [a, b]; it never returns null.
        String[] split = string.split(";");
        if (split == null) {
            historyData.setValue(null);
            return;
        }
        // Arrays.asList gives a fixed-size list backed by the array, so observers can't add or
        // remove entries.
        historyData.setValue(Arrays.asList(split));
    }

    /**
     * 加载当前地区的加油站数据
     */
    public void loadRegionStations(String oilCardNo) {
        // Sends the card number with the current coordinates, or empty strings without a location.
        HashMap<String, Object> params = new HashMap<>();
        //所属油卡编号
        params.put("oilCardNo", oilCardNo);
        LocationBean location = AppCache.getLocation();
        String longitude = "";
        String latitude = "";
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        //经度
        params.put("longitude", longitude);
        //纬度
        params.put("latitude", latitude);
        getModel(OilStationModule.class).getRegionOilStation(params).execute(new RequestConfig.Builder()
                .setShowLoading(false)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        // An empty body posts nothing, while a null parse result or a failure
                        // posts null to regionStationData.
                        if (result.data != null && result.data.getData() != null) {
                            OilStationBean oilStationBean = GsonHolder.fromJson(result.data.getData(), OilStationBean.class);
                            if (oilStationBean != null) {
                                regionStationData.setValue(oilStationBean);
                            } else {
                                regionStationData.setValue(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        regionStationData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 添加历史记录
     */
    public void addHistory(String item) {
        // Empty or null items are ignored and nothing is written.
        if (TextUtils.isEmpty(item)) {
            return;
        }
        // Builds "item;" and later puts it in front of the existing history, so the newest entry
        // comes first.
        StringBuffer saveString = new StringBuffer(item);
        saveString.append(";");

        String string = ConfigPrefs.getInstance().getString("oil_station_histories", "");
        //查重保存
        if (string.contains(item)) {
            try {
                // Pattern.quote makes the item match literally, so search text containing
                // characters such as '.' or '(' is not read as a regex.
                string = string.replaceAll(Pattern.quote("" + saveString.toString()), "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //保存
        saveString.append(string);
        string = saveString.toString();
        //取前10个数据
        String[] split = string.split(";");
        if (split != null && split.length >= 10) {
            saveString = new StringBuffer(split[0]);
            saveString.append(";");
            for (int i = 1; i < 10; i++) {
                saveString.append(split[i]).append(";");
            }
            string = saveString.toString();
        }
        //保存搜索记录
        ConfigPrefs.getInstance().putString("oil_station_histories", string);
    }

    /**
     * 清空历史记录
     */
    public void clearHistories() {
        // Empties the stored string and then reloads, which publishes null to historyData.
        ConfigPrefs.getInstance().putString("oil_station_histories", "");
        loadHistories();
    }

    /**
     * 加载加油站基本信息数据
     */
    public void loadStationBaseInfo(boolean showLoading, String oilStationNo) {
        // Sends the station number, current coordinates (empty without a location) and member id.
        // A parse result of null, an empty reply and a failure all publish null to
        // stationBaseInfoData.
        HashMap<String, Object> params = new HashMap<>();
        //加油站编号
        params.put("oilStationNo", oilStationNo);
        //经纬度
        LocationBean location = AppCache.getLocation();
        String longitude = "";
        String latitude = "";
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        //用户编号
        params.put("memberId", UserSession.getInstance().getMemberId());

        getModel(OilStationModule.class).getStationBaseInfo(params).execute(new RequestConfig.Builder()
                .setShowLoading(showLoading)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            OilStationDetailInfo stationDetailInfo = GsonHolder.fromJson(result.data.getData(), OilStationDetailInfo.class);
                            if (stationDetailInfo != null) {
                                stationBaseInfoData.setValue(stationDetailInfo);
                            } else {
                                stationBaseInfoData.setValue(null);
                            }
                        } else {
                            stationBaseInfoData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        stationBaseInfoData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 加载加油站详情信息数据
     */
    public void loadStationDetailInfo(boolean showLoading, String oilStationNo) {
        // Same parameters and null handling as loadStationBaseInfo, but it calls a different
        // endpoint and publishes to stationDetailInfoData.
        HashMap<String, Object> params = new HashMap<>();
        //加油站编号
        params.put("oilStationNo", oilStationNo);
        //经纬度
        LocationBean location = AppCache.getLocation();
        String longitude = "";
        String latitude = "";
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        //用户编号
        params.put("memberId", UserSession.getInstance().getMemberId());

        getModel(OilStationModule.class).getStationDetailInfo(params).execute(new RequestConfig.Builder()
                .setShowLoading(showLoading)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> result) {
                        if (result.data != null && result.data.getData() != null) {
                            OilStationDetailInfo stationDetailInfo = GsonHolder.fromJson(result.data.getData(), OilStationDetailInfo.class);
                            if (stationDetailInfo != null) {
                                stationDetailInfoData.setValue(stationDetailInfo);
                            } else {
                                stationDetailInfoData.setValue(null);
                            }
                        } else {
                            stationDetailInfoData.setValue(null);
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> result) {
                        stationDetailInfoData.setValue(null);
                    }
                }).build(), OilStationViewModel.this);
    }

    /**
     * 加载加油站商铺数据
     */
    public void loadStationStore(boolean showLoading, boolean isLoadMore, String oilStationNo) {

        // storePage restarts at 1 for a fresh load; RequestBodies.pagingParams builds the base map
        // from it before the station fields are added.
        if (!isLoadMore) {
            storePage = 1;
        }

        HashMap<String, Object> hashMap = RequestBodies.pagingParams(storePage);

        //加油站编号
        hashMap.put("oilStationNo", oilStationNo);
        LocationBean location = AppCache.getLocation();
        String longitude = "";
        String latitude = "";
        if (location != null) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
        }
        hashMap.put("longitude", longitude);
        hashMap.put("latitude", latitude);
        //用户编号
        hashMap.put("memberId", UserSession.getInstance().getMemberId());

        getModel(OilStationModule.class)
                .getStationDetailStore(hashMap)
                .execute(new RequestConfig.Builder()
                        .setShowLoading(showLoading)
                        .setHttpResult(new ResultCallback<HttpResultMsg>() {
                            @Override
                            public void onSuccess(ResultHolder<HttpResultMsg> result) {
                                // Parsing happens without the body checks the other callbacks use.
                                // A null parse result sets storeErrorData to true, the same as a
                                // failure.
                                OilStationStore oilStationStore = GsonHolder.fromJson(result.data.getData(), OilStationStore.class);
                                if (oilStationStore != null) {
                                    // The next store page is the returned page plus 1. Fresh
                                    // results go to stationStoreData and further pages to
                                    // moreStationStoreData.
                                    storePage = oilStationStore.getPage() + 1;
                                    if (!isLoadMore) {
                                        stationStoreData.setValue(oilStationStore);
                                    } else {
                                        moreStationStoreData.setValue(oilStationStore);
                                    }
                                } else {
                                    storeErrorData.setValue(true);
                                }
                            }

                            @Override
                            public void onFailure(ResultHolder<HttpResultMsg> result) {
                                storeErrorData.setValue(true);
                            }
                        }).build(), OilStationViewModel.this);
    }


    /**
     * The getters return the MutableLiveData objects themselves, so callers can set values on them
     * as well as observe them.
     */
    public MutableLiveData<List<OilStationMenu.SortListBean>> getSortListData() {
        return sortListData;
    }

    public MutableLiveData<List<OilStationMenu.SkuFilterVo>> getSkuFilterData() {
        return skuFilterData;
    }

    public MutableLiveData<String> getSortNameData() {
        return sortNameData;
    }

    public MutableLiveData<String[]> getSkuAndOilTypeData() {
        return skuAndOilTypeData;
    }

    public MutableLiveData<OilStationDetailBean> getStationDetailData() {
        return stationDetailData;
    }

    public MutableLiveData<Boolean> getLoadErrorData() {
        return loadErrorData;
    }

    public MutableLiveData<Boolean> getStationDetailErrorData() {
        return stationDetailErrorData;
    }

    public MutableLiveData<RegionsBean> getRegionsData() {
        return regionsData;
    }

    public MutableLiveData<String> getRegionNameData() {
        return regionNameData;
    }

    public MutableLiveData<List<String>> getHistoryData() {
        return historyData;
    }

    public MutableLiveData<OilStationBean> getStationData() {
        return stationData;
    }

    public MutableLiveData<OilStationBean> getMoreStationData() {
        return moreStationData;
    }

    public MutableLiveData<OilStationBean> getRegionStationData() {
        return regionStationData;
    }

    public MutableLiveData<OilStationBean> getRecommendStationData() {
        return recommendStationData;
    }

    public MutableLiveData<UserOilData> getUserOilData() {
        return userOilData;
    }

    public MutableLiveData<PreferDataBean> getPreferData() {
        return preferData;
    }

    public MutableLiveData<Boolean> getUpdatePreferResultData() {
        return updatePreferResultData;
    }

    public MutableLiveData<PreferRouteList> getPreferRouteData() {
        return preferRouteData;
    }

    public MutableLiveData<String> getAddPreferRouteResultData() {
        return addPreferRouteResultData;
    }

    public MutableLiveData<String> getDeletePreferRouteResultData() {
        return deletePreferRouteResultData;
    }

    public MutableLiveData<OilStationDetailInfo> getStationBaseInfoData() {
        return stationBaseInfoData;
    }

    public MutableLiveData<OilStationDetailInfo> getStationDetailInfoData() {
        return stationDetailInfoData;
    }


    public MutableLiveData<OilStationStore> getStationStoreData() {
        return stationStoreData;
    }

    public MutableLiveData<OilStationStore> getMoreStationStoreData() {
        return moreStationStoreData;
    }

    public MutableLiveData<Boolean> getStoreErrorData() {
        return storeErrorData;
    }

    /**
     * Reads false after loadMenu or loadRegions has re-applied a selection, until a caller passes
     * true to setReady.
     */
    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Null until loadMenu succeeds, and replaced on each later successful load.
     */
    public OilStationMenu getMenu() {
        return menu;
    }
}
