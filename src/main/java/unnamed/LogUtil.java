package unnamed;

/**
 * 同 Logger (调用方以此名调用 Logger 的静态方法).
 */
public class LogUtil extends Logger {
}
