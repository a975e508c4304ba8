package unnamed;

/**
 * 同 UrlConfig (调用方以此名读取 H5 页面地址).
 */
public class ApiUrls extends UrlConfig {
}
