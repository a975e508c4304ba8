/*
 * Reads and writes the logged-in user's data in ConfigPrefs. The object holds no state besides its
 * singleton reference, so every getter reads prefs on each call, and values survive process
 * restarts. Login state is derived from whether a token is stored. clearSession removes a subset
 * of the keys and drops the singleton.
 */
package unnamed;

import com.solrato.laolv.bean.oil.PreferRouteList;

/**
 * 本地缓存
 *
 */
public class UserSession {

    private static volatile UserSession instance = null;

    private UserSession() {

    }

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserSession.class) {
                if (instance == null)
                    instance = new UserSession();
            }
        }
        return instance;
    }

    /**
     * The empty default is what isLoggedIn treats as logged out.
     */
    public String getUserToken() {
        return ConfigPrefs.getInstance().getString(KEY_USER_TOKEN, "");
    }

    public void setUserToken(String token) {
        ConfigPrefs.getInstance().putString(KEY_USER_TOKEN, token);
    }

    /**
     * A separate flag; isLoggedIn does not check it, and clearSession does not remove it.
     */
    public boolean isTokenOverdue() {
        return ConfigPrefs.getInstance().getBoolean(KEY_TOKEN_OVERDUE, false);
    }

    public void setTokenOverdue(boolean isOverdue) {
        ConfigPrefs.getInstance().putBoolean(KEY_TOKEN_OVERDUE, isOverdue);
    }

    /**
     * True exactly when a non-empty token is stored; clearSession removes the token, so this turns
     * false.
     */
    public boolean isLoggedIn() {
        return !AppUtils.isEmpty(getUserToken());
    }

    public String getUserPhone() {
        return ConfigPrefs.getInstance().getString(KEY_USER_PHONE, "");
    }

    public void setUserPhone(String phone) {
        ConfigPrefs.getInstance().putString(KEY_USER_PHONE, phone);
    }

    public String getUserNick() {
        return ConfigPrefs.getInstance().getString(KEY_USER_NICK, "");
    }

    public void setUserNick(String nick) {
        ConfigPrefs.getInstance().putString(KEY_USER_NICK, nick);
    }

    public void setMemberId(String memberId) {
        ConfigPrefs.getInstance().putString(KEY_USER_MEMBER_ID, memberId);
    }

    public String getMemberId() {
        return ConfigPrefs.getInstance().getString(KEY_USER_MEMBER_ID, "");
    }

    public void setUnreadMsg(int count) {
        ConfigPrefs.getInstance().putInt(KEY_UNREAD_MSG_INT, count);
    }

    public int getUnreadMsg() {
        return ConfigPrefs.getInstance().getInt(KEY_UNREAD_MSG_INT, 0);
    }

    public void setRecommendOilType(String recommendOilType) {
        ConfigPrefs.getInstance().putString(KEY_RECOMMEND_OILTYPE_SELECT, recommendOilType);
    }
    public void setRecommendOilTypeName(String recommendOilTypeName) {
        ConfigPrefs.getInstance().putString(KEY_RECOMMEND_OILTYPE_NAME_SELECT, recommendOilTypeName);
    }
    /**
     * Unlike getOilType, no default value is passed to getString here.
     */
    public String getRecommendOilType() {
        return ConfigPrefs.getInstance().getString(KEY_RECOMMEND_OILTYPE_SELECT);
    }
    public String getRecommendOilTypeName() {
        return ConfigPrefs.getInstance().getString(KEY_RECOMMEND_OILTYPE_NAME_SELECT);
    }

    public void setOilType(String oilType, String oilTypeName) {
        // Two separate writes; a reader between them can see the new type with the old name.
        ConfigPrefs.getInstance().putString(KEY_OILTYPE_SELECT, oilType);
        ConfigPrefs.getInstance().putString(KEY_OILTYPE_NAME_SELECT, oilTypeName);
    }
    public String getOilType() {
        return ConfigPrefs.getInstance().getString(KEY_OILTYPE_SELECT, "");
    }
    public String getOilTypeName() {
        return ConfigPrefs.getInstance().getString(KEY_OILTYPE_NAME_SELECT, "");
    }
    public void setPwdSet(boolean isSet) {
        ConfigPrefs.getInstance().putBoolean(KEY_ISPWDSET_BOOLEAN, isSet);
    }

    public boolean isPwdSet() {
        return ConfigPrefs.getInstance().getBoolean(KEY_ISPWDSET_BOOLEAN, false);
    }

    /**
     * A null route writes "" for the JSON but leaves the stored route id in place. A non-null
     * route writes both the JSON and its favorite id.
     */
    public void setPreferRoute(PreferRouteList.DataBean preferRoute) {
        String str = "";
        if (preferRoute != null) {
            str = GsonHolder.toJson(preferRoute);
        }
        ConfigPrefs.getInstance().putString(KEY_PREFER_ROUTE, str);
        if (preferRoute != null) {
            ConfigPrefs.getInstance().putString(KEY_PREFER_ROUTE_ID, preferRoute.getFavoriteId());
        }
    }

    public PreferRouteList.DataBean getPreferRoute() {
        String json = ConfigPrefs.getInstance().getString(KEY_PREFER_ROUTE, "");
        // The empty string stored for a null route reads back as null.
        if (!AppUtils.isEmpty(json)) {
            return GsonHolder.fromJson(json, PreferRouteList.DataBean.class);
        }
        return null;
    }

    public String getPreferRouteId() {
        return ConfigPrefs.getInstance().getString(KEY_PREFER_ROUTE_ID, "");
    }

    /**
     * 设置优惠路线显示方式
     */
    public void setPreferRouteType(int preferRouteType) {
        ConfigPrefs.getInstance().putInt(KEY_PREFER_ROUTE_TYPE_TMP, preferRouteType);
    }

    /**
     * 获取优惠路线显示方式
     */
    public int getPreferRouteType() {
        // Returns 1 when nothing has been stored.
        return ConfigPrefs.getInstance().getInt(KEY_PREFER_ROUTE_TYPE_TMP, 1);
    }

    /**
     * 设置出行策略
     */
    public void setPlanStrategy(int planStrategy) {
        ConfigPrefs.getInstance().putInt(KEY_PREFERROUTE_PLANSTRATEGY, planStrategy);
    }

    /**
     * 获取出行策略
     */
    public int getPlanStrategy() {
        // Returns 20 when nothing has been stored.
        return ConfigPrefs.getInstance().getInt(KEY_PREFERROUTE_PLANSTRATEGY, 20);
    }

    public void setHomeDate(String date) {
        ConfigPrefs.getInstance().putString(KEY_DATE_HOME, date);
    }

    public String getHomeDate() {
        return ConfigPrefs.getInstance().getString(KEY_DATE_HOME, "");
    }

    public void setPersonDate(String date) {
        ConfigPrefs.getInstance().putString(KEY_DATE_PERSON, date);
    }

    public String getPersonDate() {
        return ConfigPrefs.getInstance().getString(KEY_DATE_PERSON, "");
    }

    public void setWxFollow(boolean isWxFollow) {
        ConfigPrefs.getInstance().putBoolean(KEY_WX_FOLLOW, isWxFollow);
    }

    public boolean isWxFollow() {
        return ConfigPrefs.getInstance().getBoolean(KEY_WX_FOLLOW, false);
    }

    /**
     * Keeps the phone, the password-set flag, the token-overdue flag, the recommended oil type,
     * the route display type, the plan strategy and the home and person dates.
     */
    public void clearSession() {
        ConfigPrefs.getInstance().remove(KEY_USER_NICK);
        ConfigPrefs.getInstance().remove(KEY_USER_TOKEN);
        ConfigPrefs.getInstance().remove(KEY_USER_MEMBER_ID);
        ConfigPrefs.getInstance().remove(KEY_OILTYPE_SELECT);
        ConfigPrefs.getInstance().remove(KEY_OILTYPE_NAME_SELECT);
        ConfigPrefs.getInstance().remove(KEY_PREFERENTIAL_BRAND);
        ConfigPrefs.getInstance().remove(KEY_UNREAD_MSG_INT);
        ConfigPrefs.getInstance().remove(KEY_OILBEAN_DATA);
        ConfigPrefs.getInstance().remove(KEY_PREFER_ROUTE);
        ConfigPrefs.getInstance().remove(KEY_PREFER_ROUTE_ID);
        ConfigPrefs.getInstance().remove(KEY_WX_FOLLOW);

        // The next getInstance builds a new object; since the object holds no state, old
        // references keep working against the same prefs.
        instance = null;
    }

    /**
     * In this file, these two keys are only removed in clearSession, never written.
     */
    private static final String KEY_OILBEAN_DATA = "oilbean_data";
    private static final String KEY_PREFERENTIAL_BRAND = "prfer_brand";

    private static final String KEY_OILTYPE_SELECT = "oiltype_select";
    private static final String KEY_OILTYPE_NAME_SELECT = "oiltype_name_select";

    private static final String KEY_USER_TOKEN = "user_token";
    private static final String KEY_USER_PHONE = "user_phone";
    private static final String KEY_USER_NICK= "user_nick";
    private static final String KEY_USER_MEMBER_ID = "user_member_id";
    private static final String KEY_UNREAD_MSG_INT = "unread_msg";
    private static final String KEY_ISPWDSET_BOOLEAN = "ispwdset";
    private static final String KEY_PREFER_ROUTE = "prefer_route";
    private static final String KEY_PREFER_ROUTE_ID = "prefer_route_id";
    private static final String KEY_PREFER_ROUTE_TYPE_TMP = "prefer_route_TYPE";
    private static final String KEY_PREFERROUTE_PLANSTRATEGY = "preferroute_planstrategy";
    /**
     * The stored key strings must stay exactly as written, or saved values are no longer found.
     */
    private static final String KEY_TOKEN_OVERDUE = "token_overdu";
    // 主页和个人页面日期
    private static final String KEY_DATE_HOME = "date_home";
    private static final String KEY_DATE_PERSON = "date_person";
    // 关注过公众号
    private static final String KEY_WX_FOLLOW = "wx_follow";
    /**
     * Kept apart from the oil-type keys, so clearSession leaves the recommended selection in
     * place.
     */
    private static final String KEY_RECOMMEND_OILTYPE_SELECT = "recommend_oiltype_select";
    private static final String KEY_RECOMMEND_OILTYPE_NAME_SELECT = "recommend_oiltype_name_select";
}
