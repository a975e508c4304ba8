/*
 * Single-method callback that receives one EventBean per call.
 */
package unnamed;

import com.solrato.laolv.bean.global.EventBean;

/**
 * 事件发送者接收
 *
 */
public interface EventSubscriber {
     void onEvent(EventBean event);
}
