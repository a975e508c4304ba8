package unnamed;

/**
 * 同 AppConstants (搜索默认词 titleText、提示 hintText 为其同一静态字段).
 */
public class SearchConfig extends AppConstants {
}
