package unnamed;

/**
 * 同 AppConfig (timeoutSeconds 等为 AppConfig 的同一字段), 另带构建标志 Flags.DEBUG.
 */
public class AppConfig2 extends AppConfig {
    public static final boolean DEBUG = Flags.DEBUG;
}
