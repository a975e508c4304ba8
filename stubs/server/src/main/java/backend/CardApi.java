// Stand-in for the app's backend (which can't be had here): the oil card endpoints. The cards of
// each account, the pay QR codes, scratch-card codes, the unclaimed cards waiting for a plate and
// the card use records live in this area's state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 油卡: 卡列表与详情、刮刮卡、车牌扫描领卡与核验、转让、付款码、卡记录、卡统计、附近 / 本地区油站
 * (cardBannerList, listMyCard, listScratchCard, getCardInfo, getQrCode, listCardUseInfo, stat,
 * cardTransfer, selfServiceFAQ, truckNoCheck, truckNoScan, scanSupport, scanCardList, cardBind,
 * scanScrapingCardCode, scanScratchCard, listNearbyOilStation, listRegionOilStation).
 * 每个账号的卡放在 account.area(Wallet.class) 中; 付款码、刮刮卡码、待领取的车牌卡在 state.area(Cards.class).
 * 下单付款用 debit / credit 扣款、退款 (OrderApi).
 */
public class CardApi {

    /** 付款码有效秒数 (App 按它倒计时后重新取码). */
    static final int QR_REFRESH_SECONDS = 60;
    /** 本地区油站 (listRegionOilStation) 的范围 (米). */
    static final double REGION_RADIUS = 50000;
    /** 附近协议站 (listNearbyOilStation) 的范围 (米). */
    static final double NEARBY_RADIUS = 20000;
    /** 刮刮卡码已用过时的业务码 (App 给出联系客服的弹框). */
    static final int SCRATCH_USED = 1125;
    /** 刮刮卡码无效时的业务码 (App 给出重新扫描的弹框). */
    static final int SCRATCH_INVALID = 1126;

    public static void register(BackendServer server) {
        server.userRoute("driver/card/cardBannerList", CardApi::cardBannerList);
        server.userRoute("driver/card/listMyCard", CardApi::listMyCard);
        server.userRoute("driver/card/listScratchCard", CardApi::listScratchCard);
        server.userRoute("driver/card/getCardInfo", CardApi::getCardInfo);
        server.userRoute("driver/card/getQrCode", CardApi::getQrCode);
        server.userRoute("driver/card/listCardUseInfo", CardApi::listCardUseInfo);
        server.userRoute("driver/card/stat", CardApi::cardStat);
        server.userRoute("driver/card/cardTransfer", CardApi::cardTransfer);
        server.userRoute("driver/card/selfServiceFAQ", CardApi::selfServiceFaq);
        server.userRoute("driver/card/truckNoCheck", CardApi::truckNoCheck);
        server.userRoute("driver/card/truckNoScan", CardApi::truckNoScan);
        server.userRoute("driver/card/scanSupport", CardApi::scanSupport);
        server.userRoute("driver/card/scanCardList", CardApi::scanCardList);
        server.userRoute("driver/card/cardBind", CardApi::cardBind);
        server.userRoute("driver/card/scanScratchCard", CardApi::scanScratchCard);
        server.userRoute("driver/card/scanScrapingCardCode", CardApi::scanScrapingCardCode);
        server.userRoute("driver/oilStation/listNearbyOilStation", CardApi::listNearbyOilStation);
        server.userRoute("driver/oilStation/listRegionOilStation", CardApi::listRegionOilStation);
    }

    /* ------------------------------ 状态 ------------------------------ */

    /** 一张油卡. 金额为两位小数; 余额卡 (1)、合作卡 (3) 用 balance, 限额卡 (2) 用 limit. */
    public static class Card {
        public String oilCardNo;
        /** 卡面编号. */
        public String aoCode;
        /** 1 余额卡, 2 限额卡, 3 合作卡. */
        public int cardType = 1;
        /** 1 正常, -1 冻结. */
        public int cardStatus = 1;
        /** 10 柴油, 20 汽油, 30 天然气. */
        public int cardUseType = 10;
        /** 10 充值卡, 20 共享卡 (车队自有), 50 可转让. */
        public int bindType = 10;
        public BigDecimal balance = BigDecimal.ZERO.setScale(2);
        public BigDecimal limit = BigDecimal.ZERO.setScale(2);
        /** 累计消费. */
        public BigDecimal used = BigDecimal.ZERO.setScale(2);
        /** 冻结金额, null 为没有. */
        public String frozenAmount;
        public String companyName;
        public String headOfficeName;
        public String branchName;
        /** 限定车牌, null 为不限. */
        public String carNumber;
        /** 1 出示付款码前要核验车牌 (且有 carNumber). */
        public int needVerifyTruck;
        public int restrictionType;
        public String restrictionDes = "单次可用";
        public int oilCostTransferSwitch;
        public int isProtocolAcct;
        public int isTemporary;
        /** 合作方图标 (相对本服务根路径或完整地址). */
        public List<String> partnerLogos = new ArrayList<>();
        public String voiceMsg;
        public String voiceContent;
        /** 账号的刮刮卡 (listScratchCard), 不在 listMyCard 中. */
        public boolean scratch;
        /** 待领取的车牌卡: true 为车队自持的企业卡, 司机不能扫车牌领取. */
        public boolean companyHeld;
        /** 持卡账号, 待领取时为 null. */
        public String memberId;
        /** 使用记录, 旧的在前. */
        public final List<UseRecord> records = new ArrayList<>();
    }

    /** 一条卡的使用记录 (listCardUseInfo). */
    public static class UseRecord {
        public String userDescribe;
        public String consumerPhone;
        /** 91 转出, 92 转入, 其他 0. */
        public int circulationType;
        public String circulationPhone;
        /** 记录后的卡余额. */
        public BigDecimal cardBalance;
        public long time;
        /** 正数入账, 负数出账. */
        public BigDecimal payAmount;
        public String remark;
    }

    /** 一个账号的油卡, 旧的在前. */
    public static class Wallet {
        public final List<Card> cards = new ArrayList<>();
    }

    /** 发出的付款码. */
    public static class QrCode {
        public String code;
        public String oilCardNo;
        public String memberId;
        public long expiresAt;
    }

    /** 一张刮刮卡的码. */
    public static class ScratchCode {
        public String code;
        public BigDecimal amount;
        public int cardUseType = 10;
        /** 充值的账号, 未用时为 null. */
        public String usedBy;
        public long usedAt;
    }

    /** 扫车牌查到的可领取的卡, 领卡 (cardBind) 时凭 checkSn 核对. */
    static class ScanCheck {
        String memberId;
        String plate;
        List<String> cardNos = new ArrayList<>();
    }

    /** 全局: 卡号序列、付款码、刮刮卡码、待领取的车牌卡、领卡核对、车牌扫描上报. */
    public static class Cards {
        int nextNo = 1;
        /** 是否提供扫车牌领卡 (scanSupport). */
        public boolean plateScanSupported = true;
        final Map<String, QrCode> qrCodes = new HashMap<>();
        public final Map<String, ScratchCode> scratchCodes = new LinkedHashMap<>();
        /** 待领取的车牌卡. */
        public final List<Card> plateCards = new ArrayList<>();
        final Map<String, ScanCheck> checks = new HashMap<>();
        /** truckNoScan 上报的车牌扫描 {memberId, cardId, cardTruckNo, scanTruckNo, result, hasImage, time}. */
        public final List<JsonObject> truckNoScans = new ArrayList<>();
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private static Cards cards(BackendState state) {
        return state.area(Cards.class);
    }

    /** 账号的全部油卡 (含刮刮卡), 旧的在前. */
    public static List<Card> cards(BackendState.Account account) {
        return account.area(Wallet.class).cards;
    }

    /** 账号的一张卡, 不是它的卡为 null. */
    public static Card card(BackendState.Account account, String oilCardNo) {
        if (oilCardNo == null) {
            return null;
        }
        for (Card card : cards(account)) {
            if (card.oilCardNo.equals(oilCardNo.trim())) {
                return card;
            }
        }
        return null;
    }

    /** 可用金额: 限额卡为限额, 其他为余额. */
    public static BigDecimal available(Card card) {
        return card.cardType == 2 ? card.limit : card.balance;
    }

    /**
     * 从卡上扣款 (加油付款): 冻结或超出可用金额时失败; 记一条消费记录.
     */
    public static void debit(BackendState state, BackendState.Account account, Card card, BigDecimal amount, String remark) {
        take(card, amount);
        card.used = card.used.add(amount);
        record(state, card, "加油消费", account.phone, 0, null, amount.negate(), remark);
    }

    /** 退款到卡上; 记一条退款记录. */
    public static void credit(BackendState state, BackendState.Account account, Card card, BigDecimal amount, String remark) {
        give(card, amount);
        record(state, card, "退款", account.phone, 0, null, amount, remark);
    }

    private static void take(Card card, BigDecimal amount) {
        if (card.cardStatus == -1) {
            throw ApiError.fail("该油卡已被冻结，暂不能使用");
        }
        if (amount.signum() <= 0 || amount.compareTo(available(card)) > 0) {
            throw ApiError.fail("油卡可用金额不足");
        }
        if (card.cardType == 2) {
            card.limit = card.limit.subtract(amount);
        } else {
            card.balance = card.balance.subtract(amount);
        }
    }

    private static void give(Card card, BigDecimal amount) {
        if (card.cardType == 2) {
            card.limit = card.limit.add(amount);
        } else {
            card.balance = card.balance.add(amount);
        }
    }

    private static void record(BackendState state, Card card, String describe, String consumerPhone,
                               int circulationType, String circulationPhone, BigDecimal payAmount, String remark) {
        UseRecord record = new UseRecord();
        record.userDescribe = describe;
        record.consumerPhone = consumerPhone;
        record.circulationType = circulationType;
        record.circulationPhone = circulationPhone;
        record.cardBalance = available(card);
        record.time = state.now();
        record.payAmount = payAmount;
        record.remark = remark;
        card.records.add(record);
    }

    /** 新卡: 卡号与卡面编号按序生成. */
    private static Card newCard(BackendState state, String companyName, int cardType, int cardUseType, BigDecimal amount) {
        Cards all = cards(state);
        int no = all.nextNo++;
        Card card = new Card();
        card.oilCardNo = String.valueOf(61000000 + no);
        card.aoCode = String.format(Locale.ROOT, "8800%012d", no);
        card.companyName = companyName;
        card.headOfficeName = companyName;
        card.cardType = cardType;
        card.cardUseType = cardUseType;
        give(card, amount.setScale(2, RoundingMode.HALF_UP));
        return card;
    }

    /* ------------------------------ 测试钩子 ------------------------------ */

    /** 测试钩子: 给账号开一张卡 (amount 为余额或限额), 字段可再改. */
    public static Card addCard(BackendState state, BackendState.Account account, String companyName,
                               int cardType, int cardUseType, String amount) {
        synchronized (state) {
            Card card = newCard(state, companyName, cardType, cardUseType, new BigDecimal(amount));
            card.memberId = account.memberId;
            cards(account).add(card);
            return card;
        }
    }

    /** 测试钩子: 一张待领取、限定车牌 plate 的卡 (scanCardList 按车牌查到), bindType 见 Card. */
    public static Card addPlateCard(BackendState state, String plate, String companyName, int bindType,
                                    int cardUseType, String amount) {
        synchronized (state) {
            Card card = newCard(state, companyName, 1, cardUseType, new BigDecimal(amount));
            card.carNumber = plate;
            card.bindType = bindType;
            cards(state).plateCards.add(card);
            return card;
        }
    }

    /** 测试钩子: 一张面额 amount 的刮刮卡, 二维码内容为 qrCode. */
    public static ScratchCode addScratchCode(BackendState state, String qrCode, String amount) {
        synchronized (state) {
            ScratchCode code = new ScratchCode();
            code.code = qrCode;
            code.amount = new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP);
            cards(state).scratchCodes.put(qrCode, code);
            return code;
        }
    }

    /** 测试钩子: 某张卡当前有效的付款码, 没有为 null. */
    public static String liveQrCode(BackendState state, String oilCardNo) {
        synchronized (state) {
            for (QrCode qr : cards(state).qrCodes.values()) {
                if (qr.oilCardNo.equals(oilCardNo) && state.now() <= qr.expiresAt) {
                    return qr.code;
                }
            }
            return null;
        }
    }

    /* ------------------------------ 卡列表与详情 ------------------------------ */

    /** 卡的 OilCardBean.DataBean. checkNearByOilStation: 协议卡且 lonLat 附近有可用的油站. */
    static JsonObject cardBean(ApiCall call, Card card, double[] lonLat) {
        JsonArray logos = new JsonArray();
        for (String logo : card.partnerLogos) {
            logos.add(call.url(logo));
        }
        boolean transferable = card.bindType == 50 && card.oilCostTransferSwitch == 1;
        boolean nearby = card.isProtocolAcct == 1 && !nearbyStations(call, card, lonLat).isEmpty();
        return ApiCall.obj(
                "oilCardNo", card.oilCardNo,
                "aoCode", card.aoCode,
                "cardType", card.cardType,
                "cardStatus", card.cardStatus,
                "cardBalance", card.balance.toPlainString(),
                "limitAmount", card.limit.toPlainString(),
                "cardUseAmount", card.used.toPlainString(),
                "cardUseType", card.cardUseType,
                "bindType", card.bindType,
                "frozenAmount", card.frozenAmount,
                "companyName", card.companyName,
                "headOfficeName", card.headOfficeName,
                "carNumber", card.carNumber,
                "needVerifyTruck", card.needVerifyTruck,
                "restrictionType", card.restrictionType,
                "restrictionDes", card.restrictionDes,
                "oilCostTransferSwitch", card.oilCostTransferSwitch,
                "transferableMsg", transferable ? "可转让金额 ￥" + available(card).toPlainString() : null,
                "isSdgs", logos.size() > 0 ? 1 : 0,
                "partnerLogos", logos,
                "isProtocolAcct", card.isProtocolAcct,
                "checkNearByOilStation", nearby ? 1 : 0,
                "isTemporary", card.isTemporary,
                "voiceMsg", card.voiceMsg,
                "voiceContent", card.voiceContent,
                "voiceTips", card.voiceContent == null ? 0 : 1);
    }

    /** cardStatus 1 为可用 (有可用金额), 2 为失效 (没有可用金额), 其他不筛. */
    private static boolean matchesStatus(Card card, int cardStatus) {
        boolean hasAmount = available(card).signum() > 0;
        return cardStatus == 1 ? hasAmount : cardStatus != 2 || !hasAmount;
    }

    private static JsonObject cardPage(ApiCall call, boolean scratch, int cardStatus) {
        List<JsonElement> rows = new ArrayList<>();
        for (Card card : cards(call.user())) {
            if (card.scratch == scratch && matchesStatus(card, cardStatus)) {
                rows.add(cardBean(call, card, call.location()));
            }
        }
        return call.paged(rows);
    }

    /**
     * {cardType: 1 司机的卡, cardStatus: 1 可用 / 2 失效, status: -1 全部, page, pageSize} -> OilCardBean
     * (账号的卡, 不含刮刮卡, 旧的在前).
     */
    static Object listMyCard(ApiCall call) {
        return cardPage(call, false, call.integer("cardStatus", 1));
    }

    /** {cardStatus: 1, page, pageSize} -> OilCardBean (账号的刮刮卡). */
    static Object listScratchCard(ApiCall call) {
        return cardPage(call, true, call.integer("cardStatus", 1));
    }

    /** {} -> OilCardBean: 账号能用来付款的卡 (未冻结、有可用金额, 含刮刮卡). */
    static Object cardBannerList(ApiCall call) {
        List<JsonElement> rows = new ArrayList<>();
        for (Card card : cards(call.user())) {
            if (card.cardStatus != -1 && available(card).signum() > 0) {
                rows.add(cardBean(call, card, call.location()));
            }
        }
        return call.paged(rows);
    }

    /** 账号的卡, 没有时按 "卡已失效" (1122, App 回首页) 回复. */
    private static Card userCard(ApiCall call) {
        Card card = card(call.user(), call.str("oilCardNo"));
        if (card == null) {
            throw new ApiError(1122, "该油卡已解绑或不存在，请返回首页刷新");
        }
        return card;
    }

    /** {oilCardNo, cardType, longitude?, latitude?} -> 卡的 DataBean; 不是账号的卡为 1122. */
    static Object getCardInfo(ApiCall call) {
        return cardBean(call, userCard(call), call.location());
    }

    /**
     * {oilCardNo, cardType} -> OilCardQRCodeBean {qrCode, barCode, refreshTimes, needVerifyTruck}: 新的付款码,
     * QR_REFRESH_SECONDS 秒内有效, 这张卡之前的码作废. 冻结或没有可用金额的卡不出码.
     */
    static Object getQrCode(ApiCall call) {
        Card card = userCard(call);
        if (card.cardStatus == -1) {
            throw ApiError.fail("该油卡已被冻结，暂不能使用");
        }
        if (available(card).signum() <= 0) {
            throw ApiError.fail("油卡可用金额不足");
        }
        Map<String, QrCode> qrCodes = cards(call.state()).qrCodes;
        qrCodes.values().removeIf(qr -> qr.oilCardNo.equals(card.oilCardNo));
        QrCode qr = new QrCode();
        StringBuilder code = new StringBuilder("28");
        for (int i = 0; i < 16; i++) {
            code.append(RANDOM.nextInt(10));
        }
        qr.code = code.toString();
        qr.oilCardNo = card.oilCardNo;
        qr.memberId = card.memberId;
        qr.expiresAt = call.state().now() + QR_REFRESH_SECONDS * 1000L;
        qrCodes.put(qr.code, qr);
        return ApiCall.obj(
                "qrCode", qr.code,
                "barCode", qr.code,
                "refreshTimes", String.valueOf(QR_REFRESH_SECONDS),
                "needVerifyTruck", card.needVerifyTruck);
    }

    /**
     * 测试钩子 (油站扫付款码): 找出 qrCode 这张有效付款码的卡与持卡人, 在油站 oilStationNo 按金额
     * 给这张卡下一笔待支付的订单 (OrderApi.createOrder), 付款码用过作废. 码无效、过期或卡已冻结时失败.
     */
    public static OrderApi.Order stationScan(BackendState state, String qrCode, String oilStationNo,
                                             String oilsku, BigDecimal amount) {
        synchronized (state) {
            QrCode qr = cards(state).qrCodes.get(qrCode);
            if (qr == null || state.now() > qr.expiresAt) {
                throw ApiError.fail("付款码无效或已过期");
            }
            BackendState.Account owner = state.accountByMember(qr.memberId);
            Card card = owner == null ? null : card(owner, qr.oilCardNo);
            if (card == null || card.cardStatus == -1) {
                throw ApiError.fail("该油卡暂不能使用");
            }
            BackendData.Station station = state.station(oilStationNo);
            BackendData.Sku sku = station == null ? null : station.sku(oilsku);
            String gun = sku == null || sku.guns.isEmpty() ? "" : sku.guns.get(0);
            OrderApi.Order order = OrderApi.createOrder(state, owner, oilStationNo, oilsku, gun, card.oilCardNo, 2, amount);
            cards(state).qrCodes.remove(qrCode);
            return order;
        }
    }

    /**
     * {page, pageSize, oilCardNo, cardType, startTime, endTime ("yyyy-M-d H:m:s", 空为不限)} -> OilRecordBean:
     * 这张卡在时间段内的使用记录, 新的在前.
     */
    static Object listCardUseInfo(ApiCall call) {
        Card card = userCard(call);
        Long start = BackendState.parseTime(call.str("startTime"));
        Long end = BackendState.parseTime(call.str("endTime"));
        List<JsonElement> rows = new ArrayList<>();
        for (int i = card.records.size() - 1; i >= 0; i--) {
            UseRecord record = card.records.get(i);
            if ((start == null || record.time >= start) && (end == null || record.time <= end)) {
                rows.add(ApiCall.obj(
                        "userDescribe", record.userDescribe,
                        "consumerPhone", record.circulationType == 0 ? record.consumerPhone : null,
                        "circulationType", record.circulationType,
                        "circulationPhone", record.circulationPhone,
                        "cardBalance", record.cardBalance.toPlainString(),
                        "optionDate", BackendState.formatTime(record.time),
                        "payAmount", record.payAmount,
                        "remark", record.remark));
            }
        }
        return call.paged(rows);
    }

    /**
     * {cardStatus: 1, status: -1} -> UserOilData {totalCardNum, totalCardBalanceTxt, cardId, cardType}:
     * 账号该状态的卡 (含刮刮卡) 张数与可用金额合计, 主卡为其中第一张未冻结的卡.
     */
    static Object cardStat(ApiCall call) {
        int cardStatus = call.integer("cardStatus", 1);
        int count = 0;
        BigDecimal total = BigDecimal.ZERO.setScale(2);
        Card main = null;
        for (Card card : cards(call.user())) {
            if (matchesStatus(card, cardStatus)) {
                count++;
                total = total.add(available(card));
                if (main == null && card.cardStatus != -1) {
                    main = card;
                }
            }
        }
        return ApiCall.obj(
                "totalCardNum", count,
                "totalCardBalanceTxt", "￥" + total.toPlainString(),
                "cardId", main == null ? null : main.oilCardNo,
                "cardType", main == null ? null : main.cardType);
    }

    /* ------------------------------ 转让 ------------------------------ */

    /**
     * {assigneeMobile, transferAmount, operationType 1 核对 / 2 转让, cardId} -> OilCardTransform
     * {isRegistered, transferAmount, assigneeMobile, assigneeName, cardId, createTime}. 只有可转让的卡
     * (bindType 50 且开了转让) 能转, 金额须大于 0 且不超过可用金额, 不能转给自己. 核对只答对方是否注册;
     * 转让从这张卡扣出, 存入对方同公司同油品的余额卡 (没有时为对方开一张), 两边各记一条流转记录.
     */
    static Object cardTransfer(ApiCall call) {
        BackendState.Account user = call.user();
        Card card = card(user, call.str("cardId"));
        if (card == null) {
            throw ApiError.fail("油卡不存在");
        }
        if (card.bindType != 50 || card.oilCostTransferSwitch != 1) {
            throw ApiError.fail("该油卡不可转让");
        }
        if (card.cardStatus == -1) {
            throw ApiError.fail("该油卡已被冻结，暂不能转让");
        }
        BigDecimal amount = call.decimal("transferAmount");
        if (amount == null || amount.signum() <= 0 || amount.scale() > 2) {
            throw ApiError.fail("请输入正确的转让金额");
        }
        if (amount.compareTo(available(card)) > 0) {
            throw ApiError.fail("转让金额超出可转让金额 ￥" + available(card).toPlainString());
        }
        String mobile = call.str("assigneeMobile", "").trim();
        if (mobile.equals(user.phone)) {
            throw ApiError.fail("不能转让给自己");
        }
        BackendState.Account assignee = call.state().accountByPhone(mobile);
        amount = amount.setScale(2, RoundingMode.HALF_UP);
        JsonObject reply = ApiCall.obj(
                "isRegistered", assignee == null ? 0 : 1,
                "transferAmount", amount.toPlainString(),
                "assigneeMobile", mobile,
                "assigneeName", assignee == null ? null : displayName(assignee),
                "cardId", card.oilCardNo);
        if (call.integer("operationType", 1) != 2) {
            return reply;
        }
        if (assignee == null) {
            throw ApiError.fail("对方手机号未注册，不能转让");
        }
        Card target = null;
        for (Card own : cards(assignee)) {
            if (!own.scratch && own.cardType == 1 && own.cardUseType == card.cardUseType
                    && own.companyName != null && own.companyName.equals(card.companyName)) {
                target = own;
                break;
            }
        }
        if (target == null) {
            target = newCard(call.state(), card.companyName, 1, card.cardUseType, BigDecimal.ZERO);
            target.headOfficeName = card.headOfficeName;
            target.bindType = card.bindType;
            target.oilCostTransferSwitch = card.oilCostTransferSwitch;
            target.memberId = assignee.memberId;
            cards(assignee).add(target);
        }
        take(card, amount);
        record(call.state(), card, "油卡转出", user.phone, 91, assignee.phone, amount.negate(), null);
        give(target, amount);
        record(call.state(), target, "油卡转入", assignee.phone, 92, user.phone, amount, null);
        reply.addProperty("createTime", BackendState.formatTime(call.state().now()));
        return reply;
    }

    private static String displayName(BackendState.Account account) {
        if (account.userName != null && !account.userName.trim().isEmpty()) {
            return account.userName;
        }
        return account.phone.length() == 11 ? account.phone.substring(0, 3) + "****" + account.phone.substring(7) : account.phone;
    }

    /** {} -> [{question, answer}]: 数据文件中自助加油的常见问题. */
    static Object selfServiceFaq(ApiCall call) {
        JsonArray faq = new JsonArray();
        for (BackendData.Faq item : call.state().data.selfServiceFaq) {
            faq.add(ApiCall.obj("question", item.question, "answer", item.answer));
        }
        return faq;
    }

    /* ------------------------------ 车牌 ------------------------------ */

    private static String plate(String text) {
        return text == null ? "" : text.replace(" ", "").trim().toUpperCase(Locale.ROOT);
    }

    /** {} -> SupportScanCard {scanSupport: 0 提供扫车牌领卡 / 1 不提供}. */
    static Object scanSupport(ApiCall call) {
        return ApiCall.obj("scanSupport", cards(call.state()).plateScanSupported ? 0 : 1);
    }

    /**
     * {cardTruckNo, scanTruckNo} -> VerifyPlateNumBean {result: 1 识别的车牌与卡的车牌相同 / 0 不同, remark}.
     */
    static Object truckNoCheck(ApiCall call) {
        String cardTruckNo = plate(call.str("cardTruckNo"));
        String scanTruckNo = plate(call.str("scanTruckNo"));
        boolean same = !cardTruckNo.isEmpty() && cardTruckNo.equals(scanTruckNo);
        return ApiCall.obj(
                "result", same ? 1 : 0,
                "remark", same ? null : "识别车牌" + (scanTruckNo.isEmpty() ? "为空" : "（" + scanTruckNo + "）")
                        + "与油卡绑定车牌（" + cardTruckNo + "）不一致");
    }

    /**
     * {cardId, driverPhone, cardTruckNo, scanTruckNo, truckNoImg, result, longitude, latitude, platform} ->
     * 记下一次出码前的车牌扫描 (Cards.truckNoScans), 无数据.
     */
    static Object truckNoScan(ApiCall call) {
        cards(call.state()).truckNoScans.add(ApiCall.obj(
                "memberId", call.user().memberId,
                "cardId", call.str("cardId"),
                "cardTruckNo", call.str("cardTruckNo"),
                "scanTruckNo", call.str("scanTruckNo"),
                "result", call.integer("result", 0),
                "hasImage", !call.str("truckNoImg", "").isEmpty(),
                "time", call.state().now()));
        return null;
    }

    /**
     * {scanTruckNo ("" 为没识别出), truckNoImg, driverPhone, platform} -> ScanCardListBean {total, checkSn,
     * data[{cardId, cardStatus (1 正常 / 2 冻结), cardType (bindType), cardUseType, companyName, branchName}]}: 限定这个车牌、
     * 待领取的卡. 没识别出或没有卡为 1120; 只有企业自持的卡为 1121.
     */
    static Object scanCardList(ApiCall call) {
        String plate = plate(call.str("scanTruckNo"));
        if (plate.isEmpty()) {
            throw new ApiError(1120, "未识别到车牌，请对准车牌重新扫描");
        }
        List<Card> found = new ArrayList<>();
        boolean companyHeld = false;
        for (Card card : cards(call.state()).plateCards) {
            if (plate.equals(plate(card.carNumber))) {
                if (card.companyHeld) {
                    companyHeld = true;
                } else {
                    found.add(card);
                }
            }
        }
        if (found.isEmpty()) {
            if (companyHeld) {
                throw new ApiError(1121, "该车牌绑定的是企业油卡，请联系车队管理员领取");
            }
            throw new ApiError(1120, "未查询到车牌" + plate + "可领取的油卡");
        }
        ScanCheck check = new ScanCheck();
        check.memberId = call.user().memberId;
        check.plate = plate;
        JsonArray data = new JsonArray();
        for (Card card : found) {
            check.cardNos.add(card.oilCardNo);
            data.add(ApiCall.obj(
                    "cardId", card.oilCardNo,
                    "cardStatus", card.cardStatus == -1 ? 2 : 1,
                    "cardType", card.bindType,
                    "cardUseType", card.cardUseType,
                    "companyName", card.companyName,
                    "branchName", card.branchName));
        }
        String checkSn = Long.toHexString(RANDOM.nextLong());
        cards(call.state()).checks.put(checkSn, check);
        return ApiCall.obj("total", found.size(), "checkSn", checkSn, "data", data);
    }

    /**
     * {cardId, checkSn} -> BindCardBean {bindMsg}: 把扫车牌查到的这张卡领到账号下 (checkSn 须是这个账号
     * 刚扫出的, 且含这张卡).
     */
    static Object cardBind(ApiCall call) {
        BackendState.Account user = call.user();
        String cardId = call.str("cardId", "");
        Cards all = cards(call.state());
        ScanCheck check = all.checks.get(call.str("checkSn", ""));
        if (check == null || !check.memberId.equals(user.memberId) || !check.cardNos.contains(cardId)) {
            throw ApiError.fail("领卡校验失败，请重新扫描车牌");
        }
        for (Iterator<Card> it = all.plateCards.iterator(); it.hasNext(); ) {
            Card card = it.next();
            if (card.oilCardNo.equals(cardId)) {
                it.remove();
                card.memberId = user.memberId;
                cards(user).add(card);
                all.checks.remove(call.str("checkSn"));
                return ApiCall.obj("bindMsg", "领卡成功，" + card.companyName + "油卡已放入您的卡包");
            }
        }
        throw ApiError.fail("该油卡已被领取");
    }

    /* ------------------------------ 刮刮卡 ------------------------------ */

    /**
     * 刮刮卡码的 ScratchBean: 有效为 null; 未知为 SCRATCH_INVALID (重扫), 用过为 SCRATCH_USED (联系客服).
     */
    private static JsonObject scratchRefusal(ApiCall call, ScratchCode code) {
        if (code == null) {
            return ApiCall.obj("businessCode", SCRATCH_INVALID, "title", "无效的充值卡",
                    "businessMsg", "未识别的充值卡二维码，请重新扫描");
        }
        if (code.usedBy != null) {
            return ApiCall.obj("businessCode", SCRATCH_USED, "title", "充值卡已使用",
                    "businessMsg", "该充值卡已于" + BackendState.formatTime(code.usedAt) + "充值，如有疑问请联系客服",
                    "phone", call.state().data.servicePhone);
        }
        return null;
    }

    /** {qrCode} -> ScratchBean: 可用时 businessCode 0 与面额 scrapingCardBalance. */
    static Object scanScratchCard(ApiCall call) {
        ScratchCode code = cards(call.state()).scratchCodes.get(call.str("qrCode", "").trim());
        JsonObject refusal = scratchRefusal(call, code);
        if (refusal != null) {
            return refusal;
        }
        return ApiCall.obj("businessCode", 0, "scrapingCardBalance", code.amount.toPlainString());
    }

    /**
     * {qrCode} -> ScratchBean: 把刮刮卡面额充进账号的刮刮卡 (没有时开一张), 码作废; businessCode 0,
     * businessMsg 提示充值结果, scrapingCardBalance 为充值后的刮刮卡余额.
     */
    static Object scanScrapingCardCode(ApiCall call) {
        BackendState.Account user = call.user();
        ScratchCode code = cards(call.state()).scratchCodes.get(call.str("qrCode", "").trim());
        JsonObject refusal = scratchRefusal(call, code);
        if (refusal != null) {
            return refusal;
        }
        Card target = null;
        for (Card card : cards(user)) {
            if (card.scratch && card.cardUseType == code.cardUseType) {
                target = card;
                break;
            }
        }
        if (target == null) {
            target = newCard(call.state(), "刮刮卡", 1, code.cardUseType, BigDecimal.ZERO);
            target.scratch = true;
            target.memberId = user.memberId;
            cards(user).add(target);
        }
        give(target, code.amount);
        code.usedBy = user.memberId;
        code.usedAt = call.state().now();
        record(call.state(), target, "刮刮卡充值", user.phone, 0, null, code.amount, null);
        return ApiCall.obj(
                "businessCode", 0,
                "businessMsg", "充值成功，￥" + code.amount.toPlainString() + "已存入您的刮刮卡",
                "scrapingCardBalance", target.balance.toPlainString());
    }

    /* ------------------------------ 油站 ------------------------------ */

    /** lonLat 周围 radius 内、在营、有这张卡的油品的油站, 近的在前. */
    private static List<BackendData.Station> stationsFor(ApiCall call, Card card, double[] lonLat, double radius) {
        List<BackendData.Station> found = new ArrayList<>();
        if (lonLat == null) {
            return found;
        }
        for (BackendData.Station station : call.state().data.stations) {
            if (station.stationStatus == 2 || StationApi.distance(station, lonLat) > radius) {
                continue;
            }
            for (BackendData.Sku sku : station.skus) {
                if (sku.oilTypeCode == card.cardUseType) {
                    found.add(station);
                    break;
                }
            }
        }
        found.sort(Comparator.comparingDouble(s -> StationApi.distance(s, lonLat)));
        return found;
    }

    private static List<BackendData.Station> nearbyStations(ApiCall call, Card card, double[] lonLat) {
        List<BackendData.Station> found = stationsFor(call, card, lonLat, NEARBY_RADIUS);
        found.removeIf(station -> station.status != 1);
        return found;
    }

    /**
     * {oilCardNo, longitude?, latitude?} -> NearbyOilStation {data[{oilName, distance (米), oilList[{oilDescribe,
     * maxAmount}], partnerImgUrl}]}: 附近 NEARBY_RADIUS 内能用这张卡的油站, 近的在前; maxAmount 为卡的可用金额.
     */
    static Object listNearbyOilStation(ApiCall call) {
        Card card = userCard(call);
        double[] here = call.location();
        JsonArray data = new JsonArray();
        for (BackendData.Station station : nearbyStations(call, card, here)) {
            JsonArray oilList = new JsonArray();
            for (BackendData.Sku sku : station.skus) {
                if (sku.oilTypeCode == card.cardUseType) {
                    oilList.add(ApiCall.obj("oilDescribe", sku.oilsku + " " + sku.oilType,
                            "maxAmount", available(card).toPlainString()));
                }
            }
            JsonElement logo = station.raw == null ? null : station.raw.get("partnerImgUrl");
            data.add(ApiCall.obj(
                    "oilName", station.oilName,
                    "distance", Math.round(StationApi.distance(station, here)),
                    "oilList", oilList,
                    "partnerImgUrl", logo == null ? null : call.url(logo.getAsString())));
        }
        return ApiCall.obj("data", data);
    }

    /**
     * {oilCardNo, longitude, latitude} -> OilStationBean {page, pages, data}: 本地区 (REGION_RADIUS 内) 能用这张卡的
     * 油站, 近的在前; 支持一键加油的站带说明 (supportOnlyDesc: 不支持加油员扫码; recommendDesc: 都支持).
     */
    static Object listRegionOilStation(ApiCall call) {
        Card card = userCard(call);
        double[] here = call.location();
        List<JsonElement> rows = new ArrayList<>();
        for (BackendData.Station station : stationsFor(call, card, here, REGION_RADIUS)) {
            JsonObject bean = StationApi.stationBean(call, station, here, null);
            if (station.isUserSs == 1) {
                bean.addProperty(station.isOilerQr == 1 ? "recommendDesc" : "supportOnlyDesc",
                        station.isOilerQr == 1 ? "推荐在App内一键加油，" + station.oilName + "也支持加油员扫码"
                                : station.oilName + "仅支持在App内一键加油，请下单后付款");
            }
            rows.add(bean);
        }
        return call.paged(rows);
    }
}
