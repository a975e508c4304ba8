package unnamed;

/**
 * 同 AppConstants2 (可扫码领卡 enabled 为其同一静态字段).
 */
public class ScanConfig extends AppConstants2 {
}
