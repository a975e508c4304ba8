package unnamed;

/**
 * 带结束通知的结果回调: 得到结果时调 onResult, 请求失败而没有结果时调 onFinish (默认不做事).
 */
public abstract class FinishCallback<T> implements OnResultCallback<T> {
    public void onFinish() {
    }
}
