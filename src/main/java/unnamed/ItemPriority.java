/*
 * Serializable two-level priority flag for items.
 */
package unnamed;

import java.io.Serializable;

public enum ItemPriority implements Serializable{
    FIRST, //优先对待item

    ORDINARY, //普通item
}
