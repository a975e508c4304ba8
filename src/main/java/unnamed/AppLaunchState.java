package unnamed;

/**
 * 启动状态: LauncherActivity 创建时置 1.
 */
public class AppLaunchState {

    private static final AppLaunchState instance = new AppLaunchState();

    private volatile int state = 0;

    private AppLaunchState() {
    }

    public static AppLaunchState getInstance() {
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
