package unnamed;

/**
 * 同 PushManager (调用方以此名设置推送别名).
 */
public class CacheManager extends PushManager {
}
