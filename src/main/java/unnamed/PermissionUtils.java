/*
 * Creates a new PermissionRequester on each call; disposing the returned Disposable, for example
 * when the activity is destroyed, stops further results from reaching the consumer.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请 (经 PermissionRequester): 每个权限的结果 (name, granted) 依次交给 consumer.
 */
public class PermissionUtils {

    /**
     * 权限说明弹框的种类 (BaseActivity.showPermissionDialog).
     */
    public enum Permission {
        LOCATION, NOTIFICATION, PHONE, STORAGE, CAMERA
    }

    public static Disposable requestPermissions(FragmentActivity activity,
            Consumer<com.tbruyelle.rxpermissions2.Permission> consumer, String... permissions) {
        return new PermissionRequester(activity).request(permissions).subscribe(consumer);
    }
}
