package unnamed;

/**
 * 同 AppConstants (可扫码领卡 scanSupported 为其同一静态字段).
 */
public class ScanConfig extends AppConstants {
}
