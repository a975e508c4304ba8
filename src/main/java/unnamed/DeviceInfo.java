package unnamed;

/**
 * 同 AppCache: 调用方以此名访问 AppCache 的静态字段和方法 (屏幕尺寸、定位、debugMode 等是同一份数据).
 */
public class DeviceInfo extends AppCache {
    private DeviceInfo() {
    }
}
