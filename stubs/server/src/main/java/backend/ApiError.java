// Stand-in for the app's backend (which can't be had here): a business failure an endpoint
// answers with, sent as the envelope {"status":<status>,"msg":<msg>} (HTTP 200).
package backend;

/**
 * 接口的业务失败: BackendServer 把它写成外层 status/msg (status 不为 0), data 可带数据.
 */
public class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** 一般失败 (App 提示 msg). */
    public static final int FAIL = 1;
    /** 登录过期 (App 退出登录并回到登录页). */
    public static final int TOKEN_EXPIRED = 1112;

    public final int status;
    public final Object data;

    public ApiError(int status, String msg) {
        this(status, msg, null);
    }

    public ApiError(int status, String msg, Object data) {
        super(msg);
        this.status = status;
        this.data = data;
    }

    /** 一般失败. */
    public static ApiError fail(String msg) {
        return new ApiError(FAIL, msg);
    }
}
