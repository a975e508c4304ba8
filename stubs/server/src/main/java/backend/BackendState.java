// Stand-in for the app's backend (which can't be had here): its state, kept in memory: accounts,
// SMS codes, sessions, the catalogue from the data file, adverts, and a slot per area for what the
// area files add (orders, cards, collections, messages, coupons, favourites, preferences).
package backend;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 服务端的全部状态. 请求处理与测试钩子都在这个对象的锁内进行 (方法为 synchronized,
 * BackendServer 处理请求时也持有它).
 */
public class BackendState {

    /** 验证码有效期. */
    public static final long SMS_CODE_TTL_MILLIS = 5 * 60 * 1000L;
    /** 登录令牌有效期. */
    public static final long TOKEN_TTL_MILLIS = 30L * 24 * 60 * 60 * 1000L;

    /** 验证码用途: 1 登录, 2 注册, 3 找回密码, 4 绑定微信. */
    public static final int CODE_LOGIN = 1;
    public static final int CODE_REGISTER = 2;
    public static final int CODE_RESET_PWD = 3;
    public static final int CODE_BIND_WX = 4;

    public final BackendData data;

    private final SecureRandom random = new SecureRandom();
    private long clockOffsetMillis;

    private final Map<String, Account> accountsByPhone = new LinkedHashMap<>();
    private final Map<String, Account> accountsByMember = new HashMap<>();
    private int nextMemberId = 100001;

    private final Map<String, Map<Integer, SmsCode>> smsCodes = new HashMap<>();
    private final Map<String, SmsCode> lastSmsCodes = new HashMap<>();

    private final Map<String, Session> sessions = new HashMap<>();

    /** 广告, 新加的在前. */
    public final List<BackendData.Advert> adverts = new ArrayList<>();
    /** appAdRead 上报的阅读记录. */
    public final List<AdRead> adReads = new ArrayList<>();
    private int nextAdvertId = 1;

    private final Map<Class<?>, Object> areas = new HashMap<>();

    public BackendState(BackendData data) {
        this.data = data;
        for (BackendData.Advert advert : data.adverts) {
            adverts.add(advert);
            try {
                nextAdvertId = Math.max(nextAdvertId, Integer.parseInt(advert.adId) + 1);
            } catch (NumberFormatException ignored) {
                // 非数字的 adId 不影响编号
            }
        }
    }

    /* ------------------------------ 时钟 ------------------------------ */

    /** 服务端的当前时间 (毫秒), 测试可用 advanceClock 让它前进. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffsetMillis;
    }

    /** 测试钩子: 让服务端时钟前进 (验证码、令牌过期). */
    public synchronized void advanceClock(long millis) {
        clockOffsetMillis += millis;
    }

    /** "yyyy-MM-dd HH:mm:ss" 文本转毫秒, 空或格式不符为 null. */
    public static Long parseTime(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text.trim()).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(millis));
    }

    /* ------------------------------ 账号 ------------------------------ */

    public static class Account {
        public final String memberId;
        public final String phone;
        /** App 发来的密码密文, 原样保存与比较; null 为未设置密码. */
        public String password;
        public String userName;
        public String birthday;
        public String locationRgId;
        public String locationRgName;
        /** 车辆信息, carNumber 为空表示未填写. */
        public String carNumber;
        public int carType;
        public String fuelTankSize;
        public String carAge;
        public int carOwner;
        public String companyName;
        /** 常跑路线 {routeName, routeLatLon}. */
        public final List<String[]> routes = new ArrayList<>();
        /** 微信 */
        public String unionid;
        public String openid;
        public String nickName;
        public String avatar;
        public String gender;
        public String province;
        public String cityName;
        /** 是否关注公众号 1 是. */
        public int followStatus;
        /** 油豆余额 (文本金额). */
        public String oilBeans = "0";
        public final long createdAt;
        private final Map<Class<?>, Object> areas = new HashMap<>();

        Account(String memberId, String phone, long createdAt) {
            this.memberId = memberId;
            this.phone = phone;
            this.createdAt = createdAt;
        }

        public boolean hasSetPwd() {
            return password != null && !password.isEmpty();
        }

        /**
         * 某个接口区域给这个账号保存的数据 (油卡、订单、收藏……), 第一次取时用无参构造创建.
         */
        public synchronized <T> T area(Class<T> type) {
            return areaOf(areas, type);
        }
    }

    public synchronized Account accountByPhone(String phone) {
        return phone == null ? null : accountsByPhone.get(phone);
    }

    public synchronized Account accountByMember(String memberId) {
        return memberId == null ? null : accountsByMember.get(memberId);
    }

    public synchronized Account accountByUnionid(String unionid) {
        if (unionid == null || unionid.isEmpty()) {
            return null;
        }
        for (Account account : accountsByPhone.values()) {
            if (unionid.equals(account.unionid)) {
                return account;
            }
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<>(accountsByPhone.values());
    }

    /** 注册一个新账号 (手机号已注册时返回原账号). */
    public synchronized Account createAccount(String phone) {
        Account account = accountsByPhone.get(phone);
        if (account == null) {
            account = new Account(String.valueOf(nextMemberId++), phone, now());
            accountsByPhone.put(phone, account);
            accountsByMember.put(account.memberId, account);
        }
        return account;
    }

    /** 测试钩子: 建一个设了密码 (App 发来的密文) 的账号, password 为 null 时不设密码. */
    public synchronized Account createAccount(String phone, String password) {
        Account account = createAccount(phone);
        account.password = password;
        return account;
    }

    /* ------------------------------ 验证码 ------------------------------ */

    public static class SmsCode {
        public final String phone;
        public final int codeType;
        public final String code;
        public final long issuedAt;
        public final long expiresAt;
        public boolean used;

        SmsCode(String phone, int codeType, String code, long issuedAt) {
            this.phone = phone;
            this.codeType = codeType;
            this.code = code;
            this.issuedAt = issuedAt;
            this.expiresAt = issuedAt + SMS_CODE_TTL_MILLIS;
        }
    }

    /** 给手机号发一条某用途的 6 位验证码, 同用途的旧码作废. */
    public synchronized SmsCode issueSmsCode(String phone, int codeType) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        SmsCode sms = new SmsCode(phone, codeType, code, now());
        smsCodes.computeIfAbsent(phone, k -> new HashMap<>()).put(codeType, sms);
        lastSmsCodes.put(phone, sms);
        return sms;
    }

    /**
     * 校验并用掉验证码: 与该手机号最近一次发出的 (codeType 为 null 时任一用途的) 未过期、未用过的码相符.
     * 相符即作废, 不符不作废.
     */
    public synchronized boolean checkSmsCode(String phone, Integer codeType, String code) {
        Map<Integer, SmsCode> byType = smsCodes.get(phone);
        if (byType == null || code == null) {
            return false;
        }
        for (SmsCode sms : byType.values()) {
            if ((codeType == null || sms.codeType == codeType) && !sms.used
                    && now() <= sms.expiresAt && sms.code.equals(code.trim())) {
                sms.used = true;
                return true;
            }
        }
        return false;
    }

    /** 测试钩子: 最近一次发给这个手机号的验证码 (没有为 null). */
    public synchronized String lastSmsCode(String phone) {
        SmsCode sms = lastSmsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /* ------------------------------ 会话 ------------------------------ */

    public static class Session {
        public final String token;
        public final String memberId;
        public long expiresAt;

        Session(String token, String memberId, long expiresAt) {
            this.token = token;
            this.memberId = memberId;
            this.expiresAt = expiresAt;
        }
    }

    /** 为账号签发一个新令牌 (App 把它原样放在 Authorization 头里). */
    public synchronized String openSession(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format(Locale.ROOT, "%02x", b));
        }
        sessions.put(token.toString(), new Session(token.toString(), account.memberId, now() + TOKEN_TTL_MILLIS));
        return token.toString();
    }

    /** 令牌对应的账号; 空、未知或已过期的令牌为 null. */
    public synchronized Account accountForToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session session = sessions.get(token);
        if (session == null || now() > session.expiresAt) {
            return null;
        }
        return accountsByMember.get(session.memberId);
    }

    /** 测试钩子: 让令牌立即过期. */
    public synchronized void expireToken(String token) {
        Session session = sessions.get(token);
        if (session != null) {
            session.expiresAt = now() - 1;
        }
    }

    /** 作废账号的全部令牌 (改密码、换号登录). */
    public synchronized void closeSessions(Account account) {
        sessions.values().removeIf(session -> session.memberId.equals(account.memberId));
    }

    /* ------------------------------ 广告 ------------------------------ */

    public static class AdRead {
        public final String advertsId;
        public final String memberId;
        public final int clientType;
        public final String lng;
        public final String lat;
        public final long time;

        public AdRead(String advertsId, String memberId, int clientType, String lng, String lat, long time) {
            this.advertsId = advertsId;
            this.memberId = memberId;
            this.clientType = clientType;
            this.lng = lng;
            this.lat = lat;
            this.time = time;
        }
    }

    /** 测试钩子: 加一条广告 (排在最前); adId 为空时自动编号. */
    public synchronized BackendData.Advert addAdvert(BackendData.Advert advert) {
        if (advert.adId == null || advert.adId.isEmpty()) {
            advert.adId = String.valueOf(nextAdvertId++);
        }
        adverts.add(0, advert);
        return advert;
    }

    /** 测试钩子: 加一条启用的广告. */
    public synchronized BackendData.Advert addAdvert(int adType, String title, String photo, int showDuration) {
        BackendData.Advert advert = new BackendData.Advert();
        advert.adType = adType;
        advert.adTitle = title;
        advert.adPhoto = photo;
        advert.showDuration = showDuration;
        return addAdvert(advert);
    }

    public synchronized BackendData.Advert advert(String adId) {
        for (BackendData.Advert advert : adverts) {
            if (advert.adId.equals(adId)) {
                return advert;
            }
        }
        return null;
    }

    /** 广告此刻是否在投放: 启用且在投放时间段内. */
    public synchronized boolean isLive(BackendData.Advert advert) {
        long now = now();
        Long start = parseTime(advert.startTime);
        Long end = parseTime(advert.endTime);
        return advert.status == 1 && (start == null || start <= now) && (end == null || now <= end);
    }

    /* ------------------------------ 油站、地区 ------------------------------ */

    public synchronized BackendData.Station station(String oilStationNo) {
        for (BackendData.Station station : data.stations) {
            if (station.oilStationNo.equals(oilStationNo)) {
                return station;
            }
        }
        return null;
    }

    public synchronized BackendData.Province province(int provenceId) {
        for (BackendData.Province province : data.provinces) {
            if (province.provenceId == provenceId) {
                return province;
            }
        }
        return null;
    }

    /* ------------------------------ 各区域的数据 ------------------------------ */

    /**
     * 某个接口区域的全局数据 (如订单号序列), 第一次取时用无参构造创建.
     */
    public synchronized <T> T area(Class<T> type) {
        return areaOf(areas, type);
    }

    private static <T> T areaOf(Map<Class<?>, Object> areas, Class<T> type) {
        Object value = areas.get(type);
        if (value == null) {
            try {
                java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                value = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("区域数据需要无参构造: " + type, e);
            }
            areas.put(type, value);
        }
        return type.cast(value);
    }
}
