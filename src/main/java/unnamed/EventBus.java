package unnamed;

/**
 * 同 RxBus (返回同一个事件总线).
 */
public final class EventBus {
    public static RxBus getInstance() {
        return RxBus.getInstance();
    }
}
