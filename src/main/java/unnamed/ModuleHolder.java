/*
 * Returns itself when its runtime class equals the requested class, otherwise asks ModuleFactory.
 */
package unnamed;

public class ModuleHolder {
    protected <T extends ModuleHolder> T getModule(Class<T> clz) {
        if (getClass().equals(clz)) {
            return (T) this;
        }

        return ModuleFactory.getModule(clz);
    }
}
