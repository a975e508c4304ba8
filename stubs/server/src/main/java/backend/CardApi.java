// Stand-in for the app's backend (which can't be had here): the oil card endpoints.
package backend;

/**
 * 油卡: 卡列表与详情、刮刮卡、车牌扫描领卡与核验、转账、付款码、卡记录、卡统计、附近 / 本地区油站
 * (cardBannerList, listMyCard, listScratchCard, getCardInfo, getQrCode, listCardUseInfo, cardStat,
 * cardTransfer, selfServiceFAQ, truckNoCheck, truckNoScan, scanSupport, scanCardList, cardBind,
 * scanScrapingCardCode, scanScratchCard, listNearbyOilStation, listRegionOilStation; J11, J22–J29, J32),
 * 由负责油卡的一方补上. 每个账号的卡放在 account.area(...) 中.
 */
public class CardApi {

    public static void register(BackendServer server) {
        // 油卡、刮刮卡、车牌扫描、转账、付款码的接口在这里登记.
    }
}
