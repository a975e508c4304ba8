/*
 * Runs the launch screen: it marks the app ready, checks the network, asks for coarse location,
 * then either requests the user's data or goes straight to the advert lookup. When user data
 * arrives, the activity loads a page in the inherited web view and then tries the intent's deep
 * link. If no link is handled, the advert flow either opens an advert page after a short timer or
 * opens the main or login screen. A deep link with the app's scheme and host opens its target over
 * the main screen, or, while the app is not yet ready, stores the target in AppConfig and
 * continues the normal launch. The two view models are created in attachViewModel, and their
 * observers carry the launch forward.
 */
package com.solrato.laolv.ui.login.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.solrato.laolv.arch.BaseAndroidViewModel;
import com.solrato.laolv.bean.global.AdvertBean;
import com.solrato.laolv.bean.person.AdBean;
import com.solrato.laolv.bean.person.PersonBean;
import com.solrato.laolv.ui.login.viewModel.LaunchViewModel;
import com.solrato.laolv.ui.main.HomeService;
import com.solrato.laolv.ui.main.MainActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardDetailActivity;
import com.solrato.laolv.ui.oilCard.activity.OilCardListActivity;
import com.solrato.laolv.ui.order.activity.OrderDetailActivity;
import com.solrato.laolv.ui.order.activity.OrderListActivity;
import com.solrato.laolv.ui.person.activity.MyAdvertActivity;
import com.solrato.laolv.ui.person.activity.PersonActivity;
import com.solrato.laolv.ui.person.viewModel.PersonViewModel;
import com.solrato.laolv.ui.station.activity.OilStationDetailActivity;
import com.solrato.laolv.ui.station.activity.OilStationDetailNewActivity;
import com.solrato.laolv.ui.web.BaseWebActivity;
import com.solrato.oiladd.laolv.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityNavigator;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.AppCache;
import unnamed.AppConfig;
import unnamed.AppLaunchState;
import unnamed.AppUtils;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.ImageLoader;
import unnamed.IoUtils;
import unnamed.LocationHelper;
import unnamed.Logger;
import unnamed.NetworkUtils;
import io.reactivex.Observable;
import unnamed.PageLoadClient;
import com.tbruyelle.rxpermissions2.Permission;
import unnamed.PermissionUtils;
import unnamed.OnResultCallback;
import unnamed.UrlConfig;
import unnamed.UserSession;
import unnamed.WebPageParams;

/**
 * The observers below are raw Observer types that cast the received Object to AdBean, Boolean or
 * PersonBean.
 */
@SuppressWarnings(value = {"unchecked"})
@NBSInstrumented
public class LauncherActivity extends BaseWebActivity {

	// Holds the advert and advert-failure live data and loadAdvert, which the permission callback,
	// the user-data observers and the deep-link handler all call.
	private LaunchViewModel launchViewModel;

	// Its person-data observer carries on the launch after user data is requested in init or by a
	// /store deep link.
	private PersonViewModel personViewModel;

	//计时器订阅者
	private Disposable timerSubscription;

	//网页是否加载完成
	private boolean pageLoaded = false;

	//DeepLink 动作标识
	private boolean storeDeepLink = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		// The launch state is set before super.onCreate, so it is already 1 while the base class
		// setup runs.
		AppLaunchState.getInstance().setState(1);
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_launcher_layout;
	}

	@Override
	public @NonNull
	List<BaseAndroidViewModel> attachViewModel() {
		launchViewModel = ViewModelProviders.of(this).get(LaunchViewModel.class);
		launchViewModel.getAdLiveData().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				onAdChanged((AdBean) o);
			}

			// An ad counts only when it is non-null, has a non-empty photo URL and both status
			// flags are true; anything else clears the cached adverts and goes to the main or
			// login screen.
			public void onAdChanged(@Nullable final AdBean ad) {
				if (ad != null && !AppUtils.isEmpty(ad.getAdPhoto()) && ad.getAdPhotosStatus() && ad.getStatus()) {
					final String photoUrl = ad.getAdPhoto();

					AdvertBean advert = AppCache.findAdvert(photoUrl);

					// A usable cached copy opens the advert page after 1 s; otherwise the image
					// download starts and the cache is checked once more after 2 s.
					if (isAdvertUsable(advert)) {
						//1s后打开广告页
						startDelayedTask(1, new Consumer<Long>() {
							@Override public void accept(Long aLong) throws Exception {
								openAdvertPage(advert, ad);
							}
						});
					} else {
						cacheAdvertImage(photoUrl);

						Logger.info("检测广告图片是否可用");

						//2s后查询广告页面，用以判断图片是否缓存完成
						startDelayedTask(2, new Consumer<Long>() {
							@Override
							public void accept(Long aLong) throws Exception {
								// The cache is read again because the download callback in
								// cacheAdvertImage saves a new record; if the download has not
								// finished within the 2 s, the launch falls back to the main or
								// login screen.
								AdvertBean advert = AppCache.findAdvert(photoUrl);

								if (isAdvertUsable(advert)) {
									Logger.info("广告图片可用，进入广告页");
									openAdvertPage(advert, ad);
								} else {
									Logger.info("广告图片不可用，进入首页");
									openMainOrLogin();
								}
							}
						});
					}
				} else {
					AppCache.clearAdverts();
					openMainOrLogin();
				}
			}
		});

		//事件订阅者
		launchViewModel.getAdFailedLiveData().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				onLaunchChanged((Boolean) o);
			}

			// Any advert-failure value, true, false or null, sends the user to login, because the
			// value is never read.
			public void onLaunchChanged(@Nullable Boolean aBoolean) {
				ActivityNavigator.startActivity(LauncherActivity.this, LoginActivity.class, true);
			}
		});

		viewModels.add(launchViewModel);

		personViewModel = ViewModelProviders.of(this).get(PersonViewModel.class);

		personViewModel.getPersonData().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				onPersonChanged((PersonBean) o);
			}

			public void onPersonChanged(@Nullable PersonBean personBean) {
				// Each person update installs a client whose first finished page triggers exactly
				// one reload; pageLoaded stays true afterwards, so later page finishes do nothing.
				webView.setWebViewClient(new PageLoadClient(LauncherActivity.this) {
					@Override
					public void onPageFinished(WebView webView, String s) {
						super.onPageFinished(webView, s);
						if (!pageLoaded && LauncherActivity.this.webView != null) {
							pageLoaded = true;
							LauncherActivity.this.webView.reload();
						}
					}
				});
				loadUrl("https://h5.example/app/about_app.html");

				// storeDeepLink is set only by the /store case of handleDeepLink and cleared in
				// init; on that path the main screen opens only for a non-empty store URL, and no
				// advert is loaded.
				if (storeDeepLink) {
					if (personBean != null && !TextUtils.isEmpty(personBean.getStoreUrl())) {
						ActivityNavigator.startActivity(LauncherActivity.this, MainActivity.class);
					}
				} else if (!handleDeepLink()) {
					launchViewModel.loadAdvert(1);
				}
			}
		});

		personViewModel.getLoadFailed().observe(this, new Observer() {
			@Override
			public void onChanged(@Nullable Object o) {
				onLoadChanged((Boolean) o);
			}

			public void onLoadChanged(@Nullable Boolean aBoolean) {
				// Only an explicit true starts the advert flow; false or null leaves the launcher
				// where it is.
				if (aBoolean != null && aBoolean) {
					launchViewModel.loadAdvert(1);
				}
			}
		});

		viewModels.add(personViewModel);
		return viewModels;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		saveScreenMetrics();
	}

	@Override
	public void onResume() {
		// Instrumentation begin and end calls bracket the super call here, as in the other
		// lifecycle methods.
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();

		// Screen metrics are saved on resume only while the stored screen size is zero. Focus
		// changes save them unconditionally.
		if (AppCache.screenWidth == 0 && AppCache.screenHeight == 0) {
			saveScreenMetrics();
		}

		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void init() {
		super.init();

		//启动完毕
		AppConfig.appReady = true;

		// appReady is set before the network check and before any deep link is read.
		if (!NetworkUtils.isNetworkAvailable()) {
			showToastById(R.string.hint_error_network);
			ActivityNavigator.startActivity(this, LoginActivity.class, true);
		} else {
			// HomeService starts only when a preferred route is stored.
			if (UserSession.getInstance().getPreferRoute() != null) {
				startService(new Intent(this, HomeService.class));
			}

			String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

			PermissionUtils.requestPermissions(LauncherActivity.this, new Consumer<Permission>() {
				@Override
				public void accept(Permission permissionResult) throws Exception {
					// Only the coarse location result is acted on; the launch goes on whether or
					// not it was granted, and a grant only adds a one-shot location request.
					if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissionResult.name)) {
						if (permissionResult.granted) {
							LocationHelper helper = new LocationHelper(LauncherActivity.this, null);

							helper.startOnceLocation(false);
						}

						// storeDeepLink is cleared before the fetch so the person observer takes
						// the normal deep-link path; logged-out users go straight to the adverts.
						if (UserSession.getInstance().isLoggedIn()) {
							storeDeepLink = false;
							personViewModel.fetchUserData(0, false, false);
						} else {
							launchViewModel.loadAdvert(1);
						}
					}
				}
			}, permissions);

			// Hidden API warning suppression runs only on API 28 and above, matching the TargetApi
			// annotation on the method.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
				disableHiddenApiWarning();
			}
		}
	}

	// The image is downloaded only when there is no record, its path is empty or the file is
	// missing; the callback stores a record that maps the original URL to the local file, which is
	// what isAdvertUsable checks later.
	private void cacheAdvertImage(final String imgPath) {
		AdvertBean advert = AppCache.findAdvert(imgPath);

		//缓存图片
		if (advert == null || AppUtils.isEmpty(advert.getFilePath()) || !IoUtils.exists(advert.getFilePath())) {
			Logger.info("开始缓存广告图片，图片路径");

			ImageLoader.download(getApplicationContext(), imgPath, new OnResultCallback<File>() {
				@Override
				public void onResult(File file) {
					AdvertBean adBean = new AdvertBean();
					adBean.setOrignalUrl(imgPath);
					adBean.setFilePath(file.getAbsolutePath());

					AppCache.saveAdvert(adBean);
				}
			});
		} else {
			Logger.info("广告图片已存在无需下载，图片路径：" + advert.getFilePath());
		}
	}

	// The main screen needs both a login and a token that is not overdue; a logged-in user with an
	// overdue token goes to login.
	private void openMainOrLogin() {
		//跳转到登录页/首页
		ActivityNavigator.startActivity(this, UserSession.getInstance().isLoggedIn()
						&& !UserSession.getInstance().isTokenOverdue()
						? MainActivity.class : LoginActivity.class,
				true);
	}

	//打开广告页
	private void openAdvertPage(AdvertBean advert, final AdBean ad) {
		// 需要广告的链接作为数据传进去
		Intent intent = new Intent(this, AdvertActivity.class);
		// The advert page gets the original image URL and the ad object, so it can show the image
		// and act on the ad.
		intent.putExtra("advert_image_url", advert.getOrignalUrl());
		intent.putExtra("advert_data", ad);

		ActivityNavigator.startActivity(this, intent, true);

		// Zero enter and exit animations make the switch to the advert page instant.
		overridePendingTransition(0, 0);
	}


	/**
	 * 广告页是否可以用
	 */
	private boolean isAdvertUsable(AdvertBean advert) {
		// All four checks must pass: the record is present, its path is non-empty, and the file
		// exists and is readable; a record whose file was deleted counts as unusable.
		if (advert != null && !AppUtils.isEmpty(advert.getFilePath())
				&& IoUtils.exists(advert.getFilePath())
				&& IoUtils.isReadable(advert.getFilePath())) {
			return true;
		}

		return false;
	}


	/**
	 * 延时任务
	 *
	 * @param timeout 启动时长
	 * @param task    任务
	 */
	private void startDelayedTask(int timeout, Consumer<Long> task) {

		// The timer emits once after timeout seconds and runs the task on the main thread; each
		// call replaces timerSubscription, so onDestroy disposes only the latest timer.
		timerSubscription = Observable.timer(timeout, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(task);
	}

	/**
	 * 去除HiddenApiWarning检测
	 **/
	@TargetApi(Build.VERSION_CODES.P)
	private void disableHiddenApiWarning() {
		// Looks up the declared String constructor of PackageParser$Package and makes it
		// accessible; the constructor is not stored.
		try {
			Class<?> vmRuntimeClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor constructor = vmRuntimeClass.getDeclaredConstructor(String.class);
			constructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sets mHiddenApiWarningShown on the current ActivityThread so the platform treats its
		// hidden API warning as already shown; each block catches its own exceptions, so a failure
		// in the first does not stop the second.
		try {
			Class<?> cls = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Disposing the timer keeps a pending delayed navigation from firing after the activity is
		// gone.
		disposeSubscription(timerSubscription);
	}

	/**
	 * --------------------------------------------------Deep Link 处理----------------------------------------------------
	 */

	/**
	 * 获取 Deep Link 信息
	 */
	private boolean handleDeepLink() {
		// Returns true only for the app's scheme and host with a known path, plus a non-empty id
		// on the id-based paths; any other link returns false, so the caller loads adverts.
		boolean result = false;
		Intent intent = getIntent();
		Uri uri = intent.getData();
		if (uri != null) {
			String schema = uri.getScheme();
			String host = uri.getHost();
			String path = uri.getPath();

			Logger.info("\nschema：" + schema + "\nhost：" + host + "\npath：" + path + "\nquery：" + uri.getQuery());

			if ("zhaoyouwang".equals(schema) && "lvjy".equals(host) && path != null) {
				switch (path) {
					case "/store":
						// When not ready, each route is stored in AppConfig and the advert launch
						// continues; when ready, /store requests user data again and sets
						// storeDeepLink, so the person observer decides whether to open the main
						// screen.
						if (!AppConfig.appReady) {
							AppConfig.pendingRoute = "/store";
							loadOilBeanPage();
						} else {
							storeDeepLink = true;
							personViewModel.loadUserData(true);
						}
						result = true;
						break;
					case "/myOilBean":
						if (!AppConfig.appReady) {
							AppConfig.pendingRoute = "/myOilBean";
							loadOilBeanPage();
						} else {
							openOilBean();
						}

						result = true;
						break;
					case "/selfCenter":
						if (!AppConfig.appReady) {
							AppConfig.pendingRoute = "/selfCenter";
							loadOilBeanPage();
						} else {
							// Routes that are ready open MainActivity first, so the target screen
							// sits above it.
							ActivityNavigator.startActivity(this, MainActivity.class);
							ActivityNavigator.startActivity(this, PersonActivity.class);
						}

						result = true;
						break;
					case "/oilCardList":
						if (!AppConfig.appReady) {
							AppConfig.pendingRoute = "/oilCardList";
							loadOilBeanPage();
						} else {
							ActivityNavigator.startActivity(this, MainActivity.class);
							ActivityNavigator.startActivity(this, OilCardListActivity.class);
						}

						result = true;
						break;
					case "/oilCardDetail":
						// The id-based links need a non-empty "id" query parameter. Without one,
						// the case breaks with result still false. The id goes to its own pending
						// field, not pendingRoute.
						String oilCardId = uri.getQueryParameter("id");

						// For example, ?id=42 with the app ready opens OilCardDetailActivity with
						// oil_card_info_id set to 42 over the main screen.
						if (!AppUtils.isEmpty(oilCardId)) {
							if (!AppConfig.appReady) {
								AppConfig.pendingOilCardId = oilCardId;
								loadOilBeanPage();
							} else {
								openOilCardDetail(oilCardId);
							}
						} else {
							break;
						}

						result = true;
						break;
					case "/orderList":
						if (!AppConfig.appReady) {
							AppConfig.pendingRoute = "/orderList";
							loadOilBeanPage();
						} else {
							ActivityNavigator.startActivity(this, MainActivity.class);
							ActivityNavigator.startActivity(this, OrderListActivity.class);
						}

						result = true;
						break;
					case "/orderDetail":
						String orderId = uri.getQueryParameter("id");

						if (!AppUtils.isEmpty(orderId)) {
							if (!AppConfig.appReady) {
								// When the app is not ready the order id waits in
								// AppConfig.pendingOrderNumber; when ready it is passed on as
								// order_number.
								AppConfig.pendingOrderNumber = orderId;
								loadOilBeanPage();
							} else {
								openOrderDetail(orderId);
							}
						} else {
							break;
						}

						result = true;
						break;
					case "/oilStationDetail":
						String stationId = uri.getQueryParameter("id");

						if (!AppUtils.isEmpty(stationId)) {
							if (!AppConfig.appReady) {
								AppConfig.pendingPhone = stationId;
								loadOilBeanPage();
							} else {
								openOilStationDetail(stationId);
							}
						} else {
							break;
						}

						result = true;
						break;
					case "/taskCenter":
						if (!AppConfig.appReady) {
							AppConfig.pendingRoute = "/taskCenter";
							loadOilBeanPage();
						} else {
							openTaskCenter();
						}
						result = true;
						break;
					case "/activityCenter":
						if (!AppConfig.appReady) {
							AppConfig.pendingRoute = "/activityCenter";
							loadOilBeanPage();
						} else {
							openMyAdvert();
						}

						result = true;
						break;
				}
			}
		}

		return result;
	}

	/**
	 * 启动未完成时的跳转: 目标已存入 AppConfig, 继续正常启动 (广告页, 再到首页), 由首页打开
	 */
	private void loadOilBeanPage() {
		launchViewModel.loadAdvert(1);
	}

	//打开油站详情
	private void openOilStationDetail(final String stationId) {
		ActivityNavigator.startActivity(this, MainActivity.class);

		// The callback's Boolean picks the screen: true opens OilStationDetailNewActivity and
		// false opens OilStationDetailActivity, and both get oil_station_id.
		checkOilStation(false, stationId, new OnResultCallback<Boolean>() {
			@Override
			public void onResult(Boolean sourceNew) {
				Intent intent = new Intent(LauncherActivity.this, sourceNew ? OilStationDetailNewActivity.class : OilStationDetailActivity.class);
				intent.putExtra("oil_station_id", stationId);
				ActivityNavigator.startActivity(LauncherActivity.this, intent, true);
			}
		});
	}

	//查询油卡详情
	private void openOilCardDetail(final String cardId) {
		ActivityNavigator.startActivity(this, MainActivity.class);

		Intent intent = new Intent(this, OilCardDetailActivity.class);
		intent.putExtra("oil_card_info_id", cardId);

		ActivityNavigator.startActivity(this, intent, true);
	}

	//查询订单详情
	private void openOrderDetail(String orderId) {
		ActivityNavigator.startActivity(this, MainActivity.class);

		Intent intent = new Intent(this, OrderDetailActivity.class);

		intent.putExtra("order_number", orderId);

		ActivityNavigator.startActivity(this, intent, true);
	}

	//打开我的油豆
	private void openOilBean() {
		ActivityNavigator.startActivity(this, MainActivity.class);
		openOilBeanPage(true);
	}

	//打开任务中心
	private void openTaskCenter() {
		ActivityNavigator.startActivity(this, MainActivity.class);
		// The task center opens as an inherited web page titled by R.string.task_center, with the
		// TASKCENTER page type.
		openWebViewById(R.string.task_center, UrlConfig.getTaskCenterUrl(), WebPageParams.PageType.TASKCENTER, true);
	}

	//打开我的活动页
	private void openMyAdvert() {
		ActivityNavigator.startActivity(this, MainActivity.class);
		ActivityNavigator.startActivity(this, new Intent(this, MyAdvertActivity.class), true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key event is reported to the instrumentation before normal handling, and the super
		// result is returned unchanged.
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		// The application state monitor is told before super.onStart here, and before super.onStop
		// in onStop.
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
