package unnamed;

/**
 * 同 EventListener (事件回调的另一写法).
 */
public interface EventHandler extends EventListener {
}
