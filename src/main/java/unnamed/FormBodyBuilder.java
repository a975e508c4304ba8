package unnamed;

/**
 * 同 RequestBodies (调用方以此名构造请求体和分页参数).
 */
public class FormBodyBuilder extends RequestBodies {
}
