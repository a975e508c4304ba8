package unnamed;

public class AppConfig {

    public static final boolean debugMode;
    public static final boolean httpLogging;
    public static final boolean verboseLogging;
    public static int timeoutSeconds = 30;

    static {
        // All three flags follow AppCache.isDebug and are fixed once the class is initialised.
        debugMode = AppCache.isDebug;
        httpLogging = AppCache.isDebug;
        verboseLogging = AppCache.isDebug;
    }
}
