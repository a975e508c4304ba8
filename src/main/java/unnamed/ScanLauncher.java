/*
 * Starts the scan screen for several scan kinds. Each entry point loads the shared ScanParams
 * stored as JSON under "scan_intent_data" and sets its type, plus card and driver fields for plate
 * scans. It saves the params back, then either shows a one-time guide page or asks for
 * permissions. Saving happens before the permission chain, so the stored params are current by the
 * time the scan screen starts. The scan screen starts only once camera, storage and phone-state
 * permissions have each been granted in turn.
 */
package unnamed;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;

import com.solrato.laolv.base.App;
import com.solrato.laolv.base.BaseActivity;
import com.solrato.laolv.bean.oil.ScanParams;
import com.solrato.laolv.ui.scan.ScanActivity;
import com.solrato.oiladd.laolv.R;
import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public class ScanLauncher {

    public static int scanCount = 0;

    /**
     * Permissions are requested one at a time in nested callbacks: camera, then storage, then
     * phone state. The first denial stops the chain and shows that permission's dialog, so
     * granting camera but denying storage never asks for phone state. finishAfter closes the
     * caller after the scan screen starts, and every caller in this class passes false.
     */
    public static void requestScanPermissions(final BaseActivity activity, final boolean finishAfter) {
        final String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
        };
        PermissionUtils.requestPermissions(activity, new Consumer<Permission>() {
            @Override
            public void accept(Permission cameraPermission) throws Exception {
                if (cameraPermission.granted) {
                    PermissionUtils.requestPermissions(activity, new Consumer<Permission>() {
                        @Override
                        public void accept(Permission storagePermission) throws Exception {
                            if (storagePermission.granted) {
                                PermissionUtils.requestPermissions(activity, new Consumer<Permission>() {
                                    @Override
                                    public void accept(Permission phonePermission) throws Exception {
                                        if (phonePermission.granted) {
                                            Intent intent = new Intent(activity, ScanActivity.class);
                                            activity.startActivity(intent);
                                            if (finishAfter) {
                                                activity.finishActivity();
                                            }
                                        } else {
                                            activity.showPermissionDialog(PermissionUtils.Permission.PHONE);
                                        }
                                    }
                                }, permissions[2]);
                            } else {
                                activity.showPermissionDialog(PermissionUtils.Permission.STORAGE);
                            }
                        }
                    }, permissions[1]);
                } else {
                    activity.showPermissionDialog(PermissionUtils.Permission.CAMERA);
                }
            }
        }, permissions[0]);
    }

    //扫描车牌
    public static void scanPlateWithCard(BaseActivity activity, String id, String cardTruckNo) {
        // Loading first keeps any stored fields that are not overwritten below.
        ScanParams scanParams = loadScanParams();
        scanParams.setType(ScanParams.Type.OIL);
        scanParams.setCardId(id);
        scanParams.setCardTruckNo(cardTruckNo);
        scanParams.setDriverPhone(UserSession.getInstance().getUserPhone());
        // Clears the image, scanned number and result left by a previous scan.
        scanParams.setTruckNoImg("");
        scanParams.setScanTruckNo("");
        scanParams.setResult(0);
        saveScanParams(scanParams);

        // 首次扫描时先显示引导页
        if (ConfigPrefs.getInstance().getBoolean("plate_scan_prompt", true)) {
            ConfigPrefs.getInstance().putBoolean("plate_scan_prompt", false);
            activity.openWebViewByIdDefault(R.string.scan_plate_guid,
                    "file:///android_asset/image/image_plate_guid.png",
                    WebPageParams.PageType.PLATE_GUID);
        } else {
            requestScanPermissions(activity, false);
        }
    }

    public static void scanCard(final BaseActivity activity) {
        ScanParams scanParams = loadScanParams();
        scanParams.setType(ScanParams.Type.CARD);
        saveScanParams(scanParams);
        // A separate key gives card scans their own one-time guide, using the same guide page as
        // plate scans.
        if (ConfigPrefs.getInstance().getBoolean("plate_scan_card_prompt", true)) {
            ConfigPrefs.getInstance().putBoolean("plate_scan_card_prompt", false);
            activity.openWebViewByIdDefault(R.string.scan_plate_guid,
                    "file:///android_asset/image/image_plate_guid.png",
                    WebPageParams.PageType.PLATE_GUID);
        } else {
            requestScanPermissions(activity, false);
        }
    }

    /**
     * QR scans skip the guide and go straight to the permission chain.
     */
    public static void scanQrCode(final BaseActivity activity) {
        ScanParams scanParams = loadScanParams();
        scanParams.setType(ScanParams.Type.QRCODE);
        saveScanParams(scanParams);

        requestScanPermissions(activity, false);
    }

    public static void scanEnterpriseQrCode(final BaseActivity activity) {
        ScanParams scanParams = loadScanParams();
        scanParams.setType(ScanParams.Type.QRCODE_ENTERPRISE);
        saveScanParams(scanParams);

        requestScanPermissions(activity, false);
    }

    public static void saveScanParams(ScanParams scanParams) {
        // Nothing is written when serialization yields an empty string, so the previous stored
        // value stays.
        String values = GsonHolder.toJson(scanParams);
        if (!TextUtils.isEmpty(values)) {
            SpUtils.putString(App.instance, "scan_intent_data", values);
        }
    }

    /**
     * Falls back to a fresh ScanParams when nothing is stored.
     */
    public static ScanParams loadScanParams() {
        String values = SpUtils.getString(App.instance, "scan_intent_data");
        if (!TextUtils.isEmpty(values)) {
            return GsonHolder.fromJson(values, ScanParams.class);
        }
        return new ScanParams();
    }

}
