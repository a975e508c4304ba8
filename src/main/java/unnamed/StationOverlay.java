/*
 * Draws fuel stations as one multi-point overlay on an AMap and removes it again. The constructor
 * registers the caller's multi-point click listener on the map; showStations then builds the
 * overlay on a new thread, giving each point its list index as snippet so a click can be mapped
 * back to the station list. showStations and clearStations run their work inside an Observable
 * whose subscription is kept in disposables, and release disposes them and destroys the current
 * overlay.
 */
package unnamed;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MultiPointItem;
import com.amap.api.maps.model.MultiPointOverlay;
import com.amap.api.maps.model.MultiPointOverlayOptions;
import com.solrato.laolv.bean.map.AllStationBean;
import com.solrato.oiladd.laolv.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StationOverlay {
    private AMap map;
    private MultiPointOverlay overlay;
    /**
     * Holds each subscription made by showStations and clearStations so release can cancel any
     * still running.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public StationOverlay(AMap map, AMap.OnMultiPointClickListener listener ) {
        this.map = map;
        this.map.setOnMultiPointClickListener(listener);
    }

    /**
     * 绘制间服加站点
     * @param stationType 标记底图 1-LNG，其他-油气
     * @param locationList 位置坐标点序列
     * **/
    public void showStations(final int stationType, final List<AllStationBean.StationInfo> locationList) {
        disposables.add(Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                BitmapDescriptor multiPointItemBitmap = BitmapDescriptorFactory.fromResource(
                        stationType == 1 ? R.mipmap.lng_station_multi_icon : R.mipmap.gas_station_multi_icon
                );
                final MultiPointOverlayOptions overlayOptions = new MultiPointOverlayOptions();
                overlayOptions.icon(multiPointItemBitmap);
                overlayOptions.anchor(0.5f, 0.5f);
                // Each call adds a new overlay and overwrites this field, so clearStations and
                // release act only on the most recent one.
                overlay = map.addMultiPointOverlay(overlayOptions);
                // When AppUtils.isEmpty reports the list empty, the overlay stays on the map with
                // no items.
                if (overlay == null || AppUtils.isEmpty(locationList)) {
                    return;
                }
                List<MultiPointItem> items = new ArrayList<>();
                for (int i = 0; i < locationList.size(); i++) {
                    try {
                        AllStationBean.StationInfo stationInfo = locationList.get(i);
                        LatLng point = new LatLng(
                                Double.parseDouble(stationInfo.getLatitude()),
                                Double.parseDouble(stationInfo.getLongitude()),
                                false
                        );
                        MultiPointItem item = new MultiPointItem(point);
                        item.setSnippet(String.valueOf(i)); // 将加油站列表数据下标维护到标记参数
                        items.add(item);
                    } catch (Exception e) {
                        // A coordinate that fails to parse skips only that station; the other
                        // points are still shown.
                        e.printStackTrace();
                    }
                }
                // Points are handed to the overlay in one batch once every station has been
                // parsed.
                overlay.setItems(items);
                overlay.setEnable(true);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Consumer<Void>() {
                   @Override
                   public void accept(Void o) throws Exception {
                   }
               }));
    }

    /**
     * 清空加站站点
     * */
    public void clearStations() {
        disposables.add(Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                if (overlay == null) {
                    return;
                }
                // The lock is taken on the overlay object itself, and the reference is checked
                // again before the overlay is removed and disabled.
                synchronized (overlay) {
                    if (overlay != null) {
                        overlay.remove();
                        overlay.setEnable(false);
                    }
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Consumer<Void>() {
                   @Override
                   public void accept(Void o) throws Exception {
                   }
               }));
    }

    /**
     * 释放资源
     * */
    public void release() {
        // Nothing is released until an overlay has been created; then pending work is cancelled
        // before the overlay is destroyed.
        if (overlay != null) {
            if (disposables != null && !disposables.isDisposed()) {
                disposables.dispose();
            }
            overlay.destroy();
        }
    }
}
