package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

/**
 * Requests permissions through a headless fragment registered under TAG, so every requester on the
 * same activity shares one fragment and its pending requests.
 */
public class PermissionRequester {
  public static final String TAG = PermissionRequester.class.getSimpleName();
  /**
   * Used only as a trigger item; its value is never read, since onTrigger ignores what it
   * receives.
   */
  static final Object PLACEHOLDER = new Object();

  @VisibleForTesting ValueProvider<RxPermissionsFragment> fragmentHolder;

  public PermissionRequester(@NonNull FragmentActivity activity) {
    fragmentHolder = lazyFragment(activity.getSupportFragmentManager());
  }

  /**
   * The fragment is looked up or added on the first get() and then cached. fetch is synchronized
   * so two concurrent first calls cannot add two fragments.
   */
  @NonNull private ValueProvider<RxPermissionsFragment> lazyFragment(
      @NonNull final FragmentManager manager) {
    return new ValueProvider<RxPermissionsFragment>() {
      private RxPermissionsFragment fragment;

      @Override public RxPermissionsFragment get() {
        return fetch();
      }

      public synchronized RxPermissionsFragment fetch() {
        if (fragment == null) {
          fragment = getOrCreateFragment(manager);
        }
        return fragment;
      }
    };
  }

  /**
   * Reuses any fragment already registered under TAG. A new one is added with
   * commitAllowingStateLoss, so adding it does not throw after the activity state has been saved.
   */
  private RxPermissionsFragment getOrCreateFragment(@NonNull FragmentManager fragmentManager) {
    RxPermissionsFragment rxPermissionsFragment = findFragment(fragmentManager);
    boolean isNewInstance = rxPermissionsFragment == null;
    if (isNewInstance) {
      rxPermissionsFragment = new RxPermissionsFragment();
      fragmentManager
          .beginTransaction()
          .add(rxPermissionsFragment, TAG)
          .commitAllowingStateLoss();
      fragmentManager.executePendingTransactions();
    }
    return rxPermissionsFragment;
  }

  private RxPermissionsFragment findFragment(@NonNull FragmentManager fragmentManager) {
    return (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
  }

  public <T> ObservableTransformer<T, Permission> transformer(final String... permissions) {
    return new ObservableTransformer<T, Permission>() {
      @Override public ObservableSource<Permission> apply(Observable<T> o) {
        return requestImplementation(o, permissions);
      }
    };
  }

  /**
   * Request permissions immediately.
   *
   * @param permissions one or several permissions to request
   * @return an observable emitting one single {@link Permission} per permission, <code>true</code> if
   * it has been granted or <code>false</code> if denied.
   */
  public Observable<Permission> request(final String... permissions) {
    // A single PLACEHOLDER trigger makes the request run once for each subscription.
    return Observable.just(PLACEHOLDER).compose(transformer(permissions));
  }

  private Observable<Permission> requestImplementation(Observable<?> trigger,
      final String... permissions) {

    // A null or empty permission list is thrown directly instead of being emitted to the
    // subscriber.
    if (permissions == null || permissions.length == 0) {
      throw new IllegalArgumentException(
          "RxPermissions.request/requestEach requires at least one input permission");
    }

    // Every item from the caller's trigger, or from the granted check, starts a new request for
    // all permissions.
    return mergeTriggers(trigger, checkGranted(permissions))
        .flatMap(new Function<Object, Observable<Permission>>() {
          @Override public Observable<Permission> apply(Object o) throws Exception {
            return onTrigger(o);
          }

          public Observable<Permission> onTrigger(Object o) {
            return requestPermissions(permissions);
          }
        });

  }

  /**
   * Adds a trigger only if every permission passes the fragment's containsByPermission check. A
   * single failing permission gives the empty result and no extra trigger.
   */
  private Observable<?> checkGranted(String... permissions) {
    for (final String permission : permissions) {
      if (!fragmentHolder.get().containsByPermission(permission)) {
        return Observable.empty();
      }
    }

    // Emit a dummy value when every permission passed the check.
    return Observable.just(PLACEHOLDER);
  }

  private Observable<?> mergeTriggers(Observable<?> trigger, Observable<?> checked) {
    // A null trigger gives one placeholder, and the granted check is dropped.
    if (trigger == null) {
      return Observable.just(PLACEHOLDER);
    }

    return Observable.merge(trigger, checked);
  }

  /**
   * Produces one result per permission, concatenated in input order. Granted and revoked
   * permissions are answered at once. A permission that already has a PublishSubject stored on the
   * fragment reuses it, so it is not requested a second time.
   */
  @TargetApi(Build.VERSION_CODES.M) private Observable<Permission> requestPermissions(String... permissions) {

    List<Observable<Permission>> permissionList = new ArrayList<>(permissions.length);
    List<String> permissionRequests = new ArrayList<>();

    for (String permission : permissions) {
      fragmentHolder.get().log("Requesting permission " + permission);
      if (isGranted(permission)) {
        // Already granted, or we are not in M
        permissionList.add(Observable.just(new Permission(permission, true, false)));
        continue;
      }

      if (isRevoked(permission)) {
        // Revoked, return deny.
        permissionList.add(Observable.just(new Permission(permission, false, false)));
        continue;
      }

      PublishSubject<Permission> subject = fragmentHolder.get().getSubjectByPermission(permission);
      if (subject == null) {
        permissionRequests.add(permission);
        subject = PublishSubject.create();
        fragmentHolder.get().setSubjectForPermission(permission, subject);
      }
      permissionList.add(subject);
    }

    // Only newly registered permissions are sent, in one batch. When there are none, no request is
    // made.
    if (!permissionRequests.isEmpty()) {
      String[] newPermissionRequests =
          permissionRequests.toArray(new String[permissionRequests.size()]);
      requestPermissionsFromFragment(newPermissionRequests);
    }

    return Observable.concat(Observable.fromIterable(permissionList));
  }

  @TargetApi(Build.VERSION_CODES.M) void requestPermissionsFromFragment(String[] permissions) {
    fragmentHolder.get().log("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
    fragmentHolder.get().requestPermissions(permissions);
  }

  /**
   * Returns true if the permission is already granted.
   * <p>
   * Always true if SDK &lt; 23.
   */
  public boolean isGranted(String permission) {
    return !supportsRuntimePermissions() || fragmentHolder.get().isGranted(permission);
  }

  /**
   * Returns true if the permission has been revoked.
   * <p>
   * Always false if SDK &lt; 23.
   */
  public boolean isRevoked(String permission) {
    return supportsRuntimePermissions() && fragmentHolder.get().isRevoked(permission);
  }

  boolean supportsRuntimePermissions() {
    // Runtime permissions start at API 23 (M). Below that, isGranted is true and isRevoked is
    // false.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  @FunctionalInterface
  public interface ValueProvider<V> {
    V get();
  }
}
