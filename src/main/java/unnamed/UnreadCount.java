/*
 * In-memory unread count held by a lazily created singleton; it starts at 0 and is not persisted.
 */
package unnamed;

public class UnreadCount {
    private static UnreadCount instance = null;

    private int count = 0;

    private UnreadCount() {

    }

    public static UnreadCount getInstance() {
        if (instance == null) {
            synchronized (UnreadCount.class) {
                if (instance == null)
                    instance = new UnreadCount();
            }
        }
        return instance;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
