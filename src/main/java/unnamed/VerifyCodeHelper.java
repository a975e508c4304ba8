package unnamed;

/**
 * 获取验证码按钮的倒计时，即 CountDownHelper
 */
public class VerifyCodeHelper extends CountDownHelper {
}
