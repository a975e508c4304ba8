package unnamed;

/**
 * 同 AppConstants (油卡数量 totalCardNum、默认油卡 defaultCardId/defaultCardType、可扫码领卡 scanSupported 为其同一静态字段).
 */
public class UserInfo extends AppConstants {
}
