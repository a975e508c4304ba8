package unnamed;

/**
 * 同 EventSubscriber: BaseActivity/BaseFragment.setEventListener 接收的事件回调.
 */
public interface EventListener extends EventSubscriber {
}
