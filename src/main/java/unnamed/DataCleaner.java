/*
 * Three more names on top of AnalyticsManager, each passing its argument unchanged to trackEvent.
 */
package unnamed;

/**
 * 同 AnalyticsManager: cleanerQuick/track/remove 都是上报一个埋点事件 id.
 */
public class DataCleaner extends AnalyticsManager {

    public static void cleanerQuick(String eventId) {
        trackEvent(eventId);
    }

    public static void track(String eventId) {
        trackEvent(eventId);
    }

    public static void remove(String eventId) {
        trackEvent(eventId);
    }
}
