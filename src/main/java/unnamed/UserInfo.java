package unnamed;

/**
 * 同 AppConstants2 (油卡数量 mode、默认油卡 lastValue/version、可扫码领卡 enabled 为其同一静态字段).
 */
public class UserInfo extends AppConstants2 {
}
