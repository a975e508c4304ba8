package unnamed;

/**
 * Provides access to build flags.
 *
 */
public final class Flags {
    /**
     * Always true, but it is a method result and not a compile-time constant.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("true");

}
