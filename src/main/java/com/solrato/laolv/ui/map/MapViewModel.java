/*
 * Loads fuel-station lists for the map screen and exposes them, with region and error state,
 * through LiveData. loadStations asks for the stations around the cached location in the selected
 * province and city. loadRouteStations does the same for one of three route types (20, 19, 8). It
 * sends that route's polyline as geohashes plus a compressed coordinate list, and posts results or
 * errors keyed by the type. The updateRoute methods store a route's points and then trigger its
 * load, and reloadRouteStations re-runs all three with the per-type region selections set through
 * the setters.
 */
package com.solrato.laolv.ui.map;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.amap.api.maps.model.LatLng;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.global.RegionsBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.map.AllStationBean;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.net.HttpResultMsg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import unnamed.ResultCallback;
import unnamed.ResultHolder;
import unnamed.RequestConfig;
import unnamed.AppCache;
import unnamed.UserSession;
import unnamed.GsonHolder;
import unnamed.AppUtils;
import unnamed.StringCompressor;
import unnamed.GeoHashUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MapViewModel extends BaseAndroidViewModel {

    /**
     * Receives the station list from loadStations; it is only set when the parsed response has a
     * non-null station list.
     */
    private MutableLiveData<List<AllStationBean.StationInfo>> stationListResult = new MutableLiveData<>();

    /**
     * One station LiveData per route type, filled by the matching branch in loadRouteStations'
     * success switch.
     */
    private MutableLiveData<List<AllStationBean.StationInfo>> stationsType20 = new MutableLiveData<>();
    private MutableLiveData<List<AllStationBean.StationInfo>> stationsType19 = new MutableLiveData<>();
    private MutableLiveData<List<AllStationBean.StationInfo>> stationsType8 = new MutableLiveData<>();
    /**
     * Region lists returned with each route-type response, posted next to the matching station
     * list.
     */
    private MutableLiveData<List<RegionsBean.ProvenceVosBean>> provincesType20 = new MutableLiveData<>();
    private MutableLiveData<List<RegionsBean.ProvenceVosBean>> provincesType19 = new MutableLiveData<>();
    private MutableLiveData<List<RegionsBean.ProvenceVosBean>> provincesType8 = new MutableLiveData<>();
    /**
     * Holds the route type (20, 19 or 8) whose load failed, so observers can tell which route to
     * mark as failed.
     */
    private MutableLiveData<Integer> routeErrorCode = new MutableLiveData<>();
    /**
     * Set to true when loadStations fails or its response has no parsable station list; it is
     * never reset to false here.
     */
    private MutableLiveData<Boolean> noStationFlag = new MutableLiveData<>();
    /**
     * Display name for the current province/city selection, computed in selectRegion.
     */
    private MutableLiveData<String> regionName = new MutableLiveData<>();

    private List<AllStationBean.StationInfo> stations = new ArrayList<>();
    /**
     * Region list used by loadStations, and the indexes into it; the indexes must stay within the
     * list and its city lists, or the get calls throw.
     */
    private List<RegionsBean.ProvenceVosBean> provinces;
    private int provinceIndex = 0;
    private int cityIndex = 0;

    private OilStationMenu oilStationMenu;
    /**
     * Starts empty, so both load paths return early until setOilSku supplies a non-empty value and
     * a menu is set.
     */
    private String oilSku = "";
    private MutableLiveData<String> oilSkuLiveData = new MutableLiveData<>();

    /**
     * Map center posted by selectCity when the chosen city's center string parses into exactly two
     * parts.
     */
    private MutableLiveData<LatLng> centerLatLng = new MutableLiveData<>();

    private int paymentMethod = -1;

    private String ossCategoryList = "";
    private String locationTypes = "";

    /**
     * Collects the subscriptions made by loadRouteStations and the updateRoute methods so they can
     * be released together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Route polylines per type; a null list makes loadRouteStations return for that type without
     * sending a request.
     */
    private List<LatLng> route19Points;
    private List<LatLng> route20Points;

    private List<LatLng> route8Points;

    /**
     * Route start and end coordinates, sent unchanged (possibly null) as fromLat/fromLon and
     * destinationLat/destinationLon.
     */
    private String fromLat;
    private String fromLon;

    private String destinationLat;
    private String destinationLon;

    /**
     * Region lists and selected indexes used for each route type, read by the updateRoute methods
     * and reloadRouteStations at the moment the load runs.
     */
    private List<RegionsBean.ProvenceVosBean> provinces20 = new ArrayList<>();
    private List<RegionsBean.ProvenceVosBean> provinces19 = new ArrayList<>();
    private List<RegionsBean.ProvenceVosBean> provinces8 = new ArrayList<>();
    private int provinceIndex20 = 0;
    private int cityIndex20 = 0;
    private int provinceIndex19 = 0;
    private int cityIndex19 = 0;
    private int provinceIndex8 = 0;
    private int cityIndex8 = 0;

    public MapViewModel(Application application) {
        super(application);
    }

    /**
     * Builds the request from the cached location, the selected region and the filters, then calls
     * getAllStations with a cancelable loading indicator. If the menu is null or the SKU is empty
     * it returns before any request, so neither stationListResult nor noStationFlag changes.
     */
    public void loadStations(int paymentMethod) {
        HashMap<String, Object> params = new HashMap<>();
        if (oilStationMenu == null || AppUtils.isEmpty(oilSku)) {
            return;
        }
        params.put("oilsku", oilSku);
        String longitude = "";
        String latitude = "";
        LocationBean locationBean = AppCache.getLocation();
        // With no cached location the coordinates are sent as empty strings rather than omitted.
        if (locationBean != null) {
            longitude = locationBean.getLongitude();
            latitude = locationBean.getLatitude();
        }
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("ossCateList", ossCategoryList);
        params.put("locationTypes", locationTypes);
        params.put("memberId", UserSession.getInstance().getMemberId());
        params.put("needRegion", 1);
        // When provinces is null both region ids fall back to 0. Otherwise provinceIndex and
        // cityIndex are dereferenced directly and must be valid.
        params.put("provenceId", provinces != null ? provinces.get(provinceIndex).getProvenceId() : 0);
        params.put("cityId", provinces != null ? provinces.get(provinceIndex).getCityVos().get(cityIndex).getCityId() : 0);
        params.put("paymentMethod", paymentMethod);
        getModel(MapModule.class).getAllStations(params).request(new RequestConfig.Builder()
                .setShowCancelableLoading(true)
                .setShowErrors(true)
                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                    @Override
                    public void onSuccess(ResultHolder<HttpResultMsg> resultHolder) {
                        // A response with null data posts nothing. Only a non-null body whose
                        // parsed bean or station list is null raises noStationFlag.
                        if (resultHolder.data != null && resultHolder.data.getData() != null) {
                            AllStationBean allStationBean = GsonHolder.fromJson(resultHolder.data.getData(), AllStationBean.class);
                            if (allStationBean != null && allStationBean.getStationList() != null) {
                                stationListResult.setValue(allStationBean.getStationList());
                            }else {
                                //无数据
                                noStationFlag.setValue(true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ResultHolder<HttpResultMsg> resultHolder) {
                        noStationFlag.setValue(true);
                    }
                }).build(), this);
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Builds the route request off the main thread, because geohashing and compressing a long
     * polyline is costly. The request is then issued on the main thread. Results go to the
     * LiveData for the given type, and every failure path posts the type to routeErrorCode. The
     * region list and indexes come in as arguments, so each route type keeps its own selection.
     */
    public void loadRouteStations(final int type, final List<RegionsBean.ProvenceVosBean> provinces, final int provinceIndex, final int cityIndex, final int paymentMethod, final int routeDirection) {
        disposables.add(Observable.create(new ObservableOnSubscribe<HashMap<String, Object>>() {
            @Override
            public void subscribe(ObservableEmitter<HashMap<String, Object>> emitter) throws Exception {
                HashMap<String, Object> params = new HashMap<>();
                // Returning from subscribe without calling onNext ends the work silently: no
                // request is sent and no error is posted. The missing-route-points checks below
                // behave the same way.
                if (oilStationMenu == null || AppUtils.isEmpty(oilSku)) {
                    return;
                }
                params.put("oilsku", oilSku);
                String longitude = "";
                String latitude = "";
                LocationBean locationBean = AppCache.getLocation();
                if (locationBean != null) {
                    longitude = locationBean.getLongitude();
                    latitude = locationBean.getLatitude();
                }
                params.put("longitude", longitude);
                params.put("latitude", latitude);
                params.put("fromLon", fromLon);
                params.put("fromLat", fromLat);
                params.put("destinationLon", destinationLon);
                params.put("destinationLat", destinationLat);
                params.put("ossCateList", ossCategoryList);
                params.put("locationTypes", locationTypes);
                params.put("memberId", UserSession.getInstance().getMemberId());
                params.put("needRegion", 1);
                // Unlike loadStations, this uses AppUtils.isEmpty, so an empty region list also
                // falls back to ids of 0 instead of failing on get(0).
                params.put("provenceId", !AppUtils.isEmpty(provinces) ? provinces.get(provinceIndex).getProvenceId() : 0);
                params.put("cityId", !AppUtils.isEmpty(provinces) ? provinces.get(provinceIndex).getCityVos().get(cityIndex).getCityId() : 0);
                params.put("paymentMethod", paymentMethod);
                params.put("routeDirection", routeDirection);
                List<LatLng> points;
                // Picks the polyline to send. Type 100 joins the 20 and 19 routes, and needs at
                // least one of them. Any other unknown type sends an empty point list.
                switch (type) {
                    case 20:
                        if (route20Points == null) {
                            return;
                        }
                        points = route20Points;
                        break;
                    case 19:
                        if (route19Points == null) {
                            return;
                        }
                        points = route19Points;
                        break;
                    case 8:
                        if (route8Points == null) {
                            return;
                        }
                        points = route8Points;
                        break;
                    // For type 100 the combined list is sent, but the success switch below has no
                    // case for 100, so a successful response posts to no LiveData.
                    case 100:
                        if (route20Points == null && route19Points == null) {
                            return;
                        }
                        points = new ArrayList<>();
                        if (route20Points != null) {
                            points.addAll(route20Points);
                        }
                        if (route19Points != null) {
                            points.addAll(route19Points);
                        }
                        break;
                    default:
                        points = Collections.emptyList();
                        break;
                }
                List<String> latLonList = new ArrayList<>();
                // A HashSet removes duplicate hashes. For example, 300 closely spaced points
                // produce 300 lat,lon strings but possibly only a few dozen distinct hashes at
                // precision 6.
                HashSet<String> geoHashList = new HashSet<>();
                for (LatLng point : points) {
                    double lat = point.latitude;
                    double lon = point.longitude;
                    // Each point becomes a "lat,lon" string, latitude first, for example
                    // "31.23,121.47".
                    latLonList.add(lat + "," + lon);
                    geoHashList.add(GeoHashUtil.encode(lat, lon, 6));
                }
                // The geohashes are copied into a list before JSON serialization, so their order
                // follows the set's iteration order, not the route order.
                params.put("geoHashList", GsonHolder.toJson(new ArrayList<>(geoHashList)));
                // The full coordinate list is serialized to JSON and passed through
                // StringCompressor.compress before being sent as lonLatList.
                params.put("lonLatList", StringCompressor.compress(GsonHolder.toJson(latLonList)));
                emitter.onNext(params);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<HashMap<String, Object>>() {
                    @Override
                    public void accept(HashMap<String, Object> params) throws Exception {
                        // Runs on the main thread because of observeOn, which is what allows the
                        // callbacks below to use setValue.
                        getModel(MapModule.class).getRouteStations(params).request(new RequestConfig.Builder()
                                .setShowLoading(false)
                                .setShowErrors(true)
                                .setHttpResult(new ResultCallback<HttpResultMsg>() {
                                    @Override
                                    public void onSuccess(ResultHolder<HttpResultMsg> resultHolder) {
                                        if (resultHolder.data != null && resultHolder.data.getData() != null) {
                                            AllStationBean allStationBean = GsonHolder.fromJson(resultHolder.data.getData(), AllStationBean.class);
                                            if (allStationBean != null) {
                                                // Station and region lists are posted as returned,
                                                // even if null; only a null bean or a null body
                                                // counts as an error.
                                                switch (type) {
                                                    case 20:
                                                        stationsType20.setValue(allStationBean.getStationList());
                                                        provincesType20.setValue(allStationBean.getProvenceVos());
                                                        break;
                                                    case 19:
                                                        stationsType19.setValue(allStationBean.getStationList());
                                                        provincesType19.setValue(allStationBean.getProvenceVos());
                                                        break;
                                                    case 8:
                                                        stationsType8.setValue(allStationBean.getStationList());
                                                        provincesType8.setValue(allStationBean.getProvenceVos());
                                                      break;
                                                }
                                            }else {
                                                routeErrorCode.setValue(type);
                                            }
                                        }else {
                                            routeErrorCode.setValue(type);
                                        }


                                    }

                                    @Override
                                    public void onFailure(ResultHolder<HttpResultMsg> resultHolder) {
                                        // A request failure reports the type just like an
                                        // unparsable response, so observers cannot tell the two
                                        // apart.
                                        routeErrorCode.setValue(type);
                                    }
                                }).build(), MapViewModel.this);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Catches any exception thrown while building the parameters, such as an
                        // index out of range or a compression error, and reports it as a failure
                        // for this type.
                        routeErrorCode.setValue(type);
                    }
                }));
    }

    public MutableLiveData<List<AllStationBean.StationInfo>> getStationListResult() {
        return stationListResult;
    }

    /**
     * Replaces the region list used by loadStations and selectRegion; the current indexes are not
     * reset and must still be valid for the new list.
     */
    public void setProvinces(List<RegionsBean.ProvenceVosBean> provinces) {
        this.provinces = provinces;
    }

    public void setOilStationMenu(OilStationMenu oilStationMenu) {
        this.oilStationMenu = oilStationMenu;
    }

    /**
     * Updates the selection and its display name, then optionally posts the city's center. The
     * center string is read as "lon,lat": "116.40,39.90" becomes LatLng(39.90, 116.40). With a
     * null region list nothing changes, not even the indexes.
     */
    public void selectCity(int provinceIndex, int cityIndex, boolean addCenter) {
        if (provinces == null) return;
        selectRegion(provinceIndex, cityIndex);
        if (addCenter) {
            String[] split = provinces.get(provinceIndex).getCityVos().get(cityIndex).getCenter().split(",");
            // A center without exactly one comma skips the map move. Non-numeric parts make
            // parseDouble throw.
            if (split == null || split.length != 2) return;
            LatLng latLng = new LatLng(Double.parseDouble(split[1]), Double.parseDouble(split[0]));
            centerLatLng.setValue(latLng);
        }
    }

    /**
     * Stores the indexes even when provinces is null, and only then derives the display name. The
     * checks run in order: an all-regions province wins, an all-cities city falls back to the
     * province name, and otherwise the city name is used.
     */
    public void selectRegion(int provinceIndex, int cityIndex) {
        this.provinceIndex = provinceIndex;
        this.cityIndex = cityIndex;
        if (provinces != null) {
            String provenceName = provinces.get(provinceIndex).getProvenceName();
            String cityName = provinces.get(provinceIndex).getCityVos().get(cityIndex).getCityName();
            // The literal compared here marks the placeholder "all" entry in the region lists.
            if ("全部".equals(provenceName)) {
                regionName.setValue("全部地区");
            } else if ("全部".equals(cityName)){
                regionName.setValue(provenceName);
            }else {
                regionName.setValue(cityName);
            }
        }
    }

    /**
     * The SKU is stored before the check, so loads can still use it once a menu arrives.
     * oilSkuLiveData is only notified when a menu is set and the SKU is non-empty.
     */
    public void setOilSku(String oilSku) {
        this.oilSku = oilSku;
        if (oilStationMenu == null || AppUtils.isEmpty(oilSku)) {
            return;
        }
        oilSkuLiveData.setValue(oilSku);
    }

    /**
     * Fires three independent loads using each type's stored region selection; a type without
     * route points returns early and sends nothing.
     */
    public void reloadRouteStations(int paymentMethod, int routeDirection) {
        loadRouteStations(20, provinces20, provinceIndex20, cityIndex20, paymentMethod, routeDirection);
        loadRouteStations(19, provinces19, provinceIndex19, cityIndex19, paymentMethod, routeDirection);
        loadRouteStations(8, provinces8, provinceIndex8, cityIndex8, paymentMethod, routeDirection);
    }

    public MutableLiveData<String> getOilSkuLiveData() {
        return oilSkuLiveData;
    }

    public MutableLiveData<LatLng> getCenterLatLng() {
        return centerLatLng;
    }

    /**
     * Empties the local station list; none of the LiveData values are changed.
     */
    public void clearStations() {
        stations.clear();
    }

    public MutableLiveData<Integer> getRouteErrorCode() {
        return routeErrorCode;
    }

    public MutableLiveData<Boolean> getNoStationFlag() {
        return noStationFlag;
    }

    /**
     * Stores the new polyline right away. The load goes through a one-item Observable: subscribed
     * on a new thread, observed on the main thread. loadRouteStations therefore runs on a later
     * main-thread turn and reads provinces20 and its indexes at that time. Any setters called
     * right after this method still take effect.
     */
    public void updateRoute20(List<LatLng> points, final int paymentMethod, final int routeDirection) {
        this.route20Points = points;
        disposables.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(1);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        loadRouteStations(20, provinces20, provinceIndex20, cityIndex20, paymentMethod, routeDirection);
                    }
                }));
    }

    /**
     * Same deferred pattern as updateRoute20, applied to route type 19 and its region selection
     * fields.
     */
    public void updateRoute19(List<LatLng> points, final int paymentMethod, final int routeDirection) {
        this.route19Points = points;
        disposables.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(1);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        loadRouteStations(19, provinces19, provinceIndex19, cityIndex19, paymentMethod, routeDirection);
                    }
                }));
    }

    /**
     * Same deferred pattern as updateRoute20, applied to route type 8 and its region selection
     * fields.
     */
    public void updateRoute8(List<LatLng> points, final int paymentMethod, final int routeDirection) {
        this.route8Points = points;
        disposables.add(Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                emitter.onNext(1);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        loadRouteStations(8, provinces8, provinceIndex8, cityIndex8, paymentMethod, routeDirection);
                    }
                }));
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // The results of the subscribe calls made by the route loads are kept in disposables and
        // handed to disposeSubscription here.
        disposeSubscription(disposables);
    }

    /**
     * Per-type region setters. They take effect on the next load for that type, including a
     * deferred one already queued by an updateRoute method.
     */
    public void setProvinces20(List<RegionsBean.ProvenceVosBean> provinces20) {
        this.provinces20 = provinces20;
    }

    public void setProvinces19(List<RegionsBean.ProvenceVosBean> provinces19) {
        this.provinces19 = provinces19;
    }

    public void setProvinces8(List<RegionsBean.ProvenceVosBean> provinces8) {
        this.provinces8 = provinces8;
    }

    /**
     * Indexes into the matching per-type region list; they must stay within that list and its city
     * lists or the route load reports an error for the type.
     */
    public void setProvinceIndex20(int provinceIndex20) {
        this.provinceIndex20 = provinceIndex20;
    }

    public void setCityIndex20(int cityIndex20) {
        this.cityIndex20 = cityIndex20;
    }

    public void setProvinceIndex19(int provinceIndex19) {
        this.provinceIndex19 = provinceIndex19;
    }

    public void setCityIndex19(int cityIndex19) {
        this.cityIndex19 = cityIndex19;
    }

    public void setProvinceIndex8(int provinceIndex8) {
        this.provinceIndex8 = provinceIndex8;
    }

    public void setCityIndex8(int cityIndex8) {
        this.cityIndex8 = cityIndex8;
    }

    /**
     * Route endpoints are kept as strings and are only read when a route request's parameters are
     * built.
     */
    public void setDestinationLon(String destinationLon) {
        this.destinationLon = destinationLon;
    }

    public void setDestinationLat(String destinationLat) {
        this.destinationLat = destinationLat;
    }

    public void setFromLon(String fromLon) {
        this.fromLon = fromLon;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    /**
     * Filter strings sent as ossCateList and locationTypes by both load paths. Both default to
     * empty strings and are sent as they are.
     */
    public void setOssCategoryList(String ossCategoryList) {
        this.ossCategoryList = ossCategoryList;
    }

    public void setLocationTypes(String locationTypes) {
        this.locationTypes = locationTypes;
    }

    public MutableLiveData<String> getRegionName() {
        return regionName;
    }

    /**
     * Observers of these per-type lists also need to watch routeErrorCode, since a failed load
     * leaves the previous value in place.
     */
    public MutableLiveData<List<AllStationBean.StationInfo>> getStationsType20() {
        return stationsType20;
    }

    public MutableLiveData<List<AllStationBean.StationInfo>> getStationsType19() {
        return stationsType19;
    }

    public MutableLiveData<List<AllStationBean.StationInfo>> getStationsType8() {
        return stationsType8;
    }

    public MutableLiveData<List<RegionsBean.ProvenceVosBean>> getProvincesType20() {
        return provincesType20;
    }

    public MutableLiveData<List<RegionsBean.ProvenceVosBean>> getProvincesType19() {
        return provincesType19;
    }

    public MutableLiveData<List<RegionsBean.ProvenceVosBean>> getProvincesType8() {
        return provincesType8;
    }
}
