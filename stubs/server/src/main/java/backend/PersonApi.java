// Stand-in for the app's backend (which can't be had here): the person-centre endpoints.
package backend;

/**
 * 个人中心: 修改资料、油站收藏、路线收藏、优惠券列表、banner、意见反馈、客服电话、消息、分享、版本检查
 * (updateUserInfo, listMyStationCollection, stationPreference, addFavoriteRoad, cancelFavoriteRoad,
 * favoriteRoadList, favoriteRoadInfo, listCoupons, bannerList, feedback, customerServiceTel,
 * getUserNoticeMsg, shareData, driver/common/updateVersion; J39–J48, J50, J52), 由负责个人中心的一方补上.
 * 用户信息的 PersonBean 见 LaunchApi.personBean, 广告的 AdBean 见 LaunchApi.adBean.
 */
public class PersonApi {

    public static void register(BackendServer server) {
        // 资料、收藏、优惠券、banner、反馈、客服、消息、分享、版本检查的接口在这里登记.
    }
}
