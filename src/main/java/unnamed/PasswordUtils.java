package unnamed;

/**
 * 密码在请求中只以 encrypt 后的形式出现 (登录、注册后设置、修改、找回密码).
 */
public class PasswordUtils {

    /**
     * 与服务端约定的算法不在源码中; 这里取 MD5(密码) 的 32 位小写十六进制, 服务端保存并比较同一形式.
     */
    public static String encrypt(String password) {
        return Md5Util.md5(password);
    }
}
