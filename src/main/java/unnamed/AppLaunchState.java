package unnamed;

/**
 * 启动状态: LauncherActivity 创建时置 1. 与 BaseActivity 读的 UnreadCount 是同一个值
 * (进程重建后为 0, BaseActivity 据此重新打开启动页).
 */
public class AppLaunchState {

    private static final AppLaunchState instance = new AppLaunchState();

    private AppLaunchState() {
    }

    public static AppLaunchState getInstance() {
        return instance;
    }

    public void setState(int state) {
        UnreadCount.getInstance().setCount(state);
    }

    public int getState() {
        return UnreadCount.getInstance().getCount();
    }
}
