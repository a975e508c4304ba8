/*
 * Declares the backend endpoints as a Retrofit interface: each method POSTs the caller-built
 * RequestBody to a path relative to the Retrofit base URL and returns an Observable that parses
 * the reply into HttpResultMsg. When Retrofit is built on a client from ApiHttpClientFactory, its
 * interceptor adds the common headers to every call here. It also encrypts the body and decrypts
 * res.data only for URLs that contain an entry of UrlConfig.apiPaths, so nothing declared in this
 * interface decides encryption. RequestBodies.toJsonBody and mapToJsonBody produce matching JSON
 * bodies for these methods. The interface holds no state, and the methods do not depend on one
 * another or on any call order.
 */
package unnamed;

import com.solrato.laolv.net.HttpResultMsg;

import io.reactivex.Observable;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths have no leading slash, so Retrofit appends them to the base URL's path rather than to the
 * host root, and Retrofit requires that base URL to end in a slash. Each returned Observable is
 * cold: the HTTP call runs on subscription, and subscribing twice sends the request twice.
 */
public interface ApiService {

    /**
     * 获取验证码
     */
    @POST("common/driver/common/getSmsCode")
    Observable<HttpResultMsg> getSmsCode(@Body RequestBody params);

    /**
     * 登录
     */
    @POST("driver/common/login")
    Observable<HttpResultMsg> login(@Body RequestBody params);

    /**
     * 检测手机号是否存在
     */
    @POST("common/driver/common/checkPhone")
    Observable<HttpResultMsg> checkPhone(@Body RequestBody params);

    /**
     * 注册
     */
    @POST("common/driver/common/register")
    Observable<HttpResultMsg> register(@Body RequestBody params);

    /**
     * 检测验证码是否正确
     */
    @POST("common/driver/common/smsCodeCheck")
    Observable<HttpResultMsg> smsCodeCheck(@Body RequestBody params);

    /**
     * 忘记密码,修改密码
     */
    @POST("common/driver/common/setPwdByCode")
    Observable<HttpResultMsg> setPwdByCode(@Body RequestBody params);

    /**
     * 设置密码
     */
    @POST("driver/common/setPassword")
    Observable<HttpResultMsg> setPassword(@Body RequestBody params);

    /**
     * 微信公众号登录
     */
    @POST("common/driver/common/wxMpLoginByUnionid")
    Observable<HttpResultMsg> wxMpLoginByUnionid(@Body RequestBody params);

    /**
     * 公众号注册
     */
    @POST("common/driver/common/registerByUnionid")
    Observable<HttpResultMsg> registerByUnionid(@Body RequestBody params);
    /**
     * 卡片banner
     */
    @POST("driver/card/cardBannerList")
    Observable<HttpResultMsg> cardBannerList(@Body RequestBody params);

    /**
     * 我的油卡
     */
    @POST("driver/card/listMyCard")
    Observable<HttpResultMsg> listMyCard(@Body RequestBody params);

    /**
     * 刮刮卡列表
     */
    @POST("driver/card/listScratchCard")
    Observable<HttpResultMsg> listScratchCard(@Body RequestBody params);

    /**
     * 油卡详情
     */
    @POST("driver/card/getCardInfo")
    Observable<HttpResultMsg> getCardInfo(@Body RequestBody params);


    //获取二维码
    @POST("driver/card/getQrCode")
    Observable<HttpResultMsg> getQrCode(@Body RequestBody params);

    /**
     * 附近的油站
     */
    @POST("driver/oilStation/listNearbyOilStation")
    Observable<HttpResultMsg> listNearbyOilStation(@Body RequestBody params);


    /**
     * 油卡使用记录
     */
    @POST("driver/card/listCardUseInfo")
    Observable<HttpResultMsg> listCardUseInfo(@Body RequestBody params);

    /**
     * 首页-搜索油站
     */
    @POST("driver/index/listOilSearch")
    Observable<HttpResultMsg> listOilSearch(@Body RequestBody params);


    /**
     * 获取省份城市列表，行政区域
     */
    @POST("driver/common/getRegions")
    Observable<HttpResultMsg> getRegions(@Body RequestBody params);

    /**
     * 首页-油站列表
     */
    @POST("driver/index/listOilStation")
    Observable<HttpResultMsg> listOilStation(@Body RequestBody params);


    /**
     * 首页-查询油站列表
     */
    @POST("driver/index/queryOilStationList")
    Observable<HttpResultMsg> queryOilStationList(@Body RequestBody params);

    /**
     * 获取油站信息
     */
    @POST("driver/oilStation/getOilStationInfo")
    Observable<HttpResultMsg> getOilStationInfo(@Body RequestBody params);

    /**
     * APP-获取油站基本信息
     */
    @POST("driver/oilStation/getOilStationBasicDetails")
    Observable<HttpResultMsg> getOilStationBasicDetails(@Body RequestBody params);

    /**
     * APP-获取油站详情
     */
    @POST("driver/oilStation/getOilStationDetails")
    Observable<HttpResultMsg> getOilStationDetails(@Body RequestBody params);

    /**
     * APP-获取商品列表
     */
    @POST("driver/oilStation/getOilStationProductList")
    Observable<HttpResultMsg> getOilStationProductList(@Body RequestBody params);

    /**
     * APP-获取区域油站
     */
    @POST("driver/oilStation/listRegionOilStation")
    Observable<HttpResultMsg> listRegionOilStation(@Body RequestBody params);

    /**
     * 首页-推荐油站
     */
    @POST("driver/index/listRecomOilStation")
    Observable<HttpResultMsg> listRecomOilStation(@Body RequestBody params);

    /**
     * 油卡统计
     */
    @POST("driver/card/stat")
    Observable<HttpResultMsg> cardStat(@Body RequestBody params);

    /**
     * 首页-首页设置信息
     */
    @POST("driver/index/userFavInfo")
    Observable<HttpResultMsg> userFavInfo(@Body RequestBody params);

    /**
     * 首页-设置常用信息
     */
    @POST("driver/index/userFavSet")
    Observable<HttpResultMsg> setUserFav(@Body RequestBody params);

    /**
     * 推荐收藏路线列表
     */
    @POST("driver/user/recomFavoriteRoadList")
    Observable<HttpResultMsg> listRecomFavoriteRoad(@Body RequestBody params);

    /**
     * 添加推荐路线
     */
    @POST("driver/user/addRecomFavoriteRoad")
    Observable<HttpResultMsg> addRecomFavoriteRoad(@Body RequestBody params);

    /**
     * 取消推荐路线
     */
    @POST("driver/user/cancelRecomFavoriteRoad")
    Observable<HttpResultMsg> cancelRecomFavoriteRoad(@Body RequestBody params);

    /**
     * 订单列表
     */
    @POST("driver/order/listOrderInfo")
    Observable<HttpResultMsg> listOrderInfo(@Body RequestBody params);

    /**
     * 获取订单详情
     */
    @POST("driver/order/getOrderDetail")
    Observable<HttpResultMsg> getOrderDetail(@Body RequestBody params);

    /**
     * 订单核销结果
     */
    @POST("driver/order/orderVerification")
    Observable<HttpResultMsg> orderVerification(@Body RequestBody params);

    /**
     * POSTs to driver/coupon/qualified with the body passed through untouched by Retrofit; whether
     * it goes out encrypted depends only on the full URL matching UrlConfig.apiPaths in the
     * client's interceptor.
     */
    @POST("driver/coupon/qualified")
    Observable<HttpResultMsg> couponQualified(@Body RequestBody params);

    //订单支付接口
    @POST("driver/order/payment")
    Observable<HttpResultMsg> payment(@Body RequestBody params);

    /**
     * 退款信息
     */
    @POST("driver/order/refundInfo")
    Observable<HttpResultMsg> refundInfo(@Body RequestBody params);


    /**
     * Shares the driver/user/ prefix with several methods here; because the interceptor matches by
     * substring, a single apiPaths entry contained in that prefix would select all of them for
     * encryption at once.
     */
    @POST("driver/user/updateUserInfo")
    Observable<HttpResultMsg> updateUserInfo(@Body RequestBody params);

    /**
     * The body's media type comes from whoever built it; toJsonBody and mapToJsonBody both use
     * application/json;charset=UTF-8, and on encrypted paths the interceptor replaces the body
     * with its own JSON anyway.
     */
    @POST("driver/user/feedback")
    Observable<HttpResultMsg> feedback(@Body RequestBody params);

    @POST("driver/user/customerServiceTel")
    Observable<HttpResultMsg> customerServiceTel(@Body RequestBody params);

    /**
     * The Observable emits one HttpResultMsg, or an error on network failure or an unparseable
     * reply; on encrypted paths the interceptor has already swapped an encrypted res.data for its
     * decrypted text before Retrofit parses it.
     */
    @POST("driver/user/getUserInfo")
    Observable<HttpResultMsg> getUserInfo(@Body RequestBody params);

    /**
     * 用户通知消息
     */
    @POST("driver/user/getUserNoticeMsg")
    Observable<HttpResultMsg> getUserNoticeMsg(@Body RequestBody params);

    /**
     * 我的收藏
     */
    @POST("driver/oilStation/listMyStationCollection")
    Observable<HttpResultMsg> listMyStationCollection(@Body RequestBody params);

    /**
     * 设置网点偏好
     */
    @POST("driver/oilStation/stationPreference")
    Observable<HttpResultMsg> stationPreference(@Body RequestBody params);

    /**
     * 订单取消
     */
    @POST("driver/order/cancelOrder")
    Observable<HttpResultMsg> cancelOrder(@Body RequestBody params);

    /**
     * 油豆发放信息
     */
    @POST("driver/order/oilBeanGrantInfo")
    Observable<HttpResultMsg> oilBeanGrantInfo(@Body RequestBody params);

    /**
     * 订单汇总
     */
    @POST("driver/order/orderSummary")
    Observable<HttpResultMsg> orderSummary(@Body RequestBody params);

    /**
     * 预下单
     */
    @POST("driver/order/preOrder")
    Observable<HttpResultMsg> preOrder(@Body RequestBody params);

    /**
     * 下单
     */
    @POST("driver/order/placeOrder")
    Observable<HttpResultMsg> placeOrder(@Body RequestBody params);

    /**
     * 加油计算
     */
    @POST("driver/order/oilCalculate")
    Observable<HttpResultMsg> oilCalculate(@Body RequestBody params);

    /**
     * APP-获取全部油站
     */
    @POST("driver/oilStation/listAllStation")
    Observable<HttpResultMsg> listAllStation(@Body RequestBody params);

    /**
     * 路线规划
     */
    @POST("driver/oilStation/RoutePlanning")
    Observable<HttpResultMsg> routePlanning(@Body RequestBody params);

    /**
     * 油卡赠送
     */
    @POST("driver/card/cardTransfer")
    Observable<HttpResultMsg> cardTransfer(@Body RequestBody params);

    /**
     * 自助业务常见问题
     */
    @POST("driver/card/selfServiceFAQ")
    Observable<HttpResultMsg> selfServiceFaq(@Body RequestBody params);

    /**
     * app广告
     */
    @POST("common/driver/common/appAdverts")
    Observable<HttpResultMsg> appAdverts(@Body RequestBody params);

    /**
     * app广告已读
     */
    @POST("common/driver/common/appAdRead")
    Observable<HttpResultMsg> appAdRead(@Body RequestBody params);

    /**
     * 分享数据
     */
    @POST("driver/common/shareData")
    Observable<HttpResultMsg> shareData(@Body RequestBody params);

    /**
     * 车牌号验证
     */
    @POST("driver/card/truckNoCheck")
    Observable<HttpResultMsg> truckNoCheck(@Body RequestBody params);

    /**
     * 车牌号扫码
     */
    @POST("driver/card/truckNoScan")
    Observable<HttpResultMsg> truckNoScan(@Body RequestBody params);

    /**
     * 扫码支持
     */
    @POST("driver/card/scanSupport")
    Observable<HttpResultMsg> scanSupport(@Body RequestBody params);

    /**
     * 扫码卡列表
     */
    @POST("driver/card/scanCardList")
    Observable<HttpResultMsg> scanCardList(@Body RequestBody params);

    /**
     * 卡号绑定
     */
    @POST("driver/card/cardBind")
    Observable<HttpResultMsg> cardBind(@Body RequestBody params);

    /**
     * 扫码刮刮卡卡码
     */
    @POST("driver/card/scanScrapingCardCode")
    Observable<HttpResultMsg> scanScrapingCardCode(@Body RequestBody params);

    /**
     * 扫码刮刮卡
     */
    @POST("driver/card/scanScratchCard")
    Observable<HttpResultMsg> scanScratchCard(@Body RequestBody params);

    /**
     * 路线规划-路线收藏
     */
    @POST("driver/user/addFavoriteRoad")
    Observable<HttpResultMsg> addFavoriteRoad(@Body RequestBody params);

    /**
     * 路线规划-取消路线收藏
     */
    @POST("driver/user/cancelFavoriteRoad")
    Observable<HttpResultMsg> cancelFavoriteRoad(@Body RequestBody params);

    /**
     * 路线规划-我的收藏列表
     */
    @POST("driver/user/favoriteRoadList")
    Observable<HttpResultMsg> favoriteRoadList(@Body RequestBody params);

    /**
     * 路线规划-收藏路线详情
     */
    @POST("driver/user/favoriteRoadInfo")
    Observable<HttpResultMsg> favoriteRoadInfo(@Body RequestBody params);
    /**
     * banner
     */
    @POST("driver/common/bannerList")
    Observable<HttpResultMsg> bannerList(@Body RequestBody params);

    /**
     * 优惠券列表
     */
    @POST("driver/coupon/listCoupons")
    Observable<HttpResultMsg> listCoupons(@Body RequestBody params);

    /**
     * 油站屏蔽检查
     */
    @POST("driver/oilStation/stationShieldCheck")
    Observable<HttpResultMsg> stationShieldCheck(@Body RequestBody params);

    /**
     * 企业邀请
     */
    @POST("driver/common/enterpriseInvitation")
    Observable<HttpResultMsg> enterpriseInvitation(@Body RequestBody params);

    /**
     * 添加油站推荐
     */
    @POST("driver/oilStation/stationRecomAdd")
    Observable<HttpResultMsg> stationRecomAdd(@Body RequestBody body);
}
