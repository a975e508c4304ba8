package unnamed;

/**
 * 同 UserSession.
 */
public final class UserManager {
    public static UserSession getInstance() {
        return UserSession.getInstance();
    }
}
