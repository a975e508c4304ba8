// Stand-in for the app's backend (which can't be had here): the order and payment endpoints.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 订单: 下单前信息 (preOrder)、算价 (oilCalculate)、下单 (placeOrder)、订单详情 (getOrderDetail)、
 * 可用优惠券 (couponQualified)、支付 (payment, 从所选油卡扣款)、合作方核销码 (orderVerification)、
 * 油豆发放 (oilBeanGrantInfo)、订单列表 (listOrderInfo)、订单汇总 (orderSummary)、取消 (cancelOrder)、
 * 退款进度 (refundInfo).
 * 订单放在 state.area(Orders.class) (全部账号的订单, 按 memberId 区分); 优惠券是 PersonApi 的 (PersonApi.grantCoupon).
 * 价格取油站数据中油品的 marketPrice (挂牌价, skuListPrice) 与 solratoPrice (劳两价, laolvPrice):
 * 按金额加油时输入的是机显金额 (挂牌价计), 升数 = 金额 / 挂牌价 (两位小数进位, 与一键加油页的算法相同),
 * 应付 = 金额 × 劳两价 / 挂牌价;
 * 按升加油时机显金额 = 升数 × 挂牌价, 应付 = 升数 × 劳两价; 优惠 (discount) = 应付 − 机显金额 (负数为优惠).
 * 合作方油站 (数据文件中油站的 ossSource: 16/22 刷新式核销码, 17 电子券 (shopCodeType 1 券码, 2 兑换规则
 * voucherRules, 3 网页), 18 授权码) 的订单支付后要核销, 由 verify 测试钩子代表油站扫码.
 */
public class OrderApi {

    /** 订单状态: 0 已取消, 1 待付款, 3 已付款, 5 退款中, 8 已退款 (App 认作退款的还有 6, -6, 7, -8). */
    public static final int CANCELLED = 0;
    public static final int UNPAID = 1;
    public static final int PAID = 3;
    public static final int REFUNDING = 5;
    public static final int REFUNDED = 8;

    /** 每满 100 元实付返 1 个燃油币 (油豆). */
    static final BigDecimal OIL_BEAN_STEP = new BigDecimal(100);
    /** 刷新式核销码的有效秒数. */
    static final int QR_REFRESH_SECONDS = 60;
    /** 电子券码的有效天数. */
    static final int SHOP_CODE_DAYS = 7;
    /** 授权码 (ossSource 18) 的展示秒数. */
    static final int SQ_DISPLAY_SECONDS = 600;

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(BackendServer server) {
        server.userRoute("driver/order/preOrder", OrderApi::preOrder);
        server.userRoute("driver/order/oilCalculate", OrderApi::oilCalculate);
        server.userRoute("driver/order/placeOrder", OrderApi::placeOrder);
        server.userRoute("driver/order/getOrderDetail", OrderApi::getOrderDetail);
        server.userRoute("driver/coupon/qualified", OrderApi::couponQualified);
        server.userRoute("driver/order/payment", OrderApi::payment);
        server.userRoute("driver/order/orderVerification", OrderApi::orderVerification);
        server.userRoute("driver/order/oilBeanGrantInfo", OrderApi::oilBeanGrantInfo);
        server.userRoute("driver/order/listOrderInfo", OrderApi::listOrderInfo);
        server.userRoute("driver/order/orderSummary", OrderApi::orderSummary);
        server.userRoute("driver/order/cancelOrder", OrderApi::cancelOrder);
        server.userRoute("driver/order/refundInfo", OrderApi::refundInfo);
    }

    /* ------------------------------ 状态 ------------------------------ */

    /** 全部订单 (旧的在前) 与编号序列. */
    public static class Orders {
        public final List<Order> all = new ArrayList<>();
        int orderSeq;
    }

    public static class Order {
        public String orderNo;
        public String memberId;
        public String oilStationNo;
        public String oilsku;
        public String osgCode;
        public String oilCardNo;
        /** 1 按升, 2 按金额. */
        public int refuelType;
        /** 下单时的挂牌价、劳两价. */
        public BigDecimal listPrice;
        public BigDecimal laolvPrice;
        public BigDecimal litres;
        /** 机显金额. */
        public BigDecimal oilAmount;
        public BigDecimal payableAmount;
        public BigDecimal discount;
        /** 实付 (应付减优惠券), 付款前为 null. */
        public BigDecimal realAmount;
        public BigDecimal refundAmount;
        public int status = UNPAID;
        public long createdAt;
        public long paidAt;
        public long cancelledAt;
        public PersonApi.Coupon coupon;
        /** 付款时返的燃油币. */
        public int oilBeans;
        /** 合作方来源 (数据文件中油站的 ossSource, 0 为普通油站) 与电子券类型. */
        public int ossSource;
        public int shopCodeType;
        /** 核销: 0 待核销, 1 已核销, -2 已过期 (退款后). */
        public int verifyStatus;
        public String qrCode;
        public long qrIssuedAt;
        /** 退款进度, 新的在前. */
        public final List<JsonObject> refundProgress = new ArrayList<>();
    }

    /* ------------------------------ 下单 ------------------------------ */

    /**
     * {oilStationNo, longitude?, latitude?, needScratchCard} -> StationOrderInfoBean: 油站、加油方式
     * (refuelType, gunSwitch)、按类别分的油品 (柴油 oilInfoVos, 汽油 gasolineInfoVos, 天然气 naturalGasList,
     * 各带油枪) 与账号未冻结的油卡 (cardVos). 油站不存在、升级中、休息中或不支持一键加油时失败.
     */
    static Object preOrder(ApiCall call) {
        BackendData.Station station = oneKeyStation(call.state(), call.str("oilStationNo"));
        JsonArray diesel = new JsonArray();
        JsonArray gasoline = new JsonArray();
        JsonArray gas = new JsonArray();
        int gunId = 0;
        for (BackendData.Sku sku : station.skus) {
            JsonArray guns = new JsonArray();
            for (String gun : sku.guns) {
                guns.add(ApiCall.obj("osgId", Integer.parseInt(station.oilStationNo) * 100 + ++gunId,
                        "osgCode", gun + "号枪", "skuCode", sku.skuCode));
            }
            JsonObject oil = ApiCall.obj(
                    "oilsku", sku.oilsku,
                    "oilType", oilDescribe(sku),
                    "skuListPrice", sku.marketPrice,
                    "laolvPrice", sku.solratoPrice,
                    "discountPrice", BigDecimal.valueOf(sku.marketPrice).subtract(BigDecimal.valueOf(sku.solratoPrice)),
                    "stationGunVos", guns);
            (sku.oilTypeCode == 20 ? gasoline : sku.oilTypeCode == 30 ? gas : diesel).add(oil);
        }
        JsonArray cardVos = new JsonArray();
        for (CardApi.Card card : CardApi.cards(call.user())) {
            if (card.cardStatus == -1) {
                continue;
            }
            cardVos.add(ApiCall.obj(
                    "oilCardNo", card.oilCardNo,
                    "cardType", card.cardType,
                    "cardName", card.companyName,
                    "cardBalance", card.cardType == 2 ? BigDecimal.ZERO : CardApi.available(card),
                    "limitAmount", card.cardType == 2 ? CardApi.available(card) : BigDecimal.ZERO,
                    "cardUseType", card.cardUseType,
                    "restrictionType", card.restrictionType,
                    "restrictionDes", card.restrictionDes,
                    "aoCode", card.aoCode,
                    "carNum", card.carNumber,
                    "frozenAmount", card.frozenAmount));
        }
        return ApiCall.obj(
                "oilStationNo", Integer.parseInt(station.oilStationNo),
                "oilStationName", station.oilName,
                "refuelType", station.refuelType,
                "gunSwitch", station.gunSwitch,
                "oilInfoVos", diesel,
                "gasolineInfoVos", gasoline,
                "naturalGasList", gas,
                "cardVos", cardVos);
    }

    /**
     * {ossId (油站号), skuCode (油品 oilsku), cardId, priceListed, refuelType, oilAmount | "", oilLiter | "",
     * oldLaolvPrice, type 1 刷新 / 2 首次, cardType} -> LvPriceBean {newLaolvPrice: 油站此刻的劳两价}; 有输入时
     * 另给出按油站价格算出的 oilLiter、oilAmount (机显金额)、payableAmount、discount.
     */
    static Object oilCalculate(ApiCall call) {
        BackendData.Station station = call.state().station(call.str("ossId"));
        BackendData.Sku sku = station == null ? null : station.sku(call.str("skuCode"));
        if (sku == null) {
            throw ApiError.fail("油品不存在");
        }
        if (call.str("cardId") != null && CardApi.card(call.user(), call.str("cardId")) == null) {
            throw ApiError.fail("油卡不存在");
        }
        int refuelType = call.integer("refuelType", 2);
        BigDecimal value = call.decimal(refuelType == 2 ? "oilAmount" : "oilLiter");
        JsonObject reply = ApiCall.obj("newLaolvPrice", sku.solratoPrice);
        if (value != null && value.signum() > 0) {
            BigDecimal[] amounts = amounts(sku, refuelType, value);
            reply.addProperty("oilLiter", amounts[0]);
            reply.addProperty("oilAmount", amounts[1]);
            reply.addProperty("payableAmount", amounts[2]);
            reply.addProperty("discount", amounts[3]);
        }
        return reply;
    }

    /**
     * {oilStationNo, oilsku, osgId, osgCode, oilLiter, oilAmount, oilCardNo, refuelType, cardType, lon/lat?}
     * -> OilingOrderBean: 新的待付款订单 (按金额加油取 oilAmount, 按升取 oilLiter, 金额由油站价格算出).
     */
    static Object placeOrder(ApiCall call) {
        int refuelType = call.integer("refuelType", 2);
        BigDecimal value = call.decimal(refuelType == 2 ? "oilAmount" : "oilLiter");
        oneKeyStation(call.state(), call.str("oilStationNo"));
        Order order = createOrder(call.state(), call.user(), call.str("oilStationNo"), call.str("oilsku"),
                call.str("osgCode"), call.str("oilCardNo"), refuelType, value);
        BackendData.Station station = call.state().station(order.oilStationNo);
        return ApiCall.obj(
                "orderNo", order.orderNo,
                "orderStatus", order.status,
                "orderStatusDescribe", statusDescribe(order.status),
                "oilStationName", station.oilName,
                "oilStationNo", order.oilStationNo,
                "oilDescribe", oilDescribe(station.sku(order.oilsku)),
                "solratoPrice", money(order.laolvPrice),
                "refuelingNum", money(order.litres),
                "orderAmount", money(order.oilAmount),
                "payableAmount", money(order.payableAmount),
                "companyName", CardApi.card(call.user(), order.oilCardNo).companyName,
                "createDate", BackendState.formatTime(order.createdAt),
                "hotlinePhone", station.contactNo,
                "osgCode", order.osgCode);
    }

    /**
     * 建一个待付款订单 (placeOrder 与油站扫付款码 CardApi.stationScan 共用): value 为金额 (refuelType 2)
     * 或升数; 油站、油品、油卡 (须是账号的、未冻结) 不对时失败.
     */
    public static Order createOrder(BackendState state, BackendState.Account account, String oilStationNo,
                                    String oilsku, String osgCode, String oilCardNo, int refuelType, BigDecimal value) {
        synchronized (state) {
            BackendData.Station station = orderableStation(state, oilStationNo);
            BackendData.Sku sku = station.sku(oilsku);
            if (sku == null) {
                throw ApiError.fail("油站没有该油品");
            }
            CardApi.Card card = CardApi.card(account, oilCardNo);
            if (card == null) {
                throw ApiError.fail("油卡不存在");
            }
            if (card.cardStatus == -1) {
                throw ApiError.fail("油卡已冻结");
            }
            if (value == null || value.signum() <= 0) {
                throw ApiError.fail(refuelType == 2 ? "请输入加油金额" : "请输入加油升数");
            }
            Orders orders = state.area(Orders.class);
            Order order = new Order();
            order.createdAt = state.now();
            order.orderNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(order.createdAt))
                    + String.format(Locale.ROOT, "%04d", ++orders.orderSeq);
            order.memberId = account.memberId;
            order.oilStationNo = station.oilStationNo;
            order.oilsku = sku.oilsku;
            order.osgCode = osgCode == null || osgCode.equals("0") ? "" : osgCode;
            order.oilCardNo = oilCardNo;
            order.refuelType = refuelType;
            order.listPrice = BigDecimal.valueOf(sku.marketPrice);
            order.laolvPrice = BigDecimal.valueOf(sku.solratoPrice);
            BigDecimal[] amounts = amounts(sku, refuelType, value);
            order.litres = amounts[0];
            order.oilAmount = amounts[1];
            order.payableAmount = amounts[2];
            order.discount = amounts[3];
            order.ossSource = rawInt(station, "ossSource");
            order.shopCodeType = rawInt(station, "shopCodeType");
            orders.all.add(order);
            return order;
        }
    }

    /** {升数, 机显金额, 应付, 优惠} (两位小数). */
    static BigDecimal[] amounts(BackendData.Sku sku, int refuelType, BigDecimal value) {
        BigDecimal listPrice = BigDecimal.valueOf(sku.marketPrice);
        BigDecimal laolvPrice = BigDecimal.valueOf(sku.solratoPrice);
        BigDecimal litres;
        BigDecimal oilAmount;
        BigDecimal payable;
        if (refuelType == 2) {
            oilAmount = value.setScale(2, RoundingMode.HALF_UP);
            litres = oilAmount.divide(listPrice, 2, RoundingMode.UP);
            payable = oilAmount.multiply(laolvPrice).divide(listPrice, 2, RoundingMode.HALF_UP);
        } else {
            litres = value.setScale(2, RoundingMode.HALF_UP);
            oilAmount = litres.multiply(listPrice).setScale(2, RoundingMode.HALF_UP);
            payable = litres.multiply(laolvPrice).setScale(2, RoundingMode.HALF_UP);
        }
        return new BigDecimal[]{litres, oilAmount, payable, payable.subtract(oilAmount)};
    }

    /* ------------------------------ 确认与支付 ------------------------------ */

    /**
     * {orderNo, orderType: 1 确认页 / 2 详情与推送} -> OrderDetailBean (账号自己的订单, 否则失败).
     */
    static Object getOrderDetail(ApiCall call) {
        return detail(call, order(call, call.str("orderNo")));
    }

    /**
     * {orderNo, stationId, oilType (油卡用途), provinceName, cityName, longitude, latitude, cityId, memberId}
     * -> 这张待付款订单可用的优惠券 [Coupon]: 未用、在有效期内、门槛不高于应付、油品相符.
     */
    static Object couponQualified(ApiCall call) {
        Order order = order(call, call.str("orderNo"));
        List<PersonApi.Coupon> usable = new ArrayList<>();
        if (order.status == UNPAID) {
            for (PersonApi.Coupon coupon : call.user().area(PersonApi.Coupons.class).list) {
                if (usable(call.state(), coupon, order)) {
                    usable.add(coupon);
                }
            }
        }
        JsonArray array = new JsonArray();
        for (PersonApi.Coupon coupon : usable) {
            array.add(ApiCall.obj("couponId", coupon.couponId, "name", coupon.name, "amount", money(coupon.amount),
                    "bar", money(coupon.bar), "startTime", coupon.startTime, "endTime", coupon.endTime,
                    "description", coupon.description, "oilDescription", coupon.oilDescription));
        }
        return array;
    }

    /**
     * {orderNo, couponId ("0" 或不带为不用券), cityId} (App 加密发来) -> PayResultBean (payStatus 3):
     * 从订单的油卡扣实付 (应付减优惠券), 返燃油币. 只收加密的请求体; 订单不是待付款、券不可用、
     * 油卡余额 (或额度) 不足时失败, 不扣款.
     */
    static Object payment(ApiCall call) {
        if (!call.encrypted()) {
            throw ApiError.fail("支付请求未加密");
        }
        BackendState.Account account = call.user();
        Order order = pay(call.state(), account, call.str("orderNo"), call.str("couponId", "0"));
        BigDecimal real = order.realAmount;
        CardApi.Card card = CardApi.card(account, order.oilCardNo);
        BackendData.Station station = call.state().station(order.oilStationNo);
        return ApiCall.obj(
                "orderNo", order.orderNo,
                "payStatus", 3,
                "payStatusDescribe", "支付成功",
                "refuelingNum", money(order.litres),
                "oilDescribe", oilDescribe(station.sku(order.oilsku)),
                "companyName", card.companyName,
                "cardType", String.valueOf(card.cardType),
                "cardUseType", card.cardUseType,
                "payAmount", money(real),
                "cardNo", card.aoCode,
                "osgCode", order.osgCode,
                "payTime", BackendState.formatTime(order.paidAt),
                "currentTime", BackendState.formatTime(call.state().now()),
                "driverPhone", account.phone,
                "stationName", station.oilName,
                "stationImage", call.url(station.imageUrl),
                "price", money(order.laolvPrice),
                "oilAmount", money(order.oilAmount),
                "modeType", rawInt(station, "modeType"),
                "displayTime", rawInt(station, "displayTime"),
                "ossSource", order.ossSource,
                "shopCodeType", order.shopCodeType);
    }

    /**
     * 付款 (payment 与测试钩子共用): 账号的待付款订单用券 (couponId, "0" 为不用) 后从订单的油卡扣实付,
     * 返燃油币; 订单已取消或已付款、券不可用、油卡冻结或余额 (额度) 不足时失败, 什么都不改;
     * 油站已停业 (升级中或休息中) 时订单作废, 回 payStatus 4.
     */
    public static Order pay(BackendState state, BackendState.Account account, String orderNo, String couponId) {
        synchronized (state) {
            Order order = null;
            for (Order o : state.area(Orders.class).all) {
                if (o.orderNo.equals(orderNo) && o.memberId.equals(account.memberId)) {
                    order = o;
                }
            }
            if (order == null) {
                throw ApiError.fail("订单不存在");
            }
            if (order.status == CANCELLED) {
                throw ApiError.fail("订单已取消，无法支付");
            }
            if (order.status != UNPAID) {
                throw ApiError.fail("订单已支付");
            }
            BackendData.Station station = state.station(order.oilStationNo);
            if (station.status != 1 || station.stationStatus != 1) {
                // 油站已不能加油: 订单作废, 回复外层成功、payStatus 4 (App 提示支付失败并转到订单取消页, 显示外层 msg)
                order.status = CANCELLED;
                order.cancelledAt = state.now();
                throw new ApiError(0, "油站暂停营业，订单已自动取消，未扣款", ApiCall.obj("orderNo", order.orderNo,
                        "payStatus", 4, "payStatusDescribe", "油站暂停营业，本次支付未成功"));
            }
            PersonApi.Coupon coupon = null;
            if (couponId != null && !couponId.equals("0") && !couponId.isEmpty()) {
                for (PersonApi.Coupon c : account.area(PersonApi.Coupons.class).list) {
                    if (c.couponId.equals(couponId) && usable(state, c, order)) {
                        coupon = c;
                    }
                }
                if (coupon == null) {
                    throw ApiError.fail("优惠券不可用");
                }
            }
            BigDecimal real = order.payableAmount.subtract(coupon == null ? BigDecimal.ZERO : coupon.amount)
                    .max(new BigDecimal("0.01"));
            CardApi.debit(state, account, CardApi.card(account, order.oilCardNo), real,
                    station.oilName + " 加油 " + order.orderNo);
            order.realAmount = real;
            order.coupon = coupon;
            if (coupon != null) {
                coupon.used = true;
            }
            order.status = PAID;
            order.paidAt = state.now();
            order.oilBeans = beans(real);
            account.oilBeans = new BigDecimal(account.oilBeans).add(new BigDecimal(order.oilBeans)).toPlainString();
            return order;
        }
    }

    /**
     * {orderSn} -> OrderCompleteActDialogBean: 付款返燃油币 (activityType 1; status 1 为本单返了 oilBeanGrantNum 个).
     */
    static Object oilBeanGrantInfo(ApiCall call) {
        Order order = order(call, call.str("orderSn"));
        boolean granted = order.status != UNPAID && order.status != CANCELLED && order.oilBeans > 0;
        return ApiCall.obj("activityType", 1, "status", granted ? 1 : 0,
                "oilBeanGrantNum", String.valueOf(granted ? order.oilBeans : 0));
    }

    /**
     * {orderNo, ossSource, [isResult: 1 刷新 / 0 轮询]} -> CooperationBean.Data: 合作方订单的核销信息
     * (16 shellVerificationVo / 22 zheShiVerificationVo {status, statusDes, qrCode, refreshTimes};
     * 17 newShellVerificationVo; 18 shangQiVerificationVo). 刷新 (isResult 1) 或码已过期时换新码.
     */
    static Object orderVerification(ApiCall call) {
        Order order = order(call, call.str("orderNo"));
        if (order.ossSource == 0 || order.status == UNPAID || order.status == CANCELLED) {
            throw ApiError.fail("该订单没有核销码");
        }
        long now = call.state().now();
        switch (order.ossSource) {
            case 16:
            case 22: {
                boolean expired = order.qrCode == null || now - order.qrIssuedAt >= QR_REFRESH_SECONDS * 1000L;
                if (order.verifyStatus == 0 && (expired || call.integer("isResult", 0) == 1)) {
                    order.qrCode = newCode();
                    order.qrIssuedAt = now;
                }
                long left = Math.max(0, QR_REFRESH_SECONDS - (now - order.qrIssuedAt) / 1000);
                JsonObject vo = ApiCall.obj("status", order.verifyStatus, "statusDes", verifyDescribe(order.verifyStatus),
                        "qrCode", order.verifyStatus == 0 ? order.qrCode : "", "refreshTimes", left);
                return ApiCall.obj(order.ossSource == 16 ? "shellVerificationVo" : "zheShiVerificationVo", vo);
            }
            case 17: {
                if (order.qrCode == null) {
                    order.qrCode = newCode();
                    order.qrIssuedAt = order.paidAt;
                }
                BackendData.Station station = call.state().station(order.oilStationNo);
                String desc = order.shopCodeType == 2 ? rawString(station, "voucherRules") : order.qrCode;
                return ApiCall.obj("newShellVerificationVo", ApiCall.obj(
                        "status", order.verifyStatus, "statusDes", verifyDescribe(order.verifyStatus),
                        "qrCode", order.qrCode, "shopCodeType", order.shopCodeType, "shopCodeTypeDesc", desc,
                        "url", order.shopCodeType == 3 ? call.url("fuel/appActivity/shopCode.html?code=" + order.qrCode) : null,
                        "shopCodeTime", BackendState.formatTime(order.paidAt + SHOP_CODE_DAYS * 24L * 60 * 60 * 1000)));
            }
            default:
                return ApiCall.obj("shangQiVerificationVo", ApiCall.obj(
                        "oilAmount", money(order.oilAmount),
                        "oilCardNo", CardApi.card(call.user(), order.oilCardNo).aoCode,
                        "payTime", BackendState.formatTime(order.paidAt),
                        "currentTime", BackendState.formatTime(now),
                        "displayTime", SQ_DISPLAY_SECONDS));
        }
    }

    /**
     * 测试钩子: 油站扫合作方订单的核销码 (或电子券码). 码是某个已付款订单当前有效的码时核销它并返回该订单;
     * 否则失败.
     */
    public static Order verify(BackendState state, String code) {
        synchronized (state) {
            for (Order order : state.area(Orders.class).all) {
                boolean live = order.ossSource == 17 || state.now() - order.qrIssuedAt < QR_REFRESH_SECONDS * 1000L;
                if (code.equals(order.qrCode) && order.status == PAID && order.verifyStatus == 0 && live) {
                    order.verifyStatus = 1;
                    return order;
                }
            }
            throw ApiError.fail("核销码无效或已过期");
        }
    }

    /* ------------------------------ 列表、取消、退款 ------------------------------ */

    /**
     * {page, pageSize, orderStatus: "" 全部 / "1" 待付款 / "30" 已付款 / "50" 退款, startTime, endTime
     * ("" 或 "yyyy-M-d HH:mm:ss", 含两端)} -> OrderListBean {page, pages, data}: 账号的订单, 新的在前.
     */
    static Object listOrderInfo(ApiCall call) {
        List<JsonObject> rows = new ArrayList<>();
        for (Order order : filtered(call)) {
            JsonObject row = detail(call, order);
            row.addProperty("oilType", oilTypeCode(call.state(), order));
            rows.add(row);
        }
        return call.paged(rows);
    }

    /**
     * {orderStatus, startTime, endTime} -> OrderStatistics {orderSummaryList: [{oilType 1 柴油 / 2 汽油 / 3 天然气,
     * total 笔数, totalConsume 实付金额, totalLitre 升数}]}: 与列表同样筛选出的订单中已付款 (加了油) 的,
     * 按油品类别汇总.
     */
    static Object orderSummary(ApiCall call) {
        Map<Integer, BigDecimal[]> sums = new TreeMap<>();
        for (Order order : filtered(call)) {
            if (order.status == PAID) {
                BigDecimal[] sum = sums.computeIfAbsent(oilTypeCode(call.state(), order) / 10, k ->
                        new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
                sum[0] = sum[0].add(BigDecimal.ONE);
                sum[1] = sum[1].add(order.realAmount);
                sum[2] = sum[2].add(order.litres);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, BigDecimal[]> entry : sums.entrySet()) {
            list.add(ApiCall.obj("oilType", entry.getKey(), "total", entry.getValue()[0].toPlainString(),
                    "totalConsume", money(entry.getValue()[1]), "totalLitre", money(entry.getValue()[2])));
        }
        return ApiCall.obj("orderSummaryList", list);
    }

    /**
     * {orderNo} -> 文本 (App 提示): 待付款的订单改为已取消, 其他状态失败.
     */
    static Object cancelOrder(ApiCall call) {
        Order order = order(call, call.str("orderNo"));
        if (order.status != UNPAID) {
            throw ApiError.fail("订单当前状态不可取消");
        }
        order.status = CANCELLED;
        order.cancelledAt = call.state().now();
        return "订单已取消";
    }

    /**
     * {orderNo} -> OrderRefundBean: 油站、订单号、退款金额、油站电话与退款进度 (新的在前); 没有退款的订单失败.
     */
    static Object refundInfo(ApiCall call) {
        Order order = order(call, call.str("orderNo"));
        if (order.refundProgress.isEmpty()) {
            throw ApiError.fail("该订单没有退款记录");
        }
        BackendData.Station station = call.state().station(order.oilStationNo);
        JsonArray progress = new JsonArray();
        order.refundProgress.forEach(progress::add);
        return ApiCall.obj("oilStationName", station.oilName, "orderNo", order.orderNo,
                "refundAmount", money(order.refundAmount), "hotlinePhone", station.contactNo,
                "refundDetailLists", progress);
    }

    /**
     * 测试钩子: 油站为已付款订单办退款 (reason 为退款原因): 订单经退款中 (5) 到已退款 (8),
     * 实付原路退回油卡, 未核销的核销码作废; 进度记下申请、油站同意、退款到账三步.
     */
    public static Order refund(BackendState state, String orderNo, String reason) {
        synchronized (state) {
            Order order = null;
            for (Order o : state.area(Orders.class).all) {
                if (o.orderNo.equals(orderNo)) {
                    order = o;
                }
            }
            if (order == null || order.status != PAID) {
                throw ApiError.fail("订单不可退款");
            }
            BackendState.Account account = state.accountByMember(order.memberId);
            String time = BackendState.formatTime(state.now());
            order.status = REFUNDING;
            order.refundProgress.add(0, ApiCall.obj("progressStatus", 1, "progressDescribe", "提交退款申请",
                    "progressDate", time, "markDescribe", reason));
            order.refundProgress.add(0, ApiCall.obj("progressStatus", 1, "progressDescribe", "油站同意退款",
                    "progressDate", time, "markDescribe", "退款金额 " + money(order.realAmount) + " 元"));
            CardApi.credit(state, account, CardApi.card(account, order.oilCardNo), order.realAmount,
                    "订单退款 " + order.orderNo);
            order.refundAmount = order.realAmount;
            order.status = REFUNDED;
            if (order.verifyStatus == 0) {
                order.verifyStatus = -2;
            }
            order.refundProgress.add(0, ApiCall.obj("progressStatus", 1, "progressDescribe", "退款成功",
                    "progressDate", time, "markDescribe", "已原路退回油卡"));
            return order;
        }
    }

    /* ------------------------------ 工具 ------------------------------ */

    /** 订单详情 OrderDetailBean (列表的每一行也是它). */
    static JsonObject detail(ApiCall call, Order order) {
        BackendData.Station station = call.state().station(order.oilStationNo);
        BackendData.Sku sku = station.sku(order.oilsku);
        CardApi.Card card = CardApi.card(call.user(), order.oilCardNo);
        boolean paid = order.realAmount != null;
        JsonArray couponList = new JsonArray();
        if (order.coupon != null) {
            couponList.add(ApiCall.obj("name", order.coupon.name, "amount", money(order.coupon.amount)));
        }
        return ApiCall.obj(
                "orderNo", order.orderNo,
                "orderStatus", order.status,
                "orderStatusDescribe", statusDescribe(order.status),
                "oilStationName", station.oilName,
                "oilStationNo", station.oilStationNo,
                "oilStationStatus", station.stationStatus,
                "hotlinePhone", station.contactNo,
                "promotionProductCount", station.products.size(),
                "oilDescribe", oilDescribe(sku),
                "osgCode", order.osgCode,
                "refuelingNum", money(order.litres),
                "skuListPrice", money(order.listPrice),
                "solratoPrice", money(order.laolvPrice),
                "oilAmount", money(order.oilAmount),
                "orderAmount", money(order.oilAmount),
                "discount", money(order.discount),
                "actDesc", sku.actDescList.isEmpty() ? null : String.join("，", sku.actDescList),
                "payableAmount", money(order.payableAmount),
                "realAmount", money(paid ? order.realAmount : order.payableAmount),
                "refundAmount", order.refundAmount == null ? null : money(order.refundAmount),
                "isCancellable", order.status == UNPAID ? 1 : 0,
                "refundHideType", 0,
                "couponList", couponList,
                "expectedCashReturn", order.status == UNPAID && beans(order.payableAmount) > 0
                        ? "支付后预计返 " + beans(order.payableAmount) + " 燃油币" : null,
                "cashReturn", paid && order.oilBeans > 0 ? "已返 " + order.oilBeans + " 燃油币" : null,
                "createDate", BackendState.formatTime(order.createdAt),
                "payDate", paid ? BackendState.formatTime(order.paidAt) : null,
                "cancelDate", order.status == CANCELLED ? BackendState.formatTime(order.cancelledAt) : null,
                "currentTime", BackendState.formatTime(call.state().now()),
                "payType", "油卡支付",
                "cardType", card.cardType,
                "cardUseType", card.cardUseType,
                "companyName", card.companyName,
                "aoCode", card.aoCode,
                "carNum", card.carNumber,
                "restrictionType", card.restrictionType,
                "restrictionDes", card.restrictionDes,
                "oilOaBalance", money(CardApi.available(card)),
                "limitAmount", money(CardApi.available(card)),
                "frozenAmount", card.frozenAmount,
                "modeType", rawInt(station, "modeType"),
                "displayTime", rawInt(station, "displayTime"),
                "ossSource", order.ossSource,
                "shopCodeType", order.shopCodeType);
    }

    /** 账号的订单, 列表筛选 (状态、下单时间) 后新的在前. */
    private static List<Order> filtered(ApiCall call) {
        String status = call.str("orderStatus", "");
        Long start = BackendState.parseTime(call.str("startTime"));
        Long end = BackendState.parseTime(call.str("endTime"));
        List<Order> result = new ArrayList<>();
        List<Order> all = call.state().area(Orders.class).all;
        for (int i = all.size() - 1; i >= 0; i--) {
            Order order = all.get(i);
            boolean statusOk = status.isEmpty()
                    || status.equals("1") && order.status == UNPAID
                    || status.equals("30") && order.status == PAID
                    || status.equals("50") && Math.abs(order.status) >= REFUNDING;
            if (order.memberId.equals(call.user().memberId) && statusOk
                    && (start == null || order.createdAt >= start) && (end == null || order.createdAt <= end)) {
                result.add(order);
            }
        }
        return result;
    }

    /** 账号自己的订单, 没有时失败. */
    private static Order order(ApiCall call, String orderNo) {
        for (Order order : call.state().area(Orders.class).all) {
            if (order.orderNo.equals(orderNo) && order.memberId.equals(call.user().memberId)) {
                return order;
            }
        }
        throw ApiError.fail("订单不存在");
    }

    private static BackendData.Station orderableStation(BackendState state, String oilStationNo) {
        BackendData.Station station = state.station(oilStationNo);
        if (station == null || station.stationStatus == 2) {
            throw ApiError.fail("油站不存在");
        }
        if (station.status != 1) {
            throw ApiError.fail("油站升级中，暂不能加油");
        }
        if (station.stationStatus == 0) {
            throw ApiError.fail("油站休息中，暂不能加油");
        }
        return station;
    }

    /** 能一键加油 (支付方式含 1) 的油站. */
    private static BackendData.Station oneKeyStation(BackendState state, String oilStationNo) {
        BackendData.Station station = orderableStation(state, oilStationNo);
        if (!station.paymentMethods.contains(1)) {
            throw ApiError.fail("该油站暂不支持一键加油");
        }
        return station;
    }

    /** 券未用、在有效期内、门槛 (bar) 不高于应付, 可用油品 (oilDescription) 为空、"全部" 或含订单的油品类别. */
    private static boolean usable(BackendState state, PersonApi.Coupon coupon, Order order) {
        Long start = BackendState.parseTime(coupon.startTime);
        Long end = BackendState.parseTime(coupon.endTime);
        long now = state.now();
        String oils = coupon.oilDescription;
        return !coupon.used && (start == null || start <= now) && (end == null || now <= end)
                && coupon.bar.compareTo(order.payableAmount) <= 0
                && (oils == null || oils.isEmpty() || oils.contains("全部")
                || oils.contains(state.station(order.oilStationNo).sku(order.oilsku).oilType));
    }

    private static int oilTypeCode(BackendState state, Order order) {
        return state.station(order.oilStationNo).sku(order.oilsku).oilTypeCode;
    }

    private static int beans(BigDecimal amount) {
        return amount.divideToIntegralValue(OIL_BEAN_STEP).intValue();
    }

    private static String newCode() {
        return String.format(Locale.ROOT, "%012d", RANDOM.nextInt(1000000) * 1000000L + RANDOM.nextInt(1000000));
    }

    static String oilDescribe(BackendData.Sku sku) {
        return sku.oilsku.equals(sku.oilType) || sku.oilsku.startsWith("LNG") ? sku.oilsku : sku.oilsku + sku.oilType;
    }

    static String statusDescribe(int status) {
        switch (status) {
            case UNPAID:
                return "待付款";
            case PAID:
                return "已付款";
            case CANCELLED:
                return "已取消";
            case REFUNDING:
                return "退款中";
            default:
                return "已退款";
        }
    }

    private static String verifyDescribe(int status) {
        return status == 1 ? "核销成功" : status == -2 ? "订单已退款，核销码已失效" : "待核销";
    }

    private static int rawInt(BackendData.Station station, String key) {
        return station.raw != null && station.raw.has(key) ? station.raw.get(key).getAsInt() : 0;
    }

    private static String rawString(BackendData.Station station, String key) {
        return station.raw != null && station.raw.has(key) ? station.raw.get(key).getAsString() : null;
    }

    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
