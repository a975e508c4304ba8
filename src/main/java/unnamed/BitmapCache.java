/*
 * Keeps map marker bitmap descriptors in a static, process-wide table keyed by string. Entries are
 * held through soft references, so the garbage collector may reclaim them under memory pressure.
 */
package unnamed;

import com.amap.api.maps.model.BitmapDescriptor;

import java.lang.ref.SoftReference;
import java.util.Hashtable;
import java.util.Set;

public class BitmapCache {
    private static Hashtable<String, SoftReference<BitmapDescriptor>> cache = new Hashtable<>();

    public static void put(String key, BitmapDescriptor bitmap) {
        cache.put(key, new SoftReference<>(bitmap));
    }

    public static BitmapDescriptor getBitmapDescriptor(String key) {

        SoftReference<BitmapDescriptor> soft = cache.get(key);

        // Returns null both for an unknown key and for an entry whose descriptor was collected;
        // the stale entry stays in the table.
        return soft == null ? null : soft.get();
    }

    public static void clearCache() {
        logTotalSize();
        cache.clear();
    }

    /**
     * Sums the byte counts of bitmaps still reachable and logs them in KB and MB. Collected
     * entries add nothing, and an exception during the walk is printed while the partial total is
     * still logged.
     */
    public static void logTotalSize() {
        long totalSize = 0;
        try {
            Set<String> keys = cache.keySet();
            for (String key: keys) {
                SoftReference<BitmapDescriptor> soft = cache.get(key);
                if (soft != null && soft.get() != null && soft.get().getBitmap() != null) {
                    totalSize += soft.get().getBitmap().getByteCount();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.debug("imageCache--> BitmapDescriptor totalSize：" + AppUtils.formatKb(totalSize) + " kb " + AppUtils.formatMb(totalSize) + " mb");
    }
}
