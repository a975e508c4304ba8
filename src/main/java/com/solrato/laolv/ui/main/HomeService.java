/*
 * Runs as a started foreground service that plans a driving route for the user's saved preferred
 * route and stores a compact form of it back in the session. On each start it posts a foreground
 * notification on Android O and above, reads the preferred route from UserSession, parses its
 * place names and coordinates into start, end and via points, and asks AmapUtils for a drive route
 * using the session's plan strategy. When steps come back, an RxJava chain on the io scheduler
 * turns their polylines into geohash cells and a compressed coordinate list, saves them with a
 * timestamp, and then stops the service on the main thread; a missing route, mismatched or too few
 * coordinates, or an empty result stop it as well.
 */
package com.solrato.laolv.ui.main;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveStep;
import com.umeng.umzid.R;
import com.solrato.laolv.bean.oil.PreferRouteList;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppCache;
import unnamed.UserSession;
import unnamed.AmapUtils;
import unnamed.OnResultCallback;
import unnamed.GsonHolder;
import unnamed.AppUtils;
import unnamed.StringCompressor;
import unnamed.GeoHashUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HomeService extends Service {

    /**
     * Holds the background save started by the latest route result so onDestroy can cancel its
     * delivery; null until a route with steps has come back.
     */
    private Disposable disposable;

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotice();
    }

    /**
     * On API 26 and above a channel has to exist before the notification can be shown, and the
     * builder must be given the same channel id string used to create it; below O nothing is
     * posted.
     */
    private void startForegroundNotice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("40", AppUtils.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, "40").build();
            startForeground(2, notification);
        }
    }

    /**
     * Each start re-posts the foreground notification before planning, then returns whatever the
     * base Service returns.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotice();
        planPreferRoute();
        return super.onStartCommand(intent, flags, startId);
    }

    private void planPreferRoute() {
        final PreferRouteList.DataBean dataBean = UserSession.getInstance().getPreferRoute();
        if (dataBean == null) {
            stopSelf();
            return;
        }
        // place is comma-separated and latLon holds semicolon-separated "lat,lon" pairs; for
        // example place "A,B,C" with latLon "30.1,120.2;30.3,120.4;30.5,120.6" gives start A, one
        // via point B and end C.
        String[] place = dataBean.getPlace().split(",");
        String[] latLngString = dataBean.getLatLon().split(";");
        LatLonPoint start = null, end = null;
        final List<LatLonPoint> via = new ArrayList<>();
        // The counts must match and there must be at least two entries; otherwise start and end
        // stay null and the service stops below without searching.
        if (place.length == latLngString.length && latLngString.length >= 2) {
            for (int i = 0; i < latLngString.length; i++) {
                String name = place[i];
                String[] split = latLngString[i].split(",");
                // Each pair is read as latitude then longitude; a non-numeric part makes
                // Double.valueOf throw NumberFormatException.
                LatLonPoint lon = new LatLonPoint(Double.valueOf(split[0]), Double.valueOf(split[1]));
                if (i == 0) {
                    // A start or end named 我的位置 is replaced by the cached device location when one
                    // exists; otherwise the stored coordinates are used as they are.
                    if ("我的位置".equals(name) && AppCache.getLocation() != null) {
                        lon = new LatLonPoint(Double.valueOf(AppCache.getLocation().getLatitude()), Double.valueOf(AppCache.getLocation().getLongitude()));
                    }
                    start = lon;
                    // Only the start point is written back as the route's home-from coordinates,
                    // and the session copy is saved at once, before any route search.
                    dataBean.setHomePreferFromLon(String.valueOf(start.getLongitude()));
                    dataBean.setHomePreferFromLat(String.valueOf(start.getLatitude()));
                    UserSession.getInstance().setPreferRoute(dataBean);
                } else if (i == latLngString.length - 1) {
                    if ("我的位置".equals(name) && AppCache.getLocation() != null) {
                        lon = new LatLonPoint(Double.valueOf(AppCache.getLocation().getLatitude()), Double.valueOf(AppCache.getLocation().getLongitude()));
                    }
                    end = lon;
                } else {
                    via.add(lon);
                }
            }
        }
        if (start == null || end == null) {
            stopSelf();
            return;
        }

        // The callback receives the drive steps of the planned route; an empty result stops the
        // service straight away.
        AmapUtils.searchDriveRoute(this, UserSession.getInstance().getPlanStrategy(), start, end, via, new OnResultCallback<List<DriveStep>>() {
            @Override
            public void onResult(final List<DriveStep> steps) {
                if (!AppUtils.isEmpty(steps)) {
                    // Store the route as geohashes and compressed coordinates off the main thread
                    disposable = Observable.create(new ObservableOnSubscribe<Integer>() {
                        @Override
                        public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                            // The set keeps one entry per geohash cell, while latlngs keeps every
                            // polyline point in order, duplicates included; two adjacent points
                            // inside the same precision-6 cell add two coordinate strings but only
                            // one geohash.
                            Set<String> set = new HashSet<>();
                            List<String> latlngs = new ArrayList<>();
                            for (DriveStep step : steps) {
                                List<LatLonPoint> polylines = step.getPolyline();
                                for (LatLonPoint point : polylines) {
                                    String s = GeoHashUtil.encode(point.getLatitude(), point.getLongitude(), 6);
                                    set.add(s);
                                    latlngs.add(point.getLatitude() + "," + point.getLongitude());
                                }
                            }
                            String geoHash = GsonHolder.toJson(new ArrayList<>(set));
                            // The coordinate list is serialized to JSON and then compressed, while
                            // the geohash list is stored as plain JSON.
                            String compressedLatlngs = StringCompressor.compress(GsonHolder.toJson(latlngs));
                            dataBean.setGeoHash(geoHash);
                            dataBean.setLatlngs(compressedLatlngs);
                            dataBean.setTimeStamp(System.currentTimeMillis());
                            // The whole bean, now carrying the geohashes, compressed points and
                            // timestamp, replaces the saved preferred route in the session.
                            UserSession.getInstance().setPreferRoute(dataBean);
                            emitter.onNext(1);
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            stopSelf();
                        }
                    });
                } else {
                    stopSelf();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps the emission from reaching the main-thread consumer if the service is
        // destroyed before the save finishes.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
