/*
 * Shows fuel stations on an AMap map and lets the user filter, select and navigate to them. init
 * sets up the map and reads the shared MapInitBean on an io thread. It then pushes that bean's
 * filters into MapViewModel and asks for stations; the view model's station list LiveData feeds
 * observeViewModels, which stores the list and calls refreshStationMarkers. That method picks a
 * drawing mode by currentZoom: below cityZoom the stations go into a StationOverlay point layer,
 * otherwise buildStationMarkers adds one marker per station off the main thread, with markerLock
 * guarding the marker lists it shares with the selection code. Each marker's snippet is the
 * station's index in stations, which selectStation, clearStationSelection and refreshStationMarker
 * use to swap a pin between default and selected styles. init calls mapViewModel and
 * oilCardViewModel, so attachViewModel must have assigned them first.
 */
package com.solrato.laolv.ui.map;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MyLocationStyle;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.global.MapInitBean;
import com.solrato.laolv.bean.global.RegionsBean.ProvenceVosBean;
import com.solrato.laolv.bean.location.LocationBean;
import com.solrato.laolv.bean.map.AllStationBean.StationInfo;
import com.solrato.laolv.bean.map.LocationAddress;
import com.solrato.laolv.bean.oil.OilStationMenu;
import com.solrato.laolv.bean.oil.ShieldCheck;
import com.solrato.laolv.bean.oil.SingleSelectBean;
import com.solrato.laolv.location.LocationViewModel;
import com.solrato.laolv.ui.main.SearchConditionView;
import com.solrato.laolv.ui.map.poi.RouteAddressActivity;
import com.solrato.laolv.ui.oilCard.viewModel.OilCardViewModel;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.widget.dialog.SelectMapDialog;
import com.solrato.laolv.widget.dialog.SingleSelectDialog;
import com.solrato.laolv.widget.view.OilCardPromptView;
import com.solrato.laolv.widget.view.OilStationInfoView;
import com.solrato.laolv.widget.view.RegionLevelSelector;
import com.solrato.laolv.widget.view.TitleBar;
import com.solrato.oiladd.laolv.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AmapUtils;
import unnamed.AmountFormatter;
import unnamed.ActivityNavigator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppUtils;
import unnamed.BitmapCache;
import io.reactivex.functions.Consumer;
import unnamed.DataCleaner;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.ObservableEmitter;
import unnamed.Logger;
import unnamed.MarkerViews;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import unnamed.OnResultCallback;
import io.reactivex.schedulers.Schedulers;
import unnamed.StatusBarHelper;
import unnamed.StationOverlay;
import unnamed.ThrottledClickListener;

/**
 * Map screen activity; the MapView gets the lifecycle calls it needs from init, onResume, onPause,
 * onSaveInstanceState and onDestroy, while the NBS calls in the lifecycle overrides wrap the
 * superclass calls with tracing.
 */
@SuppressWarnings("unchecked")
@NBSInstrumented
public class MainMapActivity extends BaseActivity {

	@BindView(R.id.searchConditionView)
	SearchConditionView searchConditionView;
	@BindView(R.id.titleBar)
	TitleBar titleBar;
	@BindView(R.id.mapStationSeachView)
	MapStationSeachView mapStationSeachView;
	@BindView(R.id.oil_station_info_view)
	OilStationInfoView oil_station_info_view;
	@BindView(R.id.location_action)
	View location_action;
	@BindView(R.id.oilCardPromptView)
	OilCardPromptView oilCardPromptView;
	/**
	 * Found by id in init rather than bound, and given the saved state there; the lifecycle
	 * callbacks null-check it, so they do nothing before init assigns it.
	 */
	MapView mapView;
	/**
	 * 地图类型管理
	 */
	private AMap aMap;
	private UiSettings uiSettings;
	private MyLocationStyle myLocationStyle;
	/**
	 * 定位请求
	 */
	private LocationViewModel locationViewModel;
	/**
	 * Both are assigned in attachViewModel; init and the listeners use them without null checks.
	 */
	private OilCardViewModel oilCardViewModel;
	private MapViewModel mapViewModel;
	/**
	 * 地图最小显示范围
	 */
	private float minZoomLevel = 3;
	/**
	 * 地图最大显示范围
	 */
	private float maxZoomLevel = 20;
	/**
	 * 初始化选择未知省市，地图显示全国范围
	 */
	private final int fallbackZoom = 4;
	/**
	 * 西安市中心位置
	 */
	private final LatLng xianCenter = new LatLng(34.259432, 108.947020);
	/**
	 * 上海市中心位置
	 */
	private final LatLng shanghaiCenter = new LatLng(31.230378, 121.473658);
	/**
	 * 地图初始缩放级别
	 */
	private float currentZoom = 4;
	/**
	 * 省级别缩放级别
	 */

	private float provinceZoom = 10;
	/**
	 * 市级别缩放级别
	 */
	private float cityZoom = 11;
	/**
	 * 定位后缩放比例
	 */
	private float locateZoom = 11;
	/**
	 * 炸开的数据是否被改变
	 */
	private boolean stationsDirty = false;
	/**
	 * 是否显示炸开的图钉图层
	 */
	private boolean markersShown = false;

	/**
	 * 站点集合
	 */
	private List<StationInfo> stations;

	/**
	 * 站点图层
	 */
	private StationOverlay stationOverlay;
	/**
	 * 选中站点的序号，默认-1
	 */
	private int selectedIndex = -1;
	/**
	 * Index whose pin is currently drawn in the selected style; tapping that same index again
	 * deselects instead of reselecting, and -1 means no pin is drawn selected.
	 */
	private int previousSelectedIndex = -1;
	/**
	 * 站点图钉视图，用于异步加载数据
	 */
	private View defaultMarkerView;
	/**
	 * The default and selected pin views are rendered into marker icons: the price text is set on
	 * the matching TextView just before each AmapUtils.getCachedViewIcon call, because one view
	 * instance serves every icon of its style. bindMarkerViews replaces all six references.
	 */
	private RelativeLayout defaultMarkerLayout;
	private TextView defaultPriceView;
	private View selectedMarkerView;
	private RelativeLayout selectedMarkerLayout;
	private TextView selectedPriceView;
	/**
	 * The marker currently drawn in the selected style; refreshStationMarker removes it before
	 * drawing that station's default pin.
	 */
	private Marker selectedMarker;
	/**
	 * 图钉集合
	 */
	private ArrayList<MarkerOptions> markerOptionsList = new ArrayList<>();
	/**
	 * Markers currently on the map in individual-station mode; markerLock guards this list and
	 * markerOptionsList because buildStationMarkers rewrites them on an io thread while the
	 * selection code edits them on the main thread.
	 */
	private ArrayList<Marker> markerList = new ArrayList<>();
	private Object markerLock = new Object();

	/**
	 * Created on the first navigate request and reused afterwards.
	 */
	private SelectMapDialog selectMapDialog;
	/**
	 * 各种请求的资源管理类
	 */
	private Disposable loadDisposable;
	/**
	 * Collects the init load, the first-list zoom timer and each marker build so onDestroy can
	 * dispose them together; loadDisposable holds only the most recent one.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * 顶部过滤dialog
	 */
	private SingleSelectDialog filterDialog;
	/**
	 * 地址信息
	 */
	private MapInitBean mapInitBean;
	/**
	 * 更多中的筛选框信息列表
	 */
	private List<SingleSelectBean> moreFilterItems;
	/**
	 * Set by the first AMap location fix and by each parsed LocationViewModel result; used as the
	 * camera target when the first station list arrives.
	 */
	private LatLng myLocation;
	/**
	 * 定位搜素的marker
	 */
	private Marker locationMarker;
	/**
	 * Last camera centre; init moves the camera here with currentZoom, so before any camera change
	 * it is the xianCenter point.
	 */
	private LatLng cameraTarget = xianCenter;
	/**
	 * Also passed, together with the station price, into the icon cache key when pins are
	 * rendered.
	 */
	private int priceStyle = 0;// 0 汽油 1 液化天然气
	/**
	 * Slot 0 holds the selected oil SKU code and slot 1 its display name; updatePriceStyle
	 * compares the name with the LNG string to choose priceStyle.
	 */
	private String[] oilTypeSelection = new String[2];
	/**
	 * Region indices where 0 means none chosen; both at 0 is the national view, and
	 * updateZoomForRegion maps them to a zoom level.
	 */
	private int provinceIndex = 0;
	private int cityIndex = 0;
	/**
	 * Comma-separated codes handed to the view model as location types and category list; the
	 * filter dialog's confirm listener replaces them.
	 */
	private String mainFilterCodes = "1,2,3";
	private String subFilterCodes = "1,5,3";
	/**
	 * 第一次定位
	 */
	private boolean waitingFirstLocation = true;
	/**
	 * Only the first station list delivery starts the one-second zoom-to-fit timer in the station
	 * list observer.
	 */
	private boolean waitingFirstStations = true;
	/**
	 * Passed to every loadStations call; set from the dialog's confirmed select type.
	 */
	private int moreFilterIndex = 0;
	/**
	 * showFilterDialog returns at once while either list is null, so filters open only after the
	 * init data has arrived.
	 */
	private List<OilStationMenu.SkuFilterVo> oilSkus;
	private List<ProvenceVosBean> provinces;

	@Override
	public int getLayoutId() {
		return R.layout.map_main_activity;
	}

	/**
	 * Sets up the map and its controls, prepares the pin views, loads the saved map state
	 * asynchronously and then wires the listeners.
	 */
	@SuppressWarnings({"ConstantConditions", "deprecation"})
	@Override
	public void init() {
		DataCleaner.trackEvent("map_show");
		statusBarEnabled = false;
		StatusBarHelper.setup(this);
		searchConditionView.setConditionsVisible(false);
		searchConditionView.setOnConditionsClick(conditionClickListener);
		mapView = findViewById(R.id.map);
		// The MapView has to receive the saved state before getMap is called on it.
		mapView.onCreate(savedState);
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
			uiSettings.setRotateGesturesEnabled(false);
			uiSettings.setTiltGesturesEnabled(false);// 设置地图是否可以倾斜
			uiSettings.setScaleControlsEnabled(true);
			uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
			myLocationStyle = new MyLocationStyle();
			myLocationStyle.interval(2000);
			// Continuous location with a rotating dot that does not recentre the camera; the
			// interval above asks for a fix every 2000 ms.
			myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
			myLocationStyle.strokeColor(AppUtils.getColor(R.color.location_square_stroke));
			myLocationStyle.radiusFillColor(AppUtils.getColor(R.color.location_square_solid));
			aMap.setMyLocationStyle(myLocationStyle);
			// Turns on the location layer whose fixes reach the OnMyLocationChangeListener
			// registered in bindListeners.
			aMap.setMyLocationEnabled(true);
			// The map's own zoom limits replace the field defaults of 3 and 20.
			minZoomLevel = aMap.getMinZoomLevel();
			maxZoomLevel = aMap.getMaxZoomLevel();
			// Overlay for low-zoom mode; refreshStationMarkers may replace it.
			stationOverlay = new StationOverlay(aMap, multiPointClickListener);
		}
		// Must come before the load below, since updatePriceStyle sets backgrounds on the layouts
		// these views provide.
		bindMarkerViews();
		if (getIntent() != null) {
			// MapInitBean.getData runs on an io thread; when it returns null the observable
			// completes without a value, so no filters are set and no stations are requested from
			// here.
			loadDisposable = Observable.create(new ObservableOnSubscribe<MapInitBean>() {
				@Override
				public void subscribe(ObservableEmitter<MapInitBean> emitter) throws Exception {
					MapInitBean data = MapInitBean.getData();
					if (data != null) {
						emitter.onNext(data);
					}
					emitter.onComplete();
				}
			}).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Consumer<MapInitBean>() {
						@Override
						public void accept(MapInitBean bean) throws Exception {
							if (bean == null) {
								return;
							}
							mapInitBean = bean;
							provinces = mapInitBean.getProvenceVos();
							provinceIndex = mapInitBean.getProvinceIndex();
							cityIndex = mapInitBean.getCityIndex();
							if (mapInitBean.getOilStationMenu() != null) {
								oilSkus = mapInitBean.getOilStationMenu().getSkuList();
								oilTypeSelection[0] = mapInitBean.getOilTypeIndex();
								oilTypeSelection[1] = mapInitBean.getOilTypeName();
							}
							// Filters reach the view model before loadStations, so the first
							// request uses them.
							mapViewModel.setOssCategoryList(subFilterCodes);
							mapViewModel.setLocationTypes(mainFilterCodes);
							mapViewModel.setOilStationMenu(mapInitBean.getOilStationMenu());
							mapViewModel.setOilSku(mapInitBean.getOilTypeIndex());
							mapViewModel.setProvinces(mapInitBean.getProvenceVos());
							mapViewModel.loadStations(moreFilterIndex);
							// Runs after oilTypeSelection is filled, so the LNG check sees the
							// stored oil name.
							updatePriceStyle();
							// Zoom follows the region depth, for example province 3 with city 0
							// gives provinceZoom 10, and the camera then moves to cameraTarget at
							// that zoom.
							updateZoomForRegion(provinceIndex, cityIndex);
							mapViewModel.selectCity(provinceIndex, cityIndex, true);
							aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraTarget, currentZoom));
						}
					});
			disposables.add(loadDisposable);
		}
		bindListeners();
		// The result arrives through the shield observer registered in attachViewModel.
		oilCardViewModel.checkStationShield();
	}

	private void bindListeners() {
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			// marker 对象被点击时回调的接口
			@Override
			public boolean onMarkerClick(Marker marker) {
				AppUtils.hideKeyboard(MainMapActivity.this, mapStationSeachView.getSearch());
				// The snippet is the station's index in stations; the searched-location pin
				// carries no snippet, so tapping it only hides the keyboard.
				String id = marker.getSnippet();
				if (!AppUtils.isEmpty(id)) {
					DataCleaner.trackEvent("map_station_point");
					selectStation(id, marker);
				}
				// Returning true consumes the tap, so AMap skips its default marker handling such
				// as showing an info window.
				return true;
			}
		});

		aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
			@Override
			public void onMapClick(LatLng latLng) {
				AppUtils.hideKeyboard(MainMapActivity.this, mapStationSeachView.getSearch());
				clearStationSelection();
			}
		});

		aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {

			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {
				// The target is stored on every move, but pins are redrawn only when the zoom
				// changed, so panning keeps the current ones. moveCameraTo applies currentZoom
				// before moving, so its moves arrive here with an unchanged zoom and return early;
				// callers that need a redraw call refreshStationMarkers themselves.
				cameraTarget = cameraPosition.target;
				if (currentZoom == cameraPosition.zoom) {
					return;
				}
				currentZoom = cameraPosition.zoom;
				refreshStationMarkers();
			}
		});

		aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
			// 定位改变回调
			@Override
			public void onMyLocationChange(Location location) {
				// Only the first AMap fix is stored here; later fixes from the 2000 ms interval
				// are ignored.
				if (waitingFirstLocation) {
					waitingFirstLocation = false;
					myLocation = new LatLng(location.getLatitude(), location.getLongitude());
				}
			}
		});

		oil_station_info_view.setListener(new OilStationInfoView.OnStationActionListener() {
			@Override
			public void onNavigate(String endName, String latitude, String longitude) {
				// Needs a name and a latitude; the longitude is not checked.
				if (AppUtils.isEmpty(endName) || AppUtils.isEmpty(latitude)) {
					return;
				}
				DataCleaner.trackEvent("map_station_nav");
				if (selectMapDialog == null) {
					selectMapDialog = new SelectMapDialog(MainMapActivity.this);
				}
				selectMapDialog.setEndLocation(endName, latitude, longitude);
				selectMapDialog.show();
			}

			@Override
			public void onItemSelected(StationInfo stationInfo) {
				if (stationInfo == null) {
					return;
				}
				DataCleaner.trackEvent("map_station_info");
				// Stations with products open the new detail screen, all others the older one.
				Class targetClass = stationInfo.hasProduct() ? OilStationDetailNewActivity.class : OilStationDetailActivity.class;
				Intent intent = new Intent(MainMapActivity.this, targetClass);
				intent.putExtra("oil_station_id", String.valueOf(stationInfo.getStationId()));
				intent.putExtra("oil_station_distance", stationInfo.getDistance());
				intent.putExtra("station_source", 1);// 地图
				ActivityNavigator.navigate(MainMapActivity.this, intent, false);
			}
		});
		// 定位按钮
		location_action.setOnClickListener(new ThrottledClickListener() {
			@Override
			public void onValidClick(View v) {
				// The callback reports whether permission is held: true requests a fresh location,
				// false asks for the permission. Before either, the region is reset to national
				// and any search pin is cleared.
				checkLocationPermission(new OnResultCallback<Boolean>() {
					@Override
					public void onResult(Boolean refresh) {
						resetRegionSelection();
						mapStationSeachView.clear();
						if (locationMarker != null && !locationMarker.isRemoved()) {
							locationMarker.remove();
						}
						if (refresh) {
							locationViewModel.requestLocation(false, true);
						} else {
							requestLocationPermission();
						}
					}
				});
			}

			@Override
			public void onRepeatClick(View v) {
			}
		});

		titleBar.setLeftClickListner(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The enter and exit calls wrap the click handling for instrumentation.
				NBSActionInstrumentation.onClickEventEnter(view, this);
				DataCleaner.trackEvent("map_back");
				AppUtils.hideKeyboard(MainMapActivity.this, mapStationSeachView.getSearch());
				finishActivity();
				NBSActionInstrumentation.onClickEventExit();
			}
		});

		mapStationSeachView.setPoiCallBack(new OnResultCallback<LocationAddress>() {
			@Override
			public void onResult(LocationAddress result) {
				if (result != null) {
					resetRegionSelection();
					clearStationSelection();
					// Zoom is raised to at least 12, above cityZoom 11, so the search result is
					// shown at individual-pin scale; a higher zoom the user already chose is kept.
					if (currentZoom < 12) {
						currentZoom = 12;
					}
					LatLng latLng = new LatLng(result.getLatlon().getLatitude(), result.getLatlon().getLongitude());
					moveCameraTo(latLng);
					if (locationMarker != null && !locationMarker.isRemoved()) {
						locationMarker.remove();
					}
					// The red pin has no snippet, so the marker click listener ignores it; the
					// previous one is removed first, so only one exists at a time.
					locationMarker = aMap.addMarker(new MarkerOptions()
							.position(latLng)
							.icon(BitmapDescriptorFactory.fromResource(R.drawable.location_icon_red)));
				}
			}
		});
	}

	/**
	 * Obtains the three view models, observes their LiveData on this activity's lifecycle and
	 * returns them in the inherited viewModels list.
	 */
	@SuppressWarnings("ConstantConditions")
	@NonNull
	@Override
	public List<BaseAndroidViewModel> attachViewModel() {
		locationViewModel = ViewModelProviders.of(this).get(LocationViewModel.class);
		locationViewModel.getLocationData().observe(this,
				new Observer() {

					@Override
					public void onChanged(@Nullable Object obj) {
						handleLocation((LocationBean) obj);
					}

					// A non-null location whose coordinates parse moves the camera there at
					// locateZoom and redraws the pins; unparsable coordinates are only logged. A
					// null location shows a toast and moves to the Shanghai centre at the current
					// zoom.
					public void handleLocation(@Nullable LocationBean location) {
						if (location != null) {
							try {
								double lat = Double.parseDouble(location.getLatitude());
								double lng = Double.parseDouble(location.getLongitude());
								LatLng latLng = new LatLng(lat, lng);
								myLocation = latLng;//定位成功
								currentZoom = locateZoom;
								moveCameraTo(latLng);
								refreshStationMarkers();
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							showToastWithDuration("GPS信号弱，定位失败！", Toast.LENGTH_SHORT);
							moveCameraTo(shanghaiCenter);
						}
						// Shows the info panel again when a station is still selected.
						showSelectedStationInfo();
					}
				});
		viewModels.add(locationViewModel);

		mapViewModel = ViewModelProviders.of(this).get(MapViewModel.class);
		mapViewModel.setPaymentMethod(0);
		mapViewModel.getStationListResult().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object object) {
				handleStationList((List<StationInfo>) object);
			}

			public void handleStationList(@Nullable List<StationInfo> list) {
				observeViewModels(list);
				// The first delivery flips waitingFirstStations and starts a one-second timer. If
				// the list then has entries, the first station's distance picks the zoom: for
				// example, 3200 m gives 12. That zoom also becomes locateZoom for later location
				// results.
				if (waitingFirstStations) {
					waitingFirstStations = false;
					loadDisposable = Observable.timer(1, TimeUnit.SECONDS)
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Consumer<Long>() {
								@Override
								public void accept(Long t) throws Exception {
									if (!AppUtils.isEmpty(list)) {
										double distance = AmountFormatter.parseDistance(list.get(0).getDistance());
										Logger.debug("距离最近的一个站点和当前位置的距离distance：" + (distance / 1000) + "km" + " ( " + distance + "m )");
										currentZoom = zoomForDistance(distance);
										locateZoom = currentZoom;
										// Without a known location only the zoom changes, and the
										// pins are still redrawn for it.
										if (myLocation != null) {
											moveCameraTo(myLocation);
										}
										refreshStationMarkers();
									}
								}
							});
					disposables.add(loadDisposable);
				}
			}
		});
		mapViewModel.getNoStationFlag().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object object) {
				handleNoStationFlag((Boolean) object);
			}

			public void handleNoStationFlag(@Nullable Boolean noStationFlag) {
				// Only a true flag hides the loading indicator here; otherwise it is hidden when a
				// list arrives through observeViewModels.
				if (noStationFlag) {
					hideLoading();
				}
			}
		});
		// Any centre the view model publishes moves the camera at the current zoom.
		mapViewModel.getCenterLatLng().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object object) {
				handleCenter((LatLng) object);
			}

			public void handleCenter(@Nullable LatLng center) {
				moveCameraTo(center);
			}
		});
		mapViewModel.getOilSkuLiveData().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object object) {
				handleOilTypeName((String) object);
			}

			public void handleOilTypeName(@Nullable String name) {
				searchConditionView.setOilTypeName(name);
			}
		});
		mapViewModel.getRegionName().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object object) {
				handleRegionName((String) object);
			}

			public void handleRegionName(@Nullable String name) {
				searchConditionView.setRegionName(name);
			}
		});
		viewModels.add(mapViewModel);

		oilCardViewModel = ViewModelProviders.of(this).get(OilCardViewModel.class);
		oilCardViewModel.getShieldCheck().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object object) {
				handleShieldCheck((ShieldCheck) object);
			}

			public void handleShieldCheck(@Nullable ShieldCheck shieldCheck) {
				// The prompt shows only when the check says shielded and carries a notice message;
				// otherwise it is hidden.
				if (shieldCheck != null
						&& shieldCheck.isShielded()
						&& !AppUtils.isEmpty(shieldCheck.getNoticeMsg())) {
					oilCardPromptView.setPrompHint(shieldCheck.getNoticeMsg());
					oilCardPromptView.setVisibility(View.VISIBLE);
				} else {
					oilCardPromptView.setVisibility(View.GONE);
				}
			}
		});
		viewModels.add(oilCardViewModel);
		return viewModels;
	}

	/**
	 * Maps a distance in metres (the log divides it by 1000 for km) to a zoom level, with larger
	 * distances giving smaller zooms. For example, 750 gives 13, 30000 gives 10, and anything over
	 * 1000000 falls back to 4.
	 */
	private int zoomForDistance(double distance) {
		if (distance <= 50) return 19;
		if (distance <= 100) return 18;
		if (distance <= 200) return 15;
		if (distance <= 500) return 14;
		if (distance <= 1000) return 13;
		if (distance <= 10000) return 12;
		if (distance <= 50000) return 10;
		if (distance <= 100000) return 8;
		if (distance <= 500000) return 7;
		if (distance <= 800000) return 6;
		if (distance <= 1000000) return 5;
		return fallbackZoom;
	}

	/**
	 * A null list is ignored and the previous stations stay. Otherwise stationsDirty is set, so
	 * refreshStationMarkers rebuilds even if the drawing mode stays the same.
	 */
	private void observeViewModels(List<StationInfo> list) {
		if (list == null) {
			return;
		}
		this.stations = list;
		stationsDirty = true;
		refreshStationMarkers();
		hideLoading();
	}

	/**
	 * Takes markers off the map but leaves both lists as they are; buildStationMarkers empties
	 * them afterwards. Java monitors are reentrant, so calling this inside buildStationMarkers'
	 * synchronized block does not block.
	 */
	private void removeStationMarkers() {
		synchronized (markerLock) {
			for (Marker marker : markerList) {
				if (!marker.isRemoved()) {
					marker.remove();
				}
			}
		}
	}

	/**
	 * Below cityZoom the stations are drawn through a new StationOverlay; at cityZoom or above,
	 * they are drawn as individual pins. markersShown records that overlay mode is active, so a
	 * mode switch rebuilds, and within one mode only stationsDirty causes a rebuild. For example,
	 * zooming from 12 to 10 enters the overlay branch, while 12 to 13 with an unchanged list draws
	 * nothing new.
	 */
	private void refreshStationMarkers() {
		if (stations == null) {
			return;
		}
		if (currentZoom < cityZoom) {
			if (!markersShown) {
				//没有展示过炸开的图钉
				markersShown = true;
				clearStationSelection();
				removeStationMarkers();
				//清空前一次的图层
				stationOverlay = new StationOverlay(aMap, multiPointClickListener);
				stationOverlay.showStations(priceStyle, stations);
			} else {
				//之前已经展示过了炸开的图钉
				if (stationsDirty) {
					stationsDirty = false;
					markersShown = true;
					clearStationSelection();//清空站点信息
					removeStationMarkers();
					stationOverlay.clearStations();
					stationOverlay = new StationOverlay(aMap, multiPointClickListener);
					stationOverlay.showStations(priceStyle, stations);
				}
			}
		} else {
			if (markersShown) {
				//showStation 了
				markersShown = false;
				clearStationSelection();//清空站点信息
				stationOverlay.clearStations();
				buildStationMarkers();
			} else {
				//之前展示过图钉
				if (stationsDirty) {
					stationsDirty = false;
					markersShown = false;
					clearStationSelection();//清空
					stationOverlay.clearStations();//移除图层
					buildStationMarkers();//重新加载
				}
			}
		}
	}

	/**
	 * Gets default and selected pin views from MarkerViews and caches their background layout and
	 * price text view; updatePriceStyle sets the backgrounds on whichever layouts are current.
	 */
	private void bindMarkerViews() {
		defaultMarkerView = MarkerViews.createDefault(this);
		defaultMarkerLayout = defaultMarkerView.findViewById(R.id.station_marker_default);
		defaultPriceView = defaultMarkerView.findViewById(R.id.price);

		selectedMarkerView = MarkerViews.createSelected(this);
		selectedMarkerLayout = selectedMarkerView.findViewById(R.id.station_marker);
		selectedPriceView = selectedMarkerView.findViewById(R.id.price);
	}

	/**
	 * Captures the default view, its price view and priceStyle on the main thread, then builds
	 * every pin on an io thread under markerLock. Old markers are removed, both lists emptied, and
	 * all options added in one addMarkers call without moving the camera. The observable emits
	 * nothing, so the subscriber does no work.
	 */
	@SuppressWarnings("ConstantConditions")
	private void buildStationMarkers() {
		if (stations == null) {
			return;
		}
		final View markerView = defaultMarkerView;
		final TextView priceView = defaultPriceView;
		final int style = priceStyle;
		loadDisposable = Observable.create(new ObservableOnSubscribe<Void>() {
			@Override
			public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
				synchronized (markerLock) {
					removeStationMarkers();
					markerOptionsList.clear();
					markerList.clear();
					// The snippet uses the loop index even when a station is skipped, so it stays
					// equal to the station's position in stations.
					for (int i = 0; i <= stations.size() - 1; i++) {// 站点很多
						final StationInfo stationInfo = stations.get(i);
						double latitude, longitude;
						try {
							latitude = Double.parseDouble(stationInfo.getLatitude());
							longitude = Double.parseDouble(stationInfo.getLongitude());
						} catch (Exception e) {
							// A coordinate that fails to parse skips only that station.
							continue;
						}
						final LatLng latLng = new LatLng(latitude, longitude);
						MarkerOptions options = new MarkerOptions();
						options.position(latLng);
						options.snippet(String.valueOf(i));
						// The shared view gets new text right before each render because every
						// icon is drawn from it.
						priceView.setText(stationInfo.getMinPrice());
						options.icon(AmapUtils.getCachedViewIcon(stationInfo.getMinPrice() + style, markerView));//加载缓存
						markerOptionsList.add(options);
					}
					markerList.addAll(aMap.addMarkers(markerOptionsList, false));
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<Void>() {
					@Override
					public void accept(Void aVoid) throws Exception {
					}
				});
		disposables.add(loadDisposable);

	}

	/**
	 * Handles taps on overlay points: the point's snippet is parsed as an index into stations and
	 * the camera jumps to that station at cityZoom. The redraw then switches to individual pins,
	 * since cityZoom is not below itself. Returning false leaves the click unconsumed.
	 */
	private AMap.OnMultiPointClickListener multiPointClickListener = new AMap.OnMultiPointClickListener() {
		@Override
		public boolean onPointClick(MultiPointItem multiPointItem) {
			String id = multiPointItem.getSnippet();
			selectedIndex = Integer.parseInt(id);
			StationInfo stationInfo = stations.get(selectedIndex);
			currentZoom = cityZoom;
			LatLng latLng = new LatLng(Double.parseDouble(stationInfo.getLatitude()), Double.parseDouble(stationInfo.getLongitude()));
			moveCameraTo(latLng);
			refreshStationMarkers();
			return false;
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		// Instrumentation calls wrap the resume, and the MapView resumes with the activity.
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	public void onDestroy() {
		// Tears down the map and cancels pending work, including the search view's request. It
		// then releases the overlay and empties the bitmap cache before the superclass runs.
		if (mapView != null) {
			mapView.onDestroy();
		}
		disposeSubscription(loadDisposable);
		disposables.dispose();
		disposeSubscription(mapStationSeachView.getDisposable());
		if (stationOverlay != null) {
			stationOverlay.release();
		}
		BitmapCache.clearCache();
		super.onDestroy();
	}

	/**
	 * Uses currentZoom, so callers set the zoom first; no pins are redrawn here.
	 */
	private void moveCameraTo(LatLng latLng) {
		cameraTarget = latLng;
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cameraTarget, currentZoom));
	}

	@OnClick(R.id.route_action)
	public void EnterRouteOnClick(View view) {
		// The route screen opens only after the init data loaded; the bean is handed over through
		// MapInitBean.setData, with source extra 2.
		if (mapInitBean == null) {
			return;
		}
		DataCleaner.trackEvent("map_routing_show");
		MapInitBean.setData(mapInitBean);
		Intent intent = new Intent(this, RouteAddressActivity.class);
		intent.putExtra("ROUTE_ADDRESS_SOURCE", 2);
		ActivityNavigator.navigate(this, intent, false);
	}

	/**
	 * 显示顶部筛选弹窗，moreFilterItems 保存“更多”中已确认的筛选项
	 *
	 * @param selectType 筛选类型
	 */
	private void showFilterDialog(final int selectType) {
		// Filters stay inactive until the init data has supplied both lists.
		if (oilSkus == null || provinces == null) {
			return;
		}
		// Region (2) and more-filter (3) choices clear the selected station first; sort (0) and
		// oil type (1) keep it.
		if (selectType == 2) {
			clearStationSelection();
		} else if (selectType == 3) {
			clearStationSelection();
		}
		// Built once; its listeners read the activity fields when they fire, so later shows reuse
		// them.
		if (filterDialog == null) {
			filterDialog = new SingleSelectDialog(this, SingleSelectDialog.PageSource.NONE);
			filterDialog.setSortListener(new SingleSelectDialog.SortSelectListener() {
				@Override
				public void onSortSelected(int sort) {

				}

				@Override
				public void onDismiss() {

				}
			});
			filterDialog.setGridListener(new SingleSelectDialog.GridSelectListener() {
				@Override
				public void onGridSelected(String oilSku, String oilName) {
					//关闭键盘
					AppUtils.hideKeyboard(MainMapActivity.this, mapStationSeachView.getSearch());
					// A new oil type rebuilds the pin views with the matching background, then
					// reloads stations with the current more-filter index.
					mapViewModel.setOilSku(oilSku);
					oilTypeSelection[0] = oilSku;
					oilTypeSelection[1] = oilName;
					bindMarkerViews();
					updatePriceStyle();
					showDefaultLoading();
					mapViewModel.loadStations(moreFilterIndex);
				}
			});
			filterDialog.setRegionListener(new RegionLevelSelector.RegionChangeListener() {
				@Override
				public void onCitySelected(int provinceIndex, int cityIndex) {
					// Closes the dialog before the new region is applied.
					onNoStationClick();
					mapStationSeachView.clear();
					if (locationMarker != null && !locationMarker.isRemoved()) {
						locationMarker.remove();
					}
					// The parameters shadow the fields, hence the qualified names.
					MainMapActivity.this.provinceIndex = provinceIndex;
					MainMapActivity.this.cityIndex = cityIndex;
					updateZoomForRegion(provinceIndex, cityIndex);
					mapViewModel.selectCity(provinceIndex, cityIndex, true);
					showDefaultLoading();
					mapViewModel.loadStations(moreFilterIndex);
				}

				@Override
				public void onNoStationClick() {
					filterDialog.dismiss();
				}
			});
			filterDialog.setConfirmListener(new SingleSelectDialog.ConditionConfirmListener() {
				@Override
				public void onConditionConfirm(int selectType, String parkingFeeIndex, String featureIndex,
											   List<SingleSelectBean> confirmedItems) {
					AppUtils.hideKeyboard(MainMapActivity.this, mapStationSeachView.getSearch());
					// The confirmed select type becomes the index passed to every later
					// loadStations call.
					moreFilterIndex = selectType;
					moreFilterItems = confirmedItems;
					mainFilterCodes = parkingFeeIndex;
					subFilterCodes = featureIndex;
					mapViewModel.setOssCategoryList(subFilterCodes);
					mapViewModel.setLocationTypes(mainFilterCodes);
					searchConditionView.setMoreName(filterDialog.buildSummary(confirmedItems));
					showDefaultLoading();
					mapViewModel.loadStations(moreFilterIndex);
				}
			});
		}
		// Data and current choices are pushed on each show, so the dialog reflects the latest
		// state.
		filterDialog.setData(null, oilSkus, provinces, moreFilterItems);
		filterDialog.restoreSelection(selectType, 0, oilTypeSelection[0], provinceIndex, cityIndex);
		filterDialog.showAsDropDown2(titleBar);
	}

	/**
	 * Returns to the national view: zoom becomes 4 and selectCity runs with false. Stations reload
	 * only if a province or city had been chosen; for example, province 2 and city 5 become 0 and
	 * 0 and trigger a reload, while 0 and 0 do not.
	 */
	private void resetRegionSelection() {
		boolean reloadData = false;
		if (provinceIndex == 0 && cityIndex == 0) {
			reloadData = false;
		} else {
			provinceIndex = 0;
			cityIndex = 0;
			reloadData = true;
		}
		updateZoomForRegion(provinceIndex, cityIndex);
		mapViewModel.selectCity(provinceIndex, cityIndex, false);
		if (reloadData) {
			mapViewModel.loadStations(moreFilterIndex);
		}
	}

	/**
	 * Only an oil name equal to the LNG string picks style 1; any other name, including null,
	 * picks the gas style 0. The marker layouts must already be bound.
	 */
	private void updatePriceStyle() {
		if (AppUtils.getString(R.string.oil_type_lng).equals(oilTypeSelection[1])) {
			priceStyle = 1;
			defaultMarkerLayout.setBackgroundResource(R.mipmap.lng_station_price_default);
			selectedMarkerLayout.setBackgroundResource(R.mipmap.lng_station_price_selected);
		} else {
			priceStyle = 0;
			defaultMarkerLayout.setBackgroundResource(R.mipmap.gas_station_price_default);
			selectedMarkerLayout.setBackgroundResource(R.mipmap.gas_station_price_selected);
		}
	}

	/**
	 * Province 0 with a non-zero city matches no branch and leaves currentZoom unchanged.
	 */
	private void updateZoomForRegion(int provinceIndex, int cityIndex) {
		if (provinceIndex == 0 && cityIndex == 0) {
			currentZoom = 4;//国家
		} else if (provinceIndex != 0 && cityIndex == 0) {
			currentZoom = provinceZoom;//选择了省，还未选择市
		} else if (provinceIndex != 0 && cityIndex != 0) {
			currentZoom = cityZoom;//选择了省市
		}
	}

	/**
	 * The id is a station index taken from a marker snippet, and tapping the station already
	 * selected deselects it. Otherwise the info panel shows, the tapped default pin is removed and
	 * the previously selected station gets its default pin back. A selected-style pin is then
	 * added and kept as selectedMarker.
	 */
	private void selectStation(String id, Marker marker) {
		int index = Integer.parseInt(id);
		bindMarkerViews();
		if (index == previousSelectedIndex) {
			clearStationSelection();
		} else {
			selectedIndex = index;
			showSelectedStationInfo();
			if (marker != null) {
				synchronized (markerLock) {
					markerOptionsList.remove(marker.getOptions());
					markerList.remove(marker);
					marker.remove();
				}
			}
			// With previousSelectedIndex at -1 this does nothing; otherwise it removes
			// selectedMarker and redraws that station in the default style, so it must run before
			// selectedMarker is reassigned below.
			refreshStationMarker(previousSelectedIndex);
			StationInfo station = stations.get(selectedIndex);
			double latitude = Double.parseDouble(station.getLatitude());
			double longitude = Double.parseDouble(station.getLongitude());
			final LatLng latLng = new LatLng(latitude, longitude);
			moveCameraTo(latLng);
			MarkerOptions options = new MarkerOptions();
			options.position(latLng);
			options.snippet(String.valueOf(selectedIndex));//listIndex

			selectedPriceView.setText(station.getMinPrice());
			options.icon(AmapUtils.getCachedViewIcon(station.getMinPrice() + priceStyle, selectedMarkerView));
			synchronized (markerLock) {
				markerOptionsList.add(options);
				selectedMarker = aMap.addMarker(options);
				markerList.add(selectedMarker);
			}
			previousSelectedIndex = selectedIndex;
		}
	}

	/**
	 * Does nothing while no station is selected (-1).
	 */
	private void showSelectedStationInfo() {
		if (selectedIndex == -1) {
			return;
		}
		oil_station_info_view.setData(stations.get(selectedIndex));
		setStationInfoVisible(true);
	}

	private void setStationInfoVisible(boolean visible) {
		if (visible) {
			oil_station_info_view.setVisibility(View.VISIBLE);
		} else {
			oil_station_info_view.setVisibility(View.GONE);
		}
	}

	/**
	 * With a selection, its pin returns to the default style, the panel hides and both indices
	 * reset to -1; without one, nothing happens.
	 */
	private void clearStationSelection() {
		if (selectedIndex != -1) {
			refreshStationMarker(selectedIndex);
			setStationInfoVisible(false);
			selectedIndex = -1;
			previousSelectedIndex = -1;
		}
	}

	/**
	 * Removes selectedMarker and, when index is within stations, draws that station's
	 * default-style pin with the index as snippet. An index of -1 or a null selectedMarker does
	 * nothing beyond rebinding the views, and an index past the end of a shorter, newer list only
	 * removes the marker.
	 */
	private void refreshStationMarker(int index) {
		bindMarkerViews();
		updatePriceStyle();
		if (index != -1 && selectedMarker != null) {
			synchronized (markerLock) {
				markerOptionsList.remove(selectedMarker.getOptions());
				markerList.remove(selectedMarker);
				selectedMarker.remove();
			}
			if (index < stations.size()) {
				StationInfo station = stations.get(index);
				double latitude = Double.parseDouble(station.getLatitude());
				double longitude = Double.parseDouble(station.getLongitude());
				final LatLng latLng = new LatLng(latitude, longitude);
				MarkerOptions options = new MarkerOptions();
				options.position(latLng);
				options.snippet(String.valueOf(index));
				defaultPriceView.setText(station.getMinPrice());
				options.icon(AmapUtils.getCachedViewIcon(station.getMinPrice() + priceStyle, defaultMarkerView));
				synchronized (markerLock) {
					markerOptionsList.add(options);
					markerList.add(aMap.addMarker(options));
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		// Back first closes the station panel, then hides search results, and only then finishes;
		// in the finishing case the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((oil_station_info_view.getVisibility() == View.VISIBLE)) {
				clearStationSelection();
				return true;
			}
			if (mapStationSeachView.isResultVisible()) {
				mapStationSeachView.hideResult();
				return true;
			}

			finishActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Maps the four condition tabs to select types 0 to 3 for showFilterDialog.
	 */
	private SearchConditionView.OnConditionsClickListener conditionClickListener = new SearchConditionView.OnConditionsClickListener() {
		@Override
		public void onSortConditionsClick() {
			showFilterDialog(0);
		}

		@Override
		public void onOilTypeClick() {
			DataCleaner.trackEvent("map_oil_filter");
			showFilterDialog(1);
		}

		@Override
		public void onRegionTypeClick() {
			DataCleaner.trackEvent("map_city_filter");
			showFilterDialog(2);
		}

		@Override
		public void onMoreTypeClick() {
			DataCleaner.trackEvent("mao_preference_filter");
			showFilterDialog(3);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing start and end calls wrap the superclass onCreate; the restart, start and stop
		// overrides below wrap their superclass calls in the same way.
		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
