package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.tbruyelle.rxpermissions2.RxPermissionsFragment;

import java.util.ArrayList;
import java.util.List;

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
    }
    return rxPermissionsFragment;
  }

  private RxPermissionsFragment findFragment(@NonNull FragmentManager fragmentManager) {
    return (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
  }

  public <T> ahs<T, aau> transformer(final String... permissions) {
    return new ahs<T, aau>() {
      @Override public ahr<aau> a(ahm<T> o) {
        return requestImplementation(o, permissions);
      }
    };
  }

  /**
   * Request permissions immediately.
   *
   * @param permissions one or several permissions to request
   * @return an observable emitting one single {@link aau} per permission, <code>true</code> if
   * it has been granted or <code>false</code> if denied.
   */
  public ahm<aau> request(final String... permissions) {
    // A single PLACEHOLDER trigger makes the request run once for each subscription.
    return ahm.just(PLACEHOLDER).compose(transformer(permissions));
  }

  private ahm<aau> requestImplementation(ahm<?> trigger,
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
        .flatMap(new ais<Object, ahm<aau>>() {
          @Override public ahm<aau> b(Object o) throws Exception {
            return onTrigger(o);
          }

          public ahm<aau> onTrigger(Object o) {
            return requestPermissions(permissions);
          }
        });

  }

  /**
   * Adds a trigger only if every permission passes the fragment's d check. A single failing
   * permission gives the empty result and no extra trigger.
   */
  private ahm<?> checkGranted(String... permissions) {
    for (final String permission : permissions) {
      if (!fragmentHolder.get().d(permission)) {
        return ahm.empty();
      }
    }

    // Emit a dummy value when every permission passed the check.
    return ahm.just(PLACEHOLDER);
  }

  private ahm<?> mergeTriggers(ahm<?> trigger, ahm<?> checked) {
    // A null trigger gives one placeholder, and the granted check is dropped.
    if (trigger == null) {
      return ahm.just(PLACEHOLDER);
    }

    return ahm.merge(trigger, checked);
  }

  /**
   * Produces one result per permission, concatenated in input order. Granted and revoked
   * permissions are answered at once. A permission that already has an atd stored on the fragment
   * reuses it, so it is not requested a second time.
   */
  @TargetApi(Build.VERSION_CODES.M) private ahm<aau> requestPermissions(String... permissions) {

    List<ahm<aau>> permissionList = new ArrayList<>(permissions.length);
    List<String> permissionRequests = new ArrayList<>();

    for (String permission : permissions) {
      fragmentHolder.get().e("Requesting permission " + permission);
      if (isGranted(permission)) {
        // Already granted, or we are not in M
        permissionList.add(ahm.just(new aau(permission, true, false)));
        continue;
      }

      if (isRevoked(permission)) {
        // Revoked, return deny.
        permissionList.add(ahm.just(new aau(permission, false, false)));
        continue;
      }

      atd<aau> subject = fragmentHolder.get().c(permission);
      if (subject == null) {
        permissionRequests.add(permission);
        subject = atd.a();
        fragmentHolder.get().a(permission, subject);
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

    return ahm.concat(ahm.fromIterable(permissionList));
  }

  @TargetApi(Build.VERSION_CODES.M) void requestPermissionsFromFragment(String[] permissions) {
    fragmentHolder.get().e("requestPermissionsFromFragment " + TextUtils.join(", ", permissions));
    fragmentHolder.get().a(permissions);
  }

  /**
   * Returns true if the permission is already granted.
   * <p>
   * Always true if SDK &lt; 23.
   */
  public boolean isGranted(String permission) {
    return !supportsRuntimePermissions() || fragmentHolder.get().a(permission);
  }

  /**
   * Returns true if the permission has been revoked.
   * <p>
   * Always false if SDK &lt; 23.
   */
  public boolean isRevoked(String permission) {
    return supportsRuntimePermissions() && fragmentHolder.get().b(permission);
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
